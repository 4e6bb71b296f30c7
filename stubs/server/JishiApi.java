package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in endpoints of the second-hand market (host market.shop.example, path /app/...).
 * Seed: seed/jishi.json. Tables: jsGoods (the listed goods: Id, SellerId, brand and model, Price,
 * Postage, PhotoUris, Features, TroubleTags, District, jd/wd, Status 1 on sale, 2 sold, 3 off the
 * shelf, 4 trade complete, Interested: user ids), jsRemarks (messages under a goods item), jsBrands
 * (brands with their models, colours and ROMs), jsDrafts (one publish draft per seller), jsFiles
 * (uploaded photos), jsOrders, jsReturns (refunds), jsEvaluates, jsReports, jsChats. The market
 * answers in its own envelope {stats: 1 | 0, msg, data}; the signed-in user is the one whose token
 * the "token" parameter carries.
 */
public final class JishiApi {

    private static final String P = "market.shop.example/app/";

    private JishiApi() {
    }

    public static void register() {
        registerGoods();
        registerPublish();
        registerOrders();
        registerPerson();
    }

    // ---------------------------------------------------------------- goods: home, detail, search

    private static void registerGoods() {
        // home: banners, service entries and the certified second-hand block
        on("GetFrontpageAdvertisement", req -> ok(ShopServer.record("jsFrontpage")));

        // newest goods on sale first: {Products: [goods]}
        on("GetRecommendProduct", req -> {
            List<JSONObject> list = onSale();
            list.sort((a, b) -> b.getString("PublishTime").compareTo(a.getString("PublishTime")));
            return goodsPage(req, list);
        });

        // nearest goods on sale first
        on("GetNearbyProduct", req -> {
            List<JSONObject> list = onSale();
            double jd = req.doubleParam("jd", 0);
            double wd = req.doubleParam("wd", 0);
            list.sort((a, b) -> Double.compare(distance(a, jd, wd), distance(b, jd, wd)));
            return goodsPage(req, list);
        });

        on("GetProductDetail", req -> {
            JSONObject g = goods(req.param("sellProductId"));
            if (g == null) {
                return refuse("宝贝不存在");
            }
            g.put("ViewCount", g.getIntValue("ViewCount") + 1);
            return ok(detail(g, user(req), req.doubleParam("jd", 0), req.doubleParam("wd", 0)));
        });

        on("getpartproductinfo", req -> {
            JSONObject g = goods(req.param("sellproductId"));
            if (g == null) {
                return refuse("宝贝不存在");
            }
            JSONObject d = new JSONObject(true);
            d.put("InterestedCount", g.getJSONArray("Interested").size());
            d.put("IsInterested", interested(g, user(req)));
            return ok(d);
        });

        on("ToggleInterestSellProduct", req -> {
            JSONObject u = user(req);
            JSONObject g = goods(req.param("sellProductId"));
            if (u == null) {
                return refuse("请先登录");
            }
            if (g == null) {
                return refuse("宝贝不存在");
            }
            JSONArray who = g.getJSONArray("Interested");
            boolean now = !who.contains(u.getIntValue("userId"));
            if (now) {
                who.add(u.getIntValue("userId"));
            } else {
                who.remove((Object) u.getIntValue("userId"));
            }
            JSONObject d = new JSONObject(true);
            d.put("IsIntersted", now);
            return ok(d);
        });

        // other goods of the same brand on sale
        on("lookandlook", req -> {
            JSONObject g = goods(req.param("SellProductId"));
            JSONArray out = new JSONArray();
            for (JSONObject o : onSale()) {
                if (g != null && o.getIntValue("Id") != g.getIntValue("Id") && o.getIntValue("BrandId") == g.getIntValue("BrandId")) {
                    JSONObject e = new JSONObject(true);
                    e.put("SellProductId", o.get("Id"));
                    e.put("Title", o.get("Name"));
                    e.put("Pic", first(o.getJSONArray("PhotoUris")));
                    e.put("Price", String.valueOf(o.getIntValue("Price")));
                    e.put("IsLiangPin", false);
                    e.put("LiangPinDetailUrl", "");
                    out.add(e);
                }
            }
            return ok(out);
        });

        on("GetRemarkList", req -> {
            int id = req.intParam("sellProductId", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : rows("jsRemarks")) {
                if (r.getIntValue("SellProductId") == id) {
                    list.add(remark(r));
                }
            }
            list.sort((a, b) -> b.getString("RemarkTime").compareTo(a.getString("RemarkTime")));
            return ok(ShopServer.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 15)));
        });

        // the messages the user left under goods
        on("GetUserRemarkList", req -> {
            int uid = req.intParam("UserId", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : rows("jsRemarks")) {
                if (r.getIntValue("UserId") == uid) {
                    list.add(remark(r));
                }
            }
            list.sort((a, b) -> b.getString("RemarkTime").compareTo(a.getString("RemarkTime")));
            return ok(ShopServer.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 15)));
        });

        on("RemarkProduct", req -> {
            JSONObject u = user(req);
            JSONObject g = goods(req.param("sellProductId"));
            String text = req.param("remark", "").trim();
            if (u == null) {
                return refuse("请先登录");
            }
            if (g == null) {
                return refuse("宝贝不存在");
            }
            if (text.isEmpty()) {
                return refuse("请输入留言内容");
            }
            JSONObject r = new JSONObject(true);
            r.put("Id", ShopServer.nextId("jsRemarks", "Id"));
            r.put("SellProductId", g.get("Id"));
            r.put("UserId", u.get("userId"));
            r.put("RefRemarkId", req.intParam("refRemarkId", 0));
            r.put("Remark", text);
            r.put("RemarkTime", now());
            ShopServer.table("jsRemarks").add(r);
            g.put("MessageCount", g.getIntValue("MessageCount") + 1);
            return done("留言成功");
        });

        on("GetSellerInfo", req -> {
            JSONObject s = ShopServer.find("users", "userId", req.intParam("sellerId", 0));
            if (s == null) {
                return refuse("卖家不存在");
            }
            int sid = s.getIntValue("userId");
            JSONObject d = new JSONObject(true);
            d.put("Id", sid);
            d.put("UserName", s.get("username"));
            d.put("UserAvatarUri", s.get("avatar"));
            JSONArray products = new JSONArray();
            int sold = 0;
            for (JSONObject g : rows("jsGoods")) {
                if (g.getIntValue("SellerId") == sid) {
                    JSONObject p = new JSONObject(true);
                    p.put("SellProductId", g.get("Id"));
                    p.put("ProductName", g.get("ProductName"));
                    p.put("ProductColor", g.get("ProductColor"));
                    p.put("PhotoUri", first(g.getJSONArray("PhotoUris")));
                    p.put("Price", g.get("Price"));
                    p.put("District", g.get("District"));
                    p.put("Status", g.get("Status"));
                    products.add(p);
                    sold += g.getIntValue("Status") == 4 ? 1 : 0;
                }
            }
            d.put("SellProductCount", products.size());
            d.put("SuccessSellProductCount", sold);
            JSONArray evaluates = new JSONArray();
            for (String[] kind : new String[][]{{"1", "满意"}, {"2", "不满意"}}) {
                int n = 0;
                for (JSONObject e : rows("jsEvaluates")) {
                    if (e.getIntValue("ToUserId") == sid && e.getString("Type").equals(kind[0])) {
                        n++;
                    }
                }
                JSONObject e = new JSONObject(true);
                e.put("Evaluate", kind[1]);
                e.put("Type", Integer.parseInt(kind[0]));
                e.put("Count", n);
                evaluates.add(e);
            }
            d.put("Evaluates", evaluates);
            d.put("Products", products);
            return ok(d);
        });

        // evaluations a user received: {EvaluateTags: [{Evaluate, Count, Type}], EvaluateDetails: [{Self, Other}]}
        on("GetUserEvaluates", req -> {
            int uid = req.intParam("userId", 0);
            JSONArray details = new JSONArray();
            int good = 0;
            int bad = 0;
            for (JSONObject e : rows("jsEvaluates")) {
                if (e.getIntValue("ToUserId") == uid) {
                    JSONObject d = new JSONObject(true);
                    d.put("Self", null);
                    d.put("Other", evaluation(e));
                    details.add(d);
                    good += e.getIntValue("Type") == 1 ? 1 : 0;
                    bad += e.getIntValue("Type") == 1 ? 0 : 1;
                }
            }
            JSONArray tags = new JSONArray();
            tags.add(tag("满意", good, 1));
            tags.add(tag("不满意", bad, 2));
            JSONObject d = new JSONObject(true);
            d.put("EvaluateTags", tags);
            d.put("EvaluateDetails", details);
            return ok(d);
        });

        on("GetSearchConditions", req -> ok(ShopServer.record("jsSearchConditions")));

        on("FetchBrandVersionList", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : rows("jsBrands")) {
                JSONObject e = new JSONObject(true);
                e.put("BrandId", b.get("BrandId"));
                e.put("BrandName", b.get("BrandName"));
                JSONArray items = new JSONArray();
                for (Object m : b.getJSONArray("Models")) {
                    JSONObject i = new JSONObject(true);
                    i.put("Id", ((JSONObject) m).get("Id"));
                    i.put("Name", ((JSONObject) m).get("Name"));
                    items.add(i);
                }
                e.put("Item", items);
                out.add(e);
            }
            return ok(out);
        });

        // the user's recent keywords and the hot ones
        on("GetSearchHistory", req -> {
            JSONObject u = user(req);
            JSONArray history = new JSONArray();
            if (u != null) {
                for (JSONObject h : rows("jsSearchHistory")) {
                    if (h.getIntValue("UserId") == u.getIntValue("userId")) {
                        history.add(0, h.get("Key"));
                    }
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("HistoryKeys", history);
            d.put("HotKeys", ShopServer.record("jsSearchHot").get("Keys"));
            return ok(d);
        });

        // goods on sale matching the filter; isQiuGou=true is the wanted list (same goods, prices as whole yuan)
        on("SearchProduct", req -> {
            String key = req.param("Key", "").trim();
            int brandId = req.intParam("BrandId", 0);
            double min = req.doubleParam("MinPrice", 0);
            double max = req.doubleParam("MaxPrice", 0);
            int cityId = req.intParam("CityId", 0);
            boolean yanji = "true".equals(req.param("IsSupportYanji"));
            String color = req.param("Color", "");
            String rom = req.param("Rom", "");
            String insource = req.param("Insource", "");
            double jd = req.doubleParam("jd", 0);
            double wd = req.doubleParam("wd", 0);
            JSONObject u = user(req);
            if (u != null && !key.isEmpty()) {
                JSONObject h = new JSONObject(true);
                h.put("UserId", u.get("userId"));
                h.put("Key", key);
                ShopServer.table("jsSearchHistory").add(h);
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : onSale()) {
                if ((key.isEmpty() || (g.getString("Name") + g.getString("BrandName") + g.getString("Remark")).toLowerCase().contains(key.toLowerCase()))
                        && (brandId == 0 || g.getIntValue("BrandId") == brandId)
                        && (min <= 0 || g.getDoubleValue("Price") >= min)
                        && (max <= 0 || g.getDoubleValue("Price") <= max)
                        && (cityId == 0 || g.getIntValue("CityId") == cityId)
                        && (!yanji || g.getBooleanValue("IsSupportYanji"))
                        && (color.isEmpty() || color.equals(g.getString("ProductColor")))
                        && (rom.isEmpty() || rom.equals(g.getString("ProductRom")))
                        && (insource.isEmpty() || insource.equals(g.getString("Insource")))) {
                    list.add(g);
                }
            }
            String order = req.param("ordertype", "");
            if (order.equals("asc")) {
                list.sort((a, b) -> Double.compare(a.getDoubleValue("Price"), b.getDoubleValue("Price")));
            } else if (order.equals("desc")) {
                list.sort((a, b) -> Double.compare(b.getDoubleValue("Price"), a.getDoubleValue("Price")));
            } else {
                list.sort((a, b) -> b.getString("PublishTime").compareTo(a.getString("PublishTime")));
            }
            int size = Math.max(1, req.intParam("PageSize", 10));
            int index = Math.max(1, req.intParam("PageIndex", 1));
            JSONArray products = new JSONArray();
            for (Object o : ShopServer.page(list, index, size)) {
                JSONObject g = (JSONObject) o;
                JSONObject p = new JSONObject(true);
                p.put("Type", 2);
                p.put("ProductId", g.get("Id"));
                p.put("Name", g.get("Name"));
                p.put("PhotoUri", first(g.getJSONArray("PhotoUris")));
                p.put("Price", g.getIntValue("Price"));
                p.put("IndicativePrice", indicativePrice(g));
                p.put("IsOtherBrand", false);
                p.put("LastViewTimeStr", g.getString("PublishTime").substring(5, 16) + "发布");
                JSONObject j = new JSONObject(true);
                j.put("Distance", distance(g, jd, wd));
                j.put("District", g.get("District"));
                j.put("SellerName", seller(g).get("username"));
                j.put("SellerAvatarUri", seller(g).get("avatar"));
                j.put("IsSupportYanji", g.get("IsSupportYanji"));
                j.put("IsYanji", g.get("IsYanji"));
                j.put("IsSupportReturnService", g.get("IsSupportReturnService"));
                j.put("ProductName", g.get("ProductName"));
                j.put("ProductColor", g.get("ProductColor"));
                j.put("ProductDes", g.get("Remark"));
                j.put("ViewCount", g.get("ViewCount"));
                j.put("RemarkCount", g.get("MessageCount"));
                p.put("JishiDetail", j);
                p.put("LiangpinDetail", null);
                products.add(p);
            }
            JSONObject d = new JSONObject(true);
            d.put("LiangpinInfo", ShopServer.record("jsLiangpinInfo"));
            d.put("PageIndex", index);
            d.put("PageCount", Math.max(1, (list.size() + size - 1) / size));
            d.put("Products", products);
            return ok(d);
        });

        // the wanted-list page head: recycle banners and hot phones
        on("GetRecycleFrontpage", req -> ok(ShopServer.record("jsRecycleFrontpage")));

        on("OffShelfProduct", req -> ownGoods(req, "SellProductId", g -> {
            if (g.getIntValue("Status") != 1) {
                return refuse("宝贝不在售，不能下架");
            }
            g.put("Status", 3);
            return done("下架成功");
        }));

        on("ReshelfProduct", req -> ownGoods(req, "SellProductId", g -> {
            if (g.getIntValue("Status") != 3) {
                return refuse("宝贝未下架");
            }
            g.put("Status", 1);
            g.put("PublishTime", now());
            return done("重新上架成功");
        }));

        on("RefreshSellTime", req -> ownGoods(req, "SellProductId", g -> {
            g.put("PublishTime", now());
            return done("擦亮成功");
        }));

        on("SellerRemoveProduct", req -> ownGoods(req, "SellProductId", g -> {
            if (g.getIntValue("Status") == 2) {
                return refuse("交易中的宝贝不能删除");
            }
            ShopServer.table("jsGoods").remove(g);
            return done("删除成功");
        }));

        // report a goods item (ReportInvalidProduct) or a user (ReportUser)
        on("ReportInvalidProduct", req -> report(req, "SellProductId"));
        on("ReportUser", req -> report(req, "BeReportedUserId"));
    }

    // ---------------------------------------------------------------- helpers

    interface GoodsAction {
        Object apply(JSONObject goods);
    }

    private static void on(String path, ShopServer.Handler h) {
        ShopServer.on(P + path, req -> {
            if (System.getProperty("jslog") != null) System.out.println("[js] " + path + " " + req.params);
            return h.handle(req);
        });
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("stats", 1);
        o.put("msg", "");
        o.put("data", data);
        return o;
    }

    /** Success with only a message (the app shows the msg). */
    static JSONObject done(String msg) {
        JSONObject o = ok(null);
        o.put("msg", msg);
        return o;
    }

    static JSONObject refuse(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("stats", 0);
        o.put("msg", msg);
        o.put("data", null);
        return o;
    }

    /** The user whose token the request carries (token parameter), else the shared rules (header, userid). */
    static JSONObject user(ShopServer.Req req) {
        String token = req.param("token");
        if (token != null && !token.isEmpty()) {
            JSONObject u = ShopServer.find("users", "token", token);
            if (u != null) {
                return u;
            }
        }
        return ShopServer.user(req);
    }

    static List<JSONObject> rows(String table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table(table)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    static JSONObject goods(Object id) {
        return id == null ? null : ShopServer.find("jsGoods", "Id", id);
    }

    static List<JSONObject> onSale() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : rows("jsGoods")) {
            if (g.getIntValue("Status") == 1) {
                out.add(g);
            }
        }
        return out;
    }

    static JSONObject seller(JSONObject g) {
        JSONObject s = ShopServer.find("users", "userId", g.get("SellerId"));
        return s == null ? new JSONObject() : s;
    }

    static boolean interested(JSONObject g, JSONObject u) {
        return u != null && g.getJSONArray("Interested").contains(u.getIntValue("userId"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static Object first(JSONArray a) {
        return a == null || a.isEmpty() ? "" : a.get(0);
    }

    /** Kilometres between the goods and the point (0 when either has no place). */
    static double distance(JSONObject g, double jd, double wd) {
        double gj = g.getDoubleValue("jd");
        double gw = g.getDoubleValue("wd");
        if ((jd == 0 && wd == 0) || (gj == 0 && gw == 0)) {
            return 0;
        }
        double r = Math.PI / 180;
        double a = Math.sin((gw - wd) * r / 2);
        double b = Math.sin((gj - jd) * r / 2);
        double h = a * a + Math.cos(wd * r) * Math.cos(gw * r) * b * b;
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    /** The new-machine price of the goods' model (products table, by ppid), 0 if unknown. */
    static int indicativePrice(JSONObject g) {
        JSONObject p = ShopServer.find("products", "ppid", g.get("PPriceId"));
        return p == null ? 0 : (int) p.getDoubleValue("price");
    }

    /** A page of goods as the home lists read them: {Products: [...]}. */
    static JSONObject goodsPage(ShopServer.Req req, List<JSONObject> list) {
        JSONObject u = user(req);
        double jd = req.doubleParam("jd", 0);
        double wd = req.doubleParam("wd", 0);
        JSONArray products = new JSONArray();
        for (Object o : ShopServer.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 10))) {
            JSONObject g = (JSONObject) o;
            JSONObject s = seller(g);
            JSONObject e = new JSONObject(true);
            e.put("Id", g.get("Id"));
            e.put("UserId", g.get("SellerId"));
            e.put("UserName", s.get("username"));
            e.put("SellName", g.get("Name"));
            e.put("UserAvatarUri", s.get("avatar"));
            e.put("Name", g.get("Name"));
            e.put("ProductId", g.get("ProductId"));
            e.put("PPriceId", g.get("PPriceId"));
            e.put("Color", g.get("ProductColor"));
            e.put("Remark", g.get("Remark"));
            e.put("Price", g.get("Price"));
            e.put("IndicativePrice", indicativePrice(g));
            e.put("District", g.get("District"));
            e.put("Distance", distance(g, jd, wd));
            e.put("jd", g.get("jd"));
            e.put("wd", g.get("wd"));
            e.put("Time", g.get("PublishTime"));
            e.put("ServerTime", now());
            e.put("LastViewTimeStr", "");
            e.put("PhotoUrls", g.get("PhotoUris"));
            e.put("PictureUrl", first(g.getJSONArray("PhotoUris")));
            e.put("IsYanji", g.get("IsYanji"));
            e.put("IsSupportYanji", g.get("IsSupportYanji"));
            e.put("IsSupportReturnService", g.get("IsSupportReturnService"));
            e.put("IsOtherBrand", false);
            e.put("InterestCount", g.getJSONArray("Interested").size());
            e.put("IsInterested", interested(g, u));
            e.put("MessageCount", g.get("MessageCount"));
            products.add(e);
        }
        JSONObject d = new JSONObject(true);
        d.put("Products", products);
        return ok(d);
    }

    /** The goods item as its detail page reads it (GoodsDetailData). */
    static JSONObject detail(JSONObject g, JSONObject u, double jd, double wd) {
        JSONObject s = seller(g);
        int sold = 0;
        int count = 0;
        for (JSONObject o : rows("jsGoods")) {
            if (o.getIntValue("SellerId") == g.getIntValue("SellerId")) {
                count++;
                sold += o.getIntValue("Status") == 4 ? 1 : 0;
            }
        }
        JSONObject seller = new JSONObject(true);
        seller.put("UserId", g.get("SellerId"));
        seller.put("Name", s.get("username"));
        seller.put("AvatarUri", s.get("avatar"));
        seller.put("ProductCount", count);
        seller.put("TradeCompleteCount", sold);
        JSONObject yanji = new JSONObject(true);
        yanji.put("IsSupportYanjiService", g.get("IsSupportYanji"));
        yanji.put("IsYanji", g.get("IsYanji"));
        yanji.put("YanjiUser", g.getBooleanValue("IsYanji") ? "李工" : "");
        yanji.put("YanjiTime", g.getBooleanValue("IsYanji") ? g.get("PublishTime") : "");
        JSONArray troubles = new JSONArray();
        for (Object t : g.getJSONArray("TroubleTags")) {
            JSONObject e = new JSONObject(true);
            e.put("Name", t);
            e.put("IsSelected", true);
            troubles.add(e);
        }
        JSONObject d = new JSONObject(true);
        d.put("Seller", seller);
        d.put("Name", g.get("Name"));
        d.put("ProductName", g.get("ProductName"));
        d.put("ProductColor", g.get("ProductColor"));
        d.put("Remark", g.get("Remark"));
        d.put("Price", g.get("Price"));
        d.put("Postage", g.get("Postage"));
        d.put("jd", g.get("jd"));
        d.put("wd", g.get("wd"));
        d.put("Distance", distance(g, jd, wd));
        d.put("District", g.get("District"));
        d.put("ViewCount", g.get("ViewCount"));
        d.put("MessageCount", g.get("MessageCount"));
        d.put("InterestCount", g.getJSONArray("Interested").size());
        d.put("IsInterested", interested(g, u));
        d.put("YanjiInfo", yanji);
        d.put("Status", g.get("Status"));
        d.put("ShareUri", "https://m.shop.example/jishi/detail/" + g.get("Id"));
        d.put("TroubleRemark", g.get("TroubleRemark"));
        d.put("PublishTime", g.get("PublishTime"));
        d.put("SystemTime", now());
        d.put("Features", g.get("Features"));
        d.put("PhotoUris", g.get("PhotoUris"));
        d.put("TroubleTags", troubles);
        d.put("IsSupportReturnService", g.get("IsSupportReturnService"));
        return d;
    }

    static JSONObject remark(JSONObject r) {
        JSONObject u = ShopServer.find("users", "userId", r.get("UserId"));
        JSONObject ref = ShopServer.find("jsRemarks", "Id", r.get("RefRemarkId"));
        JSONObject refUser = ref == null ? null : ShopServer.find("users", "userId", ref.get("UserId"));
        JSONObject e = new JSONObject(true);
        e.put("Id", r.get("Id"));
        e.put("SellProductId", r.get("SellProductId"));
        e.put("UserId", r.get("UserId"));
        e.put("UserName", u == null ? "" : u.get("username"));
        e.put("UserAvatarUri", u == null ? "" : u.get("avatar"));
        e.put("RefRemarkId", r.getIntValue("RefRemarkId"));
        e.put("RefRemarkUserName", refUser == null ? "" : refUser.get("username"));
        e.put("Remark", r.get("Remark"));
        e.put("RemarkTime", r.get("RemarkTime"));
        e.put("ServerTime", now());
        e.put("Minutes", minutesSince(r.getString("RemarkTime")));
        return e;
    }

    static int minutesSince(String time) {
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return (int) Math.max(0, (System.currentTimeMillis() - t) / 60000);
        } catch (Exception e) {
            return 0;
        }
    }

    static JSONObject tag(String name, int count, int type) {
        JSONObject t = new JSONObject(true);
        t.put("Evaluate", name);
        t.put("Count", count);
        t.put("Type", type);
        return t;
    }

    /** One evaluation as the evaluation lists read it. */
    static JSONObject evaluation(JSONObject e) {
        JSONObject from = ShopServer.find("users", "userId", e.get("FromUserId"));
        JSONObject d = new JSONObject(true);
        d.put("UserId", e.get("FromUserId"));
        d.put("UserName", from == null ? "" : from.get("username"));
        d.put("UserAvatarUri", from == null ? "" : from.get("avatar"));
        d.put("Minute", minutesSince(e.getString("Time")));
        d.put("Type", e.get("Type"));
        d.put("Remark", e.get("Remark"));
        d.put("UserType", e.get("UserType"));
        d.put("ServerTime", now());
        d.put("EvaluateTime", e.get("Time"));
        d.put("Tags", e.get("Tags"));
        return d;
    }

    /** Runs the action on the signed-in seller's own goods named by the parameter. */
    static Object ownGoods(ShopServer.Req req, String param, GoodsAction action) {
        JSONObject u = user(req);
        JSONObject g = goods(req.param(param));
        if (u == null) {
            return refuse("请先登录");
        }
        if (g == null) {
            return refuse("宝贝不存在");
        }
        if (g.getIntValue("SellerId") != u.getIntValue("userId")) {
            return refuse("只能操作自己发布的宝贝");
        }
        return action.apply(g);
    }

    static Object report(ShopServer.Req req, String target) {
        JSONObject u = user(req);
        if (u == null) {
            return refuse("请先登录");
        }
        if (req.param("Reason", "").isEmpty()) {
            return refuse("请选择举报原因");
        }
        JSONObject r = new JSONObject(true);
        r.put("Id", ShopServer.nextId("jsReports", "Id"));
        r.put("UserId", u.get("userId"));
        r.put(target, req.intParam(target, 0));
        r.put("Reason", req.param("Reason"));
        r.put("Remark", req.param("Remark", ""));
        r.put("PhotoIds", req.param("PhotoIds", ""));
        ShopServer.table("jsReports").add(r);
        return done("举报成功，我们会尽快处理");
    }

    // ---------------------------------------------------------------- publish

    private static void registerPublish() {
        // model picker data
        on("FetchProductSpecList", req -> {
            JSONObject m = model(req.intParam("productId", 0));
            if (m == null) {
                return refuse("机型不存在");
            }
            JSONArray colors = new JSONArray();
            JSONArray roms = new JSONArray();
            for (Object o : m.getJSONArray("Specs")) {
                JSONObject spec = (JSONObject) o;
                if (!colors.contains(spec.get("Color"))) {
                    colors.add(spec.get("Color"));
                }
                if (!roms.contains(spec.get("Rom"))) {
                    roms.add(spec.get("Rom"));
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("RomList", roms);
            d.put("ColorList", colors);
            d.put("InsourceList", ShopServer.table("jsInsources"));
            return ok(d);
        });

        // the ROMs the model comes in with that colour (all of them when no colour is given)
        on("FetchProductRomList", req -> {
            JSONObject m = model(req.intParam("productId", 0));
            String color = req.param("color", "");
            JSONArray out = new JSONArray();
            if (m != null) {
                for (Object o : m.getJSONArray("Specs")) {
                    JSONObject spec = (JSONObject) o;
                    if (color.isEmpty() || color.equals(spec.getString("Color"))) {
                        JSONObject r = new JSONObject(true);
                        r.put("Ppid", spec.get("Ppid"));
                        r.put("Rom", spec.get("Rom"));
                        out.add(r);
                    }
                }
            }
            return ok(out);
        });

        on("FetchTroubleTag", req -> ok(ShopServer.table("jsTroubleTags")));
        on("FetchFeatureTag", req -> ok(ShopServer.table("jsFeatureTags")));
        on("GetTermsOfYanjiService", req -> ok(ShopServer.record("jsTerms").getString("Yanji")));

        // the district of the point and the places near it (nearest district of the areas table);
        // no point (0, 0) is no location: refused as the geocoder would
        on("GetAllDistricts", req -> {
            double jd = req.doubleParam("jd", 0);
            double wd = req.doubleParam("wd", 0);
            if (jd == 0 && wd == 0) {
                return refuse("定位失败，请手动选择位置");
            }
            JSONObject best = null;
            String province = "";
            String city = "";
            double min = Double.MAX_VALUE;
            for (Object p : ShopServer.table("areas")) {
                for (Object c : ((JSONObject) p).getJSONArray("items")) {
                    for (Object a : ((JSONObject) c).getJSONArray("items")) {
                        JSONObject area = (JSONObject) a;
                        double dj = area.getDoubleValue("lng") - jd;
                        double dw = area.getDoubleValue("lat") - wd;
                        if (dj * dj + dw * dw < min) {
                            min = dj * dj + dw * dw;
                            best = area;
                            province = ((JSONObject) p).getString("name");
                            city = ((JSONObject) c).getString("name");
                        }
                    }
                }
            }
            if (best == null) {
                return refuse("定位失败，请手动选择位置");
            }
            JSONObject component = new JSONObject(true);
            component.put("province", province);
            component.put("city", city);
            component.put("district", best.get("name"));
            JSONArray pois = new JSONArray();
            for (Object s : ShopServer.table("stores")) {
                JSONObject store = (JSONObject) s;
                if (store.getIntValue("cityId") == best.getIntValue("id")) {
                    JSONObject poi = new JSONObject(true);
                    poi.put("name", store.get("name"));
                    poi.put("addr", store.get("address"));
                    pois.add(poi);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("addressComponent", component);
            d.put("pois", pois);
            return ok(d);
        });

        // uploaded photos (multipart imagelist0..n): {FileIds: "31,32", FileNames: urls}
        on("UploadFiles", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; req.param("imagelist" + i) != null; i++) {
                JSONObject f = newFile("https://img.shop.example/pic/jishi/upload/" + ShopServer.nextId("jsFiles", "Id") + ".jpg",
                        req.param("imagelist" + i));
                ids.add(f.getString("Id"));
                names.add(f.getString("Uri"));
            }
            if (ids.isEmpty()) {
                return refuse("请选择图片");
            }
            JSONObject d = new JSONObject(true);
            d.put("FileIds", String.join(",", ids));
            d.put("FileNames", String.join(",", names));
            return ok(d);
        });

        // the seller's draft (one a seller): [{id, draft}]
        on("FetchDraftList", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            JSONArray out = new JSONArray();
            JSONObject d = ShopServer.find("jsDrafts", "owner", u.get("userId"));
            if (d != null) {
                JSONObject e = new JSONObject(true);
                e.put("id", d.get("id"));
                e.put("draft", d.get("draft"));
                out.add(e);
            }
            return ok(out);
        });

        // saves the form as the seller's draft; answers the draft id
        on("SellerDraftProduct", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            int draftId = req.intParam("draftId", 0);
            JSONObject d = ShopServer.find("jsDrafts", "owner", u.get("userId"));
            if (draftId != 0 && (d == null || d.getIntValue("id") != draftId)) {
                return refuse("草稿不存在或已被删除");
            }
            if (d == null) {
                d = new JSONObject(true);
                d.put("id", ShopServer.nextId("jsDrafts", "id"));
                d.put("owner", u.get("userId"));
                ShopServer.table("jsDrafts").add(d);
            }
            JSONObject draft = draftFrom(req);
            draft.put("draftId", d.get("id"));
            d.put("draft", draft);
            JSONObject o = ok(d.getString("id"));
            o.put("msg", "草稿已保存");
            return o;
        });

        // publishes the draft: a new goods item, or the seller's goods sellProductId changed
        on("SellerSupplyProduct", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            JSONObject d = ShopServer.find("jsDrafts", "owner", u.get("userId"));
            if (d == null || d.getIntValue("id") != req.intParam("draftId", 0)) {
                return refuse("草稿不存在或已被删除");
            }
            JSONObject f = draftFrom(req);
            if (f.getString("name").isEmpty() || f.getString("productName").isEmpty()) {
                return refuse("请填写宝贝名称并选择机型");
            }
            if (f.getDoubleValue("price") <= 0) {
                return refuse("请填写宝贝价格");
            }
            if (f.getJSONArray("photos").isEmpty()) {
                return refuse("请上传宝贝图片");
            }
            int sellId = req.intParam("sellProductId", 0);
            JSONObject g;
            if (sellId != 0) {
                g = goods(sellId);
                if (g == null || g.getIntValue("SellerId") != u.getIntValue("userId")) {
                    return refuse("只能修改自己发布的宝贝");
                }
            } else {
                g = new JSONObject(true);
                g.put("Id", ShopServer.nextId("jsGoods", "Id"));
                g.put("SellerId", u.get("userId"));
                g.put("Status", 1);
                g.put("ViewCount", 0);
                g.put("MessageCount", 0);
                g.put("Interested", new JSONArray());
                ShopServer.table("jsGoods").add(g);
            }
            g.put("BrandId", f.get("brandId"));
            g.put("BrandName", f.get("brandName"));
            g.put("ProductId", f.get("productId"));
            g.put("PPriceId", f.get("ppriceId"));
            g.put("ProductName", f.get("productName"));
            g.put("ProductColor", f.get("productColor"));
            g.put("ProductRom", f.get("productRom"));
            g.put("Insource", f.get("insource"));
            g.put("Name", f.get("name"));
            g.put("Remark", f.get("remark"));
            g.put("Price", f.get("price"));
            g.put("Postage", f.get("postage"));
            JSONArray photos = new JSONArray();
            for (Object p : f.getJSONArray("photos")) {
                photos.add(((JSONObject) p).get("uri"));
            }
            g.put("PhotoUris", photos);
            g.put("Features", split(f.getString("featureTags")));
            g.put("TroubleTags", split(f.getString("troubleTags")));
            g.put("TroubleRemark", f.get("troubleRemark"));
            g.put("AllFunOk", f.get("allFunOk"));
            g.put("IsYanji", false);
            g.put("IsSupportYanji", f.get("isYanji"));
            g.put("IsSupportReturnService", f.get("IsSupportReturnService"));
            g.put("Address", f.get("address"));
            g.put("District", f.get("district"));
            g.put("CityId", cityOf(f.getString("district")));
            g.put("jd", f.get("jd"));
            g.put("wd", f.get("wd"));
            g.put("SellMobile", f.getString("sellMobile").isEmpty() ? u.get("mobile") : f.get("sellMobile"));
            g.put("PublishTime", now());
            ShopServer.table("jsDrafts").remove(d);
            JSONObject shared = new JSONObject(true);
            shared.put("Id", g.get("Id"));
            shared.put("Name", g.get("Name"));
            shared.put("Price", g.get("Price"));
            shared.put("PhotoUri", first(photos));
            shared.put("PosterUri", "https://m.shop.example/jishi/poster/" + g.get("Id") + ".jpg");
            return ok(shared);
        });

        // the seller's goods as the publish form reads it (editing a listed item)
        on("SellerGetProduct", req -> ownGoods(req, "sellProductId", g -> {
            JSONObject p = new JSONObject(true);
            p.put("draftId", 0);
            p.put("ppriceId", g.get("PPriceId"));
            p.put("name", g.get("Name"));
            p.put("isYanji", g.get("IsSupportYanji"));
            p.put("price", g.get("Price"));
            p.put("postage", g.get("Postage"));
            p.put("featureTags", String.join(",", g.getJSONArray("Features").toJavaList(String.class)));
            p.put("troubleTags", String.join(",", g.getJSONArray("TroubleTags").toJavaList(String.class)));
            p.put("troubleRemark", g.get("TroubleRemark"));
            p.put("allFunOk", g.get("AllFunOk"));
            p.put("IsSupportReturnService", g.get("IsSupportReturnService"));
            p.put("remark", g.get("Remark"));
            p.put("insource", g.get("Insource"));
            p.put("address", g.get("Address"));
            p.put("district", g.get("District"));
            p.put("brandId", g.get("BrandId"));
            p.put("brandName", g.get("BrandName"));
            p.put("productId", g.get("ProductId"));
            p.put("productName", g.get("ProductName"));
            p.put("productColor", g.get("ProductColor"));
            p.put("productRom", g.get("ProductRom"));
            p.put("sellMobile", g.get("SellMobile"));
            p.put("jd", g.get("jd"));
            p.put("wd", g.get("wd"));
            JSONArray photos = new JSONArray();
            for (Object uri : g.getJSONArray("PhotoUris")) {
                JSONObject f = ShopServer.find("jsFiles", "Uri", uri);
                if (f == null) {
                    f = newFile(String.valueOf(uri), "");
                }
                JSONObject photo = new JSONObject(true);
                photo.put("id", f.get("Id"));
                photo.put("uri", f.get("Uri"));
                photo.put("name", f.get("Name"));
                photos.add(photo);
            }
            p.put("photos", photos);
            return ok(p);
        }));

        // the payee account: the user's bound WeChat {Data: {NickName, HeadImg}}; unbound is refused
        on("isBindAppWeixinUser", req -> {
            JSONObject u = user(req);
            JSONObject w = u == null ? null : ShopServer.find("jsWeixinBinds", "UserId", u.get("userId"));
            if (w == null) {
                return refuse("未绑定微信");
            }
            JSONObject d = new JSONObject(true);
            d.put("NickName", w.get("NickName"));
            d.put("HeadImg", w.get("HeadImg"));
            JSONObject o = new JSONObject(true);
            o.put("stats", 1);
            o.put("msg", "");
            o.put("Data", d);
            return o;
        });

        on("BindAppWeixin", req -> {
            JSONObject u = ShopServer.find("users", "userId", req.intParam("userid", 0));
            if (u == null) {
                return refuse("请先登录");
            }
            if (req.param("openid", "").isEmpty()) {
                return refuse("微信授权失败");
            }
            JSONObject w = ShopServer.find("jsWeixinBinds", "UserId", u.get("userId"));
            if (w == null) {
                w = new JSONObject(true);
                w.put("UserId", u.get("userId"));
                ShopServer.table("jsWeixinBinds").add(w);
            }
            w.put("OpenId", req.param("openid"));
            w.put("NickName", req.param("nickName", ""));
            w.put("HeadImg", req.param("headImg", ""));
            return done("绑定成功");
        });
    }

    /** The publish form's fields as the app sends them (SellerDraftProduct / SellerSupplyProduct). */
    static JSONObject draftFrom(ShopServer.Req req) {
        JSONObject d = new JSONObject(true);
        d.put("draftId", req.intParam("draftId", 0));
        d.put("sellProductId", req.intParam("sellProductId", 0));
        d.put("ppriceId", req.intParam("ppriceId", 0));
        d.put("name", text(req, "name"));
        d.put("isYanji", "true".equals(req.param("isYanji")));
        d.put("price", req.doubleParam("price", 0));
        d.put("postage", req.doubleParam("postage", 0));
        d.put("featureTags", text(req, "featureTags"));
        d.put("wd", req.doubleParam("wd", 0));
        d.put("jd", req.doubleParam("jd", 0));
        d.put("remark", text(req, "remark"));
        d.put("troubleTags", text(req, "troubleTags"));
        d.put("troubleRemark", text(req, "troubleRemark"));
        d.put("allFunOk", req.intParam("allFunOk", 0));
        d.put("IsSupportReturnService", "true".equals(req.param("IsSupportReturnService")));
        JSONArray photos = new JSONArray();
        for (String id : split(req.param("photoIds", ""))) {
            JSONObject f = ShopServer.find("jsFiles", "Id", id);
            if (f != null) {
                JSONObject photo = new JSONObject(true);
                photo.put("id", f.get("Id"));
                photo.put("uri", f.get("Uri"));
                photo.put("name", f.get("Name"));
                photos.add(photo);
            }
        }
        d.put("photos", photos);
        d.put("insource", text(req, "insource"));
        d.put("address", text(req, "address"));
        d.put("district", text(req, "district"));
        d.put("brandId", req.intParam("brandId", 0));
        d.put("brandName", text(req, "brandName"));
        d.put("productId", req.intParam("productId", 0));
        d.put("productName", text(req, "productName"));
        d.put("productColor", text(req, "productColor"));
        d.put("productRom", text(req, "productRom"));
        d.put("sellMobile", text(req, "sellMobile"));
        return d;
    }

    /** A text parameter; the app sends "null" for a field it never set. */
    static String text(ShopServer.Req req, String name) {
        String v = req.param(name, "");
        return v.equals("null") ? "" : v;
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String s : list.split(",")) {
                if (!s.trim().isEmpty() && !s.trim().equals("null")) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static JSONObject newFile(String uri, String name) {
        JSONObject f = new JSONObject(true);
        f.put("Id", ShopServer.nextId("jsFiles", "Id"));
        f.put("Uri", uri);
        f.put("Name", name);
        ShopServer.table("jsFiles").add(f);
        return f;
    }

    /** The model (jsBrands) with that product id, or null. */
    static JSONObject model(int productId) {
        for (JSONObject b : rows("jsBrands")) {
            for (Object m : b.getJSONArray("Models")) {
                if (((JSONObject) m).getIntValue("Id") == productId) {
                    return (JSONObject) m;
                }
            }
        }
        return null;
    }

    /** The id of the district (areas table) the place names last, 0 if none. */
    static int cityOf(String district) {
        int id = 0;
        for (Object p : ShopServer.table("areas")) {
            for (Object c : ((JSONObject) p).getJSONArray("items")) {
                for (Object a : ((JSONObject) c).getJSONArray("items")) {
                    if (district != null && district.contains(((JSONObject) a).getString("name"))) {
                        id = ((JSONObject) a).getIntValue("id");
                    }
                }
            }
        }
        return id;
    }

    // ---------------------------------------------------------------- orders, refunds, evaluation

    private static void registerOrders() {
    }

    // ---------------------------------------------------------------- person center, bills, chat

    private static void registerPerson() {
    }
}
