/*
 * Holds a tip picture and tip text, both set once by the constructor.
 */
package com.ch999.push.mode.bean;

public class TipBean {
    public  TipBean(String tipPic, String tip){
        TipPic = tipPic;
        Tip = tip;
    }
    public String TipPic;
    public String Tip;
}
