/*
 * Shows a list of ToutiaoBean entries inside a MyListView, which is itself the holder's item view,
 * and opens a page by entry type when one is tapped. fillData records each entry id's position in
 * the static toutiaoIndexMap. It creates the ToutiaoListAdapter on the first bind and refreshes
 * that adapter on later binds. onItemClick reads the tapped bean back from the same adapter,
 * routes to a page and records a click statistic. The holder registers itself on the bus when it
 * is constructed.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.ToutiaoListAdapter;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.ToutiaoBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeToutiaoHolder extends BaseHolder<HomeStyleBean> implements AdapterView.OnItemClickListener {


    private MyListView myListView;
    private Context mContext;
    /**
     * Static, so every instance shares it; each constructor replaces it with an empty map, and
     * fillData fills it with id-to-position pairs from the latest bind.
     */
    public static HashMap<Integer,Integer> toutiaoIndexMap;

    public HomeToutiaoHolder(Context itemView) {
        // The list view is created here and passed up as the item view; initViews later casts it
        // back to MyListView.
        super(new MyListView(itemView));
        mContext = itemView;
        toutiaoIndexMap = new HashMap<>();
        BusProvider.getInstance().register(this);
    }


    @Override
    public void initViews(View itemView) {

        myListView = (MyListView) itemView;
        // An empty ColorDrawable draws nothing, so the 1dp divider height set in fillData leaves a
        // transparent gap between rows.
        myListView.setDivider(new ColorDrawable());// 去掉分割线
        myListView.setCacheColorHint(Color.TRANSPARENT);
        myListView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void fillData(HomeStyleBean bean) {
        myListView.setBackgroundColor(mContext.getResources().getColor(R.color.es_gr3));
        int top = 0;
        if(bean.hasInterval){
            top = UITools.dip2px(mContext,10);
        }
        myListView.setPadding(0,top,0,0);

        myListView.setDividerHeight(UITools.dip2px(mContext,1));
        List<ToutiaoBean> toutiaoBeen = (List<ToutiaoBean>) bean.object;
        // A duplicate id keeps the position of its last occurrence: ids [7, 9, 7] map 7 to 2.
        for(int i=0;i<toutiaoBeen.size();i++){
            toutiaoIndexMap.put(toutiaoBeen.get(i).getId(),i);
        }
        // The click listener is attached only together with the first adapter; later binds reuse
        // both and only swap the data.
        if (myListView.getAdapter() == null) {
            myListView.setAdapter(new ToutiaoListAdapter(mContext, toutiaoBeen));
            myListView.setOnItemClickListener(this);
        } else {
            ((ToutiaoListAdapter)myListView.getAdapter()).refresh(toutiaoBeen);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToutiaoListAdapter mItemAdapter = (ToutiaoListAdapter) parent.getAdapter();
        ToutiaoBean bean = mItemAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("author", bean.getAuthor());
        bundle.putString("readNum",bean.getPageView()+"");
        bundle.putInt("id",bean.getId());
        // Type 1 opens the bean's own URL and types 2 and 3 open fixed routes; any other type
        // opens nothing but still records the click below.
        if(bean.getType() == 1){
            if(Tools.isEmpty(bean.getUrl())){
                // Returning here also skips the statistics call, so a type-1 entry without a URL
                // records no click.
                return;
            }
            new MDRouters.Builder().build(bean.getUrl()).bind(bundle).create(mContext).go();
        }else if(bean.getType() == 2){
            new MDRouters.Builder().build("NewsPic").bind(bundle).create(mContext).go();
        }else if(bean.getType() == 3){
            new MDRouters.Builder().build("NewsVideo").bind(bundle).create(mContext).go();
        }
        Map<String,String> map = new HashMap<>();
        map.put("tag","homeAD");
        map.put("name","首页广告");
        map.put("value",String.valueOf(bean.getId()));
        Statistics.getInstance().recordClickView(mContext, bean.getUrl(),map);

    }
}
