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
 * answers in its own envelope {stats: 1 | 0, msg, data}; the signed-in user is the one whose sign
 * ticket the "token" parameter carries.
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
        ShopServer.on(P + path, h);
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
            // the sign ticket a login hands out is "st-" and the user's key (UserApi)
            JSONObject u = ShopServer.find("users", "token", token.startsWith("st-") ? token.substring(3) : token);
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
        // the buyer's default address, the nearest store, the services and their prices
        on("GetConfirmOrderInfo", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            JSONObject d = new JSONObject(true);
            JSONObject address = null;
            for (JSONObject a : rows("addresses")) {
                if (a.getIntValue("userId") == u.getIntValue("userId") && (address == null || a.getBooleanValue("isDefault"))) {
                    address = a;
                }
            }
            if (address != null) {
                JSONObject b = new JSONObject(true);
                b.put("Reciver", address.get("name"));
                b.put("Mobile", address.get("phone"));
                b.put("CityName", address.get("cityName"));
                b.put("Address", address.get("address"));
                b.put("Cityid", address.get("cityId"));
                d.put("BuyerAddress", b);
            }
            JSONObject store = nearestStore(req.doubleParam("jd", 0), req.doubleParam("wd", 0));
            if (store != null) {
                JSONObject shop = new JSONObject(true);
                shop.put("id", store.get("id"));
                shop.put("area", String.valueOf(store.get("id")));
                shop.put("area_name", store.get("name"));
                shop.put("company_address", store.get("address"));
                shop.put("company_tel1", store.get("phone"));
                shop.put("company_tel2", "");
                shop.put("hours", store.get("openTime"));
                shop.put("cityid", store.get("cityId"));
                d.put("DefaultShop", shop);
            }
            JSONObject services = ShopServer.record("jsServiceInfos");
            d.put("ServiceInfos", services);
            d.put("YanjiWarning", services.get("YanjiWarning"));
            return ok(d);
        });

        on("IsSupportHdfk", req -> {
            int city = req.intParam("cityid", 0);
            JSONObject d = new JSONObject(true);
            d.put("IsSupportHdfk", ShopServer.table("jsHdfkCities").contains(city));
            d.put("NotifyMsg", "所在地区暂不支持货到付款");
            return ok(d);
        });

        // the stores near the buyer (the store choice of an in-store trade): {result: [...]}
        on("GetNearbyShopList", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject store : rows("stores")) {
                JSONObject e = new JSONObject(true);
                e.put("id", store.get("id"));
                e.put("area_name", store.get("name"));
                e.put("company_address", store.get("address"));
                e.put("company_tel1", store.get("phone"));
                result.add(e);
            }
            JSONObject o = new JSONObject(true);
            o.put("stats", 1);
            o.put("result", result);
            return o;
        });

        // buys the goods: a new order; the goods leaves the lists. Answers the order id.
        on("submitorder", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            JSONObject g = goods(req.param("SellProductId"));
            if (g == null) {
                return refuse("宝贝不存在");
            }
            if (g.getIntValue("Status") != 1) {
                return refuse("宝贝已被买走或已下架");
            }
            if (g.getIntValue("SellerId") == u.getIntValue("userId")) {
                return refuse("不能购买自己发布的宝贝");
            }
            int trade = req.intParam("TradeType", 3);
            if (trade != 1 && req.param("BuyerAddress", "").isEmpty()) {
                return refuse("请选择收货地址");
            }
            JSONObject o = new JSONObject(true);
            o.put("SubId", ShopServer.nextId("jsOrders", "SubId"));
            o.put("SellProductId", g.get("Id"));
            o.put("BuyerId", u.get("userId"));
            o.put("SellerId", g.get("SellerId"));
            o.put("TradeType", trade);
            o.put("PayType", req.intParam("PayType", 1));
            o.put("IsBuyYanjiService", trade != 3 && "true".equals(req.param("IsBuyYanjiService")));
            o.put("Area", req.param("Area", ""));
            o.put("BuyerAddress", req.param("BuyerAddress", ""));
            o.put("BuyerMobile", req.param("BuyerMobile", ""));
            o.put("BuyerContact", req.param("BuyerContact", ""));
            o.put("CityId", req.intParam("CityId", 0));
            o.put("Price", g.get("Price"));
            o.put("Postage", trade == 1 ? 0 : g.getDoubleValue("Postage"));
            o.put("YanjiPrice", trade == 3 ? 0 : ShopServer.record("jsServiceInfos").getJSONObject("Yanji").getIntValue("Price"));
            // no inspection: the goods price is due at once; with inspection the postage and fee first
            o.put("SubCheck", trade == 3 ? 6 : 2);
            o.put("IsPay", 0);
            o.put("InTime", now());
            o.put("Logs", new JSONArray());
            ShopServer.table("jsOrders").add(o);
            g.put("Status", 2);
            JSONObject r = ok(o.getString("SubId"));
            r.put("msg", "下单成功");
            return r;
        });

        on("getorderInfo", req -> ownOrder(req, "orderId", (o, u) -> ok(orderInfo(o, u))));

        // buyer: inspection passed, buys (cash on delivery goes on to delivery)
        on("BuyerConfirmOrder", req -> ownOrder(req, "orderId", (o, u) -> {
            if (!buyer(o, u) || o.getIntValue("SubCheck") != 5) {
                return refuse("订单当前状态不能确认购买");
            }
            o.put("SubCheck", o.getIntValue("PayType") == 2 ? 7 : 6);
            return done("已确认购买");
        }));

        // buyer: the goods arrived; the trade is complete
        on("BuyerTakeDelivery", req -> ownOrder(req, "OrderId", (o, u) -> {
            if (!buyer(o, u) || o.getIntValue("SubCheck") != 8) {
                return refuse("订单当前状态不能确认收货");
            }
            o.put("SubCheck", 10);
            o.put("IsPay", 1);
            goods(o.get("SellProductId")).put("Status", 4);
            return done("确认收货成功，交易完成");
        }));

        on("RemindSendOutProduct", req -> ownOrder(req, "orderId", (o, u) -> {
            int state = o.getIntValue("SubCheck");
            if (!buyer(o, u) || (state != 3 && state != 7)) {
                return refuse("订单当前状态不需要催发货");
            }
            o.put("RemindTime", now());
            return done("已提醒卖家尽快发货");
        }));

        // seller: sends the goods (to the inspection centre at 3, to the buyer at 7)
        on("SellerSendOutProduct", req -> ownOrder(req, "OrderId", (o, u) -> {
            int state = o.getIntValue("SubCheck");
            if (!seller(o, u) || (state != 3 && state != 7)) {
                return refuse("订单当前状态不能发货");
            }
            if (req.param("deliveryNumber", "").trim().isEmpty() || req.param("company", "").trim().isEmpty()) {
                return refuse("请填写快递公司和运单号");
            }
            o.put("ExpressCompany", req.param("company"));
            o.put("DeliveryNumber", req.param("deliveryNumber").trim());
            o.put("FhTime", now());
            log(o, "卖家已发货，" + ShopServer.find("jsExpressCompanies", "Code", req.param("company")).getString("Name") + " 运单号 " + req.param("deliveryNumber").trim());
            o.put("SubCheck", state == 3 ? 4 : 8);
            return done("发货成功");
        }));

        // seller: changes the price before the buyer pays
        on("ModifyOrderPrice", req -> ownOrder(req, "OrderId", (o, u) -> {
            int state = o.getIntValue("SubCheck");
            if (!seller(o, u) || o.getIntValue("IsPay") != 0 || (state != 2 && state != 6)) {
                return refuse("订单当前状态不能改价");
            }
            double price = req.doubleParam("price", -1);
            double postage = req.doubleParam("postage", -1);
            if (price <= 0 || postage < 0) {
                return refuse("请输入正确的价格");
            }
            o.put("Price", price);
            o.put("Postage", postage);
            return done("改价成功");
        }));

        on("QuerySellerExpress", req -> ownOrder(req, "orderId", (o, u) -> {
            JSONObject d = new JSONObject(true);
            JSONArray logs = new JSONArray();
            for (Object l : o.getJSONArray("Logs")) {
                logs.add(0, l);
            }
            d.put("IsQuerySuccess", !logs.isEmpty());
            d.put("Message", logs.isEmpty() ? "暂无物流信息" : "");
            d.put("Logs", logs);
            return ok(d);
        }));

        on("GetExpressCompanyList", req -> ok(ShopServer.table("jsExpressCompanies")));

        // the seller's pick-up: name, phone and address of the seller, the next days' time slots
        on("getDefaultQuJianInfo", req -> {
            JSONObject u = user(req);
            JSONObject g = goods(req.param("sellid"));
            if (u == null || g == null) {
                return refuse(u == null ? "请先登录" : "宝贝不存在");
            }
            JSONObject d = new JSONObject(true);
            d.put("Name", u.get("username"));
            d.put("Mobile", u.get("mobile"));
            d.put("Address", g.getString("District") + g.getString("Address"));
            d.put("DefaultDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L)));
            d.put("Times", ShopServer.record("jsQujianTimes").get("Times"));
            return ok(d);
        });

        on("SupplyShangMenQuJianInfo", req -> ownOrder(req, "subId", (o, u) -> {
            if (!seller(o, u) || o.getIntValue("SubCheck") != 3) {
                return refuse("订单当前状态不能预约取件");
            }
            if (req.param("name", "").isEmpty() || req.param("mobile", "").isEmpty() || req.param("address", "").isEmpty()) {
                return refuse("请填写取件人、电话和地址");
            }
            JSONObject q = new JSONObject(true);
            q.put("IsQuJian", true);
            q.put("YuyueTime", req.param("YuyueStartTime", "") + " - " + req.param("YuyueEndTime", ""));
            q.put("Remark", req.param("name") + " " + req.param("mobile") + " " + req.param("address"));
            o.put("QuJianInfo", q);
            log(o, "已预约上门取件：" + q.getString("YuyueTime"));
            return done("预约成功");
        }));

        on("GetYanjiReport", req -> {
            JSONObject g = goods(req.param("sellProductId"));
            JSONObject r = g == null ? null : ShopServer.find("jsYanjiReports", "SellProductId", g.get("Id"));
            if (r == null) {
                return refuse("该宝贝暂无验机报告");
            }
            JSONObject d = r.clone();
            d.put("ProductName", g.get("ProductName"));
            d.put("ProductColor", g.get("ProductColor"));
            d.put("ProductRom", g.get("ProductRom"));
            d.put("ProductInsource", g.get("Insource"));
            return ok(d);
        });

        // refunds: what the buyer paid and would get back
        on("getSubReturnInfo", req -> ownOrder(req, "subid", (o, u) -> {
            JSONObject d = new JSONObject(true);
            d.put("stats", 1);
            d.put("retrunType", o.getIntValue("IsPay") == 0 ? "取消订单" : "退款退货");
            d.put("msg", o.getIntValue("IsPay") == 0 ? "订单未付款，取消后宝贝将重新上架" : "退款将原路退回");
            d.put("PayMoney", paid(o));
            d.put("sellMoney", String.valueOf(o.getDoubleValue("Price")));
            return d;
        }));

        on("SubmitReturnOrder", req -> ownOrder(req, "OrderId", (o, u) -> {
            if (!buyer(o, u) || o.getIntValue("SubCheck") >= 10) {
                return refuse("订单当前状态不能申请退款");
            }
            if (openReturn(o) != null) {
                return refuse("该订单已有退款申请");
            }
            if (req.param("reason", "").isEmpty()) {
                return refuse("请选择退款原因");
            }
            if (o.getIntValue("IsPay") == 0) {
                // nothing paid: the order is cancelled at once, the goods back on sale
                o.put("SubCheck", 15);
                goods(o.get("SellProductId")).put("Status", 1);
                return done("订单已取消");
            }
            JSONObject r = new JSONObject(true);
            r.put("ReturnId", ShopServer.nextId("jsReturns", "ReturnId"));
            r.put("OrderId", o.get("SubId"));
            r.put("Reason", req.param("reason"));
            r.put("Remark", req.param("remark", ""));
            r.put("PhotoIds", req.param("photoIds", ""));
            r.put("State", 0);
            r.put("ReturnCheck", 0);
            r.put("Time", now());
            ShopServer.table("jsReturns").add(r);
            return done("退款申请已提交，等待卖家处理");
        }));

        on("CancelReturnOrder", req -> ownOrder(req, "orderId", (o, u) -> {
            JSONObject r = openReturn(o);
            if (!buyer(o, u) || r == null) {
                return refuse("没有可撤销的退款申请");
            }
            r.put("State", 4);
            r.put("Obsoleted", true);
            return done("已撤销退款申请");
        }));

        // seller: agrees and gives the return address (AgreeReturnOrder) or only sets it (SetSellerAddress)
        on("AgreeReturnOrder", req -> ownOrder(req, "orderId", (o, u) -> {
            JSONObject r = openReturn(o);
            if (!seller(o, u) || r == null || r.getIntValue("State") != 0) {
                return refuse("没有待处理的退款申请");
            }
            Object missing = returnAddress(req, r);
            if (missing != null) {
                return missing;
            }
            r.put("State", 1);
            r.put("ReturnCheck", 11);
            return done("已同意退款，请等待买家退货");
        }));

        on("SetSellerAddress", req -> ownOrder(req, "orderId", (o, u) -> {
            JSONObject r = openReturn(o);
            if (!seller(o, u) || r == null) {
                return refuse("没有待处理的退款申请");
            }
            Object missing = returnAddress(req, r);
            return missing != null ? missing : done("退货地址已保存");
        }));

        on("RejectReturnOrder", req -> ownOrder(req, "orderId", (o, u) -> {
            JSONObject r = openReturn(o);
            if (!seller(o, u) || r == null || r.getIntValue("State") != 0) {
                return refuse("没有待处理的退款申请");
            }
            if (req.param("clyuanyin", "").isEmpty()) {
                return refuse("请选择拒绝原因");
            }
            r.put("State", 2);
            r.put("RejectReason", req.param("clyuanyin"));
            r.put("RejectRemark", req.param("clshuoming", ""));
            return done("已拒绝退款申请");
        }));

        // buyer: sends the goods back
        on("BuyerSendOutProduct", req -> ownOrder(req, "OrderId", (o, u) -> {
            JSONObject r = openReturn(o);
            if (!buyer(o, u) || r == null || r.getIntValue("State") != 1) {
                return refuse("卖家同意退款后才能退货");
            }
            if (req.param("deliveryNumber", "").trim().isEmpty() || req.param("company", "").trim().isEmpty()) {
                return refuse("请填写快递公司和运单号");
            }
            r.put("ExpressCompany", req.param("company"));
            r.put("DeliveryNumber", req.param("deliveryNumber").trim());
            r.put("ReturnCheck", 13);
            log(o, "买家已退货，" + ShopServer.find("jsExpressCompanies", "Code", req.param("company")).getString("Name") + " 运单号 " + req.param("deliveryNumber").trim());
            return done("退货信息已提交");
        }));

        // seller: the returned goods arrived; the money goes back to the buyer
        on("SellerTakeDelivery", req -> ownOrder(req, "OrderId", (o, u) -> {
            JSONObject r = openReturn(o);
            if (!seller(o, u) || r == null || r.getIntValue("ReturnCheck") != 13) {
                return refuse("买家尚未退货");
            }
            r.put("State", 3);
            r.put("ReturnCheck", 15);
            o.put("SubCheck", 15);
            goods(o.get("SellProductId")).put("Status", 1);
            return done("已确认收到退货，款项将退回买家");
        }));

        on("SellerAppealReturn", req -> appeal(req, "orderId", "卖家申诉"));
        on("AppealRejectedReturn", req -> appeal(req, "returnId", "买家申诉"));

        on("GetReturnInfo", req -> ownOrder(req, "orderId", (o, u) -> {
            JSONObject r = null;
            for (JSONObject x : rows("jsReturns")) {
                if (x.getIntValue("OrderId") == o.getIntValue("SubId")
                        && (req.param("returnId") == null || x.getString("ReturnId").equals(req.param("returnId")))) {
                    r = x;
                }
            }
            if (r == null) {
                return refuse("该订单没有退款申请");
            }
            JSONObject d = new JSONObject(true);
            d.put("ReturnId", r.get("ReturnId"));
            d.put("OrderId", r.get("OrderId"));
            d.put("Reason", r.get("Reason"));
            d.put("Remark", r.get("Remark"));
            d.put("State", r.get("State"));
            d.put("StateName", returnState(r));
            JSONArray photos = new JSONArray();
            for (String id : split(r.getString("PhotoIds"))) {
                JSONObject f = ShopServer.find("jsFiles", "Id", id);
                if (f != null) {
                    photos.add(f.get("Uri"));
                }
            }
            d.put("PhotoUris", photos);
            return ok(d);
        }));

        // evaluation
        on("GetEvaluateTags", req -> {
            JSONArray tags = ShopServer.record("jsEvaluateTags").getJSONArray(req.param("Type", ""));
            return tags == null ? refuse("没有该类评价标签") : ok(tags);
        });

        on("AddEvaluate", req -> ownOrder(req, "OrderId", (o, u) -> {
            if (o.getIntValue("SubCheck") != 10) {
                return refuse("交易完成后才能评价");
            }
            boolean fromBuyer = buyer(o, u);
            for (JSONObject e : rows("jsEvaluates")) {
                if (e.getIntValue("OrderId") == o.getIntValue("SubId") && e.getIntValue("FromUserId") == u.getIntValue("userId")) {
                    return refuse("您已评价过该订单");
                }
            }
            if (req.param("Tags", "").isEmpty() && req.param("Remark", "").trim().isEmpty()) {
                return refuse("请选择评价标签或填写评价内容");
            }
            JSONObject e = new JSONObject(true);
            e.put("OrderId", o.get("SubId"));
            e.put("FromUserId", u.get("userId"));
            e.put("ToUserId", fromBuyer ? o.get("SellerId") : o.get("BuyerId"));
            e.put("UserType", fromBuyer ? 1 : 2);
            e.put("Type", req.intParam("Type", 1));
            e.put("Tags", split(req.param("Tags", "")));
            e.put("Remark", req.param("Remark", "").trim());
            e.put("Time", now());
            ShopServer.table("jsEvaluates").add(e);
            return ok(evaluateList(o));
        }));

        on("GetEvaluateList", req -> ownOrder(req, "OrderId", (o, u) -> ok(evaluateList(o))));
    }

    interface OrderAction {
        Object apply(JSONObject order, JSONObject user);
    }

    /** Runs the action on the order named by the parameter when the signed-in user buys or sells in it. */
    static Object ownOrder(ShopServer.Req req, String param, OrderAction action) {
        JSONObject u = user(req);
        if (u == null) {
            return refuse("请先登录");
        }
        JSONObject o = ShopServer.find("jsOrders", "SubId", req.param(param));
        if (o == null || (!buyer(o, u) && !seller(o, u))) {
            return refuse("订单不存在");
        }
        return action.apply(o, u);
    }

    static boolean buyer(JSONObject o, JSONObject u) {
        return o.getIntValue("BuyerId") == u.getIntValue("userId");
    }

    static boolean seller(JSONObject o, JSONObject u) {
        return o.getIntValue("SellerId") == u.getIntValue("userId");
    }

    static void log(JSONObject o, String text) {
        JSONObject l = new JSONObject(true);
        l.put("Time", now());
        l.put("Content", text);
        o.getJSONArray("Logs").add(l);
    }

    /** What the buyer has paid so far. */
    static double paid(JSONObject o) {
        if (o.getIntValue("IsPay") == 0) {
            return 0;
        }
        return o.getDoubleValue("Price") + o.getDoubleValue("Postage") + o.getDoubleValue("YanjiPrice");
    }

    /** The order's refund that is still under way (asked or agreed; a refused one gives the trade back), or null. */
    static JSONObject openReturn(JSONObject o) {
        for (JSONObject r : rows("jsReturns")) {
            if (r.getIntValue("OrderId") == o.getIntValue("SubId") && r.getIntValue("State") <= 1) {
                return r;
            }
        }
        return null;
    }

    /** A refund's state: 0 asked, 1 agreed (11 waiting for the goods, 13 sent back), 2 refused, 3 refunded, 4 withdrawn. */
    static String returnState(JSONObject r) {
        switch (r.getIntValue("State")) {
            case 0: return "等待卖家处理";
            case 1: return r.getIntValue("ReturnCheck") == 13 ? "买家已退货，等待卖家收货" : "卖家已同意，等待买家退货";
            case 2: return "卖家已拒绝";
            case 3: return "退款完成";
            default: return "已撤销";
        }
    }

    /** Stores the seller's return address on the refund; a refusal when a field is missing. */
    static Object returnAddress(ShopServer.Req req, JSONObject r) {
        for (String f : new String[]{"name", "mobile", "district", "address"}) {
            if (req.param(f, "").trim().isEmpty()) {
                return refuse("请填写完整的退货地址");
            }
        }
        r.put("ReturnAddress", req.param("district") + req.param("address") + " " + req.param("name") + " " + req.param("mobile"));
        return null;
    }

    static Object appeal(ShopServer.Req req, String param, String who) {
        JSONObject u = user(req);
        if (u == null) {
            return refuse("请先登录");
        }
        JSONObject r = param.equals("returnId") ? ShopServer.find("jsReturns", "ReturnId", req.param(param))
                : null;
        JSONObject o = r != null ? ShopServer.find("jsOrders", "SubId", r.get("OrderId")) : ShopServer.find("jsOrders", "SubId", req.param(param));
        if (o == null || (!buyer(o, u) && !seller(o, u))) {
            return refuse("订单不存在");
        }
        if (req.param("shuoming", "").trim().isEmpty()) {
            return refuse("请填写申诉说明");
        }
        o.put("Appeal", who + "：" + req.param("shuoming").trim());
        o.put("IsZhongcai", true);
        return done("申诉已提交，平台将介入处理");
    }

    static JSONObject nearestStore(double jd, double wd) {
        JSONObject best = null;
        double min = Double.MAX_VALUE;
        for (JSONObject s : rows("stores")) {
            double dj = s.getDoubleValue("lng") - jd;
            double dw = s.getDoubleValue("lat") - wd;
            if (dj * dj + dw * dw < min) {
                min = dj * dj + dw * dw;
                best = s;
            }
        }
        return best;
    }

    /** The order as its detail page reads it (OrderInfo). */
    static JSONObject orderInfo(JSONObject o, JSONObject u) {
        JSONObject g = goods(o.get("SellProductId"));
        JSONObject b = ShopServer.find("users", "userId", o.get("BuyerId"));
        JSONObject s = ShopServer.find("users", "userId", o.get("SellerId"));
        JSONObject d = new JSONObject(true);
        d.put("IsBuyer", buyer(o, u));
        d.put("SubId", o.get("SubId"));
        d.put("SubCheck", o.get("SubCheck"));
        d.put("SubCheckRemark", stateName(o));
        d.put("TradeType", o.get("TradeType"));
        d.put("PayType", o.get("PayType"));
        d.put("IsPay", o.get("IsPay"));
        d.put("istuiing", openReturn(o) != null);
        d.put("iszhongcai", o.getBooleanValue("IsZhongcai"));
        d.put("Tip", "");
        d.put("Countdown", "");
        d.put("InTime", o.get("InTime"));
        d.put("RemindTime", o.getString("RemindTime") == null ? "" : o.get("RemindTime"));
        // the order page reads the ship time as yyyy/MM/dd HH:mm:ss
        d.put("FhTime", o.getString("FhTime") == null ? "" : o.getString("FhTime").replace('-', '/'));
        d.put("Price", o.get("Price"));
        d.put("Postage", o.get("Postage"));
        d.put("SellProductId", o.get("SellProductId"));
        d.put("Name", g == null ? "" : g.get("Name"));
        d.put("ProductName", g == null ? "" : g.get("ProductName"));
        d.put("ProductColor", g == null ? "" : g.get("ProductColor"));
        d.put("Remark", g == null ? "" : g.get("Remark"));
        d.put("PhotoUris", g == null ? new JSONArray() : g.get("PhotoUris"));
        d.put("IsSupportReturnService", g != null && g.getBooleanValue("IsSupportReturnService"));
        d.put("BuyerId", o.get("BuyerId"));
        d.put("BuyerName", b == null ? "" : b.get("username"));
        d.put("BuyerAvatarUri", b == null ? "" : b.get("avatar"));
        d.put("SellerId", o.get("SellerId"));
        d.put("SellerName", s == null ? "" : s.get("username"));
        d.put("SellerAvatarUri", s == null ? "" : s.get("avatar"));
        d.put("BuyerAddress", o.getString("BuyerContact") + " " + o.getString("BuyerMobile") + " " + o.getString("BuyerAddress"));
        d.put("DCAddress", ShopServer.record("jsServiceInfos").get("InspectionAddress"));
        boolean evaluatedByBuyer = false;
        boolean evaluatedBySeller = false;
        for (JSONObject e : rows("jsEvaluates")) {
            if (e.getIntValue("OrderId") == o.getIntValue("SubId")) {
                evaluatedByBuyer |= e.getIntValue("FromUserId") == o.getIntValue("BuyerId");
                evaluatedBySeller |= e.getIntValue("FromUserId") == o.getIntValue("SellerId");
            }
        }
        d.put("IsBuyerEvaluated", evaluatedByBuyer);
        d.put("IsSellerEvaluated", evaluatedBySeller);
        d.put("IsSupportQuJian", o.getIntValue("TradeType") == 2);
        JSONObject services = ShopServer.record("jsServiceInfos");
        JSONObject danbao = new JSONObject(true);
        danbao.put("Name", services.getJSONObject("Danbao").get("Name"));
        danbao.put("Remark", services.getJSONObject("Danbao").get("Remark"));
        d.put("DanbaoService", danbao);
        JSONObject yanji = new JSONObject(true);
        yanji.put("IsBuyYanjiService", o.get("IsBuyYanjiService"));
        yanji.put("IsYanji", o.getIntValue("SubCheck") >= 5 && o.getIntValue("TradeType") != 3);
        yanji.put("Name", services.getJSONObject("Yanji").get("Name"));
        yanji.put("Remark", services.getJSONObject("Yanji").get("Remark"));
        yanji.put("Status", o.getIntValue("SubCheck") >= 5 ? "验机通过" : "待验机");
        yanji.put("YanjiPrice", o.getIntValue("YanjiPrice"));
        d.put("Yanji", yanji);
        JSONObject process = new JSONObject(true);
        JSONArray logs = o.getJSONArray("Logs");
        JSONObject last = logs.isEmpty() ? null : logs.getJSONObject(logs.size() - 1);
        process.put("HasInfo", last != null);
        process.put("Name", last == null ? "暂无物流信息" : last.get("Content"));
        process.put("Status", stateName(o));
        process.put("Time", last == null ? "" : last.get("Time"));
        d.put("Process", process);
        JSONObject store = ShopServer.find("stores", "id", o.get("Area"));
        JSONObject shop = new JSONObject(true);
        shop.put("AreaId", store == null ? 0 : store.get("id"));
        shop.put("Area", o.get("Area"));
        shop.put("Name", store == null ? "" : store.get("name"));
        shop.put("Remark", store == null ? "" : store.get("address"));
        shop.put("Time", store == null ? "" : store.get("openTime"));
        d.put("Shop", shop);
        JSONObject q = o.getJSONObject("QuJianInfo");
        if (q == null) {
            q = new JSONObject(true);
            q.put("IsQuJian", false);
            q.put("YuyueTime", "");
            q.put("Remark", "");
        }
        d.put("QuJianInfo", q);
        d.put("PeiJianInfos", new JSONArray());
        return d;
    }

    static String stateName(JSONObject o) {
        switch (o.getIntValue("SubCheck")) {
            case 2: return "待付款";
            case 3: return "待卖家发货";
            case 4: return "寄送验机中";
            case 5: return "验机通过，待确认购买";
            case 6: return "待付款";
            case 7: return o.getIntValue("PayType") == 2 ? "待发货（货到付款）" : "待卖家发货";
            case 8: return "待收货";
            case 9: return "待结算";
            case 10: return "交易完成";
            case 15: return o.getIntValue("IsPay") == 0 ? "已取消" : "已退款";
            default: return "";
        }
    }

    /** The order's two evaluations as EvaluateListData. */
    static JSONObject evaluateList(JSONObject o) {
        JSONObject g = goods(o.get("SellProductId"));
        JSONObject d = new JSONObject(true);
        d.put("ProductName", g == null ? "" : g.get("ProductName"));
        d.put("ProductColor", g == null ? "" : g.get("ProductColor"));
        d.put("ProductRom", g == null ? "" : g.get("ProductRom"));
        d.put("PhotoUri", g == null ? "" : first(g.getJSONArray("PhotoUris")));
        d.put("TradeTime", o.get("InTime"));
        for (JSONObject e : rows("jsEvaluates")) {
            if (e.getIntValue("OrderId") == o.getIntValue("SubId")) {
                JSONObject from = ShopServer.find("users", "userId", e.get("FromUserId"));
                JSONObject x = new JSONObject(true);
                x.put("UserName", from.get("username"));
                x.put("UserAvatarUri", from.get("avatar"));
                x.put("Minutes", minutesSince(e.getString("Time")));
                x.put("Type", e.get("Type"));
                x.put("Tags", e.get("Tags"));
                x.put("Remark", e.get("Remark"));
                d.put(e.getIntValue("FromUserId") == o.getIntValue("BuyerId") ? "BuyerDetail" : "SellerDetail", x);
            }
        }
        return d;
    }

    // ---------------------------------------------------------------- person center, bills, chat

    private static void registerPerson() {
        // the person center's head: name, avatar, counts, income
        on("GetMyInfo", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            int uid = u.getIntValue("userId");
            int selling = 0;
            int interested = 0;
            for (JSONObject g : rows("jsGoods")) {
                selling += g.getIntValue("SellerId") == uid && g.getIntValue("Status") == 1 ? 1 : 0;
                interested += g.getJSONArray("Interested").contains(uid) ? 1 : 0;
            }
            int sold = 0;
            int bought = 0;
            double income = 0;
            int sellPending = 0;
            int buyPending = 0;
            for (JSONObject o : rows("jsOrders")) {
                if (o.getIntValue("SellerId") == uid) {
                    sold++;
                    income += o.getIntValue("SubCheck") == 10 ? o.getDoubleValue("Price") + o.getDoubleValue("Postage") : 0;
                    sellPending += o.getIntValue("SubCheck") == 3 || o.getIntValue("SubCheck") == 7 ? 1 : 0;
                }
                if (o.getIntValue("BuyerId") == uid) {
                    bought++;
                    buyPending += o.getIntValue("SubCheck") == 2 || o.getIntValue("SubCheck") == 6 ? 1 : 0;
                }
            }
            int refundPending = 0;
            for (JSONObject r : rows("jsReturns")) {
                JSONObject o = ShopServer.find("jsOrders", "SubId", r.get("OrderId"));
                refundPending += o != null && seller(o, u) && r.getIntValue("State") == 0 ? 1 : 0;
            }
            JSONObject d = new JSONObject(true);
            d.put("UserName", u.get("username"));
            d.put("UserAvatarUri", u.get("avatar"));
            d.put("SellProductCount", selling);
            d.put("SuccessSellProductCount", sold);
            d.put("BuyProductCount", bought);
            d.put("InterestedProductCount", interested);
            d.put("IncomeMoney", income);
            // the cells' to-do counts, as the app splits them: sent, sold, bought, wanted, bill, refunds
            d.put("ProcessStateString", "0," + sellPending + "," + buyPending + ",0,0," + refundPending);
            return ok(d);
        });

        // my goods: status 1 on sale, 3 off the shelf
        on("GetMySellProductInfo", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            int status = req.intParam("status", 1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : rows("jsGoods")) {
                if (g.getIntValue("SellerId") == u.getIntValue("userId") && g.getIntValue("Status") == status) {
                    JSONObject e = new JSONObject(true);
                    e.put("Id", g.get("Id"));
                    e.put("ProductName", g.get("Name"));
                    e.put("Remark", g.get("Name") + "，" + g.get("Remark"));
                    e.put("Price", g.get("Price"));
                    e.put("ViewCount", g.get("ViewCount"));
                    e.put("InterestCount", g.getJSONArray("Interested").size());
                    e.put("MessageCount", g.get("MessageCount"));
                    e.put("OffShelfDayCount", Math.max(0, 30 - minutesSince(g.getString("PublishTime")) / 1440));
                    e.put("PhotoUris", g.get("PhotoUris"));
                    e.put("ShareUri", "https://m.shop.example/jishi/detail/" + g.get("Id"));
                    list.add(e);
                }
            }
            int index = req.intParam("pageIndex", 1);
            JSONObject d = new JSONObject(true);
            d.put("SellProductCount", pages(list.size(), 10));
            d.put("SellProductIndex", index);
            d.put("SellProducts", ShopServer.page(list, index, 10));
            return ok(d);
        });

        // my orders as seller / buyer: status 1 under way, 2 finished (complete, cancelled, refunded)
        on("GetMySuccessSellProductInfo", req -> myOrders(req, false));
        on("GetMySuccessBuyProductInfo", req -> myOrders(req, true));

        // my refunds: type 1 the ones I asked for as buyer, 2 the ones on goods I sold
        on("GetMyReturnProductInfo", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            boolean asBuyer = req.intParam("type", 1) == 1;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : rows("jsReturns")) {
                JSONObject o = ShopServer.find("jsOrders", "SubId", r.get("OrderId"));
                if (o != null && (asBuyer ? buyer(o, u) : seller(o, u))) {
                    JSONObject e = orderRow(o, u);
                    e.put("ReturnId", r.get("ReturnId"));
                    e.put("TuiState", r.get("State"));
                    if (r.getIntValue("State") == 1) {
                        e.put("SubCheck", r.get("ReturnCheck"));
                    }
                    e.put("SubCheckRemark", returnState(r));
                    e.put("Obsoleted", r.getBooleanValue("Obsoleted"));
                    e.put("ShowNoTuiButton", false);
                    e.put("ShowSubmitAddressButton", false);
                    list.add(0, e);
                }
            }
            int index = req.intParam("pageIndex", 1);
            JSONObject d = new JSONObject(true);
            d.put("ProductCount", pages(list.size(), 10));
            d.put("ProductIndex", index);
            d.put("Products", ShopServer.page(list, index, 10));
            return ok(d);
        });

        // the goods I want (interest), newest first
        on("GetMyInterestProductInfo", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : rows("jsGoods")) {
                if (interested(g, u)) {
                    JSONObject s = seller(g);
                    JSONObject e = new JSONObject(true);
                    e.put("Id", g.get("Id"));
                    e.put("Name", g.get("Name"));
                    e.put("ProductName", g.get("ProductName"));
                    e.put("ProductColor", g.get("ProductColor"));
                    e.put("Remark", g.get("Remark"));
                    e.put("Price", g.get("Price"));
                    e.put("Postage", g.get("Postage"));
                    e.put("PhotoUris", g.get("PhotoUris"));
                    e.put("SellerId", g.get("SellerId"));
                    e.put("SellerName", s.get("username"));
                    e.put("SellerAvatarUri", s.get("avatar"));
                    e.put("SellTime", g.get("PublishTime"));
                    e.put("ServerTime", now());
                    e.put("ProductState", g.get("Status"));
                    e.put("IsSupportYanji", g.get("IsSupportYanji"));
                    list.add(e);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("SellProductCount", list.size());
            d.put("SellProducts", ShopServer.page(list, req.intParam("pageIndex", 1), 10));
            return ok(d);
        });

        // my bill: income from finished sales, spending on finished purchases
        on("getmybill", req -> {
            JSONObject u = user(req);
            if (u == null) {
                return refuse("请先登录");
            }
            double income = 0;
            double expense = 0;
            int sold = 0;
            int bought = 0;
            JSONArray details = new JSONArray();
            for (JSONObject o : rows("jsOrders")) {
                if (o.getIntValue("SubCheck") != 10) {
                    continue;
                }
                JSONObject g = goods(o.get("SellProductId"));
                double total = o.getDoubleValue("Price") + o.getDoubleValue("Postage");
                JSONObject e = new JSONObject(true);
                e.put("Time", o.get("InTime"));
                if (seller(o, u)) {
                    income += total;
                    sold++;
                    e.put("Remark", "卖出 " + (g == null ? "" : g.get("Name")));
                    e.put("Delta", total);
                    details.add(e);
                } else if (buyer(o, u)) {
                    expense += total + o.getDoubleValue("YanjiPrice");
                    bought++;
                    e.put("Remark", "买到 " + (g == null ? "" : g.get("Name")));
                    e.put("Delta", -(total + o.getDoubleValue("YanjiPrice")));
                    details.add(e);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("TotalIncome", income);
            d.put("TotalExpense", expense);
            d.put("SellProductCount", sold);
            d.put("BuyProductCount", bought);
            d.put("Details", details);
            return ok(d);
        });

        // private messages between buyers and sellers (market.shop.example/app/ChatDialog.ashx?act=...)
        ShopServer.on(P + "ChatDialog.ashx?act=GetChatdialogByUserid", req -> {
            int uid = req.intParam("UserId", 0);
            JSONArray out = new JSONArray();
            for (JSONObject c : rows("jsChats")) {
                if (c.getIntValue("userid") == uid && !c.getBooleanValue("shielded")) {
                    JSONObject other = ShopServer.find("users", "userId", c.get("chatUserid"));
                    JSONObject e = c.clone();
                    e.put("chatNikeName", other == null ? "" : other.get("username"));
                    e.put("chatHeaderPic", other == null ? "" : other.get("avatar"));
                    out.add(e);
                }
            }
            return ok(out);
        });
        ShopServer.on(P + "ChatDialog.ashx?act=ShieldChatdialog", req -> {
            JSONObject c = ShopServer.find("jsChats", "id", req.param("id"));
            if (c == null) {
                return refuse("会话不存在");
            }
            c.put("shielded", true);
            return done("已屏蔽");
        });
        ShopServer.on(P + "ChatDialog.ashx?act=DelChatdialog", req -> {
            JSONObject c = ShopServer.find("jsChats", "id", req.param("id"));
            if (c == null) {
                return refuse("会话不存在");
            }
            ShopServer.table("jsChats").remove(c);
            return done("已删除");
        });
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** The user's orders as buyer (or seller): status 1 under way, 2 finished. */
    static Object myOrders(ShopServer.Req req, boolean asBuyer) {
        JSONObject u = user(req);
        if (u == null) {
            return refuse("请先登录");
        }
        boolean open = req.intParam("status", 1) == 1;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows("jsOrders")) {
            boolean mine = asBuyer ? buyer(o, u) : seller(o, u);
            boolean finished = o.getIntValue("SubCheck") >= 10;
            if (mine && open != finished) {
                list.add(0, orderRow(o, u));
            }
        }
        int index = req.intParam("pageIndex", 1);
        JSONObject d = new JSONObject(true);
        d.put("ProductCount", pages(list.size(), 10));
        d.put("ProductIndex", index);
        d.put("Products", ShopServer.page(list, index, 10));
        return ok(d);
    }

    /** One order as the person center's rows read it. */
    static JSONObject orderRow(JSONObject o, JSONObject u) {
        JSONObject g = goods(o.get("SellProductId"));
        JSONObject e = new JSONObject(true);
        e.put("SubId", o.get("SubId"));
        e.put("SellProductId", o.get("SellProductId"));
        e.put("ContactId", buyer(o, u) ? o.get("SellerId") : o.get("BuyerId"));
        e.put("ProductName", g == null ? "" : g.get("ProductName"));
        e.put("ProductColor", g == null ? "" : g.get("ProductColor"));
        e.put("Remark", g == null ? "" : g.get("Remark"));
        e.put("Price", o.get("Price"));
        e.put("Postage", o.get("Postage"));
        e.put("YanjiPrice", o.get("YanjiPrice"));
        e.put("PhotoUris", g == null ? new JSONArray() : g.get("PhotoUris"));
        e.put("IsSupportYanji", g != null && g.getBooleanValue("IsSupportYanji"));
        e.put("IsYanji", o.getBooleanValue("IsBuyYanjiService"));
        e.put("SubCheck", o.get("SubCheck"));
        e.put("SubCheckRemark", stateName(o));
        e.put("TradeType", o.get("TradeType"));
        e.put("PayType", o.get("PayType"));
        e.put("YanjiType", o.getIntValue("TradeType") == 3 ? 3 : o.getIntValue("TradeType"));
        boolean byBuyer = false;
        boolean bySeller = false;
        for (JSONObject ev : rows("jsEvaluates")) {
            if (ev.getIntValue("OrderId") == o.getIntValue("SubId")) {
                byBuyer |= ev.getIntValue("FromUserId") == o.getIntValue("BuyerId");
                bySeller |= ev.getIntValue("FromUserId") == o.getIntValue("SellerId");
            }
        }
        e.put("BuyerEvaluated", byBuyer);
        e.put("IsSellerEvaluated", bySeller);
        return e;
    }
}
