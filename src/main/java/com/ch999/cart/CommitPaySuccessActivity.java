/*
 * Shows the result of a payment and offers recommended products. It is reachable by a route name
 * or by a URL pattern. onCreate reads "type" and "id" and asks CartConfimOrderPresenter for the
 * pay state. ShowPayState switches the page between success and failure, fills the order rows and,
 * when recommendations exist, shows them in a two-column grid through OrderPayStateAdapter. A tap
 * on add-to-cart in the adapter shows the dialog and calls the presenter, whose reply comes back
 * through onUpdataCartDate. That method dismisses the dialog, shows any message and posts a bus
 * event so the cart info fragment reloads. SpacesItemDecoration reads and writes the activity's
 * recommendIndex.
 */
package com.ch999.cart;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Adapter.OrderPayStateAdapter;
import com.ch999.cart.Model.OrderPayStateEntity;
import com.ch999.cart.Presenter.CartConfimOrderPresenter;
import com.ch999.cart.Presenter.CratConfirmOrderContract;
import com.ch999.cart.View.CartInfoFragment;
import com.ch999.cart.View.FullyGridLayoutManager;
import com.ch999.commonUI.UITools;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * The URL pattern fills the type and id extras from its placeholders. intParams delivers "type" as
 * an int, so getIntExtra can read it in both routes.
 */
