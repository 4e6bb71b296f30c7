/*
 * Shows a QR code image together with the shop nearest to the user. setUp creates the presenter,
 * prepares the loading layout and immediately calls loadData. loadData asks the presenter for the
 * code and then the shop list, and the two results arrive independently through getCodeSuccess and
 * requestShopListSuccess. The first shop from the list is kept in data and used both for the
 * labels and for opening the shop page when any of the three shop views is tapped.
 */
package com.ch999.finance.view;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.BankCardInfoActivity;
import com.ch999.finance.contract.QRCodeContract;
import com.ch999.finance.data.NearShopData;
import com.ch999.finance.model.QRCodeModel;
import com.ch999.finance.presenter.QRCodePresenter;
import com.ch999.paysdk.alipay.Base64;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;

public class QRCodeFragment extends BaseFragment implements QRCodeContract.IQRCodeView, View.OnClickListener, MDToolbar.OnMenuClickListener, LoadingLayoutConfig.IOnLoadingRepeat {

    private MDToolbar mdToolbar;
    private QRCodeContract.IQRCodePresenter presenter;
    private LoadingLayout mLoadingLayout;
    private TextView tvShopInfo,tvShopDetail,tvHint;
    private ImageView iv_qrcode;
    private ImageView iv_img_loc;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_qrcode, container, false);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    /**
     * 联网请求失败的提示
     */
    @Override
    public void showRequestFailedMsg(String msg) {
        if (dialog.isShowing())
            dialog.dismiss();
        UITools.showMsg(context, msg);
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) inflateView.findViewById(R.id.loadingLayout);
        iv_qrcode = (ImageView) inflateView.findViewById(R.id.iv_qrcode);
        iv_img_loc = (ImageView) inflateView.findViewById(R.id.iv_img_loc);
        tvShopInfo = (TextView) inflateView.findViewById(R.id.tv_shop_info);
        tvShopDetail = (TextView) inflateView.findViewById(R.id.tv_shop_detail);
        tvHint = (TextView) inflateView.findViewById(R.id.tvhint);
        // These three views share one branch in onClick, which opens the page of the kept shop.
        tvShopDetail.setOnClickListener(this);
        tvShopInfo.setOnClickListener(this);
        iv_img_loc.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Both requests start back to back and neither callback waits for the other, so the shop
        // labels may fill before or after the image.
        presenter.getQrCode(context);
        presenter.requestShopList(context);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // The presenter is not kept here; loadData below dereferences the presenter field, so
        // setPresenter must have been called by this point.
        new QRCodePresenter(this, new QRCodeModel());
        // Prepared before loadData so the layout is ready before any response switches its layer.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        this.getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_bandCard) {
            ((BankCardInfoActivity) getActivity()).onAddFragment(new BankCardVerfiyFragment());
        } else if (viewId == R.id.tv_shop_info || viewId == R.id.tv_shop_detail || viewId == R.id.iv_img_loc) {
            Bundle bundle = new Bundle();
            // Without a loaded shop the tap does nothing; data stays null until
            // requestShopListSuccess receives a non-empty list.
            if (data != null) {
                bundle.putString("webViewTitle", data.getArea_name());//标题
                // Opens the page for the kept shop's id and passes its area name as the page
                // title.
                ACRouters.open(context, "https://m.shop.example/store/shopdetail.aspx?id=" + data.getId(), bundle);
            }
        }
    }


    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void setPresenter(QRCodeContract.IQRCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCodeSuccess(String data) {
        // Switches the loading layout to layer 4 before filling in the content.
        mLoadingLayout.setDisplayViewLayer(4);
        JSONObject json = JSON.parseObject(data);
        // The hint keeps its layout text unless the response carries a non-empty dataExt.
        if (!Tools.isEmpty(json.getString("dataExt"))){
            tvHint.setText(json.getString("dataExt"));
        }

        // The data field holds the image as Base64; the decoded bytes go straight to
        // BitmapFactory, which returns null for bytes it cannot decode.
        byte[] b = Base64.decode(json.getString("data"));
        iv_qrcode.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
    }

    NearShopData data;
    @Override
    public void requestShopListSuccess(List<NearShopData> result) {
        // Only the first entry is kept. A null or empty list stores null, and the labels then keep
        // their previous text.
        data = (result != null && !result.isEmpty()) ? result.get(0) : null;
        if (data != null) {
            tvShopInfo.setText("距您最近的店：" + data.getArea_name());
            tvShopDetail.setText(data.getCompany_address());
        }
    }

    @Override
    public void showProcessDialog() {
        dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        dialog.dismiss();
    }
}
