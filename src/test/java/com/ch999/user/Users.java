package com.ch999.user;

import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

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
}
