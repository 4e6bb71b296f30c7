/*
 * Lets the user subscribe to a stock-arrival or price-drop notice for one product. The intent
 * supplies type, ppid, price and name; setUp shows the input rows for the chosen type and prefills
 * the phone from stored user info. onClick validates the inputs for the current type, shows the
 * dialog and calls the matching presenter method with request code COMMIT. onSucc then adds the
 * ppid as a push tag and closes the screen, while onFail shows the message.
 */
package com.ch999.product.View.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.product.Presenter.ProductOnSalePresenter;
import com.ch999.product.R;
import com.ch999.product.View.baseview.IBaseView;
import com.ch999.product.utils.MyUtil;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.ch999.util.JPushUtils;

/**
 * 到货降价通知界面
 */

public class ProductOnSaleNotifyActivity extends BaseActivity implements IBaseView {

    /**
     * Request code passed to the presenter and matched in onSucc.
     */
    private static final int COMMIT = 0;
    private EditText etAdmirePrice, etMobile;
    private TextView tvProductName, tvCurrentPrice, tvContent, tvTitle;
    private int type;
    private View vAdmirePrice, vProductName, vCurrentPrice;
    private double price;
    private ProductOnSalePresenter presenter;
    private String ppid;
    /**
     * Values for the "type" extra; with any other value neither setUp branch runs and onClick
     * ignores confirm.
     */
    public static final int TYPE_STOCK = 1;
    public static final int TYPE_ONSALE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_stockin_notify);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        tvCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
        etAdmirePrice = (EditText) findViewById(R.id.et_admire_price);
        tvContent = (TextView) findViewById(R.id.tv_content);
        etMobile = (EditText) findViewById(R.id.et_phone);
        vAdmirePrice = findViewById(R.id.v_admire_price);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        vProductName = findViewById(R.id.v_product_name);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        vCurrentPrice = findViewById(R.id.v_current_price);
    }

    @Override
    public void setUp() {
        // A missing type extra defaults to TYPE_STOCK, and a missing price becomes 0.
        type = getIntent().getIntExtra("type", TYPE_STOCK);
        ppid = getIntent().getStringExtra("ppid");
        price = getIntent().getDoubleExtra("price", 0);
        presenter = new ProductOnSalePresenter(this, this);
        if (type == TYPE_STOCK) {
            tvContent.setText("当商品到货时我们将通知您，通知消息最多发送一次，不会对您造成干扰");
            vAdmirePrice.setVisibility(View.GONE);
            vCurrentPrice.setVisibility(View.GONE);
            vProductName.setVisibility(View.VISIBLE);
            tvTitle.setText("到货通知");
            tvProductName.setText(getIntent().getStringExtra("name"));
        } else if (type == TYPE_ONSALE) {
            tvContent.setText(R.string.product_detail_depreciate_content);
            vAdmirePrice.setVisibility(View.VISIBLE);
            vCurrentPrice.setVisibility(View.VISIBLE);
            vProductName.setVisibility(View.GONE);
            tvTitle.setText("降价通知");
            tvCurrentPrice.setText("¥" + price);
        }
        BaseData baseData = BaseInfo.getInstance(this).getInfo();
        // If MyUtil.checkNotNull rejects the user id, the phone field is made visible for entry;
        // otherwise a stored mobile number, if there is one, is prefilled.
        if (!MyUtil.checkNotNull(baseData.getUserId())) {
            etMobile.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(baseData.getUserMobile())) {
                etMobile.setText(baseData.getUserMobile());
            }
        }
    }

    /**
     * Only tv_confirm and iv_back are handled; clicks on other ids do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            String admirePrice = etAdmirePrice.getText().toString();
            String phone = etMobile.getText().toString();
            if (type == TYPE_ONSALE) {
                if (isOnSaleDataValid(admirePrice, phone)) {
                    dialog.show();
                    presenter.notifyOnSale(COMMIT, ppid, admirePrice, "0", phone);
                }
            } else if (type == TYPE_STOCK) {
                if (isMobileValid(phone)) {
                    dialog.show();
                    presenter.notifyStock(COMMIT, ppid, phone);
                }
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Checks in order that the expected price parses, that it is strictly below the current price,
     * and then the phone, and toasts only the first failure. With price 99.0, "100" or "99" fails
     * the second check, while "98.5" goes on to the phone check.
     */
    private boolean isOnSaleDataValid(String admirePrice, String phone) {
        boolean result = false;
        if (TextUtils.isEmpty(admirePrice) || !isNumber(admirePrice)) {
            UITools.toastShowShort(context, "请输入期望价格");
        } else if (Double.valueOf(admirePrice) >= price) {
            UITools.toastShowShort(context, "当前价格已低于期望价格");
        } else {
            result = isMobileValid(phone);
        }
        return result;
    }

    /**
     * Any string Double.valueOf accepts counts, including exponent forms such as "1e3".
     */
    private static boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only the first character and the length are checked: "13800138000" passes, while the
     * ten-character "1380013800" fails and shows a toast.
     */
    private boolean isMobileValid(String phone) {
        boolean result;
        if (phone.startsWith("1") && phone.length() == 11) {
            result = true;
        } else {
            result = false;
            UITools.toastShowShort(context, "请输入正确的手机号码");
        }
        return result;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(int what, Object o) {
        // The dialog shown before the request is dismissed for every request code.
        dialog.dismiss();
        if (what == COMMIT) {
            UITools.toastShowShort(context, "设置成功");
            // On success the ppid is added as a push tag before the screen closes.
            JPushUtils.getInstance().addTagsPPID(ppid);
            finish();
        }
    }

    @Override
    public void onFail(int what, String msg) {
        dialog.dismiss();
        UITools.showMsg(this, msg);
    }
}
