package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the single key payment for PayMentActivity, using an ExtraTypes whose transfer map is
 * null.
 */
public final class RouterMapping_payment {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("payment", com.ch999.payment.PayMentActivity.class, null, extraTypes);
    }
}
