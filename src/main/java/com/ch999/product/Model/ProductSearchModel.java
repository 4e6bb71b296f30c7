/*
 * Serves the product search screen. It fetches hot and suggested search terms and the server-side
 * search record over HTTP, asks the server to clear that record, and keeps a local history of
 * search keys in a Realm table ordered by save time. Network results reach the caller through the
 * DataResponse passed in, from inside the request handlers. The local keys are also cached in
 * mHistoryList, which only getSearchHistoryFromDB(Context, DataResponse) fills.
 * saveSearchHistoryToDB reads that cache to spot a repeated key, so the list has to be loaded
 * before a save for a repeat to replace its older row.
 */
package com.ch999.product.Model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ch999.product.Contract.ProductSearchContract;
import com.ch999.product.Data.ImmediateSearchEntity;
import com.ch999.product.Data.ProductRealmOperation;
import com.ch999.product.Data.ProductSearchHistoryEntity;
import com.ch999.product.Data.SearchHostoryEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchModel implements ProductSearchContract.IProductSearchModel {

    /**
     * Parameter name under which requestSearchHistory sends its server action name.
     */
    private static final String PARAMS_KEY_ACT = "ACT";
    /**
     * Response key "data". It is the key handed to both ObjectHandler instances and the field
     * requestSearchHistory reads its history array from.
     */
    private static final String JSON_KEY_HOT_TAG = "data";

    /**
     * Search keys newest first, as last read from the Realm table. saveSearchHistoryToDB does not
     * add to it and deleteSearchHistoryFromDB does not clear it, so it matches the table only as
     * of the last load.
     */
    private ArrayList<String> mHistoryList = new ArrayList<>();

    /**
     * Requests hot and history search terms and passes the result object to dataResponse.onSucc; a
     * failure message is only logged.
     */
    @Override
    public void RequestHotSearchTag(Context context, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        String userId = BaseInfo.getInstance(context).getInfo().getUserId();

        // logged-in users send their local search history along
        if (!TextUtils.isEmpty(userId)){
            // The local keys go out as one comma-joined string with the newest first, so saving
            // "a" and then "b" sends "b,a".
            String searchHistoryFromDB = getSearchHistoryFromDB(context);
            params.put("history",searchHistoryFromDB);
        }
        if(!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization())){
            params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        }
        // The current time in milliseconds makes the query differ from call to call.
        params.put("t",System.currentTimeMillis());
        MyHttp.get("https://m.shop.example/web/api/search/hotAndHistorySearch/v1", params, new ObjectHandler<SearchHostoryEntity>(JSON_KEY_HOT_TAG) {
            @Override
            public void onSuccess(int i, SearchHostoryEntity s) {
                dataResponse.onSucc(s);
                Log.e("tag","onSuccess: s"+s.toString());
            }

            @Override
            public void onFailur(String s, Exception e) {
                Log.e("tag", "onFailur: " + s);
            }
        });
    }


    //删除搜索记录
    @Override
    public void requestClearSearchHistory(final Context context, final DataResponse dataResponse){
        RequestParams params = new RequestParams();
        params.put("t",System.currentTimeMillis());
        if(!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization())){
            params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        }

        MyHttp.post("https://m.shop.example/web/api/search/deleteHistory/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        dataResponse.onSucc(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Reads the current user's search record from the server and hands dataResponse a list of its
     * non-empty entries in server order.
     */
    @Override
    public void requestSearchHistory(Context context, final DataResponse dataResponse) {
        String url = "https://m.shop.example/app/2_0/ProductSearch.aspx";
        RequestParams params = new RequestParams();
        params.put(PARAMS_KEY_ACT,"GetSearchRecord");
        params.put("userid",BaseInfo.getInstance(context).getInfo().getUserId());
        // Here the timestamp is sent as text, while the other requests put it as a number.
        params.put("t",""+new Date().getTime());

        TextHandler getHistorySearch = new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray history = jsonObject.optJSONArray(JSON_KEY_HOT_TAG);
                    ArrayList<String> historyList = new ArrayList<String>();
                    int index = history.length();
                    // Each element becomes text via toString, so a numeric entry 5 becomes "5".
                    // Empty strings are dropped, so ["a","","b"] yields [a, b].
                    for (int j = 0; j < index; j++){
                        String s1 = history.get(j).toString();
                        if (!TextUtils.isEmpty(s1)){
                            historyList.add(s1);
                        }
                    }
                    dataResponse.onSucc(historyList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        };
        MyHttp.get(url,params,getHistorySearch);
    }

    /**
     * Sends the typed word with a count of 7 and passes the suggestion list from the handler to
     * dataResponse; context is not used.
     */
    @Override
    public void requestImmediateSearch(Context context,String searchWord, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("keyword",searchWord);
        params.put("count",7);
        ObjectHandler<ArrayList<ImmediateSearchEntity>> objectHandler = new ObjectHandler<ArrayList<ImmediateSearchEntity>>(JSON_KEY_HOT_TAG) {
            @Override
            public void onSuccess(int i, ArrayList<ImmediateSearchEntity> s) {
                dataResponse.onSucc(s);
            }

            @Override
            public void onFailur(String s, Exception e) {

            }
        };
        MyHttp.get("https://m.shop.example/web/api/search/recommendSearch/v1",params,objectHandler);
    }

    /**
     * Stores the key with the current time in milliseconds as text. Reads sort searchTime
     * descending, and strings of equal digit count sort the same as the numbers, so the latest
     * save comes first.
     */
    @Override
    public void saveSearchHistoryToDB(Context context, String key) {
        ProductSearchHistoryEntity productSearchHistoryEntity = new ProductSearchHistoryEntity();
        ProductRealmOperation realmOperation = ProductRealmOperation.getInstance();
        // drop the old entry so the key moves to the top
        if(mHistoryList.contains(key)){
            realmOperation.deleteSearchHistoryFromTable(key);
        }
        productSearchHistoryEntity.setSearchKey(key);
        productSearchHistoryEntity.setSearchTime(String.valueOf(new Date().getTime()));
        realmOperation.save(productSearchHistoryEntity);
    }


    /**
     * Loads every saved key newest first, replaces the mHistoryList cache with them and passes the
     * same list to dataResponse before returning.
     */
    @Override
    public void getSearchHistoryFromDB(Context context, final DataResponse dataResponse) {
        ProductRealmOperation realmOperation = ProductRealmOperation.getInstance();
        RealmResults<ProductSearchHistoryEntity> undeletedList = realmOperation.findAll(ProductSearchHistoryEntity.class, "searchTime", Sort.DESCENDING);
        ArrayList<String> historyList = new ArrayList<>();
        for (ProductSearchHistoryEntity productSearchHistoryEntity : undeletedList){
            historyList.add(productSearchHistoryEntity.getSearchKey());
        }

        BaseInfo.getInstance(context).getInfo();

        mHistoryList.clear();
        mHistoryList.addAll(historyList);

        dataResponse.onSucc(historyList);
    }

    /**
     * Builds the comma-joined form that RequestHotSearchTag sends. For example, keys x, y, z
     * stored newest first give "x,y,z", and an empty table gives an empty string.
     */
    public String getSearchHistoryFromDB(Context context) {
        ProductRealmOperation realmOperation = ProductRealmOperation.getInstance();
        RealmResults<ProductSearchHistoryEntity> undeletedList = realmOperation.findAll(ProductSearchHistoryEntity.class, "searchTime", Sort.DESCENDING);
        String historyList = "";
        int size = undeletedList.size();
        for (int i = 0; i < size; i++) {
            ProductSearchHistoryEntity obj = undeletedList.get(i);
            historyList += (obj.getSearchKey());
            // The comma follows every key but the last, so there is no trailing separator.
            if (i < size - 1) historyList += ",";
        }
        return historyList;
    }


    /**
     * Removes every row of the given Realm class; passing ProductSearchHistoryEntity.class empties
     * the local search history.
     */
    @Override
    public void deleteSearchHistoryFromDB(Context context, Class clazz) {
        ProductRealmOperation realmOperation = ProductRealmOperation.getInstance();
        realmOperation.clearTable(clazz);
    }
}
