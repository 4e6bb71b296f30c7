/*
 * Shows product images in a view pager, one page per URL, with a video poster optionally placed
 * first. setImageUrls has to run before the pager asks for a count, because getCount reads the
 * list it stores. When the video passes checkVideoNotNull, the poster is inserted at index 0 of
 * that same list, so page 0 becomes a poster with a play icon overlay. Each page view is built
 * once per position and kept in imageList. Tapping any page opens ImageGalleryActivity with the
 * whole list and the tapped position.
 */
package com.ch999.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ch999.View.ImageGalleryActivity;
import com.ch999.baseres.R;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.utils.MyUtil;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;

public class ProductImagePagerAdapter extends PagerAdapter{
    /**
     * Views built so far, keyed by pager position; a hit in instantiateItem returns the stored
     * view instead of building a new one.
     */
    private final SparseArray<ImageView> imageList = new SparseArray<>();
    private ArrayList<String> imageUrls;
    private Activity activity;
    private Context context;
    private DetailStaticEntity.VideoBean videoValue;

    public ProductImagePagerAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        if (!MyUtil.checkNotNull(imageList.get(position))) {
            view = LayoutInflater.from(context).inflate(R.layout.product_image_gallery_activity, null);
            ImageView imageView = new ImageView(context);
            // Only the video poster page uses the inflated layout: its image view, plus the second
            // child of the root FrameLayout, which gets the play icon. For every other page the
            // inflated view is dropped and the new ImageView stands alone.
            if (checkVideoNotNull(videoValue) && position == 0) {
                imageView = (ImageView) view.findViewById(com.ch999.product.R.id.imageView);
                ImageView ivPlayIcon = (ImageView) ((FrameLayout) view).getChildAt(1);
                ivPlayIcon.setImageResource(com.ch999.product.R.drawable.ic_play);
            }
            // The height is set to the screen width, and FIT_XY stretches the bitmap to fill that
            // box.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MyUtil.getScreenWidth(activity));
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            AsynImageUtil.display(imageUrls.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putStringArrayListExtra("source", imageUrls);
                    // The poster sits at index 0 of the same list, so positions here match
                    // positions in the list passed as "source".
                    intent.putExtra("position", position);
                    if (checkVideoNotNull(videoValue)) {
                        intent.putExtra("product_detail_product_fragment", videoValue.getSrc());
                    }
                    context.startActivity(intent);
                }

            });
            imageList.put(position, imageView);
            if (checkVideoNotNull(videoValue) && position == 0) {
                container.addView(view);
            } else {
                container.addView(imageView);
                view = imageView;
            }
        } else {
            view = imageList.get(position);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void setImageUrls(ArrayList<String> imageUrls, DetailStaticEntity.VideoBean video) {
        this.imageUrls = imageUrls;
        videoValue = video;
        if(checkVideoNotNull(videoValue)) {
            this.imageUrls.add(0, videoValue.getPoster());
        }
    }

    /**
     * A video counts only if the bean is non-null and Tools.isEmpty rejects neither its poster nor
     * its src.
     */
    public static final boolean checkVideoNotNull(DetailStaticEntity.VideoBean videoBean) {
        return videoBean != null && !Tools.isEmpty(videoBean.getPoster()) && !Tools.isEmpty(videoBean.getSrc());
    }
}
