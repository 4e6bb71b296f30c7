package com.ch999.topic.Model;

import java.util.List;

/**
 * 省 → 市 → 区县三级地区；isshop（省）/ isshop "True"（市）/ iskc（区县）表示有门店
 */
public class TopicCountyData {
    private int id;
    private String name;
    private boolean isshop;
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsshop() {
        return isshop;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int id;
        private String name;
        private String isshop;
        private List<ItemEntity> items;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIsshop() {
            return isshop;
        }

        public List<ItemEntity> getItems() {
            return items;
        }

        public static class ItemEntity {
            private int id;
            private String name;
            private boolean iskc;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean getIskc() {
                return iskc;
            }
        }
    }
}
