package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints of the order part: order detail, cancel, confirm receipt, delivery tracking,
 * the evaluation form and its submission, delivery staff pages, physical cards.
 * Seed: seed/order.json. orders (the shape shared with the cart and user parts: {orderId, userId,
 * paid, received, evaluated, total, createTime, items: [{ppid, count, name?, price?, imagePath?}];
 * the cart part's also discount, distribution (1 a store, 4 to the door), distributionName, payName,
 * address: {name, phone, address} or store: {id} with pickupName, pickupPhone), and here also: delivery (1 store courier, 2 parcel, 3 pick-up), consignee, mobile, address,
 * addressGps ("lng,lat"), storeId | pickupId, courierId, courierGps, items' imei and typename ("赠" for
 * a gift), redpackets: [{item, type (0 red packet, 1 card), amount}], staffIds, cancelled,
 * cancelReason and the times paidTime, shippedTime, receivedTime, cancelTime); paid is false until
 * a test sets it (PaymentApi.markPaid), a paid order is on its way until received. staff: {ch999_id,
 * ch999_name, job, jobName, headImg, storeId, cityId, phone, minReward, maxReward, rewardList,
 * canReward}; staffRatings: {ch999_id, star, tags}; staffRewards: {ch999_id, userName, headImg, date,
 * prices}; evaluateTags: {star, tags}; physicalCards: {orderId, item, Name, Ticket, ExpireTime,
 * BarCodeUrl, QrCodeUrl}; redPacketTips; evaluations (the submitted forms).
 */
public final class OrderApi {

    private OrderApi() {
    }

