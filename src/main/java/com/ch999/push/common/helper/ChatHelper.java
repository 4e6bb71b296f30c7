/*
 * Reports whether a path is non-empty and contains the text "http" anywhere; null or empty input
 * gives false.
 */
package com.ch999.push.common.helper;

import android.text.TextUtils;

public class ChatHelper {



    public static boolean isContainsHtpp(String path){
        if(!TextUtils.isEmpty(path)){
            return path.contains("http");
        }
        return false;
    }



}
