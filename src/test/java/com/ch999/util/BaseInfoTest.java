package com.ch999.util;

import android.app.Application;

import com.ch999.baseres.BaseAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import config.PreferencesProcess;
import rx.functions.Action1;
import testutil.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signed-in user, city and device UUID that every request carries. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class BaseInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updatesAreKeptByKeyAndSurviveANewInstance() {
        BaseInfo info = BaseInfo.getInstance(app);
        info.update("userid", "42");
        info.update("signTicket", "tk");
        info.update("cityid", "530");
        info.update("lat", "25.04");
        info.update("userface", "http://img/a.png");
        info.update("POPUP", "true");

        BaseData d = info.getInfo();
        assertEquals("42", d.getUserId());
        assertEquals("tk", d.getSignTicket());
        assertEquals(530, d.getCityId());
        assertEquals(25.04, d.getLat(), 1e-9);
        assertEquals("http://img/a.png", d.getFaceUrl());
        assertTrue(d.isPopup());
        // the same values come back from storage, and PreferencesProcess reads the same state
        BaseData again = ReflectFresh.fresh(app).getInfo();
        assertEquals("42", again.getUserId());
        assertEquals("42", PreferencesProcess.preGetUserid(app));
        assertEquals("530", PreferencesProcess.preGetCountyid(app));
    }

    @Test
    public void logoutClearsTheUserButKeepsUuidAndCity() {
        BaseInfo info = BaseInfo.getInstance(app);
        info.saveUUID();
        String uuid = info.getInfo().getUUID();
        assertNotNull(uuid);
        info.update("userid", "42");
        info.update("authorization", "key");
        info.update("cityid", "530");
        info.clearUserInfo();

        assertNull(info.getInfo().getUserId());
        assertNull(info.getInfo().getAuthorization());
        assertEquals(530, info.getInfo().getCityId());
        info.saveUUID();
        assertEquals(uuid, info.getInfo().getUUID());
    }

    @Test
    public void checkLoginEmitsOnlyForASignedInUser() {
        final List<Boolean> got = new ArrayList<>();
        Action1<Boolean> collect = new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                got.add(b);
            }
        };
        BaseInfo info = BaseInfo.getInstance(app);
        info.checkLogin().subscribe(collect);
        assertTrue(got.isEmpty());
        assertFalse(info.isLogin());
        info.update("userid", "7");
        info.checkLogin().subscribe(collect);
        assertEquals("[true]", got.toString());
    }

    /** A BaseInfo read back from storage, as after a restart. */
    static class ReflectFresh {
        static BaseInfo fresh(Application app) {
            try {
                java.lang.reflect.Field f = BaseInfo.class.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return BaseInfo.getInstance(app);
        }
    }
}
