/*
 * Groups the callback interfaces that user-center views implement, so request code can report
 * results back to them.
 */
package com.ch999.user.Request;

import com.ch999.baseres.BaseView;

public class UserConnector {

    public interface centerPort extends BaseView {
        void showUserInfo(Object object);
        void askFailure(String msg);
        void isPayPwdSucc(Object body);
    }

    /**
     * Redeclares BaseView's onFail and onSucc and adds a separate callback for version data.
     */
    public interface centerSetting extends BaseView {
     @Override
     void onFail(String msg);
     @Override
     void onSucc(Object object);
     void showVersionData(Object object);
    }
    /**
     * 上传头像接口
     */
    public interface imgPort{
        void postUplodImageSuccess(Object object);
        void failure(String msg);
        void showIsBangding(Object object,int c);
    }

}
