/*
 * Overlays a square frame around a detected camera face and shows a spinner inside it. init
 * inflates the layout, wires a close button that finishes the host Activity, hides the frame and
 * starts two endless rotations. updateFaces places the frame around each face, or hides it when
 * the face is null. showLoading and removeRect toggle the frame and spinner.
 */
package com.ch999.facedetect.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ch999.facedetect.R;
import com.ch999.facedetect.util.Util;

/**
 * <p>Description: 人脸识别框及加载动画视图</p>
 */

public class DrawFacesView extends FrameLayout {
    private RelativeLayout mFaceView;
    private RelativeLayout mLoadingLayout;
    private int outerSize = 0;

    public DrawFacesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DrawFacesView(Context context) {
        this(context, null);
    }

    public DrawFacesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(final Context context) {
        // The close handler casts the constructor context to Activity, so this view needs an
        // Activity context.
        RelativeLayout mView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_face_rect, null);
        mFaceView = mView.findViewById(R.id.layout_face);
        mLoadingLayout = mView.findViewById(R.id.layout_loading);
        View imgClose = mView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).finish();
            }
        });
        addView(mView);
        mFaceView.setVisibility(INVISIBLE);
        // This call must come after the lookups above, since the animated views live inside
        // mFaceView. They keep rotating while hidden.
        initLoadingAnimation();

    }

    /**
     * @param matrix camera坐标系转换为view坐标系的矩阵
     * @param face   检测出的人脸
     */
    public void updateFaces(Matrix matrix, Camera.Face face) {
        if (face != null) {
            RectF rect = new RectF(face.rect);
            // The caller's matrix maps the face rectangle into this view's coordinates in place.
            matrix.mapRect(rect);

            int viewSize ;
            if (rect.width()>rect.height())
                viewSize = (int)rect.width();
            else
                viewSize = (int)rect.height();
            // The frame is a square 1.5 times the longer side, moved up and left by a quarter of
            // that side. Example: a 200x160 rect at (100, 50) gives outerSize 100 and a 300 square
            // at margins (50, 0). The spinner is 300/6 = 50 square.
            outerSize = (int) (viewSize*0.5);
            viewSize+=outerSize;
            RelativeLayout.LayoutParams paramsL = new RelativeLayout.LayoutParams(viewSize/6,viewSize/6);
            paramsL.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoadingLayout.setLayoutParams(paramsL);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewSize, viewSize);
            params.leftMargin = (int)rect.left-outerSize/2;
            params.topMargin = (int)rect.top-outerSize/2;
            mFaceView.setLayoutParams(params);
            mFaceView.setVisibility(VISIBLE);

        } else
            mFaceView.setVisibility(INVISIBLE);

    }

    public void removeRect() {
        mFaceView.setVisibility(INVISIBLE);
        mLoadingLayout.setVisibility(INVISIBLE);
    }
    public void showLoading() {
        mLoadingLayout.setVisibility(VISIBLE);
    }
    private void initLoadingAnimation(){
        View faceRing1 = mFaceView.findViewById(R.id.face_ring1);
        View mLoadingView = mFaceView.findViewById(R.id.loading);
        Util.setLoadingAnimation(faceRing1,Util.getRandomTime(5,10),true);
        Util.setLoadingAnimation(mLoadingView,640,false);

    }
}
