/*
 * Builds a three-step province, city and area picker: a row of three tabs sits above a four-column
 * grid, and the grid shows the list for the current tier (0 province, 1 city, 2 area). Data comes
 * from a ProvinceData tree, or from a CitySelData tree when that is null, and each step walks the
 * tree through the shared positions array. Picking an item moves to the next tier and fills its
 * list, while tapping an earlier tab steps back. Picking an area ends the flow: it may save the
 * choice to BaseInfo and post bus events, then calls EventListener.selectSuccess.
 */
package com.ch999.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.adapter.ProvinceItemAdapter;
import com.ch999.baseres.R;
import com.ch999.commonModel.CitySelData;
import com.ch999.commonModel.ProvinceData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.ArrayList;

public class SelectCityView extends FrameLayout {

    /**
     * Province tree; whenever it is non-null it is used instead of mCitySels, which is read only
     * when this is null, so at least one of the two must be non-null before initView runs.
     */
    private ArrayList<ProvinceData> mProvince;
    private ArrayList<CitySelData> mCitySels;
    /**
     * Area id to preselect; 0 means the picker starts from the province list.
     */
    private int cityId;
    /**
     * needUpdateData and needUpdateUi take effect only with mProvince data; with mCitySels the
     * final pick writes nothing to BaseInfo and posts no bus events.
     */
    private boolean needUpdateData;
    private boolean needUpdateUi;
    private Context context;
    /**
     * Indices of the chosen province, city and area; each indexes the child list of the level
     * above, so positions[1] means something only for the province at positions[0].
     */
    private int[] positions = {0, 0, 0};
    /**
     * Current step: 0 shows provinces, 1 cities, 2 areas; item clicks raise it and tab clicks
     * lower it.
     */
    private int tier = 0;
    private EventListener sucessListener;

    public void setSucessListener(EventListener sucessListener) {
        this.sucessListener = sucessListener;
    }

