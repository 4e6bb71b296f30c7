/*
 * Holds three lists of option strings, RomList, ColorList and InsourceList, with plain getters and
 * setters that store and return the given list objects without copying, so callers share them and
 * each list stays null until set.
 */
package com.ch999.jishi.data;

import java.util.List;

public class PublishBaseAttrData {

    /**
     * RomList : ["4.7英寸","5英寸"]
     * ColorList : ["黑色","白色"]
     * InsourceList : ["免提部件","电池"]
     */

    private List<String> RomList;
    private List<String> ColorList;
    private List<String> InsourceList;

    public List<String> getRomList() {
        return RomList;
    }

    public void setRomList(List<String> RomList) {
        this.RomList = RomList;
    }

    public List<String> getColorList() {
        return ColorList;
    }

    public void setColorList(List<String> ColorList) {
        this.ColorList = ColorList;
    }

    public List<String> getInsourceList() {
        return InsourceList;
    }

    public void setInsourceList(List<String> InsourceList) {
        this.InsourceList = InsourceList;
    }
}
