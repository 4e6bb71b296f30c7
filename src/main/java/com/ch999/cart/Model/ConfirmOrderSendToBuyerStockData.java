/*
 * Holds a stock and delivery response for order confirmation, with status, area, time strings and
 * tips as plain bean fields. Setting kc_str also parses it into productStockInfo, so the map is
 * rebuilt on each call of setKc_str; the map object itself is created once and reused.
 */
package com.ch999.cart.Model;

import java.util.HashMap;
import java.util.Map;

public class ConfirmOrderSendToBuyerStockData {
    private int stats;
    private String area;
    private int kind;
    private String ytime;
    private String xdtime;
    private String ydtime;
    private String spilitTip;
    private String nospilitTip;
    private String kc_str;
    private String data_json;
    private String shop_time;
    private String yujiTip;
    /**
     * Only cleared and refilled by parseProductStockToMap, so a caller holding the reference from
     * getProductStockInfo sees each new parse.
     */
    private Map<String, String> productStockInfo = new HashMap<>();

    public String getSpilitTip() {
        return spilitTip;
    }

    public void setSpilitTip(String spilitTip) {
        this.spilitTip = spilitTip;
    }

    public String getNospilitTip() {
        return nospilitTip;
    }

    public void setNospilitTip(String nospilitTip) {
        this.nospilitTip = nospilitTip;
    }

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getYtime() {
        return ytime;
    }

    public void setYtime(String ytime) {
        this.ytime = ytime;
    }

    public String getXdtime() {
        return xdtime;
    }

    public void setXdtime(String xdtime) {
        this.xdtime = xdtime;
    }

    public String getYdtime() {
        return ydtime;
    }

    public void setYdtime(String ydtime) {
        this.ydtime = ydtime;
    }

    public String getKc_str() {
        return kc_str;
    }

    public void setKc_str(String kc_str) {
        this.kc_str = kc_str;
        // Parsing runs here, so kc_str must not be null when set, and getKc_str afterwards returns
        // the stripped text rather than the raw input.
        parseProductStockToMap();
    }

    public String getData_json() {
        return data_json;
    }

    public void setData_json(String data_json) {
        this.data_json = data_json;
    }

    public String getShop_time() {
        return shop_time;
    }

    public void setShop_time(String shop_time) {
        this.shop_time = shop_time;
    }

    public String getYujiTip() {
        return yujiTip;
    }

    public void setYujiTip(String yujiTip) {
        this.yujiTip = yujiTip;
    }

    public Map<String, String> getProductStockInfo() {
        return productStockInfo;
    }

    /**
     * Strips braces and double quotes, splits on commas, then on colons; for example
     * {"101":"3","102":"0"} becomes 101:3,102:0, mapping 101 to 3 and 102 to 0.
     */
    public void parseProductStockToMap(){
        productStockInfo.clear();
        kc_str = kc_str.replaceAll("\\{", "");
        kc_str = kc_str.replaceAll("\\}", "");
        kc_str = kc_str.replaceAll("\"", "");
        String[] stockList = kc_str.split(",");
        for (int i = 0; i < stockList.length; i++) {
            String[] s1 = stockList[i].split(":");
            // Entries without a colon are skipped, so an empty kc_str leaves the map empty; an
            // entry with more colons keeps only the text between the first and second as its
            // value, and a repeated key keeps the last value.
            if (s1.length >= 2)
            productStockInfo.put(s1[0], s1[1]);
        }
    }

}
