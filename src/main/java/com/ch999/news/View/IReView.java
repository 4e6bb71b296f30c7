/*
 * Callbacks for ReViewPresenter's loaded detail and successful posts.
 */
package com.ch999.news.View;

import com.ch999.news.Model.DetailData;

public interface IReView {

    void onSucc(DetailData data);

    void onSuccMore(DetailData data);

    void onSuccZan();
}
