package com.ch999.product.Data;

import java.util.List;

/**
 * 商品规格：各规格的可选值（选中、可选、对应的 ppid），版本，补充选项，可加购的服务
 */
public class ProductSpecEntity {
    private List<SkuBean> sku;
    private List<RelationBean> relation;
    private List<SupplementOptionBean> supplementOption;
    private List<PririlixServiceBean> pririlixService;

    public List<SkuBean> getSku() {
        return sku;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public List<SupplementOptionBean> getSupplementOption() {
        return supplementOption;
    }

    public List<PririlixServiceBean> getPririlixService() {
        return pririlixService;
    }

    /** 一个规格（如颜色）与它的可选值 */
    public static class SkuBean {
        private String title;
        private List<ListBeanX> list;

        public String getTitle() {
            return title;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String value;
            private int ppid;
            private String diy;
            private boolean selected;
            private boolean enable;

            public String getValue() {
                return value;
            }

            public int getPpid() {
                return ppid;
            }

            public String getDiy() {
                return diy;
            }

            public boolean isSelected() {
                return selected;
            }

            public boolean isEnable() {
                return enable;
            }
        }
    }

    /** 版本：同一商品的其他 ppid */
    public static class RelationBean {
        private String value;
        private int ppid;
        private boolean selected;
        private boolean enable;

        public String getValue() {
            return value;
        }

        public int getPpid() {
            return ppid;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /** 补充选项 */
    public static class SupplementOptionBean {
        private String type;
        private String title;
        private List<ListBeanXX> list;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class ListBeanXX {
            private int id;
            private String value;

            public int getId() {
                return id;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /** 可加购的服务分组 */
    public static class PririlixServiceBean {
        private String name;
        private String icon;
        private List<SkuBeanX> sku;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public List<SkuBeanX> getSku() {
            return sku;
        }

        public static class SkuBeanX {
            private int ppid;
            private String name;
            private String price;

            public int getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
