/*
 * Builds the tabs of a floor from its content object, pairing each entry in tabs with the entry in
 * product whose label equals the tab's label. Tab parses a single tab entry, and
 * QiangGouProductBean parses the products.
 */
package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiangGouBean {
    public Tab tab;
    public List<QiangGouProductBean> products;

    public static List<QiangGouBean> getBeans(JSONObject object) {
        List<QiangGouBean> list = new ArrayList<>();
        JSONArray tabArray = object.optJSONArray("tabs");
        if (tabArray != null) {
            for (int i = 0; i < tabArray.length(); i++) {
                QiangGouBean qiangGouBean = new QiangGouBean();
                Tab tab = Tab.getBean(tabArray.optJSONObject(i));
                qiangGouBean.tab = tab;
                // The product array is rescanned for every tab. If no entry matches the label,
                // products stays null; if several entries match, the last one wins.
                JSONArray productArray = object.optJSONArray("product");
                // attach the product list whose label matches this tab
                if (productArray != null) {
                    for (int j = 0; j< productArray.length(); j++){
                        JSONObject productObject = productArray.optJSONObject(j);
                        // Each entry's list is parsed before its label is checked, so non-matching
                        // entries are parsed and then discarded.
                        List<QiangGouProductBean> products = QiangGouProductBean.getBeans(productObject.optJSONArray("list"));
                        int label = productObject.optInt("label");
                        if (label == tab.label){
                            qiangGouBean.products = products;
                        }
                    }
                }
                list.add(qiangGouBean);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "QiangGouBean{" +
                "tab=" + tab +
                ", products=" + products +
                '}';
    }

    public static class Tab {
        public boolean isToday;
        public String title;
        public String description;
        /**
         * Compared with each product entry's label to select this tab's products; a missing label
         * reads as 0.
         */
        public int label;

        public static Tab getBean(JSONObject object){
            Tab tab = new Tab();
            tab.title = object.optString("title");
            tab.description = object.optString("description");
            tab.label = object.optInt("label");
            tab.isToday = object.optBoolean("isToday");
            return tab;
        }

        /**
         * A null array gives an empty list. The outer getBeans reads tabs itself through getBean
         * rather than through this method.
         */
        public static List<Tab> getBeans(JSONArray array) {
            List<Tab> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(getBean(array.optJSONObject(i)));
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "Tab{" +
                    "isToday=" + isToday +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", label=" + label +
                    '}';
        }
    }
}
