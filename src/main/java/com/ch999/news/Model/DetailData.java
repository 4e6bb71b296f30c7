package com.ch999.news.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 头条详情：文章信息、评论分页 reviews、相关推荐 linklist；
 * result_str 为接口 result 字段的原文（文章页地址、图集 json 或视频地址列表）
 */
public class DetailData {

    private int type;
    private int review;
    private int ppid;
    private String linktitle;
    private String linkcontent;
    private String linkurl;
    private List<LinkEntity> linklist;
    private ReviewsEntity reviews;
    private String result_str;

    public int getType() {
        return type;
    }

    public int getReview() {
        return review;
    }

    public int getPpid() {
        return ppid;
    }

    public String getLinktitle() {
        return linktitle;
    }

    public String getLinkcontent() {
        return linkcontent;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public List<LinkEntity> getLinklist() {
        return linklist;
    }

    public ReviewsEntity getReviews() {
        return reviews;
    }

    public String getResult_str() {
        return result_str;
    }

    public void setResult_str(String result_str) {
        this.result_str = result_str;
    }

    public static class ReviewsEntity implements Serializable {
        private int pageCount;
        private List<ListEntity> list;

        public int getPageCount() {
            return pageCount;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * 一条评论及其回复 replay
         */
        public static class ListEntity implements Serializable {
            private String id;
            private int newsid;
            private String userid;
            private String username;
            private String userface;
            private String content;
            private String time;
            private int zan;
            private List<ReplayEntity> replay;

            public String getId() {
                return id;
            }

            public int getNewsid() {
                return newsid;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getUserface() {
                return userface;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public int getZan() {
                return zan;
            }

            public List<ReplayEntity> getReplay() {
                return replay;
            }
        }

        public static class ReplayEntity implements Serializable {
            private String replyid;
            private int userid;
            private String username;
            private String tousername;
            private String content;

            public String getReplyid() {
                return replyid;
            }

            public int getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getTousername() {
                return tousername;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public static class LinkEntity {
        private int id;
        private int type;
        private String title;
        private String pic;
        private String author;
        private int review;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getAuthor() {
            return author;
        }

        public int getReview() {
            return review;
        }
    }
}
