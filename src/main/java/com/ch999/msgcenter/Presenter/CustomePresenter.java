/*
 * Shows the after-sales service conversation list by first displaying what Realm already holds for
 * the user, then requesting the server list and showing the Realm data again. Every list passed to
 * showCustomList comes from MsgCenterRealmOperation.getAllServiceConversation. Closing a queue
 * flips that queue's delete flag in Realm and then runs the whole load again.
 */
package com.ch999.msgcenter.Presenter;

import android.content.Context;

import com.ch999.msgcenter.Model.Interface.CustomeCententContacts;
import com.ch999.msgcenter.Model.Request.CustomerMsgListMode;
import com.ch999.msgcenter.Tools.MsgCenterRealmOperation;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.iface.DataResponse;

public class CustomePresenter implements CustomeCententContacts.presenter {

    CustomeCententContacts.View mView;
    Context mContext;
    private final CustomerMsgListMode mCustomerMsgListMode;
    private String mUserId;

    public CustomePresenter(Context mContext, CustomeCententContacts.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        mCustomerMsgListMode = new CustomerMsgListMode(mContext);
    }

    @Override
    public void loadMessage() {
        // The user id must be a numeric string, or Integer.valueOf throws NumberFormatException.
        // It is kept in a field so the success callback can repeat the same query.
        mUserId = BaseInfo.getInstance(mContext).getInfo().getUserId();
        mView.showCustomList(MsgCenterRealmOperation.getInstance().getAllServiceConversation(Integer.valueOf(mUserId)));

        mCustomerMsgListMode.GetOrderServiceChatList(new DataResponse() {
            @Override
            public void onSucc(Object object) {
                mView.hideLoding();
                // The callback ignores the returned object and re-reads the same Realm query, so
                // the refreshed list comes from local storage.
                mView.showCustomList(MsgCenterRealmOperation.getInstance().getAllServiceConversation(Integer.valueOf(mUserId)));
            }

            @Override
            public void onFail(String error) {
                mView.hideLoding();
            }
        });
    }

    @Override
    public void closeQueue(String quereid, boolean isClose) {
        MsgCenterRealmOperation.getInstance().closeServiceMsgcenter(Integer.valueOf(quereid), isClose);
        // Reloading makes the hidden or restored queue appear in the list, and it also repeats the
        // network request.
        loadMessage();
    }
}
