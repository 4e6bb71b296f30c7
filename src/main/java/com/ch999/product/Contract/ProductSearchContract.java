/*
 * Declares the view, model and presenter interfaces for a product search screen. Search history is
 * kept in two places: the model saves, reads and clears it in a local database and also requests
 * and clears it on the server. The view gets results through separate bind methods: hot tags,
 * local history strings, keyword suggestions, and a history entity from the server. The presenter
 * mirrors these operations, taking a Context on every call.
 */
package com.ch999.product.Contract;

import android.content.Context;

import com.ch999.product.Common.PresenterCommon;
import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Data.ImmediateSearchEntity;
import com.ch999.product.Data.SearchHostoryEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public interface ProductSearchContract {

    interface IProductSearchView extends ViewCommon<IProductSearchPresenter>{
        void bindHotTagData(ArrayList<String> tagList);//加载热更多搜索标签数据
        void bindSearchHistoryData(ArrayList<String>  lishHistory); //加载最近历史搜索数据
        void bindImmediateSearchResult(ArrayList<ImmediateSearchEntity>  historyList); //加载即时搜索数据
        void bindHotTagDataSearchHistory(SearchHostoryEntity searchHostoryEntity); //加载最近搜索历史记录
    }

    interface IProductSearchModel{
        /**
         * Calls that read data return through a DataResponse callback; saveSearchHistoryToDB and
         * deleteSearchHistoryFromDB take none.
         */
        void RequestHotSearchTag(Context context ,DataResponse callBack); //请求热门搜索标签
        void saveSearchHistoryToDB(Context context, String text); // 保存最近搜索历史记录到数据库
        void getSearchHistoryFromDB(Context context , DataResponse callBack); // 获取最近搜索历史记录从数据库
        /**
         * Takes a Class rather than a key or text; the presenter's clearSearchHistory takes the
         * same kind of parameter.
         */
        void deleteSearchHistoryFromDB(Context context, Class value);  // 清空最近搜索历史记录从数据库
        void requestImmediateSearch(Context context ,String keyWords ,DataResponse callBack); // 请求即时搜索数据
        /**
         * Server-side counterparts of the database methods above; both report back through the
         * callback.
         */
        void requestSearchHistory(Context context ,DataResponse callBack); //从服务器获取最近历史搜索数据
        void requestClearSearchHistory(Context context ,DataResponse callBack); //清空最近服务器历史搜索数据
    }

    interface IProductSearchPresenter extends PresenterCommon{

        void getImmediateSearch(Context context,String msg);
        void saveSearchHistory(Context context, String text); // 保存最近搜索历史记录到
        void getSearchHistory(Context context); //获取存在本地的最近搜索历史记录
        void deleteSearchHistoryFromServer(Context context); //清除服务器保存的最近的搜索历史记录
        void getSearchHistoryFromServer(Context context); //获取服务器保存的最近的搜索历史记录
        void clearSearchHistory(Context context ,Class value);  //清空本地保存的历史记录

    }

}
