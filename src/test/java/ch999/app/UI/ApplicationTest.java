package ch999.app.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.ch999.util.BaseInfo;
import com.gardevex.baselib.http.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import testutil.AppRunner;

/** The application's start: its HTTP client sends every request to the stand-in with the app's headers. */
@RunWith(AppRunner.class)
public class ApplicationTest {

    @Test
    public void theClientCarriesTheDevicesHeadersUnlessTheRequestHasItsOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PririlixApplication);
        // the application sets up on its own thread; the UUID is saved once the client is in place
        for (int i = 0; i < 100 && BaseInfo.getInstance(app).getInfo().getUUID() == null; i++) {
            Thread.sleep(50);
        }
        String uuid = BaseInfo.getInstance(app).getInfo().getUUID();

        Response response = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder()
                .url("https://m.shop.example/web/api/phoneDevices/add/v1?imei=A1").build()).execute();
        assertEquals(0, JSONObject.parseObject(response.body().string()).getIntValue("code"));
        JSONObject device = ShopServer.find("devices", "imei", "A1");
        assertEquals(uuid, device.getString("uuid"));

        OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().header("UUID", "own")
                .url("https://m.shop.example/web/api/phoneDevices/add/v1?imei=A2").build()).execute().close();
        assertEquals("own", ShopServer.find("devices", "imei", "A2").getString("uuid"));
    }
}
