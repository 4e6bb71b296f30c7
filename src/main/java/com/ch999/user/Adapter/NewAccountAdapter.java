/*
 * Feeds a grid with either account figures or menu entries from the user-centre data, never both
 * at once. The constructor and changeData set type from which list is present: the account list
 * when it is non-null, otherwise the menu list, and -1 with no cells when both are null. getCount
 * and getView follow type, so it must stay in step with the lists. Menu cells open their link
 * through the router when tapped, and the payment-password entry and some links wait for a login
 * check first.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.UITools;
import com.ch999.user.Model.NewUserCenterData;
import com.ch999.user.R;
import com.ch999.user.Request.UserControl;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

import rx.functions.Action1;

public class NewAccountAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewUserCenterData.PropertyBean> mAccountBean;
    private List<NewUserCenterData.MenuBean.ItemBean> mItemBean;
    /**
     * 1 for the account list, 0 for the menu list, -1 when neither is set; the account list wins
     * when both are given.
     */
    private int type = -1;

    public NewAccountAdapter(Context context, List<NewUserCenterData.PropertyBean> accountBean, List<NewUserCenterData.MenuBean.ItemBean> itemBean) {
        mContext = context;
        mAccountBean = accountBean;
        mItemBean = itemBean;

        if(mAccountBean==null && mItemBean == null){
            type = -1;
        } else if(mAccountBean!=null){
            type = 1;
        } else {
            type = 0;
        }
    }

    /**
     * Depends only on which list is set, so every position in an adapter has the same type. It
     * matches type, except that a null account list gives 0 even when type is -1.
     */
    @Override
    public int getItemViewType(int position) {
        return mAccountBean != null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * When type is -1 the count is 0, so no cells are requested in that state.
     */
    @Override
    public int getCount() {
        if(type == 1) {
            return mAccountBean.size();
        } else if(type == 0){
            return mItemBean.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == 1) {
            return mAccountBean.get(position);
        } else {
            return mItemBean.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (type == 0) {
            //menu
            ActionItemHolder actionItemHolder;
            if (convertView == null) {
                actionItemHolder = new ActionItemHolder();
                // Reuses the icon-cell layout that ActionAdapter uses for its image entries.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_orders_gridview,
                        null);
                actionItemHolder.title = (TextView) convertView
                        .findViewById(R.id.tv_item_title);
                actionItemHolder.count = (TextView) convertView
                        .findViewById(R.id.tv_item_count);
                actionItemHolder.img = (ImageView) convertView
                        .findViewById(R.id.iv_item_img);
                convertView.setTag(actionItemHolder);
            } else {
                actionItemHolder = (ActionItemHolder) convertView.getTag();
            }
            AsynImageUtil.display(mItemBean.get(position).getImagePath(), actionItemHolder.img, R.mipmap.default_log);
            actionItemHolder.title.setText(mItemBean.get(position).getTitle());
            // The badge shows for any nonzero value, and its text is capped at 99, so 150 shows as
            // 99. A zero badge is hidden and cleared, which also resets a recycled cell.
            if (mItemBean.get(position).getBadge() != 0) {
                actionItemHolder.count.setVisibility(View.VISIBLE);
                if(mItemBean.get(position).getBadge() > 99) {
                    actionItemHolder.count.setText("99");
                } else {
                    actionItemHolder.count.setText(""+mItemBean.get(position).getBadge());
                }
            }else{
                actionItemHolder.count.setVisibility(View.GONE);
                actionItemHolder.count.setText("");
            }


            // The listener is set on every bind, not only on inflation, because a recycled view
            // must capture the position it now shows. The checks run in order: the title phrase
            // first, then the gated links, then any other link.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                        // A title containing the payment-password phrase opens the pay-password
                        // screen after login, and the server's reply chooses the screen mode.
                        if(mItemBean.get(position).getTitle().contains("支付密码")){
                            //支付密码
                            BaseInfo.getInstance(mContext).checkLogin().subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        final UserControl control = new UserControl();
                                        control.validtIsPayPwd(mContext, new DataResponse() {
                                            @Override
                                            public void onSucc(Object data) {
                                                // The reply is parsed as JSON: stats 1 means
                                                // success, and data picks the mode.
                                                JSONObject json = JSON.parseObject(data.toString());
                                                if (json.getInteger("stats") == 1) {
                                                    // When data is false the screen opens with flag 0
                                                    // and isBaitiao false; when data is true it opens
                                                    // with flag 1 and no isBaitiao value.
                                                    if (json.getBoolean("data") == false) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("flag", 0);
                                                        bundle.putBoolean("isBaitiao", false);
                                                        ACRouters.open(mContext, RoutersAction.PAYPASSWORD, bundle);
                                                    } else {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("flag", 1);
                                                        ACRouters.open(mContext, RoutersAction.PAYPASSWORD, bundle);
                                                    }
                                                } else {
                                                    // Any other stats value shows the server's msg as a
                                                    // long toast.
                                                    UITools.toastShowLong(mContext, json.getString("msg"));
                                                }
                                            }

                                            @Override
                                            public void onFail(String info) {

                                            }
                                        });
                                    }
                                }
                            });


                        }else if(mItemBean.get(position).getLink().contains("https://m.shop.example/user/")||mItemBean.get(position).getLink().equals("https://m.shop.example/event/1363.html")||mItemBean.get(position).getLink().contains("https://m.shop.example/member")||mItemBean.get(position).getLink().contains("https://m.shop.example/invoice/menu.aspx")){
                            //these links open only after a successful login check
                            BaseInfo.getInstance(mContext).checkLogin().subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // Routing runs only when the login check reports true; a false
                                    // result does nothing.
                                    if (aBoolean) {

                                        new MDRouters.Builder().build(mItemBean.get(position).getLink()).create(mContext).go();
                                    }
                                }
                            });
                        }else {
                            // All other links route at once, with no login check.
                            new MDRouters.Builder().build(mItemBean.get(position).getLink()).create(mContext).go();
                        }

                }
            });

        } else if(type == 1){
            //account
            AccountItemHolder accountItemHolder;
            if (convertView == null) {
                accountItemHolder = new AccountItemHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_useraccount_gridview,
                        null);
                accountItemHolder.title = (TextView) convertView
                        .findViewById(R.id.tv_account_title);
                accountItemHolder.content = (TextView) convertView
                        .findViewById(R.id.tv_account_count);
                convertView.setTag(accountItemHolder);
            } else {
                accountItemHolder = (AccountItemHolder) convertView.getTag();
            }



            // An account cell shows a title, then the number text. An empty number shows as 0, a
            // number with a dot is cut to two decimals, and any other number is shown as given.
            accountItemHolder.title.setText(mAccountBean.get(position).getTitle());
            //判断是否为空
            if(Tools.isEmpty(mAccountBean.get(position).getNumber())){
                accountItemHolder.content.setText("0");
            }else if(mAccountBean.get(position).getNumber().contains(".")){
                //余额后两位
                String number = mAccountBean.get(position).getNumber();
                // Keeps at most two digits after the first dot. For "12.3456", indexOf gives 2 and
                // the end is min(5, 7) = 5, so the text is "12.34"; for "7.5" the end is min(4, 3)
                // = 3 and the text stays "7.5".
                accountItemHolder.content.setText(number.substring(0, Math.min(number.indexOf(".") + 3, number.length())));
            }else {
                accountItemHolder.content.setText(mAccountBean.get(position).getNumber());
            }

        }

        // With type -1 the view passes through unchanged.
        return convertView;
    }

    class AccountItemHolder {
        public TextView title;
        public TextView content;
    }

    class ActionItemHolder {
        public TextView title;
        public TextView count;
        public ImageView img;
    }

    /**
     * Sets both lists and recomputes type with the same rules as the constructor before redrawing;
     * the two copies of these rules must stay identical.
     */
    public void changeData(List<NewUserCenterData.PropertyBean> accountBean, List<NewUserCenterData.MenuBean.ItemBean> itemBean) {
        mAccountBean = accountBean;
        mItemBean = itemBean;
        if(mAccountBean==null && mItemBean == null){
            type = -1;
        } else if(mAccountBean!=null){
            type = 1;
        } else {
            type = 0;
        }
        notifyDataSetChanged();
    }
}
