package com.ch999.facedetect.bean;

import java.util.List;

/**
 * 人脸结果的标签库（raw/label）：data 依次为男、女两套标签
 */
public class LabelData {
    private List<LabelBean> data;

    public List<LabelBean> getData() {
        return data;
    }

    public void setData(List<LabelBean> data) {
        this.data = data;
    }

    /**
     * 各项按档位分组：age 10 档，expression 与 eye 各 3 档，race 4 档，beauty 5 档，other 不分档
     */
    public static class LabelBean {
        private List<List<String>> age;
        private List<List<String>> expression;
        private List<List<String>> eye;
        private List<List<String>> race;
        private List<List<String>> beauty;
        private List<String> other;

        public List<List<String>> getAge() {
            return age;
        }

        public void setAge(List<List<String>> age) {
            this.age = age;
        }

        public List<List<String>> getExpression() {
            return expression;
        }

        public void setExpression(List<List<String>> expression) {
            this.expression = expression;
        }

        public List<List<String>> getEye() {
            return eye;
        }

        public void setEye(List<List<String>> eye) {
            this.eye = eye;
        }

        public List<List<String>> getRace() {
            return race;
        }

        public void setRace(List<List<String>> race) {
            this.race = race;
        }

        public List<List<String>> getBeauty() {
            return beauty;
        }

        public void setBeauty(List<List<String>> beauty) {
            this.beauty = beauty;
        }

        public List<String> getOther() {
            return other;
        }

        public void setOther(List<String> other) {
            this.other = other;
        }
    }
}
