/*
 * Serializable holder that pairs numeric fields (stats, pidc, zidc, didc, cityid) with string
 * fields (ids, pname, zname, cityname) and a hasShop flag. Each accessor reads or writes one field
 * directly, with no checks and no derived values.
 */
package com.ch999.topic.Model;

import java.io.Serializable;

public class TopicAreaIdData implements Serializable {

    private int stats;
    private int pidc;
    private int zidc;
    private int didc;
    /**
     * ids is kept as a single String, and nothing in this class splits or parses it, so its format
     * is up to the callers.
     */
    private String ids;
    private int cityid;
    private String pname;
    private String zname;
    private String cityname;
    /**
     * Unset primitives default to 0 and false, so a fresh object reads as cityid 0 with hasShop
     * false until the setters run.
     */
    private boolean hasShop;
    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public int getPidc() {
        return pidc;
    }

    public void setPidc(int pidc) {
        this.pidc = pidc;
    }

    public int getZidc() {
        return zidc;
    }

    public void setZidc(int zidc) {
        this.zidc = zidc;
    }

    public int getDidc() {
        return didc;
    }

    public void setDidc(int didc) {
        this.didc = didc;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }


    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public boolean isHasShop() {
        return hasShop;
    }

    public void setHasShop(boolean hasShop) {
        this.hasShop = hasShop;
    }
}
