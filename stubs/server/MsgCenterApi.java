package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints of the message center. Seed: seed/msgcenter.json (msgKinds: {type, kind (the list's
 * kind parameter), title, icon}; messages: {id, userId, type, kindId, title, content, img, date, end, link,
 * appLink, read}; serviceChats: the service queues, as the app reads them). The message host answers in
 * its own envelope: {Status: 1 | 0, ErrorMsg, Data}.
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
            JSONArray list = kinds(u);
            JSONObject data = new JSONObject(true);
            data.put("MsgList", list);
            return answer(data, "");
        });

        // the same kinds as the market asks for them: {state, data: [{title, content, count, link}]}
        ShopServer.on("/app/3_0/SaleExpHandler.ashx?act=UserMSGList", req -> {
            JSONObject u = ShopServer.user(req);
            JSONArray data = new JSONArray();
            for (Object o : u == null ? new JSONArray() : kinds(u)) {
                JSONObject k = (JSONObject) o;
                data.add(new JSONObject(true).fluentPut("title", k.get("title")).fluentPut("content", k.get("conment"))
                        .fluentPut("imgUrl", k.get("url")).fluentPut("count", k.get("count")).fluentPut("link", k.get("link")));
            }
            return new JSONObject(true).fluentPut("state", u == null ? 0 : 1).fluentPut("data", data);
        });

        // the user's service conversations (and the shop's own, UserID 0): Data = [{QueueID, UserID,
        // StaffID, Name, StaffStatus, DescType, Desc, LastMsg, LastMsgDate, MsgCount, HeadImage}]
        ShopServer.on("/api/msg/GetAppChatList", req -> {
            JSONObject u = ShopServer.find("users", "userId", req.param("UserID"));
            if (u == null) {
                return answer(null, "请先登录");
            }
            return answer(new JSONArray(new ArrayList<Object>(queues(u.getIntValue("userId")))), "");
        });

        // one page (10) of the user's messages of a kind (kind 1, 2, 3 as msgKinds name them), newest
        // first; type=show marks the page's messages read. {stats, msg, data: [{Id, UserID, Title,
        // Content, Link, Img, KindID, IsRead, IsDel, AddTime, EndTime, IsEnd, totalpage, AppLink}]}
        ShopServer.on("/app/3_0/SaleExpHandler.ashx?act=Mymsginfo", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject kind = ShopServer.find("msgKinds", "kind", req.param("kind"));
            if (u == null) {
                return stats(0, "请先登录", null);
            } else if (kind == null) {
                return stats(0, "没有这类消息", null);
            }
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : ShopServer.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("userId") == u.getIntValue("userId") && m.getIntValue("type") == kind.getIntValue("type")) {
                    mine.add(m);
                }
            }
            mine.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
            int totalPage = (mine.size() + MESSAGES_PER_PAGE - 1) / MESSAGES_PER_PAGE;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JSONArray page = new JSONArray();
            for (Object o : ShopServer.page(mine, Math.max(1, req.intParam("page", 1)), MESSAGES_PER_PAGE)) {
                JSONObject m = (JSONObject) o;
                JSONObject d = new JSONObject(true);
                d.put("Id", m.get("id"));
                d.put("UserID", m.get("userId"));
                d.put("Title", m.get("title"));
                d.put("Content", m.get("content"));
                d.put("Link", m.getString("link"));
                d.put("Img", m.getString("img"));
                d.put("KindID", m.getIntValue("kindId"));
                d.put("IsRead", m.getBooleanValue("read"));
                d.put("IsDel", false);
                d.put("AddTime", m.getString("date").replace(" ", "T") + ":00");
                d.put("EndTime", m.getString("end") == null ? null : m.getString("end").replace(" ", "T") + ":00");
                d.put("IsEnd", m.getString("end") != null && m.getString("end").compareTo(now) < 0);
                d.put("totalpage", totalPage);
                d.put("AppLink", m.getString("appLink"));
                page.add(d);
                if ("show".equals(req.param("type"))) {
                    m.put("read", true);
                }
            }
            return stats(1, "", page);
        });
    }

    static final int SERVICE_KIND = 3;
    static final int MESSAGES_PER_PAGE = 10;

    /** The service queues the user sees: the shop's own (UserID 0) and the user's. */
    static List<JSONObject> queues(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("serviceChats")) {
            JSONObject q = (JSONObject) o;
            if (q.getIntValue("UserID") == 0 || q.getIntValue("UserID") == userId) {
                out.add(q);
            }
        }
        return out;
    }

    /** The sale/experience handler's envelope. */
    static JSONObject stats(int stats, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("stats", stats);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    /** The message host's envelope; a null data is a refusal with the message. */
    static JSONObject answer(Object data, String error) {
        JSONObject o = new JSONObject(true);
        o.put("Status", data == null ? 0 : 1);
        o.put("ErrorMsg", error);
        o.put("Data", data);
        return o;
    }

    /** The user's message kinds: [{title, type, url (icon), count (unread), conment (latest text), link}]. */
    private static JSONArray kinds(JSONObject u) {
        JSONArray list = new JSONArray();
        for (Object k : ShopServer.table("msgKinds")) {
            JSONObject kind = (JSONObject) k;
            JSONObject latest = null;
            int unread = 0;
            if (kind.getIntValue("type") == SERVICE_KIND) {
                // the service conversations: unread messages of every queue, the latest message
                for (JSONObject q : queues(u.getIntValue("userId"))) {
                    unread += q.getIntValue("MsgCount");
                    if (latest == null || q.getString("LastMsgDate").compareTo(latest.getString("date")) > 0) {
                        latest = new JSONObject().fluentPut("date", q.get("LastMsgDate"))
                                .fluentPut("title", q.get("Name")).fluentPut("content", q.get("LastMsg")).fluentPut("link", "");
                    }
                }
            }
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
        return list;
    }
}
