/*
 * Binds a list of orders to RecyclerView rows, choosing one of five row layouts from each order's
 * sub_check, XufuM, delivery and recovery info, then filling in the order number, status, item
 * count and amount. Each row's action buttons are shown or hidden from per-order flags. Taps on
 * them open web pages or app routes, run a remote payment check before opening payment, fetch the
 * order detail before the order-state screen, or ask the presenter to confirm receipt. The
 * presenter reports back through this adapter's onSucc and onFail, and onSucc posts a bus event.
 * Bus registration follows construction and attach/detach to the RecyclerView. New data arrives
 * through changeData, and taps on a row or on its inner product list reach one listener with the
 * order position.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.user.Model.MyOrderData;
import com.ch999.user.Model.OrderData;
import com.ch999.user.Presenter.MyorderPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.MyOrderConnector;
import com.ch999.user.Request.MyOrderControl;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the list adapter and as the view the presenter reports to, so a receipt
 * confirmation started from a row returns to onSucc or onFail on this same object.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyOrderConnector.MyOrderView {
    private Context mContext;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it,
     * so it does not refer to any particular row.
     */
    private View mView;
    private OnItemClickListener mOnItemClickListener;
    private MyOrderData mOrderData;

    private boolean refush = false;
    private int refushCount = 3;
    private int reFushPosition = -1;

    /**
     * Multi-line notices built by concatenation: each bullet starts with a middle dot, and every
     * bullet except the last in a text ends in a newline so it shows on its own line.
     */
    private String myOrderHint = "·订单成功取消后，商品特价购买权、预约资格、团购资\n"
            + "·订单内包含的兑换码将不给予退还，优惠码将返自动返\n" +
            "·订单一旦取消，将无法恢复。";
    private String mGoodHint = "·如订单已付款项，预计3-5个工作日将会通过原路径返回用户付款账户；\n"
            + "·订单一经取消，将无法恢复；";
    private String mantenanceHint = "·预约单成功取消后，本次预约服务享有的预约到店优先受理/上门取件/上门快修服务，将会一并取消。";
    private String mRecyclingHint = "·订单成功取消后，支付款及授权免押将按原路径3天内\n"
            + "·订单内包含的优惠，将不给于退还及沿用；\n" +
            "·订单一旦取消，将无法恢复；\n" +
            "·订单取货成功后，取消订单将视为无效操作。";
    private String mRentHint = "·订单成功取消后，支付款及授权免押将按原路径3天内\n"
            + "·订单内包含的优惠，将不给于退还及沿用；\n" +
            "·订单一旦取消，将无法恢复；\n" +
            "·订单取货成功后，取消订单将视为无效操作。";

    /**
     * Source of the rows in cancalOrder's dialog; it starts as an empty array, so that dialog
     * lists no reasons unless the field is replaced.
     */
    private String[] mCancelReason = new String[]{};
    /**
     * Fixed reason choices; each of the five arrays ends with the same catch-all entry "其他原因".
     */
    private String[] myOrderCancelItems = new String[]{"现在不想买了", "商品缺货", "添加或删除商品", "收货人信息有误", "无法支付订单", "其他原因"};
    private String[] mGoodCancelItem = new String[]{"现在不想买了", "收货人信息有误", "重新选购其他商品", "其他渠道价格更低", "无法支付订单", "其他原因"};
    private String[] maintenanceCancelItem = new String[]{"维修价格偏高", "长时间无工作人员联系", "错误下单", "其他原因"};
    private String[] mRecyclingCancelItem = new String[]{"现在不想回收", "联系人信息有误", "回收价格没达预期", "留给家人使用或做备用机", "其他原因"};
    private String[] mRentCancelItem = new String[]{"我不想租了", "商品缺货", "信息有误，重新拍", "等待取货时间太久", "无法支付订单", "其他原因"};

    /**
     * Built in the constructor with this adapter as its view; buttonClick uses it for receipt
     * confirmation.
     */
    MyorderPresenter myorderPresenter;

    /**
     * Records whether the adapter is currently on the bus, so that register and unregister stay
     * paired across the constructor, attach and detach.
     */
    private boolean mBusRegistered = false;

    /**
     * The context must be non-null because every inflation and route uses it; the data may be
     * null, in which case getItemCount reports 0 until changeData supplies a list.
     */
    public OrderListAdapter(Context mContext, MyOrderData mData) {
        this.mContext = mContext;
        this.mOrderData = mData;
        myorderPresenter = new MyorderPresenter(this);
        // Registered when created, and again when reattached, so that bus events can reach it. The
        // bus keeps a reference to this adapter while it stays registered.
        BusProvider.getInstance().register(this);
        mBusRegistered = true;
    }

    /**
     * Maps the value from getItemViewType to a layout and holder: 0 payment, 1 receiving, 2
     * evaluation, 3 recovered goods, and every other value to the fallback layout. Inflating
     * against the parent with attachToRoot false lets the parent's layout params apply while
     * leaving attachment to the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            //待付款
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_payment, parent, false);
            holder = new PaymentHolder(mView);
        } else if (viewType == 1) {
            //待收货
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_receiving, parent, false);
            ReceivingHolder receivingHolder = new ReceivingHolder(mView);
            holder = receivingHolder;
        } else if (viewType == 2) {
            //待评价
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_evaluate, parent, false);
            EvaluateHolder evaluateHolder = new EvaluateHolder(mView);
            holder = evaluateHolder;
        } else if (viewType == 3) {
            //已回收
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_change, parent, false);
            ChangeHolder changeHolder = new ChangeHolder(mView);
            holder = changeHolder;
        } else {
            //其他
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_else, parent, false);
            ElseHolder pHolder = new ElseHolder(mView);
            holder = pHolder;
        }

        return holder;
    }

    /**
     * Reads the order at position and fills the branch matching the holder's class. Every branch
     * follows the same sequence: order number, item count text, amount, inner-list tap routing,
     * fold icon, buttonClick for the action buttons, and finally the paid-amount override.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Assumes position lies within the size getItemCount reported; getData() and
        // getOrderData() must be non-null here.
        final MyOrderData.DataBean.OrderDataBean dataBean = mOrderData.getData().getOrderData().get(position);
        // The whole-row click is wired only when a listener was set before this bind; a listener
        // set later affects only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Disabling the row for 500 ms ignores rapid repeat taps, so the listener
                    // fires once per burst; the posted Runnable re-enables the same view.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 500);
                    // The position is the one captured at bind time, so it reflects the list as of
                    // the last bind.
                    mOnItemClickListener.onClick(position, v, "");
                }
            });
        }
        if (holder instanceof PaymentHolder) {
            //待付款
            PaymentHolder paymentHolder = (PaymentHolder) holder;
            paymentHolder.mOrderId.setText("订单号: " + dataBean.getSub_id());
            paymentHolder.mState.setText(dataBean.getStatustip());
            if (dataBean.getBasketInfo() != null) {
                // With null basket info the inner list's tap listener is not replaced on this
                // holder.
                myListViewClick(paymentHolder.mPaymentsList, position);
            }
            // An empty type name yields only the count: count 2 gives "共2件商品", while type name "X"
            // with count 2 gives "X,共2件商品".
            if (dataBean.getTypename().equals("")) {
                paymentHolder.mNum.setText("共" + dataBean.getProductCount() + "件商品");
            } else {
                paymentHolder.mNum.setText(dataBean.getTypename() + ",共" + dataBean.getProductCount() + "件商品");
            }
            // Payment rows join the tip and XufuM directly, with no " ￥" inserted, unlike the
            // other branches, which insert it before YingfuM.
            paymentHolder.mMoney.setText(dataBean.getZhifutip() + dataBean.getXufuM());
            //超过3个商品时显示展开图标,下同
            if (dataBean.getBasketInfo() != null && dataBean.getBasketInfo().size() > 3) {
                paymentHolder.mUnfold.setVisibility(View.VISIBLE);
                paymentHolder.mUnfold.setImageResource(R.mipmap.iv_unfold);
            } else {
                paymentHolder.mUnfold.setVisibility(View.GONE);
            }
            paymentHolder.mLLUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击事件
            buttonClick(paymentHolder.mRushOrder, paymentHolder.mLogistics, paymentHolder.mGoPay, paymentHolder.mConfirmOrder, paymentHolder.mSaleService
                    , paymentHolder.mEvaluate, dataBean, position);
            //实付款时显示已付金额
            if (dataBean.getZhifutip().equals("实付款")) {
                paymentHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYifuM());
            }
        } else if (holder instanceof ReceivingHolder) {
            //待收货
            final ReceivingHolder receivingHolder = (ReceivingHolder) holder;
            receivingHolder.mOrderId.setText("订单号: " + dataBean.getSub_id());
            receivingHolder.mState.setText(dataBean.getStatustip());
            if (dataBean.getTypename().equals("")) {
                receivingHolder.mNum.setText("共" + dataBean.getProductCount() + "件商品");
            } else {
                receivingHolder.mNum.setText(dataBean.getTypename() + ",共" + dataBean.getProductCount() + "件商品");
            }
            // Receiving, evaluation, recovered and fallback rows all start from YingfuM, and the
            // override below may then switch to YifuM.
            receivingHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYingfuM());
            if (dataBean.getBasketInfo() != null) {
                myListViewClick(receivingHolder.mGoodsList, position);
            }

            if (dataBean.getBasketInfo() != null && dataBean.getBasketInfo().size() > 3) {
                receivingHolder.mUnfold.setVisibility(View.VISIBLE);
                receivingHolder.mUnfold.setImageResource(R.mipmap.iv_unfold);
            } else {
                receivingHolder.mUnfold.setVisibility(View.GONE);
            }
            receivingHolder.mLLUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击事件
            buttonClick(receivingHolder.mRushOrder, receivingHolder.mLogistics, receivingHolder.mGoPay, receivingHolder.mConfirmOrder, receivingHolder.mSaleService
                    , receivingHolder.mEvaluate, dataBean, position);
            //实付款时显示已付金额
            if (dataBean.getZhifutip().equals("实付款")) {
                receivingHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYifuM());
            }

        } else if (holder instanceof EvaluateHolder) {
            //待评价
            final EvaluateHolder evaluateHolder = (EvaluateHolder) holder;
            evaluateHolder.mOrderId.setText("订单号: " + dataBean.getSub_id());
            if (dataBean.getTypename().equals("")) {
                evaluateHolder.mNum.setText("共" + dataBean.getProductCount() + "件商品");
            } else {
                evaluateHolder.mNum.setText(dataBean.getTypename() + ",共" + dataBean.getProductCount() + "件商品");
            }
            evaluateHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYingfuM());
            //是否显示评价
            if (dataBean.isPingjiabtn()) {
                evaluateHolder.mEvaluate.setVisibility(View.VISIBLE);
            } else {
                evaluateHolder.mEvaluate.setVisibility(View.GONE);
            }
            //是否显示申请售后
            if (dataBean.isShouhoubtn()) {
                evaluateHolder.mSaleService.setVisibility(View.VISIBLE);
            } else {
                evaluateHolder.mSaleService.setVisibility(View.GONE);
            }
            if (dataBean.getBasketInfo() != null) {
                myListViewClick(evaluateHolder.mEvaluateList, position);
            }

            if (dataBean.getBasketInfo() != null && dataBean.getBasketInfo().size() > 3) {
                evaluateHolder.mUnfold.setVisibility(View.VISIBLE);
                evaluateHolder.mUnfold.setImageResource(R.mipmap.iv_unfold);
            } else {
                evaluateHolder.mUnfold.setVisibility(View.GONE);
            }
            evaluateHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            evaluateHolder.mLLUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击事件
            buttonClick(evaluateHolder.mRushOrder, evaluateHolder.mLogistics, evaluateHolder.mGoPay, evaluateHolder.mConfirmOrder, evaluateHolder.mSaleService
                    , evaluateHolder.mEvaluate, dataBean, position);
            //实付款时显示已付金额
            if (dataBean.getZhifutip().equals("实付款")) {
                evaluateHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYifuM());
            }

        } else if (holder instanceof ChangeHolder) {
            //已回收
            final ChangeHolder changeHolder = (ChangeHolder) holder;
            changeHolder.mOrderId.setText("订单号: " + dataBean.getSub_id());
            changeHolder.mState.setText(dataBean.getStatustip());
            if (dataBean.getTypename().equals("")) {
                changeHolder.mNum.setText("共" + dataBean.getProductCount() + "件商品");
            } else {
                changeHolder.mNum.setText(dataBean.getTypename() + ",共" + dataBean.getProductCount() + "件商品");
            }
            changeHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYingfuM());
            if (dataBean.getBasketInfo() != null) {
                myListViewClick(changeHolder.mChangeList, position);
            }

            if (dataBean.getBasketInfo() != null && dataBean.getBasketInfo().size() > 3) {
                changeHolder.mUnfold.setVisibility(View.VISIBLE);
                changeHolder.mUnfold.setImageResource(R.mipmap.iv_unfold);
            } else {
                changeHolder.mUnfold.setVisibility(View.GONE);
            }
            changeHolder.mLLUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击事件
            buttonClick(changeHolder.mRushOrder, changeHolder.mLogistics, changeHolder.mGoPay, changeHolder.mConfirmOrder, changeHolder.mSaleService
                    , changeHolder.mEvaluate, dataBean, position);
            //实付款时显示已付金额
            if (dataBean.getZhifutip().equals("实付款")) {
                changeHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYifuM());
            }


        } else {
            //其他
            final ElseHolder pHolder = (ElseHolder) holder;
            pHolder.mOrderId.setText("订单号: " + dataBean.getSub_id());
            pHolder.mState.setText(dataBean.getStatustip());
            if (dataBean.getTypename().equals("")) {
                pHolder.mNum.setText("共" + dataBean.getProductCount() + "件商品");
            } else {
                pHolder.mNum.setText(dataBean.getTypename() + ",共" + dataBean.getProductCount() + "件商品");
            }
            pHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYingfuM());
            if (dataBean.getSub_check() == 8 || dataBean.getSub_check() == 9) {
                pHolder.mGoPay.setVisibility(View.GONE);
            }
            if (dataBean.getBasketInfo() != null) {
                myListViewClick(pHolder.mElseList, position);
            }

            if (dataBean.getBasketInfo() != null && dataBean.getBasketInfo().size() > 3) {
                pHolder.mUnfold.setVisibility(View.VISIBLE);
                pHolder.mUnfold.setImageResource(R.mipmap.iv_unfold);
            } else {
                pHolder.mUnfold.setVisibility(View.GONE);
            }
            pHolder.mLLUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击事件
            buttonClick(pHolder.mRushOrder, pHolder.mLogistics, pHolder.mGoPay, pHolder.mConfirmOrder, pHolder.mSaleService
                    , pHolder.mEvaluate, dataBean, position);
            //实付款时显示已付金额
            if (dataBean.getZhifutip().equals("实付款")) {
                pHolder.mMoney.setText(dataBean.getZhifutip() + " ￥" + dataBean.getYifuM());
            }

        }
    }

    /**
     * Each of the six buttons is shown and given a click handler only when its flag is true, and
     * is hidden otherwise. Setting visibility in both branches keeps recycled holders from showing
     * buttons of an earlier order, and a hidden button cannot be tapped even if it kept an old
     * listener. Rush, logistics and pay clicks are delegated to helper methods; confirm,
     * after-sale and evaluate handlers are set inline.
     */
    private void buttonClick(TextView rushText, TextView logisticsText, TextView goPay, TextView confirmText, TextView saleService
            , TextView evaluateText, final MyOrderData.DataBean.OrderDataBean dataBean, int mPosition) {
        //催单
        if (dataBean.isCuibtn()) {
            //显示
            rushText.setVisibility(View.VISIBLE);
            ReminderOrder(rushText, dataBean);
        } else {
            //隐藏
            rushText.setVisibility(View.GONE);
        }

        //查看物流
        if (dataBean.isChawuliubtn()) {
            logisticsText.setVisibility(View.VISIBLE);
            searchLogistics(logisticsText, dataBean);
        } else {
            logisticsText.setVisibility(View.GONE);
        }

        //去支付
        if (dataBean.isPaybtn()) {
            goPay.setVisibility(View.VISIBLE);
            goPay(goPay, dataBean);
        } else {
            goPay.setVisibility(View.GONE);
        }

        //确认收货
        if (dataBean.isShouhuobtn()) {
            confirmText.setVisibility(View.VISIBLE);
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确认收货
                    myorderPresenter.ConfirmRecipient(mContext, dataBean.getSub_id() + "");
                }
            });
        } else {
            confirmText.setVisibility(View.GONE);
        }

        //申请售后
        if (dataBean.isShouhoubtn()) {
            saleService.setVisibility(View.VISIBLE);
            saleService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the after-sale web page with the order's sub id in the query string.
                    ACRouters.open(mContext
                            , "https://m.shop.example/user/fixReport_step.aspx?orderid=" + dataBean.getSub_id());
                }
            });
        } else {
            saleService.setVisibility(View.GONE);
        }

        //评价
        if (dataBean.isPingjiabtn()) {
            evaluateText.setVisibility(View.VISIBLE);
            evaluateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The evaluation page is keyed by the order's code rather than its sub id,
                    // with type V.
                    ACRouters.open(mContext, "https://m.shop.example/user/guestComments.aspx?code=" + dataBean.getCode() + "&type=V");
                }
            });
        } else {
            evaluateText.setVisibility(View.GONE);
        }
    }

    /**
     * Taps on any product in the inner list report the outer order position, not the tapped index
     * i, so the listener sees the same position as a whole-row tap. The listener is checked at tap
     * time, so one set after binding still receives these taps, and the same 500 ms disable
     * absorbs repeat taps.
     */
    private void myListViewClick(MyListView mList, final int mPosition) {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (mOnItemClickListener != null) {
                    mList.setEnabled(false);
                    mList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mList.setEnabled(true);
                        }
                    }, 500);
                    mOnItemClickListener.onClick(mPosition, view, "");
                }
            }
        });
    }

    /**
     * Clicking first fetches the full order detail and opens the order-state screen only on
     * success, passing the sub id taken from the fetched detail; a failure shows the error as a
     * short toast and opens nothing.
     */
    private void searchLogistics(TextView mLogistics, final MyOrderData.DataBean.OrderDataBean dataBean) {
        mLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderControl control = new MyOrderControl();
                control.getOrderDetail(mContext, dataBean.getSub_id() + "", new DataResponse() {
                    @Override
                    public void onSucc(Object o) {
                        // Relies on getOrderDetail delivering an OrderData; any other type would
                        // fail this cast.
                        OrderData detailData = (OrderData) o;
                        Bundle bundle = new Bundle();
                        // The router receives the target fragment's class name under "cls"
                        // together with the order id.
                        bundle.putString("cls", "com.ch999.order.View.OrderStateFragment");
                        bundle.putString("orderId", detailData.getSub().getSub_id() + "");
                        ACRouters.open(mContext, RoutersAction.ORDER, bundle);
                    }

                    @Override
                    public void onFail(String error) {
                        UITools.toastShowShort(mContext, error);
                    }
                });
            }
        });
    }

    /**
     * Opens a titled web view for the order with no network call from this adapter; the
     * webview_key entry passes a router constant that selects the web view kind.
     */
    private void ReminderOrder(TextView mReminder, final MyOrderData.DataBean.OrderDataBean dataBean) {
        mReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(RoutersAction.WEBVIEWTITLE, "催促订单");
                bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                ACRouters.open(mContext, "https://m.shop.example/user/RushOrders.aspx?orderid=" + dataBean.getSub_id(), bundle);
            }
        });
    }

    /**
     * Before the payment route opens, the order goes through judgeWhiteBillPayment. A result of 0
     * opens payment with payType "1" and an orderDetail marker; any other value, for example 1,
     * opens payment with remain_pay 1 and only the order number. Only a successful check opens the
     * payment route.
     */
    private void goPay(TextView mGoPay, final MyOrderData.DataBean.OrderDataBean dataBean) {
        mGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeWhiteBillPayment(mContext, dataBean.getSub_id() + "", new DataResponse() {
                    @Override
                    public void onSucc(Object o) {
                        // The check delivers a boxed Integer, which this cast unboxes.
                        int type = (int) o;
                        Bundle bundle = new Bundle();
                        if (type == 0) {
                            bundle.putString("orderNo", dataBean.getSub_id() + "");
                            bundle.putString("payType", "1");
                            bundle.putString("orderDetail", "orderDetail");
                            ACRouters.open(mContext, RoutersAction.PAYMENT, bundle);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("orderNo", dataBean.getSub_id() + "");
                            bundle1.putInt("remain_pay", 1);
                            ACRouters.open(mContext, RoutersAction.PAYMENT, bundle1);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }
        });
    }


    /**
     * Builds a centered, full-width, wrap-height dialog around the cancel layout, shows it, and
     * then fills its reason list from mCancelReason. Choosing a reason, tapping submit and tapping
     * the close icon each only dismiss the dialog.
     */
    private void cancalOrder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cancelorder, null);
        final MDCoustomDialog mdCancelDialog = new MDCoustomDialog(mContext);
        mdCancelDialog.setCustomView(view);
        mdCancelDialog.setGravity(Gravity.CENTER);
        mdCancelDialog.setDialog_height(ViewGroup.LayoutParams.WRAP_CONTENT);
        mdCancelDialog.setDialog_width(ViewGroup.LayoutParams.MATCH_PARENT);
        mdCancelDialog.create();
        mdCancelDialog.show();
        MyListView mReasonList = (MyListView) view.findViewById(R.id.mlv_cancel_why);
        mReasonList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mCancelReason.length;
            }

            @Override
            public Object getItem(int position) {
                return mCancelReason[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each reason row is inflated anew, ignoring convertView, and shows the reason
                // text at that index.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_chechbox, null);
                TextView reasonTxt = (TextView) view.findViewById(R.id.tv_reason);
                reasonTxt.setText(mCancelReason[position]);
                return view;
            }
        });
        mReasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mdCancelDialog.dismiss();
            }
        });
        TextView mSubmitBtn = (TextView) view.findViewById(R.id.tv_submit);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                mdCancelDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdCancelDialog.dismiss();
            }
        });
    }

    /**
     * Toggles an inner list between three rows and all rows, treating a count of exactly 3 as
     * collapsed. The expanded size is the basket size plus the recovery size when recovery info
     * exists, so 5 basket and 2 recovery items give 7; otherwise it is the basket size alone. The
     * icon turns to up on expanding and back to unfold on collapsing, and basket info must be
     * non-null.
     */
    private void showAll(ImageView mUnfold, final MyOrderData.DataBean.OrderDataBean dataBean, int mPosition, MyOrderListAdapter adapter) {
        int mCount = adapter.getCount();
        if (mCount == 3) {
            if (dataBean.getRecoverOrderInfo() != null) {
                adapter.addItemNum(dataBean.getBasketInfo().size() + dataBean.getRecoverOrderInfo().size());
            } else {
                adapter.addItemNum(dataBean.getBasketInfo().size());
            }
            mUnfold.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_up));
        } else {
            adapter.addItemNum(3);
            mUnfold.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_unfold));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for null data or an empty list and the list size otherwise; getData() must not
        // be null once mOrderData is set.
        return mOrderData != null && mOrderData.getData().getOrderData().size() > 0 ? mOrderData.getData().getOrderData().size() : 0;
    }

    /**
     * Uses the position as the id, so ids follow slots rather than orders and change meaning when
     * the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!mBusRegistered) {
            BusProvider.getInstance().register(this);
            mBusRegistered = true;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mBusRegistered) {
            BusProvider.getInstance().unregister(this);
            mBusRegistered = false;
        }
    }

    //根据订单状态决定条目类型
    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins. Type 0 covers sub_check 0, sub_check 1
        // with XufuM not "￥0.00", and sub_check 6 with delivery not 1. Type 1 covers sub_check 2
        // and sub_check 1 with XufuM "￥0.00". Type 2 covers sub_check 3; type 3 covers any
        // remaining order with non-empty recovery info; anything else is 4. So sub_check 3 with
        // recovery info stays type 2, and sub_check 6 with delivery 1 falls through to 3 or 4. The
        // XufuM test compares exact text, so only "￥0.00" counts as zero.
        if ((mOrderData.getData().getOrderData().get(position).getSub_check() == 1 && !mOrderData.getData().getOrderData().get(position).getXufuM().equals("￥0.00"))
                || mOrderData.getData().getOrderData().get(position).getSub_check() == 0 || (mOrderData.getData().getOrderData().get(position).getSub_check() == 6
                && mOrderData.getData().getOrderData().get(position).getDelivery() != 1)) {
            return 0;
        } else if (mOrderData.getData().getOrderData().get(position).getSub_check() == 2
                || (mOrderData.getData().getOrderData().get(position).getSub_check() == 1
                && mOrderData.getData().getOrderData().get(position).getXufuM().equals("￥0.00")) ||
                (mOrderData.getData().getOrderData().get(position).getSub_check() == 6
                        && mOrderData.getData().getOrderData().get(position).getDelivery() == 3)) {
            return 1;
        } else if (mOrderData.getData().getOrderData().get(position).getSub_check() == 3) {
            return 2;
        } else if (mOrderData.getData().getOrderData().get(position).getRecoverOrderInfo() != null
                && mOrderData.getData().getOrderData().get(position).getRecoverOrderInfo().size() > 0) {
            return 3;
        } else if (mOrderData.getData().getOrderData().get(position).getSub_check() == 8 || mOrderData.getData().getOrderData().get(position).getSub_check() == 9) {
            return 4;
        } else {
            return 4;
        }
    }

    /**
     * Number of recovery entries for the order at position, or 0 when that list is null;
     * getBaseItemCount does the same for the basket list.
     */
    public int getRecoverItemCount(int position) {
        return mOrderData.getData().getOrderData().get(position).getRecoverOrderInfo() != null ? mOrderData.getData().getOrderData().get(position).getRecoverOrderInfo().size() : 0;
    }

    public int getBaseItemCount(int position) {
        return mOrderData.getData().getOrderData().get(position).getBasketInfo() != null ? mOrderData.getData().getOrderData().get(position).getBasketInfo().size() : 0;
    }

    //待付款
    class PaymentHolder extends RecyclerView.ViewHolder {
        private TextView mOrderId, mState, mNum, mMoney, mRushOrder, mLogistics, mConfirmOrder,
                mGoPay, mSaleService, mEvaluate;
        private MyListView mPaymentsList;
        private ImageView mUnfold;
        private LinearLayout mLLUnfold;

        /**
         * Finds every child once at creation, so binding only sets values. The holders share view
         * ids except for the inner list, whose id differs per layout; here it is mlv_payment.
         */
        public PaymentHolder(View itemView) {
            super(itemView);
            mOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            mState = (TextView) itemView.findViewById(R.id.tv_state);
            mPaymentsList = (MyListView) itemView.findViewById(R.id.mlv_payment);
            mNum = (TextView) itemView.findViewById(R.id.tv_num);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
            mLLUnfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            mRushOrder = (TextView) itemView.findViewById(R.id.tv_rush_order);
            mLogistics = (TextView) itemView.findViewById(R.id.tv_check_logistics);
            mConfirmOrder = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            mGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
            mSaleService = (TextView) itemView.findViewById(R.id.tv_after_sale);
            mEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    //待收货
    class ReceivingHolder extends RecyclerView.ViewHolder {
        private TextView mOrderId, mState, mNum, mMoney, mRushOrder, mLogistics, mConfirmOrder,
                mGoPay, mSaleService, mEvaluate;
        private MyListView mGoodsList;
        private ImageView mUnfold;
        private LinearLayout mLLUnfold;

        /**
         * Same lookups as the payment holder, with the inner list under mlv_goods.
         */
        public ReceivingHolder(View itemView) {
            super(itemView);
            mOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            mState = (TextView) itemView.findViewById(R.id.tv_state);
            mGoodsList = (MyListView) itemView.findViewById(R.id.mlv_goods);
            mNum = (TextView) itemView.findViewById(R.id.tv_num);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
            mLLUnfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            mRushOrder = (TextView) itemView.findViewById(R.id.tv_rush_order);
            mLogistics = (TextView) itemView.findViewById(R.id.tv_check_logistics);
            mConfirmOrder = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            mGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
            mSaleService = (TextView) itemView.findViewById(R.id.tv_after_sale);
            mEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    //待评价
    class EvaluateHolder extends RecyclerView.ViewHolder {
        private TextView mOrderId, mNum, mMoney, mRushOrder, mLogistics, mConfirmOrder,
                mGoPay, mSaleService, mEvaluate;
        private MyListView mEvaluateList;
        private ImageView mDelete, mUnfold;
        private LinearLayout mLLUnfold;

        /**
         * Unlike the other holders this one looks up a delete icon and no status text, which is
         * why the evaluation branch sets no status.
         */
        public EvaluateHolder(View itemView) {
            super(itemView);
            mOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            mDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            mEvaluateList = (MyListView) itemView.findViewById(R.id.mlv_evaluate);
            mNum = (TextView) itemView.findViewById(R.id.tv_num);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
            mLLUnfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            mRushOrder = (TextView) itemView.findViewById(R.id.tv_rush_order);
            mLogistics = (TextView) itemView.findViewById(R.id.tv_check_logistics);
            mConfirmOrder = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            mGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
            mSaleService = (TextView) itemView.findViewById(R.id.tv_after_sale);
            mEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    //已回收
    class ChangeHolder extends RecyclerView.ViewHolder {
        private TextView mTAG, mOrderId, mState, mNum, mMoney, mRushOrder, mLogistics, mConfirmOrder,
                mGoPay, mSaleService, mEvaluate;
        private MyListView mChangeList;
        private ImageView mUnfold;
        private LinearLayout mLLUnfold;

        /**
         * Same lookups as the other holders, with the inner list under mlv_change_goods.
         */
        public ChangeHolder(View itemView) {
            super(itemView);
            mOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            mState = (TextView) itemView.findViewById(R.id.tv_state);
            mChangeList = (MyListView) itemView.findViewById(R.id.mlv_change_goods);
            mUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
            mLLUnfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            mNum = (TextView) itemView.findViewById(R.id.tv_num);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mRushOrder = (TextView) itemView.findViewById(R.id.tv_rush_order);
            mLogistics = (TextView) itemView.findViewById(R.id.tv_check_logistics);
            mConfirmOrder = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            mGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
            mSaleService = (TextView) itemView.findViewById(R.id.tv_after_sale);
            mEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    //其他
    class ElseHolder extends RecyclerView.ViewHolder {
        private TextView mOrderId, mState, mNum, mMoney, mRushOrder, mLogistics, mConfirmOrder,
                mGoPay, mSaleService, mEvaluate;
        private MyListView mElseList;
        private ImageView mUnfold;
        private LinearLayout mLLUnfold;

        /**
         * Same lookups as the other holders, with the inner list under mlv_else.
         */
        public ElseHolder(View itemView) {
            super(itemView);
            mOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            mState = (TextView) itemView.findViewById(R.id.tv_state);
            mElseList = (MyListView) itemView.findViewById(R.id.mlv_else);
            mNum = (TextView) itemView.findViewById(R.id.tv_num);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
            mLLUnfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            mRushOrder = (TextView) itemView.findViewById(R.id.tv_rush_order);
            mLogistics = (TextView) itemView.findViewById(R.id.tv_check_logistics);
            mConfirmOrder = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            mGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
            mSaleService = (TextView) itemView.findViewById(R.id.tv_after_sale);
            mEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    /**
     * Receives both whole-row and inner-list taps with the order position; every call in this
     * adapter passes an empty string as state.
     */
    public interface OnItemClickListener {
        void onClick(int position, View v, String state);
    }

    /**
     * Posts a bus event carrying a fixed action code so that registered subscribers can react; the
     * result object and cache flag are not read.
     */
    @Override
    public void onSucc(Object o, Boolean isCache) {
        BusEvent event = new BusEvent();
        event.setAction(111456789);
        BusProvider.getInstance().post(event);
    }

    /**
     * Shows the error in a single-button dialog whose button only dismisses it.
     */
    @Override
    public void onFail(String error) {
        UITools.showMsgAndClick_one(mContext, "小九提示", error, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void onLoading() {
    }

    /**
     * Replaces the data reference and rebinds every row; view types are recomputed because
     * notifyDataSetChanged invalidates all items.
     */
    public void changeData(MyOrderData mData) {
        mOrderData = mData;
        notifyDataSetChanged();
    }

    /**
     * Should be set before rows bind, because onBindViewHolder wires the whole-row click only when
     * a listener exists; inner-list taps check it at tap time instead.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Sends the member id and sign ticket from BaseInfo along with the order id. Code 0 passes the
     * integer "data" to onSucc, and optInt gives 0 when it is missing; code 5000 passes 0; any
     * other code passes the "msg" text to onFail. If the body is not JSON or lacks "msg", the
     * exception is only printed and neither callback runs. A network failure passes the
     * throwable's message, which can be null.
     */
    public void judgeWhiteBillPayment(Context context, String orderId, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("platOrderId", orderId);
        MyHttp.get("https://baitiao.shop.example/api/installment/installmentOrder/isBaitiaoPayedOrder", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 0) {
                        // For example, {"code":0,"data":1} delivers 1, which goPay routes to
                        // payment with remain_pay.
                        dataResponse.onSucc(json.optInt("data"));
                    } else if (json.optInt("code") == 5000) {
                        dataResponse.onSucc(0);
                    } else {
                        dataResponse.onFail(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dataResponse.onFail(error.getMessage());
            }
        });
    }

}
