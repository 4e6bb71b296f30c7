/*
 * Screen where the buyer decides whether to add an inspection service before moving to order
 * confirmation. onCreate binds the views and then calls setUp, which reads the goods id from the
 * launching intent and requests the product detail; initData separately requests the service's
 * name, price and remark. When the first product photo loads, a Handler message blurs the photo
 * inside its own view. The detail response is kept in goodsDetailData, and the Next button
 * forwards it with the checkbox state and the goods id. Unchecking the service box opens a dialog
 * that cannot be cancelled and asks the user to confirm.
 */
package com.ch999.jishi.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.model.ConfirmOrderInfo;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import jp.wasabeef.blurry.Blurry;

public class ChoseServiceActivity extends BaseActivity implements View.OnClickListener, MDToolbar.OnMenuClickListener {

    private Context context;
    MDToolbar mdToolbar;
    Button bt_jscsNext;
    LinearLayout ll_jscsYanji;
    CheckBox cb_jscsYanji;
    ImageView iv_csGoodsPic;
    TextView  tv_csYanjiServiceTitle;
    TextView tv_csYanjiServiceContent;
    TextView tv_csYanjiServicePrice;
    ImageView pic;
    ImageView iv_tiaokuan;
    TextView tv_csOriginPrice;
    TextView tv_csTiYan;
    private int mGoodsId; //商品ID
    /**
     * Assigned in setUp and read by getProductDetail and by the Next handler, so setUp must run
     * before either of them.
     */
    private Intent intentData;

