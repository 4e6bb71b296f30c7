package com.ch999.jishi.page.MyScrolllayout.fragment.base;

import com.ch999.baseres.BaseFragment;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * 可作为ScrollableLayout滚动容器的Fragment基类
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

}
