package com.ch999.user;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.ch999.user.View.BatteryHealthActivity;
import com.ch999.user.View.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Battery health, opened from the my-account tab: the phone's battery state, and the measuring service. */
@RunWith(AppRunner.class)
public class BatteryHealthTest {

    @Test
    public void showsTheBatteryAndStartsMeasuring() throws Exception {
        Users.signIn();
        // the phone's battery, as the system keeps it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900));
        Activity tab = UserCenterTest.showTab();
        View item = UserCenterTest.withText(tab.getWindow().getDecorView(), "电池健康");
        ((View) item.getParent().getParent()).performClick();
        Activity battery = Screens.next();

        assertEquals(BatteryHealthActivity.class, battery.getClass());
        List<String> texts = Screens.texts(battery);
        assertTrue(texts.contains("3.9V"));
        assertTrue(texts.contains("未充电"));
        assertEquals(BatteryService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
