/*
 * Holds two int indices that the constructor sets together. The fields are public, so the getters
 * and setters are one of two ways to reach them.
 */
package com.ch999.detect.mode.bean;

public class FacationMode {
    public int posation ;//第几位数据
    public int ItemPosation ;//父布局第几个item

    public FacationMode(int posation, int itemPosation) {
        this.posation = posation;
        ItemPosation = itemPosation;
    }

    public int getPosation() {
        return posation;
    }

    public void setPosation(int posation) {
        this.posation = posation;
    }

    public int getItemPosation() {
        return ItemPosation;
    }

    public void setItemPosation(int itemPosation) {
        ItemPosation = itemPosation;
    }
}
