package ch999.app.UI.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch999.app.UI.R;

import com.ch999.baseres.BaseActivity;

/**
 * 路由 Extras：逐行列出打开它时带的参数（键 = 值）
 */
public class ExtrasActivity extends BaseActivity {
    private LinearLayout mLlExtras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mLlExtras = (LinearLayout) findViewById(R.id.ll_extras);
    }

    @Override
    public void setUp() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            TextView textView = new TextView(context);
            textView.setText(key + " = " + extras.get(key));
            mLlExtras.addView(textView);
        }
    }

    @Override
    public void refreshView() {
    }
}
