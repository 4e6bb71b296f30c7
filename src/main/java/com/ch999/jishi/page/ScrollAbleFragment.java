/*
 * Abstract base fragment that can serve as a scrollable container.
 */
package com.ch999.jishi.page;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
