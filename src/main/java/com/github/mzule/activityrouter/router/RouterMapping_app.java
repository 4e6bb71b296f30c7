package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the app module's route keys with Routers, each mapped to an activity class or to
 * LoadFragment. Routes are grouped by target. Each group gets a fresh ExtraTypes whose transfer
 * map is null, and every key in the group is mapped with that same ExtraTypes object. Nothing is
 * registered until map() runs.
 */
public final class RouterMapping_app {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("City", ch999.app.UI.View.CityActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Three keys open MainActivity with identical extra settings: an https URL, the bare name
        // main, and a custom-scheme URL.
        Routers.map("https://m.shop.example", ch999.app.UI.View.MainActivity.class, null, extraTypes);
        Routers.map("main", ch999.app.UI.View.MainActivity.class, null, extraTypes);
        Routers.map("pririlix://m.shop.example", ch999.app.UI.View.MainActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Four different page URLs all resolve to LoadFragment, so the target has to tell them
        // apart by the key it was opened with.
        Routers.map("https://m.shop.example/store", ch999.app.UI.View.LoadFragment.class, null, extraTypes);
        Routers.map("https://m.shop.example/hottopic", ch999.app.UI.View.LoadFragment.class, null, extraTypes);
        Routers.map("https://m.shop.example/operator/Recharge", ch999.app.UI.View.LoadFragment.class, null, extraTypes);
        Routers.map("https://m.shop.example/user/guestComments.aspx", ch999.app.UI.View.LoadFragment.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("Extras", ch999.app.UI.View.ExtrasActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("NewWebView", ch999.app.UI.View.NewWebView.class, null, extraTypes);
    }
}
