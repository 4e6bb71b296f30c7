/*
 * Lets the user pick a colour, a storage size and a purchase channel for a draft listing, and
 * hands the edited draft back to the screen that started it. On start, the draft's three choices
 * are cleared, and one product spec request fills three grids, one per attribute. Each grid's
 * click listener writes its pick into the shared draft. A colour pick also re-fetches the storage
 * list for that colour, and that list supplies the price id set by a later storage pick.
 * Submitting returns the draft as the activity result only when all three choices are non-empty.
 */
package com.ch999.jishi.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishBaseAttrData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishRomData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PublishBaseAttrActivity extends BaseActivity implements View.OnClickListener {


    ImageView back;
    MDProgressDialog dialog;
    Context context;
    MyGridView gvColor, gvRom, gvInsource;
    TextView top_title;
    Button btnSubmit;
    int ppid;
    String productId;
    /**
     * Holds the three lists from the spec request; its storage list is replaced each time a colour
     * is picked.
     */
    PublishBaseAttrData baseAttrData;
    AttrAdapter adapter;
    /**
     * Stays null until a colour's storage list arrives, and then lines up index for index with the
     * storage grid's items.
     */
    List<PublishRomData> romDataList;

    /**
     * Holds the one draft that every pick edits in place and that is sent back as the result.
     */
    PublishDraftData draftData;

    @Override
    public void findViewById() {
        back = (ImageView) findViewById(R.id.top_back_img);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        gvColor = (MyGridView) findViewById(R.id.gv_color);
        gvRom = (MyGridView) findViewById(R.id.gv_rom);
        gvInsource = (MyGridView) findViewById(R.id.gv_insource);
        top_title = (TextView) findViewById(R.id.top_tittle);
    }

    @Override
    public void setUp() {

        // The launching intent must carry a draft under "draftData"; the product id is turned into
        // a string by concatenation.
        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        productId = draftData.getDraft().getProductId() + "";

        dialog = new MDProgressDialog(context);

        // The three choices are cleared so they must all be picked again, even if the incoming
        // draft already had them.
        draftData.getDraft().setProductColor("");
        draftData.getDraft().setInsource("");
        draftData.getDraft().setProductRom("");

        top_title.setText("基本参数");

        back.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_base_attr);
        // Must run before setUp, because setUp builds the progress dialog with this context.
        context = this;
        findViewById();
        setUp();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calling finish here closes the screen whenever it stops being visible, so it is never
        // resumed from the back stack.
        finish();
        Statistics.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here too, in case a request is still pending when the activity
        // is destroyed.
        dialog.dismiss();
        super.onDestroy();
    }

    private void initData() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        dialog.show();
        JishiControl.fetchProductSpecList(context, productId, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                baseAttrData = (PublishBaseAttrData) object;

                // Each call builds a new adapter, so the adapter field ends up holding the one for
                // the last grid set.
                setBaseAttrData(gvColor, baseAttrData.getColorList());
                setBaseAttrData(gvRom, baseAttrData.getRomList());
                setBaseAttrData(gvInsource, baseAttrData.getInsourceList());
                dialog.dismiss();
            }

            @Override
            public void onFail(String msg) {
                // On failure the grids are left without adapters, and the user cannot pick
                // anything.
                dialog.dismiss();
            }
        });
    }

    public void setBaseAttrData(MyGridView gv, List<String> strings) {
        adapter = new AttrAdapter(strings);
        if (gv.getId() == R.id.gv_color) {
            // Sets the colour grid's height: for 7 colours, count is 7/3 + 7%3 = 2 + 1 = 3, giving
            // three 60dp rows, or 180dp.
            int count = strings.size() / 3 + strings.size() % 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(context, 60.0F) * count);
            gvColor.setLayoutParams(params);
        }
        gv.setAdapter(adapter);
        // The listener keeps the grid and its list, so a click can tell which draft field to set
        // and which string was chosen.
        gv.setOnItemClickListener(new gridItemClickListener(gv, strings));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_img) {
            onBackPressed();
        } else if (id == R.id.btn_submit) {
            saveData();
        }
    }

    private void saveData() {

        // A choice that is null or an empty string counts as missing; only when all three are set
        // does the draft go back.
        if (draftData.getDraft().getProductColor() == null || draftData.getDraft().getInsource() == null
                || draftData.getDraft().getProductRom() == null || draftData.getDraft().getProductColor().equals("")
                || draftData.getDraft().getInsource().equals("") || draftData.getDraft().getProductRom().equals("")) {
            UITools.toastShowShort(context, "颜色、容量、购买渠道三者都必选！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("draftData", draftData);
        // Returns the edited draft under the same "draftData" key it arrived with.
        setResult(RESULT_OK, intent);
        finish();
    }


    public void getOtherAttr(String color) {
        JishiControl.fetchProductRomList(context, productId, color, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                romDataList = (List<PublishRomData>) object;

                Observable.from(romDataList).map(new Func1<PublishRomData, String>() {
                    @Override
                    public String call(PublishRomData publishRomData) {
                        return publishRomData.getRom();
                    }
                }).toList().subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        baseAttrData.setRomList(strings);
                    }
                });
                setBaseAttrData(gvRom, baseAttrData.getRomList());
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    /**
     * Feeds one grid with plain strings; every grid gets its own instance over its own list.
     */
    class AttrAdapter extends BaseAdapter {
        List<String> strings;

        AttrAdapter(List<String> strings) {
            this.strings = strings;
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
            return i;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call, and the recycled view passed in is not used.
            TextView textView = (TextView) View.inflate(context, R.layout.center_textview_attr, null);
            String string = strings.get(i);
            textView.setText(string);
            textView.setSelected(true);
            textView.setTextColor(getResources().getColor(R.color.font_dark));
            textView.setBackground(getResources().getDrawable(R.drawable.btn_gray_stroke_attr));
            // An item is highlighted if its text equals any of the draft's three choices,
            // whichever grid it is in.
            if (string.equals(draftData.getDraft().getProductColor()) || string.equals(draftData.getDraft().getInsource()) || string.equals(draftData.getDraft().getProductRom())) {
                textView.setTextColor(getResources().getColor(R.color.es_o));
                textView.setBackground(getResources().getDrawable(R.drawable.btn_orange_stroke));
            }
            return textView;
        }
    }

    /**
     * Maps a click in one grid to the matching draft field and moves the highlight to the clicked
     * item.
     */
    private class gridItemClickListener implements AdapterView.OnItemClickListener {

        MyGridView gvView;
        List<String> strings;

        public gridItemClickListener(MyGridView gv, List<String> strings) {
            gvView = gv;
            this.strings = strings;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TextView textView = (TextView) view.findViewById(R.id.textview);
            String string = strings.get(position);
            // Grids are told apart by reference against the fields set in findViewById.
            if (gvView == gvColor) {
                // Picking a colour clears the storage pick, so storage must be picked again.
                draftData.getDraft().setProductColor(string);
                draftData.getDraft().setProductRom("");
                getOtherAttr(string);
            } else if (gvView == gvRom) {
                // romDataList is only loaded after a colour has been picked
                try {
                    // Before any colour is picked, romDataList is null; the exception is caught, a
                    // message is shown, and nothing is highlighted.
                    draftData.getDraft().setPpriceId(romDataList.get(position).getPpid());
                    draftData.getDraft().setProductRom(string);
                } catch (Exception e) {
                    UITools.showMsg(context, "请先选择颜色");
                    return;
                }
            } else {
                draftData.getDraft().setInsource(string);
            }

            // Every visible cell is reset to the plain style first, so only one item per grid
            // stays highlighted; the cast holds because getView always returns a TextView.
            for (int i = 0; i < parent.getChildCount(); i++) {
                TextView v = (TextView) parent.getChildAt(i);
                v.setTextColor(getResources().getColor(R.color.font_dark));
                v.setBackground(getResources().getDrawable(R.drawable.btn_gray_stroke_attr));
            }

            ((TextView) view).setTextColor(getResources().getColor(R.color.es_o));
            // The clicked cell gets the orange style that getView also uses for chosen values.
            view.setBackground(getResources().getDrawable(R.drawable.btn_orange_stroke));

        }

    }


    /**
     * Opens the screen with the draft it will edit; the edited draft comes back to the activity's
     * onActivityResult under request code BASEATTR (1001).
     */
    public static void actionStart(Activity activity, PublishDraftData draftData) {
        Intent intent = new Intent(activity, PublishBaseAttrActivity.class);
        intent.putExtra("draftData", draftData);
        activity.startActivityForResult(intent, PublishGetDetailActivity.BASEATTR);
    }

    /**
     * Pairs with the statistics call in onStop, so each visible period of the screen is reported.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }
}
