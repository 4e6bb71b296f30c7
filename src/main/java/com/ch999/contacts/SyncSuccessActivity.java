/*
 * A screen using the activity_syncsuccess layout, whose close button and detail text both just
 * finish the activity. findViewById registers this activity as the click listener for both views,
 * and onClick then dispatches on the view id. setUp and refreshView do nothing.
 */
package com.ch999.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;

public class SyncSuccessActivity extends BaseActivity implements View.OnClickListener {
    Button btClose;
    TextView tv_showDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syncsuccess);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        btClose = (Button) findViewById(R.id.bt_close);
        tv_showDetail = (TextView) findViewById(R.id.tv_showDetail);
        tv_showDetail.setOnClickListener(this);
        btClose.setOnClickListener(this);
    }

    @Override
    public void setUp() {
    }

    @Override
    public void refreshView() {
    }

    /**
     * Both ids lead to finish(), so a tap on either view closes the screen; taps on any other id
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_close) {
            finish();
        }
        if (view.getId() == R.id.tv_showDetail) {
            finish();
        }

    }
}
