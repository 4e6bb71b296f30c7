package com.ch999.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.topic.View.fragment.BarrageActivity;
import com.ch999.topic.View.fragment.TopicActNextActivity;
import com.ch999.topic.View.fragment.TopicWriteComment;
import com.ch999.topic.utils.DanmuContainerView;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot topics (paging, comments posted and listed, likes) and the shop's activities. */
@RunWith(AppRunner.class)
public class TopicActivitiesTest {

    @Before
    public void signIn() {
        ShopServer.reset();
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.update("userid", "1001");
        info.update("authorization", "k1001-7d2f9c41");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
    }

    private static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    private static void more(Activity screen) {
        SwipeToLoadLayout more = (SwipeToLoadLayout) screen.findViewById(R.id.swipe_load_layout);
        more.setLoadingMore(true);
        // ended when the stand-in's page has come (or at once when there is none)
        Screens.until(() -> !more.isLoadingMore());
    }

    @Test
    public void hotTopicsArePaged() throws Exception {
        Activity topics = Screens.route(null, "https://m.shop.example/hottopic");
        assertTrue(Screens.texts(topics).contains("你的第一部手机是什么？"));
        assertTrue(Screens.texts(topics).contains("3人参与"));
        assertEquals(5, list(topics, R.id.swipe_target).getAdapter().getItemCount());
        more(topics);
        assertEquals(7, list(topics, R.id.swipe_target).getAdapter().getItemCount());
        more(topics);
        assertEquals("没有更多话题啦", ShadowToast.getTextOfLatestToast());
        assertEquals(7, list(topics, R.id.swipe_target).getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        Activity topics = Screens.route(null, "https://m.shop.example/hottopic");
        try {
            ShopServer.on("/web/api/topic/hot/list/v1", req -> "{\"code\":5000,\"userMsg\":\"网络繁忙\",\"data\":null}");
            more(topics);
            assertFalse(((SwipeToLoadLayout) topics.findViewById(R.id.swipe_load_layout)).isLoadingMore());
        } finally {
            server.TopicApi.register();
        }
        more(topics);
        assertEquals(7, list(topics, R.id.swipe_target).getAdapter().getItemCount());
    }

    private static Activity barrage(int row) throws Exception {
        Activity topics = Screens.route(null, "https://m.shop.example/hottopic");
        list(topics, R.id.swipe_target).findViewHolderForAdapterPosition(row).itemView.performClick();
        Screens.pump(500);
        return Screens.next();
    }

    @Test
    public void aCommentIsPostedAndListedAndAnEmptyOneRefused() throws Exception {
        Activity barrage = barrage(0);
        assertTrue(barrage instanceof BarrageActivity);
        List<String> texts = Screens.texts(barrage);
        assertTrue(texts.contains("你的第一部手机是什么？"));
        // the newest comment comes first
        assertTrue(texts.contains("爸爸淘汰下来的老机子"));
        // the comments fly over the topic's picture
        assertFalse(((DanmuContainerView) barrage.findViewById(R.id.bv_cooment)).spanList.isEmpty());

        Screens.click(barrage, "iv_write");
        TopicWriteComment write = (TopicWriteComment) Screens.next();
        write.onRigthClick();
        Screens.until(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertEquals(5, ShopServer.table("topicComments").size());

        ((EditText) write.findViewById(R.id.et_comment)).setText("我的第一部是翻盖机");
        write.onRigthClick();
        Screens.until(() -> write.isFinishing());
        assertTrue(write.isFinishing());
        assertEquals(6, ShopServer.table("topicComments").size());
        ShadowActivity.IntentForResult asked = shadowOf(barrage).getNextStartedActivityForResult();
        shadowOf(barrage).receiveResult(asked.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        Screens.pump(500);
        assertTrue(Screens.texts(barrage).contains("我的第一部是翻盖机"));
        // opened again, the comment is listed from the server, under the user's name
        texts = Screens.texts(barrage(0));
        assertTrue(texts.contains("我的第一部是翻盖机"));
        assertTrue(texts.contains("小禾"));
        // another topic lists its own comments only
        texts = Screens.texts(barrage(1));
        assertTrue(texts.contains("戴壳，摔过一次就怕了"));
        assertFalse(texts.contains("我的第一部是翻盖机"));
    }

    @Test
    public void aLikeIsCountedOnceAndTakenBack() throws Exception {
        Activity barrage = barrage(0);
        // the newest comment comes first, after the topic and the add-comment cell
        android.view.View row = list(barrage, R.id.barr_recycle).findViewHolderForAdapterPosition(2).itemView;
        android.widget.TextView count = (android.widget.TextView) row.findViewById(R.id.tv_praisecount);
        assertEquals("2", count.getText().toString());
        row.findViewById(R.id.iv_prise).performClick();
        Screens.until(() -> "3".contentEquals(count.getText()));
        assertEquals("3", count.getText().toString());
        assertEquals(3, ShopServer.find("topicComments", "id", 3).getIntValue("praisecount"));
        row.findViewById(R.id.iv_prise).performClick();
        Screens.until(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
        assertEquals(2, ShopServer.find("topicComments", "id", 3).getIntValue("praisecount"));
    }

    @Test
    public void aLikedCommentKeepsItsLikeWhenItsRowIsBoundAgain() throws Exception {
        RecyclerView comments = list(barrage(0), R.id.barr_recycle);
        android.widget.TextView count = (android.widget.TextView) comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_praisecount);
        comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_prise).performClick();
        Screens.until(() -> "3".contentEquals(count.getText()));
        // scrolled off the screen and back, the row is bound again from its comment
        comments.getAdapter().notifyItemChanged(2);
        Screens.pump(500);
        android.view.View row = comments.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("3", ((android.widget.TextView) row.findViewById(R.id.tv_praisecount)).getText().toString());
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.iv_prise)).isChecked());
    }

    @Test
    public void aTappedFlyingCommentTakesTheMarkedStyle() throws Exception {
        DanmuContainerView danmu = (DanmuContainerView) barrage(0).findViewById(R.id.bv_cooment);
        Screens.until(() -> danmu.spanList.size() > 1);
        android.widget.TextView first = (android.widget.TextView) danmu.spanList.get(0).findViewById(R.id.tv_comment);
        assertEquals(android.graphics.Color.WHITE, first.getCurrentTextColor());
        danmu.spanList.get(0).performClick();
        assertEquals(android.graphics.Color.rgb(239, 91, 136), first.getCurrentTextColor());
    }

    @Test
    public void aTopicThatFailsToLoadSaysWhyAndLeavesNoProgressDialog() throws Exception {
        // the topic was taken down
        Activity barrage = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BarrageActivity.class).putExtra("ID", "99"));
        Screens.until(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("话题不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.windows(barrage).size());
    }

    @Test
    public void theShopsActivitiesListTheirSectionsAndProducts() throws Exception {
        Activity top = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TopActivity.class));
        Screens.click(top, "btn_pririlix");
        Screens.until(() -> Screens.texts(top).contains("旗舰新品"));
        List<String> texts = Screens.texts(top);
        assertTrue(texts.contains("手机专场"));
        assertTrue(texts.contains("智能穿戴"));
        assertTrue(texts.contains("旗舰新品"));
        RecyclerView page = list(top, R.id.swipe_target);
        assertEquals(2 + 4, page.getAdapter().getItemCount());
        more(top);
        assertEquals(2 + 8, page.getAdapter().getItemCount());

        // a section opens with its products, sorted by price
        page.scrollToPosition(0);
        Screens.pump(200);
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic).performClick();
        TopicActNextActivity section = (TopicActNextActivity) Screens.next();
        assertTrue(Screens.texts(section).contains("旗舰新品"));
        ((android.widget.Spinner) section.findViewById(R.id.spinner)).setSelection(2);
        Screens.pump(500);
        RecyclerView products = list(section, R.id.act_next_recycle);
        assertTrue(TopicStoresTest.hasText(products.findViewHolderForAdapterPosition(0).itemView, "¥2999"));
        assertTrue(TopicStoresTest.hasText(products.findViewHolderForAdapterPosition(2).itemView, "¥4599"));
    }
}
