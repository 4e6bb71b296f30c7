// Stands in for ActivityRouter's SimpleRouterCallback: a RouterCallback that does nothing, to
// override in part.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public abstract class SimpleRouterCallback implements RouterCallback {
    @Override
    public boolean beforeOpen(Context context, Uri uri) {
        return false;
    }

    @Override
    public void notFound(Context context, Uri uri) {
    }

    @Override
    public void afterOpen(Context context, Uri uri) {
    }

    @Override
    public void error(Context context, Uri uri, Throwable e) {
        Log.w("Routers", "cannot open " + uri, e);
    }
}
