package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the finance module's routes. These are the instalment home, capital management, a
 * check screen, identity verification and pay-password setup. Each target gets a fresh ExtraTypes
 * with a null transfer map, and the last two also declare typed parameters.
 */
public final class RouterMapping_finance {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Five keys open StageHomeActivity: the test and live account URLs, the http and https
        // variants of the same account path, and the bare name baitiao. Each scheme is registered
        // as its own key.
        Routers.map("https://m.shop.example/baitiao", com.ch999.finance.view.StageHomeActivity.class, null, extraTypes);
        Routers.map("https://test2.shop.example/m/account", com.ch999.finance.view.StageHomeActivity.class, null, extraTypes);
        Routers.map("https://account.shop.example/m/account", com.ch999.finance.view.StageHomeActivity.class, null, extraTypes);
        Routers.map("http://account.shop.example/m/account", com.ch999.finance.view.StageHomeActivity.class, null, extraTypes);
        Routers.map("baitiao", com.ch999.finance.view.StageHomeActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://baitiao.shop.example/m/instalmentauthorization", com.ch999.finance.view.CapitalManageActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("allinCheck", com.ch999.finance.activity.AllinCheckActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The one-element array {"flag"} marks flag for int typing on this route only.
        extraTypes.setIntExtra("flag".split(","));
        Routers.map("https://baitiao.shop.example/m/verify", com.ch999.finance.activity.VerifyInitialInfoActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("flag".split(","));
        // This route types flag as int and isBaitiao as boolean. Each split yields a single name,
        // because neither string contains a comma.
        extraTypes.setBooleanExtra("isBaitiao".split(","));
        Routers.map("https://baitiao.shop.example/m/paypassword", com.ch999.finance.activity.PayPasswordActivity.class, null, extraTypes);
    }
}
