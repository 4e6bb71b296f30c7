package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in endpoints of the topic part: the area tree, hot cities, the area of a position, the stores
 * of a city or near a position, a store's detail, parking and map position, pick-up points; the
 * shop's activities (sections and products from the shared "products"), hot topics with their
 * comments (a comment posted is stored, likes toggle per user); recharge (the number's carrier,
 * face values and data packs; a recharge submitted is stored unpaid in "orders"); the scanned ppid
 * check and the install record of a scanned channel code. Seed: seed/topic.json (areas, hotCities,
 * stores {.., pictures, guide, comments}, pickupPoints, parkings, acts {id, name, sections, ppids},
 * hotTopics, topicComments {.., praisedBy}, rechargeCarriers {name, prefixes, phonePay, rate, flows,
 * tips}).
 */
public final class TopicApi {

    private TopicApi() {
    }

    public static void register() {
        // the whole tree: province -> city -> district, each {id, name, items}
        ShopServer.on("/web/api/area/all/v1", req -> ShopServer.ok(tree()));
        // hot cities: [{name, items: [{id, name}]}]
        ShopServer.on("/web/api/area/hot/v1", req -> {
            JSONArray out = new JSONArray();
            for (Object id : ShopServer.table("hotCities")) {
                JSONObject d = district((Integer) id);
                JSONObject item = new JSONObject(true);
                item.put("id", d.get("id"));
                item.put("name", d.get("name"));
                JSONObject city = new JSONObject(true);
                city.put("name", d.get("name"));
                city.put("items", List.of(item));
                out.add(city);
            }
            return ShopServer.ok(out);
        });
        // the area (province, city, district) of a position, or of a district id
        ShopServer.on("/web/api/area/location/v1", req -> {
            JSONObject d = req.param("cityId") != null && req.param("lat") == null
                    ? district(req.intParam("cityId", 0))
                    : nearestDistrict(req.doubleParam("lat", Double.NaN), req.doubleParam("lng", Double.NaN));
            return d == null ? ShopServer.fail("未找到该地区") : ShopServer.ok(area(d));
        });
        // stores of a city (cityId), nearest first when a position is given
        ShopServer.on("/web/api/stores/list/v1", req -> {
            int cityId = req.intParam("cityId", 0);
            JSONArray out = new JSONArray();
            for (JSONObject s : storesNear(req.doubleParam("lat", Double.NaN), req.doubleParam("lng", Double.NaN))) {
                if (inCity(s, cityId)) {
                    out.add(s);
                }
            }
            return ShopServer.ok(out);
        });
        // pick-up points of a city (district or city id): [{id, name, cityId, address, phone, lat, lng}]
        ShopServer.on("/web/api/stores/pickup/v1", req -> {
            int cityId = req.intParam("cityId", 0);
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("pickupPoints")) {
                JSONObject z = (JSONObject) o;
                if (inCity(z, cityId)) {
                    out.add(z);
                }
            }
            return ShopServer.ok(out);
        });
        // a store's detail: ShopdetailData {mshopdetail, dpPicList, picDes [{img, des}], shopComment [{mobile, des, time}]}
        ShopServer.on("/web/api/stores/detail/v1", req -> {
            JSONObject s = ShopServer.find("stores", "id", req.param("id"));
            if (s == null) {
                return ShopServer.fail("门店不存在");
            }
            JSONObject d = district(s.getIntValue("cityId"));
            JSONObject m = new JSONObject(true);
            m.put("dpid", s.get("id"));
            m.put("shopname", s.get("name"));
            m.put("shopAreaName", (d == null ? "" : d.getString("name") + " ") + s.getString("name"));
            m.put("shopAdress", s.get("address"));
            m.put("workdate", s.get("openTime"));
            m.put("phone", s.get("phone"));
            JSONObject data = new JSONObject(true);
            data.put("mshopdetail", m);
            data.put("dpPicList", list(s, "pictures"));
            data.put("picDes", list(s, "guide"));
            data.put("shopComment", list(s, "comments"));
            return ShopServer.ok(data);
        });
        // the parking lots near a store: [ParkingData]
        ShopServer.on("/web/api/stores/parking/v1", req -> {
            if (ShopServer.find("stores", "id", req.param("shopId")) == null) {
                return ShopServer.fail("门店不存在");
            }
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("parkings")) {
                if (((JSONObject) o).getString("shopId").equals(req.param("shopId"))) {
                    out.add(o);
                }
            }
            return out.isEmpty() ? ShopServer.fail("该门店暂无停车信息") : ShopServer.ok(out);
        });
        // a store on the map: TopicMapData {stats, areaName, companyAddress, data: "lng,lat"}
        ShopServer.on("/web/api/stores/map/v1", req -> {
            JSONObject s = ShopServer.find("stores", "id", req.param("id"));
            if (s == null) {
                return ShopServer.fail("门店不存在");
            }
            JSONObject m = new JSONObject(true);
            m.put("stats", 1);
            m.put("areaName", s.get("name"));
            m.put("companyAddress", s.get("address"));
            m.put("data", s.getString("lng") + "," + s.getString("lat"));
            return ShopServer.ok(m);
        });
        // a repair point (a store) on the map: WxData {name, address, position: "lng,lat"}
        ShopServer.on("/web/api/stores/wx/v1", req -> {
            JSONObject s = ShopServer.find("stores", "id", req.param("wxid"));
            if (s == null) {
                return ShopServer.fail("维修点不存在");
            }
            JSONObject w = new JSONObject(true);
            w.put("name", s.get("name"));
            w.put("address", s.get("address"));
            w.put("position", s.getString("lng") + "," + s.getString("lat"));
            return ShopServer.ok(w);
        });

        // the shop's activities: [{id, name}]
        ShopServer.on("/web/api/topic/act/list/v1", req -> {
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("acts")) {
                JSONObject a = new JSONObject(true);
                a.put("id", ((JSONObject) o).get("id"));
                a.put("name", ((JSONObject) o).get("name"));
                out.add(a);
            }
            return ShopServer.ok(out);
        });
        // an activity: its sections (index, each with its products) and a page of its products (moreproduct)
        ShopServer.on("/web/api/topic/act/detail/v1", req -> {
            JSONObject act = ShopServer.find("acts", "id", req.param("actId"));
            if (act == null) {
                return ShopServer.fail("活动不存在");
            }
            JSONArray index = new JSONArray();
            for (Object o : act.getJSONArray("sections")) {
                JSONObject sec = ((JSONObject) o).clone();
                sec.put("CategoryId", act.get("id"));
                sec.put("productList", actProducts(act, sec.getJSONArray("ppids")));
                sec.remove("ppids");
                index.add(sec);
            }
            JSONArray all = actProducts(act, act.getJSONArray("ppids"));
            JSONObject more = new JSONObject(true);
            more.put("totalPage", (all.size() + ACT_PAGE - 1) / ACT_PAGE);
            more.put("product", ShopServer.page(all, req.intParam("page", 1), ACT_PAGE));
            JSONObject data = new JSONObject(true);
            data.put("index", index);
            data.put("moreproduct", more);
            return ShopServer.ok(data);
        });

        // a page of hot topics: {totalpage, list: [{id, title, detail, picurl, rightcount, praisecount (people taking part)}]}
        ShopServer.on("/web/api/topic/hot/list/v1", req -> {
            JSONArray topics = ShopServer.table("hotTopics");
            JSONArray list = new JSONArray();
            for (Object o : ShopServer.page(topics, req.intParam("page", 1), TOPIC_PAGE)) {
                JSONObject t = ((JSONObject) o).clone();
                List<String> people = new ArrayList<>();
                for (JSONObject c : comments(t.getIntValue("id"))) {
                    if (!people.contains(c.getString("userid"))) {
                        people.add(c.getString("userid"));
                    }
                }
                t.put("praisecount", people.size());
                list.add(t);
            }
            JSONObject data = new JSONObject(true);
            data.put("totalpage", Math.max(1, (topics.size() + TOPIC_PAGE - 1) / TOPIC_PAGE));
            data.put("list", list);
            return ShopServer.ok(data);
        });
        // a topic and its comments, oldest first: {topic, comment: [{id, topicid, comment, userid, usernike, userpic, praisecount, ispraise}]}
        ShopServer.on("/web/api/topic/hot/detail/v1", req -> {
            JSONObject t = ShopServer.find("hotTopics", "id", req.param("id"));
            if (t == null) {
                return ShopServer.fail("话题不存在");
            }
            JSONObject user = ShopServer.user(req);
            JSONArray list = new JSONArray();
            for (JSONObject c : comments(t.getIntValue("id"))) {
                list.add(comment(c, user));
            }
            JSONObject data = new JSONObject(true);
            data.put("topic", t);
            data.put("comment", list);
            return ShopServer.ok(data);
        });
        // a comment posted by the signed-in user (stored); the new comment
        ShopServer.on("/web/api/topic/hot/comment/v1", req -> {
            JSONObject user = ShopServer.user(req);
            String text = req.param("comment", "").trim();
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (ShopServer.find("hotTopics", "id", req.param("topicId")) == null) {
                return ShopServer.fail("话题不存在");
            }
            if (text.isEmpty()) {
                return ShopServer.fail("评论内容不能为空");
            }
            if (user.getString("username") == null || user.getString("username").isEmpty()) {
                return ShopServer.fail("未获取到用户昵称");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", ShopServer.nextId("topicComments", "id"));
            c.put("topicid", req.intParam("topicId", 0));
            c.put("comment", text);
            c.put("userid", user.getString("userId"));
            c.put("usernike", user.getString("username"));
            c.put("userpic", user.getString("avatar"));
            c.put("praisecount", 0);
            c.put("praisedBy", new JSONArray());
            ShopServer.table("topicComments").add(c);
            return ShopServer.ok(comment(c, user));
        });
        // the signed-in user's like on a comment, toggled: "点赞成功" or "已取消"
        ShopServer.on("/web/api/topic/hot/praise/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject c = ShopServer.find("topicComments", "id", req.param("commentId"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (c == null || !c.getString("topicid").equals(req.param("topicId"))) {
                return ShopServer.fail("评论不存在");
            }
            JSONArray by = c.getJSONArray("praisedBy");
            boolean liked = by.remove(user.getString("userId"));
            if (!liked) {
                by.add(user.getString("userId"));
            }
            c.put("praisecount", c.getIntValue("praisecount") + (liked ? -1 : 1));
            return ShopServer.ok(liked ? "已取消" : "点赞成功");
        });

        // a number's recharge offer: FrameData {name (carrier), phonePay, phonePayPrice, flowlist, priselist, paypriselist, flowTip [{str}]}
        ShopServer.on("/web/api/recharge/info/v1", req -> {
            JSONObject c = carrier(req.param("phone"));
            if (c == null) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            JSONArray pay = new JSONArray();
            JSONArray flows = new JSONArray();
            JSONArray prices = new JSONArray();
            JSONArray flowPay = new JSONArray();
            JSONArray tips = new JSONArray();
            for (Object face : c.getJSONArray("phonePay")) {
                pay.add(money(Double.parseDouble((String) face) * c.getDoubleValue("rate")));
            }
            for (Object o : c.getJSONArray("flows")) {
                flows.add(((JSONObject) o).get("flow"));
                prices.add(((JSONObject) o).get("price"));
                flowPay.add(((JSONObject) o).get("pay"));
            }
            for (Object tip : c.getJSONArray("tips")) {
                JSONObject t = new JSONObject();
                t.put("str", tip);
                tips.add(t);
            }
            JSONObject data = new JSONObject(true);
            data.put("name", c.get("name"));
            data.put("phonePay", c.get("phonePay"));
            data.put("phonePayPrice", pay);
            data.put("flowlist", flows);
            data.put("priselist", prices);
            data.put("paypriselist", flowPay);
            data.put("flowTip", tips);
            return ShopServer.ok(data);
        });
        // a phone credit recharge, stored unpaid: {msg: order number, pay}
        ShopServer.on("/web/api/recharge/phone/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject c = carrier(req.param("phone"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (c == null) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            if (!c.getJSONArray("phonePay").contains(req.param("price"))) {
                return ShopServer.fail("充值面额不正确");
            }
            double pay = Double.parseDouble(money(Double.parseDouble(req.param("price")) * c.getDoubleValue("rate")));
            JSONObject order = rechargeOrder(user, "话费充值" + req.param("price") + "元 " + req.param("phone"), pay);
            JSONObject data = new JSONObject(true);
            data.put("msg", order.getString("orderId"));
            data.put("pay", pay);
            return ShopServer.ok(data);
        });
        // a data pack recharge, stored unpaid: the order number
        ShopServer.on("/web/api/recharge/flow/v1", req -> {
            JSONObject user = ShopServer.user(req);
            JSONObject c = carrier(req.param("phone"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (c == null) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            for (Object o : c.getJSONArray("flows")) {
                JSONObject f = (JSONObject) o;
                if (f.getString("flow").equals(req.param("flow")) && f.getString("price").equals(req.param("price"))) {
                    String name = "流量充值" + f.getString("flow") + "M " + req.param("phone");
                    return ShopServer.ok(rechargeOrder(user, name, f.getDoubleValue("pay")).getString("orderId"));
                }
            }
            return ShopServer.fail("流量包不存在");
        });

        // a scanned number that is a product's ppid: the ppid
        ShopServer.on("/web/api/qrcode/ppid/v1", req -> ShopServer.find("products", "ppid", req.param("ppid")) == null
                ? ShopServer.fail("未找到该商品") : ShopServer.ok(req.param("ppid")));
        // a scanned channel code: the install recorded
        ShopServer.on("/web/api/qrcode/install/v1", req -> {
            JSONObject r = new JSONObject(true);
            r.put("name", req.param("name"));
            r.put("area", req.param("area"));
            r.put("userName", req.param("userName"));
            r.put("userId", req.param("userid"));
            ShopServer.table("appInstalls").add(r);
            return ShopServer.ok("登记成功");
        });
    }

    private static final int ACT_PAGE = 4;
    private static final int TOPIC_PAGE = 5;

    private static JSONArray list(JSONObject record, String field) {
        return record.getJSONArray(field) == null ? new JSONArray() : record.getJSONArray(field);
    }

    /** The activity's products of these ppids (from "products"), in the TopicActDetailsData product shape. */
    private static JSONArray actProducts(JSONObject act, JSONArray ppids) {
        JSONArray out = new JSONArray();
        for (Object ppid : ppids) {
            JSONObject p = ShopServer.find("products", "ppid", ppid);
            if (p != null) {
                JSONObject e = new JSONObject(true);
                e.put("Id", p.get("ppid"));
                e.put("ActId", act.get("id"));
                e.put("Ppid", p.get("ppid"));
                e.put("Shortname", p.get("name"));
                e.put("Description", p.get("sellingPoint"));
                e.put("productPic", p.get("imagePath"));
                e.put("productprice", (int) p.getDoubleValue("price"));
                e.put("producttype", 1);
                e.put("Rank", out.size());
                out.add(e);
            }
        }
        return out;
    }

    private static List<JSONObject> comments(int topicId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("topicComments")) {
            if (((JSONObject) o).getIntValue("topicid") == topicId) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** A stored comment as the app reads it: whether the user liked it instead of who did. */
    private static JSONObject comment(JSONObject c, JSONObject user) {
        JSONObject out = c.clone();
        out.remove("praisedBy");
        out.put("ispraise", user != null && c.getJSONArray("praisedBy").contains(user.getString("userId")));
        return out;
    }

    /** The carrier of an 11-digit mobile number (by its first three digits), or null. */
    private static JSONObject carrier(String phone) {
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            return null;
        }
        for (Object o : ShopServer.table("rechargeCarriers")) {
            if (((JSONObject) o).getJSONArray("prefixes").contains(phone.substring(0, 3))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A recharge order of one line, stored unpaid in "orders". */
    private static JSONObject rechargeOrder(JSONObject user, String name, double pay) {
        JSONObject line = new JSONObject(true);
        line.put("name", name);
        line.put("price", pay);
        line.put("count", 1);
        JSONArray items = new JSONArray();
        items.add(line);
        JSONObject order = new JSONObject(true);
        order.put("orderId", Math.max(100001, ShopServer.nextId("orders", "orderId")));
        order.put("userId", user.getIntValue("userId"));
        order.put("paid", false);
        order.put("type", 1);
        order.put("items", items);
        order.put("total", pay);
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        ShopServer.table("orders").add(order);
        return order;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /**
     * The area tree without the positions; whether an area has a store: "isshop" true/false for a
     * province, "True"/"False" for a city, "iskc" true/false for a district.
     */
    static JSONArray tree() {
        JSONArray out = new JSONArray();
        for (Object p : ShopServer.table("areas")) {
            out.add(strip((JSONObject) p, 0));
        }
        return out;
    }

    private static JSONObject strip(JSONObject node, int level) {
        JSONObject o = new JSONObject(true);
        o.put("id", node.get("id"));
        o.put("name", node.get("name"));
        JSONArray items = new JSONArray();
        boolean shop = level == 2 && ShopServer.find("stores", "cityId", node.get("id")) != null;
        for (Object c : node.getJSONArray("items") == null ? new JSONArray() : node.getJSONArray("items")) {
            JSONObject child = strip((JSONObject) c, level + 1);
            shop |= child.getBooleanValue("iskc") || "True".equals(child.getString("isshop"));
            items.add(child);
        }
        o.put("items", items);
        if (level == 2) {
            o.put("iskc", shop);
        } else {
            o.put("isshop", level == 1 ? (shop ? "True" : "False") : shop);
        }
        return o;
    }

    /** All districts, each with its province and city records as "province" and "city". */
    static List<JSONObject[]> districts() {
        List<JSONObject[]> out = new ArrayList<>();
        for (Object p : ShopServer.table("areas")) {
            for (Object c : ((JSONObject) p).getJSONArray("items")) {
                for (Object d : ((JSONObject) c).getJSONArray("items")) {
                    out.add(new JSONObject[]{(JSONObject) p, (JSONObject) c, (JSONObject) d});
                }
            }
        }
        return out;
    }

    static JSONObject district(int id) {
        for (JSONObject[] pcd : districts()) {
            if (pcd[2].getIntValue("id") == id) {
                return pcd[2];
            }
        }
        return null;
    }

    /** Whether the record's district is the given district or lies in the given city (any, for 0). */
    static boolean inCity(JSONObject record, int cityId) {
        int district = record.getIntValue("cityId");
        return cityId == 0 || district == cityId || zoneOf(district) == cityId;
    }

    /** The city (prefecture) id of a district, or 0. */
    static int zoneOf(int districtId) {
        for (JSONObject[] pcd : districts()) {
            if (pcd[2].getIntValue("id") == districtId) {
                return pcd[1].getIntValue("id");
            }
        }
        return 0;
    }

    /** The district nearest to the position; the first district when no position is known. */
    static JSONObject nearestDistrict(double lat, double lng) {
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JSONObject[] pcd : districts()) {
            double km = Double.isNaN(lat) ? 0 : km(lat, lng, pcd[2]);
            if (best == null || km < bestKm) {
                best = pcd[2];
                bestKm = km;
            }
        }
        return best;
    }

    /** The area record the app's AreaIdData/TopicAreaIdData read. */
    static JSONObject area(JSONObject district) {
        for (JSONObject[] pcd : districts()) {
            if (pcd[2] == district) {
                JSONObject a = new JSONObject(true);
                a.put("stats", 1);
                a.put("pidc", pcd[0].get("id"));
                a.put("pname", pcd[0].get("name"));
                a.put("zidc", pcd[1].get("id"));
                a.put("zname", pcd[1].get("name"));
                a.put("didc", pcd[2].get("id"));
                a.put("cityid", pcd[2].get("id"));
                a.put("cityname", pcd[2].get("name"));
                a.put("ids", pcd[0].get("id") + "," + pcd[1].get("id") + "," + pcd[2].get("id"));
                a.put("lat", pcd[2].get("lat"));
                a.put("lng", pcd[2].get("lng"));
                a.put("hasShop", ShopServer.find("stores", "cityId", pcd[2].get("id")) != null);
                return a;
            }
        }
        return null;
    }

    /** Copies of all stores with their "distance" text, nearest first (seed order without a position). */
    static List<JSONObject> storesNear(double lat, double lng) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("stores")) {
            JSONObject s = ((JSONObject) o).clone();
            double km = Double.isNaN(lat) ? -1 : km(lat, lng, s);
            s.put("km", km);
            s.put("distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
            out.add(s);
        }
        out.sort(Comparator.comparingDouble(s -> s.getDoubleValue("km")));
        return out;
    }

    /** Great-circle distance in km from the position to a record's lat/lng. */
    static double km(double lat, double lng, JSONObject at) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(at.getDoubleValue("lat"));
        double dLa = la2 - la1;
        double dLo = Math.toRadians(at.getDoubleValue("lng") - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
