package com.ch999.cart.Model;

/**
 * 一个区县下的街道（member/getstreet）。
 */
public class StreetData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
