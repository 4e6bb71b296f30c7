package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers three news routes: the article detail URL and the NewsVideo and NewsPic keys. Each
 * route declares id as an int extra on its own ExtraTypes.
 */
public final class RouterMapping_news {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("id".split(","));
        // :id in the template matches the int-typed name, so a path such as article/7 yields id 7.
        Routers.map("https://m.shop.example/article/:id", com.ch999.news.View.NewsDetailActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("id".split(","));
        Routers.map("NewsVideo", com.ch999.news.View.NewsLookAndReply.class, null, extraTypes);


        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        extraTypes.setIntExtra("id".split(","));
        Routers.map("NewsPic", com.ch999.news.View.PicPageActivity.class, null, extraTypes);
    }
}
