/*
 * Static helpers that read location and account values from the BaseInfo singleton for a given
 * Context. They hold no state of their own, so each call reflects whatever that shared info holds
 * at that moment.
 */
package com.ch999.jishi.model;

import android.content.Context;

import com.ch999.util.BaseInfo;
import com.gardevex.mylib.utils.Gps;

public class DependDataJS {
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
     * Looks the shared info up twice and passes the longitude first and the latitude second, so
     * this order must match the Gps constructor's parameter order.
     */
    public static Gps getGPS(Context context){
        return new Gps(BaseInfo.getInstance(context).getInfo().getLng(),BaseInfo.getInstance(context).getInfo().getLat());
    }
}
