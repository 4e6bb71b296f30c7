/*
 * Declares the interfaces for a product list or search results screen. The presenter requests a
 * page of products by keyword, tag and sort order, refreshes a product's current price, and checks
 * gifts for a set of product ids. The model does the same requests through DataResponse callbacks.
 * IProductSearchListView receives the whole result entity, prices, gift data or a failure message.
 * IBaseViewActivity is a separate list-page interface for sort switching, binding product and
 * filter data, and reporting failure.
 */
package com.ch999.product.Contract;

import com.ch999.product.Common.PresenterCommon;
import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Data.GiftEntity;
import com.ch999.product.Data.ProducListSearchEntity;
import com.ch999.product.Data.SpaciaPriceEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public interface ProductSearchListContract {
    interface IProductSearchListView extends ViewCommon<IProductListSearchPresenter>{

        void getProductListOnFail(String msg);//加载商品列表失败
        void initProductListDataView(ProducListSearchEntity searchProductEtity);//加载商品搜索列表数据
        void refreshCurrentPrice(ArrayList<SpaciaPriceEntity> spaciaPrice); //刷新马上抢购商品价格
        /**
         * Only answers whether a gift exists; bindGift takes the gift details.
         */
        void checkGift(boolean isExist);
        void bindGift(GiftEntity giftEntity);

    }

    interface IProductListSearchPresenter extends PresenterCommon {
        /**
         * The same method serves both plain product lists and keyword searches; page picks which
         * page of results to load.
         */
        void getProductListOrSerarchDate(String keyword , String tag,String sort, int page);
        void refreshProductPrice(String productId); //刷新马上抢购商品价格
        /**
         * Takes the ids as one string.
         */
        void getGiftInfo(String productIds); //查询该商品有无赠品
    }

    interface IProductListSearchModel{
         void getProductListOrSerarchDate(String keyword , String tag,String sort, int page,DataResponse dataResponse );
         void requestRefreshPrice(String productId,DataResponse dataResponse  ); //刷新马上抢购商品价格
         void requestGiftInfo(String productIds ,DataResponse callBack);
         /**
          * The model declares this besides requestRefreshPrice; the presenter has no method of
          * this name.
          */
         void getSpecialPrice(String productId,DataResponse saveSuccess);
    }

    //搜索列表页公共view
    interface  IBaseViewActivity{
        /**
         * Both arguments are sort positions: the one now picked and the one picked before it.
         */
        void changeSortView(int currentPosition , int lastsIndex); //切换列表排序视图
        void changeSortList(int currentPosition , int lastsIndex);   //切换列表
        void  bindSearchProductDate(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productEntities); //绑定列表数据
        void searchFailed(); //获取列表失败
        void refreshScreeningDate(ArrayList<ProducListSearchEntity.ScreeningBean> Screening); //绑定筛选数据
        void changeSortMode(int sortmode); //修改布局排序模式
        String getCollString();
    }
}
