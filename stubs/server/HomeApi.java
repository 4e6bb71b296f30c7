package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in endpoints of the home part: the home floors of a label (tab) and page, the "guess /
 * recommend / optimize / today's sale / order alert" lists, the user summary of the home header, the
 * device registration, flash-sale reminders.
 * Seed: seed/home.json (homeLabels, tabbars, banners, floorAds, homeAds, flashSales, service, devices);
 * reads products, categories, news, carts, messages, orders and users.
 * Flash-sale sessions run today from "start" to "end" (HH:mm, server clock); a product is not started,
 * on sale, sold out (sold = total) or ended by the time of the request.
 */
public final class HomeApi {

    private static final int PRODUCTS_PER_PAGE = 4;

    private HomeApi() {
    }

    public static void register() {
        registerReminders();
        // {code, data: {label: [{id, title, cache}], tabBar: [{id, title, link, imagePath: [off, on]}],
        //  container: {floor: [{type, floorStyleId, level, hasInterval, content}], currentPage, totalPage},
        //  float: {id, imagePath, link} or {}, popUp: the same}
        // label "" or "home": banners of the city (type 1), category icons (2, floor style 7), news ticker (12),
        // flash-sale sessions (5), today's sale (13), order alert (14), the ad floors of floorAds (2, by
        // floor style), best sellers (3), best discounts (11), guess (10);
        // "topline": the news as headlines, the first three in a pager (6) and all in a list (7);
        // a category id: that category's products, PRODUCTS_PER_PAGE a page (type 3)
        ShopServer.on("/web/api/floors/v1", req -> {
            String label = req.param("label", "home");
            int page = Math.max(1, req.intParam("page", 1));
            JSONArray floors = new JSONArray();
            int totalPage = 1;
            if ("home".equals(label)) {
                int city = req.intParam("cityId", 0);
                floors.add(floor(1, ofCity(ShopServer.table("banners"), city)));
                JSONArray icons = new JSONArray();
                for (Object o : ShopServer.table("categories")) {
                    JSONObject c = (JSONObject) o;
                    icons.add(ad(c.get("id"), c.get("title"), c.get("picture"), c.get("link")));
                }
                floors.add(styleFloor(7, icons));
                JSONArray news = new JSONArray();
                for (Object o : ShopServer.page(ShopServer.table("news"), 1, 5)) {
                    JSONObject n = (JSONObject) o;
                    JSONObject item = new JSONObject(true);
                    item.put("id", n.get("id"));
                    item.put("tag", n.get("tag"));
                    item.put("title", n.get("title"));
                    item.put("picture", n.get("picture"));
                    item.put("link", "https://m.shop.example/article/" + n.get("id"));
                    news.add(item);
                }
                floors.add(floor(12, news));
                JSONObject sale = new JSONObject(true);
                sale.put("tabs", new JSONArray());
                sale.put("product", new JSONArray());
                for (Object o : ShopServer.table("flashSales")) {
                    JSONObject session = (JSONObject) o;
                    sale.getJSONArray("tabs").add(tab(session));
                    JSONObject group = new JSONObject(true);
                    group.put("label", session.get("label"));
                    group.put("list", saleProducts(session, req));
                    sale.getJSONArray("product").add(group);
                }
                JSONObject saleFloor = floor(5, null);
                saleFloor.put("content", sale);
                floors.add(saleFloor);
                floors.add(floor(13, todaySale()));
                floors.add(floor(14, orderAlerts(req)));
                // the ad floors, one a floor style, in the order of their first ad
                List<Integer> styles = new ArrayList<>();
                for (Object o : ShopServer.table("floorAds")) {
                    int style = ((JSONObject) o).getIntValue("floorStyleId");
                    if (!styles.contains(style)) {
                        styles.add(style);
                    }
                }
                for (int style : styles) {
                    JSONArray ads = new JSONArray();
                    for (Object o : ShopServer.table("floorAds")) {
                        JSONObject a = (JSONObject) o;
                        if (a.getIntValue("floorStyleId") == style) {
                            ads.add(ad(a.get("id"), a.get("title"), a.get("imagePath"), a.get("link")));
                        }
                    }
                    floors.add(styleFloor(style, ads));
                }
                floors.add(floor(3, cards(ShopServer.page(bySales(), 1, PRODUCTS_PER_PAGE))));
                floors.add(floor(11, cards(optimize())));
                floors.add(floor(10, cards(guess(req))));
            } else if ("topline".equals(label)) {
                JSONArray big = new JSONArray();
                JSONArray list = new JSONArray();
                for (Object o : ShopServer.table("news")) {
                    JSONObject n = (JSONObject) o;
                    JSONObject t = new JSONObject(true);
                    t.put("id", n.get("id"));
                    t.put("type", 1);
                    t.put("big", list.size() % 3 == 2 ? 1 : 0);
                    t.put("title", n.get("title"));
                    t.put("author", n.get("author"));
                    t.put("pageView", n.get("clicks"));
                    t.put("url", "https://m.shop.example/article/" + n.get("id"));
                    t.put("picture", n.get("picture"));
                    list.add(t);
                    if (big.size() < 3) {
                        big.add(t);
                    }
                }
                floors.add(floor(6, big));
                floors.add(floor(7, list));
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
            data.put("float", homeAd("float", req.intParam("cityId", 0)));
            data.put("popUp", homeAd("popup", req.intParam("cityId", 0)));
            return ShopServer.ok(data);
        });
        // {guess, recommend, optimize: [product card], rushToday: []}
        ShopServer.on("/web/api/floors/specialEnjoy/v1", req -> {
            JSONObject data = new JSONObject(true);
            data.put("guess", cards(guess(req)));
            data.put("recommend", cards(ShopServer.page(bySales(), 1, PRODUCTS_PER_PAGE)));
            data.put("optimize", cards(optimize()));
            data.put("rushToday", todaySale());
            data.put("orderContent", orderAlerts(req));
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

    /** Reminders ({id, phone, uuid}) of the device (UUID header) for products of sessions not started. */
    static void registerReminders() {
        ShopServer.on("/web/api/querecord/remindSnap/v1", req -> {
            String phone = req.param("phone", "");
            JSONObject product = saleProduct(req.param("id", ""));
            if (!phone.matches("1\\d{10}")) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            if (product == null || secondsUntil(product.getString("start")) <= 0) {
                return ShopServer.fail("该商品已开抢，无需提醒");
            }
            if (reminder(req) == null) {
                JSONObject r = new JSONObject(true);
                r.put("id", req.param("id"));
                r.put("phone", phone);
                r.put("uuid", req.header("UUID"));
                ShopServer.table("remindSnaps").add(r);
            }
            return said("设置成功，开抢前将短信提醒您");
        });
        ShopServer.on("/web/api/querecord/cancelRemind/v1", req -> {
            JSONObject r = reminder(req);
            if (r == null) {
                return ShopServer.fail("没有该提醒");
            }
            ShopServer.table("remindSnaps").remove(r);
            return said("已取消提醒");
        });
    }

    private static JSONObject said(String userMsg) {
        JSONObject o = ShopServer.ok(null);
        o.put("userMsg", userMsg);
        return o;
    }

    private static JSONObject reminder(ShopServer.Req req) {
        for (Object o : ShopServer.table("remindSnaps")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("id").equals(req.param("id", "")) && String.valueOf(r.get("uuid")).equals(String.valueOf(req.header("UUID")))) {
                return r;
            }
        }
        return null;
    }

    private static JSONArray ofCity(List<Object> records, int city) {
        JSONArray out = new JSONArray();
        for (Object o : records) {
            JSONObject b = (JSONObject) o;
            if (b.getIntValue("cityId") == 0 || b.getIntValue("cityId") == city) {
                out.add(b);
            }
        }
        return out;
    }

    /** The float or popup ad of the city ({} when none). */
    private static JSONObject homeAd(String position, int city) {
        List<Object> ads = new ArrayList<>();
        for (Object o : ShopServer.table("homeAds")) {
            if (position.equals(((JSONObject) o).getString("position"))) {
                ads.add(o);
            }
        }
        JSONArray ofCity = ofCity(ads, city);
        return ofCity.isEmpty() ? new JSONObject() : ofCity.getJSONObject(0);
    }

    private static JSONObject ad(Object id, Object title, Object imagePath, Object link) {
        JSONObject a = new JSONObject(true);
        a.put("id", String.valueOf(id));
        a.put("title", title);
        a.put("imagePath", imagePath);
        a.put("link", link);
        return a;
    }

    /** An ad floor; the ad floors join without a gap (hasInterval false). */
    private static JSONObject styleFloor(int floorStyleId, JSONArray content) {
        JSONObject f = floor(2, content);
        f.put("floorStyleId", floorStyleId);
        f.put("hasInterval", false);
        return f;
    }

    /** Seconds from now to today's HH:mm (negative when past). */
    static long secondsUntil(String hhmm) {
        String[] t = hhmm.split(":");
        java.time.LocalDateTime at = java.time.LocalDate.now().atStartOfDay()
                .plusHours(Integer.parseInt(t[0])).plusMinutes(Integer.parseInt(t[1]));
        return java.time.Duration.between(java.time.LocalDateTime.now(), at).getSeconds();
    }

    /** The session's tab: {title: start, description: state, label, isToday: the session on sale or next}. */
    private static JSONObject tab(JSONObject session) {
        JSONObject t = new JSONObject(true);
        t.put("title", session.getString("start"));
        t.put("description", secondsUntil(session.getString("start")) > 0 ? "即将开始"
                : secondsUntil(session.getString("end")) > 0 ? "抢购中" : "已结束");
        t.put("label", session.get("label"));
        t.put("isToday", session == current());
        return t;
    }

    /** The session on sale now, else the next one, else the last. */
    private static JSONObject current() {
        JSONObject last = null;
        for (Object o : ShopServer.table("flashSales")) {
            last = (JSONObject) o;
            if (secondsUntil(last.getString("end")) > 0) {
                return last;
            }
        }
        return last;
    }

    /** A sale item ({ppid, price, total, sold} with its session's start and end), or null. */
    private static JSONObject saleProduct(String ppid) {
        for (Object o : ShopServer.table("flashSales")) {
            JSONObject session = (JSONObject) o;
            for (Object i : session.getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                if (item.getString("ppid").equals(ppid)) {
                    JSONObject out = item.clone();
                    out.put("start", session.get("start"));
                    out.put("end", session.get("end"));
                    return out;
                }
            }
        }
        return null;
    }

    /** The session's products as QiangGouProductBean reads them, with the device's reminders. */
    private static JSONArray saleProducts(JSONObject session, ShopServer.Req req) {
        JSONArray out = new JSONArray();
        long toStart = secondsUntil(session.getString("start"));
        long toEnd = secondsUntil(session.getString("end"));
        for (Object i : session.getJSONArray("items")) {
            JSONObject item = (JSONObject) i;
            JSONObject p = ShopServer.find("products", "ppid", item.get("ppid"));
            int total = item.getIntValue("total");
            int sold = item.getIntValue("sold");
            JSONObject q = new JSONObject(true);
            q.put("id", item.get("ppid"));
            q.put("name", p.get("name"));
            q.put("description", p.get("sellingPoint"));
            q.put("imagePath", p.get("imagePath"));
            q.put("price", item.get("price"));
            q.put("originalPrice", p.get("marketPrice"));
            q.put("surplusCount", total - sold);
            q.put("progress", total == 0 ? 100 : sold * 100 / total);
            boolean remind = false;
            for (Object o : ShopServer.table("remindSnaps")) {
                JSONObject r = (JSONObject) o;
                remind |= r.getString("id").equals(item.getString("ppid")) && String.valueOf(r.get("uuid")).equals(String.valueOf(req.header("UUID")));
            }
            q.put("appointRemind", remind);
            if (toStart > 0) {
                q.put("statusCode", 0);
                q.put("statusName", remind ? "取消提醒" : "提醒我");
            } else if (toEnd > 0 && sold < total) {
                q.put("statusCode", 1);
                q.put("statusName", "马上抢");
            } else {
                q.put("statusCode", 3);
                q.put("statusName", toEnd > 0 ? "已抢光" : "已结束");
            }
            q.put("startTime", Math.max(0, toStart));
            q.put("endTime", Math.max(0, toEnd));
            q.put("url", "https://m.shop.example/product/" + item.get("ppid"));
            out.add(q);
        }
        return out;
    }

    /** Today's sale (the session on sale or next) as TodayQiangGouBean reads it. */
    private static JSONArray todaySale() {
        JSONArray out = new JSONArray();
        JSONObject session = current();
        if (session == null || secondsUntil(session.getString("end")) <= 0) {
            return out;
        }
        for (Object i : session.getJSONArray("items")) {
            JSONObject item = (JSONObject) i;
            JSONObject p = ShopServer.find("products", "ppid", item.get("ppid"));
            JSONObject t = new JSONObject(true);
            t.put("name", p.get("name"));
            t.put("description", p.get("sellingPoint"));
            t.put("imagePath", p.get("imagePath"));
            t.put("originalPrice", p.get("marketPrice"));
            t.put("url", "https://m.shop.example/product/" + item.get("ppid"));
            t.put("startTime", Math.max(0, secondsUntil(session.getString("start"))));
            t.put("endTime", Math.max(0, secondsUntil(session.getString("end"))));
            out.add(t);
        }
        return out;
    }

    /** The signed-in user's latest order not yet received: unpaid (pay button) or on its way (progress). */
    private static JSONArray orderAlerts(ShopServer.Req req) {
        JSONArray out = new JSONArray();
        JSONObject u = ShopServer.user(req);
        JSONObject order = null;
        for (Object o : ShopServer.table("orders")) {
            JSONObject x = (JSONObject) o;
            if (u != null && x.getIntValue("userId") == u.getIntValue("userId") && !x.getBooleanValue("received")
                    && (order == null || x.getString("createTime").compareTo(order.getString("createTime")) > 0)) {
                order = x;
            }
        }
        if (order == null) {
            return out;
        }
        JSONObject first = ShopServer.find("products", "ppid", order.getJSONArray("items").getJSONObject(0).get("ppid"));
        int count = 0;
        for (Object i : order.getJSONArray("items")) {
            count += ((JSONObject) i).getIntValue("count");
        }
        String link = "https://m.shop.example/user/orderDetail.aspx?orderid=" + order.get("orderId");
        boolean paid = order.getBooleanValue("paid");
        JSONObject title = new JSONObject(true);
        title.put("icon", "https://img.shop.example/pic/member/" + (paid ? "receive" : "unpaid") + ".png");
        title.put("label", paid ? "配送中" : "待付款");
        title.put("description", "订单号 " + order.get("orderId"));
        JSONObject content = new JSONObject(true);
        content.put("type", paid ? 2 : 1);
        content.put("imageStyle", paid ? 2 : 1);
        content.put("imagePath", first == null ? "" : first.get("imagePath"));
        content.put("label", first == null ? "" : first.get("name"));
        content.put("labelRight", "¥" + order.get("total"));
        content.put("description", "共" + count + "件商品 " + order.get("createTime"));
        JSONObject progress = new JSONObject(true);
        progress.put("tail", "商品已出库，正在配送");
        progress.put("percent", 0.5);
        content.put("progress", progress);
        JSONArray buttons = new JSONArray();
        if (!paid) {
            JSONObject b = new JSONObject(true);
            b.put("label", "去支付");
            b.put("color", "#F21C1C");
            b.put("url", link);
            buttons.add(b);
        }
        JSONObject alert = new JSONObject(true);
        alert.put("title", title);
        alert.put("content", content);
        alert.put("button", buttons);
        alert.put("url", link);
        out.add(alert);
        return out;
    }

    /** Products by discount (market price minus price), largest first; at most PRODUCTS_PER_PAGE. */
    private static JSONArray optimize() {
        List<Object> byDiscount = new ArrayList<>(ShopServer.table("products"));
        byDiscount.sort(Comparator.comparingDouble(p -> ((JSONObject) p).getDoubleValue("price") - ((JSONObject) p).getDoubleValue("marketPrice")));
        return ShopServer.page(byDiscount, 1, PRODUCTS_PER_PAGE);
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
