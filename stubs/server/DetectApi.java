package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Stand-in endpoints of the detect part (phone check-up, trade-in valuation, face detection).
 * Seed: seed/detect.json: recycleBrands {brandId, brandName}; recycleModels {pid, brandId, pname,
 * models (the Build.MODEL codes of that phone), basePrice}; recycleAttrs, the check items every model
 * is valued on {code, tpname, ismul ("1": a tick box), icon, values: [{id, name, price (added to the
 * base price when chosen), pic?, miaoshu?}]}; recoverBasket {userface, username, timeinfo, price,
 * productName, productColor}; valuations, the stored valuations {id, pid, pname, parms, imei, price, time}.
 * <p>
 * The recycle site answers in its own envelope {stats: 1 | 0, msg, data}; the recycle basket in
 * {code: 0, data}. The face service is the shop's face SDK: this stand-in has no face model, so it
 * checks that a picture came and finds no face in it.
 */
public final class DetectApi {

    private DetectApi() {
    }

    public static void register() {
        // the model's check items: by the pid chosen before, else by the phone's model code; stats 0 when neither is known
        ShopServer.on("/app/getParms", req -> {
            JSONObject model = ShopServer.find("recycleModels", "pid", req.param("pid", "-"));
            if (model == null) {
                for (Object o : ShopServer.table("recycleModels")) {
                    JSONArray codes = ((JSONObject) o).getJSONArray("models");
                    if (codes != null && codes.contains(req.param("jixing", ""))) {
                        model = (JSONObject) o;
                    }
                }
            }
            if (model == null) {
                return recycle(0, "没有找到本机机型，请选择机型", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("pid", model.getIntValue("pid"));
            data.put("bjgz", "BJ" + model.getIntValue("pid"));
            JSONArray attr = new JSONArray();
            for (Object o : ShopServer.table("recycleAttrs")) {
                JSONObject a = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                item.put("tpname", a.get("tpname"));
                item.put("ismul", a.get("ismul"));
                item.put("icon", a.get("icon"));
                JSONArray values = new JSONArray();
                for (Object v : a.getJSONArray("values")) {
                    JSONObject value = new JSONObject(true);
                    value.put("id", ((JSONObject) v).get("id"));
                    value.put("name", ((JSONObject) v).get("name"));
                    value.put("pic", ((JSONObject) v).getString("pic"));
                    value.put("miaoshu", ((JSONObject) v).getString("miaoshu"));
                    values.add(value);
                }
                item.put("values", values);
                attr.add(item);
            }
            data.put("attr", attr);
            return recycle(1, "", data);
        });
        // every model, by brand
        ShopServer.on("/app/getallgoods", req -> {
            JSONArray brands = new JSONArray();
            for (Object b : ShopServer.table("recycleBrands")) {
                JSONObject brand = new JSONObject(true);
                brand.putAll((JSONObject) b);
                JSONArray items = new JSONArray();
                for (Object m : ShopServer.table("recycleModels")) {
                    JSONObject model = (JSONObject) m;
                    if (model.getIntValue("brandId") == brand.getIntValue("brandId")) {
                        JSONObject item = new JSONObject(true);
                        item.put("pid", model.get("pid"));
                        item.put("pname", model.get("pname"));
                        items.add(item);
                    }
                }
                brand.put("items", items);
                brands.add(brand);
            }
            return recycle(1, "", brands);
        });
        // the answers (parms: the chosen values' ids, "null" for an item not answered) priced on the model's base price;
        // the valuation is stored and its page's address handed back
        ShopServer.on("/app/saveAttr", req -> {
            JSONObject model = ShopServer.find("recycleModels", "pid", req.param("pid", "-"));
            if (model == null) {
                return recycle(0, "请先选择机型", null);
            }
            int price = model.getIntValue("basePrice");
            StringBuilder answers = new StringBuilder();
            for (String id : req.param("parms", "").split(",")) {
                JSONObject value = value(id.trim());
                if (value == null) {
                    continue;
                }
                if ("账户无法解除（不回收）".equals(value.getString("name"))) {
                    return recycle(0, "手机账户无法解除，暂不回收", null);
                }
                price += value.getIntValue("price");
                answers.append(value.getString("tpname")).append("：").append(value.getString("name")).append('\n');
            }
            JSONObject valuation = new JSONObject(true);
            valuation.put("id", ShopServer.nextId("valuations", "id"));
            valuation.put("pid", model.get("pid"));
            valuation.put("pname", model.get("pname"));
            valuation.put("parms", req.param("parms"));
            valuation.put("answers", answers.toString());
            valuation.put("imei", req.param("imei", ""));
            valuation.put("price", Math.max(0, price));
            valuation.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            ShopServer.table("valuations").add(valuation);
            return recycle(1, "", "https://recycle.example/app/valuation?id=" + valuation.get("id"));
        });
        // a stored valuation's page
        ShopServer.on("/app/valuation", req -> {
            JSONObject v = ShopServer.find("valuations", "id", req.param("id", "-"));
            if (v == null) {
                return null;
            }
            return "本机估价\n机型：" + v.getString("pname") + "\n" + v.getString("answers")
                    + "估价：¥" + v.getIntValue("price") + "\n估价时间：" + v.getString("time");
        });
        // the latest recycle records, those of the model asked for first
        ShopServer.on("/ajaxhandler/GetNewRecoverBasket", req -> {
            JSONArray data = new JSONArray();
            String name = req.param("productName", "");
            for (Object o : ShopServer.table("recoverBasket")) {
                if (((JSONObject) o).getString("productName").equalsIgnoreCase(name)) {
                    data.add(o);
                }
            }
            for (Object o : ShopServer.table("recoverBasket")) {
                if (!data.contains(o)) {
                    data.add(o);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
            return answer;
        });
        // face SDK: the picture must be a JPEG or PNG; no face model here, so no face is found in it
        ShopServer.on("/web/api/user/faceRecognition/v1", req -> {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(req.param("base64Content", ""));
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            boolean jpeg = picture.length > 3 && (picture[0] & 0xff) == 0xff && (picture[1] & 0xff) == 0xd8;
            boolean png = picture.length > 3 && (picture[0] & 0xff) == 0x89 && picture[1] == 'P';
            if (!jpeg && !png) {
                return ShopServer.fail("图片无效，请重新拍摄");
            }
            JSONObject detect = new JSONObject(true);
            detect.put("result_num", 0);
            detect.put("result", new JSONArray());
            JSONObject data = new JSONObject(true);
            data.put("detect", detect);
            return ShopServer.ok(data);
        });
    }

    /** The chosen value of that id with its item's name (tpname), or null. */
    private static JSONObject value(String id) {
        for (Object o : ShopServer.table("recycleAttrs")) {
            for (Object v : ((JSONObject) o).getJSONArray("values")) {
                if (((JSONObject) v).getString("id").equals(id)) {
                    JSONObject value = new JSONObject(true);
                    value.putAll((JSONObject) v);
                    value.put("tpname", ((JSONObject) o).get("tpname"));
                    return value;
                }
            }
        }
        return null;
    }

    private static JSONObject recycle(int stats, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("stats", stats);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }
}
