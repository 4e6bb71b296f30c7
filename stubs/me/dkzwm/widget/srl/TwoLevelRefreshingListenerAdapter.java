// Stands in for SmoothRefreshLayout's TwoLevelRefreshingListenerAdapter (me.dkzwm.widget.srl): what
// a TwoLevelSmoothRefreshLayout tells about its refreshes; override what is needed.
package me.dkzwm.widget.srl;

public class TwoLevelRefreshingListenerAdapter {
    /** The header was pulled past the second-level ratio and let go. */
    public void onTwoLevelRefreshBegin() {
    }

    /** isRefresh: true for a refresh (pull down); the layout offers no load-more. */
    public void onRefreshBegin(boolean isRefresh) {
    }

    public void onRefreshComplete(boolean isSuccessful) {
    }
}
