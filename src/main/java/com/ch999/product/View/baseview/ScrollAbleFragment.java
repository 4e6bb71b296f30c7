package com.ch999.product.View.baseview;

import com.ch999.baseres.BaseFragment;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * A page of the detail tabs: the ScrollableLayout scrolls its getScrollableView once the header is
 * out of sight.
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
