/*
 * Displays image paths in a selectable grid and lets the user toggle each image in or out of one
 * static selection list. That list is shared by every adapter instance and outlives any single
 * instance. The number of images that can be picked is capped by imageCount. After each tap the
 * current selection size is sent to an optional RxJava subscriber. On every bind, the cell is
 * first reset and then re-marked if its path is already in the list.
 */
package com.ch999.picker.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.ch999.baseres.R;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述: 图片选择的选择器
 */

public class MyAdapter extends CommonAdapter<String>
{

    /**
     * Static, so selections made through one adapter instance show up as selected in any other
     * instance and remain after the adapter is gone.
     */
    public static List<String> mSelectedImage = new LinkedList<String>();
    /**
     * 文件夹路径
     */
    private String mDirPath;
    /**
     * Maximum number of images that can be selected: 0 means no limit, and a positive value is the
     * cap.
     */
    private int imageCount = 0;
    /**
     * Receives the selection size after each tap; it may be null, in which case nothing is
     * reported.
     */
    private Subscriber subscriber;

    public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,
                     String dirPath)
    {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
    }

    /**
     * The three-argument form leaves imageCount at 0 (unlimited) and has no subscriber.
     */
    public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, int imageCount, Subscriber subscriber) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.imageCount = imageCount;
        this.subscriber = subscriber;
    }

    public List<String> getmSelectedImage() {
        return mSelectedImage;
    }

    /**
     * Replaces the shared list reference itself, so later taps in every instance change the given
     * list.
     */
    public static void setSelectedImage(List<String> strings) {
        mSelectedImage = strings;
    }

    /**
     * Views are recycled, so the placeholder, the unselected mark and the cleared tint are applied
     * first; otherwise a reused cell would keep the previous image's state.
     */
    @Override
    public void convert(final ViewHolder helper, final String item)
    {
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.mipmap.pictures_no);
        //设置no_selected
        helper.setImageResource(R.id.id_item_select, R.mipmap.picture_unselected);

        //转换为imageview
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        //转换为imageview
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        String url = getUrl(item);
        helper.setImageByUrl(R.id.id_item_image, url);

        // Clears any dim tint left from an earlier bind; the selected check near the end puts it
        // back when needed.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener()
        {
            // Tapping a selected image removes it. Tapping an unselected one adds it only while
            // there is room: with imageCount 9 and 9 already chosen, the tap changes nothing, but
            // the size is still reported.
            public void onClick(View v)
            {
                //已经选择过该图片
                if (mSelectedImage.contains(getUrl(item)))
                {
                    mSelectedImage.remove(getUrl(item));
                    mSelect.setImageResource(R.mipmap.picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    //未选择该图片

                    if (imageCount > 0 && mSelectedImage.size() < imageCount) {
                        mSelectedImage.add(getUrl(item));
                        mSelect.setImageResource(R.mipmap.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    } else if (imageCount == 0) {
                        mSelectedImage.add(getUrl(item));
                        mSelect.setImageResource(R.mipmap.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                }
                // Builds a one-shot stream that emits the current list size and then completes.
                Observable<Integer> observable = Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mSelectedImage.size());
                        subscriber.onCompleted();
                    }
                });
                // The size is only pushed when a subscriber was given to the constructor.
                if (subscriber != null) {
                    observable.subscribe(subscriber);
                }
            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */

        if (mSelectedImage.contains(getUrl(item)))
        {
            // Re-applies the selected mark and dim tint for paths chosen earlier, so selection
            // survives scrolling.
            mSelect.setImageResource(R.mipmap.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }

    /**
     * Returns the item unchanged; the stored path is both the list key and the load URL.
     */
    @NonNull
    private String getUrl(String item) {
        return  item;
    }

}
