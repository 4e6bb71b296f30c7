/*
 * Callbacks giving a city's advertisement image path with city JSON, and fetched city info.
 */
package ch999.app.UI.View;

import com.ch999.baseres.BaseView;

public interface ILoadingView extends BaseView{
    //获取城市的相应广告图片
    void getAdv(String path,String cityjson);

    //获取城市回调
    void onSuccGetCityInfo(Object object);

}
