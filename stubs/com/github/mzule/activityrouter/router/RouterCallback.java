// Stands in for ActivityRouter's RouterCallback: what Routers tells the application about each open.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {
    /** No route matches the uri. */
    void notFound(Context context, Uri uri);

    /** Called before a route opens; true means the callback handled the uri and nothing opens. */
    boolean beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    /** Opening the matched route failed. */
    void error(Context context, Uri uri, Throwable e);
}
