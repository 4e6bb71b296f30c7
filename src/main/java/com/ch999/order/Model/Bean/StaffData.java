package com.ch999.order.Model.Bean;

import java.util.List;

/**
 * 员工主页：基本信息、评分与排名、打赏设置、标签和答谢过的用户
 */
public class StaffData {

    private int ch999_id;
    private String ch999_name;
    private String title;
    private String areaName;
    private String uType;
    private String avgPinFen;
    private String rewardDescription;
    private List<Double> rewardList;
    private RewardInfoBean rewardInfo;
    private int minReward;
    private int maxReward;
    private int areaSort;
    private String areaScorePrecent;
    private int areaCodeSort;
    private String areaCodeScorePrecent;
    private int allSort;
    private String allSortPrecent;
    private List<TotalBean> total;
    private List<TagsBean> tags;
    private List<EPriceBean> EPriceList;

    public int getCh999_id() {
        return ch999_id;
    }

    public String getCh999_name() {
        return ch999_name;
    }

    public String getTitle() {
        return title;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getUType() {
        return uType;
    }

    public String getAvgPinFen() {
        return avgPinFen;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public List<Double> getRewardList() {
        return rewardList;
    }

    public RewardInfoBean getRewardInfo() {
        return rewardInfo;
    }

    public int getMinReward() {
        return minReward;
    }

    public int getMaxReward() {
        return maxReward;
    }

    public int getAreaSort() {
        return areaSort;
    }

    public String getAreaScorePrecent() {
        return areaScorePrecent;
    }

    public int getAreaCodeSort() {
        return areaCodeSort;
    }

    public String getAreaCodeScorePrecent() {
        return areaCodeScorePrecent;
    }

    public int getAllSort() {
        return allSort;
    }

    public String getAllSortPrecent() {
        return allSortPrecent;
    }

    public List<TotalBean> getTotal() {
        return total;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<EPriceBean> getEPriceList() {
        return EPriceList;
    }

    /**
     * canReward 为 0 时不能打赏；rewardId 是打赏单号
     */
    public static class RewardInfoBean {
        private int canReward;
        private int rewardId;

        public int getCanReward() {
            return canReward;
        }

        public int getRewardId() {
            return rewardId;
        }
    }

    public static class TotalBean {
        private String desc;
        private String num;
        private String unit;

        public String getDesc() {
            return desc;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class TagsBean {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    public static class EPriceBean {
        private String userface;

        public String getUserface() {
            return userface;
        }
    }
}
