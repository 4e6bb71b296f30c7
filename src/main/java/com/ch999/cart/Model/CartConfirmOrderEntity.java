package com.ch999.cart.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单接口（order/confirm/{type}/{id}/v1）的数据：配送方式、支付方式、门店、收货地址、
 * 商品分组、优惠券、积分、示例币、余额和运费。
 */
public class CartConfirmOrderEntity {
    private List<DistributionBean> distribution;
    private List<PayBean> pay;
    private StoreBean store;
    private List<AddressBean> address;
    private AppointPersonBean appointPerson;
    private List<ProductBeanX> product;
    private CouponBean coupon;
    private IntegralBean integral;
    private PririlixCornBean pririlixCorn;
    private BalanceBean balance;
    private double freight;

    public List<DistributionBean> getDistribution() {
        return distribution;
    }

    public List<PayBean> getPay() {
        return pay;
    }

    public StoreBean getStore() {
        return store;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public AppointPersonBean getAppointPerson() {
        return appointPerson;
    }

    public List<ProductBeanX> getProduct() {
        return product;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public IntegralBean getIntegral() {
        return integral;
    }

    public PririlixCornBean getPririlixCorn() {
        return pririlixCorn;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public double getFreight() {
        return freight;
    }

    /** 配送方式：1 到店自取，4 送货上门；payId 为该方式可用的支付方式 */
    public static class DistributionBean {
        private int id;
        private String name;
        private boolean enable;
        private boolean selected;
        private List<Integer> payId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isSelected() {
            return selected;
        }

        public List<Integer> getPayId() {
            return payId;
        }
    }

    public static class PayBean {
        private int id;
        private String name;
        private String help;
        private boolean enable;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHelp() {
            return help;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public static class StoreBean {
        private int id;
        private String name;
        private String phone;
        private String address;
        private String openTime;
        private String distance;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /** 收货地址；position 为 "经度,纬度"，payId 为该地址可用的支付方式 */
    public static class AddressBean implements Parcelable {
        private int id;
        private String name;
        private String phone;
        private int cityId;
        private String cityName;
        private int streetId;
        private String streetName;
        private String address;
        private String position;
        private boolean isDefault;
        private boolean selected;
        private List<Integer> payId;

        public AddressBean() {
        }

        protected AddressBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            phone = in.readString();
            cityId = in.readInt();
            cityName = in.readString();
            streetId = in.readInt();
            streetName = in.readString();
            address = in.readString();
            position = in.readString();
            isDefault = in.readByte() != 0;
            selected = in.readByte() != 0;
            if (in.readByte() != 0) {
                payId = new ArrayList<>();
                in.readList(payId, Integer.class.getClassLoader());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeInt(cityId);
            dest.writeString(cityName);
            dest.writeInt(streetId);
            dest.writeString(streetName);
            dest.writeString(address);
            dest.writeString(position);
            dest.writeByte((byte) (isDefault ? 1 : 0));
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeByte((byte) (payId != null ? 1 : 0));
            if (payId != null) {
                dest.writeList(payId);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel in) {
                return new AddressBean(in);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getAddress() {
            return address;
        }

        public String getPosition() {
            return position;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public boolean isSelected() {
            return selected;
        }

        public List<Integer> getPayId() {
            return payId;
        }

        public void setPayId(List<Integer> payId) {
            this.payId = payId;
        }
    }

    /** 到店自取的取件人 */
    public static class AppointPersonBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** 商品分组；totalPrice 为该组商品（含服务、包装）的合计 */
    public static class ProductBeanX {
        private boolean isGroup;
        private GroupTypeBean groupType;
        private boolean hasOldMachine;
        private double totalPrice;
        private List<ProductBean> product;

        public boolean isIsGroup() {
            return isGroup;
        }

        public GroupTypeBean getGroupType() {
            return groupType;
        }

        public boolean isHasOldMachine() {
            return hasOldMachine;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class GroupTypeBean {
            private String title;
            private String description;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }
        }

        public static class ProductBean {
            private int ppid;
            private String name;
            private String imagePath;
            private double price;
            private double economize;
            private int count;
            private boolean isOldMachine;
            private SevenDaysReturnBean sevenDaysReturn;
            private List<GiftBean> gift;
            private List<ServiceBean> service;
            private List<PackingBean> packing;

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

            public double getEconomize() {
                return economize;
            }

            public int getCount() {
                return count;
            }

            public boolean isIsOldMachine() {
                return isOldMachine;
            }

            public SevenDaysReturnBean getSevenDaysReturn() {
                return sevenDaysReturn;
            }

            public List<GiftBean> getGift() {
                return gift;
            }

            public List<ServiceBean> getService() {
                return service;
            }

            public List<PackingBean> getPacking() {
                return packing;
            }

            public static class SevenDaysReturnBean {
                private String text;
                private String imagePath;

                public String getText() {
                    return text;
                }

                public String getImagePath() {
                    return imagePath;
                }
            }

            public static class GiftBean {
                private String name;
                private int count;

                public String getName() {
                    return name;
                }

                public int getCount() {
                    return count;
                }
            }

            public static class ServiceBean {
                private List<SkuBean> sku;

                public List<SkuBean> getSku() {
                    return sku;
                }

                public static class SkuBean {
                    private String name;
                    private double price;
                    private boolean isBought;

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

            public static class PackingBean {
                private String name;
                private double price;
                private boolean isBought;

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
    }

    /** 优惠券：enable 为 false 时 disableInfo 说明原因 */
    public static class CouponBean implements Parcelable {
        private boolean enable;
        private String disableInfo;
        private List<ListBean> list;

        protected CouponBean(Parcel in) {
            enable = in.readByte() != 0;
            disableInfo = in.readString();
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (enable ? 1 : 0));
            dest.writeString(disableInfo);
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };

        public boolean isEnable() {
            return enable;
        }

        public String getDisableInfo() {
            return disableInfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** 一张优惠码：limits 为使用条件的说明，overlay 表示能与其它券叠加，use 表示已选用 */
        public static class ListBean implements Parcelable {
            private String code;
            private int price;
            private boolean enable;
            private boolean overlay;
            private boolean use;
            private List<String> limits;

            protected ListBean(Parcel in) {
                code = in.readString();
                price = in.readInt();
                enable = in.readByte() != 0;
                overlay = in.readByte() != 0;
                use = in.readByte() != 0;
                limits = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(code);
                dest.writeInt(price);
                dest.writeByte((byte) (enable ? 1 : 0));
                dest.writeByte((byte) (overlay ? 1 : 0));
                dest.writeByte((byte) (use ? 1 : 0));
                dest.writeStringList(limits);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getCode() {
                return code;
            }

            public int getPrice() {
                return price;
            }

            public boolean isEnable() {
                return enable;
            }

            public boolean isOverlay() {
                return overlay;
            }

            public boolean isUse() {
                return use;
            }

            public List<String> getLimits() {
                return limits;
            }
        }
    }

    /** 积分：total 总积分，enable 可用积分，enableDeduction 可抵扣金额；autoUse 时已用 use 分抵 deduction 元 */
    public static class IntegralBean {
        private int total;
        private int enable;
        private double enableDeduction;
        private boolean autoUse;
        private int use;
        private double deduction;

        public int getTotal() {
            return total;
        }

        public int getEnable() {
            return enable;
        }

        public double getEnableDeduction() {
            return enableDeduction;
        }

        public boolean isAutoUse() {
            return autoUse;
        }

        public int getUse() {
            return use;
        }

        public double getDeduction() {
            return deduction;
        }
    }

    /** 可用示例币 */
    public static class PririlixCornBean {
        private double enable;

        public double getEnable() {
            return enable;
        }
    }

    /** 可用余额 */
    public static class BalanceBean {
        private double enable;

        public double getEnable() {
            return enable;
        }
    }
}
