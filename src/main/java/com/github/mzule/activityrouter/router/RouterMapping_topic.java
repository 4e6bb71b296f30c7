package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the topic module's routes: scanning, city list, map display, parking guidance and the
 * store detail page. Each gets a fresh ExtraTypes with a null transfer map and no typed extras.
 */
public final class RouterMapping_topic {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("ZXingScan", com.ch999.topic.View.fragment.ZxingScanActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("AllCity", com.ch999.topic.View.fragment.AllCityActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("mapShow", com.ch999.topic.View.fragment.MapShowActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("parkGuidance", com.ch999.topic.ParkingGuidanceActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The store detail URL is the only web-page key in this module. The other four are plain
        // names.
        Routers.map("https://m.shop.example/store/shopdetail.aspx", com.ch999.topic.ShopPositionIntroduceActivity.class, null, extraTypes);
    }
}
