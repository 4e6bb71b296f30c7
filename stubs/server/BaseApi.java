package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in endpoints of the base part: the statistics upload. Keeps each upload in the table
 * "behaviors" ({id, uuid, data}).
 */
public final class BaseApi {

    private BaseApi() {
    }

    public static void register() {
        ShopServer.on("/app/3_0/SystemOptionHandler.ashx?act=SubmitUserBehaviorV2", req -> {
            JSONObject b = new JSONObject(true);
            b.put("id", ShopServer.nextId("behaviors", "id"));
            b.put("uuid", req.header("UUID"));
            b.put("data", req.json.isEmpty() ? req.params : req.json);
            ShopServer.table("behaviors").add(b);
            JSONObject o = new JSONObject(true);
            o.put("stats", 1);
            o.put("msg", "");
            o.put("data", b.get("id"));
            return o;
        });
    }
}
