package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in endpoints of the app module (main screen, city page): the splash ad of a city, the
 * version check, the stores near a position or else the city's best sellers. Seed: seed/app.json
 * (splashAds, appVersion); reads the topic part's stores/areas and the product part's products.
 */
public final class AppApi {

    private AppApi() {
    }

    public static void register() {
        // splash ad of the city: {imagePath (ending "size=W,H" when known), link}; a refusal when the city has none
        ShopServer.on("/web/api/adv/splash/v1", req -> {
            JSONObject ad = ShopServer.find("splashAds", "cityId", req.param("cityId", "0"));
            return ad == null ? ShopServer.fail("暂无启动广告") : ShopServer.ok(ad);
        });
        // version check (MyHttp's base URL with act=GetVersion): the latest release, and whether the
        // client (User-Agent "<name>/<versionName>/Android") is older
        ShopServer.on("/app/2_0/ProductSearch.aspx?act=GetVersion", req -> {
            JSONObject v = ShopServer.record("appVersion").clone();
            String[] agent = String.valueOf(req.header("User-Agent")).split("/");
            v.put("needUpdate", agent.length > 1 && older(agent[1], v.getString("versionName")));
            JSONObject o = new JSONObject(true);
            o.put("stats", 1);
            o.put("msg", "");
            o.put("data", v);
            return o;
        });
        // city page: stores within 50 km of the position (nearest first, at most 3), else the best
        // sellers: {near_store_list: [{id, name, picture, distance}], rank_product_list: [{name, price, imagePath, url}]}
        ShopServer.on("/web/api/stores/nearby/v1", req -> {
            JSONArray stores = new JSONArray();
            double lat = req.doubleParam("lat", Double.NaN);
            if (!Double.isNaN(lat) && lat != 0) {
                for (JSONObject s : TopicApi.storesNear(lat, req.doubleParam("lng", 0))) {
                    if (s.getDoubleValue("km") <= 50 && stores.size() < 3) {
                        stores.add(s);
                    }
                }
            }
            List<Object> ranked = new ArrayList<>(ShopServer.table("products"));
            ranked.sort(Comparator.comparingInt(p -> -((JSONObject) p).getIntValue("sales")));
            JSONArray products = new JSONArray();
            for (Object o : ShopServer.page(ranked, 1, 6)) {
                JSONObject p = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                item.put("ppid", p.get("ppid"));
                item.put("name", p.get("name"));
                item.put("price", p.get("price"));
                item.put("imagePath", p.get("imagePath"));
                item.put("url", "https://m.shop.example/product/" + p.get("ppid"));
                products.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("near_store_list", stores);
            data.put("rank_product_list", stores.isEmpty() ? products : new JSONArray());
            return ShopServer.ok(data);
        });
    }

    private static boolean older(String have, String latest) {
        String[] a = have.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
