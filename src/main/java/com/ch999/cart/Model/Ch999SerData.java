package com.ch999.cart.Model;

import java.io.Serializable;

/**
 * 一项可购买的服务：serviceId、名称和价格。
 */
public class Ch999SerData implements Serializable {
    private int serviceId;
    private String serverName;
    private double price;

    public int getServiceId() {
        return serviceId;
    }

    public String getServerName() {
        return serverName;
    }

    public double getPrice() {
        return price;
    }
}
