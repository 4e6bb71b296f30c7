/*
 * Sets up, once per process after the superclass has run, the HTTP client with a default
 * product-search address and the image loader. Also exposes the Realm configuration through a
 * static getter.
 */
package com.ch999.baseres;

import com.gardevex.mylib.RxTools.cache.LibApplication;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.utils.AsynImageUtil;

import io.realm.RealmConfiguration;

public class BaseAppliction extends LibApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MyHttp.init(this.getApplicationContext(),"https://m.shop.example/app/2_0/ProductSearch.aspx");
        AsynImageUtil.init(this.getApplicationContext()); //初始化


    }
    public static RealmConfiguration getRealmConfigurationInstance(){
        return mRealmConfigurationInstance;
    }
}
