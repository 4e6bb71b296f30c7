package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers four route keys for the detect module. Each is a plain name mapped to one activity,
 * with its own ExtraTypes carrying a null transfer map and no typed extras.
 */
public final class RouterMapping_detect {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("revaluation", com.ch999.detect.View.activity.MainActivityApp.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("newDetect", com.ch999.detect.View.activity.NewDetectActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("screenView", com.ch999.detect.View.activity.ScreenActivityApp.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("ontouch", com.ch999.detect.View.activity.OnTouchActivty.class, null, extraTypes);
    }
}
