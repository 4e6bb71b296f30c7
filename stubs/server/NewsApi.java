package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints of the news part (NewsHandler.ashx, routed by act). Seed: seed/news.json
 * (newsTabs: {id, name}; news: {id, cid, type 1 article | 2 pictures | 3 video, big, top, title, picture,
 * intro, author, date, zan, ppid, pics: [{picsrc, txtword}], video}; newsComments: {id, newsid, userid,
 * username, userface, content, time, zan, replay: [{replyid (the comment's id), userid, username,
 * tousername, content}]}). Answers in the handler's envelope {stats: 1 | 0, msg, result | data}.
 */
public final class NewsApi {

    static final String HANDLER = "/app/2_0/NewsHandler.ashx?act=";
    static final int NEWS_PER_PAGE = 5;
    static final int COMMENTS_PER_PAGE = 5;

    private NewsApi() {
    }

    public static void register() {
        // tabs, the top carousel (first page only) and a page of the kind's news; cid 0 is every kind;
        // pages 0 and 1 are both the first page
        ShopServer.on(HANDLER + "GetNewsList", req -> {
            int cid = req.intParam("cid", 0);
            int page = Math.max(1, req.intParam("page", 1));
            List<JSONObject> news = new ArrayList<>();
            JSONArray top = new JSONArray();
            for (Object o : ShopServer.table("news")) {
                JSONObject n = (JSONObject) o;
                if (cid == 0 || n.getIntValue("cid") == cid) {
                    news.add(n);
                    if (page == 1 && n.getBooleanValue("top")) {
                        top.add(item(n, "id", "type", "title", "author").fluentPut("pic", n.get("picture")));
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (Object o : ShopServer.page(news, page, NEWS_PER_PAGE)) {
                JSONObject n = (JSONObject) o;
                list.add(item(n, "id", "type", "big", "title", "intro", "author", "date", "zan")
                        .fluentPut("pic", n.get("picture")).fluentPut("review", comments(n.getIntValue("id")).size()));
            }
            JSONObject result = new JSONObject(true);
            result.put("tabs", ShopServer.table("newsTabs"));
            result.put("toplist", top);
            result.put("pagelist", new JSONObject(true).fluentPut("list", list));
            return answer("result", result);
        });

        // an article, its page of comments (newest first), related news, and by type the article page,
        // the pictures or the video addresses
        ShopServer.on(HANDLER + "GetNewsDetail", req -> {
            JSONObject n = ShopServer.find("news", "id", req.param("id"));
            if (n == null) {
                return refuse("文章不存在");
            }
            int id = n.getIntValue("id");
            List<JSONObject> all = comments(id);
            JSONObject reviews = new JSONObject(true);
            reviews.put("pageCount", Math.max(1, (all.size() + COMMENTS_PER_PAGE - 1) / COMMENTS_PER_PAGE));
            reviews.put("list", ShopServer.page(all, Math.max(1, req.intParam("page", 1)), COMMENTS_PER_PAGE));
            JSONArray links = new JSONArray();
            for (Object o : ShopServer.table("news")) {
                JSONObject other = (JSONObject) o;
                if (other.getIntValue("id") != id && other.getIntValue("cid") == n.getIntValue("cid") && links.size() < 3) {
                    links.add(item(other, "id", "type", "title", "author").fluentPut("pic", other.get("picture"))
                            .fluentPut("review", other.getIntValue("clicks")));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("type", n.get("type"));
            data.put("review", n.getIntValue("clicks"));
            data.put("ppid", n.getIntValue("ppid"));
            data.put("linktitle", n.get("title"));
            data.put("linkcontent", n.get("intro"));
            data.put("linkurl", "https://m.shop.example/article/" + id);
            data.put("linklist", links);
            data.put("reviews", reviews);
            int type = n.getIntValue("type");
            data.put("result", type == 2 ? n.getJSONArray("pics")
                    : type == 3 ? new JSONArray().fluentAdd(n.get("video"))
                    : "https://m.shop.example/news/" + id + ".html");
            return answer("data", data);
        });

        // a comment on an article by the signed-in user
        ShopServer.on(HANDLER + "AddNewsComment", req -> {
            JSONObject u = ShopServer.user(req);
            String content = req.param("content", "").trim();
            JSONObject n = ShopServer.find("news", "id", req.param("id"));
            if (u == null) {
                return refuse("请先登录");
            } else if (content.isEmpty()) {
                return refuse("内容不能为空");
            } else if (n == null) {
                return refuse("文章不存在");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", ShopServer.nextId("newsComments", "id"));
            c.put("newsid", n.getIntValue("id"));
            c.put("userid", u.get("userId"));
            c.put("username", u.get("username"));
            c.put("userface", u.get("avatar"));
            c.put("content", content);
            c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.put("zan", 0);
            c.put("replay", new JSONArray());
            ShopServer.table("newsComments").add(c);
            return answer("data", c.get("id"));
        });

        // a reply under a comment (commentid), to the user touserid / tousername
        ShopServer.on(HANDLER + "AddReply", req -> {
            JSONObject u = ShopServer.user(req);
            String content = req.param("content", "").trim();
            JSONObject c = ShopServer.find("newsComments", "id", req.param("commentid"));
            if (u == null) {
                return refuse("请先登录");
            } else if (content.isEmpty()) {
                return refuse("内容不能为空");
            } else if (c == null) {
                return refuse("评论不存在");
            }
            JSONObject r = new JSONObject(true);
            r.put("replyid", String.valueOf(c.get("id")));
            r.put("userid", u.get("userId"));
            r.put("username", u.get("username"));
            r.put("tousername", req.param("tousername", ""));
            r.put("content", content);
            c.getJSONArray("replay").add(r);
            return answer("data", c.get("id"));
        });

        // a like on a comment
        ShopServer.on(HANDLER + "ZanPinlun", req -> {
            JSONObject c = ShopServer.find("newsComments", "id", req.param("commentid"));
            if (c == null) {
                return refuse("评论不存在");
            }
            c.put("zan", c.getIntValue("zan") + 1);
            return answer("data", c.get("zan"));
        });
    }

    /** The article's comments, newest first. */
    static List<JSONObject> comments(int newsId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("newsComments")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("newsid") == newsId) {
                out.add(0, c);
            }
        }
        return out;
    }

    static JSONObject item(JSONObject from, String... fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) {
            o.put(f, from.get(f));
        }
        return o;
    }

    static JSONObject answer(String key, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("stats", 1);
        o.put("msg", "");
        o.put(key, data);
        return o;
    }

    static JSONObject refuse(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("stats", 0);
        o.put("msg", msg);
        return o;
    }
}
