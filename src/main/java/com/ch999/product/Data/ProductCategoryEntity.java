package com.ch999.product.Data;

import java.util.ArrayList;

/**
 * 产品类目：一级类目（左侧列表），其下的分组（右侧列表），分组中的子项（右侧宫格）
 */
public class ProductCategoryEntity {
    private int id;
    private String title;
    private String picture;
    private String link;
    private ArrayList<ProductChildEntity> children;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<ProductChildEntity> getChildren() {
        return children;
    }

    public static class ProductChildEntity {
        private String title;
        private ArrayList<ProductChildValueEntity> children;

        public String getTitle() {
            return title;
        }

        public ArrayList<ProductChildValueEntity> getChildren() {
            return children;
        }

        public static class ProductChildValueEntity {
            private String title;
            private String picture;
            private String link;
            private String style;

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getLink() {
                return link;
            }

            public String getStyle() {
                return style;
            }
        }
    }
}
