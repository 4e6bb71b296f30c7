/*
 * Binds a list of orders from NewMyOrderData to RecyclerView rows. Each row shows the order id, a
 * status (as an image or as colored text), the product count and payment text, a nested product
 * list that folds to a few items, and action buttons built from the order's button data. Row taps,
 * product taps and button taps all go to one OnItemClickListener with the row position, and each
 * tap disables the tapped view for 500 ms. The adapter is also the view of a MyorderPresenter,
 * whose results it shows in a one-button dialog. Payment first asks a remote installment endpoint
 * how the order is paid, then opens the payment route with matching extras.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.Model.OrderData;
import com.ch999.user.Presenter.MyorderPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.MyOrderConnector;
import com.ch999.user.Request.MyOrderControl;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyOrderView so that the presenter created in the constructor reports its results back
 * through onSucc, onFail and onLoading below.
 */
public class NewOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyOrderConnector.MyOrderView {
    private Context mContext;
    private NewMyOrderData mOrderData;
    private MyorderPresenter myorderPresenter;
    private String mBussiesId;
    /*折叠时显示的商品数量*/
    private int refushCount = 3;
    /*我的订单 取消的提示*/
    private String myOrderHint = "·订单成功取消后，商品特价购买权、预约资格、团购资格将会一并取消；\n" +
            "·订单内包含的兑换码将不给予退还，优惠码将返自动返换至账户；\n" +
            "·订单一旦取消，将无法恢复。";
    /*好物的提示*/
    private String mGoodHint = "·如订单已付款项，预计3-5个工作日将会通过原路径返回用户付款账户；\n" +
            "·订单一经取消，将无法恢复；";

    /*维修订单 取消的提示*/
    private String mantenanceHint = "·预约单成功取消后，本次预约服务享有的预约到店优先受理/上门取件/上门快修服务，将会一并取消。";

    /*回收订单 取消的提示*/
    private String mRecyclingHint = "·订单一旦取消，将无法恢复。";

    /*租赁订单 取消的提示*/
    private String mRentHint = "·订单成功取消后，支付款及授权免押将按原路径3天内退回，不支持现金退款及额度提现；\n" +
            "·订单内包含的优惠，将不给于退还及沿用；\n" +
            "·订单一旦取消，将无法恢复；\n" +
            "·订单取货成功后，取消订单将视为无效操作。";

    /*我的订单 需要选择的内容*/
    private String[] myOrderCancelItems = {
            "现在不想买了",
            "商品缺货",
            "添加或删除商品",
            "收货人信息有误",
            "无法支付订单",
            "其他原因"
    };

    /*好物订单 取消需要选择的内容*/
    private String[] mGoodCancelItem = {
            "现在不想买了",
            "收货人信息有误",
            "重新选购其他商品",
            "其他渠道价格更低",
            "无法支付订单",
            "其他原因"
    };

    /*维修订单 选择的内容*/
    private String[] maintenanceCancelItem = {
            "维修价格偏高",
            "长时间无工作人员联系",
            "错误下单",
            "其他原因"
    };

    /*回收订单 选择的内容*/
    private String[] mRecyclingCancelItem = {
            "现在不想回收",
            "联系人信息有误",
            "回收价格没达预期",
            "留给家人使用或做备用机",
            "其他原因"
    };

