package ch999.app.UI.Presenter;

import android.content.Context;

import ch999.app.UI.Model.Bean.StoreBean;
import ch999.app.UI.Model.StoreHotProductBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseView;
import com.ch999.util.RequestUtil;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.TextHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 本地服务：位置附近的门店，附近没有门店时给出本地热销商品
 */
public class LocalServicePresenter {
    private static final String URL = "https://m.shop.example/web/api/stores/nearby/v1";
    private Context mContext;
    private BaseView mView;

    public LocalServicePresenter(Context context, BaseView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 成功时回调 {near_store_list: List<StoreBean>, rank_product_list: List<StoreHotProductBean>}
     */
    public void getShopOrGoods(double lat, double lng) {
        RequestParams params = RequestUtil.initHeader(mContext);
        params.put("lat", lat);
        params.put("lng", lng);
        MyHttp.get(URL, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                try {
                    JSONObject object = JSON.parseObject(response);
                    if (object.getIntValue("code") != 0) {
                        mView.onFail(object.getString("userMsg"));
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    HashMap<String, List> map = new HashMap<>();
                    map.put("near_store_list", JSON.parseArray(data.getString("near_store_list"), StoreBean.class));
                    map.put("rank_product_list", JSON.parseArray(data.getString("rank_product_list"), StoreHotProductBean.class));
                    mView.onSucc(map);
                } catch (Exception e) {
                    mView.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mView.onFail(error.getMessage());
            }
        });
    }
}
