package ch999.app.UI.View;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import ch999.app.UI.R;

import com.ch999.baseres.BaseActivity;
import com.ch999.order.View.OrderEvaluateFragment;
import com.ch999.topic.View.fragment.TopciNearByStoreFragment;
import com.ch999.topic.View.fragment.TopicRechargeFragmentNew;
import com.ch999.topic.View.fragment.TopicUnusualToCampFragment;
import com.github.mzule.activityrouter.router.Routers;

/**
 * 以页面（Fragment）打开的链接（RoutersAction.FRAGMENT）：门店、专题、充值、订单评价；链接的参数交给页面
 */
public class LoadFragment extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_fragment);
        if (savedInstanceState == null) {
            Fragment fragment = getFragment(getIntent().getStringExtra(Routers.KEY_RAW_URL));
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private Fragment getFragment(String url) {
        String path = url == null ? "" : Uri.parse(url).getPath();
        if (path.startsWith("/hottopic")) {
            return new TopicUnusualToCampFragment();
        } else if (path.startsWith("/operator/Recharge")) {
            return new TopicRechargeFragmentNew();
        } else if (path.startsWith("/user/guestComments.aspx")) {
            return new OrderEvaluateFragment();
        }
        return new TopciNearByStoreFragment();
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setUp() {
    }

    @Override
    public void refreshView() {
    }
}
