package com.ch999.topic.Model;

/**
 * 一条弹幕：由话题评论生成；type 0 为评论弹幕
 */
public class DanmuEntity {
    private int id;
    private String comment;
    private int topicid;
    private String userpic;
    private boolean ispraise;
    private String userid;
    private String usernike;
    private int praisecount;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public boolean isIspraise() {
        return ispraise;
    }

    public void setIspraise(boolean ispraise) {
        this.ispraise = ispraise;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernike() {
        return usernike;
    }

    public void setUsernike(String usernike) {
        this.usernike = usernike;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public int getType() {
        return type;
    }
}
