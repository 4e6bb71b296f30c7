package com.ch999.detect.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.dialog.SelectParmsDialog;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.utils.CommUtils;
import com.ch999.util.StatusBarUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.List;

/**
 * Runs a screen colour test. It shows a white, a black and a blue full-screen colour in turn, each
 * with its own caption and a matching status bar colour. onCreate needs findView before
 * onChangeColorText, which writes to tvColorText and rlColor. Each call of onChangeColorText
 * advances num, and the call after the third colour posts a success event and finishes.
 */
@Router("screenView")
public class ScreenActivityApp extends AppCompatActivity implements View.OnClickListener {


    private SelectParmsDialog mScreenSelectDialog;
    private List<GoodsBjgz.AttrBean> mAttrBeen;
    private int posation;
    RelativeLayout activityMain;
    /**
     * colors and texts are parallel arrays of length 3, which matches the num > 2 end test.
     */
    int[] colors = {R.color.white, R.color.black, R.color.blue};
    int[] texts = {R.string.screen_text_0, R.string.screen_text_1, R.string.screen_text_2};
    TextView tvColorText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);
        initView();
        findView();
        // Sets an initial status bar colour, which onChangeColorText replaces straight away.
        StatusBarUtil.setColor(this, getResources().getColor(com.ch999.baseres.R.color.es_w),0);
        onChangeColorText();
    }

    RelativeLayout rlColor;

    public void initView() {
        mAttrBeen = CommUtils.mPhoneAttr;
        Intent intent = getIntent();
        // Starts the sequence at the first colour.
        num=0;
    }

    public  void setTitel (TextView tvTitle){
        String titleName = tvTitle.getText().toString();
        // Appends the one-based position and the total, for example posation 0 with
        // CommUtils.mAttrSize 5 turns "Screen" into "Screen1/5".
        titleName=titleName+(posation+1)+"/"+ CommUtils.mAttrSize;
        tvTitle.setText(titleName);
    }
    public int num=0;
    public void onChangeColorText() {
        // Trace: onCreate shows index 0 and sets num to 1; two more calls show indexes 1 and 2 and
        // leave num at 3; the next call takes this branch.
        if(num>2){
            BusEvent busEvent = new BusEvent();
            busEvent.setAction(NewDetectActivity.BUSACTION_SCREENDETECT_SUCCESS);
            BusProvider.getInstance().post(busEvent);
            finish();
        }else{
            tvColorText.setText(texts[num]);
            rlColor.setBackgroundResource(colors[num]);
            StatusBarUtil.setColor(this, getResources().getColor(colors[num]),0);
            num++;}
    }
    private void isStartContineDetect() {
        // Only when the "action" extra is true does it ask CommUtils for the next detection screen
        // at posation + 1, and it starts that screen only if one is returned.
        boolean isAction = getIntent().getBooleanExtra("action", false);
        if (isAction) {
            Intent intent = CommUtils.getInstance().getAutoDetectActivityIntent(this, posation+ 1);
            if(intent!=null){
            startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only a click on the colour area advances the sequence.
        if (v.getId() == R.id.rl_color) {
            onChangeColorText();
        }
    }



    public void findView() {
        activityMain = (RelativeLayout) findViewById(R.id.activity_main);
        tvColorText = (TextView) findViewById(R.id.tv_color_text);
        rlColor = (RelativeLayout) findViewById(R.id.rl_color);
    }
}
