package com.ch999.product;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ShopServer;

import static org.junit.Assert.assertEquals;

/** The rules of the product stand-in the screens rest on: list filters and sorting, buying, notices. */
public class ProductApiTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String base;

    @BeforeClass
    public static void start() {
        base = ShopServer.start();
    }

    @Before
    public void reset() {
        ShopServer.reset();
    }

    private static JSONObject call(String path, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url(base + path).header("Authorization", "k1001-7d2f9c41");
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        return JSON.parseObject(HTTP.newCall(request.build()).execute().body().string());
    }

    private static List<String> names(JSONObject answer) {
        List<String> names = new ArrayList<>();
        for (Object p : answer.getJSONObject("data").getJSONObject("product").getJSONArray("list")) {
            names.add(((JSONObject) p).getString("name"));
        }
        return names;
    }

    @Test
    public void listSlotsPickBrandAndPriceAndSort() throws Exception {
        // category 1, 品牌 青禾 (2), no colour or version, 价格 group none; sort by price, falling; 1000-2000
        assertEquals(Arrays.asList("青禾 Note 7 Pro 8GB+128GB 湖光蓝", "青禾 Note 7 6GB+64GB 湖光蓝"),
                names(call("/web/api/products/v1?coll=1-2-0-0-0-1-0-1000_2000&page=1")));
        // a keyword, the first page of six, best sellers first
        JSONObject found = call("/web/api/products/v1?keyword=星耀&coll=0-0-0-0-0-3-0-0_0&page=1");
        assertEquals("星耀 S10 8GB+128GB 曜石黑", names(found).get(0));
        assertEquals(2, found.getJSONObject("data").getJSONObject("product").getIntValue("totalPage"));
    }

    @Test
    public void buyingKeepsToStockAndLimits() throws Exception {
        assertEquals("商品已售罄", call("/web/api/tmpBasket/buy/v1", "ppid", "10014", "count", "1").getString("userMsg"));
        assertEquals("该商品每人限购2件", call("/web/api/tmpBasket/buy/v1", "ppid", "10004", "count", "3").getString("userMsg"));
        JSONObject first = call("/web/api/tmpBasket/buy/v1", "ppid", "10004", "count", "1");
        JSONObject second = call("/web/api/tmpBasket/buy/v1", "ppid", "10004", "count", "1");
        assertEquals(first.getString("data"), second.getString("data"));
        assertEquals(2, ShopServer.find("carts", "ppid", 10004).getIntValue("count"));
        assertEquals("该商品每人限购2件", call("/web/api/tmpBasket/buy/v1", "ppid", "10004", "count", "1").getString("userMsg"));
    }

    @Test
    public void noticesAreTakenOncePerPhone() throws Exception {
        assertEquals("商品有货，可直接购买", call("/web/api/products/cargoNotice/v1", "ppid", "10001", "type", "2").getString("userMsg"));
        assertEquals(0, call("/web/api/products/cargoNotice/v1", "ppid", "10014", "type", "2").getIntValue("code"));
        assertEquals("13800000001", ShopServer.find("stockNotices", "ppid", 10014).getString("phone"));
        assertEquals("您已订阅过该商品的到货通知", call("/web/api/products/cargoNotice/v1", "ppid", "10014", "type", "0",
                "phone", "13800000001").getString("userMsg"));
        assertEquals("期望价格需低于当前价格", call("/web/api/products/priceReduction/v1", "ppid", "10001", "price", "2999",
                "type", "0", "phone", "13800000002").getString("userMsg"));
    }

    @Test
    public void commentKindsCountByStarsAndPictures() throws Exception {
        JSONArray label = call("/web/api/nc/products/proComments/v1?productId=1001&type=4&page=1&pageSize=20")
                .getJSONObject("data").getJSONArray("label");
        List<Integer> totals = new ArrayList<>();
        for (Object l : label) {
            totals.add(((JSONObject) l).getIntValue("total"));
        }
        assertEquals(Arrays.asList(4, 2, 1, 1, 2), totals);
        assertEquals("缺少商品", call("/web/api/nc/products/proComments/v1?type=1&page=1").getString("userMsg"));
    }
}
