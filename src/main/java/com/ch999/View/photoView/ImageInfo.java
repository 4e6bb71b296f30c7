package com.ch999.View.photoView;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图在屏幕上的位置（缩略图的范围），大图由它放大展开、再缩回它
 */
public class ImageInfo implements Parcelable {
    /** 在屏幕上的范围 */
    public final RectF mRect = new RectF();

    public ImageInfo(RectF rect) {
        mRect.set(rect);
    }

    protected ImageInfo(Parcel in) {
        mRect.set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mRect.left);
        dest.writeFloat(mRect.top);
        dest.writeFloat(mRect.right);
        dest.writeFloat(mRect.bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
