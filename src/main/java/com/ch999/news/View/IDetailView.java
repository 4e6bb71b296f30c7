/*
 * Callbacks through which DetailPresenter hands its view loaded detail data, pager and review
 * setup, and post results.
 */
package com.ch999.news.View;

import com.ch999.news.Model.DetailData;

public interface IDetailView {

    void onSucc(DetailData data);

    void setViewPager(int reviews, String getResult_str);

    void setReView(DetailData.ReviewsEntity reviews);

    void onSuccZan();

    void onSuccMsgToNews(DetailData data);
}
