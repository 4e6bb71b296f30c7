/*
 * Fetches a list of order groups through UserControl and shows each group as a card whose body
 * gets one inflated row per order. onResume starts the request, so the list is reloaded on every
 * return to this screen. A cached or network result replaces the adapter data and switches the
 * LoadingLayout to layer 4, while a null result or an error switches it to layer 1. Retry taps in
 * the LoadingLayout run the same request again. Tapping a group header or an order row passes that
 * entry's link to MDRouters.
 */
package com.ch999.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.user.Model.MyOrderListEntity;
import com.ch999.user.Request.UserControl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Registered as a route target through the activity router annotation, and serves as the
 * LoadingLayout's retry listener.
 */
@Router("https://m.shop.example/member/menu/order")
public class MyOrderAllListActivity extends BaseActivity implements LoadingLayoutConfig.IOnLoadingRepeat {
    RecyclerView mRecyclerView;
    MDToolbar mdToolbar;
    LoadingLayout mLoadingLayout;
    private LoadingLayout mLoadingLayout1;
    private UserControl mUserControl;
    /**
     * Created once in onCreate; each response replaces its whole data set through setNewData, so
     * old and new lists are never merged.
     */
    private AllOrderAdapter mAdapter;
    /**
     * Taken in onCreate and used by the adapter to inflate order rows, so it has to be set before
     * the adapter binds any item.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_all_list);
        mLayoutInflater = getLayoutInflater();
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("全部订单");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLoadingLayout.prepare();
        // Both retry callbacks at the end of the class lead back to initGetOrderList.
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mUserControl = new UserControl();
        mAdapter = new AllOrderAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on each return, so changes made on an order page show up through
        // a fresh request.
        initGetOrderList();
    }

    /**
     * Results can come through onCache and through onSucc; whichever of them runs last decides
     * what the list shows.
     */
    void initGetOrderList() {
        mUserControl.getOrderList(this, new ResultCallback<List<MyOrderListEntity>>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Shows the exception message in a short toast; the adapter keeps whatever data it
                // already had.
                UITools.toastShowShort(context, e.getMessage());
                mLoadingLayout.setDisplayViewLayer(1);
            }

            @Override
            public void onCache(Object response, int id) {
                // Calls the base onCache first, then follows the same null check and display path
                // as onSucc.
                super.onCache(response, id);
                if (response != null) {
                    mLoadingLayout.setDisplayViewLayer(4);
                    mAdapter.setNewData((List<MyOrderListEntity>) response);
                } else {
                    mLoadingLayout.setDisplayViewLayer(1);
                }
            }

            @Override
            public void onSucc(Object response, int id) {
                if (response != null) {
                    mLoadingLayout.setDisplayViewLayer(4);
                    mAdapter.setNewData((List<MyOrderListEntity>) response);
                } else {
                    mLoadingLayout.setDisplayViewLayer(1);
                }
            }
        });
    }

    /**
     * Left empty; onCreate does all view lookups and setup itself and never calls these hooks.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }


    /**
     * Binds one MyOrderListEntity per list item using item_all_order_layout, and rebuilds that
     * item's order rows from scratch on every bind.
     */
    public class AllOrderAdapter extends BaseQuickAdapter<MyOrderListEntity, BaseViewHolder> {

        public AllOrderAdapter() {
            super(R.layout.item_all_order_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyOrderListEntity item) {
            // Adds the count in parentheses only when it is positive: title "Pending" with count 3
            // shows "Pending(3)", while count 0 or less shows just "Pending".
            helper.setText(R.id.tv_title, item.getTitle() + (item.getCount() > 0 ? "(" + item.getCount() + ")" : ""));

            final LinearLayout view = helper.getView(R.id.ll_content);

            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the group title under "title" in the bundle bound to the route.
                    Bundle b = new Bundle();
                    b.putString("title", item.getTitle());
                    new MDRouters.Builder()
                            .build(item.getLink())
                            .bind(b)
                            .create(context).go();
                }
            });
            // A recycled holder still holds the rows of the item it showed before, so clearing
            // first keeps rows from piling up across binds.
            view.removeAllViews();
            List<MyOrderListEntity.OrdersBean> orders = item.getOrders();
            // A null order list leaves the container empty after the clear above.
            if (orders != null) {
                for (final MyOrderListEntity.OrdersBean order : orders) {

                    View inflate = mLayoutInflater.inflate(R.layout.order_porduct_info_layout, null);

                    ImageView imgView = (ImageView) inflate.findViewById(R.id.img_image);
                    // A null or empty image URL skips loading and leaves the freshly inflated
                    // image view as it is.
                    if (!TextUtils.isEmpty(order.getImage())) {
                        AsynImageUtil.display(order.getImage(), imgView);
                    }

                    TextView orderTitle = (TextView) inflate.findViewById(R.id.tv_orderTitle);
                    orderTitle.setText(order.getOrderTitle());

                    TextView subTitle = (TextView) inflate.findViewById(R.id.tv_subTitle);
                    subTitle.setText(order.getSubTitle());

                    TextView description = (TextView) inflate.findViewById(R.id.tv_description);
                    description.setText(order.getDescription());

                    MyOrderListEntity.OrdersBean.StatusBean status = order.getStatus();
                    // With no status object, both status views stay as the inflated layout defines
                    // them.
                    if (status != null) {
                        int style = status.getStyle();
                        ImageView statusImage = (ImageView) inflate.findViewById(R.id.img_status_image);
                        TextView statusText = (TextView) inflate.findViewById(R.id.tv_status_text);
                        // Style 1 shows colored text and hides the image; any other style value
                        // shows the image and hides the text. Color.parseColor throws
                        // IllegalArgumentException on a color string it cannot parse.
                        if (style == 1) {
                            statusText.setVisibility(View.VISIBLE);
                            statusImage.setVisibility(View.GONE);
                            statusText.setTextColor(Color.parseColor(status.getFontColor()));
                            statusText.setText(status.getText());
                        } else {
                            statusText.setVisibility(View.GONE);
                            statusImage.setVisibility(View.VISIBLE);
                            AsynImageUtil.display(status.getImage(), statusImage);
                        }
                    }

                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row tap routes to the order's own URL with no bundle, unlike the
                            // header tap, which passes the title.
                            new MDRouters.Builder().build(order.getUrl()).create(context).go();
                        }
                    });
                    view.addView(inflate);
                }
            }

        }
    }

    @Override
    public void onErrorRepeat() {
        // Retrying after an error repeats the whole request, so the cache and network callbacks
        // run again.
        initGetOrderList();
    }

    @Override
    public void onNoNetworkRepeat() {
        initGetOrderList();
    }
}
