/*
 * Shows a phone inspection report. On create it finds its views, shows a progress dialog, reads
 * the product id from the intent and asks JishiControl for the report. The success callback fills
 * the engineer header, check counts and IMEI, and feeds the remark and packing lists to grid
 * adapters. It also builds a square, swipeable photo pager from the detail entries and turns four
 * kinds of check results into rows for ListViewItemAdapter, each list topped by a header row. The
 * list fields the adapters read are shared activity state, so they are assigned before each
 * adapter is attached.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.ListViewItemAdapter;
import com.ch999.jishi.data.CheckReportData;
import com.ch999.jishi.data.CheckReportItemData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:质检报告
 */
public class CheckReportActivity extends BaseActivity {
    ImageView tagUri;
    TextView tvName;
    TextView tvTitle;
    TextView tvYanjiCount;
    TextView tvRemark;
    TextView tvTime;
    TextView tvWaiguanCount;
    TextView tvGongnengCount;
    ImageView tagUrl;
    TextView tvImei;
    GridView gdSellerRemark;
    TextView sllerRemarkInspection;
    GridView gdPackingList;
    ListView lvParameterInspections;  //配置检查 参数检查
    ListView lvVisuaLInspections; //外观检查
    GridView gd_details; //鉴定情况
    ViewPager gdDetaill; //鉴定情况

