package com.gardevex.mylib.utils;

/**
 * 一个坐标点（纬度、经度），state 为 -1 时表示定位失败，radius 为精度半径（米）
 */
public class Gps {
    private double wgLat;
    private double wgLon;
    private int state;
    private float radius;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public void setWgLat(double wgLat) {
        this.wgLat = wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    public void setWgLon(double wgLon) {
        this.wgLon = wgLon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        return wgLat + "," + wgLon;
    }
}
