package com.ch999.topic.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题与其评论
 */
public class TopicCommData implements Serializable {
    private TopicEntity topic;
    private List<CommentEntity> comment;

    public TopicEntity getTopic() {
        return topic;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public static class TopicEntity implements Serializable {
        private int id;
        private String title;
        private String detail;
        private String picurl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getPicurl() {
            return picurl;
        }
    }

    public static class CommentEntity implements Serializable {
        private int id;
        private int topicid;
        private String comment;
        private String userid;
        private String usernike;
        private String userpic;
        private boolean ispraise;
        private int praisecount;

        public int getId() {
            return id;
        }

        public int getTopicid() {
            return topicid;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernike() {
            return usernike;
        }

        public String getUserpic() {
            return userpic;
        }

        public boolean isIspraise() {
            return ispraise;
        }

        public void setIspraise(boolean ispraise) {
            this.ispraise = ispraise;
        }

        public int getPraisecount() {
            return praisecount;
        }

        public void setPraisecount(int praisecount) {
            this.praisecount = praisecount;
        }
    }
}
