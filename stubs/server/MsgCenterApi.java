package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in endpoints of the message center. Seed: seed/msgcenter.json (msgKinds: {type, title, icon};
 * messages: {id, userId, type, title, content, date, link, read}). The message host answers in its
 * own envelope: {Status: 1 | 0, ErrorMsg, Data}.
 */
public final class MsgCenterApi {

    private MsgCenterApi() {
    }

    public static void register() {
        // the user's message kinds: Data.MsgList = [{title, type, url (icon), count (unread), conment (latest text), link}]
        ShopServer.on("/api/msg/UserMSGList", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return answer(null, "请先登录");
            }
            JSONArray list = new JSONArray();
            for (Object k : ShopServer.table("msgKinds")) {
                JSONObject kind = (JSONObject) k;
                JSONObject latest = null;
                int unread = 0;
                for (Object o : ShopServer.table("messages")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getIntValue("userId") == u.getIntValue("userId") && m.getIntValue("type") == kind.getIntValue("type")) {
                        unread += m.getBooleanValue("read") ? 0 : 1;
                        if (latest == null || m.getString("date").compareTo(latest.getString("date")) > 0) {
                            latest = m;
                        }
                    }
                }
                JSONObject e = new JSONObject(true);
                e.put("title", kind.get("title"));
                e.put("type", kind.get("type"));
                e.put("url", kind.get("icon"));
                e.put("count", unread);
                e.put("conment", latest == null ? "暂无消息" : latest.get("title") + "：" + latest.get("content"));
                e.put("link", latest == null ? "" : latest.get("link"));
                list.add(e);
            }
            JSONObject data = new JSONObject(true);
            data.put("MsgList", list);
            return answer(data, "");
        });
    }

    /** The message host's envelope; a null data is a refusal with the message. */
    static JSONObject answer(Object data, String error) {
        JSONObject o = new JSONObject(true);
        o.put("Status", data == null ? 0 : 1);
        o.put("ErrorMsg", error);
        o.put("Data", data);
        return o;
    }
}
