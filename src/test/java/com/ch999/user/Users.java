package com.ch999.user;

import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.ShopServer;

/** Shared by the user part's tests: the stand-in's state and a signed-in user. */
final class Users {
    private Users() {
    }

    /** Puts the stand-in back to its seeds and signs the seed user 1001 in, as a login stores it. */
    static void signIn() {
        ShopServer.reset();
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.clearUserInfo();
        info.update("userid", "1001");
        info.update("username", "小禾");
        info.update("authorization", "k1001-7d2f9c41");
        UITools.setCookie(RuntimeEnvironment.getApplication(), UITools.getCookieUrl(), "Authorization=k1001-7d2f9c41");
    }

    /** The last code the stand-in "sent" to the phone. */
    static String lastSms(String mobile) {
        String code = null;
        for (Map<String, Object> sms : table("smsCodes")) {
            if (mobile.equals(sms.get("mobile"))) {
                code = (String) sms.get("code");
            }
        }
        return code;
    }

    /** A table of the stand-in (read through List and Map: its JSON classes are the test class loader's others). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        try {
            return (List<Map<String, Object>>) ShopServer.class.getMethod("table", String.class).invoke(null, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many of the seed user's orders that the stand-in holds match. */
    static long orders(Predicate<Map<String, Object>> which) {
        long n = 0;
        for (Map<String, Object> o : table("orders")) {
            if ("1001".equals(String.valueOf(o.get("userId"))) && which.test(o)) {
                n++;
            }
        }
        return n;
    }

    /** Adds an unpaid order of the seed user for count of the product to the stand-in (the test's own order). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> addOrder(long orderId, int ppid, int count) {
        try {
            ClassLoader server = ShopServer.class.getClassLoader();
            Map<String, Object> item = (Map<String, Object>) Class.forName("com.alibaba.fastjson.JSONObject", true, server).newInstance();
            item.put("ppid", ppid);
            item.put("count", count);
            List<Object> items = (List<Object>) Class.forName("com.alibaba.fastjson.JSONArray", true, server).newInstance();
            items.add(item);
            Map<String, Object> order = (Map<String, Object>) Class.forName("com.alibaba.fastjson.JSONObject", true, server).newInstance();
            order.put("orderId", orderId);
            order.put("userId", 1001);
            order.put("paid", false);
            order.put("createTime", "2024-07-01 12:00:00");
            order.put("items", items);
            table("orders").add(order);
            return order;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
