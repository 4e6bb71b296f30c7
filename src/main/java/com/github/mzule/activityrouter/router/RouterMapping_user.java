package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the user module's routes: order lists, password change, battery health, user-center
 * sub pages, password recovery, account binding and login. Routes are grouped by target activity.
 * Each group builds a fresh ExtraTypes with a null transfer map and shares it across the group's
 * keys.
 */
public final class RouterMapping_user {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Seven URLs from several hosts and paths all open MyOrderActivity, including the legacy
        // aspx lists and the member order list pages. Each is a separate key.
        Routers.map("https://m.shop.example/user/orderlist.aspx", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);
        // The #orderall fragment is part of this key string as written.
        Routers.map("https://m.shop.example/user/index.aspx#orderall", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);
        Routers.map("https://zu.shop.example/orders", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/user/wxlist.aspx", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);
        Routers.map("https://huishou.shop.example/MHsOrderList/Index", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/member/order/list/mine", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/member/order/list/repair", com.ch999.user.View.MyOrderActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The ?m=password query is part of this key string as written.
        Routers.map("https://m.shop.example/user/editinfo.aspx?m=password", com.ch999.user.View.UpdatePwdActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("Battery", com.ch999.user.View.BatteryHealthActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Four member pages (order-sum, repair, info and contact) all open UserCenterSubActivity.
        // The target has to tell them apart by the key it was opened with.
        Routers.map("https://m.shop.example/member/order-sum", com.ch999.user.UserCenterSubActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/member/menu/repair", com.ch999.user.UserCenterSubActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/member/menu/info", com.ch999.user.UserCenterSubActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/member/menu/contact", com.ch999.user.UserCenterSubActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://m.shop.example/account/findpwd", com.ch999.user.LoginFindPwdActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://m.shop.example/member/menu/order", com.ch999.user.MyOrderAllListActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // An event page URL and the bindaccount URL both open AccountManagerActivity.
        Routers.map("https://m.shop.example/event/1363", com.ch999.user.AccountManagerActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/user/bindaccount", com.ch999.user.AccountManagerActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("m.shop.example/login", com.ch999.user.LoginActivity.class, null, extraTypes);
    }
}
