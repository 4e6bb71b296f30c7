package com.ch999.picker.imagepicker;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.R;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 从相册选图：网格显示手机里的图片，点选（最多 "count" 张，0 为不限），确定后以 "filepaths"（ArrayList&lt;String&gt;）返回
 */
public class ScanImageActivity extends AppCompatActivity implements MDToolbar.OnMenuClickListener {
    private MDToolbar mToolbar;
    private TextView mEmpty;
    private int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_scan_image);
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mEmpty = (TextView) findViewById(R.id.tv_empty);
        GridView grid = (GridView) findViewById(R.id.gv_images);
        mCount = getIntent().getIntExtra("count", 0);
        mToolbar.setBackTitle("取消");
        mToolbar.setMainTitle("选择图片");
        mToolbar.setOnMenuClickListener(this);
        updateRight(MyAdapter.mSelectedImage.size());
        List<String> images = loadImages();
        mEmpty.setVisibility(images.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        grid.setAdapter(new MyAdapter(this, images, R.layout.base_grid_item_image, "", mCount, new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer size) {
                updateRight(size);
            }
        }));
    }

    private void updateRight(int size) {
        mToolbar.setRightTitle(mCount > 0 ? "完成(" + size + "/" + mCount + ")" : "完成(" + size + ")");
    }

    private List<String> loadImages() {
        List<String> list = new ArrayList<>();
        if (!Tools.checkoutPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return list;
        }
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            c.close();
        }
        return list;
    }

    @Override
    public void onBackClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRigthClick() {
        Intent data = new Intent();
        data.putExtra("filepaths", new ArrayList<>(MyAdapter.mSelectedImage));
        setResult(RESULT_OK, data);
        finish();
    }
}
