package com.ch999.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.news.Model.NewsPrizeInfo;
import com.ch999.news.Model.PrizeData;
import com.ch999.news.View.NewsActivity;
import com.ch999.news.View.NewsDetailActivity;
import com.ch999.news.View.PreViewActivity;
import com.ch999.news.View.ReViewActivity;
import com.ch999.util.BaseInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the list by kind with paging, an article with its comments, replies and likes, pictures, video, preview. */
@RunWith(AppRunner.class)
public class NewsTest {

    @Before
    public void signIn() {
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("userid", "1001");
    }

    @Test
    public void listByKindWithPaging() throws Exception {
        NewsActivity news = (NewsActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
        assertTrue(Screens.texts(news).containsAll(java.util.Arrays.asList("推荐", "快讯", "评测", "活动")));
        // every kind: the carousel of its top news, then the first page (5), each page asking the stand-in on its own
        Screens.until(() -> java.util.stream.IntStream.of(0, 1, 2)
                .allMatch(cid -> page(news, cid).findViewById(R.id.loading).getVisibility() == android.view.View.GONE));
        assertEquals(1 + 5, rows(news, 0).getItemCount());
        assertEquals(1 + 3, rows(news, 1).getItemCount());
        assertEquals(3, rows(news, 2).getItemCount());

        // the next page is added below the first, once the stand-in has answered
        SwipeToLoadLayout more = (SwipeToLoadLayout) page(news, 0).findViewById(R.id.swipe_load_layout);
        more.setLoadingMore(true);
        Screens.until(() -> !more.isLoadingMore());
        assertEquals(1 + 8, rows(news, 0).getItemCount());
        more.setLoadingMore(true);
        Screens.until(() -> !more.isLoadingMore());
        assertEquals("没有更多消息啦！", ShadowToast.getTextOfLatestToast());
        assertEquals(1 + 8, rows(news, 0).getItemCount());
    }

    @Test
    public void backOnTheListAfterMorePagesKeepsItAsItWas() throws Exception {
        org.robolectric.android.controller.ActivityController<NewsActivity> c = org.robolectric.Robolectric.buildActivity(
                NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup();
        NewsActivity news = c.get();
        Screens.pump(1500);
        Screens.until(() -> page(news, 0).findViewById(R.id.loading).getVisibility() == android.view.View.GONE);
        SwipeToLoadLayout more = (SwipeToLoadLayout) page(news, 0).findViewById(R.id.swipe_load_layout);
        more.setLoadingMore(true);
        Screens.until(() -> !more.isLoadingMore());
        assertEquals(1 + 8, rows(news, 0).getItemCount());
        // an article opened and closed again: the list comes back with no page added twice
        c.pause().stop().restart().start().resume();
        Screens.pump(1500);
        assertEquals(1 + 8, rows(news, 0).getItemCount());
    }

    @Test
    public void anArticleThatDidNotLoadTakesNoShareOrCommentTaps() throws Exception {
        Activity article = link("https://m.shop.example/article/999");
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) Screens.find(article, "toolbar")).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Activity pics = link("NewsPic?id=999");
        Screens.click(pics, "et_content");
        Screens.click(pics, "iv_download");
        Activity video = link("NewsVideo?id=999");
        Screens.click(video, "iv_share");
        Screens.click(video, "rl_hot");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The list page of the kind. */
    static android.view.View page(NewsActivity news, int cid) {
        for (android.support.v4.app.Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("cid") == cid) {
                return f.getView();
            }
        }
        throw new AssertionError("no page of kind " + cid);
    }

    static RecyclerView.Adapter rows(NewsActivity news, int cid) {
        return ((RecyclerView) page(news, cid).findViewById(R.id.swipe_target)).getAdapter();
    }

