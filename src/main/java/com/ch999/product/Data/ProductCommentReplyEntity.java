package com.ch999.product.Data;

import java.util.List;

/**
 * 一条评价的回复列表
 */
public class ProductCommentReplyEntity {
    private ReviewReplyBean reviewReply;

    public ReviewReplyBean getReviewReply() {
        return reviewReply;
    }

    public static class ReviewReplyBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String userName;
            private String avatar;
            private String content;
            private String addTime;

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
