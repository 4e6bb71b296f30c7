package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in endpoints of the cart part: the cart (list, add, count, remove, services, packing,
 * collecting), confirming an order (addresses, stores, pick-up points, stock and times, coupons and
 * discount codes, delivery and payment), submitting it into the table "orders" ({orderId, userId,
 * paid: false, ...}) and its pay state. Seed: seed/cart.json (carts: {basketId, owner, ppid, count,
 * services, packing, card}; owner is the user id, or "guest" for a visitor who has not signed in;
 * cartServices, packings, gifts, addresses, streets, coupons).
 */
public final class CartApi {

    /** Distribution ids of the confirm page: pick up at a store, delivery to the door. */
    static final int PICKUP = 1;
    static final int DELIVERY = 4;
    /** Pay ids: online, at the store, cash on delivery. */
    static final String[] PAY_NAMES = {"", "在线支付", "到店支付", "货到付款"};
    static final String[] PAY_HELP = {"", "支持支付宝、微信等在线支付", "到门店取货时付款", "送货上门时付款"};

    private CartApi() {
    }

    public static void register() {
        // ------------------------------------------------------------------ cart
        // the requester's cart: {cart: [{id, isGroup, checked, groupType, totalPrice, economize, product: [item]}],
        //  recommend: {titleImage, list: [{name, sku: [{ppid, name, price, imagePath}]}]}}
        ShopServer.on("/web/api/tmpBasket/list/v1", req -> {
            JSONArray products = new JSONArray();
            double total = 0;
            List<Integer> inCart = new ArrayList<>();
            for (JSONObject c : items(req)) {
                JSONObject p = ShopServer.find("products", "ppid", c.get("ppid"));
                inCart.add(c.getIntValue("ppid"));
                products.add(item(c, p));
                total += lineTotal(c, p);
            }
            JSONArray carts = new JSONArray();
            if (!products.isEmpty()) {
                JSONObject cart = new JSONObject(true);
                cart.put("id", 0);
                cart.put("isGroup", false);
                cart.put("checked", 1);
                JSONObject group = new JSONObject(true);
                group.put("title", "");
                group.put("description", "");
                group.put("link", "");
                cart.put("groupType", group);
                cart.put("totalPrice", money(total));
                cart.put("economize", "0");
                cart.put("hasOldMachine", false);
                cart.put("product", products);
                carts.add(cart);
            }
            JSONObject recommend = new JSONObject(true);
            recommend.put("titleImage", "");
            recommend.put("list", recommend(inCart, false));
            JSONObject data = new JSONObject(true);
            data.put("cart", carts);
            data.put("recommend", recommend);
            return ShopServer.ok(data);
        });
        // adds count of the ppid (to its line when the cart has one); the answer's userMsg is shown
        ShopServer.on("/web/api/tmpBasket/add/v1", req -> {
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            int count = req.intParam("count", 1);
            if (p == null) {
                return ShopServer.fail("商品不存在");
            }
            if (p.getIntValue("stock") <= 0) {
                return ShopServer.fail("该商品暂时缺货");
            }
            JSONObject line = null;
            for (JSONObject c : items(req)) {
                if (c.getIntValue("ppid") == p.getIntValue("ppid")) {
                    line = c;
                }
            }
            int now = (line == null ? 0 : line.getIntValue("count")) + count;
            if (count < 1 || now > limit(p)) {
                return ShopServer.fail("该商品的数量限制为每位客户" + limit(p) + "件");
            }
            if (line == null) {
                line = new JSONObject(true);
                line.put("basketId", ShopServer.nextId("carts", "basketId"));
                line.put("owner", owner(req));
                line.put("ppid", p.getIntValue("ppid"));
                line.put("services", new JSONArray());
                ShopServer.table("carts").add(line);
            }
            line.put("count", now);
            return message("已加入购物车");
        });
        // sets the count of a line (1 up to the product's limit)
        ShopServer.on("/web/api/tmpBasket/update/v1", req -> {
            JSONObject line = line(req, req.intParam("basketId", 0));
            int count = req.intParam("count", 0);
            if (line == null) {
                return ShopServer.fail("购物车中没有该商品");
            }
            JSONObject p = ShopServer.find("products", "ppid", line.get("ppid"));
            if (count < 1) {
                return ShopServer.fail("数量不能小于1");
            }
            if (count > limit(p)) {
                return ShopServer.fail("该商品的数量限制为每位客户" + limit(p) + "件");
            }
            line.put("count", count);
            return message("");
        });
        // removes the lines (basket ids separated by commas)
        ShopServer.on("/web/api/tmpBasket/delete/v1", req -> {
            int removed = 0;
            for (String id : req.param("basketId", "").split(",")) {
                JSONObject line = id.trim().isEmpty() ? null : line(req, Integer.parseInt(id.trim()));
                if (line != null) {
                    ShopServer.table("carts").remove(line);
                    removed++;
                }
            }
            return removed == 0 ? ShopServer.fail("购物车中没有该商品") : message("");
        });
        // act=buy: the line's services become those listed (service sku ppids "101,102,"); act=cancel drops those listed
        ShopServer.on("/web/api/tmpBasket/service/v1", req -> {
            JSONObject line = line(req, req.intParam("basketId", 0));
            if (line == null) {
                return ShopServer.fail("购物车中没有该商品");
            }
            List<Integer> ids = new ArrayList<>();
            for (String id : req.param("serviceId", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            JSONArray bought = new JSONArray();
            if ("cancel".equals(req.param("act"))) {
                for (Object id : services(line)) {
                    if (!ids.contains(((Number) id).intValue())) {
                        bought.add(id);
                    }
                }
            } else {
                JSONObject p = ShopServer.find("products", "ppid", line.get("ppid"));
                for (int id : ids) {
                    if (sku(p, id) == null) {
                        return ShopServer.fail("该服务不适用于此商品");
                    }
                    bought.add(id);
                }
            }
            line.put("services", bought);
            return message("cancel".equals(req.param("act")) ? "已取消服务" : "服务已选购");
        });
        // act=buy: the line's packing and greeting card; act=cancel removes the packing
        ShopServer.on("/web/api/tmpBasket/bind/v1", req -> {
            JSONObject line = line(req, req.intParam("basketId", 0));
            if (line == null) {
                return ShopServer.fail("购物车中没有该商品");
            }
            if ("cancel".equals(req.param("act"))) {
                line.remove("packing");
                line.remove("card");
                return message("已取消包装");
            }
            JSONObject packing = ShopServer.find("packings", "ppid", req.param("packingId"));
            if (packing == null) {
                return ShopServer.fail("该包装不存在");
            }
            if (req.param("greetingCardContent", "").isEmpty()) {
                return ShopServer.fail("给好友送点祝福吧");
            }
            JSONObject card = new JSONObject(true);
            card.put("from", req.param("greetingCardFrom", ""));
            card.put("to", req.param("greetingCardTo", ""));
            card.put("content", req.param("greetingCardContent"));
            line.put("packing", packing.getIntValue("ppid"));
            line.put("card", card);
            return message("包装已选购");
        });
        // whether the signed-in user collected the ppid: {stats: 1 collected, 0 not}
        ShopServer.on("/app/2_0/ProductSearch.aspx?act=GetIsCollection", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject out = new JSONObject(true);
            out.put("stats", u != null && collection(u, req.param("ppid")) != null ? 1 : 0);
            return out;
        });
        // collects the ppid for the signed-in user: {stats, data}
        ShopServer.on("/app/2_0/UserCenter.aspx?act=AddCollection", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject p = ShopServer.find("products", "ppid", req.param("ppid"));
            JSONObject out = new JSONObject(true);
            if (u == null || p == null) {
                out.put("stats", 2);
                out.put("data", u == null ? "请先登录" : "商品不存在");
                return out;
            }
            if (collection(u, p.get("ppid")) == null) {
                JSONObject c = new JSONObject(true);
                c.put("userId", u.getIntValue("userId"));
                c.put("ppid", p.getIntValue("ppid"));
                ShopServer.table("collections").add(c);
            }
            out.put("stats", 1);
            out.put("data", "收藏成功");
            return out;
        });

        // ------------------------------------------------------------------ areas and addresses
        // provinces, cities and districts: {citylist: [{p, pid, c: [{n, nid, a: [{s, sid}]}]}]}
        ShopServer.on("/app/2_0/ProductSearch.aspx?act=arealistjson", req -> {
            JSONArray list = new JSONArray();
            for (Object po : ShopServer.table("areas")) {
                JSONObject p = (JSONObject) po;
                JSONArray cs = new JSONArray();
                for (Object co : p.getJSONArray("items")) {
                    JSONObject c = (JSONObject) co;
                    JSONArray as = new JSONArray();
                    for (Object d : c.getJSONArray("items")) {
                        JSONObject a = new JSONObject(true);
                        a.put("s", ((JSONObject) d).get("name"));
                        a.put("sid", ((JSONObject) d).get("id"));
                        as.add(a);
                    }
                    JSONObject cc = new JSONObject(true);
                    cc.put("n", c.get("name"));
                    cc.put("nid", c.get("id"));
                    cc.put("a", as);
                    cs.add(cc);
                }
                JSONObject pp = new JSONObject(true);
                pp.put("p", p.get("name"));
                pp.put("pid", p.get("id"));
                pp.put("c", cs);
                list.add(pp);
            }
            JSONObject out = new JSONObject(true);
            out.put("stats", 1);
            out.put("citylist", list);
            return out;
        });
        // streets of a district: [{id, name}]
        ShopServer.on("/web/api/member/getstreet", req -> {
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("streets")) {
                if (((JSONObject) o).getIntValue("cityId") == req.intParam("cityId", 0)) {
                    out.add(o);
                }
            }
            return ShopServer.ok(out);
        });
        // the district, street and address nearest to a position: {cityId, cityName, streetId, streetName, address}
        ShopServer.on("/web/api/member/getStreetByPosition", req -> {
            double lat = req.doubleParam("latitude", Double.NaN);
            double lng = req.doubleParam("longitude", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0) {
                return ShopServer.fail("未能定位");
            }
            JSONObject d = TopicApi.nearestDistrict(lat, lng);
            JSONObject street = null;
            for (Object o : ShopServer.table("streets")) {
                if (street == null && ((JSONObject) o).getIntValue("cityId") == d.getIntValue("id")) {
                    street = (JSONObject) o;
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("cityId", d.get("id"));
            out.put("cityName", d.get("name"));
            out.put("streetId", street == null ? 0 : street.get("id"));
            out.put("streetName", street == null ? "" : street.get("name"));
            out.put("address", areaName(d.getIntValue("id")));
            return ShopServer.ok(out);
        });
        // places of a district whose name or address holds the keyword: [{title, address, latitude, longitude}]
        ShopServer.on("/web/api/member/getAddressByKeyword", req -> {
            String key = req.param("keyword", "");
            int cityId = req.intParam("cityId", 0);
            JSONArray out = new JSONArray();
            for (String table : new String[]{"stores", "pickupPoints"}) {
                for (Object o : ShopServer.table(table)) {
                    JSONObject s = (JSONObject) o;
                    if (!key.isEmpty() && TopicApi.inCity(s, cityId)
                            && (s.getString("name").contains(key) || s.getString("address").contains(key))) {
                        JSONObject a = new JSONObject(true);
                        a.put("title", s.get("name"));
                        a.put("address", areaName(s.getIntValue("cityId")) + s.getString("address"));
                        a.put("latitude", s.getDoubleValue("lat"));
                        a.put("longitude", s.getDoubleValue("lng"));
                        out.add(a);
                    }
                }
            }
            return ShopServer.ok(out);
        });
        // the signed-in user's receiving addresses
        ShopServer.on("/web/api/order/getAddress/v1", req -> {
            JSONObject u = ShopServer.user(req);
            return u == null ? login() : ShopServer.ok(addresses(u, 0));
        });
        // adds (id 0) or changes an address of the signed-in user; answers all of them
        ShopServer.on("/web/api/order/editAddress/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return login();
            }
            String name = req.param("name", "").trim();
            String phone = req.param("phone", "").trim();
            String address = req.param("address", "").trim();
            int cityId = req.intParam("cityId", 0);
            if (name.isEmpty() || name.length() > 15) {
                return ShopServer.fail("收货人姓名应在1~15字以内！");
            }
            if (!phone.matches("1\\d{10}|\\+?[\\d-]{7,20}")) {
                return ShopServer.fail("手机号码格式不正确！");
            }
            if (address.isEmpty() || address.length() > 60) {
                return ShopServer.fail("收货地址信息应在1~60字以内");
            }
            if (TopicApi.district(cityId) == null) {
                return ShopServer.fail("请填写省市区");
            }
            int id = req.intParam("id", 0);
            JSONObject a = id == 0 ? null : address(u, id);
            if (id != 0 && a == null) {
                return ShopServer.fail("该地址不存在");
            }
            if (a == null) {
                a = new JSONObject(true);
                a.put("id", ShopServer.nextId("addresses", "id"));
                a.put("userId", u.getIntValue("userId"));
                ShopServer.table("addresses").add(a);
            }
            // an unknown street ("自动匹配") is matched to the district's first street
            JSONObject street = ShopServer.find("streets", "id", req.param("streetId"));
            for (Object o : ShopServer.table("streets")) {
                if ((street == null || street.getIntValue("cityId") != cityId) && ((JSONObject) o).getIntValue("cityId") == cityId) {
                    street = (JSONObject) o;
                }
            }
            a.put("name", name);
            a.put("phone", phone);
            a.put("cityId", cityId);
            a.put("cityName", areaName(cityId));
            a.put("streetId", street == null || street.getIntValue("cityId") != cityId ? 0 : street.getIntValue("id"));
            a.put("streetName", street == null || street.getIntValue("cityId") != cityId ? "" : street.getString("name"));
            a.put("address", address);
            a.put("position", req.param("position", ""));
            boolean first = addresses(u, 0).size() == 1;
            if (first || Boolean.parseBoolean(req.param("isDefault", "false"))) {
                setDefault(u, a.getIntValue("id"));
            }
            return ShopServer.ok(addresses(u, 0));
        });
        ShopServer.on("/web/api/order/deleteAddress/v1", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject a = u == null ? null : address(u, req.intParam("id", 0));
            if (a == null) {
                return u == null ? login() : ShopServer.fail("该地址不存在");
            }
            ShopServer.table("addresses").remove(a);
            if (a.getBooleanValue("isDefault") && !addresses(u, 0).isEmpty()) {
                setDefault(u, addresses(u, 0).getJSONObject(0).getIntValue("id"));
            }
            return ShopServer.ok("删除成功");
        });
        ShopServer.on("/web/api/order/defaultAddress/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null || address(u, req.intParam("id", 0)) == null) {
                return u == null ? login() : ShopServer.fail("该地址不存在");
            }
            setDefault(u, req.intParam("id", 0));
            return ShopServer.ok("设置成功");
        });

        // ------------------------------------------------------------------ confirming an order
        // type "cart": id holds basket ids ("1,2"); any other type: id holds ppids, one of each
        ShopServer.on("/web/api/order/confirm/*/*/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return login();
            }
            String[] seg = req.path.split("/");
            List<JSONObject> lines = lines(req, seg[seg.length - 3], seg[seg.length - 2]);
            if (lines.isEmpty()) {
                return ShopServer.fail("没有可结算的商品");
            }
            return ShopServer.ok(confirm(u, lines, req));
        });
        // stock of each ppid and the delivery / pick-up times
        ShopServer.on("/web/api/order/stock/v1", req -> {
            boolean shop = "shop".equals(req.param("type"));
            JSONArray stock = new JSONArray();
            String[] ppids = req.param("ppids", "").split(",");
            for (String ppid : ppids) {
                JSONObject p = ppid.isEmpty() ? null : ShopServer.find("products", "ppid", ppid);
                if (p != null) {
                    JSONObject s = new JSONObject(true);
                    s.put("ppid", p.getIntValue("ppid"));
                    s.put("stockStatus", p.getIntValue("stock") <= 0 ? "无货" : shop ? "门店有货" : "现货");
                    stock.add(s);
                }
            }
            JSONObject type = new JSONObject(true);
            type.put("type", 0);
            type.put("label", "预计送达");
            type.put("icon", "");
            JSONObject own = new JSONObject(true);
            own.put("support", true);
            own.put("appointTime", days(new String[]{"09:00-12:00", "14:00-18:00", "18:00-21:00"}));
            JSONObject express = new JSONObject(true);
            express.put("expressType", type);
            express.put("estimateSendTime", day(0) + " 18:00前发货");
            express.put("estimateArriveTime", day(1) + " 12:00前");
            express.put("spotEstimateArriveTime", day(0) + " 21:00前");
            express.put("canSplitOrder", stock.size() > 1);
            express.put("pririlixExpress", own);
            JSONObject data = new JSONObject(true);
            data.put("express", express);
            data.put("appointToShopTime", days(new String[]{"10:00-12:00", "14:00-16:00", "16:00-20:00"}));
            data.put("stock", stock);
            data.put("stockPosition", shop ? "store-" + req.param("shopId", "") : "warehouse");
            return ShopServer.ok(data);
        });
        // whether the signed-in user set a pay password
        ShopServer.on("/web/api/order/checkHavePayPwd/v1", req -> {
            JSONObject u = ShopServer.user(req);
            return u == null ? login() : ShopServer.ok(!payPwd(u).isEmpty());
        });
        // all stores of the city and those near the position: {allStore: [store], nearStore: [store]}
        ShopServer.on("/web/api/cityService/cityAndNearStore/v1", req -> {
            double lat = req.doubleParam("lat", 0);
            double lng = req.doubleParam("lng", 0);
            boolean located = lat != 0 && lng != 0;
            JSONArray all = new JSONArray();
            JSONArray near = new JSONArray();
            for (JSONObject s : TopicApi.storesNear(located ? lat : Double.NaN, lng)) {
                if (TopicApi.inCity(s, req.intParam("cityId", 0))) {
                    all.add(store(s));
                }
                if (located && s.getDoubleValue("km") <= 10) {
                    near.add(store(s));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("allStore", all);
            data.put("nearStore", near);
            return ShopServer.ok(data);
        });
        // the signed-in user's coupons for the order: [{code, price, enable, overlay, use, limits}]; newCode is added
        ShopServer.on("/web/api/order/queryYouHuiMaList", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return login();
            }
            List<JSONObject> lines = lines(req, req.param("type", "cart"), req.param("id", ""));
            String added = req.param("newCode", "").trim();
            if (!added.isEmpty()) {
                String refused = addCoupon(u, added);
                if (refused != null) {
                    return ShopServer.fail(refused);
                }
            }
            List<String> selected = codes(req.param("selectedCode", "") + "," + added);
            return ShopServer.ok(coupons(u, goods(lines), selected));
        });
        // submits the order: stored in "orders" unpaid, its cart lines removed
        ShopServer.on("/web/api/order/submitOrder/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return login();
            }
            List<JSONObject> lines = lines(req, req.param("type", "cart"), req.param("id", ""));
            if (lines.isEmpty()) {
                return ShopServer.fail("没有可结算的商品");
            }
            return submit(u, lines, req);
        });
        // the pay state of an order of the signed-in user
        ShopServer.on("/web/api/order/OrderCallback/v1", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject o = u == null ? null : ShopServer.find("orders", "orderId", req.param("id"));
            if (o == null || o.getIntValue("userId") != u.getIntValue("userId")) {
                return u == null ? login() : ShopServer.fail("订单不存在");
            }
            boolean paid = o.getBooleanValue("paid");
            JSONObject data = new JSONObject(true);
            data.put("payState", paid ? 1 : 2);
            // orders seeded by other parts may lack pay, total and names: online payment, their items' sum
            int pay = o.containsKey("pay") ? o.getIntValue("pay") : 1;
            data.put("payType", pay == 1 ? 1 : 0);
            data.put("totalPrice", OrderApi.total(o));
            data.put("hint", paid ? "我们将尽快为您安排发货" : pay == 1
                    ? "请尽快完成支付，超时未付款订单将自动取消" : "请按约定时间付款取货");
            String way = o.containsKey("distributionName") ? o.getString("distributionName")
                    : o.getIntValue("delivery") == 3 ? "到店自提" : o.getIntValue("delivery") == 1 ? "门店配送" : "快递";
            data.put("orderInfo", Arrays.asList("订单编号：" + o.get("orderId"), "订单金额：¥" + money(OrderApi.total(o)),
                    "配送方式：" + way, "支付方式：" + (o.containsKey("payName") ? o.getString("payName") : PAY_NAMES[pay])));
            List<Integer> bought = new ArrayList<>();
            for (Object i : o.getJSONArray("items")) {
                bought.add(((JSONObject) i).getIntValue("ppid"));
            }
            JSONObject recommend = new JSONObject(true);
            recommend.put("titleImage", "");
            recommend.put("list", recommend(bought, true));
            data.put("recommend", recommend);
            return ShopServer.ok(data);
        });

        // ------------------------------------------------------------------ stores, pick-up points, delivery and payment
        // stores of the city, nearest first (latlon "lat,lng"): a bare array [{id, area_name, company_address, distance (km)}]
        ShopServer.on("/app/2_0/ProductSearch.aspx?act=loadlist", req -> {
            double[] at = latlon(req.param("latlon", ""));
            JSONObject district = TopicApi.district(req.intParam("cityid", 0));
            if (Double.isNaN(at[0]) && district != null) {
                // not located: measured from the middle of the user's district
                at = new double[]{district.getDoubleValue("lat"), district.getDoubleValue("lng")};
            }
            JSONArray out = new JSONArray();
            for (JSONObject s : TopicApi.storesNear(at[0], at[1])) {
                if (TopicApi.inCity(s, req.intParam("cityid", 0)) || Double.isNaN(at[0])) {
                    JSONObject n = new JSONObject(true);
                    n.put("id", s.get("id"));
                    n.put("area_name", s.get("name"));
                    n.put("company_address", s.get("address"));
                    n.put("company_tel1", s.get("phone"));
                    n.put("distance", Math.max(0, s.getDoubleValue("km")));
                    out.add(n);
                }
            }
            return out.toJSONString();
        });
        // stores of the city, nearest first: {stats, result: [{id, area_name, company_address, company_tel1}]}
        ShopServer.on("/app/2_0/ProductSearch.aspx?act=GetShopList", req -> {
            double[] at = latlon(req.param("latlon", ""));
            JSONArray result = new JSONArray();
            for (JSONObject s : TopicApi.storesNear(at[0], at[1])) {
                if (TopicApi.inCity(s, req.intParam("cityid", 0))) {
                    JSONObject n = new JSONObject(true);
                    n.put("id", s.get("id"));
                    n.put("area_name", s.get("name"));
                    n.put("company_address", s.get("address"));
                    n.put("company_tel1", s.get("phone"));
                    result.add(n);
                }
            }
            return stats(1, "result", result);
        });
        // pick-up points of the city: {stats, result: [{id, name, address, tel1}]}
        ShopServer.on("/app/2_0/ProductSearch.aspx?act=GetZtdList", req -> {
            JSONArray result = new JSONArray();
            for (Object o : ShopServer.table("pickupPoints")) {
                JSONObject z = (JSONObject) o;
                if (TopicApi.inCity(z, req.intParam("cityid", 0))) {
                    JSONObject n = new JSONObject(true);
                    n.put("id", z.getString("id"));
                    n.put("name", z.get("name"));
                    n.put("address", z.get("address"));
                    n.put("tel1", z.get("phone"));
                    result.add(n);
                }
            }
            return stats(1, "result", result);
        });
        // delivery ways of the receiving city and the pay ways of each: {stats, data: [{id, name, feeDsc, hehe, payInfo}]}
        ShopServer.on("/app/2_0/CartInfo.aspx?act=GetDeliveryPayment", req -> {
            int cityId = req.intParam("cityid", 0);
            boolean hasStore = false;
            boolean hasPoint = false;
            for (Object s : ShopServer.table("stores")) {
                hasStore |= TopicApi.inCity((JSONObject) s, cityId);
            }
            for (Object z : ShopServer.table("pickupPoints")) {
                hasPoint |= TopicApi.inCity((JSONObject) z, cityId);
            }
            JSONArray data = new JSONArray();
            if (hasStore) {
                data.add(way("1", "到店自取", "0/单", "", 1, 2));
            }
            if (hasPoint) {
                data.add(way("3", "自提点自提", "5/单", "", 1));
            }
            data.add(way("4", "送货上门", "10/单", "订单满99元免运费", 1, 3));
            return stats(1, "data", data);
        });
        ShopServer.on("/app/2_0/CartInfo.aspx?act=SaveDeliveryPay", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return stats(0, "msg", "请先登录");
            }
            u.put("deliveryWay", req.param("deliveryId"));
            u.put("payWay", req.param("paymentId"));
            u.put("pickupAt", req.param("subGetId"));
            return stats(1, "data", "保存成功");
        });
        // the user's discount codes for these basket lines: {stats, data: {allpages, profitpages, codes: [...]}}
        ShopServer.on("/app/2_0/CartInfo.aspx?act=GetYouHuiMa", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return stats(0, "msg", "请先登录");
            }
            double goods = goods(lines(req, "cart", req.param("basketIds", "")));
            JSONArray codes = new JSONArray();
            for (Object o : ShopServer.table("coupons")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("userId") == u.getIntValue("userId")) {
                    codes.add(discountCode(c, goods));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("allpages", 1);
            data.put("profitpages", 1);
            data.put("codes", codes);
            return stats(1, "data", data);
        });
        // uses one more code besides those in use: {stats, msg}
        ShopServer.on("/app/2_0/CartInfo.aspx?act=UseYouHuiMa", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject c = u == null ? null : coupon(u, req.param("ma", ""));
            double goods = goods(lines(req, "cart", req.param("basketIds", "")));
            List<String> used = codes(req.param("usedCodes", ""));
            String refused = c == null ? "优惠码不存在" : goods < c.getDoubleValue("minTotal")
                    ? "订单金额满" + money(c.getDoubleValue("minTotal")) + "元才能使用" : null;
            if (refused == null && !used.isEmpty() && (!c.getBooleanValue("overlay") || !overlayAll(u, used))) {
                refused = "该优惠码不能与其他优惠码叠加使用";
            }
            JSONObject out = new JSONObject(true);
            out.put("stats", refused == null ? 1 : 2);
            out.put("msg", refused == null ? "" : refused);
            return out;
        });
        // adds a code to the user's codes: {stats, data: code}
        ShopServer.on("/app/2_0/CartInfo.aspx?act=AddYouHuiMa", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return stats(0, "msg", "请先登录");
            }
            String refused = addCoupon(u, req.param("ma", "").trim());
            if (refused != null) {
                return stats(0, "msg", refused);
            }
            double goods = goods(lines(req, "cart", req.param("basketIds", "")));
            return stats(1, "data", discountCode(coupon(u, req.param("ma", "").trim()), goods));
        });
        // sends a check code for paying with the balance to the user's phone: {stats, data: code}
        ShopServer.on("/app/2_0/CartInfo.aspx?act=SendBalanceCode", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null || !u.getString("mobile").equals(req.param("phone"))) {
                return stats(0, "msg", u == null ? "请先登录" : "手机号码与账户不符");
            }
            String code = String.format(Locale.ROOT, "%06d", Math.abs((u.getString("mobile") + System.nanoTime()).hashCode()) % 1000000);
            u.put("balanceCode", code);
            return stats(1, "data", code);
        });
    }

    // ---------------------------------------------------------------------- cart helpers

    /** Who a cart belongs to: the signed-in user's id, else "guest". */
    static String owner(ShopServer.Req req) {
        JSONObject u = ShopServer.user(req);
        return u == null ? "guest" : u.getString("userId");
    }

    /** The requester's cart lines. */
    static List<JSONObject> items(ShopServer.Req req) {
        String owner = owner(req);
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("carts")) {
            if (owner.equals(((JSONObject) o).getString("owner"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The requester's line of that basket id, or null. */
    static JSONObject line(ShopServer.Req req, int basketId) {
        for (JSONObject c : items(req)) {
            if (c.getIntValue("basketId") == basketId) {
                return c;
            }
        }
        return null;
    }

    /**
     * The lines an order is made of: the requester's cart lines (type "cart"), else one of each ppid
     * ("ppid" or "ppid-gift").
     */
    static List<JSONObject> lines(ShopServer.Req req, String type, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            id = "cart".equalsIgnoreCase(type) ? id : id.split("-")[0];
            if (id.trim().matches("\\d+")) {
                JSONObject line;
                if ("cart".equalsIgnoreCase(type)) {
                    line = line(req, Integer.parseInt(id.trim()));
                } else {
                    JSONObject p = ShopServer.find("products", "ppid", id.trim());
                    line = p == null ? null : new JSONObject(true);
                    if (line != null) {
                        line.put("ppid", p.getIntValue("ppid"));
                        line.put("count", 1);
                    }
                }
                if (line != null) {
                    out.add(line);
                }
            }
        }
        return out;
    }

    /** How many of the product one customer may take: its limit, else its stock. */
    static int limit(JSONObject p) {
        return p.getIntValue("limit") > 0 ? p.getIntValue("limit") : Math.max(1, p.getIntValue("stock"));
    }

    /** The service sku ppids bought for the line (a list, or the text "101,102" a product page stores). */
    static JSONArray services(JSONObject line) {
        Object s = line.get("services");
        if (s instanceof JSONArray) {
            return (JSONArray) s;
        }
        JSONArray out = new JSONArray();
        for (String id : String.valueOf(s == null ? "" : s).split(",")) {
            if (id.trim().matches("\\d+")) {
                out.add(Integer.parseInt(id.trim()));
            }
        }
        return out;
    }

    /** The service sku (of the services the product's category offers) with that ppid, or null. */
    static JSONObject sku(JSONObject p, int ppid) {
        for (JSONObject service : offered("cartServices", p)) {
            for (Object k : service.getJSONArray("sku")) {
                if (((JSONObject) k).getIntValue("ppid") == ppid) {
                    return (JSONObject) k;
                }
            }
        }
        return null;
    }

    /** The records of the table offered for the product's category. */
    static List<JSONObject> offered(String table, JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table(table)) {
            JSONArray cats = ((JSONObject) o).getJSONArray("categories");
            if (cats != null && cats.contains(p.getIntValue("categoryId"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** Price of a line: the product times the count, plus its services and packing. */
    static double lineTotal(JSONObject line, JSONObject p) {
        double total = p.getDoubleValue("price") * line.getIntValue("count");
        for (Object id : services(line)) {
            JSONObject k = sku(p, ((Number) id).intValue());
            total += k == null ? 0 : k.getDoubleValue("price");
        }
        JSONObject packing = line.get("packing") == null ? null : ShopServer.find("packings", "ppid", line.get("packing"));
        return total + (packing == null ? 0 : packing.getDoubleValue("price"));
    }

    static double goods(List<JSONObject> lines) {
        double total = 0;
        for (JSONObject l : lines) {
            total += lineTotal(l, ShopServer.find("products", "ppid", l.get("ppid")));
        }
        return total;
    }

    /** A cart line as the cart list shows it. */
    static JSONObject item(JSONObject c, JSONObject p) {
        JSONObject item = new JSONObject(true);
        item.put("basketId", c.get("basketId"));
        item.put("ppid", p.get("ppid"));
        item.put("name", p.get("name"));
        item.put("imagePath", p.get("imagePath"));
        item.put("price", p.get("price"));
        item.put("count", c.get("count"));
        item.put("limitCount", limit(p));
        item.put("canEditCount", true);
        item.put("available", p.getIntValue("stock") > 0);
        item.put("isSale", false);
        item.put("saleText", "");
        item.put("isOldMachine", false);
        item.put("defaultSelected", true);
        item.put("sevenDaysReturn", sevenDays(p));
        JSONArray packings = new JSONArray();
        for (JSONObject k : offered("packings", p)) {
            JSONObject packing = new JSONObject(true);
            boolean bought = k.getIntValue("ppid") == c.getIntValue("packing");
            packing.put("ppid", k.get("ppid"));
            packing.put("name", k.get("name"));
            packing.put("price", k.get("price"));
            packing.put("isBought", bought);
            if (bought) {
                packing.put("content", c.get("card"));
            }
            packings.add(packing);
        }
        item.put("packing", packings);
        JSONArray services = new JSONArray();
        for (JSONObject s : offered("cartServices", p)) {
            JSONArray skus = new JSONArray();
            for (Object o : s.getJSONArray("sku")) {
                JSONObject k = ((JSONObject) o).clone();
                k.put("isBought", services(c).contains(k.getIntValue("ppid")));
                skus.add(k);
            }
            JSONObject service = new JSONObject(true);
            service.put("productId", s.get("productId"));
            service.put("name", s.get("name"));
            service.put("sku", skus);
            services.add(service);
        }
        item.put("service", services);
        item.put("gift", gifts(p));
        return item;
    }

    static JSONObject sevenDays(JSONObject p) {
        boolean support = p.getIntValue("categoryId") != 4;
        JSONObject seven = new JSONObject(true);
        seven.put("support", support);
        seven.put("text", support ? "支持7天无理由退货" : "不支持7天无理由退货");
        seven.put("imagePath", "");
        seven.put("url", "https://m.shop.example/help/return");
        return seven;
    }

    static JSONArray gifts(JSONObject p) {
        JSONArray out = new JSONArray();
        for (Object o : ShopServer.table("gifts")) {
            JSONObject g = (JSONObject) o;
            JSONObject gp = ShopServer.find("products", "ppid", g.get("giftPpid"));
            if (g.getIntValue("ppid") == p.getIntValue("ppid") && gp != null) {
                JSONObject gift = new JSONObject(true);
                gift.put("ppid", gp.get("ppid"));
                gift.put("name", gp.get("name"));
                gift.put("count", g.get("count"));
                out.add(gift);
            }
        }
        return out;
    }

    /** Best sellers in stock and not among the ppids, at most 4, each as {name, sku: [one sku]}. */
    static JSONArray recommend(List<Integer> besides, boolean wholePrices) {
        JSONArray list = new JSONArray();
        for (Object o : HomeApi.bySales()) {
            JSONObject p = (JSONObject) o;
            if (list.size() < 4 && p.getIntValue("stock") > 0 && !besides.contains(p.getIntValue("ppid"))) {
                JSONObject sku = new JSONObject(true);
                sku.put("ppid", p.get("ppid"));
                sku.put("name", p.get("name"));
                sku.put("price", wholePrices ? (Object) (int) Math.round(p.getDoubleValue("price")) : p.get("price"));
                sku.put("imagePath", p.get("imagePath"));
                JSONObject rec = new JSONObject(true);
                rec.put("name", p.get("name"));
                rec.put("sku", List.of(sku));
                list.add(rec);
            }
        }
        return list;
    }

    static JSONObject collection(JSONObject u, Object ppid) {
        for (Object o : ShopServer.table("collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == u.getIntValue("userId") && String.valueOf(ppid).equals(c.getString("ppid"))) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------- addresses

    /** "province city district" of a district id, without spaces. */
    static String areaName(int districtId) {
        for (JSONObject[] pcd : TopicApi.districts()) {
            if (pcd[2].getIntValue("id") == districtId) {
                return pcd[0].getString("name") + pcd[1].getString("name") + pcd[2].getString("name");
            }
        }
        return "";
    }

    /** The user's addresses, the default first; the selected one is the given id, else the default. */
    static JSONArray addresses(JSONObject u, int selectedId) {
        JSONArray out = new JSONArray();
        boolean any = false;
        for (Object o : ShopServer.table("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("userId") == u.getIntValue("userId")) {
                any |= a.getIntValue("id") == selectedId;
            }
        }
        for (Object o : ShopServer.table("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("userId") == u.getIntValue("userId")) {
                JSONObject b = a.clone();
                b.put("selected", any ? a.getIntValue("id") == selectedId : a.getBooleanValue("isDefault"));
                b.put("payId", List.of(1, 3));
                out.add(a.getBooleanValue("isDefault") ? 0 : out.size(), b);
            }
        }
        return out;
    }

    static JSONObject address(JSONObject u, int id) {
        JSONObject a = ShopServer.find("addresses", "id", id);
        return a != null && a.getIntValue("userId") == u.getIntValue("userId") ? a : null;
    }

    static void setDefault(JSONObject u, int id) {
        for (Object o : ShopServer.table("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("userId") == u.getIntValue("userId")) {
                a.put("isDefault", a.getIntValue("id") == id);
            }
        }
    }

    static JSONObject login() {
        JSONObject o = ShopServer.fail("请先登录");
        o.put("code", 1000);
        return o;
    }

    // ---------------------------------------------------------------------- confirm and submit

    static JSONObject store(JSONObject s) {
        JSONObject b = new JSONObject(true);
        b.put("id", s.get("id"));
        b.put("name", s.get("name"));
        b.put("phone", s.get("phone"));
        b.put("address", s.getString("address"));
        b.put("openTime", s.get("openTime"));
        b.put("distance", s.getString("distance") == null ? "" : s.getString("distance"));
        return b;
    }

    static JSONObject confirm(JSONObject u, List<JSONObject> lines, ShopServer.Req req) {
        JSONArray products = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject p = ShopServer.find("products", "ppid", l.get("ppid"));
            JSONObject item = item(l, p);
            JSONObject seven = new JSONObject(true);
            seven.put("text", item.getJSONObject("sevenDaysReturn").get("text"));
            seven.put("imagePath", "");
            item.put("sevenDaysReturn", seven);
            item.put("economize", 0);
            products.add(item);
        }
        double goods = goods(lines);
        JSONObject group = new JSONObject(true);
        group.put("isGroup", false);
        group.put("hasOldMachine", false);
        group.put("totalPrice", goods);
        group.put("product", products);
        JSONArray addresses = addresses(u, 0);
        JSONArray distribution = new JSONArray();
        distribution.add(distribution(DELIVERY, "送货上门", !addresses.isEmpty(), 1, 3));
        distribution.add(distribution(PICKUP, "到店自取", addresses.isEmpty(), 1, 2));
        JSONArray pay = new JSONArray();
        for (int id = 1; id < PAY_NAMES.length; id++) {
            JSONObject p = new JSONObject(true);
            p.put("id", id);
            p.put("name", PAY_NAMES[id]);
            p.put("help", PAY_HELP[id]);
            p.put("enable", true);
            p.put("selected", id == 1);
            pay.add(p);
        }
        String[] position = req.param("position", "").split(",");
        double lng = position.length == 2 ? parse(position[0]) : Double.NaN;
        double lat = position.length == 2 ? parse(position[1]) : Double.NaN;
        List<JSONObject> stores = TopicApi.storesNear(lat == 0 && lng == 0 ? Double.NaN : lat, lng);
        int city = parse(req.header("City")) > 0 ? (int) parse(req.header("City")) : 0;
        JSONObject nearest = stores.get(0);
        for (int i = stores.size() - 1; i >= 0; i--) {
            if (TopicApi.inCity(stores.get(i), city)) {
                nearest = stores.get(i);
            }
        }
        JSONObject person = new JSONObject(true);
        person.put("name", u.get("username"));
        person.put("phone", u.get("mobile"));
        JSONObject coupon = new JSONObject(true);
        JSONArray list = coupons(u, goods, new ArrayList<>());
        coupon.put("enable", !list.isEmpty());
        coupon.put("disableInfo", list.isEmpty() ? "暂无可用优惠券" : "");
        coupon.put("list", list);
        int points = u.getIntValue("points");
        JSONObject integral = new JSONObject(true);
        integral.put("total", points);
        integral.put("enable", points);
        integral.put("enableDeduction", points / 100);
        integral.put("autoUse", false);
        integral.put("use", 0);
        integral.put("deduction", 0);
        JSONObject coin = new JSONObject(true);
        coin.put("enable", u.getDoubleValue("coins"));
        JSONObject balance = new JSONObject(true);
        balance.put("enable", u.getDoubleValue("balance"));
        JSONObject data = new JSONObject(true);
        data.put("distribution", distribution);
        data.put("pay", pay);
        data.put("store", store(nearest));
        data.put("address", addresses);
        data.put("appointPerson", person);
        data.put("product", List.of(group));
        data.put("coupon", coupon);
        data.put("integral", integral);
        data.put("pririlixCorn", coin);
        data.put("balance", balance);
        data.put("freight", freight(goods));
        return data;
    }

    static double freight(double goods) {
        return goods >= 99 ? 0 : 10;
    }

    static JSONObject distribution(int id, String name, boolean selected, int... payIds) {
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("name", name);
        d.put("enable", true);
        d.put("selected", selected);
        JSONArray pays = new JSONArray();
        for (int p : payIds) {
            pays.add(p);
        }
        d.put("payId", pays);
        return d;
    }

    static JSONObject submit(JSONObject u, List<JSONObject> lines, ShopServer.Req req) {
        int distribution = req.intParam("distribution", 0);
        int pay = req.intParam("pay", 0);
        JSONObject address = null;
        JSONObject store = null;
        if (distribution == DELIVERY) {
            address = address(u, req.intParam("address", 0));
            if (address == null) {
                return ShopServer.fail("请先添加地址");
            }
            if (pay != 1 && pay != 3) {
                return ShopServer.fail("送货上门仅支持在线支付和货到付款");
            }
        } else if (distribution == PICKUP) {
            store = ShopServer.find("stores", "id", req.param("store"));
            if (store == null) {
                return ShopServer.fail("请先选择门店地址");
            }
            if (req.param("appointToShopName", "").isEmpty() || !req.param("appointToShopPhone", "").matches("1\\d{10}")) {
                return ShopServer.fail("请填写取件人姓名和正确的手机号");
            }
            if (pay != 1 && pay != 2) {
                return ShopServer.fail("到店自取仅支持在线支付和到店支付");
            }
        } else {
            return ShopServer.fail("请选择配送方式");
        }
        JSONArray items = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject p = ShopServer.find("products", "ppid", l.get("ppid"));
            if (p.getIntValue("stock") < l.getIntValue("count")) {
                return ShopServer.fail(p.getString("name") + " 库存不足");
            }
            JSONObject i = new JSONObject(true);
            i.put("ppid", p.get("ppid"));
            i.put("productId", p.get("productId"));
            i.put("name", p.get("name"));
            i.put("imagePath", p.get("imagePath"));
            i.put("price", p.getDoubleValue("price"));
            i.put("count", l.getIntValue("count"));
            JSONArray services = new JSONArray();
            for (Object id : services(l)) {
                JSONObject k = sku(p, ((Number) id).intValue());
                if (k != null) {
                    services.add(k);
                }
            }
            i.put("services", services);
            i.put("packing", l.get("packing") == null ? null : ShopServer.find("packings", "ppid", l.get("packing")));
            items.add(i);
        }
        double goods = goods(lines);
        List<String> codes = codes(req.param("coupon", ""));
        double discount = 0;
        for (String code : codes) {
            JSONObject c = coupon(u, code);
            if (c == null || goods < c.getDoubleValue("minTotal")) {
                return ShopServer.fail("优惠码" + code + "不可用");
            }
            if (codes.size() > 1 && !c.getBooleanValue("overlay")) {
                return ShopServer.fail("优惠码" + code + "不能与其他优惠码叠加使用");
            }
            discount += c.getDoubleValue("price");
        }
        double points = parse(req.param("integral", "0")) > 0 ? u.getIntValue("points") / 100 : 0;
        double balance = Math.max(0, parse(req.param("balance", "0")));
        double coins = Math.max(0, parse(req.param("pririlixCorn", "0")));
        if (balance > u.getDoubleValue("balance") || coins > u.getDoubleValue("coins")) {
            return ShopServer.fail("余额不足");
        }
        if ((balance > 0 || coins > 0) && !payPwd(u).equals(req.param("payPwd"))) {
            return ShopServer.fail("支付密码错误");
        }
        double total = Math.max(0, goods + freight(goods) - discount - points - balance - coins);
        for (JSONObject l : lines) {
            JSONObject p = ShopServer.find("products", "ppid", l.get("ppid"));
            p.put("stock", p.getIntValue("stock") - l.getIntValue("count"));
            p.put("sales", p.getIntValue("sales") + l.getIntValue("count"));
            ShopServer.table("carts").remove(l);
        }
        u.put("points", u.getIntValue("points") - (int) points * 100);
        u.put("balance", money(u.getDoubleValue("balance") - balance));
        u.put("coins", u.getDoubleValue("coins") - coins);
        for (String code : codes) {
            ShopServer.table("coupons").remove(coupon(u, code));
        }
        JSONObject order = new JSONObject(true);
        order.put("orderId", Math.max(100001, ShopServer.nextId("orders", "orderId")));
        order.put("userId", u.getIntValue("userId"));
        order.put("paid", false);
        order.put("type", 1);
        order.put("items", items);
        order.put("goods", goods);
        order.put("freight", freight(goods));
        order.put("discount", discount + points + balance + coins);
        order.put("total", total);
        order.put("distribution", distribution);
        order.put("distributionName", distribution == DELIVERY ? "送货上门" : "到店自取");
        order.put("pay", pay);
        order.put("payName", pay > 0 && pay < PAY_NAMES.length ? PAY_NAMES[pay] : "");
        if (address != null) {
            JSONObject a = new JSONObject(true);
            a.put("id", address.get("id"));
            a.put("name", address.get("name"));
            a.put("phone", address.get("phone"));
            a.put("address", address.getString("cityName") + address.getString("streetName") + address.getString("address"));
            order.put("address", a);
            order.put("appointTime", req.param("appointArriveTime", ""));
        } else {
            JSONObject s = new JSONObject(true);
            s.put("id", store.get("id"));
            s.put("name", store.get("name"));
            s.put("address", store.get("address"));
            s.put("phone", store.get("phone"));
            order.put("store", s);
            order.put("pickupName", req.param("appointToShopName"));
            order.put("pickupPhone", req.param("appointToShopPhone"));
            order.put("appointTime", req.param("appointToShopTime", ""));
        }
        order.put("splitOrder", req.intParam("splitOrder", 0) == 1);
        order.put("remark", req.param("backup", ""));
        order.put("coupons", codes);
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        ShopServer.table("orders").add(order);
        JSONObject ref = new JSONObject(true);
        ref.put("type", 1);
        ref.put("id", order.getString("orderId"));
        JSONObject data = new JSONObject(true);
        data.put("orderDetailUrl", "");
        data.put("order", ref);
        return ShopServer.ok(data);
    }

    /** The next three days as {label, item: [{label, value}]} with the given time slots. */
    static JSONArray days(String[] slots) {
        JSONArray out = new JSONArray();
        for (int d = 0; d < 3; d++) {
            JSONArray items = new JSONArray();
            for (String slot : slots) {
                JSONObject i = new JSONObject(true);
                i.put("label", slot);
                i.put("value", date(d) + " " + slot);
                items.add(i);
            }
            JSONObject day = new JSONObject(true);
            day.put("label", day(d));
            day.put("item", items);
            out.add(day);
        }
        return out;
    }

    static String day(int offset) {
        return offset == 0 ? "今天" : offset == 1 ? "明天" : date(offset).substring(5);
    }

    static String date(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    // ---------------------------------------------------------------------- coupons and discount codes

    static JSONObject coupon(JSONObject u, String code) {
        for (Object o : ShopServer.table("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == u.getIntValue("userId") && c.getString("code").equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    /** Gives the user a code that anyone may add (userId 0); the refusal, or null. */
    static String addCoupon(JSONObject u, String code) {
        if (coupon(u, code) != null) {
            return "该优惠码已添加";
        }
        JSONObject free = null;
        for (Object o : ShopServer.table("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == 0 && c.getString("code").equalsIgnoreCase(code)) {
                free = c;
            }
        }
        if (free == null) {
            return "优惠码不存在或已过期";
        }
        JSONObject mine = free.clone();
        mine.put("userId", u.getIntValue("userId"));
        ShopServer.table("coupons").add(mine);
        return null;
    }

    static boolean overlayAll(JSONObject u, List<String> codes) {
        for (String code : codes) {
            JSONObject c = coupon(u, code);
            if (c == null || !c.getBooleanValue("overlay")) {
                return false;
            }
        }
        return true;
    }

    static List<String> codes(String list) {
        List<String> out = new ArrayList<>();
        for (String c : list.split(",")) {
            if (!c.trim().isEmpty() && !out.contains(c.trim())) {
                out.add(c.trim());
            }
        }
        return out;
    }

    /**
     * The user's coupons for an order of that amount, as the confirm page lists them. The selected codes
     * are taken in order; one that the order's amount does not reach, or that cannot be combined with
     * those taken before it, is not used.
     */
    static JSONArray coupons(JSONObject u, double goods, List<String> selected) {
        List<String> used = new ArrayList<>();
        for (String code : selected) {
            JSONObject c = coupon(u, code);
            if (c != null && goods >= c.getDoubleValue("minTotal")
                    && (used.isEmpty() || c.getBooleanValue("overlay") && overlayAll(u, used))) {
                used.add(c.getString("code"));
            }
        }
        JSONArray out = new JSONArray();
        for (Object o : ShopServer.table("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == u.getIntValue("userId")) {
                JSONObject l = new JSONObject(true);
                boolean enable = goods >= c.getDoubleValue("minTotal");
                l.put("code", c.get("code"));
                l.put("price", c.getIntValue("price"));
                l.put("enable", enable);
                l.put("overlay", c.getBooleanValue("overlay"));
                l.put("use", used.contains(c.getString("code")));
                l.put("limits", List.of("满" + money(c.getDoubleValue("minTotal")) + "元可用", c.getString("range"),
                        c.getBooleanValue("overlay") ? "可与其他优惠码叠加" : "不可与其他优惠码叠加", "有效期至" + c.getString("endTime")));
                out.add(l);
            }
        }
        return out;
    }

    /** A code as the discount code list shows it. */
    static JSONObject discountCode(JSONObject c, double goods) {
        boolean pass = goods >= c.getDoubleValue("minTotal");
        JSONObject d = new JSONObject(true);
        d.put("ma", c.get("code"));
        d.put("ispass", pass);
        d.put("total", c.getDoubleValue("price"));
        d.put("range", c.get("range"));
        d.put("totalRemark", "满" + money(c.getDoubleValue("minTotal")) + "元可用");
        d.put("StartTime", c.get("startTime"));
        d.put("EndTime", c.get("endTime"));
        d.put("limit1", c.getIntValue("minTotal") >= 1000 ? "1" : "3");
        d.put("limit2", c.getBooleanValue("overlay"));
        d.put("result", pass ? "" : "订单金额不足");
        return d;
    }

    // ---------------------------------------------------------------------- small helpers

    static JSONObject way(String id, String name, String fee, String note, int... payIds) {
        JSONObject w = new JSONObject(true);
        w.put("id", id);
        w.put("name", name);
        w.put("feeDsc", fee);
        w.put("hehe", note);
        JSONArray payInfo = new JSONArray();
        for (int p : payIds) {
            JSONObject i = new JSONObject(true);
            i.put("id", String.valueOf(p == 1 ? 1 : p == 2 ? 2 : 3));
            i.put("payName", p == 1 ? "网上支付" : PAY_NAMES[p]);
            payInfo.add(i);
        }
        w.put("payInfo", payInfo);
        return w;
    }

    /** The old pages' envelope: {stats, key: value}. */
    static JSONObject stats(int stats, String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("stats", stats);
        o.put(key, value);
        return o;
    }

    /** The web API's envelope with a message for the user and no data. */
    static JSONObject message(String userMsg) {
        JSONObject o = ShopServer.ok(null);
        o.put("userMsg", userMsg);
        return o;
    }

    static double[] latlon(String s) {
        String[] p = s.split(",");
        double lat = p.length == 2 ? parse(p[0]) : Double.NaN;
        double lng = p.length == 2 ? parse(p[1]) : Double.NaN;
        return lat == 0 && lng == 0 ? new double[]{Double.NaN, Double.NaN} : new double[]{lat, lng};
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String payPwd(JSONObject u) {
        return u.getString("payPwd") == null ? "" : u.getString("payPwd");
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
