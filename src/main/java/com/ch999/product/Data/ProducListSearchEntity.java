package com.ch999.product.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表/搜索结果：一页商品（当前页、总页数），筛选项，以及该搜索词有无红包
 */
public class ProducListSearchEntity {
    private ProductBean product;
    private ArrayList<ScreeningBean> screening;
    private boolean hasGift;

    public ProductBean getProduct() {
        return product;
    }

    public ArrayList<ScreeningBean> getScreening() {
        return screening;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public static class ProductBean {
        private int currentPage;
        private int totalPage;
        private ArrayList<PorductListEntity> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<PorductListEntity> getPorductList() {
            return list;
        }

        public static class PorductListEntity {
            private String ppid;
            private String name;
            private String price;
            private String imagePath;
            private String profile;
            private String promotionImage;
            private String installment;
            private boolean hasAppPrice;
            private List<String> tag;
            private int commentCount;
            private int consultCount;
            private RankBean rank;
            private UsedBean bargain;
            private UsedBean secondHand;
            /** 刷新价格后挂上的专享价 */
            private transient SpaciaPriceEntity spaciaPriceEntity;

            public String getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getProfile() {
                return profile;
            }

            public String getPromotionImage() {
                return promotionImage;
            }

            public String getInstallment() {
                return installment;
            }

            public boolean isHasAppPrice() {
                return hasAppPrice;
            }

            public List<String> getTag() {
                return tag;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getConsultCount() {
                return consultCount;
            }

            public RankBean getRankBean() {
                return rank;
            }

            public UsedBean getBargain() {
                return bargain;
            }

            public UsedBean getSecondHand() {
                return secondHand;
            }

            public SpaciaPriceEntity getSpaciaPriceEntity() {
                return spaciaPriceEntity;
            }

            public void setSpaciaPriceEntity(SpaciaPriceEntity spaciaPriceEntity) {
                this.spaciaPriceEntity = spaciaPriceEntity;
            }

            /** 排行榜入口 */
            public static class RankBean {
                private boolean has;
                private String text;
                private String link;

                public boolean isHas() {
                    return has;
                }

                public String getText() {
                    return text;
                }

                public String getLink() {
                    return link;
                }
            }

            /** 一手优品/二手良品入口：价格为空时不显示 */
            public static class UsedBean {
                private String price;
                private String url;

                public String getPrice() {
                    return price;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class ScreeningBean {
        private String name;
        private ArrayList<ValueBean> value;

        public String getName() {
            return name;
        }

        public ArrayList<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            private int id;
            private String name;
            /** 点选时在列表中的位置，用于顶部筛选标签的文字 */
            private transient int posationToList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPosationToList() {
                return posationToList;
            }

            public void setPosationToList(int posationToList) {
                this.posationToList = posationToList;
            }
        }
    }
}
