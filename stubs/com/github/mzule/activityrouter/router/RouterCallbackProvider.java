// Stands in for ActivityRouter's RouterCallbackProvider: an Application implementing it supplies
// the RouterCallback that Routers uses.
package com.github.mzule.activityrouter.router;

public interface RouterCallbackProvider {
    RouterCallback provideRouterCallback();
}
