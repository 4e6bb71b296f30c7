/*
 * Lets the user pick a brand and then a model for a publish draft, and returns the choice to the
 * caller. onCreate reads the draft from the intent and initData fetches the brand list behind a
 * progress dialog. setBrandList fills the left list, and setModelList fills the right list for the
 * brand whose index is held in modelPosition. Tapping a brand updates modelPosition and reloads
 * the models. Tapping a model writes its id and name into the draft, sets the draft as the
 * RESULT_OK result and finishes.
 */
package com.ch999.jishi.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishBrandModelData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishSelectMobileActivity
        extends BaseActivity
        implements View.OnClickListener {

    ImageView               back;
    TextView                title;

    ListView      lvMobileBrand;
    ItemAdapter   brandAdapter;
    ItemAdapter   modelAdapter;
    List<PublishBrandModelData> brandList;
    ListView      lvMobileModel;

    Context       context;
    MDProgressDialog dialog;

    /**
     * Index into brandList of the brand whose models are shown. It starts at 0 so the first
     * brand's models load before any tap, and the model click handler reads it to find the chosen
     * item.
     */
    int           modelPosition = 0;
    /**
     * Draft handed in by the caller under the draftData extra; the model click handler edits it
     * and returns it, so the caller must supply it.
     */
    PublishDraftData draftData;
    int           productId = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_select_mobile);
        context = this;
        dialog = new MDProgressDialog(context);
        draftData = (PublishDraftData)getIntent().getSerializableExtra("draftData");
        findViewById();
        setUp();
        // Runs after findViewById and setUp so the list views and dialog exist when the fetch
        // result arrives.
        initData();
    }

    public void findViewById() {
        back = (ImageView) this.findViewById(R.id.top_back_img);
        lvMobileBrand = (ListView) findViewById(R.id.lv_mobile_brand);
        lvMobileModel = (ListView) findViewById(R.id.lv_mobile_model);
        title = (TextView) this.findViewById(R.id.top_tittle);
    }

    public void setUp() {
        title.setText("品牌型号");
        back.setOnClickListener(this);
    }

    public void refreshView() {

    }

    private void initData() {
        // The dialog is dismissed in both callbacks, so a failed fetch does not leave the spinner
        // showing; the lists just stay without adapters.
        dialog.show();
        JishiControl.fetchBrandVersionList(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                dialog.dismiss();
                brandList = new ArrayList<>();
                // Unchecked cast: only the List type itself is checked at runtime, not the element
                // type.
                brandList = (List<PublishBrandModelData>) response;
                setBrandList(brandList);
            }

            @Override
            public void onFail(String error) {
                dialog.dismiss();
            }
        });
    }

    public void setBrandList(final List<PublishBrandModelData> brandList) {
        // Maps each brand to its display name, puts a fixed placeholder in place of an empty name
        // so every row has text, collects the names and builds the adapter on the main thread.
        // Names keep the brand order, so a row position is also an index into brandList.
        Observable.from(brandList)
                .map(new Func1<PublishBrandModelData, String>() {
                    @Override
                    public String call(PublishBrandModelData publishBrandModelData) {
                        String string = publishBrandModelData.getBrandName();
                        if (Tools.isEmpty(string)) {
                            string = "测试";
                        }
                        return string;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        brandAdapter = new ItemAdapter(strings, true);
                        lvMobileBrand.setAdapter(brandAdapter);
                        // Loads the models for modelPosition, which is 0 on first load, and checks
                        // row 0 to match the highlight ItemAdapter gives brand row 0.
                        setModelList(brandList.get(modelPosition));
                        lvMobileBrand.setItemChecked(0,true);
                        lvMobileBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                modelPosition = position;
                                // getChildCount covers only the rows currently laid out, so only
                                // visible rows are reset to the dark color before the tapped row
                                // is highlighted.
                                for (int i = 0; i < parent.getChildCount(); i++) {
                                    LinearLayout ll = (LinearLayout) parent.getChildAt(i);
                                    TextView textView = (TextView) ll.findViewById(R.id.textview);
                                    textView.setTextColor(getResources().getColor(R.color.font_dark));
                                }
                                TextView selectView = (TextView) view.findViewById(R.id.textview);
                                selectView.setTextColor(getResources().getColor(R.color.es_o));

                                // Replaces the model list with a new adapter for the tapped brand.
                                setModelList(brandList.get(modelPosition));
                            }
                        });
                    }
                });
    }

    private void setModelList(PublishBrandModelData publishBrandModelData) {
        // Same pipeline as setBrandList, for one brand's model names. Order is kept, so a model
        // row position indexes into getItem() of the brand at modelPosition.
        Observable.from(publishBrandModelData.getItem())
                .map(new Func1<PublishBrandModelData.ItemBean, String>() {
                    @Override
                    public String call(PublishBrandModelData.ItemBean itemBean) {
                        return itemBean.getName();
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        modelAdapter = new ItemAdapter(strings, false);
                        lvMobileModel.setAdapter(modelAdapter);
                        lvMobileModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Example: with modelPosition 2 and row 1 tapped, the id and name
                                // come from brandList.get(2).getItem().get(1). The whole draft
                                // then goes back as the RESULT_OK result before the screen
                                // finishes.
                                productId = brandList.get(modelPosition).getItem().get(position).getId();
                                Intent result = new Intent();
                                draftData.getDraft().setProductId(productId);
                                draftData.getDraft().setProductName(brandList.get(modelPosition).getItem().get(position).getName());
                                result.putExtra("draftData",draftData);
                                setResult(RESULT_OK,result);
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Shared adapter for both lists. With isBrand true, rows have no background and row 0 starts
     * in the highlight color. With isBrand false, rows get the gray stroke background.
     */
    class ItemAdapter extends BaseAdapter {

        List<String> strings;

        boolean isBrand;

        public ItemAdapter(List<String> strings, boolean isBrand) {
            this.strings = strings;
            this.isBrand = isBrand;
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int i) {
            return strings.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id; the click handlers work from positions only.
            return i;
        }

        /**
         * setBackground needs API 16, hence the TargetApi annotation.
         */
        @TargetApi(16)
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed-in view is not reused, so the
            // background and the row-0 color are applied to a fresh view each time.
            View view1 = View.inflate(context, R.layout.lineaylayout_center_textview,null);
            TextView textView  = (TextView) view1.findViewById(R.id.textview);
            textView.setBackground(isBrand?null:getResources().getDrawable(R.drawable.btn_gray_stroke));
            textView.setText(strings.get(i));
            if (isBrand && i==0) {
                textView.setTextColor(getResources().getColor(R.color.es_o));
            }
            return view1;
        }
    }

    public void onClick(View view) {
        int val = view.getId();
        // Back leaves through onBackPressed without calling setResult, so the caller receives
        // RESULT_CANCELED and no draft.
        if (val == R.id.top_back_img) {
            onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports this screen's start to Statistics, paired with the stop report in onStop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