    public static void register() {
        // order detail: OrderData {sub, areainfo, zitiinfo, Tip, groupBuyInfo, basket, redpacket, logs, attachMent, subCh999UserList}
        ShopServer.on("/app/3_0/OrderHandler.ashx?act=LoadOrderDetail", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return needLogin();
            }
            JSONObject o = owned(u, req.param("orderId"));
            return o == null ? ShopServer.fail("订单不存在") : ShopServer.ok(detail(o));
        });

        // {stats, msg}: only an unpaid order can be cancelled; the reason is kept
        ShopServer.on("/app/2_0/UserCenter.aspx?act=CancelOrder", req -> {
            JSONObject o = owned(ShopServer.user(req), req.param("orderId"));
            if (o == null) {
                return stats(0, "订单不存在");
            }
            if (o.getBooleanValue("cancelled")) {
                return stats(0, "订单已取消");
            }
            if (o.getBooleanValue("paid")) {
                return stats(0, "订单已付款，请联系客服处理");
            }
            o.put("cancelled", true);
            o.put("cancelTime", now());
            o.put("cancelReason", req.param("dsc", ""));
            return stats(1, "订单已取消");
        });

        // {stats, msg}: a shipped order that has not been received yet
        ShopServer.on("/app/2_0/UserCenter.aspx?act=ConfirmRecipient", req -> {
            JSONObject o = owned(ShopServer.user(req), req.param("orderid"));
            if (o == null) {
                return stats(0, "订单不存在");
            }
            if (!o.getBooleanValue("paid") || o.getBooleanValue("received") || o.getBooleanValue("cancelled")) {
                return stats(0, "该订单当前不能签收");
            }
            o.put("received", true);
            o.put("receivedTime", now());
            return stats(1, "收货成功");
        });

        // {code, data}: 1 when a white bill instalment paid part of the order and the rest is still due
        ShopServer.on("/api/installment/installmentOrder/isBaitiaoPayedOrder", req -> {
            JSONObject o = owned(ShopServer.user(req) != null ? ShopServer.user(req)
                    : ShopServer.find("users", "userId", req.param("ch999MemberID")), req.param("platOrderId"));
            return ShopServer.ok(o != null && o.getBooleanValue("installmentPaid") && !o.getBooleanValue("paid") ? 1 : 0);
        });

        // delivery tracking: DeliveryDetailData {subIdLabel, subCountLabel, logisticsTab, orderLogistics}
        ShopServer.on("/web/api/order/logistics/v2", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return needLogin();
            }
            JSONObject o = owned(u, req.param("orderId"));
            return o == null ? ShopServer.fail("订单不存在") : ShopServer.ok(logistics(o));
        });

        // physical card of a gift item: {stats, data: [PhysicalData]}
        ShopServer.on("/app/2_0/UserCenter.aspx?act=GetPhysicalCard", req -> {
            long basketId = Long.parseLong(req.param("basketID", "0"));
            JSONObject o = owned(ShopServer.user(req), String.valueOf(basketId / 100));
            JSONObject card = null;
            for (Object c : ShopServer.table("physicalCards")) {
                JSONObject r = (JSONObject) c;
                if (o != null && r.getIntValue("orderId") == o.getIntValue("orderId") && r.getIntValue("item") == basketId % 100) {
                    card = r;
                }
            }
            if (card == null) {
                return stats(0, "没有找到这张卡");
            }
            JSONObject out = stats(1, "");
            JSONArray data = new JSONArray();
            data.add(card);
            out.put("data", data);
            return out;
        });

        // staff home page: StaffData
        ShopServer.on("/app/3_0/UserHandler.ashx?act=GetCh999UserInfo", req -> {
            JSONObject s = ShopServer.find("staff", "ch999_id", req.param("ch999_id"));
            return s == null ? ShopServer.fail("没有这位员工") : ShopServer.ok(staffData(s));
        });

        // a staff ranking page: StaffListData {title, uType, curUser, items}; showType 1 store, 2 city, 3 all
        ShopServer.on("/app/3_0/UserHandler.ashx?act=GetCh999UserEvaluateRank", req -> {
            JSONObject s = ShopServer.find("staff", "ch999_id", req.param("ch999_id"));
            if (s == null) {
                return ShopServer.fail("没有这位员工");
            }
            List<JSONObject> ranked = ranking(s, req.intParam("showType", 3));
            JSONArray items = new JSONArray();
            JSONObject cur = null;
            for (int i = 0; i < ranked.size(); i++) {
                JSONObject row = rankRow(ranked.get(i), i + 1);
                items.add(row);
                if (ranked.get(i) == s) {
                    cur = row;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("title", s.getString("jobName") + "排行榜");
            data.put("uType", s.getString("jobName"));
            data.put("curUser", cur);
            data.put("items", ShopServer.page(items, req.intParam("page", 1), req.intParam("pagesize", 30)));
            return ShopServer.ok(data);
        });

        // rewards a staff member received: [RewardData]
        ShopServer.on("/app/3_0/UserHandler.ashx?act=GetCh999UserRewardRank", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject r : rows("staffRewards", "ch999_id", req.param("ch999_id"))) {
                out.add(r);
            }
            return ShopServer.ok(out);
        });

        // evaluation form of a received order (by its code or its id): EvaluateData
        ShopServer.on("/app/3_0/orderhandler.ashx?act=GetOrderEvaluateInfo", req -> {
            JSONObject o = ShopServer.find("orders", "orderId", req.param("code", req.param("orderId", "")));
            if (o == null) {
                return ShopServer.fail("订单不存在");
            }
            if (!o.getBooleanValue("received")) {
                return ShopServer.fail("订单完成后才能评价");
            }
            return ShopServer.ok(evaluateData(o));
        });

        // evaluation pictures: {stats, data: [picture address]}, one per uploaded file
        ShopServer.on("/app/3_0/UserHandler.ashx?act=UploadImage", req -> {
            JSONArray pics = new JSONArray();
            for (String name : req.params.keySet()) {
                if (name.startsWith("file")) {
                    pics.add("https://img.shop.example/pic/evaluate/" + req.params.get(name));
                }
            }
            if (pics.isEmpty()) {
                return stats(0, "没有收到图片");
            }
            JSONObject out = stats(1, "");
            out.put("data", pics);
            return out;
        });

        // {status, msg}: stores the stars, tags, texts and pictures; a form with no star is refused
        ShopServer.on("/app/3_0/orderhandler.ashx?act=SubmitEvaluate", req -> {
            JSONObject form = JSON.parseObject(req.param("data", "{}"));
            JSONObject o = ShopServer.find("orders", "orderId", form.getString("code"));
            JSONObject out = new JSONObject(true);
            out.put("status", 0);
            if (o == null || !o.getBooleanValue("received")) {
                out.put("msg", "订单完成后才能评价");
            } else if (o.getBooleanValue("evaluated")) {
                out.put("msg", "该订单已评价");
            } else if (!rated(form.getJSONArray("selShop")) && !rated(form.getJSONArray("selStar"))) {
                out.put("msg", "请先打分");
            } else {
                form.put("orderId", o.getIntValue("orderId"));
                ShopServer.table("evaluations").add(form);
                JSONArray staffStars = form.getJSONArray("selStar");
                for (int i = 0; staffStars != null && i < staffStars.size(); i++) {
                    rateStaff(o, staffStars.getJSONObject(i));
                }
                o.put("evaluated", true);
                out.put("status", 1);
                out.put("msg", "添加成功");
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- answers

    /** The order with that id when it belongs to the user, else null. */
    static JSONObject owned(JSONObject user, String orderId) {
        JSONObject o = orderId == null ? null : ShopServer.find("orders", "orderId", orderId.trim());
        return user != null && o != null && o.getIntValue("userId") == user.getIntValue("userId") ? o : null;
    }

    /** What the order still costs: the items' prices times their counts, less what was paid. */
    static double due(JSONObject o) {
        return o.getBooleanValue("paid") ? 0 : total(o);
    }

    static double total(JSONObject o) {
        if (o.containsKey("total")) {
            return o.getDoubleValue("total");
        }
        double sum = 0;
        for (JSONObject item : items(o)) {
            sum += item.getDoubleValue("price") * item.getIntValue("basket_count");
        }
        return sum;
    }

    private static JSONObject needLogin() {
        JSONObject o = new JSONObject(true);
        o.put("code", 1000);
        o.put("msg", "请先登录");
        o.put("userMsg", "请先登录");
        o.put("data", null);
        return o;
    }

    private static JSONObject stats(int stats, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("stats", stats);
        o.put("msg", msg);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static List<JSONObject> rows(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object r : ShopServer.table(table)) {
            if (String.valueOf(((JSONObject) r).get(field)).equals(String.valueOf(value))) {
                out.add((JSONObject) r);
            }
        }
        return out;
    }

    /** The order's lines as BasketBean: products from the products table, gifts as written. */
    private static List<JSONObject> items(JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray lines = o.getJSONArray("items");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject p = line.containsKey("ppid") ? ShopServer.find("products", "ppid", line.get("ppid")) : null;
            JSONObject b = new JSONObject(true);
            b.put("basketid", o.getIntValue("orderId") * 100 + i);
            b.put("sub_id", o.getIntValue("orderId"));
            b.put("giftid", p == null ? o.getIntValue("orderId") * 100 + i : 0);
            b.put("ppriceid", p == null ? 0 : p.getIntValue("ppid"));
            b.put("productlink", "");
            b.put("basket_count", line.getIntValue("count"));
            b.put("iszh", 0);
            b.put("typename", text(line, "typename"));
            b.put("ismobile", p != null && p.getIntValue("categoryId") == 1);
            b.put("product_img", line.containsKey("imagePath") || p == null ? text(line, "imagePath") : p.getString("imagePath"));
            b.put("product_color", "");
            b.put("product_name", line.containsKey("name") || p == null ? text(line, "name") : p.getString("name"));
            b.put("peizhi", "");
            double price = line.containsKey("price") || p == null ? line.getDoubleValue("price") : p.getDoubleValue("price");
            b.put("price1", price);
            b.put("price", price);
            if (line.containsKey("imei") && o.getBooleanValue("paid")) {
                JSONObject service = new JSONObject(true);
                service.put("imei", line.getString("imei"));
                service.put("isbaoxiu", o.getBooleanValue("received"));
                service.put("baoxiudate", o.getBooleanValue("received") ? "保修期至：" + plusYear(o.getString("receivedTime")) : "");
                b.put("service", service);
            }
            out.add(b);
        }
        return out;
    }

    private static String plusYear(String time) {
        return (Integer.parseInt(time.substring(0, 4)) + 1) + time.substring(4, 10);
    }

    /** The order's state: sub_check 0 unpaid, 2 paid and on its way, 3 received, 8 cancelled. */
    private static int check(JSONObject o) {
        if (o.getBooleanValue("cancelled")) {
            return 8;
        }
        if (!o.getBooleanValue("paid")) {
            return 0;
        }
        return o.getBooleanValue("received") ? 3 : 2;
    }

    /**
     * How the order reaches the user (1 from a store, 2 to an address, 3 at a pick-up point): this
     * part's "delivery", else the cart part's "distribution" (1 a store, 4 to the door).
     */
    private static int delivery(JSONObject o) {
        return o.containsKey("delivery") ? o.getIntValue("delivery") : o.getIntValue("distribution") == 1 ? 1 : 2;
    }

    /** The order's store: "storeId", else the cart part's "store": {id, ...}. */
    private static int storeId(JSONObject o) {
        return o.containsKey("storeId") || o.getJSONObject("store") == null ? o.getIntValue("storeId") : o.getJSONObject("store").getIntValue("id");
    }

    /** A text field, "" when absent. */
    private static String text(JSONObject o, String field) {
        return o.getString(field) == null ? "" : o.getString(field);
    }

    private static final String[] CHECK_NAMES = {"待付款", "", "待收货", "已完成", "", "", "", "", "已取消"};
    private static final String[] DELIVERY_NAMES = {"快递", "门店配送", "快递", "到店自提"};

    /** What happened to the order, oldest first: [{label, time}]. */
    private static List<JSONObject> events(JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        out.add(event("已提交", "您的订单已提交", o.getString("createTime")));
        if (o.getBooleanValue("paid")) {
            out.add(event("已付款", "订单已付款，仓库正在备货", o.getString("paidTime")));
            int delivery = delivery(o);
            JSONObject courier = ShopServer.find("staff", "ch999_id", o.get("courierId"));
            String text = delivery == 1 && courier != null ? "商品已出库，配送员" + courier.getString("ch999_name") + "（" + courier.getString("phone") + "）正在为您配送"
                    : delivery == 3 ? "商品已到达自提点，请凭取机凭证取货" : "商品已交给快递，正在运输";
            out.add(event("已出库", text, o.containsKey("shippedTime") ? o.getString("shippedTime") : o.getString("paidTime")));
        }
        if (o.getBooleanValue("received")) {
            out.add(event("已签收", "订单已签收，感谢您的光临", o.getString("receivedTime")));
        }
        if (o.getBooleanValue("cancelled")) {
            out.add(event("已取消", "订单已取消：" + o.getString("cancelReason"), o.getString("cancelTime")));
        }
        return out;
    }

    private static JSONObject event(String stage, String label, String time) {
        JSONObject e = new JSONObject(true);
        e.put("stage", stage);
        e.put("label", label);
        e.put("time", time == null ? "" : time);
        return e;
    }

    private static JSONObject detail(JSONObject o) {
        int check = check(o);
        int delivery = delivery(o);
        boolean evaluated = o.getBooleanValue("evaluated");
        List<JSONObject> basket = items(o);
        JSONArray staff = new JSONArray();
        JSONArray ids = o.getJSONArray("staffIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject s = ShopServer.find("staff", "ch999_id", ids.get(i));
            JSONObject u = new JSONObject(true);
            u.put("ch999_id", s.getIntValue("ch999_id"));
            u.put("ch999_name", s.getString("ch999_name"));
            u.put("evaluteID", 0);
            u.put("job", s.getIntValue("job"));
            u.put("headImg", s.getString("headImg"));
            u.put("jobName", s.getString("jobName"));
            staff.add(u);
        }
        double total = total(o);
        double paid = o.getBooleanValue("paid") ? total : 0;
        JSONObject sub = new JSONObject(true);
        sub.put("sub_id", o.getIntValue("orderId"));
        sub.put("sub_check", check);
        sub.put("subCheckName", CHECK_NAMES[check]);
        sub.put("sub_date", text(o, "createTime"));
        JSONObject address = o.get("address") instanceof JSONObject ? o.getJSONObject("address") : null;
        sub.put("sub_to", o.containsKey("consignee") ? text(o, "consignee") : address != null ? text(address, "name") : text(o, "pickupName"));
        sub.put("sub_mobile", o.containsKey("mobile") ? text(o, "mobile") : address != null ? text(address, "phone") : text(o, "pickupPhone"));
        sub.put("sub_adds", delivery != 2 ? "" : address != null ? text(address, "address") : text(o, "address"));
        sub.put("delivery", delivery);
        sub.put("deliveryName", o.containsKey("distributionName") ? text(o, "distributionName") : DELIVERY_NAMES[delivery]);
        sub.put("subpayName", o.containsKey("payName") ? text(o, "payName") : "在线支付");
        sub.put("jifeng", Math.floor(total));
        sub.put("yingfuM", total);
        sub.put("yifuM", paid);
        sub.put("youhui1M", o.getDoubleValue("discount"));
        sub.put("jidianM", 0);
        sub.put("coinM", 0);
        sub.put("dingjin", 0);
        sub.put("zhifutip", check == 0 ? "需付款" : "实付款");
        sub.put("statustip", check == 0 ? "等待付款" : check == 2 ? "商品已出库" : check == 3 ? "交易完成" : "订单已取消");
        sub.put("statustip2", check == 0 ? "请尽快完成支付" : check == 2 ? "请留意配送信息" : "");
        sub.put("youshangTip", check == 0 ? "待付款" : CHECK_NAMES[check]);
        sub.put("youxiatip", check == 0 ? "超时订单将自动取消" : "");
        sub.put("quxiaotip", check == 8 ? "取消原因：" + text(o, "cancelReason") : "");
        sub.put("isdaojishi", false);
        sub.put("timeout", 0);
        sub.put("paybtn", check == 0);
        sub.put("quxiaobtn", check == 0);
        sub.put("cuibtn", false);
        sub.put("Reminder", "https://m.shop.example/user/reminder.aspx?orderId=" + o.getIntValue("orderId"));
        sub.put("shouhuobtn", check == 2);
        sub.put("pingjiabtn", check == 3 && !evaluated);
        sub.put("pingjiabtnText", "评价");
        sub.put("shouhoubtn", check == 3);
        sub.put("ShouhuoUrl", "https://m.shop.example/user/fixreport.aspx?orderId=" + o.getIntValue("orderId"));
        sub.put("isthree", false);
        sub.put("threeUrl", "");
        sub.put("code", String.valueOf(o.getIntValue("orderId")));
        sub.put("orderImg", "https://img.shop.example/pic/qrcode/order/" + o.getIntValue("orderId") + ".png");
        sub.put("paymentVoucher", delivery == 3 && check == 2 ? o.getIntValue("orderId") * 10 + 7 : 0);
        sub.put("paymentVoucherImg", "https://img.shop.example/pic/qrcode/voucher/" + o.getIntValue("orderId") + ".png");
        sub.put("PromotionName", "");
        sub.put("comment", "");
        sub.put("expectedTime", "");
        sub.put("expectTime", "");
        sub.put("shopName", "");
        sub.put("hasPiao", false);
        sub.put("canAddPiao", false);
        sub.put("areaid", storeId(o));

        JSONObject out = new JSONObject(true);
        out.put("sub", sub);
        JSONObject store = ShopServer.find("stores", "id", storeId(o));
        JSONObject areainfo = new JSONObject(true);
        areainfo.put("area_name", store == null ? "" : store.getString("name"));
        areainfo.put("company_address", store == null ? "" : store.getString("address"));
        areainfo.put("company_tel1", store == null ? "" : store.getString("phone"));
        areainfo.put("hours", store == null ? "" : store.getString("openTime"));
        out.put("areainfo", areainfo);
        JSONObject pickup = ShopServer.find("pickupPoints", "id", o.get("pickupId"));
        JSONObject zitiinfo = new JSONObject(true);
        zitiinfo.put("id", pickup == null ? 0 : pickup.getIntValue("id"));
        zitiinfo.put("address", pickup == null ? "" : pickup.getString("name") + "：" + pickup.getString("address"));
        out.put("zitiinfo", zitiinfo);
        JSONObject tip = new JSONObject(true);
        tip.put("RedPacketTip", ShopServer.table("redPacketTips"));
        tip.put("CardTip", ShopServer.table("redPacketTips"));
        out.put("Tip", tip);
        JSONObject group = new JSONObject(true);
        group.put("buttonName", "");
        group.put("buttonLink", "");
        out.put("groupBuyInfo", group);
        out.put("basket", basket);
        JSONArray packets = new JSONArray();
        JSONArray rps = o.getJSONArray("redpackets");
        for (int i = 0; rps != null && i < rps.size(); i++) {
            JSONObject rp = rps.getJSONObject(i);
            JSONObject r = new JSONObject(true);
            r.put("basketid", String.valueOf(o.getIntValue("orderId") * 100 + rp.getIntValue("item")));
            r.put("sub_id", String.valueOf(o.getIntValue("orderId")));
            r.put("amount", rp.getDoubleValue("amount"));
            r.put("type", rp.getIntValue("type"));
            r.put("isgrant", rp.getIntValue("isgrant"));
            r.put("isreceive", 0);
            packets.add(r);
        }
        out.put("redpacket", packets);
        JSONArray logs = new JSONArray();
        List<JSONObject> events = events(o);
        Collections.reverse(events);
        for (JSONObject e : events) {
            JSONObject l = new JSONObject(true);
            l.put("Comment", e.getString("label"));
            l.put("Dtime", e.getString("time"));
            l.put("SubID", o.getIntValue("orderId"));
            l.put("InUser", "系统");
            l.put("phone", "");
            logs.add(l);
        }
        out.put("logs", check == 0 ? new JSONArray() : logs);
        out.put("attachMent", new JSONArray());
        out.put("piaoPDFUrl", "");
        out.put("ECertificateUrl", "");
        out.put("subCh999UserList", staff);
        return out;
    }

    private static JSONObject logistics(JSONObject o) {
        int check = check(o);
        int delivery = delivery(o);
        List<JSONObject> basket = items(o);
        int count = 0;
        JSONArray imgs = new JSONArray();
        for (JSONObject b : basket) {
            count += b.getIntValue("basket_count");
            if (!b.getString("product_img").isEmpty()) {
                imgs.add(b.getString("product_img"));
            }
        }
        JSONObject tab = null;
        if (check == 2 || check == 3) {
            tab = new JSONObject(true);
            tab.put("status", 4);
            tab.put("planWay", 1);
            tab.put("label", "已签收");
            tab.put("subStatusLabel", "感谢您的光临");
            tab.put("estimatedArrivalTime", "");
            tab.put("productImgs", imgs);
            JSONObject store = ShopServer.find("stores", "id", storeId(o));
            JSONObject pickup = ShopServer.find("pickupPoints", "id", o.get("pickupId"));
            JSONObject area = delivery == 3 ? pickup : store;
            if (area != null) {
                tab.put("areaName", area.getString("name"));
                tab.put("areaAddress", area.getString("address"));
                tab.put("areaPhone", area.getString("phone"));
                tab.put("areaGps", area.getString("lng") + "," + area.getString("lat"));
            }
            tab.put("addressGps", text(o, "addressGps"));
            if (check == 2) {
                JSONObject courier = ShopServer.find("staff", "ch999_id", o.get("courierId"));
                tab.put("status", delivery == 1 ? 1 : delivery == 3 ? 2 : 3);
                tab.put("label", delivery == 1 ? "配送中" : delivery == 3 ? "待自提" : "运输中");
                tab.put("subStatusLabel", delivery == 1 ? "配送员正在赶来" : delivery == 3 ? "商品已到自提点" : "快递正在运输");
                tab.put("estimatedArrivalTime", delivery == 3 ? "营业时间内可取" : "预计当日送达");
                if (delivery == 1 && courier != null) {
                    tab.put("sender", courier.getString("ch999_name"));
                    tab.put("senderId", courier.getString("ch999_id"));
                    tab.put("senderImg", courier.getString("headImg"));
                    tab.put("senderPhone", courier.getString("phone"));
                    tab.put("senderSatisfaction", "好评 " + money(average(courier)) + " 分");
                    tab.put("senderGps", o.getString("courierGps"));
                }
            }
        }
        JSONArray stages = new JSONArray();
        List<JSONObject> events = events(o);
        Collections.reverse(events);
        for (JSONObject e : events) {
            JSONObject stage = new JSONObject(true);
            stage.put("label", e.getString("stage"));
            JSONArray links = new JSONArray();
            if ("已出库".equals(e.getString("stage"))) {
                JSONObject courier = ShopServer.find("staff", "ch999_id", o.get("courierId"));
                links.add(link("1", delivery == 1 && courier != null ? "联系配送员" : "联系客服",
                        delivery == 1 && courier != null ? courier.getString("phone") : "4000000000", ""));
                links.add(link("3", "复制订单号", "", String.valueOf(o.getIntValue("orderId"))));
            }
            stage.put("links", links);
            JSONArray logs = new JSONArray();
            JSONObject log = new JSONObject(true);
            log.put("label", e.getString("label"));
            log.put("time", e.getString("time"));
            logs.add(log);
            stage.put("logs", logs);
            stages.add(stage);
        }
        JSONObject out = new JSONObject(true);
        out.put("subIdLabel", "订单号：" + o.getIntValue("orderId"));
        out.put("subCountLabel", "共" + count + "件商品");
        out.put("logisticsTab", tab);
        out.put("orderLogistics", stages);
        return out;
    }

    private static JSONObject link(String type, String label, String phone, String orderNo) {
        JSONObject l = new JSONObject(true);
        l.put("type", type);
        l.put("icon", "");
        l.put("label", label);
        l.put("phone", phone);
        l.put("link", "");
        l.put("orderNo", orderNo);
        return l;
    }

    // ---------------------------------------------------------------- staff

    private static double average(JSONObject staff) {
        List<JSONObject> ratings = rows("staffRatings", "ch999_id", staff.get("ch999_id"));
        double sum = 0;
        for (JSONObject r : ratings) {
            sum += r.getIntValue("star");
        }
        return ratings.isEmpty() ? 0 : sum / ratings.size();
    }

    /** Staff of the same job, best average first: in the same store (1), the same city (2) or all (3). */
    private static List<JSONObject> ranking(JSONObject staff, int scope) {
        List<JSONObject> out = new ArrayList<>();
        for (Object r : ShopServer.table("staff")) {
            JSONObject s = (JSONObject) r;
            if (s.getIntValue("job") == staff.getIntValue("job")
                    && (scope != 1 || s.getIntValue("storeId") == staff.getIntValue("storeId"))
                    && (scope != 2 || s.getIntValue("cityId") == staff.getIntValue("cityId"))) {
                out.add(s);
            }
        }
        out.sort((a, b) -> Double.compare(average(b), average(a)));
        return out;
    }

    private static JSONObject rankRow(JSONObject s, int rank) {
        JSONObject store = ShopServer.find("stores", "id", s.get("storeId"));
        JSONObject row = new JSONObject(true);
        row.put("ranks", rank);
        row.put("ch999_id", s.getIntValue("ch999_id"));
        row.put("ch999_name", s.getString("ch999_name"));
        row.put("areaName", store == null ? "" : store.getString("name"));
        row.put("headImg", s.getString("headImg"));
        row.put("points", Math.round(average(s) * 100) / 100.0);
        return row;
    }

    private static JSONObject staffData(JSONObject s) {
        JSONObject store = ShopServer.find("stores", "id", s.get("storeId"));
        List<JSONObject> ratings = rows("staffRatings", "ch999_id", s.get("ch999_id"));
        List<JSONObject> rewards = rows("staffRewards", "ch999_id", s.get("ch999_id"));
        JSONObject d = new JSONObject(true);
        d.put("ch999_id", s.getIntValue("ch999_id"));
        d.put("ch999_name", s.getString("ch999_name"));
        d.put("title", s.getString("ch999_name") + "的主页");
        d.put("areaName", store == null ? "" : store.getString("name"));
        d.put("uType", s.getString("jobName"));
        d.put("avgPinFen", money(average(s)));
        d.put("rewardDescription", "打赏金额将全部给到" + s.getString("ch999_name"));
        d.put("rewardList", s.getJSONArray("rewardList"));
        JSONObject rewardInfo = new JSONObject(true);
        rewardInfo.put("canReward", s.getIntValue("canReward"));
        rewardInfo.put("rewardId", s.getIntValue("ch999_id"));
        d.put("rewardInfo", rewardInfo);
        d.put("minReward", s.getIntValue("minReward"));
        d.put("maxReward", s.getIntValue("maxReward"));
        String[] sortKeys = {"areaSort", "areaCodeSort", "allSort"};
        String[] percentKeys = {"areaScorePrecent", "areaCodeScorePrecent", "allSortPrecent"};
        for (int scope = 1; scope <= 3; scope++) {
            List<JSONObject> ranked = ranking(s, scope);
            int rank = ranked.indexOf(s) + 1;
            d.put(sortKeys[scope - 1], rank);
            d.put(percentKeys[scope - 1], money(100.0 * (ranked.size() - rank + 1) / ranked.size()));
        }
        int good = 0;
        List<String> tagNames = new ArrayList<>();
        List<Integer> tagCounts = new ArrayList<>();
        for (JSONObject r : ratings) {
            good += r.getIntValue("star") >= 4 ? 1 : 0;
            for (Object t : r.getJSONArray("tags")) {
                int at = tagNames.indexOf(String.valueOf(t));
                if (at < 0) {
                    tagNames.add(String.valueOf(t));
                    tagCounts.add(1);
                } else {
                    tagCounts.set(at, tagCounts.get(at) + 1);
                }
            }
        }
        JSONArray total = new JSONArray();
        total.add(total("服务次数", String.valueOf(ratings.size()), "次"));
        total.add(total("好评率", ratings.isEmpty() ? "0" : String.valueOf(100 * good / ratings.size()), "%"));
        total.add(total("收到打赏", String.valueOf(rewards.size()), "次"));
        d.put("total", total);
        JSONArray tags = new JSONArray();
        for (int i = 0; i < tagNames.size(); i++) {
            JSONObject t = new JSONObject(true);
            t.put("name", tagNames.get(i));
            t.put("count", tagCounts.get(i));
            tags.add(t);
        }
        d.put("tags", tags);
        JSONArray faces = new JSONArray();
        for (JSONObject r : rewards) {
            JSONObject f = new JSONObject(true);
            f.put("userface", r.getString("headImg"));
            faces.add(f);
        }
        d.put("EPriceList", faces);
        return d;
    }

    private static JSONObject total(String desc, String num, String unit) {
        JSONObject t = new JSONObject(true);
        t.put("desc", desc);
        t.put("num", num);
        t.put("unit", unit);
        return t;
    }

    // ---------------------------------------------------------------- evaluation

    private static JSONObject evaluateData(JSONObject o) {
        boolean enabled = !o.getBooleanValue("evaluated");
        JSONObject form = null;
        for (Object f : ShopServer.table("evaluations")) {
            if (((JSONObject) f).getIntValue("orderId") == o.getIntValue("orderId")) {
                form = (JSONObject) f;
            }
        }
        JSONObject user = ShopServer.find("users", "userId", o.get("userId"));
        JSONObject d = new JSONObject(true);
        d.put("UserId", o.getIntValue("userId"));
        d.put("orderId", o.getIntValue("orderId"));
        d.put("UserName", user == null ? "" : user.getString("username"));
        d.put("SubArea", "");
        d.put("orderType", 1);
        d.put("State", o.getBooleanValue("evaluated") ? 1 : 0);
        d.put("SubDate", text(o, "createTime"));
        d.put("area", String.valueOf(storeId(o)));
        d.put("Enabled", enabled);
        d.put("CommendedScore", form == null ? 0 : form.getIntValue("investigationScore") + 1);
        d.put("CommendedRemark", form == null ? "" : form.getString("investigationContent"));
        d.put("content", form == null ? "" : form.getString("comment"));
        JSONArray products = new JSONArray();
        for (JSONObject b : items(o)) {
            if (b.getIntValue("ppriceid") == 0) {
                continue;
            }
            JSONObject p = ShopServer.find("products", "ppid", b.get("ppriceid"));
            JSONObject given = given(form == null ? null : form.getJSONArray("selShop"), "basketId", b.get("basketid"));
            JSONObject pi = new JSONObject(true);
            pi.put("basket", b.getIntValue("basketid"));
            pi.put("bpic", b.getString("product_img"));
            pi.put("product_name", b.getString("product_name"));
            pi.put("product_color", "");
            pi.put("ppid", b.getIntValue("ppriceid"));
            pi.put("productid", p.getIntValue("productId"));
            pi.put("ispingjia", given == null ? 0 : 1);
            pi.put("Star", given == null ? 0 : given.getIntValue("selStar"));
            pi.put("Comment", given == null ? "" : given.getString("content"));
            pi.put("Enabled", enabled);
            products.add(pi);
        }
        d.put("ProductInfos", products);
        JSONArray staff = new JSONArray();
        JSONArray ids = o.getJSONArray("staffIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject s = ShopServer.find("staff", "ch999_id", ids.get(i));
            JSONObject given = given(form == null ? null : form.getJSONArray("selStar"), "job", s.get("job"));
            JSONObject si = new JSONObject(true);
            si.put("Ch999Id", s.getIntValue("ch999_id"));
            si.put("Job", s.getIntValue("job"));
            si.put("Name", s.getString("ch999_name"));
            si.put("JobName", s.getString("jobName"));
            si.put("PicUrl", s.getString("headImg"));
            si.put("Enabled", enabled);
            si.put("Star", given == null ? 0 : given.getIntValue("selStar"));
            JSONArray levels = new JSONArray();
            JSONArray selected = new JSONArray();
            for (Object lv : ShopServer.table("evaluateTags")) {
                JSONObject level = (JSONObject) lv;
                JSONArray values = new JSONArray();
                JSONArray names = level.getJSONArray("tags");
                for (int t = 0; t < names.size(); t++) {
                    int id = level.getIntValue("star") * 100 + t;
                    JSONObject v = new JSONObject(true);
                    v.put("id", id);
                    v.put("Name", names.getString(t));
                    v.put("StarLevel", level.getIntValue("star"));
                    v.put("Job", s.getIntValue("job"));
                    values.add(v);
                    if (given != null && given.getJSONArray("selTip") != null && given.getJSONArray("selTip").contains(String.valueOf(id))) {
                        JSONObject sel = new JSONObject(true);
                        sel.put("tagId", id);
                        sel.put("tagName", names.getString(t));
                        selected.add(sel);
                    }
                }
                JSONObject entry = new JSONObject(true);
                entry.put("Key", level.getIntValue("star"));
                entry.put("Value", values);
                levels.add(entry);
            }
            si.put("EvaluateTags", levels);
            si.put("SelectTags", selected);
            staff.add(si);
        }
        d.put("EvaluateCh999UserInfos", staff);
        return d;
    }

    /** The entry of a submitted list whose field has the value, or null. */
    private static JSONObject given(JSONArray list, String field, Object value) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (String.valueOf(list.getJSONObject(i).get(field)).equals(String.valueOf(value))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean rated(JSONArray list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("selStar") > 0) {
                return true;
            }
        }
        return false;
    }

    /** A staff star from an evaluation becomes one of the staff member's ratings (with its tag names). */
    private static void rateStaff(JSONObject o, JSONObject given) {
        JSONArray ids = o.getJSONArray("staffIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject s = ShopServer.find("staff", "ch999_id", ids.get(i));
            if (s.getIntValue("job") == given.getIntValue("job") && given.getIntValue("selStar") > 0) {
                JSONArray tags = new JSONArray();
                JSONArray tips = given.getJSONArray("selTip");
                for (int t = 0; tips != null && t < tips.size(); t++) {
                    int id = Integer.parseInt(tips.getString(t));
                    JSONObject level = ShopServer.find("evaluateTags", "star", id / 100);
                    if (level != null && id % 100 < level.getJSONArray("tags").size()) {
                        tags.add(level.getJSONArray("tags").getString(id % 100));
                    }
                }
                JSONObject rating = new JSONObject(true);
                rating.put("ch999_id", s.getIntValue("ch999_id"));
                rating.put("star", given.getIntValue("selStar"));
                rating.put("tags", tags);
                ShopServer.table("staffRatings").add(rating);
            }
        }
    }
}
