package com.ch999.order.Model.Bean;

import java.util.List;

/**
 * 订单动态（物流）：顶部的配送卡片 logisticsTab 与按阶段分组的物流记录 orderLogistics
 */
public class DeliveryDetailData {

    private String subIdLabel;
    private String subCountLabel;
    private LogisticsTab logisticsTab;
    private List<OrderLogistics> orderLogistics;

    public String getSubIdLabel() {
        return subIdLabel;
    }

    public String getSubCountLabel() {
        return subCountLabel;
    }

    public LogisticsTab getLogisticsTab() {
        return logisticsTab;
    }

    public List<OrderLogistics> getOrderLogistics() {
        return orderLogistics;
    }

    /**
     * status：1 九机配送，2 到店自提，3 第三方配送，4 无法追踪；GPS 为 "经度,纬度"
     */
    public static class LogisticsTab {
        private int status;
        private int planWay;
        private String label;
        private String subStatusLabel;
        private String estimatedArrivalTime;
        private String sender;
        private String senderId;
        private String senderImg;
        private String senderPhone;
        private String senderSatisfaction;
        private String senderGps;
        private String areaName;
        private String areaAddress;
        private String areaPhone;
        private String areaGps;
        private String addressGps;
        private List<String> productImgs;

        public int getStatus() {
            return status;
        }

        public int getPlanWay() {
            return planWay;
        }

        public String getLabel() {
            return label;
        }

        public String getSubStatusLabel() {
            return subStatusLabel;
        }

        public String getEstimatedArrivalTime() {
            return estimatedArrivalTime;
        }

        public String getSender() {
            return sender;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderImg() {
            return senderImg;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public String getSenderSatisfaction() {
            return senderSatisfaction;
        }

        public String getSenderGps() {
            return senderGps;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaAddress() {
            return areaAddress;
        }

        public String getAreaPhone() {
            return areaPhone;
        }

        public String getAreaGps() {
            return areaGps;
        }

        public String getAddressGps() {
            return addressGps;
        }

        public List<String> getProductImgs() {
            return productImgs;
        }
    }

    /**
     * 一个物流阶段：标题、操作链接和记录
     */
    public static class OrderLogistics {
        private String label;
        private List<Link> links;
        private List<Log> logs;

        public String getLabel() {
            return label;
        }

        public List<Link> getLinks() {
            return links;
        }

        public List<Log> getLogs() {
            return logs;
        }
    }

    /**
     * type："1" 拨打电话，"2" 打开页面，"3" 复制单号
     */
    public static class Link {
        private String type;
        private String icon;
        private String label;
        private String phone;
        private String link;
        private String orderNo;

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getPhone() {
            return phone;
        }

        public String getLink() {
            return link;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    public static class Log {
        private String label;
        private String time;

        public String getLabel() {
            return label;
        }

        public String getTime() {
            return time;
        }
    }
}
