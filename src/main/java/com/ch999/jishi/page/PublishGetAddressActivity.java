/*
 * Shows nearby addresses for a draft listing and returns the draft with the tapped address set. On
 * setup, a presenter is asked to look up places for the draft and reports back through the Success
 * and Failed callbacks. Result code 2 carries the lookup data, which fills both the address list
 * and the list view. Tapping a row puts that row's address into the draft and ends the screen with
 * the draft as its result. Result code 1 instead closes every activity and opens the home screen.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishBaseAttrData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.getBaiDuInforData;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class PublishGetAddressActivity extends BaseActivity implements IMainView, View.OnClickListener {


    ImageView back;
    MDProgressDialog dialog;
    Context context;
    ListView gvaddress;
    TextView title;
    int ppid;
    String productId;
    PublishBaseAttrData baseAttrData;
    /**
     * Filled in the same order as the places shown, so a row position is also an index into this
     * list.
     */
    private List<String> AddressList;
    /**
     * Built with this activity as its view; its results come back through Success and Failed.
     */
    private Imainpresenter presenter;
    private getBaiDuInforData getBaiduInfor;
    private PublishDraftData draftData;
    private AddressAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbaiduaddress);
        findViewById();
        setUp();
        // Only attaches the row click listener; the list itself is filled later, in Success.
        lodData();
    }



    @Override
    public void findViewById() {
        back = (ImageView) findViewById(R.id.top_back_img);
        gvaddress = (ListView) findViewById(R.id.gv_address);
        title = (TextView) findViewById(R.id.top_tittle);
    }

    @Override
    public void setUp() {
        context = this;
        // Placeholder only; Success replaces it with the lookup result.
        getBaiduInfor = new getBaiDuInforData();
        // The launching intent must carry the draft under "draftData".
        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        AddressList = new ArrayList<>();
        dialog = new MDProgressDialog(context);
        title.setText("附近");
        presenter = new Imainpresenter(this);
        dialog.show();
        // The dialog shown here is dismissed when the lookup result arrives as code 2 or the lookup fails.
        presenter.GetBaiduAddressInfor(context,draftData);
        back.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }
    private void lodData() {
        gvaddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The draft is read again from the intent, so only the tapped address differs from
                // the draft this screen was given.
                draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
                draftData.getDraft().setAddress(AddressList.get(i));
                saveData();
            }
        });

    }
    @Override
    public void Success(Integer code, Object data) {
        // Code 1 leaves this flow for the home screen; code 2 delivers the place lookup.
        switch (code) {
            case 1:
                // Closes every activity the app manager tracks before the home screen starts.
                CollectorActivity.getAppManager().finishAllActivity();
                JHomeActivity.actionStart(context);
                break;
            case 2:
                dialog.dismiss();
                getBaiduInfor = (getBaiDuInforData) data;
                dialog.dismiss();
                // A null result means no place was found, and the list stays empty.
                if (getBaiduInfor != null) {
                    // Copies each place's address in order, so row i and AddressList.get(i) refer
                    // to the same place.
                    for (int t = 0; getBaiduInfor.getPois().size() > t; t++) {
                        AddressList.add(getBaiduInfor.getPois().get(t).getAddr());
                    }
                    adapter = new AddressAdapter(getBaiduInfor.getPois());
                    gvaddress.setAdapter(adapter);
                    gvaddress.setSelection(0);

                } else {
                    UITools.toastShowShort(context, "没有定位到具体位置！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Failed(String msg) {
        // Also covers the dialog shown in setUp, since a failed lookup never reaches Success.
        dialog.dismiss();
        UITools.showMsg(context, msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_img) {
            onBackPressed();
        }
    }
    /**
     * Hands back the draft under the same "draftData" key it arrived with and closes the screen.
     */
    private void saveData() {
        Intent intent = new Intent();
        intent.putExtra("draftData", draftData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only reports statistics; unlike the attribute screen, this one is not finished when it
        // stops.
        Statistics.getInstance().onStop(this);
    }


    /**
     * Shows the address text of each place from the lookup result.
     */
    class AddressAdapter extends BaseAdapter{
        List<getBaiDuInforData.PoisBean> list;
        public AddressAdapter(List<getBaiDuInforData.PoisBean> pois) {
            this.list = pois;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled view is passed to the helper so an existing row can be reused instead
            // of inflating a new one.
            BaseAdapterHelper helper = BaseAdapterHelper.get(PublishGetAddressActivity.this, convertView, parent, R.layout.activity_baiduaddress);
            helper.setText(R.id.address_name,list.get(position).getAddr());
            return helper.getView();

        }
    }

}
