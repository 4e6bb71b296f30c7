/*
 * Hosts the nearby-store screen. onCreate inflates the layout, registers with the Otto bus and
 * places a TopciNearByStoreFragment into R.id.container, giving it the launching intent's extras
 * as arguments. The registration is undone in onDestroy, so the two calls must stay paired. A bus
 * event with action 4096 closes the screen. A back press on a launch that carries the "shortcut"
 * extra opens the main route before normal back handling.
 */
package ch999.app.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import ch999.app.UI.R;

import com.ch999.baseres.BaseActivity;
import com.ch999.topic.View.fragment.TopciNearByStoreFragment;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * 附近门店
 */
@Router("City")
public class CityActivity extends BaseActivity {

    private Context mContext;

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        this.mContext = this;
        // onBusLisenter only receives events between this registration and the unregister in
        // onDestroy.
        BusProvider.getInstance().register(this);

        // If the intent has no extras, this is null and the fragment gets null arguments.
        Bundle bundle = getIntent().getExtras();
        TopciNearByStoreFragment fragment = new TopciNearByStoreFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Only tv_switch is handled: it routes to "AllCity" with the int 9 under "key". Other ids fall
     * through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key", 9);
                new MDRouters.Builder().build("AllCity").bind(bundle2).create(mContext).go();
                break;
        }
    }

    @Subscribe
    public void onBusLisenter(BusEvent event) {

        switch (event.getAction()) {
            // Any other action value is ignored.
            case 4096:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //判断是否是从快捷方式进来的
        if (getIntent().hasExtra("shortcut")) {
            // The main route is opened before super.onBackPressed finishes this activity, so a
            // shortcut launch lands on the main screen.
            ACRouters.open(mContext, RoutersAction.MAIN);
        }
        super.onBackPressed();
    }
}
