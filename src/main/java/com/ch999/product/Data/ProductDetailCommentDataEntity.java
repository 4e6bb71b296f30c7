package com.ch999.product.Data;

import java.util.List;

/**
 * 商品评价：一页评价与各分类（全部、好评、中评、差评、有图）的数量
 */
public class ProductDetailCommentDataEntity {
    private List<LabelBean> label;
    private List<ListBean> list;

    public List<LabelBean> getLabel() {
        return label;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class LabelBean {
        private String name;
        private int total;

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }
    }

    /** 一条评价 */
    public static class ListBean {
        private String id;
        private String userName;
        private String avatar;
        private String content;
        private String time;
        private String commentTime;
        private int stars;
        private int praiseCount;
        private boolean isPrise;
        private String product;
        private String buyType;
        private List<String> pictures;
        private List<String> tags;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public int getStars() {
            return stars;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isIsPrise() {
            return isPrise;
        }

        public String getProduct() {
            return product;
        }

        public String getBuyType() {
            return buyType;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
