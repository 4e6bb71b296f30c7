package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the single key MessageCenter for MessageCenterActivity, with a fresh ExtraTypes whose
 * transfer map is null.
 */
public final class RouterMapping_msgcenter {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("MessageCenter", com.ch999.msgcenter.View.MessageCenterActivity.class, null, extraTypes);
    }
}
