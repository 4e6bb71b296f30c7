/*
 * Lets the user browse the accessories of one recommended item in a ViewPager and pick one.
 * onCreate reads a TuijianBean from the "partsInfo" extra, then findViewById wires the toolbar,
 * the buttons, the pager and the indicator. initView builds one page per getPJList entry and
 * collects the image URLs for the tab indicator. The inner adapter serves those prebuilt views by
 * position. Confirming posts the accessory on the current page with bus action 11001 and closes
 * the screen.
 */
package com.ch999.cart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.cart.Model.CartInfoData;
import com.ch999.commonUI.CustomViewTabIndicator;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CartPartsDetailSelectActivity extends Activity implements View.OnClickListener{

    Context mContext;
    Button mBottomConfirmBtn;
    Button mBottomBackBtn;

    ViewPager mViewPager;
    PagerAdapter mPagerAdapter;
    CustomViewTabIndicator mIndicator;

    //ViewPager用来显示配件
    List mPagerViewList = new ArrayList();

    List mImagUrlList = new ArrayList();

    CartInfoData.TuijianBean mPartsItemInfo;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_parts_item_detail_info);
        mContext = this;
        // The "partsInfo" extra is required: if it is missing, this field is null and initView
        // throws on getPJList.
        mPartsItemInfo = (CartInfoData.TuijianBean)getIntent().getSerializableExtra("partsInfo");
        findViewById();

        initView();
    }

    void findViewById(){

        MDToolbar toolbar = (MDToolbar)findViewById(R.id.toolbar);
        toolbar.setMainTitle("配件选择");
        toolbar.setRightTitle("");
        toolbar.setBackTitle("");
        toolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {

                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });

        mBottomConfirmBtn = (Button)findViewById(R.id.cart_parts_detail_confirm_btn);
        mBottomConfirmBtn.setOnClickListener(this);
        mBottomBackBtn = (Button)findViewById(R.id.cart_parts_detail_back_btn);
        mBottomBackBtn.setOnClickListener(this);
        mViewPager = (ViewPager)findViewById(R.id.cart_parts_detail_view_pager);
        mIndicator = (CustomViewTabIndicator)findViewById(R.id.indicator);
    }

    void initView(){

        mPagerViewList.clear();
        // Builds the pages in list order, so page position equals the accessory's index in
        // getPJList.
        for(int index = 0; index < mPartsItemInfo.getPJList().size(); index ++) {

            CartInfoData.TuijianBean.PJListBean partsItem = mPartsItemInfo.getPJList().get(index);
            View view = getLayoutInflater().inflate(R.layout.cart_parts_item_detail_info_item, null);

            TextView tittle = (TextView)view.findViewById(R.id.carts_parts_detail_info_text);
            TextView price = (TextView) view.findViewById(R.id.price);
            // Appends ".00" to whatever getPrice returns. For example, a price of 199 shows as
            // "¥199.00".
            price.setText("¥" + partsItem.getPrice() + ".00");
            ImageView imageView = (ImageView)view.findViewById(R.id.carts_parts_detail_info_img);

            tittle.setText(partsItem.getName() +  "    " + partsItem.getColor());

            // Each image is loaded asynchronously into its page, so a page may appear before its
            // picture does.
            AsynImageUtil.display(partsItem.getImg(), imageView);

            mPagerViewList.add(view);
            mImagUrlList.add(partsItem.getImg());

        }

        mPagerAdapter = new CartPartsDetailInfoPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // The indicator gets the image URLs before it is bound to the pager, so each tab lines up
        // with the page at the same index.
        mIndicator.setData(mImagUrlList);
        mIndicator.setViewPager(mViewPager);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.top_back_img || viewId == R.id.cart_parts_detail_back_btn) {
            finish();
        } else if (viewId == R.id.cart_parts_detail_confirm_btn) {
            BusEvent event = new BusEvent();
            event.setAction(11001);
            // getCurrentItem gives the visible page index, which maps straight back to the
            // accessory in getPJList. Subscribers receive that PJListBean object.
            event.setObject(mPartsItemInfo.getPJList().get(mViewPager.getCurrentItem()));

            BusProvider.getInstance().post(event);
            finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }


    public class CartPartsDetailInfoPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mPagerViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view rather than inflating a new one. destroyItem only detaches
            // it, so the same view is added again when the user swipes back.
            container.addView((View)mPagerViewList.get(position));

            return mPagerViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)mPagerViewList.get(position));
        }
    }
}
