/*
 * Shows the outcome of a submitted order. onCreate binds the views, reads "type" and "id" from the
 * launching intent and asks CartConfimOrderPresenter for the pay state. The presenter answers
 * through the OrderStateView callbacks: ShowPayState fills the page and chooses which button to
 * show, and onLoadFail switches the loading layout so that a tap can retry. The buttons and the
 * toolbar pass mId on to the order detail, the payment screen or the order list.
 */
package com.ch999.cart;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Model.CommitOrderRequestEntity;
import com.ch999.cart.Model.OrderPayStateEntity;
import com.ch999.cart.Presenter.CartConfimOrderPresenter;
import com.ch999.cart.Presenter.CratConfirmOrderContract;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;

import java.util.List;

@Router("ordersuccess")
public class CommitOrderSuccessActivity extends BaseActivity implements CratConfirmOrderContract.OrderStateView {
    private CountDownTimer mCountDownTimer;
    private int mTotalSecond;
    private TextView mTv_time;
    private TextView mTv_order_pay_state;
    private TextView mTv_order_pay_content;
    private TextView mComplete_order_num;
    private TextView mComplete_order_Price;
    private TextView mComplete_order_delivery;
    private TextView mComplete_order_pay;
    private Button mComplete_order_btn_ok;
    private View mContentViwe;
    private LinearLayout mLl_time;
    private CartConfimOrderPresenter mCratConfimPresenter;
    private TextView tvText;
    private ImageView mImg_order_state;
    private Button mBtn_check_order;
    private LoadingLayout mLoadingLayout;

    private int mType;
    private String mId;
    private CommitOrderRequestEntity mCommitOrderEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order_success);
        bindViews();
        // The type defaults to 1 when the extra is missing, and it is sent to the presenter as a
        // string: 1 becomes "1".
        mType = getIntent().getIntExtra("type", 1);
        mId = getIntent().getStringExtra("id");
        mLoadingLayout.prepare();
        // Tapping the loading layout retries the pay-state request. onLoadFail makes the layout
        // clickable and ShowPayState turns that off again, so a retry is only offered after a
        // failure.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.setDisplayViewLayer(0);
                mCratConfimPresenter.loadPayState(mType + "", mId);
            }
        });
        // The presenter must be wired to this activity before loadPayState is called so that its
        // callbacks reach ShowPayState and onLoadFail here.
        mCratConfimPresenter = new CartConfimOrderPresenter(null, context);
        mCratConfimPresenter.setCratConfirmView(this);
        mCratConfimPresenter.loadPayState(mType + "", mId);

    }

    private void bindViews() {
        mTv_order_pay_state = findViewById(R.id.tv_order_pay_state);
        mLl_time = findViewById(R.id.ll_time);
        tvText = findViewById(R.id.tv_text);
        mTv_time = findViewById(R.id.tv_time);
        mTv_order_pay_content = findViewById(R.id.tv_order_pay_content);
        mComplete_order_num = findViewById(R.id.complete_order_num);
        mComplete_order_Price = findViewById(R.id.complete_order_Price);
        mComplete_order_delivery = findViewById(R.id.complete_order_delivery);
        mComplete_order_pay = findViewById(R.id.complete_order_pay);
        mComplete_order_btn_ok = findViewById(R.id.complete_order_btn_ok);
        mBtn_check_order = findViewById(R.id.btn_check_order);
        // Opens the order detail, passing the order id under "orderid".
        mBtn_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderid", mId);
                ACRouters.open(context, RoutersAction.ORDER, bundle);
            }
        });
        mLoadingLayout = findViewById(R.id.loading_layout);
        // The pay button passes the type and the id under "orderNo", then finishes this page so
        // that going back from payment skips it.
        mComplete_order_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", mType);
                bundle.putString("orderNo", mId);
                ACRouters.open(context, RoutersAction.PAYMENT, bundle);   //支付
                finish();
            }
        });
        handleTittleBar();
    }

    /**
     * The no-argument findViewById, setUp and refreshView are BaseActivity overrides with nothing
     * to do. bindViews uses the framework's findViewById(int) instead.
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

    void handleTittleBar() {
        MDToolbar mtoolBar = (MDToolbar) findViewById(R.id.toolbar);
        mtoolBar.setMainTitle("订单提交");
        mtoolBar.setRightTitle("订单中心");
        mtoolBar.setBackTitle("");
        // Both toolbar actions finish this page. The right action first opens the order-list web
        // page, with its title passed in the bundle.
        mtoolBar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {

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
    public void onLoadFail(String msg) {
        //结账失败重新获取
        mLoadingLayout.setDisplayViewLayer(2);
        mLoadingLayout.setClickable(true);
    }

    @Override
    public void ShowPayState(OrderPayStateEntity orderPayStateEntity) {
        mLoadingLayout.setDisplayViewLayer(4);
        mLoadingLayout.setClickable(false);
        if (orderPayStateEntity != null) {
            // Only payType 1 with a positive total shows the pay button. Any other case shows the
            // check-order button, for example payType 1 with total 0. Neither button is hidden
            // here, so their starting visibility comes from the layout.
            if (orderPayStateEntity.getPayType() == 1 && orderPayStateEntity.getTotalPrice() > 0) {
                mComplete_order_btn_ok.setVisibility(View.VISIBLE);
            } else {
                mBtn_check_order.setVisibility(View.VISIBLE);
            }
            tvText.setText(orderPayStateEntity.getHint());

            // orderInfo is positional: index 0 is the order number, 1 the price, 2 the delivery
            // and 3 the payment text. The nested size checks fill only the entries that exist. A
            // list of size 2, for example, sets the number and price and leaves the other two
            // views as the layout has them.
            List<String> orderInfo = orderPayStateEntity.getOrderInfo();

            if (orderInfo.size() >= 1) {
                mComplete_order_num.setText(orderInfo.get(0));

                if (orderInfo.size() >= 2) {
                    mComplete_order_Price.setText(orderInfo.get(1));

                    if (orderInfo.size() >= 3) {
                        mComplete_order_delivery.setText(orderInfo.get(2));

                        if (orderInfo.size() >= 4) {
                            mComplete_order_pay.setText(orderInfo.get(3));
                        }
                    }
                }
            }
        }
    }

    /**
     * Cart updates do not apply to this screen.
     */
    @Override
    public void onUpdataCartDate(Object userMsg, boolean needScrollTop) {

    }
}