    /**
     * Stays null until the detail request succeeds, and stays null if the goods id is 0; the Next
     * button forwards whatever it holds at that moment.
     */
    private GoodsDetailData goodsDetailData;

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar)findViewById(R.id.toolbar);
        bt_jscsNext = (Button)findViewById(R.id.bt_jscsNext);
        ll_jscsYanji = (LinearLayout)findViewById(R.id.ll_jscsYanji);
        cb_jscsYanji = (CheckBox)findViewById(R.id.cb_jscsYanji);
        iv_csGoodsPic = (ImageView)findViewById(R.id.iv_csGoodsPic);
        tv_csYanjiServiceTitle = (TextView)findViewById(R.id.tv_csYanjiServiceTitle);
        tv_csYanjiServiceContent = (TextView)findViewById(R.id.tv_csYanjiServiceContent);
        tv_csYanjiServicePrice = (TextView)findViewById(R.id.tv_csYanjiServicePrice);
        pic = (ImageView)findViewById(R.id.pic);
        iv_tiaokuan = (ImageView)findViewById(R.id.iv_tiaokuan);
        tv_csOriginPrice = (TextView)findViewById(R.id.tv_csOriginPrice);
        tv_csTiYan = (TextView)findViewById(R.id.tv_csTiYan);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.back);
        mdToolbar.setMainTitle("选择服务");
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        intentData = getIntent();
        getProductDetail();
        // The terms image is as wide as the screen and 60% as tall; for example, a width of 1080
        // gives a height of (int)(1080*0.6) = 648 pixels.
        int hotH = (int) (getWidth()*0.6);
        iv_tiaokuan.setLayoutParams(new LinearLayout.LayoutParams(getWidth(),hotH));
        iv_tiaokuan.setImageBitmap(UITools.readBitMap(context,R.mipmap.icon_tiaokuan));
        bt_jscsNext.setOnClickListener(this);
        ll_jscsYanji.setOnClickListener(this);
        iv_csGoodsPic.setOnClickListener(this);
    }


    /**
     * Puts the goods id under the "goodsId" extra, which getProductDetail and the Next handler
     * both read.
     */
    public static void startActivity(Context context, int goodsId) {
        Intent intent = new Intent(context, ChoseServiceActivity.class);
        intent.putExtra("goodsId",goodsId);
        context.startActivity(intent);
    }

    /**
     * 获取商品详情
     */
    public void getProductDetail() {
        // A missing extra reads as 0, and 0 skips the request completely, so the progress dialog
        // is never shown.
        mGoodsId = intentData.getIntExtra("goodsId",0);
        if(mGoodsId != 0) {
            // Every callback path below dismisses this dialog: the image succeeds, the image
            // fails, there are no photos, or the request fails.
            dialog.show();
            JishiControl.getProductDetail(context,mGoodsId+"", new DataResponse() {
                // getProductDetail runs from onCreate on the main thread, so this Handler is bound
                // to the main looper and its blur runs on the UI thread.
                final Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The image view's current pixels are captured, blurred with radius 25
                        // after sampling at half size, given a fully transparent overlay, and
                        // written back into the same view with a 300 ms fade.
                        Blurry.with(ChoseServiceActivity.this)
                                .radius(25)
                                .sampling(2)
                                .color(Color.argb(0, 0, 0, 0))
                                .async()
                                .animate(300)
                                .capture(findViewById(R.id.iv_csGoodsPic))
                                .into((ImageView) findViewById(R.id.iv_csGoodsPic));

                    }
                };

                @Override
                public void onSucc(Object response) {
                    goodsDetailData = (GoodsDetailData) response;
                    // Only the first photo is shown; when the list is null or empty, the code just
                    // closes the progress dialog and leaves the image view as it is.
                    if(goodsDetailData.getPhotoUris()!=null&&goodsDetailData.getPhotoUris().size()>0)
                    {
                    AsynImageUtil.display(goodsDetailData.getPhotoUris().get(0), iv_csGoodsPic, new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            dialog.dismiss();
                            // Sending a message defers the blur to a later pass of the main
                            // looper, so it runs after this callback has returned.
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // No blur is triggered on failure; the code only removes the progress
                            // dialog.
                            super.onLoadFailed(e, errorDrawable);
                            dialog.dismiss();
                        }
                    });
                    }
                    else
                    {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(String error) {
                    dialog.dismiss();
                    UITools.showMsg(context, error);
                }
            });
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jschoseservice);
        // The context field must be set before findViewById and setUp run, because setUp and the
        // requests use it.
        context = this;
        findViewById();
        setUp();
        setViewListener();
        initData();
        // Adds this activity to the app manager's collection of open activities.
        CollectorActivity.getAppManager().addActivity(this);
    }


    /**
     * Returns the full width of the default display in pixels; setUp uses it to size the terms
     * image.
     */
    public int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到屏幕宽度
        return dm.widthPixels;
    }

    private void initData() {
        // This request does not depend on the goods id, so it runs even when getProductDetail has
        // skipped its own request.
        JishiControl.getConfirmOrderInfo(context,new DataResponse() {
            @Override
            public void onSucc(Object response) {
                ConfirmOrderInfo confirmOrderInfo = (ConfirmOrderInfo) response;

                //服务信息
                ConfirmOrderInfo.ServiceInfosBean serviceInfosBean = confirmOrderInfo.getServiceInfos();
                tv_csYanjiServiceTitle.setText(serviceInfosBean.getYanji().getName());
                // The price is converted to a Double, formatted by Tools.valueFormat and given a ¥
                // prefix.
                tv_csYanjiServicePrice.setText("¥" + Tools.valueFormat(Double.valueOf(serviceInfosBean.getYanji().getPrice()),""));
                // When the original price matches the current price, both the original-price text
                // and tv_csTiYan are hidden; otherwise the original price is shown with a "原价¥"
                // prefix.
                if(serviceInfosBean.getYanji().getOriginPrice() == serviceInfosBean.getYanji().getPrice())
                {
                    tv_csOriginPrice.setVisibility(View.GONE);
                    tv_csTiYan.setVisibility(View.GONE);
                }
                else
                {
                    tv_csOriginPrice.setVisibility(View.VISIBLE);
                    tv_csOriginPrice.setText("原价¥"+Tools.valueFormat(Double.valueOf(serviceInfosBean.getYanji().getOriginPrice()),""));
                    tv_csTiYan.setVisibility(View.VISIBLE);
                }

                tv_csYanjiServiceContent.setText(serviceInfosBean.getYanji().getRemark());
            }

            @Override
            public void onFail(String error) {
                UITools.showMsg(context, error);
            }
        });
    }

    private void setViewListener() {
        // Only unchecking reacts. Re-checking from the positive button fires this listener again
        // with true, which does nothing. The negative button sets false while the box is already
        // false, so the listener does not fire again and no loop occurs.
        cb_jscsYanji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle("小九提醒").setMessage("取消验机服务后，小九无法保障您购买手机的质量和真伪，建议您选择小九验机服务。").setPositiveButton("选择小九验机", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cb_jscsYanji.setChecked(true);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("不选择小九验机", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cb_jscsYanji.setChecked(false);
                            dialog.dismiss();
                        }
                    });
                    Dialog noticeDialog = builder.create();
                    // The user cannot dismiss the dialog with Back or an outside tap, so the box
                    // is only left unchecked after the explicit "不选择小九验机" choice.
                    noticeDialog.setCancelable(false);
                    noticeDialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.bt_jscsNext) {
            Intent intent = new Intent(context, ConfirmOrderActivity.class);
            // The goods id is read again from the intent, so it is 0 if the extra was missing;
            // goodsDetailData may still be null if its request has not yet succeeded.
            intent.putExtra("isChoseService", cb_jscsYanji.isChecked());
            intent.putExtra("goodsId", intentData.getIntExtra("goodsId",0));
            intent.putExtra("goodsDetail",goodsDetailData);
            startActivity(intent);
        } else if(i == R.id.ll_jscsYanji){
            // Tapping the row flips the checkbox through setChecked, which fires the same change
            // listener, so unchecking from the row also shows the confirmation dialog.
            if(cb_jscsYanji.isChecked())
            {
                cb_jscsYanji.setChecked(false);
            }
            else
            {
                cb_jscsYanji.setChecked(true);
            }

        }
        else if (i == R.id.ll_ffujs) {
            final MDCoustomDialog yanjiDialog = new MDCoustomDialog(context);
            View yanjiView = View.inflate(context, R.layout.dialog_yanjitishi, null);
            ImageView iv_yjtsClose = (ImageView) yanjiView.findViewById(R.id.iv_yjtsClose);
            iv_yjtsClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    yanjiDialog.dismiss();
                }
            });
            yanjiDialog.setCustomView(yanjiView);
            // The backdrop colour is black with an alpha of 0x3C out of 0xFF, which is about 24%
            // opaque.
            yanjiDialog.setBackgroundColor(0x3C000000);
            Rect rect = new Rect();
            yanjiDialog.setAnim(false);
            // The dialog height is set to the height of the window's visible display frame, so it
            // fills the area that is visible on screen.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            yanjiDialog.setDialog_height(rect.height());
            yanjiDialog.create();
            yanjiDialog.show(new MDCoustomDialog.OnShowListener() {
                @Override
                public void onShow() {
                    pic.setVisibility(View.VISIBLE);
                    // The activity is captured into the pic view, and that view is then blurred in
                    // place with the same settings as the product photo, giving a frosted backdrop
                    // while the dialog is open.
                    pic.setImageBitmap(UITools.activityShot(ChoseServiceActivity.this));
                    Blurry.with(ChoseServiceActivity.this)
                            .radius(25)
                            .sampling(2)
                            .color(Color.argb(0, 0, 0, 0))
                            .async()
                            .animate(300)
                            .capture(findViewById(R.id.pic))
                            .into((ImageView) findViewById(R.id.pic));
                }
            });
            yanjiDialog.dismiss(new MDCoustomDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the backdrop and drops its bitmap when the dialog closes, so the
                    // screen looks as it did before.
                    pic.setVisibility(View.GONE);
                    pic.setImageBitmap(null);
                }
            });

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics tracking is paired with onStop, so this screen is counted as visible from
        // start to stop.
        Statistics.getInstance().onStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

}
