/*
 * Opens the right detail screen for a news item reached from a message. The constructor
 * immediately asks DetailPresenter to load the item with a '#' suffix, which makes the presenter
 * answer through onSuccMsgToNews. That callback stores the data and starts an activity chosen by
 * the item's type. The other IDetailView callbacks are left empty.
 */
package com.ch999.news.View;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ch999.news.Model.DetailData;
import com.ch999.news.Presenter.DetailPresenter;

/**
 * 消息跳转详情页面分发
 */
public class MsgToNewsFragment implements IDetailView{
    View inflateView;
    Context context;
    public MsgToNewsFragment(int msg_NewsId,Context context) {


      this.context=context;
        this.msg_NewsId = msg_NewsId;
        detailPresenter=new DetailPresenter(context,this);
        // Example: id 87 is sent as "87#", which the presenter turns back into "87" and loads as
        // page 1.
        detailPresenter.loadData(msg_NewsId+"#",1);
    }

    DetailPresenter detailPresenter;
    /**
     * Field initializers run before the constructor body, so the value set in the constructor is
     * not reset to 0 here.
     */
    int msg_NewsId=0;
    DetailData detailData=new DetailData();
    @Override
    public void onSucc(DetailData data) {

    }

    @Override
    public void setViewPager(int reviews, String getResult_str) {

    }

    @Override
    public void setReView(DetailData.ReviewsEntity reviews) {

    }

    @Override
    public void onSuccZan() {

    }

    @Override
    public void onSuccMsgToNews(DetailData data) {
      this.detailData = data;
        intentDetail(detailData.getType());

    }

    private void intentDetail(int type) {
        Intent intent;
        // Types 1 and 3 pass the id, a fixed author and the review count as readNum text. Type 2
        // passes only the id, and any other type opens nothing.
        switch (type) {
            case 1:

                intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("id", msg_NewsId);

                intent.putExtra("author", "示例作者");

                intent.putExtra("readNum", detailData.getReview() + "");
                context.startActivity(intent);

                break;
            case 2:
                intent = new Intent(context, PicPageActivity.class);
                intent.putExtra("id", msg_NewsId);
                  context.startActivity(intent);
                break;
            case 3:

                intent = new Intent(context, NewsLookAndReply.class);
                intent.putExtra("id", msg_NewsId);
                intent.putExtra("author", "示例作者");

                intent.putExtra("readNum", detailData.getReview() + "");
                context.startActivity(intent);
                break;
            default:


                break;
        }

    }
}
