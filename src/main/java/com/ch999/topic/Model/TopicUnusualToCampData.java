package com.ch999.topic.Model;

import java.util.List;

/**
 * 稀奇集中营：一页话题与总页数
 */
public class TopicUnusualToCampData {
    private int totalpage;
    private List<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String detail;
        private String picurl;
        private int rightcount;
        private int praisecount;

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

        public int getRightcount() {
            return rightcount;
        }

        public int getPraisecount() {
            return praisecount;
        }
    }
}
