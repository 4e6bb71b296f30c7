/*
 * Gathers the fields sent when an order is committed; every String field except id starts empty
 * rather than null, and isPhoneNum checks the store pickup phone number.
 */
package com.ch999.cart.Model;

import com.gardevex.mylib.Tools.Tools;

/**
 * 提交订单的实体信息存储
 */
public class CommitOrderEntity {
    public String id;
    public String type = "";
    public String distribution = "";
    public String address = "";
    public String store = "";
    public int splitOrder = 0;

    public String appointArriveTime = "";
    public String appointToShopTime = "";
    public String appointToShopPhone = "";
    public String appointToShopName = "";

    public String backup = "";
    public String coupon = "";
    public String pririlixCorn = "";
    public String balance = "";
    public String verify = "";

    public double integral;

    public String stockPosition = "";

    public String payPwd = "";

    public int pay;

    /**
     * Returns true only when appointToShopPhone has exactly 11 characters and Tools.isMobile
     * accepts it; a 10-character value returns false without calling isMobile, and a null value
     * would throw.
     */
    public boolean isPhoneNum(){
        boolean isnum = false;
        if(appointToShopPhone.length() == 11){
            if(Tools.isMobile(appointToShopPhone)){
                isnum = true;
            }
        }
        return isnum;
    }

}
