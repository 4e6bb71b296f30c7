package ch999.app.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import ch999.app.UI.View.CityActivity;
import ch999.app.UI.View.MainActivity;

import com.ch999.cart.View.CartInfoFragment;
import com.ch999.commonUI.UITools;
import com.ch999.home.View.HomeFragment;
import com.ch999.product.View.fragment.ProductCategoryFragment;
import com.ch999.util.BaseInfo;

import config.PreferencesProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The launcher screen: its tabs, the back key, the guide pages, the splash ad, the permission overlay. */
@RunWith(AppRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        ShopServer.reset();
    }

    private static Fragment shown(Activity main, Class<?> cls) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.isHidden() ? null : f;
            }
        }
        return null;
    }

    private static void back(Activity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppScreens.pass(300);
    }

    @Test
    public void opensOnTheHomeTabSwitchesTabsAndGoesBackHome() throws Exception {
        AppScreens.returningUser();
        Activity main = AppScreens.launch();
        assertTrue(main.findViewById(R.id.radiogroup).isShown());
        assertTrue(shown(main, HomeFragment.class) != null);

        main.findViewById(R.id.ll_tab_2).performClick();
        AppScreens.pass(500);
        assertTrue(shown(main, ProductCategoryFragment.class) != null);
        assertTrue(shown(main, HomeFragment.class) == null);
        main.findViewById(R.id.ll_tab_4).performClick();
        AppScreens.pass(500);
        assertTrue(shown(main, CartInfoFragment.class) != null);

        back(main);
        assertTrue(shown(main, HomeFragment.class) != null);
        assertTrue(shown(main, CartInfoFragment.class) == null);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFirstStartShowsTheGuidePagesThenTheCityThenTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppScreens.pass(2000);
        MainActivity main = controller.get();
        ViewPager guide = (ViewPager) main.findViewById(R.id.ViewFlipper1);
        assertTrue(guide.isShown());
        assertEquals(3, guide.getAdapter().getCount());
        assertFalse(main.findViewById(R.id.btn_skip).isShown());

        guide.setCurrentItem(1, false);
        guide.setCurrentItem(2, false);
        AppScreens.pass(300);
        assertTrue(main.findViewById(R.id.btn_skip).isShown());
        assertEquals(1, PreferencesProcess.getVersionFlage(main, "VersionFlage", 0));
        // skipping the last page of a first install asks for the city
        main.findViewById(R.id.btn_skip).performClick();
        assertFalse(guide.isShown());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("9", asked.getStringExtra("key"));
        controller.pause();
        Activity city = Screens.start(asked);
        city.findViewById(R.id.tv_switch).performClick();
        Activity allCity = Screens.next();
        AppScreens.pass(1000);
        GridView hot = (GridView) allCity.findViewById(R.id.top_area);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        city.findViewById(R.id.ivReturn).performClick();
        assertTrue(city.isFinishing());

        // back on the main screen: the home tab of the chosen city, the city's cookie for the web pages
        controller.stop().restart().start().resume();
        AppScreens.pass(2000);
        Screens.until(() -> Screens.texts(main).contains("远航 X3 Pro 今日开售，门店同步到货"));
        assertTrue(shown(main, HomeFragment.class) != null);
        assertTrue(main.findViewById(R.id.main_content).isShown());
        assertEquals("五华区", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        assertTrue(Screens.texts(main).contains("远航 X3 Pro 今日开售，门店同步到货"));
        assertEquals("530102", UITools.getCookie(main, ".shop.example", "cityid"));
    }

    @Test
    public void theCitysSplashAdShowsUntilSkippedThenTheHome() throws Exception {
        AppScreens.returningUser();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityid", "520102");
        Activity main = AppScreens.launch();
        assertTrue(main.findViewById(R.id.iv_adv).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.main_content).getVisibility());

        main.findViewById(R.id.btn_skip).performClick();
        assertFalse(main.findViewById(R.id.iv_adv).isShown());
        AppScreens.pass(4000);
        assertTrue(main.findViewById(R.id.main_content).isShown());
    }

    @Test
    public void withoutPermissionsTheOverlayStaysUntilTheyAreGranted() throws Exception {
        PreferencesProcess.PutVersionFlage(RuntimeEnvironment.getApplication(), 1);
        Activity main = AppScreens.launch();
        View overlay = main.findViewById(R.id.bg_content);
        assertTrue(overlay.isShown());
        main.findViewById(R.id.btn_ok).performClick();
        AppScreens.pass(300);
        assertTrue(overlay.isShown());

        AppScreens.returningUser();
        main.findViewById(R.id.btn_ok).performClick();
        AppScreens.pass(1000);
        assertFalse(overlay.isShown());
        assertTrue(main.findViewById(R.id.radiogroup).isShown());
    }
}
