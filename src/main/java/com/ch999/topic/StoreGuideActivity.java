/*
 * Shows a store's guide pictures in a ViewPager with a circle indicator, plus a caption that
 * follows the selected page. Data comes one of two ways. If the intent has a "webviewIntent"
 * extra, the shopId string extra is parsed and ParkingPersent fetches a ShopdetailData, which
 * arrives in onSucc. Otherwise a serialized ShopdetailData extra is used at once. Both paths end
 * in initdata, which fills the caption, title and pager and closes the progress dialog. The right
 * toolbar icon opens a share screen built from the same data.
 */
package com.ch999.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.ShareData;
import com.ch999.topic.Adapter.GuidePagerAdapter;
import com.ch999.topic.Model.ShopdetailData;
import com.ch999.topic.Persenter.ParkingPersent;
import com.gardevex.mylib.Tools.Logs;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class StoreGuideActivity extends BaseActivity implements MDToolbar.OnMenuClickListener,BaseView{
    MDToolbar mdToolbar;
    private ViewPager viewPager;
    private List<Integer> imageIdList; // 图片资源的id
    Context context;
    GuidePagerAdapter guidePagerAdapter;
    ShopdetailData shopdetailData;
    CircleIndicator indicator;
    TextView content_text;
    ParkingPersent parkingPersent;
    MDProgressDialog mdProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_store_guide);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.Ad_ViewFlipper);
        indicator=(CircleIndicator)findViewById(R.id.indicator);
        content_text=(TextView)findViewById(R.id.content_text);
    }

    public void titleSZ() {
        mdToolbar.setBackTitle(" ");
        mdToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("示例商城 ");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        mdToolbar.setRightIcon(R.mipmap.icon_share_black);
        mdToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));

    }


    @Override
    public void setUp() {
        titleSZ();
        this.context=this;
        mdProgressDialog = new MDProgressDialog(context);
        mdProgressDialog.show();
        // Only the presence of this extra is checked, not its value.
        if(getIntent().hasExtra("webviewIntent")){
            int shopId=Integer.valueOf(getIntent().getStringExtra("shopId"));
            // A zero id sends no request, so the progress dialog stays open and shopdetailData
            // stays null.
            if(shopId!=0){
                parkingPersent=new ParkingPersent(context,this);
                parkingPersent.getShopDetailData(context,shopId);
            }
        }else {
            shopdetailData=(ShopdetailData)getIntent().getSerializableExtra("shopdetailData");
            initdata();
        }
    }

    public void initdata(){
        // The first picture's text becomes the initial caption when there is at least one picture.
        if(shopdetailData.getPicDes().size()>0)
            content_text.setText(shopdetailData.getPicDes().get(0).getDes());
        storeName=shopdetailData.getMshopdetail().getShopAreaName();
        mdToolbar.setMainTitle(storeName);
        width=context.getResources().getDisplayMetrics().widthPixels;
        // The adapter and indicator are set only when there are pictures; otherwise the pager
        // stays empty.
        if(shopdetailData.getPicDes().size()>0){
            guidePagerAdapter=new GuidePagerAdapter(shopdetailData.getPicDes(),context);
            viewPager.setAdapter(guidePagerAdapter);
            indicator.setViewPager(viewPager);
        }
        // A limit equal to the picture count keeps every page alive, so swiping never rebuilds
        // one.
        viewPager.setOffscreenPageLimit(shopdetailData.getPicDes().size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes the same picDes list the adapter was built from.
                content_text.setText(shopdetailData.getPicDes().get(position).getDes());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mdProgressDialog.dismiss();
    }
    String storeName;
    int width;

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
        // shopdetailData is null until data has loaded, so tapping share before then or after a
        // failure does nothing.
        if(shopdetailData==null) return;
        Intent intent = new Intent(context,
                MyShareActivity.class);
        Bundle b = new Bundle();
        Logs.Debug("gg==========share=="+shopdetailData.getMshopdetail().getShopname()
        +"=="+shopdetailData.getMshopdetail().getDpid()+"=="+(shopdetailData.getDpPicList().size()>0?shopdetailData.getDpPicList().get(0):"")+"=="+shopdetailData.getMshopdetail().getShopAdress());
        ShareData shareData = new ShareData(shopdetailData.getMshopdetail().getShopname(), 3);
        shareData.setTitle(shopdetailData.getMshopdetail().getShopname());
        // The shared link points at the store page for this shop's dpid.
        shareData.setUrl("https://m.shop.example/store/shopdetail.aspx?id="+shopdetailData.getMshopdetail().getDpid());
        // Uses the first shop picture, or an empty string when the list is empty.
        shareData.setImagerUrl(shopdetailData.getDpPicList().size()>0?shopdetailData.getDpPicList().get(0):"");
        shareData.setDescription(shopdetailData.getMshopdetail().getShopAdress());
        b.putSerializable("data", shareData);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onSucc(Object data) {
        // Unchecked cast: the presenter must deliver a ShopdetailData.
        shopdetailData=(ShopdetailData)data;
        initdata();
    }

    @Override
    public void onFail(String error) {
        // Failure only closes the dialog; the pager and caption stay empty.
        mdProgressDialog.dismiss();
    }

    @Override
    public void onLoading() {

    }
}
