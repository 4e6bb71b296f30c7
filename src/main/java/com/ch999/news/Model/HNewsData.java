package com.ch999.news.Model;

import java.util.List;

/**
 * 头条首页：分类 tabs、轮播 toplist、分页列表 pagelist
 */
public class HNewsData {

    private List<TabsEntity> tabs;
    private List<ToplistEntity> toplist;
    private PagelistEntity pagelist;

    public List<TabsEntity> getTabs() {
        return tabs;
    }

    public List<ToplistEntity> getToplist() {
        return toplist;
    }

    public PagelistEntity getPagelist() {
        return pagelist;
    }

    public static class TabsEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ToplistEntity {
        private int id;
        private int type;
        private String title;
        private String pic;
        private String author;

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
    }

    public static class PagelistEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * type：1 文章（big 为 0 文字、1 大图）、2 图集、3 视频
         */
        public static class ListEntity {
            private int id;
            private int type;
            private int big;
            private String title;
            private String pic;
            private String intro;
            private String author;
            private String date;
            private int review;
            private int zan;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getBig() {
                return big;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getIntro() {
                return intro;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getDate() {
                return date;
            }

            public int getReview() {
                return review;
            }

            public int getZan() {
                return zan;
            }
        }
    }
}
