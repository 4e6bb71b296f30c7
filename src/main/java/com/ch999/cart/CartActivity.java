/*
 * Hosts the cart screen as one CartInfoFragment inside the cart_content_fragment container.
 * onCreate inflates the layout, then calls findViewById, setUp and loadData in that order. setUp
 * reuses a fragment already registered under the tag "CartActivityContentFragment" and otherwise
 * creates a new one from the launching intent's extras.
 */
package com.ch999.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.cart.View.CartInfoFragment;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Module;

@Module("cart")
public class CartActivity extends BaseActivity{

    LinearLayout mCartContentFragmentContainer;
    FragmentManager mFragmentManager;
    CartInfoFragment mCartContentFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        findViewById();
        setUp();
        loadData();
    }

    @Override
    public void findViewById() {

        mCartContentFragmentContainer = (LinearLayout)findViewById(R.id.cart_content_fragment);

    }

    @Override
    public void setUp() {

        mFragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag first keeps a restored instance from being joined by a
        // second copy. The early return leaves that instance and its original arguments as they
        // are.
        mCartContentFragment = (CartInfoFragment) mFragmentManager.findFragmentByTag("CartActivityContentFragment");
        if (mCartContentFragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        mCartContentFragment = new CartInfoFragment();
        // The new fragment receives the launching intent's extras unchanged as its arguments, so
        // the extras this activity was started with reach the fragment.
        mCartContentFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.cart_content_fragment, mCartContentFragment, "CartActivityContentFragment").commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports each stop of this screen to the shared Statistics instance.
        Statistics.getInstance().onStop(this);
    }
}
