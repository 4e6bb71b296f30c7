package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in endpoints of the product part. Seed: seed/product.json: categories, products ({ppid,
 * productId, categoryId, brand, name, price, marketPrice, sellingPoint, imagePath, specs: [{name,
 * value}], stock, sales, limit}, optionally specialPrice, threeDPictures, openPictures, video),
 * hotSearch, searchHistory ({userId, key, time}), storeStock ({ppid, storeId, count}; the stores
 * are the topic part's), promotions (of a categoryId or a ppid), supportServices, productCoupons,
 * pririlixServices, comments, commentReplies, priceTrends, searchGifts. What users do is kept in
 * favorites, couponsTaken, giftsTaken, stockNotices, priceNotices, praises and productViews; a cart
 * line goes to the cart part's carts.
 * <p>
 * A list query names its filters in coll: "cat-f1-...-fn-mode-order-low_high" for a category
 * ("cat" alone or "cat-f1" also do), "f1-...-fn-mode-order-low_high" with a keyword; slot i holds
 * the ids picked in the i-th screening group joined by "_" ("0": none).
 */
public final class ProductApi {

    private static final int PAGE_SIZE = 6;
    private static final String LIST_LINK = "https://m.store.example/list/";
    private static final String NO_PRICE = "1234567";
    private static final String[] PRICE_RANGES = {"1000元以下", "1000-2999元", "3000元以上"};
    private static final double[][] PRICE_BOUNDS = {{0, 999.99}, {1000, 2999.99}, {3000, Double.MAX_VALUE}};

    private ProductApi() {
    }

    public static void register() {
        // category page: [{id, title, picture, link, children: [{title, children: [{title, picture, link, style}]}]}],
        // the sub-groups built from the category's products: its brands (and a 更多 link to the whole list)
        // and its best sellers
        ShopServer.on("/web/api/products/category/v1", req -> {
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("categories")) {
                JSONObject cat = ((JSONObject) o).clone();
                List<JSONObject> products = inCategory(cat.getIntValue("id"));
                Map<String, JSONObject> brands = new LinkedHashMap<>();
                for (JSONObject p : products) {
                    brands.computeIfAbsent(p.getString("brand"), b -> value(b, p.getString("imagePath"),
                            cat.getString("link") + "-" + brandId(b), 1));
                }
                JSONArray brandValues = new JSONArray(new ArrayList<>(brands.values()));
                brandValues.add(value("更多", "", cat.getString("link"), 1));
                products.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
                JSONArray hot = new JSONArray();
                for (JSONObject p : products) {
                    hot.add(value(p.getString("name"), p.getString("imagePath"), "https://m.shop.example/product/" + p.get("ppid"), 0));
                }
                JSONArray children = new JSONArray();
                children.add(group("热门品牌", brandValues));
                children.add(group("热销商品", hot));
                cat.put("children", children);
                out.add(cat);
            }
            return ShopServer.ok(out);
        });

        // ---------------------------------------------------------------- search

        // hot words, and the signed-in user's history (the keys the app sends along are kept first)
        ShopServer.on("/web/api/search/hotAndHistorySearch/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONArray history = new JSONArray();
            if (user != null) {
                String sent = req.param("history");
                if (sent != null) {
                    List<String> keys = Arrays.asList(sent.split(","));
                    for (int i = keys.size() - 1; i >= 0; i--) {
                        remember(user, keys.get(i));
                    }
                }
                List<JSONObject> mine = rows("searchHistory", "userId", user.get("userId"));
                mine.sort(Comparator.comparingLong(h -> -h.getLongValue("time")));
                for (JSONObject h : mine) {
                    history.add(h.getString("key"));
                }
            }
            return ShopServer.ok(obj("hotSearch", ShopServer.table("hotSearch"), "history", history));
        });

        ShopServer.on("/web/api/search/deleteHistory/v1", req -> {
            JSONObject user = ShopServer.user(req);
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            ShopServer.table("searchHistory").removeAll(rows("searchHistory", "userId", user.get("userId")));
            return ShopServer.ok(null);
        });

        // suggestions while typing: one per product model whose name holds every word typed
        ShopServer.on("/web/api/search/recommendSearch/v1", req -> {
            String keyword = req.param("keyword", "");
            int count = req.intParam("count", 7);
            JSONArray out = new JSONArray();
            LinkedHashSet<Integer> models = new LinkedHashSet<>();
            for (Object o : ShopServer.table("products")) {
                JSONObject p = (JSONObject) o;
                if (out.size() < count && matches(p, keyword) && models.add(p.getIntValue("productId"))) {
                    out.add(obj("name", p.getString("name"), "productId", p.getString("productId")));
                }
            }
            return ShopServer.ok(out);
        });

        // one page of a category or a search: {product: {currentPage, totalPage, list}, screening, hasGift}
        ShopServer.on("/web/api/products/v1", req -> {
            String keyword = req.param("keyword", "").trim();
            String productId = req.param("productId", "");
            boolean search = !keyword.isEmpty();
            List<String> slots = new ArrayList<>(Arrays.asList(req.param("coll", "").split("-", -1)));
            List<JSONObject> found = new ArrayList<>();
            int categoryId = search ? 0 : parse(slots.remove(0));
            for (Object o : ShopServer.table("products")) {
                JSONObject p = (JSONObject) o;
                if (search ? matches(p, keyword) && (productId.isEmpty() || productId.equals(p.getString("productId")))
                        : p.getIntValue("categoryId") == categoryId) {
                    found.add(p);
                }
            }
            JSONArray screening = screening(found);
            int groups = screening.size();
            String price = "";
            int mode = 0, order = 0;
            if (!slots.isEmpty() && (slots.get(slots.size() - 1).contains("_") || slots.size() >= groups + 3)) {
                price = slots.remove(slots.size() - 1);
            }
            if (slots.size() >= groups + 2) {
                order = parse(slots.remove(slots.size() - 1));
                mode = parse(slots.remove(slots.size() - 1));
            }
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject p : found) {
                if (picked(p, screening, slots) && inPrice(p, price)) {
                    shown.add(p);
                }
            }
            sort(shown, mode, order);
            JSONObject user = ShopServer.user(req);
            if (search && user != null) {
                remember(user, keyword);
            }
            int page = Math.max(1, req.intParam("page", 1));
            JSONArray list = new JSONArray();
            for (Object p : ShopServer.page(shown, page, PAGE_SIZE)) {
                list.add(listItem((JSONObject) p));
            }
            JSONObject product = obj("currentPage", page, "totalPage", Math.max(1, (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                    "list", list);
            return ShopServer.ok(obj("product", product, "screening", screening, "hasGift", search && gift(keyword, user) != null));
        });

        // the prices of a page: area price, and the member price where the product has one
        ShopServer.on("/web/api/nc/products/getSpecialPrice/v1", req -> {
            JSONArray out = new JSONArray();
            for (String ppid : req.param("ppids", "").split(",")) {
                JSONObject p = ShopServer.find("products", "ppid", ppid);
                if (p != null) {
                    JSONObject sp = specialPrice(p);
                    out.add(sp != null ? sp : obj("ppid", ppid, "areaPrice", p.getString("price"), "specialPrice", "0",
                            "isSetSpecial", false, "listImg", "", "img", "", "description", ""));
                }
            }
            return ShopServer.ok(out);
        });

        // the red packet a search word brings, while the user has not taken it
        ShopServer.on("/app/3_0/UserHandler.ashx?act=loadSearchGift", req -> {
            JSONObject g = gift(req.param("word", ""), ShopServer.user(req));
            return g == null ? ShopServer.fail("红包已经被领完了") : ShopServer.ok(g);
        });

        ShopServer.on("/app/3_0/UserHandler.ashx?act=sendSearchGift", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject g = ShopServer.find("searchGifts", "rulecode", req.param("ruleId"));
            JSONObject answer = new JSONObject(true);
            if (user == null) {
                answer.put("stats", 0);
                answer.put("msg", "请先登录");
            } else if (g == null || !req.param("word", "").contains(g.getString("word"))) {
                answer.put("stats", 0);
                answer.put("msg", "红包不存在");
            } else if (gift(req.param("word", ""), user) == null) {
                answer.put("stats", 0);
                answer.put("msg", "您已经领取过这个红包了");
            } else {
                ShopServer.table("giftsTaken").add(obj("userId", user.get("userId"), "rulecode", g.get("rulecode")));
                answer.put("stats", 1);
                answer.put("msg", "红包已放入您的账户");
            }
            return answer;
        });

        // ---------------------------------------------------------------- product detail

        ShopServer.on("/web/api/sc/products/getDetailStatic/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            return p == null ? ShopServer.fail("商品不存在或已下架") : ShopServer.ok(detailStatic(p));
        });

        ShopServer.on("/web/api/cc/products/productCityDetail/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            return p == null ? ShopServer.fail("商品不存在或已下架") : ShopServer.ok(cityDetail(p));
        });

        // price, favourite and the stock of the asked city (else the app's City header) and its stores
        ShopServer.on("/web/api/nc/products/getDetailNotCache/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            JSONObject user = ShopServer.user(req);
            JSONObject data = obj("price", p.getDoubleValue("price"), "favorite", user != null && favorite(user, p) != null,
                    "specialPrice", specialPrice(p));
            return ShopServer.ok(stock(p, city(req), req.param("position", ""), data));
        });

        // the specs of the product's model: each value points at the ppid that has it with the other
        // values of the current one (else at the first that has it)
        ShopServer.on("/web/api/sc/products/changeSpec/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            List<JSONObject> model = rows("products", "productId", p.get("productId"));
            JSONArray sku = new JSONArray();
            for (Object s : p.getJSONArray("specs")) {
                String name = ((JSONObject) s).getString("name");
                JSONArray values = new JSONArray();
                LinkedHashSet<String> seen = new LinkedHashSet<>();
                for (JSONObject m : model) {
                    String v = spec(m, name);
                    if (v != null && seen.add(v)) {
                        JSONObject target = variant(p, model, name, v);
                        values.add(obj("value", v, "ppid", target.get("ppid"), "diy", "",
                                "selected", v.equals(spec(p, name)), "enable", target.getIntValue("stock") > 0));
                    }
                }
                sku.add(obj("title", name, "list", values));
            }
            JSONArray services = new JSONArray();
            for (JSONObject s : rows("pririlixServices", "categoryId", p.get("categoryId"))) {
                services.add(obj("name", s.get("name"), "icon", s.get("icon"), "sku", s.get("sku")));
            }
            return ShopServer.ok(obj("sku", sku, "relation", new JSONArray(), "supplementOption", new JSONArray(),
                    "pririlixService", services));
        });

        ShopServer.on("/web/api/nc/products/detailIntroduction/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            String html = "<html><body><h3>" + p.getString("name") + "</h3><p>" + p.getString("sellingPoint")
                    + "</p><img src=\"" + p.getString("imagePath") + "\" width=\"100%\"/></body></html>";
            JSONArray specs = new JSONArray();
            for (Object s : p.getJSONArray("specs")) {
                specs.add(obj("key", ((JSONObject) s).get("name"), "value", ((JSONObject) s).get("value")));
            }
            JSONArray params = new JSONArray();
            params.add(obj("title", "主体", "arguments", Arrays.asList(obj("key", "品牌", "value", p.get("brand")),
                    obj("key", "型号", "value", p.get("name")))));
            params.add(obj("title", "规格", "arguments", specs));
            JSONArray service = new JSONArray();
            service.add(obj("type", 1, "title", "售后服务", "arguments", Arrays.asList(
                    obj("key", "保修", "value", "全国联保一年", "link", ""),
                    obj("key", "客服电话", "value", "400-000-0000", "link", "tel:4000000000"))));
            JSONObject store = nearest(storesIn(city(req)), req.param("position", ""));
            if (store != null) {
                service.add(obj("type", 2, "title", "维修网点", "arguments", new JSONArray(), "info", obj("id", store.get("id"),
                        "name", store.get("name"), "distance", distance(store, req.param("position", "")),
                        "phone", store.get("phone"), "moreStationLink", "https://m.shop.example/store")));
            }
            return ShopServer.ok(obj("introductionUrl", html, "params", params, "afterService", service));
        });

        // collecting a collected product takes it out of the user's favourites
        ShopServer.on("/web/api/products/collectGoods/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppids"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            JSONObject f = favorite(user, p);
            if (f != null) {
                ShopServer.table("favorites").remove(f);
                return message("已取消收藏");
            }
            ShopServer.table("favorites").add(obj("userId", user.get("userId"), "ppid", p.get("ppid")));
            return message("收藏成功");
        });

        // add to cart and buy now: the line joins the requester's cart; data is its basket id
        ShopServer.Handler buy = req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            int count = req.intParam("count", 1);
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            if (p.getIntValue("stock") <= 0) {
                return ShopServer.fail("商品已售罄");
            }
            String owner = CartApi.owner(req);
            JSONObject line = null;
            for (JSONObject c : CartApi.items(req)) {
                if (c.getIntValue("ppid") == p.getIntValue("ppid")) {
                    line = c;
                }
            }
            int total = count + (line == null ? 0 : line.getIntValue("count"));
            if (p.getIntValue("limit") > 0 && total > p.getIntValue("limit")) {
                return ShopServer.fail("该商品每人限购" + p.getIntValue("limit") + "件");
            }
            if (total > p.getIntValue("stock")) {
                return ShopServer.fail("库存不足，最多可购买" + p.getIntValue("stock") + "件");
            }
            if (line == null) {
                line = obj("basketId", ShopServer.nextId("carts", "basketId"), "owner", owner, "ppid", p.get("ppid"), "count", 0);
                ShopServer.table("carts").add(line);
            }
            line.put("count", total);
            line.put("services", req.param("pririlixServices", ""));
            line.put("gift", req.param("gift", ""));
            JSONObject answer = ShopServer.ok(String.valueOf(line.get("basketId")));
            answer.put("userMsg", "已加入购物车");
            return answer;
        };
        ShopServer.on("/web/api//tmpBasket/buy/v1", buy);
        ShopServer.on("/web/api/tmpBasket/buy/v1", buy);

        // arrival notice of a product out of stock: to the phone given, else to the user's mobile
        ShopServer.on("/web/api/products/cargoNotice/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            String phone = phone(req);
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            if (phone == null) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            if (p.getIntValue("stock") > 0) {
                return ShopServer.fail("商品有货，可直接购买");
            }
            for (JSONObject n : rows("stockNotices", "ppid", p.get("ppid"))) {
                if (phone.equals(n.getString("phone"))) {
                    return ShopServer.fail("您已订阅过该商品的到货通知");
                }
            }
            ShopServer.table("stockNotices").add(obj("ppid", p.get("ppid"), "phone", phone));
            return message("到货后我们将短信通知您");
        });

        // price-drop notice: the price wished for must be below today's
        ShopServer.on("/web/api/products/priceReduction/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            String phone = phone(req);
            double price = req.doubleParam("price", -1);
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            if (phone == null) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            if (price <= 0 || price >= p.getDoubleValue("price")) {
                return ShopServer.fail("期望价格需低于当前价格");
            }
            for (JSONObject n : rows("priceNotices", "ppid", p.get("ppid"))) {
                if (phone.equals(n.getString("phone"))) {
                    ShopServer.table("priceNotices").remove(n);
                }
            }
            ShopServer.table("priceNotices").add(obj("ppid", p.get("ppid"), "phone", phone, "price", price));
            return message("降价到" + price + "元时我们将通知您");
        });

        ShopServer.on("/web/api/products/sendCouponCode/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject c = ShopServer.find("productCoupons", "code", req.param("ruleCode"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (c == null) {
                return ShopServer.fail("优惠券不存在");
            }
            for (JSONObject t : rows("couponsTaken", "userId", user.get("userId"))) {
                if (c.getString("code").equals(t.getString("code"))) {
                    return ShopServer.fail("您已领取过该优惠券");
                }
            }
            ShopServer.table("couponsTaken").add(obj("userId", user.get("userId"), "code", c.get("code")));
            return message("领取成功");
        });

        // instalment (white bill) status of the user: the credit part's record, else 0 (not opened)
        ShopServer.on("/api/installment/installmentUser/installmentStatus", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject credit = user == null ? null : ShopServer.find("creditUsers", "userId", user.get("userId"));
            return ShopServer.ok(credit == null ? 0 : credit.getIntValue("status"));
        });

        // ---------------------------------------------------------------- comments

        // type 1 all, 2 good (4-5 stars), 3 middling (3), 4 bad (1-2), 5 with pictures
        ShopServer.on("/web/api/nc/products/proComments/v1", req -> {
            String productId = req.param("productId");
            if (productId == null || productId.isEmpty()) {
                return ShopServer.fail("缺少商品");
            }
            List<JSONObject> all = rows("comments", "productId", productId);
            String[] names = {"全部", "好评", "中评", "差评", "有图"};
            JSONArray label = new JSONArray();
            for (int t = 1; t <= 5; t++) {
                label.add(obj("name", names[t - 1], "total", ofType(all, t).size()));
            }
            JSONArray list = new JSONArray();
            for (Object c : ShopServer.page(ofType(all, req.intParam("type", 1)), req.intParam("page", 1), req.intParam("pageSize", 20))) {
                list.add(comment((JSONObject) c));
            }
            return ShopServer.ok(obj("label", label, "list", list));
        });

        ShopServer.on("/web/api/reviews/upVote/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject c = ShopServer.find("comments", "id", req.param("id"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (c == null) {
                return ShopServer.fail("评价不存在");
            }
            for (JSONObject pr : rows("praises", "id", c.get("id"))) {
                if (pr.getString("userId").equals(user.getString("userId"))) {
                    return ShopServer.fail("您已经点过赞了");
                }
            }
            ShopServer.table("praises").add(obj("id", c.get("id"), "userId", user.get("userId")));
            c.put("praiseCount", c.getIntValue("praiseCount") + 1);
            return message("点赞成功");
        });

        ShopServer.on("/web/api/reviews/getByReviewId/v1", req -> {
            List<JSONObject> replies = rows("commentReplies", "reviewId", req.param("id"));
            JSONArray list = new JSONArray();
            for (Object r : ShopServer.page(replies, req.intParam("page", 1), req.intParam("pageSize", 20))) {
                list.add(reply((JSONObject) r));
            }
            return ShopServer.ok(obj("reviewReply", obj("list", list)));
        });

        ShopServer.on("/web/api/reviews/commitReply/v1", req -> {
            JSONObject user = ShopServer.user(req);
            String content = req.param("content", "").trim();
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (ShopServer.find("comments", "id", req.param("id")) == null) {
                return ShopServer.fail("评价不存在");
            }
            if (content.isEmpty()) {
                return ShopServer.fail("回复内容不能为空");
            }
            JSONObject r = obj("id", ShopServer.nextId("commentReplies", "id"), "reviewId", req.param("id"),
                    "userName", user.get("username"), "avatar", user.getString("avatar"), "content", content,
                    "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            ShopServer.table("commentReplies").add(r);
            return ShopServer.ok(reply(r));
        });

        // ---------------------------------------------------------------- price trend, live show

        // the recorded prices of the ppid, today's price last
        ShopServer.on("/web/api/cc/products/productPriceTrend/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            if (p == null) {
                return ShopServer.fail("商品不存在或已下架");
            }
            JSONArray trends = new JSONArray();
            for (JSONObject t : rows("priceTrends", "ppid", p.get("ppid"))) {
                trends.add(obj("time", t.get("time"), "price", t.get("price")));
            }
            String today = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
            trends.add(obj("time", today, "price", (int) p.getDoubleValue("price")));
            return ShopServer.ok(obj("title", p.get("name"), "priceTrends", trends));
        });

        // the product a store shows on its demonstration phone
        ShopServer.on("/web/api/products/goodsInfoApp/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            if (p == null) {
                return ShopServer.fail("没有找到该PPID对应的商品");
            }
            JSONArray promotions = new JSONArray();
            for (JSONObject pr : promotions(p)) {
                promotions.add(obj("title", pr.get("title"), "description", pr.get("description")));
            }
            return ShopServer.ok(obj("name", p.get("name"), "color", specText(p), "areaPrice", "¥" + p.getString("price"),
                    "promotions", promotions, "pictures", pictures(p), "broadcastSpeed", "3000", "waitTime", 30));
        });

        ShopServer.on("/app/3_0/ProductHandler.ashx?act=ViewProduct", req -> {
            if (ShopServer.find("products", "ppid", req.param("ppid")) == null) {
                return ShopServer.fail("商品不存在");
            }
            ShopServer.table("productViews").add(obj("ppid", req.param("ppid"), "shopid", req.param("shopid", "")));
            return ShopServer.ok(null);
        });
    }

    // ---------------------------------------------------------------- lists

    /** The products of a category, in seed order. */
    static List<JSONObject> inCategory(int categoryId) {
        return rows("products", "categoryId", categoryId);
    }

    /** Every word of the keyword is in the product's name or brand (case ignored). */
    private static boolean matches(JSONObject p, String keyword) {
        String text = (p.getString("name") + " " + p.getString("brand")).toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return !keyword.trim().isEmpty();
    }

    /** The filter groups of a result: 品牌, then each spec name of the products, then 价格. */
    private static JSONArray screening(List<JSONObject> products) {
        JSONArray out = new JSONArray();
        LinkedHashSet<String> brands = new LinkedHashSet<>();
        LinkedHashMap<String, LinkedHashSet<String>> specs = new LinkedHashMap<>();
        for (JSONObject p : products) {
            brands.add(p.getString("brand"));
            for (Object s : p.getJSONArray("specs")) {
                specs.computeIfAbsent(((JSONObject) s).getString("name"), k -> new LinkedHashSet<>())
                        .add(((JSONObject) s).getString("value"));
            }
        }
        JSONArray brandValues = new JSONArray();
        for (String b : brands) {
            brandValues.add(obj("id", brandId(b), "name", b));
        }
        out.add(obj("name", "品牌", "value", brandValues));
        for (Map.Entry<String, LinkedHashSet<String>> e : specs.entrySet()) {
            JSONArray values = new JSONArray();
            for (String v : e.getValue()) {
                values.add(obj("id", specId(e.getKey(), v), "name", v));
            }
            out.add(obj("name", e.getKey(), "value", values));
        }
        JSONArray prices = new JSONArray();
        for (int i = 0; i < PRICE_RANGES.length; i++) {
            prices.add(obj("id", i + 1, "name", PRICE_RANGES[i]));
        }
        out.add(obj("name", "价格", "value", prices));
        return out;
    }

    /** The product has, in every group with picks, one of the values picked. */
    private static boolean picked(JSONObject p, JSONArray screening, List<String> slots) {
        for (int i = 0; i < slots.size() && i < screening.size(); i++) {
            JSONObject group = screening.getJSONObject(i);
            List<Integer> ids = new ArrayList<>();
            for (String id : slots.get(i).split("_")) {
                if (parse(id) > 0) {
                    ids.add(parse(id));
                }
            }
            if (ids.isEmpty()) {
                continue;
            }
            String name = group.getString("name");
            int own;
            if (name.equals("品牌")) {
                own = brandId(p.getString("brand"));
            } else if (name.equals("价格")) {
                own = 0;
                for (int r = 0; r < PRICE_BOUNDS.length; r++) {
                    if (p.getDoubleValue("price") >= PRICE_BOUNDS[r][0] && p.getDoubleValue("price") <= PRICE_BOUNDS[r][1]) {
                        own = r + 1;
                    }
                }
            } else {
                own = spec(p, name) == null ? 0 : specId(name, spec(p, name));
            }
            if (!ids.contains(own)) {
                return false;
            }
        }
        return true;
    }

    /** "low_high" typed into the filter drawer; "0_0" or nothing: any price. */
    private static boolean inPrice(JSONObject p, String range) {
        String[] bounds = range.split("_");
        if (bounds.length != 2 || (parse(bounds[0]) == 0 && parse(bounds[1]) == 0)) {
            return true;
        }
        double price = p.getDoubleValue("price");
        return price >= parse(bounds[0]) && price <= parse(bounds[1]);
    }

    /** Mode 0 as listed, 1 by price (order 1 rising, 0 falling), 2 newest first, 3 best sellers first. */
    private static void sort(List<JSONObject> products, int mode, int order) {
        if (mode == 1) {
            products.sort(Comparator.comparingDouble(p -> (order == 1 ? 1 : -1) * p.getDoubleValue("price")));
        } else if (mode == 2) {
            products.sort(Comparator.comparingInt(p -> -p.getIntValue("ppid")));
        } else if (mode == 3) {
            products.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
        }
    }

    private static JSONObject listItem(JSONObject p) {
        JSONArray tags = new JSONArray();
        tags.add("自营");
        if (p.getIntValue("limit") > 0) {
            tags.add("限购" + p.getIntValue("limit") + "件");
        }
        double price = p.getDoubleValue("price");
        return obj("ppid", p.getString("ppid"), "name", p.get("name"), "price", p.get("price"), "imagePath", p.get("imagePath"),
                "profile", p.get("sellingPoint"), "promotionImage", "",
                "installment", price >= 1000 ? String.format(Locale.ROOT, "分期月供¥%.2f起", price / 12) : "",
                "hasAppPrice", false, "tag", tags,
                "commentCount", rows("comments", "productId", p.get("productId")).size(), "consultCount", 0,
                "rank", obj("has", false, "text", "", "link", ""),
                "bargain", obj("price", "", "url", ""), "secondHand", obj("price", "", "url", ""));
    }

    /** The search red packet for the word, unless the user has taken it. */
    private static JSONObject gift(String word, JSONObject user) {
        for (Object o : ShopServer.table("searchGifts")) {
            JSONObject g = (JSONObject) o;
            if (!word.isEmpty() && word.contains(g.getString("word"))) {
                if (user != null) {
                    for (JSONObject t : rows("giftsTaken", "userId", user.get("userId"))) {
                        if (g.getString("rulecode").equals(t.getString("rulecode"))) {
                            return null;
                        }
                    }
                }
                return g;
            }
        }
        return null;
    }

    /** Keeps the key at the top of the user's search history. */
    private static void remember(JSONObject user, String key) {
        if (key.trim().isEmpty()) {
            return;
        }
        for (JSONObject h : rows("searchHistory", "userId", user.get("userId"))) {
            if (key.equals(h.getString("key"))) {
                ShopServer.table("searchHistory").remove(h);
            }
        }
        ShopServer.table("searchHistory").add(obj("userId", user.get("userId"), "key", key, "time", System.nanoTime()));
    }

    // ---------------------------------------------------------------- detail

    private static JSONObject detailStatic(JSONObject p) {
        List<JSONObject> comments = rows("comments", "productId", p.get("productId"));
        int good = ofType(comments, 2).size();
        JSONArray first = new JSONArray();
        for (JSONObject c : comments.subList(0, Math.min(2, comments.size()))) {
            first.add(comment(c));
        }
        JSONArray params = new JSONArray();
        params.add(obj("key", "品牌", "value", p.get("brand"), "link", LIST_LINK + p.get("categoryId") + "-" + brandId(p.getString("brand"))));
        for (Object s : p.getJSONArray("specs")) {
            params.add(obj("key", ((JSONObject) s).get("name"), "value", ((JSONObject) s).get("value"), "link", ""));
        }
        params.add(obj("key", "卖点", "value", p.get("sellingPoint"), "link", ""));
        List<JSONObject> sameCategory = inCategory(p.getIntValue("categoryId"));
        sameCategory.sort(Comparator.comparingInt(o -> -o.getIntValue("sales")));
        int rank = sameCategory.indexOf(p) + 1;
        String category = ShopServer.find("categories", "id", p.get("categoryId")).getString("title");
        return obj("ppid", p.getString("ppid"), "productId", p.get("productId"), "productName", model(p), "skuName", specText(p),
                "profile", p.get("sellingPoint"), "price", p.getDoubleValue("price"), "imagePath", p.get("imagePath"),
                "pictures", pictures(p), "video", p.get("video"),
                "threeDimensionalPicture", p.containsKey("threeDPictures") ? p.get("threeDPictures") : new JSONArray(),
                "openPictures", p.containsKey("openPictures") ? p.get("openPictures") : new JSONArray(),
                "categoryId", p.getString("categoryId"), "brandId", String.valueOf(brandId(p.getString("brand"))),
                "config", "主机×1、数据线×1、说明书×1", "buyLimit", p.getIntValue("limit"), "consultCount", 0,
                "params", params,
                "comment", obj("total", comments.size(), "goodCommentPercent",
                        comments.isEmpty() ? "100%" : (good * 100 / comments.size()) + "%", "list", first),
                "bargain", obj("price", 0, "url", ""), "secondHand", obj("price", 0, "url", ""),
                "rank", obj("has", rank > 0 && rank <= 3, "text", category + "热销榜第" + rank + "名", "link", LIST_LINK + p.get("categoryId")),
                "askEveryOne", obj("total", 0, "questions", new JSONArray()));
    }

    private static JSONObject cityDetail(JSONObject p) {
        JSONArray promotions = new JSONArray();
        for (JSONObject pr : promotions(p)) {
            promotions.add(obj("title", pr.get("title"), "description", pr.get("description"), "link", pr.get("link"),
                    "type", pr.get("type"), "options", pr.get("options")));
        }
        JSONArray recommend = new JSONArray();
        JSONArray same = new JSONArray();
        for (JSONObject o : inCategory(p.getIntValue("categoryId"))) {
            if (o.getIntValue("ppid") != p.getIntValue("ppid") && o.getIntValue("productId") != p.getIntValue("productId")) {
                same.add(obj("ppid", o.get("ppid"), "name", o.get("name"), "imagePath", o.get("imagePath"),
                        "price", o.getDoubleValue("price"), "url", "https://m.shop.example/product/" + o.get("ppid")));
            }
        }
        if (!same.isEmpty()) {
            recommend.add(obj("name", "同类推荐", "link", LIST_LINK + p.get("categoryId"), "list", same));
        }
        double price = p.getDoubleValue("price");
        JSONObject instalment = null;
        if (price >= 1000) {
            JSONArray plans = new JSONArray();
            for (int n : new int[]{3, 6, 12}) {
                plans.add(obj("description", n + "期", "tips", n == 3 ? "免息" : "",
                        "monthPays", String.format(Locale.ROOT, "¥%.2f×%d期", price / n, n)));
            }
            JSONArray detail = new JSONArray();
            detail.add(obj("name", "白条分期", "imagePath", "", "isBaitiao", true, "list", plans));
            instalment = obj("name", "分期", "description", String.format(Locale.ROOT, "月供低至¥%.2f", price / 12), "detail", detail);
        }
        JSONObject coupon = obj("isCoupon", false, "code", "", "description", "");
        JSONObject c = ShopServer.find("productCoupons", "categoryId", p.get("categoryId"));
        if (c != null) {
            coupon = obj("isCoupon", true, "code", c.get("code"), "description", c.get("description"));
        }
        return obj("reminder", p.getIntValue("limit") > 0 ? "温馨提示：该商品每人限购" + p.getIntValue("limit") + "件" : "",
                "appIsFavorPrice", false, "promotionImage", null,
                "profile", obj("title", p.get("sellingPoint"), "linkText", "", "link", ""),
                "promotions", promotions, "packagesList", new JSONArray(), "supportServices", ShopServer.table("supportServices"),
                "recommend", recommend, "instalment", instalment, "banner", null, "coupon", coupon);
    }

    /** The stock of the product in the city: {price, favorite, specialPrice, cityStock, addressStock, shopStock}. */
    private static JSONObject stock(JSONObject p, int cityId, String position, JSONObject into) {
        String[] names = areaNames(cityId);
        List<JSONObject> stores = storesIn(cityId);
        JSONArray shopList = new JSONArray();
        int inStores = 0;
        JSONObject near = nearest(stores, position);
        JSONObject nearShop = null;
        for (JSONObject s : stores) {
            int count = storeCount(p, s);
            inStores += count > 0 ? 1 : 0;
            JSONObject shop = obj("id", s.get("id"), "name", s.get("name"), "status", count > 0 ? 1 : 0,
                    "statusText", count > 0 ? "有货" : "无货", "distance", distance(s, position));
            shopList.add(shop);
            if (s == near) {
                nearShop = obj("id", s.get("id"), "name", s.get("name"), "statusText", shop.get("statusText"),
                        "distance", shop.get("distance"), "address", s.get("address"), "openTime", s.get("openTime"),
                        "phone", s.get("phone"), "service", s.get("service"));
            }
        }
        boolean online = p.getIntValue("stock") > 0;
        String text = inStores > 0 ? "门店现货" : online ? "总仓有货" : "无货";
        String where = names[1] + "　" + (inStores > 0 ? inStores + "家门店有货，可到店自提"
                : online ? "总仓发货，预计2-3天送达" : "暂时缺货");
        into.put("cityStock", obj("status", online ? 1 : 5, "statusText", text, "stockPosition", where,
                "provinceName", names[0], "cityName", names[1], "countyName", names[2],
                "isDeposit", false, "repairUrl", "", "appointCount", 0));
        into.put("addressStock", new JSONArray());
        into.put("shopStock", obj("shopList", shopList, "nearShop", nearShop));
        return into;
    }

    /** The city asked for, else the app's City header, else the first hot city. */
    private static int city(ShopServer.Req req) {
        int city = req.intParam("cityId", 0);
        if (city <= 0) {
            city = parse(req.header("City"));
        }
        if (city <= 0 && !ShopServer.table("hotCities").isEmpty()) {
            city = ShopServer.table("hotCities").getIntValue(0);
        }
        return city;
    }

    /** The stores of the city the district id belongs to. */
    private static List<JSONObject> storesIn(int cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("stores")) {
            if (((JSONObject) o).getIntValue("cityId") / 100 == cityId / 100) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static int storeCount(JSONObject p, JSONObject store) {
        for (JSONObject s : rows("storeStock", "ppid", p.get("ppid"))) {
            if (s.getIntValue("storeId") == store.getIntValue("id")) {
                return s.getIntValue("count");
            }
        }
        return 0;
    }

    /** Province, city and district names of a district id (or of a city id). */
    private static String[] areaNames(int id) {
        for (Object o : ShopServer.table("areas")) {
            JSONObject province = (JSONObject) o;
            for (Object c : province.getJSONArray("items")) {
                JSONObject city = (JSONObject) c;
                if (city.getIntValue("id") == id) {
                    return new String[]{province.getString("name"), city.getString("name"), ""};
                }
                for (Object d : city.getJSONArray("items")) {
                    if (((JSONObject) d).getIntValue("id") == id) {
                        return new String[]{province.getString("name"), city.getString("name"), ((JSONObject) d).getString("name")};
                    }
                }
            }
        }
        return new String[]{"", "", ""};
    }

    /** The store nearest to "lng,lat", else the first. */
    private static JSONObject nearest(List<JSONObject> stores, String position) {
        JSONObject best = stores.isEmpty() ? null : stores.get(0);
        double bestKm = Double.MAX_VALUE;
        for (JSONObject s : stores) {
            double km = km(s, position);
            if (km >= 0 && km < bestKm) {
                bestKm = km;
                best = s;
            }
        }
        return best;
    }

    private static String distance(JSONObject store, String position) {
        double km = km(store, position);
        return km < 0 ? "" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    private static double km(JSONObject store, String position) {
        String[] lngLat = position.split(",");
        if (lngLat.length != 2) {
            return -1;
        }
        try {
            double lng = Double.parseDouble(lngLat[0]), lat = Double.parseDouble(lngLat[1]);
            if (lng == 0 && lat == 0) {
                return -1;
            }
            double dLat = Math.toRadians(store.getDoubleValue("lat") - lat);
            double dLng = Math.toRadians(store.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat));
            return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The member price of the product where the seed gives one, else null. */
    private static JSONObject specialPrice(JSONObject p) {
        if (!p.containsKey("specialPrice")) {
            return null;
        }
        return obj("ppid", p.getString("ppid"), "areaPrice", p.getString("price"), "specialPrice", p.getString("specialPrice"),
                "isSetSpecial", true, "listImg", "https://img.shop.example/pic/tag/vip.png", "img", "https://img.shop.example/pic/tag/vip.png",
                "description", "会员专享价¥" + p.getString("specialPrice") + "，登录后可见");
    }

    private static List<JSONObject> promotions(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("promotions")) {
            JSONObject pr = (JSONObject) o;
            if (pr.getIntValue("ppid") == p.getIntValue("ppid") || pr.getIntValue("categoryId") == p.getIntValue("categoryId")) {
                out.add(pr);
            }
        }
        return out;
    }

    private static JSONObject favorite(JSONObject user, JSONObject p) {
        for (JSONObject f : rows("favorites", "userId", user.get("userId"))) {
            if (f.getIntValue("ppid") == p.getIntValue("ppid")) {
                return f;
            }
        }
        return null;
    }

    /** The ppid of the model with value v of spec name and the current product's other values, else the first with v. */
    private static JSONObject variant(JSONObject current, List<JSONObject> model, String name, String v) {
        JSONObject first = null;
        for (JSONObject m : model) {
            if (!v.equals(spec(m, name))) {
                continue;
            }
            if (first == null) {
                first = m;
            }
            boolean same = true;
            for (Object s : current.getJSONArray("specs")) {
                String other = ((JSONObject) s).getString("name");
                same &= other.equals(name) || ((JSONObject) s).getString("value").equals(spec(m, other));
            }
            if (same) {
                return m;
            }
        }
        return first;
    }

    private static String spec(JSONObject p, String name) {
        for (Object s : p.getJSONArray("specs")) {
            if (name.equals(((JSONObject) s).getString("name"))) {
                return ((JSONObject) s).getString("value");
            }
        }
        return null;
    }

    /** "曜石黑 8GB+128GB" */
    private static String specText(JSONObject p) {
        StringBuilder b = new StringBuilder();
        for (Object s : p.getJSONArray("specs")) {
            b.append(b.length() > 0 ? " " : "").append(((JSONObject) s).getString("value"));
        }
        return b.toString();
    }

    /** The name without the spec values: "星耀 S10". */
    private static String model(JSONObject p) {
        String name = p.getString("name");
        for (Object s : p.getJSONArray("specs")) {
            name = name.replace(((JSONObject) s).getString("value"), "");
        }
        return name.trim().replaceAll("\\s+", " ");
    }

    private static JSONArray pictures(JSONObject p) {
        JSONArray out = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            out.add(p.getString("imagePath") + (i == 1 ? "" : "?view=" + i));
        }
        return out;
    }

    /** 1-based position of the brand among all products' brands. */
    private static int brandId(String brand) {
        LinkedHashSet<String> brands = new LinkedHashSet<>();
        for (Object o : ShopServer.table("products")) {
            brands.add(((JSONObject) o).getString("brand"));
        }
        return new ArrayList<>(brands).indexOf(brand) + 1;
    }

    /** 1-based position of the value among all products' values of that spec. */
    private static int specId(String name, String value) {
        LinkedHashSet<String> values = new LinkedHashSet<>();
        for (Object o : ShopServer.table("products")) {
            String v = spec((JSONObject) o, name);
            if (v != null) {
                values.add(v);
            }
        }
        return new ArrayList<>(values).indexOf(value) + 1;
    }

    /** The phone a notice goes to: the one typed (type 0), else the signed-in user's; null if none is valid. */
    private static String phone(ShopServer.Req req) {
        String phone = "0".equals(req.param("type")) ? req.param("phone", "") : "";
        if (phone.isEmpty() && ShopServer.user(req) != null) {
            phone = ShopServer.user(req).getString("mobile");
        }
        return phone != null && phone.matches("1\\d{10}") ? phone : null;
    }

    // ---------------------------------------------------------------- comments

    private static List<JSONObject> ofType(List<JSONObject> comments, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) {
            int stars = c.getIntValue("stars");
            if (type == 1 || (type == 2 && stars >= 4) || (type == 3 && stars == 3) || (type == 4 && stars <= 2)
                    || (type == 5 && !c.getJSONArray("pictures").isEmpty())) {
                out.add(c);
            }
        }
        return out;
    }

    private static JSONObject comment(JSONObject c) {
        JSONObject out = c.clone();
        out.remove("productId");
        out.put("commentTime", c.get("time"));
        out.put("isPrise", false);
        return out;
    }

    private static JSONObject reply(JSONObject r) {
        return obj("userName", r.get("userName"), "avatar", r.get("avatar"), "content", r.get("content"), "addTime", r.get("addTime"));
    }

    // ---------------------------------------------------------------- plumbing

    /** The rows of the table whose field equals the value (compared as text). */
    private static List<JSONObject> rows(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table(table)) {
            Object v = ((JSONObject) o).get(field);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The web API's envelope with code 0 and a message for the user. */
    private static JSONObject message(String userMsg) {
        JSONObject o = ShopServer.ok(null);
        o.put("userMsg", userMsg);
        return o;
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject group(String title, JSONArray children) {
        return obj("title", title, "children", children);
    }

    private static JSONObject value(String title, String picture, String link, int style) {
        return obj("title", title, "picture", picture, "link", link, "style", style);
    }
}
