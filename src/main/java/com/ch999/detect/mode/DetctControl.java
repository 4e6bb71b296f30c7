/*
 * Static wrappers around MyHttp calls to the recycle backend, with results sent to DataResponse
 * callbacks. Most replies are JSON whose "stats" field is 1 on success, while the basket call
 * checks "code" 0 instead. getPhoneData caches the model data, pid and bjgz in SharePrefUtil, and
 * saveAttr later reads pid and bjgz back from that cache. A successful getPhoneData is therefore
 * what supplies those two values to saveAttr. Every SharePrefUtil access is preceded by
 * getInstance(mContext).
 */
package com.ch999.detect.mode;

import android.content.Context;

import com.ch999.detect.constant.SpType;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.mode.bean.RecoverBasketEntity;
import com.ch999.detect.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetctControl {
    /**
     * Joined with JI_XING, GOODS or SAVEATTR to form an endpoint. GetNewRecoverBasket is a full
     * URL and is used alone.
     */
    public static String BASE_URL="https://recycle.example/app/";
    public static String JI_XING="getParms";
    public static String GOODS="getallgoods";
    public static String GetNewRecoverBasket="https://recycle.example/ajaxhandler/GetNewRecoverBasket";
    public static String SAVEATTR="saveAttr";
    public static String TAG="DetctControl";

    /**
     * Sends jixing along with the cached brand id and pid. The "t" parameter is the current time
     * in milliseconds, so each request URL differs.
     */
    public static void getPhoneData(final Context mContext, String jixing, final JiXinDataResponse dr){
        RequestParams params=new RequestParams();
        params.put("jixing",jixing);
        SharePrefUtil.getInstance(mContext);
        params.put("bname", SharePrefUtil.getString(SpType.KEY_BAND_ID));
        SharePrefUtil.getInstance(mContext);
        params.put("pid", SharePrefUtil.getString(SpType.KEY_PHONE_PID));
        params.put("t",System.currentTimeMillis());
        MyHttp.get(BASE_URL + JI_XING, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                try {
                    // A null body counts as empty rather than as a failure.
                    if(response==null){
                        dr.onEmpty();
                        return;
                    }
                    JSONObject jsonObject=new JSONObject(response);
                    int stats= jsonObject.getInt("stats");
                    // The callback runs before caching. The cache then resets the stored position
                    // to -1 and stores the raw data, with pid and bjgz kept as their string forms.
                    if(stats==1){
                        String data=jsonObject.getString("data");
                        Gson gson=new Gson();
                        GoodsBjgz goodsBjgz= gson.fromJson(data,GoodsBjgz.class);
                        dr.onSucc(goodsBjgz);
                        SharePrefUtil.getInstance(mContext);
                        SharePrefUtil.putInt(SpType.KEY_POSATION,-1);
                        //保存手机model
                        SharePrefUtil.getInstance(mContext);
                        SharePrefUtil.putString(SpType.KEY_PHONE_DATA, data);
                        SharePrefUtil.getInstance(mContext);
                        SharePrefUtil.putString(SpType.KEY_PHONE_PID, goodsBjgz.getPid()+"");
                        //保存报价故障
                        SharePrefUtil.getInstance(mContext);
                        SharePrefUtil.putString(SpType.KEY_BJGZ, goodsBjgz.getBjgz()+"");

                    }else if(stats==0){
                        dr.onEmpty();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }
    /**
     * Requests the goods list with isIos=0. On stats 1 it passes the whole raw response, not just
     * "data", and caches it under KEY_PHONE_GOOGS.
     */
    public static void geTallGoods(final Context mContext, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.put("isIos",0);
         MyHttp.get(BASE_URL + GOODS, params, new TextHandler() {
             @Override
             public void onSuccess(int header, String response) {
                 try {

                     JSONObject jsonObject=new JSONObject(response);
                     int stats= jsonObject.getInt("stats");
                     if(stats==1){
                         dr.onSucc(response);
                         SharePrefUtil.getInstance(mContext);
                         SharePrefUtil.putString(SpType.KEY_PHONE_GOOGS, response);
                     }else{
                         dr.onFail("获取失败");
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onFailure(Throwable error) {
                 dr.onFail("获取失败");
             }
         });
     }
     /**
      * pid and bjgz come from the cache written by getPhoneData. isAPP is sent as "2" when true
      * and "1" when false. A failure reply passes the server's "msg" text to onFail.
      */
     public static void saveAttr(Context mContext, String attrString, String imie, boolean isAPP, String iszy, final DataResponse dr){
        RequestParams params=new RequestParams();
        SharePrefUtil.getInstance(mContext);
        params.put("pid",SharePrefUtil.getString(SpType.KEY_PHONE_PID));
        SharePrefUtil.getInstance(mContext);
        params.put("bjgz",SharePrefUtil.getString(SpType.KEY_BJGZ));
        params.put("parms",attrString);
        params.put("imei",imie);
        params.put("isAPP",isAPP?"2":"1");
        params.put("iszy",iszy);
         MyHttp.post(BASE_URL + SAVEATTR, params, new TextHandler() {
             @Override
             public void onSuccess(int header, String response) {

                 try {
                     JSONObject jsonObject=new JSONObject(response);
                     int stats= jsonObject.getInt("stats");
                     if(stats==1){
                         String data=jsonObject.getString("data");
                         dr.onSucc(data);
                     }else{
                         dr.onFail(jsonObject.getString("msg"));
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();

                 }
             }

             @Override
             public void onFailure(Throwable error) {
                 dr.onFail("获取失败");
             }
         });
     }

    /**
     * 报价单回收篮
     * @param mContext
     * @param productName
     * @param dr
     */
    public static void GetNewRecoverBasket(Context mContext,String productName,final DataResponse dr){
        // Queries the basket by product name. Unlike the other calls, success here is code 0.
        RequestParams params=new RequestParams();
        params.put("productName",productName);
        MyHttp.get(GetNewRecoverBasket, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int status= jsonObject.getInt("code");
                    if(status==0){
                        JSONArray data=jsonObject.getJSONArray("data");
                        // Each array element is turned back into a JSON string and parsed on its
                        // own. An empty array makes no callback at all.
                        if(data!=null&&data.length()>0){
                            ArrayList<RecoverBasketEntity> recoverBasketEntities=new ArrayList<>();
                            for (int i=0;i<data.length();i++){
                                Object o=data.get(i).toString();
                                RecoverBasketEntity
                                        entity=new Gson().fromJson(o.toString(),RecoverBasketEntity.class);
                                recoverBasketEntities.add(entity);
                        }
                        dr.onSucc(recoverBasketEntities);

                        }

                    }else{
                        dr.onFail(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("获取失败");
            }
        });
    }


     /**
      * Adds onEmpty, which getPhoneData calls for a null body or for stats 0.
      */
     public interface JiXinDataResponse extends DataResponse{
        public void onEmpty();

    }
}
