// Stands in for JPush's TagAliasCallback (cn.jpush.android.api; the SDK is not served): the answer
// to setting the push alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
