package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints of the customer-service chat (push part). Seed: seed/push.json. Tables:
 * chatMessages (the messages of every queue, in the shape the app's ChatMessageEntity reads: MsgID,
 * QueueID, QueueType 0 the shop's service / 1 a staff member / 2 a market seller, FromUserID,
 * ToUserID, names and heads, MsgDate in ms, MsgStatus 1 delivered / 2 read, MsgContent, MsgType 3
 * text / 1 picture / 5 voice / 4 viewed product / 7 order, UserType 0 user / 1 staff / 2 tip),
 * chatComments (evaluations of ended sessions), chatEvaluateTags (the tags of each star level),
 * speechTexts (what the held voice files say), chatWarnInfo, chatBlackList; the queues are the message
 * center's serviceChats, the viewed products the product part's productViews. The message host
 * answers in its own envelope {Status: 1 | 0, ErrorMsg, Data}.
 */
public final class PushApi {

    private PushApi() {
    }

    public static void register() {
        registerQueue();
        registerEvaluation();
        registerCards();
        registerMarket();
    }

    // ---------------------------------------------------------------- queues and messages

    private static void registerQueue() {
        // joins the queue of the user and the one asked for (staff id, "0" the shop's service): the held
        // one, else a new one. Data: {QueueID, ToUserID, ToUserName, FormUserID}
        ShopServer.on("/api/msg/AddQueue", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return answer(null, "请先登录");
            }
            String to = req.param("ToUserID", "0");
            JSONObject queue = null;
            for (Object o : ShopServer.table("serviceChats")) {
                JSONObject q = (JSONObject) o;
                if (q.getString("StaffID").equals(to) && (q.getIntValue("UserID") == 0 || q.getIntValue("UserID") == u.getIntValue("userId"))) {
                    queue = q;
                }
            }
            if (queue == null) {
                JSONObject peer = ShopServer.find("users", "userId", to);
                queue = new JSONObject(true);
                queue.put("QueueID", ShopServer.nextId("serviceChats", "QueueID"));
                queue.put("UserID", u.getIntValue("userId"));
                queue.put("StaffID", req.intParam("ToUserID", 0));
                queue.put("Name", peer == null ? "客服" : peer.getString("username"));
                queue.put("StaffStatus", 1);
                queue.put("DescType", req.intParam("QueueType", 0));
                queue.put("Desc", "");
                queue.put("LastMsg", "");
                queue.put("LastMsgDate", now());
                queue.put("MsgCount", 0);
                queue.put("HeadImage", peer == null ? "" : peer.getString("avatar"));
                ShopServer.table("serviceChats").add(queue);
            }
            JSONObject data = new JSONObject(true);
            data.put("QueueID", queue.getIntValue("QueueID"));
            data.put("ToUserID", queue.getIntValue("StaffID"));
            data.put("ToUserName", queue.getString("Name"));
            data.put("FormUserID", u.getIntValue("userId"));
            return answer(data, "");
        });

        // the queue's messages of the user newer than lastTime, oldest first (as they were: the other side's
        // are read from now on); MsgStatus: whether the other side has read the user's messages named in
        // unReadMsg; LastTime: the newest message's date
        ShopServer.on("/api/msg/GetAppChatRecord", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return answer(null, "请先登录");
            }
            String me = u.getString("userId");
            long lastTime = (long) req.doubleParam("lastTime", 0);
            List<JSONObject> list = new ArrayList<>();
            long newest = lastTime;
            for (JSONObject m : messages(req.param("queueID"))) {
                if ((me.equals(m.getString("FromUserID")) || me.equals(m.getString("ToUserID"))) && m.getLongValue("MsgDate") > lastTime) {
                    list.add(m);
                    newest = Math.max(newest, m.getLongValue("MsgDate"));
                }
            }
            list.sort((a, b) -> Long.compare(a.getLongValue("MsgDate"), b.getLongValue("MsgDate")));
            JSONObject status = new JSONObject(true);
            for (String id : req.param("unReadMsg", "").split(",")) {
                JSONObject m = ShopServer.find("chatMessages", "MsgID", id);
                if (m != null) {
                    status.put(id, m.getIntValue("MsgStatus") == 2);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("MsgList", JSONArray.parseArray(JSONArray.toJSONString(list)));
            data.put("MsgStatus", status);
            data.put("LastTime", newest);
            // the user has now seen the other side's messages: read, the queue has none unread
            for (JSONObject m : list) {
                if (me.equals(m.getString("ToUserID"))) {
                    m.put("MsgStatus", 2);
                }
            }
            JSONObject queue = ShopServer.find("serviceChats", "QueueID", req.param("queueID"));
            if (queue != null && queue.getIntValue("UserID") != 0) {
                queue.put("MsgCount", 0);
            }
            return answer(data, "");
        });

        // a message of the user into the queue, kept under the app's own id; Data: {MsgData, isWord}
        ShopServer.on("/api/msg/SendMsg", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject queue = ShopServer.find("serviceChats", "QueueID", req.param("QueueID"));
            String content = req.param("Msg", "").trim();
            if (u == null) {
                return answer(null, "请先登录");
            } else if (queue == null) {
                return answer(null, "会话不存在，请重新进入");
            } else if (content.isEmpty()) {
                return answer(null, "消息内容不能为空");
            }
            String id = req.param("msgID", "");
            JSONObject m = new JSONObject(true);
            m.put("MsgID", id.isEmpty() ? "srv-" + System.nanoTime() : id);
            m.put("QueueID", queue.getString("QueueID"));
            m.put("QueueType", req.intParam("QueueType", 0));
            m.put("FromUserID", u.getString("userId"));
            m.put("FromUserName", u.getString("username"));
            m.put("FromUserHead", u.getString("avatar"));
            m.put("ToUserID", req.param("ToUserID", queue.getString("StaffID")));
            m.put("ToUserName", queue.getString("Name"));
            m.put("ToUserHead", queue.getString("HeadImage"));
            m.put("MsgDate", System.currentTimeMillis());
            m.put("MsgStatus", 1);
            m.put("MsgContent", content);
            m.put("MsgType", req.intParam("MsgType", 3));
            m.put("UserType", 0);
            ShopServer.table("chatMessages").add(m);
            String[] labels = {"[图片]", "[商品]", "[语音]", "[订单]"};
            int type = m.getIntValue("MsgType");
            int label = Arrays.asList(1, 4, 5, 7).indexOf(type);
            queue.put("LastMsg", label < 0 ? content : labels[label]);
            queue.put("LastMsgDate", now());
            JSONObject data = new JSONObject(true);
            data.put("MsgData", m);
            data.put("isWord", false);
            return answer(data, "");
        });

        // the user has seen the other side's message: read; the queue's unread count goes down
        ShopServer.on("/api/msg/setMsgStatus", req -> {
            JSONObject u = ShopServer.user(req);
            JSONObject m = ShopServer.find("chatMessages", "MsgID", req.param("MsgID"));
            if (u == null || m == null || !u.getString("userId").equals(m.getString("ToUserID"))) {
                return answer(null, "没有这条消息");
            }
            int status = req.intParam("MsgStatus", 2);
            JSONObject queue = ShopServer.find("serviceChats", "QueueID", m.getString("QueueID"));
            if (status == 2 && m.getIntValue("MsgStatus") != 2 && queue != null) {
                queue.put("MsgCount", Math.max(0, queue.getIntValue("MsgCount") - 1));
            }
            m.put("MsgStatus", status);
            return answer(new JSONObject(), "");
        });

        // a picture (img, width, height) or a voice recording (AUDIO, audiotime) of the chat: its address,
        // carrying the picture's size or the recording's length. {status: 1 | 0, data | msg}
        ShopServer.on("/m/app/3_0/UserHandler.ashx?act=UploadChatFile", req -> {
            boolean voice = req.intParam("msgtype", 1) == 5;
            String file = req.param(voice ? "AUDIO" : "img", "");
            JSONObject o = new JSONObject(true);
            if (file.isEmpty()) {
                o.put("status", 0);
                o.put("msg", "请选择要发送的文件");
                return o;
            }
            o.put("status", 1);
            o.put("data", voice
                    ? "https://img.shop.example/chat/voice/" + file + "?time=" + req.intParam("audiotime", 0)
                    : "https://img.shop.example/chat/" + file + "?width=" + req.intParam("width", 0) + "&height=" + req.intParam("height", 0));
            return o;
        });

        // what a voice message says: the text held for its file (by address, or the uploaded file's name)
        ShopServer.on("/web/api/speech/convert", req -> {
            String url = req.param("url", req.param("file", ""));
            String file = url.replaceAll("\\?.*", "").replaceAll(".*/", "");
            JSONObject said = file.isEmpty() ? null : ShopServer.find("speechTexts", "file", file);
            return said == null ? ShopServer.fail("未能识别这段语音") : ShopServer.ok(said.getString("text"));
        });
    }

    // ---------------------------------------------------------------- evaluation

    private static void registerEvaluation() {
        // the tags of each star level (1 to 5). {state, TEXT, data}
        ShopServer.on("/api/User/GetAppEvaluateTag", req -> {
            JSONObject o = new JSONObject(true);
            o.put("state", 1);
            o.put("TEXT", "");
            o.put("data", ShopServer.table("chatEvaluateTags"));
            return o;
        });

        // the user's evaluation of the session a staff member ended (a "session ended" tip of theirs in the
        // queue): stored, the tips then read as evaluated; none left: already evaluated. {stats, msg}
        ShopServer.on("market.shop.example/app/ChatDialog.ashx?act=AddComment", req -> {
            JSONObject u = ShopServer.user(req);
            int stars = req.intParam("EvaluateValue", 0);
            if (u == null) {
                return stats(0, "请先登录");
            } else if (stars < 1 || stars > 5) {
                return stats(0, "请您为客服满意度选择星级.");
            }
            List<JSONObject> ended = new ArrayList<>();
            for (JSONObject m : messages(req.param("DialogId", ""))) {
                if (m.getIntValue("UserType") == 2 && m.getString("FromUserID").equals(req.param("StaffID"))
                        && u.getString("userId").equals(m.getString("ToUserID")) && m.getString("MsgContent").contains("您好，本次会话已结束")) {
                    ended.add(m);
                }
            }
            if (ended.isEmpty()) {
                return stats(0, "已参与过评论！");
            }
            JSONObject c = new JSONObject(true);
            c.put("DialogId", req.param("DialogId"));
            c.put("StaffID", req.param("StaffID"));
            c.put("userId", u.getIntValue("userId"));
            c.put("stars", stars);
            c.put("tags", req.param("evaluate", ""));
            c.put("comment", req.param("comment", ""));
            c.put("time", now());
            ShopServer.table("chatComments").add(c);
            String thanks = "提交成功,感谢您的评价!";
            for (JSONObject m : ended) {
                m.put("MsgContent", thanks);
            }
            return stats(1, thanks);
        });
    }

    // ---------------------------------------------------------------- order and product cards

    private static void registerCards() {
        // the user's orders to send to the service, newest first. {stats, msg, data: [{sub_id, img, yingfuM, sub_date}]}
        ShopServer.on("/app/3_0/OrderHandler.ashx?act=GetOrderList", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return stats(0, "请先登录");
            }
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : ShopServer.table("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("userId") == u.getIntValue("userId")) {
                    mine.add(order);
                }
            }
            mine.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            JSONArray list = new JSONArray();
            for (JSONObject order : mine) {
                JSONObject first = null;
                double total = 0;
                for (Object i : order.getJSONArray("items")) {
                    JSONObject item = (JSONObject) i;
                    JSONObject p = item.get("ppid") == null ? null : ShopServer.find("products", "ppid", item.get("ppid"));
                    first = first == null && p != null ? p : first;
                    double price = item.get("price") != null ? item.getDoubleValue("price") : p == null ? 0 : p.getDoubleValue("price");
                    total += price * Math.max(1, item.getIntValue("count"));
                }
                JSONObject e = new JSONObject(true);
                e.put("sub_id", order.getIntValue("orderId"));
                e.put("img", first == null ? "" : first.getString("imagePath"));
                e.put("yingfuM", String.format("%.2f", order.get("total") != null ? order.getDoubleValue("total") : total));
                e.put("sub_date", order.getString("createTime"));
                list.add(e);
            }
            JSONObject o = stats(1, "");
            o.put("data", list);
            return o;
        });

        // the products this device viewed last (newest first, each once). {stats, msg, data: [{ppriceid, name, img}]}
        ShopServer.on("/app/3_0/UserHandler.ashx?act=GetAskProduct ", req -> {
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<>();
            JSONArray views = ShopServer.table("productViews");
            for (int i = views.size() - 1; i >= 0; i--) {
                String ppid = views.getJSONObject(i).getString("ppid");
                JSONObject p = ShopServer.find("products", "ppid", ppid);
                if (p != null && !seen.contains(ppid)) {
                    seen.add(ppid);
                    JSONObject e = new JSONObject(true);
                    e.put("ppriceid", p.getIntValue("ppid"));
                    e.put("name", p.getString("name"));
                    e.put("img", p.getString("imagePath"));
                    list.add(e);
                }
            }
            JSONObject o = stats(1, "");
            o.put("data", list);
            return o;
        });

        // the prices of the ppids (comma separated), in their order: [{ppid, price}] (0 for an unknown one)
        ShopServer.on("/DataAPI.ashx?act=g-price-bat ", req -> {
            JSONArray list = new JSONArray();
            for (String ppid : req.param("ppid", "").split(",")) {
                if (!ppid.trim().isEmpty()) {
                    JSONObject p = ShopServer.find("products", "ppid", ppid.trim());
                    JSONObject e = new JSONObject(true);
                    e.put("ppid", p == null ? 0 : p.getIntValue("ppid"));
                    e.put("price", p == null ? 0 : p.getDoubleValue("price"));
                    list.add(e);
                }
            }
            return list.toJSONString();
        });
    }

    // ---------------------------------------------------------------- a market seller's chat

    private static void registerMarket() {
        // the warning shown over a chat about market goods. {stats, data: {TipPic, Tip}}
        ShopServer.on("market.shop.example/app/GetWarnInfo", req -> {
            JSONObject o = stats(1, "");
            o.put("data", ShopServer.record("chatWarnInfo"));
            return o;
        });

        // the market goods the chat is about, with its seller. {stats, msg, data}
        ShopServer.on("market.shop.example/app/getSellProductInfo", req -> {
            JSONObject g = ShopServer.find("jsGoods", "Id", req.param("sellProductId"));
            if (g == null) {
                return stats(0, "商品不存在");
            }
            JSONObject seller = ShopServer.find("users", "userId", g.get("SellerId"));
            JSONObject d = new JSONObject(true);
            d.put("SellerId", g.getIntValue("SellerId"));
            d.put("SellerName", seller == null ? "" : seller.getString("username"));
            d.put("SellerAvatarUri", seller == null ? "" : seller.getString("avatar"));
            d.put("SellProductId", g.getIntValue("Id"));
            d.put("Name", g.getString("Name"));
            d.put("ProductName", g.getString("ProductName"));
            d.put("ProductColor", g.getString("ProductColor"));
            d.put("Price", g.getDoubleValue("Price"));
            d.put("Postage", g.getDoubleValue("Postage"));
            d.put("Remark", g.getString("Remark"));
            d.put("SubId", 0);
            d.put("BuyerId", 0);
            d.put("BuyerName", "");
            d.put("IsSupportYanji", g.getBooleanValue("IsSupportYanji"));
            d.put("ProductStats", g.getIntValue("Status"));
            d.put("PhotoUris", g.getJSONArray("PhotoUris"));
            JSONObject o = stats(1, "");
            o.put("data", d);
            return o;
        });

        // whether the signed-in user is barred from the market's chats (table chatBlackList: {userId, tip}).
        // {stats, IsInBlackList, Tip}
        ShopServer.on("market.shop.example/app/CheckUserIsInBlackList", req -> {
            JSONObject u = JishiApi.user(req);
            JSONObject barred = u == null ? null : ShopServer.find("chatBlackList", "userId", u.get("userId"));
            JSONObject o = stats(1, "");
            o.put("IsInBlackList", barred != null);
            o.put("Tip", barred == null ? "" : barred.getString("tip"));
            return o;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static List<JSONObject> messages(String queueId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("chatMessages")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("QueueID").equals(queueId)) {
                out.add(m);
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The message host's envelope; a null data is a refusal with the message. */
    private static JSONObject answer(Object data, String error) {
        JSONObject o = new JSONObject(true);
        o.put("Status", data == null ? 0 : 1);
        o.put("ErrorMsg", error);
        o.put("Data", data);
        return o;
    }

    private static JSONObject stats(int stats, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("stats", stats);
        o.put("msg", msg);
        return o;
    }
}