    /**
     * The attribute-based constructors store no data or context and never call initView, so only
     * the data constructor produces a populated picker.
     */
    public SelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public SelectCityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every field is set before initView because it reads them all to build the lists and to
     * preselect cityId.
     */
    public SelectCityView(Context context, ArrayList<ProvinceData> mProvince, ArrayList<CitySelData> mCitySels, int cityId, boolean needUpdateData, boolean needUpdateUi) {
        super(context);
        this.context = context;
        this.mProvince = mProvince;
        this.mCitySels = mCitySels;
        this.cityId = cityId;
        this.needUpdateData = needUpdateData;
        this.needUpdateUi = needUpdateUi;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_city, this, true);
        // Index 0, 1 and 2 of each array belong to the province, city and area tab respectively.
        final LinearLayout[] lls = {view.findViewById(R.id.ll1), view.findViewById(R.id.ll2), view.findViewById(R.id.ll3)};
        final TextView[] tvs = {view.findViewById(R.id.tv1), view.findViewById(R.id.tv2), view.findViewById(R.id.tv3)};
        final TextView[] ivs = {view.findViewById(R.id.iv1), view.findViewById(R.id.iv2), view.findViewById(R.id.iv3)};
        final RecyclerView rv = view.findViewById(R.id.rv);

        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sucessListener != null) {
                    sucessListener.closeCick();
                }
            }
        });
        // tier is still 0 at this point, so the view starts with only the first tab and its
        // prompt; a nonzero cityId below switches to tier 2 and reveals all three tabs.
        if (tier == 0) {
            lls[1].setVisibility(GONE);
            lls[2].setVisibility(GONE);
            tvs[0].setText("请选择");
        }

        final ProvinceItemAdapter adapter = new ProvinceItemAdapter(context);
        rv.setAdapter(adapter);
        // One display list per tier, shared with the click listeners below, which clear and refill
        // them in place as choices change.
        final ArrayList<String>[] lists = new ArrayList[]{new ArrayList(), new ArrayList(), new ArrayList()};
        //匹配当前城市
        if (cityId != 0) {
            // If no area id matches, positions stays {0, 0, 0} and the view still opens on the
            // areas of the first city of the first province.
            tier = 2;
            if (mProvince != null) {
                for (int i = 0; i < mProvince.size(); i++) {
                    for (int j = 0; j < mProvince.get(i).getItems().size(); j++) {
                        for (int k = 0; k < mProvince.get(i).getItems().get(j).getItems().size(); k++) {
                            if (cityId == mProvince.get(i).getItems().get(j).getItems().get(k).getId()) {
                                positions[0] = i;
                                positions[1] = j;
                                positions[2] = k;
                                break;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < mCitySels.size(); i++) {
                    for (int j = 0; j < mCitySels.get(i).getC().size(); j++) {
                        for (int k = 0; k < mCitySels.get(i).getC().get(j).getA().size(); k++) {
                            if (cityId == mCitySels.get(i).getC().get(j).getA().get(k).getSid()) {
                                positions[0] = i;
                                positions[1] = j;
                                positions[2] = k;
                                break;
                            }
                        }
                    }
                }
            }
        }
        //数据填充
        if (tier == 0) {
            if (mProvince != null) {
                for (ProvinceData s : mProvince) {
                    // With mProvince each entry carries a flag after a colon, while mCitySels
                    // entries are plain names.
                    lists[0].add(s.getName() + ":" + s.getIsshop());
                }
            } else {
                for (CitySelData s : mCitySels) {
                    lists[0].add(s.getP());
                }
            }
            adapter.setLists(lists[0]);
        } else {
            if (mProvince != null) {
                for (ProvinceData s : mProvince) {
                    lists[0].add(s.getName() + ":" + s.getIsshop());
                }
                for (ProvinceData.CityEntity s : mProvince.get(positions[0]).getItems()) {
                    lists[1].add(s.getName() + ":" + s.getIsshop());
                }
                for (ProvinceData.CityEntity.Area s : mProvince.get(positions[0]).getItems().get(positions[1]).getItems()) {
                    lists[2].add(s.getName() + ":" + s.getIskc());
                }
            } else {
                for (CitySelData s : mCitySels) {
                    lists[0].add(s.getP());
                }
                for (CitySelData.CBean s : mCitySels.get(positions[0]).getC()) {
                    lists[1].add(s.getN());
                }
                for (CitySelData.CBean.ABean s : mCitySels.get(positions[0]).getC().get(positions[1]).getA()) {
                    lists[2].add(s.getS());
                }
            }
            // The grid opens on the preselected city's areas; the first two tabs show the chosen
            // province and city and the third shows the prompt.
            adapter.setLists(lists[2]);
            for (int i = 0; i < 3; i++) {
                lls[i].setVisibility(VISIBLE);
                if (i < 2) {
                    ivs[i].setVisibility(GONE);
                    // A label holding a colon shows only the part before it, e.g. "A:x" shows "A";
                    // a plain name is shown unchanged.
                    tvs[i].setText(lists[i].get(positions[i]).contains(":") ? lists[i].get(positions[i]).split(":")[0] : lists[i].get(positions[i]));
                } else {
                    tvs[i].setText("请选择");
                    tvs[i].setTextColor(getResources().getColor(R.color.es_r));
                }
            }
        }
        // Four items per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        //点击事件
        lls[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to provinces only hides the city and area tabs; lists[1] and lists[2]
                // keep their old contents until the next item click rebuilds them.
                if (tier > 0) {
                    tier = 0;
                    adapter.setLists(lists[0]);
                    lls[1].setVisibility(GONE);
                    lls[2].setVisibility(GONE);
                    ivs[0].setVisibility(VISIBLE);
                    tvs[0].setText("请选择");
                    tvs[0].setTextColor(getResources().getColor(R.color.es_r));
                }
            }
        });
        // The city tab steps back only from tier 2; the area tab gets no click listener because it
        // is never behind the current step.
        lls[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tier > 1) {
                    tier = 1;
                    adapter.setLists(lists[1]);
                    lls[2].setVisibility(GONE);
                    ivs[1].setVisibility(VISIBLE);
                    tvs[1].setText("请选择");
                    tvs[1].setTextColor(getResources().getColor(R.color.es_r));
                }
            }
        });
        adapter.setItemClicklistener(new ProvinceItemAdapter.ItemClicklistener() {
            @Override
            public void itemClick(int position) {
                // At tiers 0 and 1 a click records the index, marks that tab as chosen with es_b,
                // opens the next tab with the es_r prompt and fills the next list from the chosen
                // item's children; at tier 2 it finishes the selection.
                if (tier == 0) {
                    tier = 1;
                    positions[0] = position;
                    tvs[0].setText(lists[0].get(position).contains(":") ? lists[0].get(position).split(":")[0] : lists[0].get(position));
                    tvs[0].setTextColor(getResources().getColor(R.color.es_b));
                    ivs[0].setVisibility(GONE);
                    lls[1].setVisibility(VISIBLE);
                    tvs[1].setText("请选择");
                    tvs[1].setTextColor(getResources().getColor(R.color.es_r));
                    lists[1].clear();
                    if (mProvince != null) {
                        for (ProvinceData.CityEntity s : mProvince.get(position).getItems()) {
                            lists[1].add(s.getName() + ":" + s.getIsshop());
                        }
                    } else {
                        for (CitySelData.CBean s : mCitySels.get(position).getC()) {
                            lists[1].add(s.getN());
                        }
                    }
                    adapter.setLists(lists[1]);
                } else if (tier == 1) {
                    tier = 2;
                    positions[1] = position;
                    tvs[1].setText(lists[1].get(position).contains(":") ? lists[1].get(position).split(":")[0] : lists[1].get(position));
                    tvs[1].setTextColor(getResources().getColor(R.color.es_b));
                    ivs[1].setVisibility(GONE);
                    lls[2].setVisibility(VISIBLE);
                    tvs[2].setText("请选择");
                    tvs[2].setTextColor(getResources().getColor(R.color.es_r));
                    lists[2].clear();
                    if (mProvince != null) {
                        for (ProvinceData.CityEntity.Area s : mProvince.get(positions[0]).getItems().get(position).getItems()) {
                            lists[2].add(s.getName() + ":" + s.getIskc());
                        }
                    } else {
                        for (CitySelData.CBean.ABean s : mCitySels.get(positions[0]).getC().get(position).getA()) {
                            lists[2].add(s.getS());
                        }
                    }
                    adapter.setLists(lists[2]);
                } else {
                    positions[2] = position;
                    //更改BaseInfo数据
                    if (needUpdateData && mProvince != null) {
                        BaseInfo.getInstance(getContext()).update("pid", String.valueOf(mProvince.get(positions[0]).getId()));
                        BaseInfo.getInstance(getContext()).update("pname", mProvince.get(positions[0]).getName());
                        BaseInfo.getInstance(getContext()).update("zid", mProvince.get(positions[0]).getItems().get(positions[1]).getId());
                        BaseInfo.getInstance(getContext()).update("zname", mProvince.get(positions[0]).getItems().get(positions[1]).getName());
                        BaseInfo.getInstance(getContext()).update("did", mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getId() + "");
                        BaseInfo.getInstance(getContext()).update("dname", mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getName());
                        BaseInfo.getInstance(getContext()).update("cityid", mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getId() + "");
                        BaseInfo.getInstance(getContext()).update("cityname", mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getName());
                    }
                    //通知更新页面数据
                    if (needUpdateUi && mProvince != null) {
                        // Action 10013 carries the area name and 10019 the area id.
                        BusEvent busEvent = new BusEvent();
                        busEvent.setAction(10013);
                        busEvent.setObject(mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getName());
                        BusProvider.getInstance().post(busEvent);
                        BusEvent busEvent1 = new BusEvent();
                        busEvent1.setAction(10019);
                        busEvent1.setObject(mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getId());
                        BusProvider.getInstance().post(busEvent1);
                    }
                    // s1 joins the province, city and area names with colons and s2 their ids,
                    // e.g. ids 1, 2 and 3 give "1:2:3".
                    String s1, s2;
                    if (mProvince != null) {
                        s1 = mProvince.get(positions[0]).getName()
                                + ":" + mProvince.get(positions[0]).getItems().get(positions[1]).getName()
                                + ":" + mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getName();
                        s2 = mProvince.get(positions[0]).getId()
                                + ":" + mProvince.get(positions[0]).getItems().get(positions[1]).getId()
                                + ":" + mProvince.get(positions[0]).getItems().get(positions[1]).getItems().get(positions[2]).getId();
                    } else {
                        s1 = mCitySels.get(positions[0]).getP()
                                + ":" + mCitySels.get(positions[0]).getC().get(positions[1]).getN()
                                + ":" + mCitySels.get(positions[0]).getC().get(positions[1]).getA().get(positions[2]).getS();
                        s2 = mCitySels.get(positions[0]).getPid()
                                + ":" + mCitySels.get(positions[0]).getC().get(positions[1]).getNid()
                                + ":" + mCitySels.get(positions[0]).getC().get(positions[1]).getA().get(positions[2]).getSid();
                    }
                    // The listener is optional; without one a completed pick only updates BaseInfo
                    // and the bus where those flags apply.
                    if (sucessListener != null) {
                        sucessListener.selectSuccess(s1, s2);
                    }
                }
            }
        });
    }

    /**
     * Host callbacks: selectSuccess receives the colon-joined names and ids from the final area
     * pick, and closeCick fires from the close button.
     */
    public interface EventListener {
        void selectSuccess(String s1, String s2);

        void closeCick();
    }
}
