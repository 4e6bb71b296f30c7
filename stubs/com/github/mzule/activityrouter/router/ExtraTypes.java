// Stands in for ActivityRouter's ExtraTypes: how a route's parameters become intent extras
// (which are ints or booleans, and which parameter names are put under another extra name).
package com.github.mzule.activityrouter.router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExtraTypes {
    private Map<String, String> transfer;
    private final Set<String> intExtras = new HashSet<>();
    private final Set<String> booleanExtras = new HashSet<>();

    /** Parameter name -> extra name; null keeps every name. */
    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] names) {
        intExtras.addAll(Arrays.asList(names));
    }

    public void setBooleanExtra(String[] names) {
        booleanExtras.addAll(Arrays.asList(names));
    }

    String extraName(String param) {
        String name = transfer == null ? null : transfer.get(param);
        return name == null ? param : name;
    }

    boolean isInt(String param) {
        return intExtras.contains(param);
    }

    boolean isBoolean(String param) {
        return booleanExtras.contains(param);
    }
}
