package com.ch999.statistics;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ch999.baseres.BaseAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ShopServer;
import testutil.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recorded click is uploaded to the statistics server and leaves the local store. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class StatisticsTest {

    /** The server's uploads, read through List (its fastjson classes are not the sandbox's). */
    private static java.util.List<?> behaviors() throws Exception {
        return (java.util.List<?>) ShopServer.class.getMethod("table", String.class).invoke(null, "behaviors");
    }

    @Test
    public void aClickIsUploadedAndRemovedFromTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = behaviors().size();
        Statistics.getInstance().init(app).setUserId("42");
        Statistics.getInstance().recordClickView(app, "APP分享");
        StatisticsStore store = new StatisticsStore(app);
        for (int i = 0; i < 100 && (behaviors().size() == before || !store.isEmptyConnections()); i++) {
            Thread.sleep(50);
        }
        assertTrue(behaviors().size() > before);
        assertTrue(String.valueOf(behaviors().get(behaviors().size() - 1)).contains("APP分享"));
        assertTrue(store.isEmptyConnections());
    }

    @Test
    public void initOnAWifiOnlyTabletReadsItsNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Statistics.getInstance().init(app);
        assertEquals("wifi", Statistics.NetWorkType);
    }
}
