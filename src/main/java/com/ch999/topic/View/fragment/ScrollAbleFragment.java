package com.ch999.topic.View.fragment;

import com.ch999.baseres.BaseFragment;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * 可作为 ScrollableLayout 滚动容器的 Fragment 基类
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
