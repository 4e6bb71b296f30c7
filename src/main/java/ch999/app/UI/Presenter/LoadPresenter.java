package ch999.app.UI.Presenter;

import android.content.Context;

import ch999.app.UI.View.ILoadingView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.home.Model.bean.AreaIdData;
import com.ch999.util.BaseInfo;
import com.ch999.util.RequestUtil;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.utils.Gps;

/**
 * 启动页：当前城市的闪屏广告；定位后取所在地区
 */
public class LoadPresenter {
    private static final String SPLASH_URL = "https://m.shop.example/web/api/adv/splash/v1";
    private static final String LOCATION_URL = "https://m.shop.example/web/api/area/location/v1";
    private Context mContext;
    private ILoadingView mView;

    public LoadPresenter(Context context, ILoadingView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 有广告时 getAdv(图片地址, 链接)，没有或失败时 onFail
     */
    public void requestSplash() {
        RequestParams params = RequestUtil.initHeader(mContext);
        params.put("cityId", BaseInfo.getInstance(mContext).getInfo().getCityId());
        MyHttp.get(SPLASH_URL, params, new ObjectHandler<String>("data") {
            @Override
            public void onSuccess(int code, String data) {
                JSONObject ad = JSON.parseObject(data);
                mView.getAdv(ad.getString("imagePath"), ad.getString("link"));
            }

            @Override
            public void onFailur(String msg, Exception e) {
                mView.onFail(msg);
            }
        });
    }

    /**
     * 定位成功后取所在地区，回调 onSuccGetCityInfo(AreaIdData)；定位失败时不回调
     */
    public void GetCityInfo() {
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(Gps gps) {
                if (gps.getState() == -1) {
                    return;
                }
                RequestParams params = RequestUtil.initHeader(mContext);
                params.put("lat", gps.getWgLat());
                params.put("lng", gps.getWgLon());
                MyHttp.get(LOCATION_URL, params, new ObjectHandler<AreaIdData>("data") {
                    @Override
                    public void onSuccess(int code, AreaIdData data) {
                        mView.onSuccGetCityInfo(data);
                    }

                    @Override
                    public void onFailur(String msg, Exception e) {
                        Logs.Debug("location city:" + msg);
                    }
                });
            }

            @Override
            public void onLocatedFail(Throwable e) {
                Logs.Debug("location failed:" + e);
            }
        });
    }
}
