package com.ch999.facedetect.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸识别的结果：detect 为识别出的人脸，starName / starText / starImg 为最像的明星
 */
public class FaceDetectResult implements Serializable {
    private Detect detect;
    private String starName;
    private String starText;
    private String starImg;

    public Detect getDetect() {
        return detect;
    }

    public String getStarName() {
        return starName;
    }

    public String getStarText() {
        return starText;
    }

    public String getStarImg() {
        return starImg;
    }

    public static class Detect implements Serializable {
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }
    }

    /**
     * 一张人脸：年龄、性别（male / female）、表情（0 不笑 1 微笑 2 大笑）、眼镜（0 无 1 普通 2 墨镜）、
     * 人种（yellow / white / black / arabs）、颜值（0-100），location 为人脸在图中的位置（像素）
     */
    public static class Result implements Serializable {
        private String age;
        private String gender;
        private String expression;
        private String glasses;
        private String race;
        private String beauty;
        private Location location;

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getExpression() {
            return expression;
        }

        public String getGlasses() {
            return glasses;
        }

        public String getRace() {
            return race;
        }

        public String getBeauty() {
            return beauty;
        }

        public Location getLocation() {
            return location;
        }
    }

    public static class Location implements Serializable {
        private String left;
        private String top;
        private String width;
        private String height;

        public String getLeft() {
            return left;
        }

        public String getTop() {
            return top;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
