package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in endpoints of the home part: the home floors of a label (tab) and page, the "guess /
 * recommend / optimize" lists, the user summary of the home header, the device registration.
 * Seed: seed/home.json (homeLabels, tabbars, banners, service, devices); reads products, news,
 * carts, messages and users.
 */
public final class HomeApi {

    private static final int PRODUCTS_PER_PAGE = 4;

    private HomeApi() {
    }

    public static void register() {
        // {code, data: {label: [{id, title, cache}], tabBar: [{id, title, link, imagePath: [off, on]}],
        //  container: {floor: [{type, floorStyleId, level, hasInterval, content}], currentPage, totalPage},
        //  float: {}, popUp: {}}}
        // label "" or "home": banners of the city (type 1), news ticker (12), best sellers (3), guess (10);
        // a category id: that category's products, PRODUCTS_PER_PAGE a page (type 3)
        ShopServer.on("/web/api/floors/v1", req -> {
            String label = req.param("label", "home");
            int page = Math.max(1, req.intParam("page", 1));
            JSONArray floors = new JSONArray();
            int totalPage = 1;
            if ("home".equals(label)) {
                int city = req.intParam("cityId", 0);
                JSONArray banners = new JSONArray();
                for (Object o : ShopServer.table("banners")) {
                    JSONObject b = (JSONObject) o;
                    if (b.getIntValue("cityId") == 0 || b.getIntValue("cityId") == city) {
                        banners.add(b);
                    }
                }
                floors.add(floor(1, banners));
                JSONArray news = new JSONArray();
                for (Object o : ShopServer.page(ShopServer.table("news"), 1, 5)) {
                    JSONObject n = (JSONObject) o;
                    JSONObject item = new JSONObject(true);
                    item.put("id", n.get("id"));
                    item.put("tag", n.get("tag"));
                    item.put("title", n.get("title"));
                    item.put("picture", n.get("picture"));
                    item.put("link", "https://m.shop.example/news/" + n.get("id") + ".html");
                    news.add(item);
                }
                floors.add(floor(12, news));
                floors.add(floor(3, cards(ShopServer.page(bySales(), 1, PRODUCTS_PER_PAGE))));
                floors.add(floor(10, cards(guess(req))));
            } else {
                List<JSONObject> products = ProductApi.inCategory(parse(label));
                totalPage = Math.max(1, (products.size() + PRODUCTS_PER_PAGE - 1) / PRODUCTS_PER_PAGE);
                floors.add(floor(3, cards(ShopServer.page(products, page, PRODUCTS_PER_PAGE))));
            }
            JSONObject container = new JSONObject(true);
            container.put("floor", floors);
            container.put("currentPage", page);
            container.put("totalPage", totalPage);
            JSONObject data = new JSONObject(true);
            data.put("label", ShopServer.table("homeLabels"));
            data.put("tabBar", ShopServer.table("tabbars"));
            data.put("container", container);
            data.put("float", new JSONObject());
            data.put("popUp", new JSONObject());
            return ShopServer.ok(data);
        });
        // {guess, recommend, optimize: [product card], rushToday: []}
        ShopServer.on("/web/api/floors/specialEnjoy/v1", req -> {
            List<Object> byDiscount = new ArrayList<>(ShopServer.table("products"));
            byDiscount.sort(Comparator.comparingDouble(p -> ((JSONObject) p).getDoubleValue("price") - ((JSONObject) p).getDoubleValue("marketPrice")));
            JSONObject data = new JSONObject(true);
            data.put("guess", cards(guess(req)));
            data.put("recommend", cards(ShopServer.page(bySales(), 1, PRODUCTS_PER_PAGE)));
            data.put("optimize", cards(ShopServer.page(byDiscount, 1, PRODUCTS_PER_PAGE)));
            data.put("rushToday", new JSONArray());
            return ShopServer.ok(data);
        });
        // home header: {userName, mobile, avatar, level, totalPoint, cartCount, msgCount, unreadCount,
        // searchPlaceholder, freePhone} of the signed-in user (empty names for a guest)
        ShopServer.on("/web/api/user/userInfo/v1", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject d = new JSONObject(true);
            d.put("userName", u == null ? "" : u.get("username"));
            d.put("mobile", u == null ? "" : u.get("mobile"));
            d.put("avatar", u == null ? "" : u.get("avatar"));
            d.put("level", u == null ? 0 : u.getJSONObject("level").getIntValue("id"));
            d.put("totalPoint", u == null ? 0 : u.getIntValue("points"));
            int cart = 0;
            for (JSONObject c : CartApi.items(req)) {
                cart += c.getIntValue("count");
            }
            d.put("cartCount", cart);
            int all = 0;
            int unread = 0;
            for (Object o : ShopServer.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (u != null && m.getIntValue("userId") == u.getIntValue("userId")) {
                    all++;
                    unread += m.getBooleanValue("read") ? 0 : 1;
                }
            }
            d.put("msgCount", all - unread);
            d.put("unreadCount", unread);
            d.put("searchPlaceholder", ((JSONObject) bySales().get(0)).getString("name"));
            d.put("freePhone", ShopServer.record("service").getString("freePhone"));
            return ShopServer.ok(d);
        });
        // registers the device (imei, with the UUID and Device headers) once
        ShopServer.on("/web/api/phoneDevices/add/v1", req -> {
            String imei = req.param("imei", "");
            JSONObject d = ShopServer.find("devices", "imei", imei);
            if (d == null) {
                d = new JSONObject(true);
                d.put("id", ShopServer.nextId("devices", "id"));
                d.put("imei", imei);
                d.put("uuid", req.header("UUID"));
                d.put("device", req.header("Device"));
                ShopServer.table("devices").add(d);
            }
            return ShopServer.ok(d.get("id"));
        });
    }

    private static JSONObject floor(int type, JSONArray content) {
        JSONObject f = new JSONObject(true);
        f.put("type", type);
        f.put("level", "");
        f.put("hasInterval", true);
        f.put("content", content);
        return f;
    }

    /** Products as the home lists' items: {id, type, title, price, sellingPoint, imagePath, link, hint}. */
    static JSONArray cards(List<?> products) {
        JSONArray out = new JSONArray();
        for (Object o : products) {
            JSONObject p = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("id", String.valueOf(p.get("ppid")));
            c.put("type", 0);
            c.put("title", p.get("name"));
            c.put("price", p.get("price"));
            c.put("sellingPoint", p.get("sellingPoint"));
            c.put("imagePath", p.get("imagePath"));
            c.put("link", "https://m.shop.example/product/" + p.get("ppid"));
            c.put("hint", p.getIntValue("stock") > 0 ? "" : "到货通知");
            out.add(c);
        }
        return out;
    }

    static List<Object> bySales() {
        List<Object> all = new ArrayList<>(ShopServer.table("products"));
        all.sort(Comparator.comparingInt(p -> -((JSONObject) p).getIntValue("sales")));
        return all;
    }

    /** Products not in the requester's cart, those of the cart's categories first; at most 6. */
    private static List<Object> guess(ShopServer.Req req) {
        List<Integer> inCart = new ArrayList<>();
        List<Integer> cats = new ArrayList<>();
        for (JSONObject c : CartApi.items(req)) {
            JSONObject p = ShopServer.find("products", "ppid", c.get("ppid"));
            inCart.add(c.getIntValue("ppid"));
            if (p != null) {
                cats.add(p.getIntValue("categoryId"));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Object o : bySales()) {
            if (!inCart.contains(((JSONObject) o).getIntValue("ppid"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt(p -> cats.contains(((JSONObject) p).getIntValue("categoryId")) ? 0 : 1));
        return out.subList(0, Math.min(6, out.size()));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
