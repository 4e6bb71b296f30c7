/*
 * Hosts the 求购 page. onCreate loads the layout, binds a title bar whose back image closes the
 * activity, and puts a QiuGouFragment into R.id.content. Start and stop are reported to
 * Statistics.
 */
package com.ch999.jishi.page.QiuGou;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.jishi.R;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * The activityrouter library opens this activity when any of these URLs is routed.
 */
@Router(value = {"https://lookfor","http://lookfor","https://m.shop.example/jishi/lookfor"})


public class QiuGouActivity extends BaseActivity implements MDToolbar.OnMenuClickListener {
    TextView top_tittle;
    ImageView top_back_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiugou_main);
        // This override is empty; the title views are bound in setUp instead.
        findViewById();
        setUp();

        // replace clears whatever fragment already sits in R.id.content, so a recreated activity
        // still shows one QiuGouFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,new QiuGouFragment()).commit();
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {
        top_back_img=(ImageView) findViewById(R.id.top_back_img);
        top_tittle =(TextView)findViewById(R.id.top_tittle);
        top_tittle.setText("求购专区");
        top_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        // The toolbar's back callback does the same as the back image: it closes the activity.
        finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call so Statistics sees each visible span of this activity.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
