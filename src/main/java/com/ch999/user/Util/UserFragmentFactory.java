/*
 * Holds the tags for the member center, settings, sub-center and feedback fragments, each taken
 * from its fragment's simple class name.
 */
package com.ch999.user.Util;

import com.ch999.user.View.UserCenterFragment;
import com.ch999.user.View.UserCenterSubFragment;
import com.ch999.user.View.UserSettingFragment;
import com.ch999.user.View.UserSuggestFragment;

public class UserFragmentFactory {

    //会员中心的fragment的tag
    public static String UserCenter = UserCenterFragment.class.getSimpleName();

    //设置中心的fragment的tag
    public static String Setting = UserSettingFragment.class.getSimpleName();

    //子级会员中心的fragment的tag
    public static String UserCenterSub = UserCenterSubFragment.class.getSimpleName();


    //提交反馈的fragment的tag
    public static String Feedback = UserSuggestFragment.class.getSimpleName();

}
