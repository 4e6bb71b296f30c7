package com.ch999.msgcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;
import com.ch999.msgcenter.Model.Bean.MsgCenterEntity;
import com.ch999.msgcenter.Tools.MsgCenterRealmOperation;
import com.ch999.msgcenter.View.CustomerMsgListActivity;
import com.ch999.msgcenter.View.MsgListActivity;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message center: kinds with unread counts, a kind's list (read once shown), service conversations. */
@RunWith(AppRunner.class)
public class MsgCenterTest {

    @Before
    public void signIn() {
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("userid", "1001");
    }

    @Test
    public void kindsShowUnreadCountsAndReadingAKindClearsItsCount() throws Exception {
        Activity center = link("MessageCenter");
        List<String> texts = Screens.texts(center);
        assertTrue(texts.containsAll(java.util.Arrays.asList("通知消息", "系统消息", "在线客服", "订单消息")));
        assertEquals("2", badge(center, 0));
        // the kinds are kept in the Realm for the next start
        List<MsgCenterEntity> kept = MsgCenterRealmOperation.getInstance().getMsgCenterLister("1001");
        assertEquals(4, kept.size());
        assertEquals("通知消息", kept.get(0).getTitle());

        Activity list = open(center, 0);
        assertTrue(list instanceof MsgListActivity);
        texts = Screens.texts(list);
        assertTrue(texts.contains("以旧换新补贴"));
        assertTrue(texts.contains("会员日来啦"));
        assertTrue(texts.contains("活动已结束"));

        center = link("MessageCenter");
        assertEquals(null, badge(center, 0));
        assertEquals("1", badge(center, 1));
    }

    @Test
    public void otherKindsListTheirOwnMessages() throws Exception {
        Activity list = open(link("MessageCenter"), 1);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.contains("账号安全提醒"));
        assertTrue(texts.contains("积分到账"));
        assertFalse(texts.contains("会员日来啦"));
    }

    @Test
    public void serviceConversationsListAndCloseOnLongPress() throws Exception {
        Activity chats = open(link("MessageCenter"), 2);
        assertTrue(chats instanceof CustomerMsgListActivity);
        List<String> texts = Screens.texts(chats);
        assertTrue(texts.contains("在线客服"));
        assertTrue(texts.contains("王师傅"));
        assertTrue(texts.contains("[2]"));
        assertTrue(texts.contains("忙碌"));

        // the shop's own queue comes first; a long press on another offers to close it
        RecyclerView rows = (RecyclerView) Screens.find(chats, "swipe_target");
        rows.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Screens.pump(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list is loaded again once the stand-in has closed the conversation
        Screens.until(() -> !Screens.texts(chats).contains("王师傅"));
        List<CustomMsgEntity> left = MsgCenterRealmOperation.getInstance().getAllServiceConversation(1001);
        assertEquals(2, left.size());
        assertEquals(1, left.get(0).getQueueID());
        assertFalse(Screens.texts(chats).contains("王师傅"));
    }

    @Test
    public void signedOutLoadsNothing() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        Activity center = link("MessageCenter");
        assertEquals(0, ((RecyclerView) Screens.find(center, "swipe_target")).getAdapter().getItemCount());
    }

    @Test
    public void signedOutShowsNoLoadingDialog() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        Activity center = link("MessageCenter");
        // the screen alone, no progress dialog left over it
        assertEquals(1, Screens.windows(center).size());
    }

    /** Clicks the row and returns the screen it opened. */
    static Activity open(Activity screen, int row) throws Exception {
        RecyclerView rows = (RecyclerView) Screens.find(screen, "swipe_target");
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return Screens.next();
    }

    /** The unread badge of the row, null when hidden. */
    static String badge(Activity center, int row) {
        RecyclerView rows = (RecyclerView) Screens.find(center, "swipe_target");
        TextView hint = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_hint);
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
    }

    /** Opens the link as the app's own links do and returns the screen it started. */
    static Activity link(String route) throws Exception {
        com.gardevex.mylib.Tools.ACRouters.open(RuntimeEnvironment.getApplication(), route);
        return Screens.next();
    }
}