    TextView tv_now_page;
    TextView tv_page_count;
    TextView tv_describe;
    ListView lvFunctionDetections;       //功能检测
    ListView lvDisassemble;//拆机检测
    /**
     * The report's list fields are filled in the success callback. The adapters read these fields
     * lazily in getCount and getView, so they stay null until a report arrives.
     */
    private List<String> sellerRemarks;
    private List<String> packingLists;
    private List<CheckReportItemData> listViewItemData;
    private List<CheckReportData.DetailsEntity> details;
    /**
     * Holds one page view per detail entry, in the same order, so a pager position is also an
     * index into the detail list.
     */
    private List<View> pages;
    TextView title;
    ScrollView scorll;
    ImageView ivBack;
    /**
     * Shown in setUp and dismissed by both the success and the failure callback, so it covers the
     * whole request.
     */
    private MDProgressDialog wait;
    private Context context;
    /**
     * Taken from the "isPush" extra; only the two back handlers read it.
     */
    boolean isPush = false;
    CheckReportData data;
    /**
     * Taken from the "id" extra in setUp, or 0 when the extra is absent, and sent as the report
     * key in initData.
     */
    int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report);
        this.context = this;
        findViewById();
        // setUp must run before initData: it reads productId and creates the dialog that the
        // callbacks dismiss. In the other order the request would go out with id 0 and the
        // callbacks would hit a null dialog.
        setUp();
        initData();
        // isPush is only read when the user goes back, so setting it after the request starts is
        // enough.
        if (getIntent().hasExtra("isPush")) {
            isPush = getIntent().getExtras().getBoolean("isPush");
        }
    }

    @Override
    public void findViewById() {
        tagUri = (ImageView) findViewById(R.id.ch999_name_url);
        tvName = (TextView) findViewById(R.id.ch999_name);
        tvTitle = (TextView) findViewById(R.id.ch999_title);
        tvYanjiCount = (TextView) findViewById(R.id.yanji_count);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvTime = (TextView) findViewById(R.id.tv_yanji_time);
        tvWaiguanCount = (TextView) findViewById(R.id.tv_waiguan_count);
        tvGongnengCount = (TextView) findViewById(R.id.tv_gongneng_count);
        tagUrl = (ImageView) findViewById(R.id.iv_tag_uri);
        tvImei = (TextView) findViewById(R.id.imei);
        gdSellerRemark = (GridView) findViewById(R.id.gd_seller_remark);
        sllerRemarkInspection = (TextView) findViewById(R.id.seller_remark_inspection);
        gdPackingList = (GridView) findViewById(R.id.gd_packing_list);
        lvParameterInspections = (ListView) findViewById(R.id.lv_parameter_inspections);
        lvVisuaLInspections = (ListView) findViewById(R.id.lv_visual_inspection);
        gd_details = (GridView) findViewById(R.id.gd_details);
        gdDetaill = (ViewPager) findViewById(R.id.vp_photo_appearance);
        tv_now_page = (TextView) findViewById(R.id.tv_now_page);
        tv_page_count = (TextView) findViewById(R.id.tv_page_count);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        lvFunctionDetections = (ListView) findViewById(R.id.lv_function_detection);
        lvDisassemble = (ListView) findViewById(R.id.lv_disassemble_inspection);
        title = (TextView) findViewById(R.id.top_tittle);
        scorll = (ScrollView) findViewById(R.id.scorll);
        ivBack = (ImageView) findViewById(R.id.top_back_img);
        ImageView iv = (ImageView) findViewById(R.id.iv_bg);
        iv.setImageBitmap(UITools.readBitMap(context, R.mipmap.bg));
    }

    @Override
    public void setUp() {
        title.setText("质检报告");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPush) {
                    finish();
                } else {
                    finish();
                }
            }
        });
        // The dialog stays up until initData's callback dismisses it.
        wait = new MDProgressDialog(context);
        wait.show();
        productId = getIntent().getIntExtra("id", 0);

    }

    @Override
    public void refreshView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is consumed here: it finishes the activity and returns true. Every other key is
        // passed to the superclass and its result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isPush) {
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void initData() {
        // The callback runs for this activity's context. All the view filling below depends on the
        // object being a CheckReportData.
        JishiControl.getYanjiReport(context, productId, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                data = (CheckReportData) object;
                //工程师头像
                AsynImageUtil.display(data.getEngineer().getAvatarUri(), tagUri);
                //标签
                AsynImageUtil.display(data.getTagUri(), tagUrl);

                tvName.setText(data.getEngineer().getCh999Name());
                tvTitle.setText(data.getEngineer().getTitle());
                // With a count of 120 this reads "已完成120台手机检测".
                tvYanjiCount.setText("已完成" + data.getEngineer().getYanjiCount() + "台手机检测");
                tvTime.setText(data.getYanjiTime());
                // The counts come from the report's own lists, before any header row is added. For
                // example, 5 visual items show " 5项外观检测", even though that list later displays 6
                // rows.
                tvWaiguanCount.setText(" " + data.getVisualInspections().size() + "项外观检测");
                tvGongnengCount.setText(" " + data.getFunctionDetections().size() + "项功能检测");
                tvImei.setText("IMEI : " + data.getImei());
                //卖家备注 -- 配置质检
                sllerRemarkInspection.setText(data.getSellerRemarkInspection());
                //卖家备注 +启动故障
                sellerRemarks = data.getTroubleRemark();
                //配置清单
                packingLists = data.getPackingList();
                //详细信息
                details = data.getDetails();
                //备注
                tvRemark.setText(data.getRemark());
                //备注 ---卖家备注
                SellerAdapter sellerAdapter = new SellerAdapter();
                // The adapter reads sellerRemarks, which is assigned above. Attaching it before
                // that assignment would make getCount hit a null list.
                gdSellerRemark.setAdapter(sellerAdapter);
                //配置清单
                PackingListAdapter packingListAdapter = new PackingListAdapter();
                gdPackingList.setAdapter(packingListAdapter);
                //鉴定情况图片
                initImgView(data.getDetails());
                //参数检测
                CheckReportData.ParameterInspectionsEntity enty = new CheckReportData.ParameterInspectionsEntity("项目", "验机结果", true);
                List<CheckReportData.ParameterInspectionsEntity> lvDisassembles = new ArrayList<CheckReportData.ParameterInspectionsEntity>();
                List<CheckReportData.ParameterInspectionsEntity> parameterInspectionsEntityList = data.getParameterInspections();
                // The report list is copied into a new list, so inserting the header changes the
                // copy and not the list held by data.
                for (CheckReportData.ParameterInspectionsEntity entity : parameterInspectionsEntityList) {
                    lvDisassembles.add(entity);
                }
                // For 3 parameter items the adapter receives 4 rows: the header at position 0,
                // then the items in report order.
                lvDisassembles.add(0, enty);
                lvParameterInspections.setAdapter(new ListViewItemAdapter(context, lvDisassembles));
                //外观检测
                List<CheckReportData.ParameterInspectionsEntity> listVisuaLInspections = new ArrayList<CheckReportData.ParameterInspectionsEntity>();
                List<CheckReportData.VisualInspectionsEntity> visualInspectionsEntityList = data.getVisualInspections();
                for (CheckReportData.VisualInspectionsEntity entity : visualInspectionsEntityList) {
                    // Visual, function and disassemble entries are rebuilt as
                    // ParameterInspectionsEntity from item, itemValue and isMatch, so one
                    // ListViewItemAdapter class can render every table.
                    CheckReportData.ParameterInspectionsEntity result = new CheckReportData.ParameterInspectionsEntity(entity.getItem(), entity.getItemValue(), entity.isIsMatch());
                    listVisuaLInspections.add(result);
                }
                listVisuaLInspections.add(0, enty);
                lvVisuaLInspections.setAdapter(new ListViewItemAdapter(context, listVisuaLInspections));
                //功能检测
                List<CheckReportData.ParameterInspectionsEntity> listFunctionDetections = new ArrayList<CheckReportData.ParameterInspectionsEntity>();
                List<CheckReportData.FunctionDetectionsEntity> functionDetectionsEntityList = data.getFunctionDetections();
                for (CheckReportData.FunctionDetectionsEntity entity : functionDetectionsEntityList) {
                    CheckReportData.ParameterInspectionsEntity result = new CheckReportData.ParameterInspectionsEntity(entity.getItem(), entity.getItemValue(), entity.isIsMatch());
                    listFunctionDetections.add(result);
                }
                listFunctionDetections.add(0, enty);
                lvFunctionDetections.setAdapter(new ListViewItemAdapter(context, listFunctionDetections));
                //拆机
                List<CheckReportData.ParameterInspectionsEntity> listDisassemble = new ArrayList<CheckReportData.ParameterInspectionsEntity>();
                List<CheckReportData.DisassembleInspectionsEntity> disassembleInspectionsEntityList = data.getDisassembleInspections();
                for (CheckReportData.DisassembleInspectionsEntity entity : disassembleInspectionsEntityList) {
                    CheckReportData.ParameterInspectionsEntity result = new CheckReportData.ParameterInspectionsEntity(entity.getItem(), entity.getItemValue(), entity.isIsMatch());
                    listDisassemble.add(result);
                }
                listDisassemble.add(0, enty);
                lvDisassemble.setAdapter(new ListViewItemAdapter(context, listDisassemble));
                // The dialog is dismissed only after every adapter is attached, so the whole
                // report shows at once.
                wait.dismiss();
                // The scroll is queued on the view rather than run directly, so it happens after
                // this callback returns and brings the page back to the top once the new content
                // is in place.
                scorll.post(new Runnable() {
                    public void run() {
                        scorll.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowLong(context, error);
                wait.dismiss();
            }
        });
    }


    /**
     * Builds one center-cropped ImageView per detail entry and hands them to the pager. The
     * caption and page count start from the first entry, and a listener keeps both in step while
     * swiping.
     */
    private void initImgView(List<CheckReportData.DetailsEntity> dp) {
        pages = new ArrayList<View>();
        // Both sizes are the screen width, so pages and pager are square. On a 1080-pixel-wide
        // screen each page is 1080×1080 and the pager is full width by 1080 high.
        int width = getWidth();
        int height = getWidth();
        for (int i = 0; i < dp.size(); i++) {
            CheckReportData.DetailsEntity entity = dp.get(i);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height);
            iv.setLayoutParams(lp);

            AsynImageUtil.display(entity.getPhotoUris(), iv);
            pages.add(iv);
        }
        // The pager's height is set to the screen width. Without this it would keep the height
        // from the layout file.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width);
        gdDetaill.setLayoutParams(lp);
        viewAdapter adapter = new viewAdapter(pages);
        gdDetaill.setAdapter(adapter);
        // The caption starts from the first entry when dp has at least one item.
        if (!dp.isEmpty()) {
            tv_describe.setText(String.valueOf(dp.get(0).getItem() + ": " + dp.get(0).getItemValue()));
        }
        // Only the total is set here. The current-page text changes only when a page is selected.
        tv_page_count.setText(String.valueOf(pages.size()));
        gdDetaill.setOnPageChangeListener(new ThisOnPageChangeListener(dp));
    }

    /**
     * Maps the selected pager position back to its detail entry. This works because page i was
     * built from dp.get(i).
     */
    private class ThisOnPageChangeListener implements ViewPager.OnPageChangeListener {
        List<CheckReportData.DetailsEntity> dp;

        public ThisOnPageChangeListener(List<CheckReportData.DetailsEntity> dp) {
            this.dp = dp;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int newposition) {
            // Positions start at 0 and are shown from 1. Selecting the third page shows "3" and
            // the caption of dp.get(2).
            tv_now_page.setText(String.valueOf(newposition + 1));
            tv_describe.setText(String.valueOf(dp.get(newposition).getItem() + ": " + dp.get(newposition).getItemValue()));
        }

    }

    /**
     * Reads the default display's metrics and returns the screen width in pixels. It is used for
     * both sides of the square photo pages.
     */
    public int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Serves the prebuilt page views instead of creating them on demand. A page's image is
     * requested once in initImgView and kept while the view is swapped in and out of the pager.
     */
    private class viewAdapter extends PagerAdapter {
        private List<View> viewList;

        public viewAdapter(List<View> views) {
            viewList = views;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container,
                                int position, Object object) {
            // Removes exactly the view that instantiateItem added at this position.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the item key, which is why isViewFromObject can
            // compare by identity.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Each onStart and onStop is reported to Statistics in pairs, so the visible time of this
     * screen is tracked.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    /**
     * Shows the packing list in the same item layout as the seller remarks. It recolors each cell
     * to es_b text on an es_w background, so the two grids look different.
     */
    private class PackingListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return packingLists.size();
        }

        @Override
        public Object getItem(int i) {
            return packingLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.gd_seller_remark_itm);

            helper.setText(R.id.tv_seller_remark, packingLists.get(i));
            TextView tv = helper.getView(R.id.tv_seller_remark);
            // Colors are set on every call, so a recycled cell always ends up with this adapter's
            // styling.
            tv.setTextColor(getResources().getColor(R.color.es_b));
            tv.setBackgroundResource(R.color.es_w);
            return helper.getView();
        }
    }

    /**
     * Shows sellerRemarks, the report's trouble remarks, with the item layout's own colors.
     */
    private class SellerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sellerRemarks.size();
        }

        @Override
        public Object getItem(int i) {
            return sellerRemarks.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.gd_seller_remark_itm);

            helper.setText(R.id.tv_seller_remark, sellerRemarks.get(i));
            return helper.getView();
        }
    }

    /**
     * Renders detail entries as picture tiles and reads the details field assigned in the success
     * callback.
     */
    private class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int i) {
            return details.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new tile is inflated for every call, and the recycled view passed in is not
            // reused.
            View v = LayoutInflater.from(context).inflate(R.layout.gd_deatail_pic_item, null);
            TextView TV = (TextView) v.findViewById(R.id.text);
            ImageView IV = (ImageView) v.findViewById(R.id.image);
            // An image is requested only when the entry's photo URI is not empty by Tools.isEmpty;
            // otherwise the tile keeps the layout's default image.
            if (!Tools.isEmpty(details.get(i).getPhotoUris())) {
                AsynImageUtil.display(details.get(i).getPhotoUris(), IV);
            }

            // Item and value are joined without a separator, unlike the pager caption, which puts
            // ": " between them.
            TV.setText(String.valueOf(details.get(i).getItem() + details.get(i).getItemValue()));
            // Matching entries use the es_b text color and the rest use es_r, so failed checks
            // stand out.
            if (details.get(i).isIsMatch()) {
                TV.setTextColor(getResources().getColor(R.color.es_b));
            } else {
                TV.setTextColor(getResources().getColor(R.color.es_r));
            }
            return v;
        }
    }

}