@Router(value = {"paysuccess", "https://m.shop.example/trade/result/:type/:id"}, intParams = "type")
public class CommitPaySuccessActivity extends BaseActivity implements CratConfirmOrderContract.OrderStateView,
        LoadingLayoutConfig.IOnLoadingRepeat, View.OnClickListener {

    private MDToolbar mToolbar;
    private View mContentViwe;
    private CartConfimOrderPresenter mCratConfimPresenter;
    private TextView mTv_order_pay_state;
    private TextView mComplete_order_num;
    private TextView mComplete_order_Price;
    private TextView mComplete_order_delivery;
    private TextView mComplete_order_pay;
    private ImageView imgOrderState;

    private Button mBtn_check_home;
    private Button mBtn_again_pay;
    private Button mBtn_check_order;
    private LoadingLayout mLoadingLayout;
    private ImageView mImg_title_image;
    private RecyclerView mRecyclerView;
    private OrderPayStateAdapter mOrderPayStateAdapter;

    private int mType;
    private String mOrderId;
    private MDToolbar mToolbar1;

    // recommendIndex holds the adapter position of the first recommendation cell the decoration
    // meets. It stays -1 until such a cell is laid out and is never reset, so later items are
    // measured from that first position.
    private int recommendIndex = -1;
    private int invalidIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_order_pay_success);
        findViewById();
        // bindViews calls handleTittleBar, which assigns mToolbar1. ShowPayState later retitles
        // the page through mToolbar1, so bindViews must run before any pay state arrives.
        bindViews();
        mType = getIntent().getIntExtra("type", 1);
        mOrderId = getIntent().getStringExtra("id");
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.setDisplayViewLayer(0);
                mCratConfimPresenter.loadPayState(mType + "", mOrderId);
            }
        });
        // The recommendation grid has two spans, which is what the even/odd test in
        // SpacesItemDecoration assumes.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));

        mCratConfimPresenter = new CartConfimOrderPresenter(null, context);
        mCratConfimPresenter.setCratConfirmView(this);
        // The adapter receives the same presenter, so add-to-cart results reach this activity's
        // onUpdataCartDate.
        mOrderPayStateAdapter = new OrderPayStateAdapter(context, mCratConfimPresenter);
        mCratConfimPresenter.loadPayState(mType + "", mOrderId);
        mOrderPayStateAdapter.setOnPayAdapterClickListener(new OrderPayStateAdapter.OnPayAdapterClickListener() {
            @Override
            public void addProductToCart(int ppid, int count) {
                // The dialog shown here is dismissed by onUpdataCartDate when the cart call
                // returns, or by onLoadFail.
                dialog.show();
                mCratConfimPresenter.addProductToCart(context, ppid, count);
            }
        });
    }

    void handleTittleBar() {
        mToolbar1 = (MDToolbar) findViewById(R.id.toolbar);
        mToolbar1.setMainTitle("支付成功");
        mToolbar1.setRightTitle("订单中心");
        mToolbar1.setMainTitleColor(getResources().getColor(R.color.es_b));
        mToolbar1.setRightTitleColor(getResources().getColor(R.color.es_b));
        mToolbar1.setBackTitle("");
        mToolbar1.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {  //跳转到订单中心
                Bundle bundle = new Bundle();
                bundle.putString("webViewTitle", "我的订单");
                ACRouters.open(context, "https://m.shop.example/user/orderlist.aspx?type=6&appRefresh=1", bundle);
                finish(); //跳转之后销毁本页
            }
        });
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    private void bindViews() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        handleTittleBar();
        mTv_order_pay_state = findViewById(R.id.tv_order_pay_state);
        mComplete_order_num = findViewById(R.id.complete_order_num);
        mComplete_order_Price = findViewById(R.id.complete_order_Price);
        mComplete_order_delivery = findViewById(R.id.complete_order_delivery);
        mComplete_order_pay = findViewById(R.id.complete_order_pay);
        mBtn_check_order = findViewById(R.id.btn_check_order);
        mBtn_check_order.setOnClickListener(this);
        imgOrderState = findViewById(R.id.img_order_state);
        mBtn_check_home = (Button) findViewById(R.id.btn_check_home);
        mBtn_again_pay = (Button) findViewById(R.id.btn_again_pay);
        mBtn_again_pay.setOnClickListener(this);
        mBtn_check_home.setOnClickListener(this);
        mImg_title_image = (ImageView) findViewById(R.id.img_title_image);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A long press copies the intent's order id to the clipboard, not the text shown in the
        // view, and consumes the event.
        mComplete_order_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mOrderId.toString());
                return true;
            }
        });
    }

    // One handler serves all three buttons and tells them apart by view id. The check-order button
    // opens the order detail and the home button just finishes. The pay-again button opens payment
    // and leaves this page open, so returning can show it again.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_order) {
            Bundle bundle = new Bundle();
            bundle.putString("orderid", mOrderId);
            ACRouters.open(context, RoutersAction.ORDER, bundle);
        } else if (v.getId() == R.id.btn_check_home) {
            finish();
        } else if (v.getId() == R.id.btn_again_pay) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", mType);
            bundle.putString("orderNo", mOrderId);
            ACRouters.open(context, RoutersAction.PAYMENT, bundle);
        }
    }

    @Override
    public void onLoadFail(String msg) {
        dialog.dismiss();
        //结账失败重新获取
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void ShowPayState(OrderPayStateEntity orderPayStateEntity) {
        mLoadingLayout.setDisplayViewLayer(4);
        if (orderPayStateEntity != null) {
            // A pay state other than 1 or 2 changes none of the state views and buttons, so they
            // keep their layout defaults while the order rows are still filled.
            if (orderPayStateEntity.getPayState() == 1) {                   //支付成功
                imgOrderState.setImageResource(R.mipmap.commit_true);
                mTv_order_pay_state.setText("订单付款成功");
                mToolbar1.setMainTitle("支付成功");
                mBtn_again_pay.setVisibility(View.GONE);
                mBtn_check_order.setVisibility(View.VISIBLE);
                mBtn_check_home.setVisibility(View.VISIBLE);
            } else if (orderPayStateEntity.getPayState() == 2) {            //支付失败
                imgOrderState.setImageResource(R.mipmap.commit_fail);
                mTv_order_pay_state.setText("支付失败");
                mTv_order_pay_state.setText("订单付款未成功");
                mToolbar1.setMainTitle("支付失败");
                mBtn_again_pay.setVisibility(View.VISIBLE);
                mBtn_check_order.setVisibility(View.VISIBLE);
                mBtn_check_home.setVisibility(View.GONE);
            }

            // orderInfo is read positionally, as in the order-submitted page: number, price,
            // delivery, payment. Each nested size check fills one more view.
            List<String> orderInfo = orderPayStateEntity.getOrderInfo();

            if (orderInfo.size() >= 1) {
                mComplete_order_num.setText(orderInfo.get(0));
                if (orderInfo.size() >= 2) {
                    mComplete_order_Price.setText(orderInfo.get(1));
                    if (orderInfo.size() >= 3) {
                        mComplete_order_delivery.setText(orderInfo.get(2));
                        if (orderInfo.size() >= 4) {
                            mComplete_order_pay.setText(orderInfo.get(3));
                            // Recommendations are set up only when orderInfo has at least four
                            // entries and the recommendation list is non-null and not empty. With
                            // three entries, for example, no grid is shown.
                            if (orderPayStateEntity.getRecommend() != null && orderPayStateEntity.getRecommend().getList().size() > 0) {
                                OrderPayStateEntity.RecommendBean recommend = orderPayStateEntity.getRecommend();
                                AsynImageUtil.display(recommend.getTitleImage(), mImg_title_image);
                                mRecyclerView.setAdapter(mOrderPayStateAdapter);
                                // The gap between cells comes from the es_pitch4 dimension,
                                // converted to whole pixels.
                                int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.es_pitch4);
                                mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
                                mRecyclerView.setNestedScrollingEnabled(false);
                                mOrderPayStateAdapter.setData(recommend.getList());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUpdataCartDate(Object userMsg, boolean needScrollTop) {

        dialog.dismiss();
        // A message is shown only when it is a non-empty String. Other payloads are ignored, but
        // the refresh event below is still posted.
        if (userMsg instanceof String && !Tools.isEmpty((String) userMsg)) {
            UITools.toastShowShort(context, (String) userMsg);
        }
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(CartInfoFragment.EventRequestInfo);
        BusProvider.getInstance().post(busEvent);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    // The class is an inner class rather than static so that getItemOffsets can share the
    // activity's recommendIndex.
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only recommendation cells get offsets. Other view holders keep zero offsets.
            if (parent.getChildViewHolder(view) instanceof OrderPayStateAdapter.CartsRecommendViewHolder) {
                if (recommendIndex == -1) {
                    recommendIndex = parent.getChildAdapterPosition(view);
                }
                outRect.left = space;
                outRect.bottom = space;
                // 两列网格中，每行第一列不留左间距
                if ((parent.getChildLayoutPosition(view) - recommendIndex) % 2 == 0) {
                    outRect.left = 0;
                }
            }
        }
    }
}
