/*
 * Offers static shortcuts that read user and location fields from BaseInfo; each call fetches
 * BaseInfo.getInstance(context).getInfo() again, so nothing is cached here and results reflect
 * whatever that info holds at call time.
 */
package com.ch999.cart.Model;

import android.content.Context;

import com.ch999.util.BaseInfo;
import com.gardevex.mylib.utils.Gps;

public class DependData {
    public static int getCityId(Context context){
        return BaseInfo.getInstance(context).getInfo().getCityId();
    }

    public static int getCountyId(Context context){
        return BaseInfo.getInstance(context).getInfo().getCityId();
    }

    public static String getCountyName(Context context){
        return BaseInfo.getInstance(context).getInfo().getCityName();
    }

    public static String getUkey(Context context){
        return BaseInfo.getInstance(context).getInfo().getUUID();
    }

    public static String getUserId(Context context){
        return BaseInfo.getInstance(context).getInfo().getUserId();
    }

    public static String getSignTicket(Context context){
        return BaseInfo.getInstance(context).getInfo().getSignTicket();
    }

    public static String getUserName(Context context){
        return BaseInfo.getInstance(context).getInfo().getUserName();
    }

    public static String getUserPassword(Context context){
        return BaseInfo.getInstance(context).getInfo().getMarked();
    }

    /**
     * Builds a new Gps on each call, passing longitude first and latitude second, each read
     * through its own BaseInfo lookup.
     */
    public static Gps getGPS(Context context){
        return new Gps(BaseInfo.getInstance(context).getInfo().getLng(), BaseInfo.getInstance(context).getInfo().getLat());
    }

}
