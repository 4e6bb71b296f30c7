package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in endpoints of the cart part. Seed: seed/cart.json (carts: {basketId, owner, ppid, count};
 * owner is the user id, or "guest" for a visitor who has not signed in).
 */
public final class CartApi {

    private CartApi() {
    }

    public static void register() {
        // the requester's cart: {cart: [{id, isGroup, checked, groupType, totalPrice, economize, product: [item]}],
        //  recommend: {titleImage, list: [{name, sku: [{ppid, name, price, imagePath}]}]}}
        ShopServer.on("/web/api/tmpBasket/list/v1", req -> {
            JSONArray products = new JSONArray();
            double total = 0;
            List<Integer> inCart = new ArrayList<>();
            for (JSONObject c : items(req)) {
                JSONObject p = ShopServer.find("products", "ppid", c.get("ppid"));
                inCart.add(c.getIntValue("ppid"));
                JSONObject item = new JSONObject(true);
                item.put("basketId", c.get("basketId"));
                item.put("ppid", p.get("ppid"));
                item.put("name", p.get("name"));
                item.put("imagePath", p.get("imagePath"));
                item.put("price", p.get("price"));
                item.put("count", c.get("count"));
                item.put("limitCount", p.getIntValue("limit"));
                item.put("canEditCount", true);
                item.put("available", p.getIntValue("stock") > 0);
                item.put("isSale", false);
                item.put("saleText", "");
                item.put("isOldMachine", false);
                item.put("packing", new JSONArray());
                item.put("service", new JSONArray());
                item.put("gift", new JSONArray());
                products.add(item);
                total += p.getDoubleValue("price") * c.getIntValue("count");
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
                cart.put("totalPrice", total);
                cart.put("economize", 0);
                cart.put("product", products);
                carts.add(cart);
            }
            JSONArray list = new JSONArray();
            for (Object o : HomeApi.bySales()) {
                JSONObject p = (JSONObject) o;
                if (list.size() < 4 && p.getIntValue("stock") > 0 && !inCart.contains(p.getIntValue("ppid"))) {
                    JSONObject sku = new JSONObject(true);
                    sku.put("ppid", p.get("ppid"));
                    sku.put("name", p.get("name"));
                    sku.put("price", p.get("price"));
                    sku.put("imagePath", p.get("imagePath"));
                    JSONObject rec = new JSONObject(true);
                    rec.put("name", p.get("name"));
                    rec.put("sku", List.of(sku));
                    list.add(rec);
                }
            }
            JSONObject recommend = new JSONObject(true);
            recommend.put("titleImage", "");
            recommend.put("list", list);
            JSONObject data = new JSONObject(true);
            data.put("cart", carts);
            data.put("recommend", recommend);
            return ShopServer.ok(data);
        });
    }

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
}
