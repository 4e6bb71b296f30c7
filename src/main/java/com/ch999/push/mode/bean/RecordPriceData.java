/*
 * Pairs an integer ppid with a double price in a plain mutable holder; both default to zero.
 */
package com.ch999.push.mode.bean;

public class RecordPriceData {

    private int ppid;

    private double price;

    public int getPpid() {
        return ppid;
    }

    public void setPpid(int ppid) {
        this.ppid = ppid;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
