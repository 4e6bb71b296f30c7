package com.ch999.product.Data;

import java.util.List;

/**
 * 商品详情（按城市的部分）：简介、促销与赠品、套餐、服务保障、分期、推荐商品、广告、优惠券
 */
public class ProCityDetailEntity {
    private String reminder;
    private boolean appIsFavorPrice;
    private PromotionImageBean promotionImage;
    private ProfileBean profile;
    private List<PromotionsBean> promotions;
    private List<PackagesList> packagesList;
    private List<SupportServicesBean> supportServices;
    private List<RecommendBean> recommend;
    private InstalmentBean instalment;
    private BannerBean banner;
    private CouponBean coupon;

    public String getReminder() {
        return reminder;
    }

    public boolean isAppIsFavorPrice() {
        return appIsFavorPrice;
    }

    public PromotionImageBean getPromotionImageBean() {
        return promotionImage;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public List<PromotionsBean> getPromotions() {
        return promotions;
    }

    public List<PackagesList> getPackagesList() {
        return packagesList;
    }

    public List<SupportServicesBean> getSupportServices() {
        return supportServices;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public InstalmentBean getInstalment() {
        return instalment;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /** 促销广告图：ad1 在价格下方，ad2 在商品名前 */
    public static class PromotionImageBean {
        private String ad1;
        private String ad2;

        public String getAd1() {
            return ad1;
        }

        public String getAd2() {
            return ad2;
        }
    }

    /** 商品简介，带链接文字时可点击 */
    public static class ProfileBean {
        private String title;
        private String linkText;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLinkText() {
            return linkText;
        }

        public String getLink() {
            return link;
        }
    }

    /** 促销：type 1 为需选择的主赠品，options 为可选赠品 */
    public static class PromotionsBean {
        private String title;
        private String description;
        private String link;
        private int type;
        private List<Option> options;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public int getType() {
            return type;
        }

        public List<Option> getOptions() {
            return options;
        }

        public static class Option {
            private int id;
            private String name;
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String name;
                private String link;

                public String getName() {
                    return name;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }

    /** 套餐：包含的商品与最多可省的金额 */
    public static class PackagesList {
        private int id;
        private String name;
        private String price;
        private String reducedPrice;
        private List<GoodsListBean> goodsList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getReducedPrice() {
            return reducedPrice;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            private int ppid;
            private String name;
            private String picUrl;

            public int getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }

    /** 服务保障 */
    public static class SupportServicesBean {
        private String title;
        private String description;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }
    }

    /** 推荐商品分组 */
    public static class RecommendBean {
        private String name;
        private String link;
        private List<ListBeanX> list;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private int ppid;
            private String name;
            private String imagePath;
            private double price;
            private String url;

            public int getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            public String getImagePath() {
                return imagePath;
            }

            public double getPrice() {
                return price;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /** 分期 */
    public static class InstalmentBean {
        private String name;
        private String description;
        private List<DetailBean> detail;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String name;
            private String imagePath;
            private boolean isBaitiao;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public String getImagePath() {
                return imagePath;
            }

            public boolean isIsBaitiao() {
                return isBaitiao;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String description;
                private String tips;
                private String monthPays;

                public String getDescription() {
                    return description;
                }

                public String getTips() {
                    return tips;
                }

                public String getMonthPays() {
                    return monthPays;
                }
            }
        }
    }

    public static class BannerBean {
        private String imagePath;
        private String link;

        public String getImagePath() {
            return imagePath;
        }

        public String getLink() {
            return link;
        }
    }

    /** 可领取的优惠券 */
    public static class CouponBean {
        private boolean isCoupon;
        private String code;
        private String description;

        public boolean isIsCoupon() {
            return isCoupon;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
