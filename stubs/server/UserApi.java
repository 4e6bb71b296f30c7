package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in endpoints of the user part. Seed: seed/user.json (users: {userId, username, mobile,
 * password ("" for an account made without one), token (the key handed back at login), avatar,
 * level: {id, name, levelIcon}, points, balance, coupons, wechatBind, binds: {qq|weixin: {openid,
 * unionid, nickname}}}; userCenter: the member page's background and menus).
 * <p>
 * Orders (table "orders", which the cart part fills and other parts seed): {orderId, userId, paid,
 * received, evaluated, total, createTime ("yyyy-MM-dd HH:mm:ss"), items: [{ppid, count, name?, price?,
 * imagePath?}]}; an item's missing name, price or picture is taken from the product of its ppid, a
 * missing total is the sum of the items.
 * <p>
 * Text messages and picture codes: this stand-in sends no SMS. A code "sent" to a phone is kept in
 * table "smsCodes" ({mobile, code}) and printed as "[server] SMS to ..."; the picture code of a
 * device (its UUID) is kept in "imgCodes" and answered drawn in a PNG. Codes are
 * computed from the phone and how many were sent before (a picture code: from how many the device
 * was shown, as its UUID is new with each install), so a run can be repeated.
 * A picture code is asked for only at login, after three wrong passwords for the account.
 */
public final class UserApi {

    private UserApi() {
    }

    public static void register() {
        // member page: {user: {userId (0 for a guest), username, avatar, link, level: {name, levelIcon}, wechat: {icon, bind, link}},
        //  backgroundImg, property: [{title, number, link}], menu: [{title, moreText, moreLink, item: [{title, imagePath, link, badge}]}]}
        // badges count the user's orders (table "orders": {userId, paid}) unpaid / paid, not received / received, not evaluated
        ShopServer.on("/web/api/member/index/v1", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject page = ShopServer.record("userCenter");
            JSONObject user = new JSONObject(true);
            user.put("userId", u == null ? 0 : u.getIntValue("userId"));
            user.put("username", u == null ? "" : u.get("username"));
            user.put("avatar", u == null ? "" : u.get("avatar"));
            user.put("link", "");
            user.put("level", u == null ? new JSONObject() : u.get("level"));
            JSONObject wechat = new JSONObject(true);
            wechat.put("icon", page.get("wechatIcon"));
            wechat.put("bind", u != null && u.getBooleanValue("wechatBind"));
            wechat.put("link", "https://m.shop.example/user/bindaccount");
            user.put("wechat", wechat);
            JSONArray property = new JSONArray();
            property.add(property("余额", u == null ? "" : u.getString("balance"), "https://m.shop.example/user/myyue.aspx"));
            property.add(property("积分", u == null ? "" : u.getString("points"), "https://m.shop.example/user/mypoints.aspx"));
            property.add(property("优惠券", u == null ? "" : u.getString("coupons"), "https://m.shop.example/user/mycoupon.aspx"));
            JSONArray menu = new JSONArray();
            for (Object m : page.getJSONArray("menu")) {
                JSONObject section = ((JSONObject) m).clone();
                JSONArray items = new JSONArray();
                for (Object i : section.getJSONArray("item")) {
                    JSONObject item = ((JSONObject) i).clone();
                    item.put("badge", u == null ? 0 : orders(u, item.getString("badge")).size());
                    items.add(item);
                }
                section.put("item", items);
                menu.add(section);
            }
            JSONObject data = new JSONObject(true);
            data.put("user", user);
            data.put("backgroundImg", page.get("backgroundImg"));
            data.put("property", property);
            data.put("menu", menu);
            return ShopServer.ok(data);
        });

        // the older member card page: {stat: 1, result: {userInfo, main: [{name, url, urlName, detail: [...]}], bottom}}
        ShopServer.on("/app/2_0/UserCenter.aspx?act=GetUserCenterInfo", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject o = new JSONObject(true);
            if (u == null) {
                o.put("stat", 0);
                o.put("msg", "鉴权失败，需要重新登录");
                return o;
            }
            JSONObject info = new JSONObject(true);
            info.put("userName", u.get("username"));
            info.put("phone", u.get("mobile"));
            info.put("registerDate", u.getString("registerDate") == null ? "" : u.getString("registerDate"));
            info.put("userImg", u.get("avatar"));
            info.put("bcName", u.getJSONObject("level").get("levelIcon"));
            info.put("userClass", u.getJSONObject("level").getIntValue("id"));
            JSONArray orderItems = new JSONArray();
            orderItems.add(detail("待付款", "https://m.shop.example/member/order/list/mine?tab=1", orders(u, "unpaid").size()).fluentPut("img", "https://img.shop.example/pic/member/unpaid.png"));
            orderItems.add(detail("待收货", "https://m.shop.example/member/order/list/mine?tab=2", orders(u, "paid").size()).fluentPut("img", "https://img.shop.example/pic/member/receive.png"));
            orderItems.add(detail("待评价", "https://m.shop.example/member/order/list/mine?tab=3", orders(u, "received").size()).fluentPut("img", "https://img.shop.example/pic/member/comment.png"));
            JSONArray assets = new JSONArray();
            assets.add(detail("账户余额", "https://m.shop.example/user/myyue.aspx", 0).fluentPut("urlName", u.getString("balance")));
            assets.add(detail("积分", "https://m.shop.example/user/mypoints.aspx", 0).fluentPut("urlName", u.getString("points")));
            assets.add(detail("优惠券", "https://m.shop.example/user/mycoupon.aspx", 0).fluentPut("urlName", u.getString("coupons")));
            JSONArray main = new JSONArray();
            main.add(new JSONObject(true).fluentPut("name", "我的订单").fluentPut("url", "https://m.shop.example/member/order-sum?order=1")
                    .fluentPut("urlName", "查看全部订单").fluentPut("detail", orderItems));
            main.add(new JSONObject(true).fluentPut("name", "我的资产").fluentPut("url", "").fluentPut("urlName", "").fluentPut("detail", assets));
            JSONArray bottom = new JSONArray();
            bottom.add(new JSONObject(true).fluentPut("name", "我的信息").fluentPut("url", "https://m.shop.example/member/menu/info?info=1").fluentPut("urlName", ""));
            bottom.add(new JSONObject(true).fluentPut("name", "联系我们").fluentPut("url", "https://m.shop.example/member/menu/contact?contact=1").fluentPut("urlName", ""));
            JSONObject result = new JSONObject(true);
            result.put("userInfo", info);
            result.put("main", main);
            result.put("bottom", bottom);
            o.put("stat", 1);
            o.put("result", result);
            return o;
        });

        // ---------------------------------------------------------------- login

        // {code: 0, data: {userId, username, signTicket, authorization, needResetPassword}}, or code 2001 with
        // data {errorTime, needVerify}; the password is the account's or the last code sent to its phone
        ShopServer.on("/web/api/user/login/v1", req -> {
            JSONObject u = account(req.param("username", ""));
            if (u == null) {
                return refused("账号不存在", 0);
            }
            int errors = u.getIntValue("errorTime");
            if (errors > 2) {
                String verify = req.param("verify", "");
                if (verify.isEmpty()) {
                    return refused("请输入验证码", errors);
                }
                if (!verify.equalsIgnoreCase(lastCode("imgCodes", "uuid", req.header("UUID")))) {
                    return refused("验证码错误", errors);
                }
            }
            String password = req.param("password", "");
            boolean right = !password.isEmpty() && (password.equals(u.getString("password"))
                    || password.equals(lastCode("smsCodes", "mobile", u.getString("mobile"))));
            if (!right) {
                u.put("errorTime", errors + 1);
                return refused("账号或密码错误", errors + 1);
            }
            u.put("errorTime", 0);
            return ShopServer.ok(session(u));
        });

        // the signed-in user's profile: {userName, mobile, avatar, level, totalPoint, cartCount, msgCount, unreadCount}
        ShopServer.on("/web/api/user/userInfo/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return ShopServer.fail("请先登录");
            }
            int cart = 0;
            for (Object c : ShopServer.table("carts")) {
                if (u.getString("userId").equals(((JSONObject) c).getString("owner"))) {
                    cart++;
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("userName", u.get("username"));
            d.put("mobile", u.get("mobile"));
            d.put("avatar", u.get("avatar"));
            d.put("level", u.getJSONObject("level").getIntValue("id"));
            d.put("totalPoint", u.getIntValue("points"));
            d.put("cartCount", cart);
            d.put("msgCount", 0);
            d.put("unreadCount", 0);
            return ShopServer.ok(d);
        });

        // a device's picture code, drawn in a PNG of the asked size
        ShopServer.on("/web/api/verifyImg/v1", req -> {
            String uuid = req.param("UUID", "");
            String code = nextCode("imgCodes", "uuid", uuid, "", 4);
            int w = req.intParam("w", 106);
            int h = req.intParam("h", 48);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(0x2b5797));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
            g.drawString(code, w / 8, h * 3 / 4);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        });

        // the code for signing in by phone: only to a registered phone
        ShopServer.on("/web/api/dynamicPwdSms/v1", req -> {
            String phone = req.param("phone", "");
            if (!isMobile(phone)) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            if (ShopServer.find("users", "mobile", phone) == null) {
                return ShopServer.fail("该手机号未注册");
            }
            return sms(phone);
        });

        // ---------------------------------------------------------------- register

        ShopServer.on("/web/api/user/registerSendVerify/v1", req -> {
            String mobile = req.param("mobile", "");
            if (!isMobile(mobile)) {
                return ShopServer.fail("请输入正确的手机号码");
            }
            if (ShopServer.find("users", "mobile", mobile) != null) {
                return ShopServer.fail("该手机号已注册");
            }
            return sms(mobile);
        });

        ShopServer.on("/web/api/user/registerVerification/v1", req ->
                codeFits(req.param("mobile", ""), req.param("SMSCode", "")) ? ShopServer.ok(null) : ShopServer.fail("验证码错误"));

        // a new account: the phone, the code sent to it and a password (none: it must be set before the next login by password)
        ShopServer.on("/web/api/user/register/v1", req -> {
            String mobile = req.param("mobile", "");
            if (!codeFits(mobile, req.param("SMSCode", ""))) {
                return ShopServer.fail("验证码错误");
            }
            if (ShopServer.find("users", "mobile", mobile) != null) {
                return ShopServer.fail("该手机号已注册");
            }
            String password = req.param("password", "");
            if (!password.isEmpty() && password.length() < 6) {
                return ShopServer.fail("密码长度至少6位字符");
            }
            JSONObject u = new JSONObject(true);
            int id = ShopServer.nextId("users", "userId");
            u.put("userId", id);
            u.put("username", "用户" + mobile.substring(mobile.length() - 4));
            u.put("mobile", mobile);
            u.put("password", password);
            u.put("token", "k" + id + "-" + UUID.randomUUID().toString().substring(0, 8));
            u.put("avatar", "");
            u.put("level", new JSONObject(true).fluentPut("id", 1).fluentPut("name", "普通会员").fluentPut("levelIcon", ""));
            u.put("points", 0);
            u.put("balance", "0.00");
            u.put("coupons", 0);
            u.put("wechatBind", false);
            ShopServer.table("users").add(u);
            return ShopServer.ok(session(u));
        });

        // ---------------------------------------------------------------- find / reset the password

        ShopServer.on("/web/api/user/sendVerify/v2", req -> {
            String mobile = req.param("mobile", "");
            if (ShopServer.find("users", "mobile", mobile) == null) {
                return ShopServer.fail("该手机号未注册");
            }
            return sms(mobile);
        });

        ShopServer.on("/web/api/user/checkVerifyCode/v2", req ->
                codeFits(req.param("mobile", ""), req.param("validCode", "")) ? ShopServer.ok(null) : ShopServer.fail("验证码错误"));

        ShopServer.on("/web/api/user/updatePwd/v2", req -> {
            String mobile = req.param("mobile", "");
            JSONObject u = ShopServer.find("users", "mobile", mobile);
            if (u == null || !codeFits(mobile, req.param("validCode", ""))) {
                return ShopServer.fail("验证码错误");
            }
            String password = req.param("password", "");
            if (password.length() < 6) {
                return ShopServer.fail("密码长度至少6位");
            }
            u.put("password", password);
            u.put("errorTime", 0);
            return ShopServer.ok(null);
        });

        // change the password of the signed-in user (the key in the Authorization cookie)
        ShopServer.on("/app/3_0/UserHandler.ashx?act=ChangeUserPassword", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return stats(0, "请先登录");
            }
            if (!req.param("oldpwd", "").equals(u.getString("password"))) {
                return stats(0, "原密码错误");
            }
            String password = req.param("newpwd", "");
            if (!password.equals(req.param("confirmpwd", ""))) {
                return stats(0, "两次输入密码不一致");
            }
            if (password.length() < 6) {
                return stats(0, "密码最少6位");
            }
            u.put("password", password);
            return stats(1, "修改成功");
        });

        // ---------------------------------------------------------------- QQ / WeChat accounts

        // sign in with a QQ or WeChat account bound to a store account
        ShopServer.on("/web/api/user/qqOrWeixinLogin/v1", req -> {
            JSONObject u = boundTo(req.param("type", ""), req.param("openId", ""));
            return u == null ? ShopServer.fail("该账号尚未关联商城账号") : ShopServer.ok(session(u));
        });

        // bind a QQ or WeChat account to a store account given by account and password (type 0) or phone and code (type 1)
        ShopServer.on("/web/api/user/qqOrWeixinBind/v1", req -> {
            String name = req.param("username", "");
            String secret = req.param("password", "");
            JSONObject u = "1".equals(req.param("type")) ? ShopServer.find("users", "mobile", name) : account(name);
            boolean right = u != null && !secret.isEmpty() && ("1".equals(req.param("type"))
                    ? codeFits(u.getString("mobile"), secret) : secret.equals(u.getString("password")));
            if (!right) {
                return ShopServer.fail("1".equals(req.param("type")) ? "验证码错误" : "账号或密码错误");
            }
            bind(u, req.param("bindType", ""), req.param("openId", ""), req.param("unionId", ""), "");
            return ShopServer.ok(session(u));
        });

        ShopServer.on("/web/api/user/checkUserBindInfo/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return ShopServer.fail("请先登录");
            }
            JSONObject binds = u.getJSONObject("binds");
            JSONObject d = new JSONObject(true);
            for (String kind : new String[]{"qq", "weixin"}) {
                JSONObject b = binds == null ? null : binds.getJSONObject(kind);
                d.put(kind, new JSONObject(true).fluentPut("bind", b != null)
                        .fluentPut("nickname", b == null ? "" : b.get("nickname"))
                        .fluentPut("openid", b == null ? "" : b.get("openid"))
                        .fluentPut("unionid", b == null ? "" : b.get("unionid")));
            }
            return ShopServer.ok(d);
        });

        // kinds 1: QQ, 2: WeChat; operate "bind" or "unbind"
        ShopServer.on("/web/api/user/userBindManage/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return ShopServer.fail("请先登录");
            }
            String kind = req.intParam("kinds", 0) == 1 ? "qq" : "weixin";
            if ("unbind".equals(req.param("operate"))) {
                if (u.getJSONObject("binds") == null || u.getJSONObject("binds").remove(kind) == null) {
                    return ShopServer.fail("该账号未绑定");
                }
                if ("weixin".equals(kind)) {
                    u.put("wechatBind", false);
                }
            } else {
                bind(u, kind, req.param("openid", ""), req.param("unionid", ""), req.param("nickname", ""));
            }
            return ShopServer.ok(null);
        });

        // ---------------------------------------------------------------- the account

        ShopServer.on("/web/api/member/outLogin/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u != null) {
                u.put("token", "k" + u.getString("userId") + "-" + UUID.randomUUID().toString().substring(0, 8));
            }
            return ShopServer.ok(null);
        });

        ShopServer.on("/app/2_0/UserCenter.aspx?act=opinions", req -> {
            String comment = req.param("Comment", "").trim();
            if (comment.isEmpty()) {
                return stats(0, "请输入您的建议");
            }
            JSONObject s = new JSONObject(true);
            s.put("id", ShopServer.nextId("suggestions", "id"));
            s.put("userId", req.param("userid", ""));
            s.put("comment", comment);
            s.put("contact", req.param("Contact", ""));
            ShopServer.table("suggestions").add(s);
            return stats(1, "提交成功");
        });

        // a new avatar (multipart "file"): the stand-in keeps no picture, only the address it would serve it under
        ShopServer.on("/app/3_0/UserHandler.ashx?act=UploadUserFace", req -> {
            JSONObject u = ShopServer.user(req);
            String file = req.param("file", "");
            if (u == null || file.isEmpty()) {
                return stats(0, u == null ? "请先登录" : "请选择图片");
            }
            String name = file.substring(file.lastIndexOf('/') + 1);
            u.put("avatar", "https://img.shop.example/pic/avatar/" + u.getString("userId") + "/" + name);
            return stats(1, "").fluentPut("data", u.getString("avatar"));
        });

        // whether the user has a pay password
        ShopServer.on("/app/3_0/UserHandler.ashx?act=ValidtIsPayPwd", req -> {
            JSONObject u = ShopServer.user(req);
            return u == null ? stats(0, "请先登录") : stats(1, "").fluentPut("data", !CartApi.payPwd(u).isEmpty());
        });

        // ---------------------------------------------------------------- orders

        // my orders, one page: {totalPage, tabs: [{tabVal, tabText}], types: [{label, value}], orderData: [...]}
        ShopServer.on("/web/api/order/list/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return ShopServer.fail("请先登录");
            }
            int tab = req.intParam("tabs", 0);
            List<JSONObject> mine = "mine".equals(req.param("business", "mine"))
                    ? orders(u, TAB_STATES[Math.max(0, Math.min(tab, TAB_STATES.length - 1))]) : new ArrayList<>();
            int size = Math.max(1, req.intParam("pageSize", 20));
            JSONArray list = new JSONArray();
            for (Object o : ShopServer.page(mine, req.intParam("pageNo", 1), size)) {
                list.add(orderRow((JSONObject) o));
            }
            JSONArray tabs = new JSONArray();
            for (int i = 0; i < TAB_TEXTS.length; i++) {
                tabs.add(new JSONObject(true).fluentPut("tabVal", i).fluentPut("tabText", TAB_TEXTS[i]));
            }
            JSONArray types = new JSONArray();
            types.add(new JSONObject(true).fluentPut("label", "我的订单").fluentPut("value", "mine"));
            types.add(new JSONObject(true).fluentPut("label", "维修订单").fluentPut("value", "repair"));
            JSONObject d = new JSONObject(true);
            d.put("totalPage", (mine.size() + size - 1) / size);
            d.put("tabs", tabs);
            d.put("types", types);
            d.put("orderData", list);
            return ShopServer.ok(d);
        });

        // all orders, grouped: [{title, count, link, orders: [{image, orderTitle, subTitle, description, url, status}]}]
        ShopServer.on("/web/api/member/getOrderList/v1", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return ShopServer.fail("请先登录");
            }
            List<JSONObject> mine = orders(u, "all");
            JSONArray rows = new JSONArray();
            for (JSONObject o : mine) {
                JSONArray items = o.getJSONArray("items");
                JSONObject first = item(items.getJSONObject(0));
                JSONObject row = new JSONObject(true);
                row.put("image", first.get("imagePath"));
                row.put("orderTitle", first.get("name") + (items.size() > 1 ? " 等" + items.size() + "件" : ""));
                row.put("subTitle", "订单号：" + o.get("orderId"));
                row.put("description", o.get("createTime") + "  ¥" + total(o));
                row.put("url", detailUrl(o));
                row.put("status", new JSONObject(true).fluentPut("style", 1).fluentPut("text", state(o)).fluentPut("fontColor", "#f21c1c"));
                rows.add(row);
            }
            JSONObject group = new JSONObject(true);
            group.put("title", "商城订单");
            group.put("count", mine.size());
            group.put("link", "https://m.shop.example/member/order/list/mine?tab=0");
            group.put("orders", rows);
            JSONArray groups = new JSONArray();
            groups.add(group);
            return ShopServer.ok(groups);
        });

        ShopServer.on("/app/2_0/UserCenter.aspx?act=ConfirmRecipient", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject o = ShopServer.find("orders", "orderId", req.param("orderid", ""));
            if (u == null || o == null || !u.getString("userId").equals(o.getString("userId"))) {
                return stats(0, "订单不存在");
            }
            if (!o.getBooleanValue("paid") || o.getBooleanValue("received")) {
                return stats(0, "该订单当前不能确认收货");
            }
            o.put("received", true);
            return stats(1, "确认收货成功");
        });
    }

    // ------------------------------------------------------------------------ orders

    /** The states of the tabs 0..3 of my orders. */
    private static final String[] TAB_STATES = {"all", "unpaid", "paid", "received"};
    private static final String[] TAB_TEXTS = {"全部", "待付款", "待收货", "待评价"};

    /**
     * The user's orders in the state, newest first: "all"; "unpaid"; "paid" (paid, not received);
     * "received" (received, not evaluated); "cancelled"; none for any other state.
     */
    private static List<JSONObject> orders(JSONObject user, String state) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : ShopServer.table("orders")) {
            JSONObject o = (JSONObject) x;
            if (o.getIntValue("userId") == user.getIntValue("userId") && state != null
                    && ("all".equals(state) || state.equals(stateKey(o)))) {
                out.add(0, o);
            }
        }
        return out;
    }

    private static String stateKey(JSONObject o) {
        if (o.getBooleanValue("cancelled")) {
            return "cancelled";
        }
        if (!o.getBooleanValue("paid")) {
            return "unpaid";
        }
        if (!o.getBooleanValue("received")) {
            return "paid";
        }
        return o.getBooleanValue("evaluated") ? "done" : "received";
    }

    private static String state(JSONObject o) {
        switch (stateKey(o)) {
            case "unpaid":
                return "待付款";
            case "paid":
                return "待收货";
            case "received":
                return "待评价";
            case "cancelled":
                return "已取消";
            default:
                return "已完成";
        }
    }

    /** The order's total, or the sum of its items where it has none. */
    private static String total(JSONObject o) {
        if (o.get("total") != null) {
            return o.getString("total");
        }
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Object x : o.getJSONArray("items")) {
            JSONObject i = item((JSONObject) x);
            sum = sum.add(new java.math.BigDecimal(i.getString("price")).multiply(java.math.BigDecimal.valueOf(i.getIntValue("count"))));
        }
        return sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String detailUrl(JSONObject o) {
        return "https://m.shop.example/user/orderDetail.aspx?id=" + o.get("orderId");
    }

    /** An order item with the product's name, price and picture where the item has none. */
    private static JSONObject item(JSONObject i) {
        JSONObject p = ShopServer.find("products", "ppid", i.get("ppid"));
        JSONObject out = i.clone();
        for (String f : new String[]{"name", "price", "imagePath"}) {
            if (out.get(f) == null && p != null) {
                out.put(f, p.get(f));
            }
        }
        return out;
    }

    /** One row of my orders as the list shows it. */
    private static JSONObject orderRow(JSONObject o) {
        JSONArray products = new JSONArray();
        int count = 0;
        for (Object x : o.getJSONArray("items")) {
            JSONObject i = item((JSONObject) x);
            count += i.getIntValue("count");
            products.add(new JSONObject(true).fluentPut("productName", i.get("name")).fluentPut("desc", "")
                    .fluentPut("img", i.get("imagePath")).fluentPut("price", "¥" + i.get("price")).fluentPut("count", i.getIntValue("count")));
        }
        JSONArray buttons = new JSONArray();
        String key = stateKey(o);
        if ("unpaid".equals(key)) {
            buttons.add(button("去支付", "", "pay").fluentPut("actionParams", new JSONObject().fluentPut("type", 0)));
        } else if ("paid".equals(key)) {
            buttons.add(button("确认收货", "", ""));
        } else if ("received".equals(key)) {
            buttons.add(button("去评价", "https://m.shop.example/user/assess.aspx?id=" + o.get("orderId"), "go_evaluate"));
        }
        JSONObject row = new JSONObject(true);
        row.put("id", o.getIntValue("orderId"));
        row.put("url", detailUrl(o));
        row.put("payType", 0);
        row.put("tradeDate", o.get("createTime"));
        row.put("productCount", count);
        row.put("payText", "paid".equals(key) || "received".equals(key) || "done".equals(key) ? "实付款" : "应付款");
        row.put("pay", "¥" + total(o));
        row.put("status", new JSONObject(true).fluentPut("text", state(o)).fluentPut("fontColor", "#f21c1c").fluentPut("image", ""));
        row.put("products", products);
        row.put("buttons", buttons);
        return row;
    }

    private static JSONObject button(String text, String url, String action) {
        return new JSONObject(true).fluentPut("text", text).fluentPut("url", url).fluentPut("fontColor", "#f21c1c").fluentPut("action", action);
    }

    // ------------------------------------------------------------------------ accounts and codes

    /** The account of a user name or phone number, or null. */
    private static JSONObject account(String name) {
        if (name.isEmpty()) {
            return null;
        }
        JSONObject u = ShopServer.find("users", "mobile", name);
        return u != null ? u : ShopServer.find("users", "username", name);
    }

    /** What a signed-in client keeps: the key for its later requests and whether the password must be set first. */
    private static JSONObject session(JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("userId", u.getString("userId"));
        d.put("username", u.get("username"));
        d.put("signTicket", "st-" + u.getString("token"));
        d.put("authorization", u.get("token"));
        d.put("needResetPassword", u.getString("password") == null || u.getString("password").isEmpty());
        return d;
    }

    private static JSONObject refused(String msg, int errors) {
        JSONObject o = ShopServer.fail(msg);
        o.put("code", 2001);
        o.put("data", new JSONObject(true).fluentPut("errorTime", errors).fluentPut("needVerify", errors > 2));
        return o;
    }

    /** The user whose QQ ("qq") or WeChat ("weixin") account is openId, or null. */
    private static JSONObject boundTo(String kind, String openId) {
        for (Object x : ShopServer.table("users")) {
            JSONObject binds = ((JSONObject) x).getJSONObject("binds");
            if (!openId.isEmpty() && binds != null && binds.getJSONObject(kind) != null
                    && openId.equals(binds.getJSONObject(kind).getString("openid"))) {
                return (JSONObject) x;
            }
        }
        return null;
    }

    private static void bind(JSONObject u, String kind, String openid, String unionid, String nickname) {
        if (u.getJSONObject("binds") == null) {
            u.put("binds", new JSONObject(true));
        }
        u.getJSONObject("binds").put(kind, new JSONObject(true).fluentPut("openid", openid).fluentPut("unionid", unionid).fluentPut("nickname", nickname));
        if ("weixin".equals(kind)) {
            u.put("wechatBind", true);
        }
    }

    private static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** "Sends" a new code to the phone. */
    private static JSONObject sms(String mobile) {
        String code = nextCode("smsCodes", "mobile", mobile, mobile, 6);
        System.err.println("[server] SMS to " + mobile + ": code " + code);
        JSONObject o = ShopServer.ok(null);
        o.put("userMsg", "验证码已发送");
        return o;
    }

    /** Whether code is the last one sent to the phone. */
    private static boolean codeFits(String mobile, String code) {
        return !code.isEmpty() && code.equals(lastCode("smsCodes", "mobile", mobile));
    }

    /** A new code of the digits for the key, made from the seed and the key's codes so far, kept in the table. */
    private static String nextCode(String table, String field, String key, String seed, int digits) {
        int sent = 0;
        for (Object x : ShopServer.table(table)) {
            if (key.equals(((JSONObject) x).getString(field))) {
                sent++;
            }
        }
        int bound = (int) Math.pow(10, digits);
        String code = String.format("%0" + digits + "d", Math.floorMod((seed + "#" + sent).hashCode() * 31 + 7, bound));
        ShopServer.table(table).add(new JSONObject(true).fluentPut(field, key).fluentPut("code", code));
        return code;
    }

    /** The last code kept for the key, or null. */
    private static String lastCode(String table, String field, String key) {
        String code = null;
        for (Object x : ShopServer.table(table)) {
            if (key != null && key.equals(((JSONObject) x).getString(field))) {
                code = ((JSONObject) x).getString("code");
            }
        }
        return code;
    }

    private static JSONObject stats(int stats, String msg) {
        return new JSONObject(true).fluentPut("stats", stats).fluentPut("msg", msg);
    }

    private static JSONObject detail(String name, String url, int count) {
        return new JSONObject(true).fluentPut("name", name).fluentPut("url", url).fluentPut("urlName", "").fluentPut("img", "").fluentPut("count", count);
    }

    private static JSONObject property(String title, String number, String link) {
        JSONObject p = new JSONObject(true);
        p.put("title", title);
        p.put("number", number);
        p.put("link", link);
        return p;
    }
}