    @Test
    public void articleCommentsAreSentAndListedAndAnEmptyOneIsRefused() throws Exception {
        Activity article = link("https://m.shop.example/article/101");
        assertTrue(article instanceof NewsDetailActivity);
        List<String> texts = Screens.texts(article);
        assertTrue(texts.contains("远航 X3 Pro 今日开售，门店同步到货"));
        assertTrue(texts.contains("1532阅读"));
        assertTrue(texts.contains("已经到店摸过真机了，手感很好。"));
        assertTrue(texts.contains("小鹿 回复 远山：哪家店有现货？"));

        Screens.click(article, "tv_send");
        assertEquals("内容不能为空...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShopServer.table("newsComments").stream().filter(c -> ((com.alibaba.fastjson.JSONObject) c).getIntValue("newsid") == 101).count());

        send(article, "这台真不错");
        assertTrue(Screens.texts(article).contains("这台真不错"));
        // a reply to the newest comment (the one just sent) is listed under it
        Screens.click(article, "tv_replay");
        send(article, "同感");
        assertTrue(Screens.texts(article).contains("小禾 回复 小禾：同感"));
    }

    @Test
    public void aLikeCountsOnceAndIsKept() throws Exception {
        Activity article = link("https://m.shop.example/article/101");
        Screens.click(article, "ll_pirse");
        assertEquals("赞+1", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShopServer.find("newsComments", "id", 2).getIntValue("zan"));
        List<PrizeData> liked = NewsPrizeInfo.getInstance(article).findAll(PrizeData.class);
        assertEquals("2", liked.get(liked.size() - 1).getmPrizeId());
        assertFalse(Screens.find(article, "ll_pirse").isEnabled());

        // opened again, the liked comment cannot be liked twice
        article = link("https://m.shop.example/article/101");
        assertFalse(Screens.find(article, "ll_pirse").isEnabled());
    }

    @Test
    public void unknownArticleIsReported() throws Exception {
        link("https://m.shop.example/article/999");
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesPageThroughAndOpenTheirComments() throws Exception {
        Activity pics = link("NewsPic?id=104");
        assertTrue(Screens.texts(pics).contains("1/3  星空黑，磨砂背板不留指纹"));
        ((ViewPager) Screens.find(pics, "viewpage")).setCurrentItem(1);
        assertTrue(Screens.texts(pics).contains("2/3  晨雾白，边框为亮面金属"));

        Screens.click(pics, "et_content");
        Activity reviews = Screens.next();
        assertTrue(reviews instanceof ReViewActivity);
        assertTrue(Screens.texts(reviews).contains("湖光蓝最好看。"));
        Screens.click(reviews, "tv_send");
        assertEquals("内容不能为空...", ShadowToast.getTextOfLatestToast());
        send(reviews, "黑色更耐看");
        assertTrue(Screens.texts(reviews).contains("黑色更耐看"));
        assertTrue(Screens.texts(reviews).contains("总评 760"));
    }

    @Test
    public void videoIsSetUpWithItsArticle() throws Exception {
        Activity video = link("NewsVideo?id=105");
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) Screens.find(video, "jcvideo");
        assertEquals("https://video.shop.example/news/105.mp4", player.url);
        assertTrue(Screens.texts(video).contains("NFC 刷公交、血氧检测、十四天续航，一段视频讲清楚。"));
        send(video, "学到了");
        assertEquals(1, ((ListView) Screens.find(video, "Evaluate_Listview")).getAdapter().getCount());
    }

    @Test
    public void anArticlePictureOpensThePreview() throws Exception {
        Activity article = link("https://m.shop.example/article/102");
        WebView web = (WebView) Screens.find(article, "webview");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "pririlix://jsBridge:0/photoAlbum?current=https://img.shop.example/b.jpg&list=https://img.shop.example/a.jpg,https://img.shop.example/b.jpg");
        Activity preview = Screens.next();
        assertTrue(preview instanceof PreViewActivity);
        assertTrue(Screens.texts(preview).contains("2/2"));
        assertEquals(1, ((ViewPager) Screens.find(preview, "viewpager")).getCurrentItem());
    }

    /** Types the text and sends it. */
    static void send(Activity screen, String text) {
        ((EditText) Screens.find(screen, "et_content")).setText(text);
        Screens.click(screen, "tv_send");
    }

    /** Opens the link as the app's own links do and returns the screen it started. */
    static Activity link(String route) throws Exception {
        com.gardevex.mylib.Tools.ACRouters.open(RuntimeEnvironment.getApplication(), route);
        return Screens.next();
    }
}
