package com.ch999.commonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 省（有无门店为布尔）、市（有无门店为 "True"/"False" 文字）、区（是否有货）三级地区
 */
public class ProvinceData implements Serializable {
    private int id;
    private String name;
    private boolean isshop;
    private List<CityEntity> items;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsshop() {
        return isshop;
    }

    public List<CityEntity> getItems() {
        return items;
    }

    public static class CityEntity implements Serializable {
        private String id;
        private String name;
        private String isshop;
        private List<Area> items;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIsshop() {
            return isshop;
        }

        public List<Area> getItems() {
            return items;
        }

        public static class Area implements Serializable {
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
