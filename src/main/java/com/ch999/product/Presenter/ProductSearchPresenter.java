/*
 * Drives the product search screen: it loads hot search tags and search history, saves and clears
 * history, and fetches live suggestions for a typed word, binding each result to the view. History
 * comes from one of two places: for a signed-in user it arrives in the same server reply as the
 * hot tags, otherwise it is read from the local database. Clearing history on the server triggers
 * subscribe again, so both lists are refreshed. Request failures are ignored, leaving the view as
 * it was.
 */
package com.ch999.product.Presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.product.Contract.ProductSearchContract;
import com.ch999.product.Data.ImmediateSearchEntity;
import com.ch999.product.Data.SearchHostoryEntity;
import com.ch999.product.Model.ProductSearchModel;
import com.ch999.product.View.activity.ProductSearchActivity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class ProductSearchPresenter implements ProductSearchContract.IProductSearchPresenter {

    private ProductSearchContract.IProductSearchView mView;
    private ProductSearchContract.IProductSearchModel mModel;
    private Context mContext;

    /**
     * Registers itself with the view during construction, so the view can call back into this
     * presenter right away.
     */
    public ProductSearchPresenter(ProductSearchActivity view, ProductSearchModel model, Context context){
        mView = view;
        mModel = model;
        mView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void subscribe() {
        mModel.RequestHotSearchTag(mContext, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                // The model must deliver a SearchHostoryEntity here; any other type fails the
                // cast.
                SearchHostoryEntity searchHostoryEntity = (SearchHostoryEntity) respone;
                ArrayList<String> dataTag = searchHostoryEntity.getHotSearch();
                mView.bindHotTagData(dataTag);
                // An empty user id means nobody is signed in, so history is loaded from the local
                // database instead of from the server reply.
                if (TextUtils.isEmpty(BaseInfo.getInstance(mContext).getInfo().getUserId())) {
                    getSearchHistory(mContext);
                } else {
                    ArrayList<String> dataRecord = searchHostoryEntity.getHistory();
                    mView.bindSearchHistoryData(dataRecord);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getSearchHistory(Context context) {
        mModel.getSearchHistoryFromDB(context, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                mView.bindSearchHistoryData((ArrayList<String>)respone);
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    @Override
    public void clearSearchHistory(Context context,Class clazz) {
        // Only local records are deleted; deleteSearchHistoryFromServer handles the server copy.
        mModel.deleteSearchHistoryFromDB(context,clazz);
    }

    @Override
    public void saveSearchHistory(Context context, String history) {

        mModel.saveSearchHistoryToDB(context,history);

    }

    @Override
    public void getImmediateSearch(Context context, String searchWord) {
        mModel.requestImmediateSearch(context, searchWord, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                // Unchecked cast: the model must supply a list of ImmediateSearchEntity.
                mView.bindImmediateSearchResult((ArrayList<ImmediateSearchEntity>) respone);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void deleteSearchHistoryFromServer(Context context) {
        mModel.requestClearSearchHistory(context, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                // Reloads hot tags and history so the view shows the emptied list.
                subscribe();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void getSearchHistoryFromServer(Context context) {
        mModel.requestSearchHistory(context, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                mView.bindSearchHistoryData((ArrayList<String>) respone);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
