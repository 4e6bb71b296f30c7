package com.ch999.cart.Model;

import java.util.List;

/**
 * 购物车列表接口（tmpBasket/list/v1）的数据：购物车分组及其商品，和推荐商品。
 * checked、defaultSelected、groupId、showline、boughtedService 由页面维护：
 * defaultSelected 为结算模式的选中状态，checked 为编辑模式的选中状态。
 */
public class CartListData {
    private List<CartBean> cart;
    private RecommendBean recommend;

    public List<CartBean> getCart() {
        return cart;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public static class CartBean {
        private int id;
        private boolean isGroup;
        /** 1 全选，0 未选，-1 部分选中 */
        private int checked;
        private GroupTypeBean groupType;
        private String totalPrice;
        private String economize;
        private boolean hasOldMachine;
        private List<ProductBean> product;

        public int getId() {
            return id;
        }

        public boolean isIsGroup() {
            return isGroup;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public GroupTypeBean getGroupType() {
            return groupType;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getEconomize() {
            return economize;
        }

        public boolean isHasOldMachine() {
            return hasOldMachine;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class GroupTypeBean {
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

        public static class ProductBean {
            private int basketId;
            private int ppid;
            private String name;
            private String imagePath;
            private double price;
            private int count;
            private int limitCount;
            private boolean canEditCount;
            private boolean available;
            private boolean isSale;
            private String saleText;
            private boolean isOldMachine;
            private boolean defaultSelected;
            private boolean checked;
            private int groupId;
            private boolean showline;
            private SevenDaysReturnBean sevenDaysReturn;
            private List<PackingBean> packing;
            private List<ServiceBean> service;
            private List<GiftBean> gift;
            private List<ServiceBean.SkuBean> boughtedService;

            public int getBasketId() {
                return basketId;
            }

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

            public int getCount() {
                return count;
            }

            public int getLimitCount() {
                return limitCount;
            }

            public boolean isCanEditCount() {
                return canEditCount;
            }

            public boolean isAvailable() {
                return available;
            }

            public boolean isIsSale() {
                return isSale;
            }

            public String getSaleText() {
                return saleText;
            }

            public boolean isIsOldMachine() {
                return isOldMachine;
            }

            public boolean isDefaultSelected() {
                return defaultSelected;
            }

            public void setDefaultSelected(boolean defaultSelected) {
                this.defaultSelected = defaultSelected;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public boolean isShowline() {
                return showline;
            }

            public void setShowline(boolean showline) {
                this.showline = showline;
            }

            public SevenDaysReturnBean getSevenDaysReturn() {
                return sevenDaysReturn;
            }

            public List<PackingBean> getPacking() {
                return packing;
            }

            public List<ServiceBean> getService() {
                return service;
            }

            public List<GiftBean> getGift() {
                return gift;
            }

            public void setBoughtedService(List<ServiceBean.SkuBean> boughtedService) {
                this.boughtedService = boughtedService;
            }

            public static class SevenDaysReturnBean {
                private boolean support;
                private String text;
                private String imagePath;
                private String url;

                public boolean isSupport() {
                    return support;
                }

                public String getText() {
                    return text;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public String getUrl() {
                    return url;
                }
            }

            /** 包装服务；content 为已填的祝福卡片 */
            public static class PackingBean {
                private int ppid;
                private String name;
                private double price;
                private boolean isBought;
                private boolean checked;
                private ContentBean content;

                public int getPpid() {
                    return ppid;
                }

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public boolean isIsBought() {
                    return isBought;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public ContentBean getContent() {
                    return content;
                }

                public static class ContentBean {
                    private String from;
                    private String to;
                    private String content;

                    public String getFrom() {
                        return from;
                    }

                    public String getTo() {
                        return to;
                    }

                    public String getContent() {
                        return content;
                    }
                }
            }

            /** 一项可选服务（如延保），sku 为其各档 */
            public static class ServiceBean {
                private int productId;
                private String name;
                private List<SkuBean> sku;

                public int getProductId() {
                    return productId;
                }

                public String getName() {
                    return name;
                }

                public List<SkuBean> getSku() {
                    return sku;
                }

                public static class SkuBean {
                    private int ppid;
                    private String name;
                    private double price;
                    private boolean isBought;

                    public int getPpid() {
                        return ppid;
                    }

                    public String getName() {
                        return name;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public boolean isIsBought() {
                        return isBought;
                    }
                }
            }

            public static class GiftBean {
                private int ppid;
                private String name;
                private int count;

                public int getPpid() {
                    return ppid;
                }

                public String getName() {
                    return name;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }

    public static class RecommendBean {
        private String titleImage;
        private List<ListBean> list;

        public String getTitleImage() {
            return titleImage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private List<SkuBean> sku;

            public String getName() {
                return name;
            }

            public List<SkuBean> getSku() {
                return sku;
            }

            public static class SkuBean {
                private int ppid;
                private String name;
                private double price;
                private String imagePath;

                public int getPpid() {
                    return ppid;
                }

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public String getImagePath() {
                    return imagePath;
                }
            }
        }
    }
}