    /*租赁订单 选择的内容*/
    private String[] mRentCancelItem = {
            "我不想租了",
            "商品缺货",
            "信息有误，重新拍",
            "等待取货时间太久",
            "无法支付订单",
            "其他原因"
    };
    /**
     * Null until setOnItemClickListener is called. While it is null, no row click handler is
     * attached and button or product taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * The presenter gets this adapter as its view, so its callbacks land here. Registering on the
     * shared BusProvider instance makes this object a bus subscriber from construction on.
     */
    public NewOrderListAdapter(Context mContext, NewMyOrderData mOrderData, String bussiesId) {
        this.mContext = mContext;
        this.mOrderData = mOrderData;
        myorderPresenter = new MyorderPresenter(this);
        mBussiesId = bussiesId;
        BusProvider.getInstance().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_evaluate, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position indexes the order list directly; getItemCount keeps it within range.
        final NewMyOrderData.OrderDataBean dataBean = mOrderData.getOrderData().get(position);
        // The listener is read at bind time, so a listener set later only reaches rows bound after
        // that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the row and re-enabling it after 500 ms means a quick double tap
                    // fires onClick once.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                v.setEnabled(true);
                        }
                    },500);
                    // An empty id is passed; the receiver must identify the order by position.
                    mOnItemClickListener.onClick(position, v, "");
                }
            });
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A new product adapter is built on every bind, so the fold state restarts at whatever
        // count a new MyOrderListAdapter begins with.
        MyOrderListAdapter productAdapter = new MyOrderListAdapter(mContext, dataBean);
        viewHolder.mOrderId.setText("订单号: "+dataBean.getId());
        //控制订单的状态
        if (!Tools.isEmpty(dataBean.getStatus().getImage())) {
            // A non-empty status image replaces the status text entirely.
            viewHolder.mState.setVisibility(View.GONE);
            AsynImageUtil.display(dataBean.getStatus().getImage(), viewHolder.mFinishImg);
            viewHolder.mFinishImg.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility of both views, because a recycled holder may still
            // show the other state from an earlier order.
            viewHolder.mState.setVisibility(View.VISIBLE);
            viewHolder.mFinishImg.setVisibility(View.GONE);
            // getFontColor must be a string Color.parseColor accepts, such as "#333333"; anything
            // else makes it throw IllegalArgumentException.
            viewHolder.mState.setTextColor(Color.parseColor(dataBean.getStatus().getFontColor()));
            viewHolder.mState.setText(dataBean.getStatus().getText());
        }
        // For example, a product count of 2 gives "共2件商品".
        viewHolder.mNum.setText("共" + dataBean.getProductCount() + "件商品");
        viewHolder.mMoney.setText(dataBean.getPayText() + " " + dataBean.getPay());
        // The nested list gets an adapter and a tap handler only when the order has a product
        // list.
        if (dataBean.getProducts() != null) {
            viewHolder.mProductList.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
            myListViewClick(viewHolder.mProductList, position);
        }

        // The fold arrow appears only when there are more products than refushCount (3). With 4
        // products it shows; with 3 or fewer it is hidden. The icon is reset to the unfold arrow
        // to match the new adapter.
        if (dataBean.getProducts() != null && dataBean.getProducts().size() > refushCount) {
            viewHolder.mUnfold.setVisibility(View.VISIBLE);
            viewHolder.mUnfold.setImageResource(R.mipmap.iv_unfold);
        } else {
            viewHolder.mUnfold.setVisibility(View.GONE);
        }


        // The whole fold strip is the tap target, not just the arrow. It toggles through showAll
        // with this bind's product adapter.
        viewHolder.mLLUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll(viewHolder.mUnfold, dataBean, position, productAdapter);
            }
        });


        //按钮点击
        buttonClick(viewHolder.mHandleButtons, dataBean, position);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when no data object is set. When one is set, getOrderData() must not return
        // null.
        return null != mOrderData && mOrderData.getOrderData().size() > 0 ? mOrderData.getOrderData().size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds the action buttons each bind. Clearing the layout first stops a recycled row from
     * piling up buttons from earlier orders. Each button is a 60×25 dp TextView with a 10 dp left
     * margin, 12 dp rounded corners, a 0.5 dp outline and text in the button's font color, over an
     * es_w fill. A tap reports the row position and the button's index, so the second button of
     * row 4 gives onButtonClick(4, 1).
     */
    private void buttonClick(LinearLayout layout, NewMyOrderData.OrderDataBean dataBean, final int mPosition) {
        layout.removeAllViews();
        if (null != dataBean.getButtons()) {
            for (int i = 0; i < dataBean.getButtons().size(); i++) {
                TextView button = new TextView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UITools.dip2px(mContext, 60),
                        UITools.dip2px(mContext, 25));
                lp.setMargins(UITools.dip2px(mContext, 10), 0, 0, 0);
                button.setLayoutParams(lp);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.parseColor(dataBean.getButtons().get(i).getFontColor()));
                button.setTextSize(12);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(UITools.dip2px(mContext, 12));
                // The outline uses the same server color as the text, so the same parseColor rule
                // applies here.
                drawable.setStroke(UITools.dip2px(mContext, 0.5f), Color.parseColor(dataBean.getButtons().get(i).getFontColor()));
                drawable.setColor(mContext.getResources().getColor(R.color.es_w));
                button.setBackgroundDrawable(drawable);
                button.setText(dataBean.getButtons().get(i).getText());
                // A final copy of the loop index is needed because the anonymous listener cannot
                // capture the changing i.
                final int finalI = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is throttled for 500 ms only when a listener exists;
                        // otherwise the tap is ignored.
                        if (null != mOnItemClickListener) {
                            v.setEnabled(false);
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setEnabled(true);
                                }
                            },500);
                            mOnItemClickListener.onButtonClick(mPosition, finalI);
                        }
                    }
                });
                layout.addView(button);
            }
        }

    }


    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(final int orderId) {

    }


    /**
     * 查看物流信息
     *
     * @param dataBean
     */
    private void searchLogistics(NewMyOrderData.OrderDataBean dataBean) {
        // Fetches the full order detail first, because the order-state screen is opened with the
        // detail's sub id rather than the list id. On failure the server message is shown as a
        // short toast.
        MyOrderControl control = new MyOrderControl();
        control.getOrderDetail(mContext, dataBean.getId() + "", new DataResponse() {
            @Override
            public void onSucc(Object result) {
                OrderData detailData = (OrderData) result;
                Bundle bundle = new Bundle();
                // The target screen is named by class string, so renaming that fragment will not
                // show up as a compile error here.
                bundle.putString("cls", "com.ch999.order.View.OrderStateFragment");
                bundle.putString("orderId", detailData.getSub().getSub_id() + "");
                ACRouters.open(mContext, RoutersAction.ORDER, bundle);
            }

            @Override
            public void onFail(String message) {
                UITools.toastShowShort(mContext, message);
            }
        });
    }

    /**
     * Only attaches a click handler. The opened web page gets the order id as its orderid query
     * value and the title 催促订单.
     */
    private void ReminderOrder(TextView mReminder, final NewMyOrderData.OrderDataBean dataBean) {
        mReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(RoutersAction.WEBVIEWTITLE, "催促订单");
                bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                ACRouters.open(mContext, "https://m.store.example/user/RushOrders.aspx?orderid=" + dataBean.getId(), bundle);
            }
        });
    }

    /**
     * 付款
     *
     * @param dataBean
     */
    private void goPay(final NewMyOrderData.OrderDataBean dataBean, final String type) {
        // The route depends only on the result of judgeWhiteBillPayment. Inside onSucc a local
        // type hides the type parameter, so the caller's value is not used. A failure opens
        // nothing.
        judgeWhiteBillPayment(mContext, dataBean.getId() + "", new DataResponse() {
            @Override
            public void onSucc(Object result) {
                // The result arrives as an Integer and is unboxed here; a null result would throw.
                int type = (int) result;
                Bundle bundle = new Bundle();
                // Result 0 opens payment with payType "0" plus an orderDetail marker. Any other
                // value opens payment with remain_pay set to 1 instead.
                if (type == 0) {
                    //0为首次付款,1为分期付款
                    bundle.putString("orderNo", dataBean.getId() + "");
                    bundle.putString("payType", String.valueOf(type));
                    bundle.putString("orderDetail","orderDetail");
                    ACRouters.open(mContext, RoutersAction.PAYMENT, bundle);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("orderNo", dataBean.getId() + "");
                    bundle1.putInt("remain_pay",1);
                    ACRouters.open(mContext, RoutersAction.PAYMENT, bundle1);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });

    }

    /**
     * 展开或收起全部
     *
     * @param mUnfold
     */
    private void showAll(ImageView mUnfold, NewMyOrderData.OrderDataBean dataBean, int position, MyOrderListAdapter adapter) {
        // Toggles by comparing the product adapter's current count with refushCount. At exactly 3
        // it expands to all products and shows the up arrow; any other count collapses back to 3.
        // With 5 products, one tap goes from 3 to 5 and the next goes from 5 back to 3.
        int mCount = adapter.getCount();
        if (mCount == refushCount) {
            adapter.addItemNum(dataBean.getProducts().size());
            mUnfold.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_up));
        } else {
            adapter.addItemNum(refushCount);
            mUnfold.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_unfold));
        }
    }


    /**
     * 这里自己整个控制ListView的点击事件。因为ListView已经被嵌入到RecycleView中，他的点击事件已经给了RecycleView。
     * 所以ListView的点击需要自己手动控制
     *
     * @param mList
     */
    private void myListViewClick(final MyListView mList, final int mPosition) {
        // A product tap reports the enclosing order's position, not the product index i, so the
        // receiver gets the same callback as a row tap.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (null != mOnItemClickListener) {
                    // The whole list is disabled for 500 ms, so a second product tap in that
                    // window is dropped as well.
                    mList.setEnabled(false);
                    mList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mList.setEnabled(true);
                        }
                    },500);
                    mOnItemClickListener.onClick(mPosition, view, "");
                }
            }
        });
    }

    /**
     * Replaces the whole data set and redraws every row. Because each bind creates new product
     * adapters, every row's fold state restarts.
     */
    public void changeData(NewMyOrderData mData, String bussiesId) {
        this.mOrderData = mData;
        mBussiesId = bussiesId;
        notifyDataSetChanged();
    }


    @Override
    public void onSucc(Object result, Boolean isCache) {
        // Shows the presenter's result text in a dialog with a single button that only dismisses
        // it; isCache is not consulted.
        UITools.showMsgAndClick_one(mContext, "小九提示", result.toString(), "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onFail(String message) {
        // The failure message is shown in the same single-button dialog, with a different button
        // label.
        UITools.showMsgAndClick_one(mContext, "小九提示", message, "知道了", new DialogInterface.OnClickListener() {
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
     * Looks up each child view once, so that binds reuse these references. The ids come from
     * item_myorder_evaluate.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mState;
        private TextView mOrderId;
        private ImageView mDelete;
        private MyListView mProductList;
        private TextView mNum;
        private TextView mMoney;
        private ImageView mUnfold;
        private LinearLayout mLLUnfold;
        /*已完成的状态*/
        private ImageView mFinishImg;
        //按钮
        private LinearLayout mHandleButtons;



        public ViewHolder(View itemView) {
            super(itemView);
            mState = itemView.findViewById(R.id.tv_state);
            mOrderId = itemView.findViewById(R.id.tv_order_id);
            mDelete = itemView.findViewById(R.id.iv_delete);
            mProductList = itemView.findViewById(R.id.mlv_evaluate);
            mNum = itemView.findViewById(R.id.tv_num);
            mMoney = itemView.findViewById(R.id.tv_money);
            mUnfold = itemView.findViewById(R.id.iv_unfold);
            mLLUnfold = itemView.findViewById(R.id.ll_unfold);
            mFinishImg = itemView.findViewById(R.id.iv_finish);
            mHandleButtons = itemView.findViewById(R.id.ll_handle_button);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view, String Id);

        void onButtonClick(int position, int index);
    }

    /**
     * 判断白条的订单是走分期还是走一次性支付
     *
     * @param context
     * @param orderId
     * @param dataResponse
     */
    public void judgeWhiteBillPayment(Context context, String orderId, final DataResponse dataResponse) {

        // The request carries the user id and sign ticket from BaseInfo along with the platform
        // order id.
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("platOrderId", orderId);

        // Code 0 passes data on as an int, and optInt gives 0 when data is missing. Code 5000 is
        // reported as 0, the same as one-time payment. Any other code sends msg to onFail. If
        // parsing fails, or msg is absent and getString throws, the exception is only logged and
        // dataResponse gets neither callback.
        MyHttp.get("https://pay.store.example/api/installment/installmentOrder/isBaitiaoPayedOrder", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (0 == code) {
                        dataResponse.onSucc(json.optInt("data"));
                    }else if (code == 5000){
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
                // Transport errors go to onFail with the throwable's message, which may be null.
                dataResponse.onFail(error.getMessage());
            }
        });
    }
}
