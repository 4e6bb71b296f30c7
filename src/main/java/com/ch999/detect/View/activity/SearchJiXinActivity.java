/*
 * Lets the user type a phone model name and save the exact match as the chosen model. initView
 * parses the same stored JSON as the list screen and builds the name suggestions and a
 * name-to-item map, copying each brand id onto its items. Choosing a suggestion only logs it. The
 * search button looks up the typed text; on a match it saves the brand id and pid to preferences
 * and posts message 0 to the base handler after 500 ms, and otherwise it shows a toast and returns
 * without saving.
 */
package com.ch999.detect.View.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.adapter.JiXinNameAdatper;
import com.ch999.detect.constant.SpType;
import com.ch999.detect.mode.bean.PhoneGoodsMode;
import com.ch999.detect.utils.SharePrefUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchJiXinActivity extends AppBaseActivity {
    public String TAG = getClass().getSimpleName();
    private List<String> srarchParmes = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Maps model name to item; for duplicate names the later item wins.
     */
    private Map<String, PhoneGoodsMode.DataBean.ItemsBean> mGoodsPrarms;
    private JiXinNameAdatper mJiXinNameAdatper;

    AutoCompleteTextView autotext;
    Button btnSearch;
    LinearLayout activitySearchJiXin;

    FrameLayout imgBack;
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_ji_xin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Looked up here as well as in findView, so initView does not depend on findView having
        // run first.
        autotext = findViewById(R.id.autotext);
        mGoodsPrarms = new HashMap<>();
        SharePrefUtil.getInstance(mContext);
        String response = SharePrefUtil.getString(SpType.KEY_PHONE_GOOGS);
        // With no stored JSON, the field gets neither an adapter nor a click listener.
        if (response != null) {
            Gson gson = new Gson();
            PhoneGoodsMode mGoodsBjgzList = gson.fromJson(response, PhoneGoodsMode.class);
            if (mGoodsBjgzList != null && mGoodsBjgzList.getData().size() > 0) {
                List<PhoneGoodsMode.DataBean> goods = mGoodsBjgzList.getData();
                for (PhoneGoodsMode.DataBean good : goods) {
                    List<PhoneGoodsMode.DataBean.ItemsBean> itemBeans = good.getItems();
                    if (itemBeans != null) {
                        for (PhoneGoodsMode.DataBean.ItemsBean itemBean : itemBeans) {
                            String pname = itemBean.getPname();
                            srarchParmes.add(pname);
                            // Copies the brand id onto each item, so a name lookup alone yields
                            // both saved ids.
                            itemBean.setBrandId(good.getBrandId());
                            mGoodsPrarms.put(pname, itemBean);
                        }
                    }
                }
            }
            // Created even when nothing was parsed, which leaves the suggestion list empty.
            arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, srarchParmes);
            autotext.setAdapter(arrayAdapter);
            autotext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A suggestion click only logs; nothing is saved until the search button is
                    // pressed.
                    Log.e(TAG, "onItemClick:===================== " + srarchParmes.get(position));
                }
            });

        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_search) {
            //匹配对应的机型，匹配上了保存该机型，没匹配上给出提示
            String string = autotext.getText().toString();
            //根据机型名称去map 得到机型实体
            PhoneGoodsMode.DataBean.ItemsBean itemsBean = mGoodsPrarms.get(string);
            // An unmatched name, or a match with no name, ends here without saving anything.
            if (itemsBean == null || itemsBean.getPname() == null) {
                Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();
                return;
            }
            SharePrefUtil.getInstance(mContext);
            // The ids are saved as decimal strings, for example pid 12 becomes "12".
            SharePrefUtil.putString(SpType.KEY_BAND_ID, "" + itemsBean.getBrandId());
            SharePrefUtil.getInstance(mContext);
            SharePrefUtil.putString(SpType.KEY_PHONE_PID, "" + itemsBean.getPid());
            // Unlike the list screen, this path posts no bus event; only the delayed handler
            // message follows the save.
            mBaseHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Binds the search field, button and header views by id.
     */
    @Override
    public void findView() {
        autotext = (AutoCompleteTextView) findViewById(R.id.autotext);
        activitySearchJiXin = (LinearLayout) findViewById(R.id.activity_search_ji_xin);
        imgBack = (FrameLayout) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnSearch = (Button) findViewById(R.id.btn_search);
    }
}
