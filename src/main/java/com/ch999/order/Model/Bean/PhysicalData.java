/*
 * Serializable holder for one item's name, ticket, two image URLs, two time strings and an int
 * Stats, with only getters and setters; no field is derived from another.
 */
package com.ch999.order.Model.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class members, and adding or
 * removing fields makes earlier serialized instances fail to deserialize.
 */
public class PhysicalData  implements Serializable {

    /**
     * Times stay as raw strings; nothing here parses or compares them.
     */
    private String ExpireTime;
    private String Name;
    private String FetchTime;
    private String Ticket;
    private String BarCodeUrl;
    private String QrCodeUrl;
    private int Stats;

    public String getBarCodeUrl() {
        return BarCodeUrl;
    }

    public void setBarCodeUrl(String BarCodeUrl) {
        this.BarCodeUrl = BarCodeUrl;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String ExpireTime) {
        this.ExpireTime = ExpireTime;
    }

    public String getFetchTime() {
        return FetchTime;
    }

    public void setFetchTime(String FetchTime) {
        this.FetchTime = FetchTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getQrCodeUrl() {
        return QrCodeUrl;
    }

    public void setQrCodeUrl(String QrCodeUrl) {
        this.QrCodeUrl = QrCodeUrl;
    }

    public int getStats() {
        return Stats;
    }

    public void setStats(int Stats) {
        this.Stats = Stats;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String Ticket) {
        this.Ticket = Ticket;
    }
}
