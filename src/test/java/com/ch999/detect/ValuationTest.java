package com.ch999.detect;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.detect.View.activity.DetectWebView;
import com.ch999.detect.View.activity.JiXingSelectActivity;
import com.ch999.detect.View.activity.NewDetectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade-in valuation: the model chosen from the stand-in's list, its check items answered, the price the stand-in computes. */
@RunWith(AppRunner.class)
public class ValuationTest {

    @Before
    public void reset() throws Exception {
        ShopServer.reset();
        grantAll();
        // no model chosen on this phone yet
        com.ch999.detect.utils.SharePrefUtil.getInstance(RuntimeEnvironment.getApplication());
        com.ch999.detect.utils.SharePrefUtil.putString(com.ch999.detect.constant.SpType.KEY_PHONE_PID, null);
    }

    /** The user allows what the manifest asks for. */
    static void grantAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Keeps only the check items of these names (the stand-in values every model on its items). */
    static void onlyItems(String... names) {
        JSONArray attrs = ShopServer.table("recycleAttrs");
        attrs.removeIf(o -> !Arrays.asList(names).contains(((JSONObject) o).getString("tpname")));
    }

    /** Whether the check-up's dialog for that item shows (the detection thread asks for it when it gets there). */
    static boolean showing(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView shown = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tvTitle) : null;
        return shown != null && title.contentEquals(shown.getText());
    }

    /** Picks the row of the choice dialog the check-up shows for an item it cannot judge itself. */
    static void choose(String title, int row) {
        Screens.until(() -> showing(title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = dialog.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Screens.pump(800);
    }

    static void clickRow(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_root_view).performClick();
        Screens.pump(1500);
    }

    @Test
    public void aChosenModelIsValuedFromTheAnswers() throws Exception {
        onlyItems("开机情况", "外观成色", "存储容量");
        Activity main = Screens.route(null, "revaluation");
        Screens.click(main, "tv_bottom_again");
        // this phone's model is not known to the stand-in: the model list opens
        Activity select = Screens.awaitNext();
        assertTrue(select instanceof JiXingSelectActivity);
        assertTrue(Screens.texts(select).containsAll(Arrays.asList("苹果", "华为", "小米", "iPhone X", "iPhone 8")));
        clickRow((RecyclerView) Screens.find(select, "right_recycle"), 0);
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());

        // the main screen fetches the model's items and starts the check-up
        Activity detect = Screens.awaitNext();
        assertTrue(detect instanceof NewDetectActivity);
        choose("存储容量", 2);
        choose("外观成色", 1);
        assertTrue(Screens.texts(detect).containsAll(Arrays.asList("64G", "轻微划痕", "下一步")));

        Screens.click(detect, "tv_bottom_again");
        Activity page = Screens.awaitNext();
        assertTrue(page instanceof DetectWebView);
        String url = shadowOf((WebView) Screens.find(page, "webview")).getLastLoadedUrl();
        JSONObject valuation = ShopServer.find("valuations", "id", url.substring(url.indexOf("id=") + 3));
        // iPhone X 2300, a light scratch -150, 64G +300
        assertEquals(2450, valuation.getIntValue("price"));
        assertEquals("iPhone X", valuation.getString("pname"));
    }
}
