/*
 * Static helpers that read strings, dimensions, string arrays, colours and colour state lists from
 * a Context's resources by id. They also load the icon font typeface from assets and return the
 * screen width in pixels. Only getDimension2resid catches failures; the others let resource
 * exceptions pass to the caller.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

public class GetResource {
	public static String getString2resid(Context context,int resid){
		Resources r = context.getResources();
		return r.getString(resid);
	}
	
	public static float getDimension2resid(Context context,int resid){
		try {
			Resources r = context.getResources();
			return r.getDimension(resid);
		} catch (Exception e) {
			String errormsg = e.getMessage();
			Log.i("tag", errormsg);
			// On any failure, such as an unknown id, logs the message and returns 10 as a fallback
			// pixel value.
			return 10;
		}
	
	}
	
	public static String[] getStringArray2resid(Context context,int resid){
		Resources r = context.getResources();
		return r.getStringArray(resid);
	}
	
	public static int getColor2resid(Context context,int resid){
		Resources r = context.getResources();
		return r.getColor(resid);
	}
	
	public static ColorStateList getColorStateList2resid(Context context,int resid){
		Resources r = context.getResources();
        return r.getColorStateList(resid);
	}
    public static Typeface getFace(Context context){
        String familyName = "iconfont/iconfont.ttf";
        // Creates a new Typeface from the asset file on every call.
        return Typeface.createFromAsset(context.getAssets(), familyName);
    }

    public static int getWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
