package com.gardevex.mylib.utils;

import android.app.Application;

import com.ch999.baseres.BaseAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testutil.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The file cache keeps values by key until their time runs out; coordinates convert between datums. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class ACacheTest {

    @Test
    public void valuesLastUntilTheirTimeRunsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ACache.get(app).put("login", "true");
        ACache.get(app).put("login_cache", "true", 0);
        Thread.sleep(10);
        assertEquals("true", ACache.get(app).getAsString("login"));
        assertNull(ACache.get(app).getAsString("login_cache"));
        ACache.get(app).remove("login");
        assertNull(ACache.get(app).getAsString("login"));
    }

    @Test
    public void valuesAreStoredAgainAfterTheCacheIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        ACache.get(app).put("tags", "a");
        FileUtil.cleanInternalCache(app);
        ACache.get(app).put("tags", "b");
        assertEquals("b", ACache.get(app).getAsString("tags"));
    }

    @Test
    public void gpsConvertsToTheMapDatumAndBack() {
        Gps gcj = PositionUtil.gps84_To_Gcj02(25.04, 102.71);
        // the map datum is shifted by a few hundred metres inside China
        assertEquals(25.04, gcj.getWgLat(), 0.01);
        assertTrue(Math.abs(gcj.getWgLon() - 102.71) > 0.001);
        Gps bd = PositionUtil.gcj02_To_Bd09(gcj.getWgLat(), gcj.getWgLon());
        Gps back = PositionUtil.bd09_To_Gps84(bd.getWgLat(), bd.getWgLon());
        assertEquals(25.04, back.getWgLat(), 1e-4);
        assertEquals(102.71, back.getWgLon(), 1e-4);
    }
}
