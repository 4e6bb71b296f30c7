/*
 * Renders a product's after-sales service section by building views in code inside a LinearLayout.
 * setData ignores a null list or one equal to the list already shown. Otherwise it clears the
 * container and picks a builder for each bean by its type: type 1 gives key/value rows or a single
 * content line, and type 2 gives a store card with navigate, call and more-stores actions. Value
 * text taps either open the dialer for a tel: link or pass the link to MDRouters. Store card taps
 * reach onClick, which reads back the string tags set when the card was built. llContent is bound
 * in onViewCreated, so setData must not run before the view exists.
 */
package com.ch999.product.View.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.GetResource;
import com.ch999.commonUI.UITools;
import com.ch999.product.Data.ProductDetailDetailEntity;
import com.ch999.product.R;
import com.ch999.product.View.baseview.ScrollAbleFragment;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class ProductDetailServiceFragment extends ScrollAbleFragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls, so recreating the view returns the same inflated tree
     * together with the rows already added to it.
     */
    private View rootView;
    /**
     * Holds the latest call confirmation dialog; callPhone rebuilds it on every tap.
     */
    private Dialog callDialog;
    private LinearLayout llContent;
    /**
     * The list most recently rendered, kept so setData can skip an identical one.
     */
    private List<ProductDetailDetailEntity.AfterServiceBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; with a null parent, the container supplies no layout
        // params.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_detail_service, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findView runs before setUp and binds llContent, which setData needs.
        findView();
        setUp();
    }

    @Override
    public void findView() {
        llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }


    @Override
    public View getScrollableView() {
        // The whole root is handed to ScrollAbleFragment as the scrollable view.
        return rootView;
    }

    public void setData(List<ProductDetailDetailEntity.AfterServiceBean> list) {
        // List.equals compares element by element, so a new list with equal content also skips the
        // rebuild, and null keeps the current rows.
        if (list == null || list.equals(this.list)) return;
        this.list = list;
        llContent.removeAllViews();
        for (ProductDetailDetailEntity.AfterServiceBean afterServiceBean : list) {
            int type = afterServiceBean.getType();
            View view = null;
            // Types other than 1 and 2 leave view null, so the bean is skipped and gets no
            // divider.
            if (type == 1) {
                view = getType01View(afterServiceBean);
            } else if (type == 2) {
                view = getType02View(afterServiceBean);
            }
            if (view != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llContent.addView(view);
                // A divider follows each block that is added, including the last one.
                addHorizontalLine(llContent);
            }
        }

    }


    /**
     * Chooses a layout by argument count: more than one gives a titled outer01 block with one
     * inner row per argument; exactly one gives outer02 with a title and content, or null when the
     * value is empty; zero gives null.
     */
    private View getType01View(ProductDetailDetailEntity.AfterServiceBean afterServiceBean) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = null;

        if (afterServiceBean.getArguments().size() > 1) {
            view = View.inflate(getContext(), R.layout.item_params_outer01, null);
            LinearLayout ll_arguments = (LinearLayout) view.findViewById(R.id.ll_arguments);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

            tvTitle.setText(afterServiceBean.getTitle());
            for (ProductDetailDetailEntity.AfterServiceBean.ArgumentsBeanX argumentsBeanX : afterServiceBean.getArguments()) {

                View view1 = View.inflate(getContext(), R.layout.item_params_inner01, null);
                TextView tvKey = (TextView) view1.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) view1.findViewById(R.id.tv_value);
                tvKey.setText(argumentsBeanX.getKey());
                makeTextViewRich(tvValue, argumentsBeanX.getValue(), argumentsBeanX.getLink());
                ll_arguments.addView(view1, lp);
                // Places dividers only between rows: with three distinct arguments, rows 0 and 1
                // get a divider after them and row 2 does not.
                if (afterServiceBean.getArguments().indexOf(argumentsBeanX) != afterServiceBean.getArguments().size() - 1)
                addHorizontalLine(ll_arguments);
            }
        } else if (afterServiceBean.getArguments().size() == 1) {
            view = View.inflate(getContext(), R.layout.item_params_outer02, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTitle.setText(afterServiceBean.getTitle());
            ProductDetailDetailEntity.AfterServiceBean.ArgumentsBeanX argumentsBeanX = afterServiceBean.getArguments().get(0);
            if (!TextUtils.isEmpty(argumentsBeanX.getValue())) {
                makeTextViewRich(tvContent, argumentsBeanX.getValue(), argumentsBeanX.getLink());
            } else {
               // Discards the inflated block, so setData adds neither it nor a divider.
               view = null;
            }
        }
        return view;
    }

    /**
     * Fills the store card from getInfo and stores the phone, the store id and the more-stores
     * link as view tags, which onClick later casts back to String.
     */
    private View getType02View(ProductDetailDetailEntity.AfterServiceBean afterServiceBean) {
        View view;
        view = View.inflate(getContext(), R.layout.item_params_outer03, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tvMoreStore = (TextView) view.findViewById(R.id.tv_more_store);
        ImageView ivGo = (ImageView) view.findViewById(R.id.iv_go);
        ImageView ivCall = (ImageView) view.findViewById(R.id.iv_call);

        tvTitle.setText(afterServiceBean.getTitle());
        tvStoreName.setText(afterServiceBean.getInfo().getName());
        tvDistance.setText(afterServiceBean.getInfo().getDistance());
        ivCall.setTag(afterServiceBean.getInfo().getPhone());
        // The id is stored as a String because onClick casts every tag to String before calling
        // Integer.parseInt.
        ivGo.setTag(String.valueOf(afterServiceBean.getInfo().getId()));
        tvMoreStore.setTag(afterServiceBean.getInfo().getMoreStationLink());

        ivGo.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        tvMoreStore.setOnClickListener(this);
        return view;
    }

    private void addHorizontalLine(LinearLayout ll) {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#f5f5f5")
        );
        LinearLayout.LayoutParams lp02 = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(context, 1));
        ll.addView(line, lp02);
    }

    /**
     * Colors the text only when the whole string matches the URL pattern, because matches needs a
     * full match. The click listener is attached either way, and the link alone decides what the
     * tap does.
     */
    private void makeTextViewRich(TextView textView, String s, String link) {
        String regex = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        if (s.matches(regex)) {
            textView.setTextColor(Color.parseColor("#5465A1"));
        }
        textView.setText(s);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tel: link opens the dialer prefilled with the number through ACTION_DIAL; any
                // other link goes to MDRouters.
                if (link.startsWith("tel:")) {
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_DIAL);
                    phoneIntent.setData(Uri.parse(link));
                    // NEW_TASK lets the dialer start as its own task.
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                } else {
                    new MDRouters.Builder().build(link).create(context).go();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each tag is a String set in getType02View.
        if (v.getId() == R.id.iv_call) {
            String tag = (String) v.getTag();
            callPhone(tag);
        } else if (v.getId() == R.id.iv_go) {
            String tag = (String) v.getTag();
            showMap(Integer.parseInt(tag));
        } else if (v.getId() == R.id.tv_more_store) {
            String tag = (String) v.getTag();
            // Routes the more-stores link through MDRouters, like non-tel value links.
            new MDRouters.Builder().build(tag).create(context).go();

        }

    }


    /**
     * Shows a confirmation dialog, and Confirm places the call. If CALL_PHONE is missing,
     * RxPermissions requests it and the call goes ahead only when permission is granted; a denial
     * leaves the dialog open. Dashes are removed from the number, so "0871-123" becomes
     * "tel:0871123".
     */
    private void callPhone(final String phone) {
        callDialog = null;
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("系统提示");
        builder.setMessage("您即将要拨打" + phone + ",\r\n" + GetResource.getString2resid(getContext(), R.string.dialPrompt));
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        final String[] PERMISSIONS = new String[]{
                                android.Manifest.permission.CALL_PHONE,
                        };
                        if (!Tools.checkoutPermissions(getContext(), PERMISSIONS)) {
                            RxPermissions.getInstance(getContext()).request(android.Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                Uri.parse("tel:" + phone.replace("-", "")));
                                        getContext().startActivity(phoneIntent);
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + phone.replace("-", "")));
                            getContext().startActivity(phoneIntent);
                            dialog.dismiss();
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        callDialog = builder.create();
        // Cancelable, so Back also closes the dialog.
        callDialog.setCancelable(true);
        callDialog.show();
    }

    /**
     * Opens the guide map route with the store id passed under the "wxid" key.
     */
    private void showMap(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("wxid", id);
        ACRouters.open(getContext(), RoutersAction.GUIDE_MAP, bundle);
    }

}
