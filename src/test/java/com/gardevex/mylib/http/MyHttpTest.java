package com.gardevex.mylib.http;

import com.ch999.baseres.BaseAppliction;
import com.gardevex.mylib.http.cookie.AddCookiesInterceptor;
import com.gardevex.mylib.http.cookie.ReceivedCookiesInterceptor;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.http.iface.DownLoadHandler;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ResultCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The HTTP layer: what a request carries to the backend and how the answer's envelope reaches the handler. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class MyHttpTest {
    static final List<ShopServer.Req> seen = new ArrayList<>();

    public static class Item {
        String title;
        int count;
    }

    @BeforeClass
    public static void routes() {
        ShopServer.on("/test/base/item", req -> {
            seen.add(req);
            // answers as text: the sandbox's fastjson classes are not the server's
            if (req.param("name") == null) {
                return "{\"code\":5000,\"userMsg\":\"缺少名称\",\"data\":null}";
            }
            return "{\"code\":0,\"userMsg\":\"\",\"data\":{\"title\":\"" + req.param("name")
                    + "\",\"count\":" + req.intParam("cityid", 0) + "}}";
        });
    }

    /** Collects what one call hands to its handler. */
    static class Result extends ObjectHandler<Item> {
        final List<String> events = new ArrayList<>();
        Item item;

        Result() {
            super("data");
        }

        @Override
        public void onSuccess(int code, Item response) {
            events.add("success");
            item = response;
        }

        @Override
        public void onCaceh(Item response) {
            events.add("cache:" + response.title);
        }

        @Override
        public void onFailur(String msg, Exception e) {
            events.add("fail:" + msg);
        }
    }

    private static Result get(RequestParams params) {
        Result r = new Result();
        MyHttp.get("https://m.shop.example/test/base/item", params, r);
        for (int i = 0; i < 100 && !r.events.contains("success") && !r.events.toString().contains("fail"); i++) {
            Screens.pump(50);
        }
        return r;
    }

    @Test
    public void getSendsParamsHeadersAndCookieToTheBackendAndParsesTheDataField() {
        RequestParams params = new RequestParams();
        params.put("name", "a b");
        params.put("cityid", 530);
        params.addHeader("UUID", "u-1");
        params.setCookie("cityid=530");
        Result r = get(params);

        assertEquals("a b", r.item.title);
        assertEquals(530, r.item.count);
        ShopServer.Req req = seen.get(seen.size() - 1);
        assertEquals("m.shop.example", req.host);
        assertEquals("/test/base/item", req.path);
        assertEquals("u-1", req.header("UUID"));
        assertEquals("530", req.cookie("cityid"));
    }

    @Test
    public void aRefusalReachesOnFailurWithTheUserMessageAndIsNotCached() {
        Result r = get(new RequestParams());
        assertEquals("[fail:缺少名称]", r.events.toString());
        assertNull(r.item);
    }

    @Test
    public void aRepeatedRequestIsAnsweredFromTheCacheFirst() {
        RequestParams params = new RequestParams();
        params.put("name", "cached");
        get(params);
        Result again = get(params);
        assertTrue(again.events.toString(), again.events.contains("cache:cached"));
        assertTrue(again.events.contains("success"));
    }

    @Test
    public void theChainedClientParsesTheEnvelopeIntoTheCallbackType() {
        final List<Object> got = new ArrayList<>();
        new OkHttpUtils().get().url("https://m.shop.example/test/base/item").param("name", "chain").param("cityid", 7)
                .build().execute(new ResultCallback<Item>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        got.add(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object response, int id) {
                        got.add(response);
                    }
                });
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Screens.pump(50);
        }
        Item item = (Item) got.get(0);
        assertEquals("chain", item.title);
        assertEquals(7, item.count);
    }

    @Test
    public void theChainedClientTakesASuccessWithoutUserMsg() {
        ShopServer.on("/test/base/plain", req -> "{\"code\":0,\"data\":{\"title\":\"plain\",\"count\":3}}");
        final List<Object> got = new ArrayList<>();
        new OkHttpUtils().get().url("https://m.shop.example/test/base/plain").build()
                .execute(new ResultCallback<Item>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        got.add(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object response, int id) {
                        got.add(response);
                    }
                });
        Screens.until(() -> !got.isEmpty());
        assertTrue(got.toString(), got.get(0) instanceof Item && "plain".equals(((Item) got.get(0)).title));
    }

    @Test
    public void aTextRequestAnsweredWithAnErrorStatusReachesOnFailure() {
        final List<String> got = new ArrayList<>();
        MyHttp.get("https://m.shop.example/test/base/missing", new RequestParams(), new TextHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                got.add("success:" + response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                got.add("fail");
            }
        });
        Screens.until(() -> !got.isEmpty());
        assertEquals("[fail]", got.toString());
    }

    @Test
    public void aRefusalWithAnEmptyUserMsgReachesOnFailurWithItsMsg() {
        ShopServer.on("/test/base/refused", req -> "{\"code\":5000,\"userMsg\":\"\",\"msg\":\"已下架\",\"data\":null}");
        Result r = new Result();
        MyHttp.get("https://m.shop.example/test/base/refused", new RequestParams(), r);
        Screens.until(() -> !r.events.isEmpty());
        assertEquals("[fail:已下架]", r.events.toString());
    }

    @Test
    public void aDownloadAnsweredWithAnErrorStatusFails() {
        final List<String> got = new CopyOnWriteArrayList<>();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.json");
        MyHttp.download("https://m.shop.example/test/base/missing", file.getPath(), new DownLoadHandler() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String path) {
                got.add("success");
            }

            @Override
            public void onFailure(Throwable error) {
                got.add("fail");
            }
        });
        Screens.until(() -> !got.isEmpty());
        assertEquals("[fail]", got.toString());
    }

    @Test
    public void receivedCookiesAreSentWithLaterRequests() throws Exception {
        final List<String> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReceivedCookiesInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(new AddCookiesInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    sent.add(String.valueOf(chain.request().header("Cookie")));
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .addHeader("Set-Cookie", "Authorization=t1; Path=/").addHeader("Set-Cookie", "old=; Path=/")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                }).build();
        Request request = new Request.Builder().url("https://m.shop.example/a").header("Cookie", "old=1; cityid=5").build();
        client.newCall(request).execute().close();
        client.newCall(new Request.Builder().url("https://m.shop.example/b").build()).execute().close();

        assertEquals("old=1; cityid=5", sent.get(0));
        assertEquals("Authorization=t1", sent.get(1));
    }
}
