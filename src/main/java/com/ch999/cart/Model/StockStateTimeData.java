package com.ch999.cart.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存与时间接口（order/stock/v1）的数据：送货上门的预计时间和可约时段、到店自取的可约时段、
 * 各商品的库存状态和备货位置。
 */
public class StockStateTimeData {
    private ExpressBean express;
    private ArrayList<AppointToShopTimeBean> appointToShopTime;
    private List<StockBean> stock;
    private String stockPosition;

    public ExpressBean getExpress() {
        return express;
    }

    public ArrayList<AppointToShopTimeBean> getAppointToShopTime() {
        return appointToShopTime;
    }

    public List<StockBean> getStock() {
        return stock;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public static class ExpressBean {
        private ExpressTypeBean expressType;
        private String estimateSendTime;
        private String estimateArriveTime;
        private String spotEstimateArriveTime;
        private boolean canSplitOrder;
        private PririlixExpressBean pririlixExpress;

        public ExpressTypeBean getExpressType() {
            return expressType;
        }

        public String getEstimateSendTime() {
            return estimateSendTime;
        }

        public String getEstimateArriveTime() {
            return estimateArriveTime;
        }

        public String getSpotEstimateArriveTime() {
            return spotEstimateArriveTime;
        }

        public boolean isCanSplitOrder() {
            return canSplitOrder;
        }

        public PririlixExpressBean getPririlixExpress() {
            return pririlixExpress;
        }

        /** type 1 为限时达，以 icon 代替 label */
        public static class ExpressTypeBean {
            private int type;
            private String label;
            private String icon;

            public int getType() {
                return type;
            }

            public String getLabel() {
                return label;
            }

            public String getIcon() {
                return icon;
            }
        }

        /** 自营配送：support 时 appointTime 为可约的送达时段 */
        public static class PririlixExpressBean {
            private boolean support;
            private ArrayList<AppointToShopTimeBean> appointTime;

            public boolean isSupport() {
                return support;
            }

            public ArrayList<AppointToShopTimeBean> getAppointTime() {
                return appointTime;
            }
        }
    }

    /** 一天：label 如 "今天"，item 为当天的时段 */
    public static class AppointToShopTimeBean {
        private String label;
        private ArrayList<ItemBeanX> item;

        public String getLabel() {
            return label;
        }

        public ArrayList<ItemBeanX> getItem() {
            return item;
        }

        /** 一个时段：label 显示，value 随订单提交 */
        public static class ItemBeanX {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class StockBean {
        private int ppid;
        private String stockStatus;

        public int getPpid() {
            return ppid;
        }

        public String getStockStatus() {
            return stockStatus;
        }
    }
}
