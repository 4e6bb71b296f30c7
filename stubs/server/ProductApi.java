package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the product part. Seed: seed/product.json (categories, products; a product
 * is {ppid, productId, categoryId, brand, name, price, marketPrice, sellingPoint, imagePath,
 * specs: [{name, value}], stock, sales, limit}).
 */
public final class ProductApi {

    private ProductApi() {
    }

    public static void register() {
        // category page: [{id, title, picture, link, children: [{title, children: [{title, picture, link, style}]}]}],
        // the sub-groups built from the category's products: its brands and its best sellers
        ShopServer.on("/web/api/products/category/v1", req -> {
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("categories")) {
                JSONObject cat = (JSONObject) ((JSONObject) o).clone();
                List<JSONObject> products = inCategory(cat.getIntValue("id"));
                Map<String, JSONObject> brands = new LinkedHashMap<>();
                for (JSONObject p : products) {
                    brands.computeIfAbsent(p.getString("brand"), b -> value(b, p.getString("imagePath"),
                            cat.getString("link") + "?brand=" + URLEncoder.encode(b, StandardCharsets.UTF_8), 1));
                }
                products.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
                JSONArray hot = new JSONArray();
                for (JSONObject p : products) {
                    hot.add(value(p.getString("name"), p.getString("imagePath"), "https://m.shop.example/product/" + p.get("ppid"), 0));
                }
                JSONArray children = new JSONArray();
                children.add(group("热门品牌", new JSONArray(new ArrayList<>(brands.values()))));
                children.add(group("热销商品", hot));
                cat.put("children", children);
                out.add(cat);
            }
            return ShopServer.ok(out);
        });
    }

    /** The products of a category, in seed order. */
    static List<JSONObject> inCategory(int categoryId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("products")) {
            if (((JSONObject) o).getIntValue("categoryId") == categoryId) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject group(String title, JSONArray children) {
        JSONObject g = new JSONObject(true);
        g.put("title", title);
        g.put("children", children);
        return g;
    }

    private static JSONObject value(String title, String picture, String link, int style) {
        JSONObject v = new JSONObject(true);
        v.put("title", title);
        v.put("picture", picture);
        v.put("link", link);
        v.put("style", style);
        return v;
    }
}
