package com.github.mzule.activityrouter.router;

/**
 * The contacts screen ("contacts": the address-book sync that the user center's lab opens).
 */
public final class RouterMapping_contacts {
    public final static void map() {
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("contacts", com.ch999.contacts.ContactsActivity.class, null, extraTypes);
    }
}
