package com.ch999.View.photoView;

/**
 * 宿主 Activity 记录当前显示的大图 Fragment，返回键时先关闭它
 */
public interface BackHandledInterface {
    void setSelectedFragment(BigViweFragment fragment);

    void dismssSelectedFragment(BigViweFragment fragment);
}
