package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页订单提醒：标题、内容（type 1 订单，2 物流进度）、按钮、点击地址
 */
public class OrderContent {
    private TitleBean title;
    private ContentBean content;
    private List<ButtonBean> button = new ArrayList<>();
    private String url;

    public OrderContent(JSONObject object) {
        title = new TitleBean(object.optJSONObject("title"));
        content = new ContentBean(object.optJSONObject("content"));
        JSONArray buttons = object.optJSONArray("button");
        if (buttons != null) {
            for (int i = 0; i < buttons.length(); i++) {
                button.add(new ButtonBean(buttons.optJSONObject(i)));
            }
        }
        url = object.optString("url");
    }

    public static ArrayList<OrderContent> getList(JSONArray array) {
        ArrayList<OrderContent> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new OrderContent(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public TitleBean getTitle() {
        return title;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public String getUrl() {
        return url;
    }

    public static class TitleBean {
        private String icon;
        private String label;
        private String description;

        TitleBean(JSONObject object) {
            object = object == null ? new JSONObject() : object;
            icon = object.optString("icon");
            label = object.optString("label");
            description = object.optString("description");
        }

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class ContentBean {
        private int type;
        private int imageStyle;
        private String imagePath;
        private String label;
        private String labelRight;
        private String description;
        private ProgressBean progress;

        ContentBean(JSONObject object) {
            object = object == null ? new JSONObject() : object;
            type = object.optInt("type");
            imageStyle = object.optInt("imageStyle");
            imagePath = object.optString("imagePath");
            label = object.optString("label");
            labelRight = object.optString("labelRight");
            description = object.optString("description");
            progress = new ProgressBean(object.optJSONObject("progress"));
        }

        public int getType() {
            return type;
        }

        public int getImageStyle() {
            return imageStyle;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelRight() {
            return labelRight;
        }

        public String getDescription() {
            return description;
        }

        public ProgressBean getProgress() {
            return progress;
        }

        public static class ProgressBean {
            private String tail;
            private double percent;

            ProgressBean(JSONObject object) {
                object = object == null ? new JSONObject() : object;
                tail = object.optString("tail");
                percent = object.optDouble("percent", 0);
            }

            public String getTail() {
                return tail;
            }

            public double getPercent() {
                return percent;
            }
        }
    }

    public static class ButtonBean {
        private String label;
        private String color;
        private String url;

        ButtonBean(JSONObject object) {
            label = object.optString("label");
            color = object.optString("color");
            url = object.optString("url");
        }

        public String getLabel() {
            return label;
        }

        public String getColor() {
            return color;
        }

        public String getUrl() {
            return url;
        }
    }
}
