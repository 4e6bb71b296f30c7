/*
 * A router-mapped activity that only hosts ShopPositionIntroduceFragment in R.id.content; its base
 * hooks are empty and onCreate does not call them.
 */
package com.ch999.topic;

import android.os.Bundle;

import com.ch999.baseres.BaseActivity;
import com.ch999.topic.View.fragment.ShopPositionIntroduceFragment;
import com.github.mzule.activityrouter.annotation.Router;

@Router("https://m.shop.example/store/shopdetail.aspx")
public class ShopPositionIntroduceActivity extends BaseActivity{
    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shoppositionactivity);
        // replace leaves exactly one fragment in the container, and a fresh one is added on each
        // onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,new ShopPositionIntroduceFragment()).commit();

    }
}
