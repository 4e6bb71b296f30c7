/*
 * Serializable holder for three strings, area, name and user name, each read and written only
 * through its own getter and setter.
 */
package com.ch999.util;

import java.io.Serializable;

public class AData implements Serializable {
    private String Area;
    private String name;
    private String userName;

    public void setName(String name) {
        this.name = name;
    }

    public void setArea(String area) {
        // The field is capitalized Area, so the lowercase parameter does not shadow it and needs
        // no this prefix.
        Area = area;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return Area;
    }

    public String getUserName() {
        return userName;
    }
}
