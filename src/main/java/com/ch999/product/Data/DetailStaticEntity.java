package com.ch999.product.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（可缓存部分）：名称、图片与视频、价格、参数、评论摘要、一手/二手入口、销量榜、大家问等
 */
public class DetailStaticEntity {
    private String ppid;
    private int productId;
    private String productName;
    private String skuName;
    private String profile;
    private double price;
    private String imagePath;
    private ArrayList<String> pictures;
    private VideoBean video;
    private List<String> threeDimensionalPicture;
    private ArrayList<String> openPictures;
    private String categoryId;
    private String brandId;
    private String config;
    private int buyLimit;
    private int consultCount;
    private List<ParamsBean> params;
    private CommentBean comment;
    private UsedBean bargain;
    private UsedBean secondHand;
    private RankBean rank;
    private AskEveryOneBean askEveryOne;

    public String getPpid() {
        return ppid;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getProfile() {
        return profile;
    }

    public double getPrice() {
        return price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public VideoBean getVideo() {
        return video;
    }

    public List<String> getThreeDimensionalPicture() {
        return threeDimensionalPicture;
    }

    public ArrayList<String> getOpenPictures() {
        return openPictures;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getConfig() {
        return config;
    }

    public int getBuyLimit() {
        return buyLimit;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public CommentBean getComment() {
        return comment;
    }

    public UsedBean getBargain() {
        return bargain;
    }

    public UsedBean getSecondHand() {
        return secondHand;
    }

    public RankBean getRank() {
        return rank;
    }

    public AskEveryOneBean getAskEveryOne() {
        return askEveryOne;
    }

    /** 商品视频：封面与地址 */
    public static class VideoBean {
        private String poster;
        private String src;

        public String getPoster() {
            return poster;
        }

        public String getSrc() {
            return src;
        }
    }

    /** 基本参数：名称、值，有链接时可点击 */
    public static class ParamsBean {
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

    /** 评论摘要：总数、好评率和前几条评论 */
    public static class CommentBean {
        private int total;
        private String goodCommentPercent;
        private List<ProductDetailCommentDataEntity.ListBean> list;

        public int getTotal() {
            return total;
        }

        public String getGoodCommentPercent() {
            return goodCommentPercent;
        }

        public List<ProductDetailCommentDataEntity.ListBean> getList() {
            return list;
        }
    }

    /** 一手优品/二手良品：价格与链接 */
    public static class UsedBean {
        private double price;
        private String url;

        public double getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 销量榜 */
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

    /** 大家问：问题总数与前几个问题 */
    public static class AskEveryOneBean {
        private int total;
        private List<QuestionsBean> questions;

        public int getTotal() {
            return total;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public static class QuestionsBean {
            private String question;
            private int answerCount;

            public String getQuestion() {
                return question;
            }

            public int getAnswerCount() {
                return answerCount;
            }
        }
    }
}
