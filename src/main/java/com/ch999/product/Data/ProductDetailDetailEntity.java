package com.ch999.product.Data;

import java.util.List;

/**
 * 详情介绍：图文详情地址、详细参数分组、售后保障
 */
public class ProductDetailDetailEntity {
    private String introductionUrl;
    private List<ParamsBean> params;
    private List<AfterServiceBean> afterService;

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public List<AfterServiceBean> getAfterService() {
        return afterService;
    }

    /** 参数分组 */
    public static class ParamsBean {
        private String title;
        private List<ArgumentsBean> arguments;

        public String getTitle() {
            return title;
        }

        public List<ArgumentsBean> getArguments() {
            return arguments;
        }

        public static class ArgumentsBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /** 售后保障：type 1 为说明条目，type 2 为维修网点 */
    public static class AfterServiceBean {
        private int type;
        private String title;
        private List<ArgumentsBeanX> arguments;
        private InfoBean info;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<ArgumentsBeanX> getArguments() {
            return arguments;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class ArgumentsBeanX {
            private String key;
            private String value;
            private String link;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public String getLink() {
                return link;
            }
        }

        public static class InfoBean {
            private int id;
            private String name;
            private String distance;
            private String phone;
            private String moreStationLink;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDistance() {
                return distance;
            }

            public String getPhone() {
                return phone;
            }

            public String getMoreStationLink() {
                return moreStationLink;
            }
        }
    }
}
