package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in endpoints of the user part. Seed: seed/user.json (users: {userId, username, mobile,
 * password, token (the key handed back at login), avatar, level: {id, name, levelIcon}, points,
 * balance, coupons, wechatBind}; userCenter: the member page's background and menus).
 */
public final class UserApi {

    private UserApi() {
    }

    public static void register() {
        // member page: {user: {userId (0 for a guest), username, avatar, level: {name, levelIcon}, wechat: {icon, bind}},
        //  backgroundImg, property: [{title, number, link}], menu: [{title, moreText, moreLink, item: [{title, imagePath, link, badge}]}]}
        // badges count the user's orders (table "orders": {userId, paid}) unpaid / paid
        ShopServer.on("/web/api/member/index/v1", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject page = ShopServer.record("userCenter");
            JSONObject user = new JSONObject(true);
            user.put("userId", u == null ? 0 : u.getIntValue("userId"));
            user.put("username", u == null ? "" : u.get("username"));
            user.put("avatar", u == null ? "" : u.get("avatar"));
            user.put("level", u == null ? new JSONObject() : u.get("level"));
            JSONObject wechat = new JSONObject(true);
            wechat.put("icon", page.get("wechatIcon"));
            wechat.put("bind", u != null && u.getBooleanValue("wechatBind"));
            user.put("wechat", wechat);
            JSONArray property = new JSONArray();
            property.add(property("余额", u == null ? "" : u.getString("balance"), "https://m.shop.example/user/myyue.aspx"));
            property.add(property("积分", u == null ? "" : u.getString("points"), "https://m.shop.example/user/mypoints.aspx"));
            property.add(property("优惠券", u == null ? "" : u.getString("coupons"), "https://m.shop.example/user/mycoupon.aspx"));
            JSONArray menu = new JSONArray();
            for (Object m : page.getJSONArray("menu")) {
                JSONObject section = (JSONObject) ((JSONObject) m).clone();
                JSONArray items = new JSONArray();
                for (Object i : section.getJSONArray("item")) {
                    JSONObject item = (JSONObject) ((JSONObject) i).clone();
                    item.put("badge", u == null ? 0 : orders(u, item.getString("badge")));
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
    }

    private static JSONObject property(String title, String number, String link) {
        JSONObject p = new JSONObject(true);
        p.put("title", title);
        p.put("number", number);
        p.put("link", link);
        return p;
    }

    /** The number of the user's orders in the state ("unpaid" or "paid"); 0 for any other badge. */
    private static int orders(JSONObject user, String state) {
        int n = 0;
        for (Object o : ShopServer.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("userId") == user.getIntValue("userId")
                    && ("unpaid".equals(state) && !order.getBooleanValue("paid") || "paid".equals(state) && order.getBooleanValue("paid"))) {
                n++;
            }
        }
        return n;
    }
}
