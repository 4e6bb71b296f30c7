// Stands in for the RouterInit class that ActivityRouter's annotation processor generates from the
// application's @Modules: it runs RouterMapping_<module>.map() for each module named there
// (PririlixApplication: @Modules). A module without a RouterMapping class ("home" declares no
// routes) is skipped.
package com.github.mzule.activityrouter.router;

final class RouterInit {
    private static final String[] MODULES = {"app", "cart", "contacts", "home", "jshi", "kuaichuan", "msgcenter",
            "news", "order", "payment", "product", "push", "topic", "user", "finance", "detect"};

    static void init() {
        for (String module : MODULES) {
            try {
                Class.forName(RouterInit.class.getPackage().getName() + ".RouterMapping_" + module)
                        .getMethod("map").invoke(null);
            } catch (ClassNotFoundException e) {
                // no routes in this module
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("RouterMapping_" + module, e);
            }
        }
    }
}
