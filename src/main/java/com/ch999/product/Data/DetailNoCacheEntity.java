package com.ch999.product.Data;

import java.util.List;

/**
 * 商品详情（随城市、地址、位置变化的部分）：价格、本市库存状态、收货地址的库存、门店库存与最近门店、是否已收藏、会员专享价
 */
public class DetailNoCacheEntity {
    private Double price;
    private boolean favorite;
    private SpaciaPriceEntity specialPrice;
    private CityStockBean cityStock;
    private List<AddressStockBean> addressStock;
    private ShopStockBean shopStock;

    public Double getPrice() {
        return price;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public SpaciaPriceEntity getSpecialPrice() {
        return specialPrice;
    }

    public CityStockBean getCityStock() {
        return cityStock;
    }

    public List<AddressStockBean> getAddressStock() {
        return addressStock;
    }

    public ShopStockBean getShopStock() {
        return shopStock;
    }

    /** 所选地区的库存：status 3 预约、4 下市、5 缺货、8 下架、9 预约维修，其余可购买 */
    public static class CityStockBean {
        private int status;
        private String statusText;
        private String stockPosition;
        private String provinceName;
        private String cityName;
        private String countyName;
        private boolean isDeposit;
        private String repairUrl;
        private int appointCount;

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getStockPosition() {
            return stockPosition;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public boolean isIsDeposit() {
            return isDeposit;
        }

        public String getRepairUrl() {
            return repairUrl;
        }

        public int getAppointCount() {
            return appointCount;
        }
    }

    /** 用户收货地址及其库存说明 */
    public static class AddressStockBean {
        private int id;
        private int cityId;
        private String cityName;
        private String address;
        private String stockPosition;

        public int getId() {
            return id;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddress() {
            return address;
        }

        public String getStockPosition() {
            return stockPosition;
        }
    }

    /** 门店库存列表与最近门店 */
    public static class ShopStockBean {
        /** 门店库存状态的颜色，按 status 取：0 无货、1 有货、2 紧张、3 预约 */
        public static final String[] STATUS_COLOR_ARR = {"#999999", "#00B050", "#FF6801", "#0288CE"};
        private List<ShopListBean> shopList;
        private NearShopBean nearShop;

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        public NearShopBean getNearShop() {
            return nearShop;
        }

        public static class ShopListBean {
            private int id;
            private String name;
            private int status;
            private String statusText;
            private String distance;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getDistance() {
                return distance;
            }
        }

        public static class NearShopBean {
            private int id;
            private String name;
            private String statusText;
            private String distance;
            private String address;
            private String openTime;
            private String phone;
            private List<String> service;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getPhone() {
                return phone;
            }

            public List<String> getService() {
                return service;
            }
        }
    }
}
