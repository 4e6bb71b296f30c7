package com.ch999.detect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.detect.View.activity.CommerActivity;
import com.ch999.detect.View.activity.NewDetectActivity;
import com.ch999.detect.View.activity.OnTouchActivty;
import com.ch999.detect.constant.SpType;
import com.ch999.detect.mode.DetctControl;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.utils.SharePrefUtil;
import com.ch999.detect.utils.ShellUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The phone check-up on the phone Robolectric gives: no flash, no camera, no fingerprint sensor, a microphone that records. */
@RunWith(AppRunner.class)
public class CheckupTest {

    @Before
    public void reset() throws Exception {
        ShopServer.reset();
        ValuationTest.grantAll();
    }

    /**
     * Starts the check-up as the valuation screen does, with the items the stand-in gives the chosen
     * model (iPhone 8). A phone hands the started screen its own copy of the items; the sandbox would
     * hand it the valuation screen's list, which that screen then changes, so the copy is made here.
     */
    private static Activity startCheckup(String... items) throws Exception {
        ValuationTest.onlyItems(items);
        Context app = RuntimeEnvironment.getApplication();
        SharePrefUtil.getInstance(app);
        SharePrefUtil.putString(SpType.KEY_PHONE_PID, "102");
        final GoodsBjgz[] bjgz = new GoodsBjgz[1];
        DetctControl.getPhoneData(app, "x", new DetctControl.JiXinDataResponse() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onSucc(Object response) {
                bjgz[0] = (GoodsBjgz) response;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // the stand-in's answer, however busy the machine
        Screens.until(() -> bjgz[0] != null);
        Intent intent = new Intent(app, NewDetectActivity.class).putExtra("bjgz", bjgz[0]).putExtra("isAPP", false);
        return Screens.start(intent);
    }

    /** The state the list shows for the item at that row (bound afresh, wherever the list has scrolled to). */
    @SuppressWarnings("unchecked")
    private static String status(Activity detect, int row) {
        RecyclerView list = (RecyclerView) Screens.find(detect, "recyView");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(R.id.tvStats)).getText().toString();
    }

    @Test
    public void eachCheckRunsOnTheDeviceItHasAndTheResultIsValued() throws Exception {
        Activity detect = startCheckup("闪光灯", "麦克风", "摄像功能", "触摸功能", "扬声器", "指纹");
        // no flash: nothing to fail; the microphone records (the detection thread goes item by item)
        Screens.until(() -> !"未检测".equals(status(detect, 1)));
        assertEquals("正常", status(detect, 0));
        assertEquals("正常", status(detect, 1));
        // the camera screen finds no camera on either side and reports the check passed
        Activity camera = Screens.awaitNext();
        assertTrue(String.valueOf(camera), camera instanceof CommerActivity);
        Screens.until(() -> !"未检测".equals(status(detect, 2)));
        assertEquals("正常", status(detect, 2));

        // touch: the dialog opens the touch screen; its warning button reports cells that stay dark
        Screens.until(() -> ValuationTest.showing("触摸功能"));
        Screens.click(detect, "tv_check_ontouch");
        Activity touch = Screens.next();
        assertTrue(touch instanceof OnTouchActivty);
        Screens.click(touch, "btn_warning");
        assertEquals("不正常", status(detect, 3));

        // loudspeaker: a wrong number typed is a failed check
        Screens.until(() -> ValuationTest.showing("扬声器"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("扬声器", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) Screens.find(detect, "et")).setText("x");
        Screens.click(detect, "tvOk");
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals("不正常", status(detect, 4));

        // no fingerprint hardware: the user says what the phone has
        ValuationTest.choose("指纹", 2);
        assertEquals("无指纹功能", status(detect, 5));
        assertTrue(Screens.texts(detect).contains("下一步"));

        Screens.click(detect, "tv_bottom_again");
        Activity page = Screens.awaitNext();
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) Screens.find(page, "webview")).getLastLoadedUrl();
        // iPhone 8 1400, touch -400, loudspeaker -120
        assertEquals(880, ShopServer.find("valuations", "id", url.substring(url.indexOf("id=") + 3)).getIntValue("price"));
    }

    @Test
    public void aShellCommandWithMoreOutputThanAPipeHoldsEnds() throws Exception {
        // some 200 KB on each output
        String command = "i=0; while [ $i -lt 20000 ]; do echo line$i; echo error$i >&2; i=$((i+1)); done";
        ExecutorService shell = Executors.newSingleThreadExecutor();
        try {
            ShellUtils.CommandResult out = shell.submit(() -> ShellUtils.execCmd(command, false)).get(30, TimeUnit.SECONDS);
            assertEquals(0, out.result);
            assertTrue(out.successMsg.startsWith("line0line1") && out.successMsg.endsWith("line19999"));
            assertTrue(out.errorMsg.startsWith("error0error1") && out.errorMsg.endsWith("error19999"));
            out = shell.submit(() -> ShellUtils.execCmd(command, false, false)).get(30, TimeUnit.SECONDS);
            assertEquals(0, out.result);
        } finally {
            shell.shutdownNow();
        }
    }
}
