/*
 * Lets a seller fill in a listing draft (title, description, model, attributes, price, location,
 * two service switches and up to nine photos) and save it through PublishPresenter. setUp() picks
 * one of three starts: edit an existing product by its "productId" extra, resume a "draftData"
 * extra, or begin empty. imagePathList_isnoyasuo holds the grid entries, with an "add" tile at the
 * end, and picIds holds server ids for the leading entries that are already uploaded. Submitting
 * runs submit(), then saveDrafet(1), which compresses and uploads new images. UploadFiles() and
 * then GetsellerDraftProduct() finish the chain, and the flag decides whether the next page opens
 * or the activity closes. Sub-pages hand back an updated draftData through onActivityResult().
 */
package com.ch999.jishi.page;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.MapSearchActivity;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.WheelView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.AreaData;
import com.ch999.jishi.data.IPublishView;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishFileResponseData;
import com.ch999.jishi.data.PublishPresenter;
import com.ch999.jishi.data.SellerGetProductData;
import com.ch999.jishi.data.getBaiDuInforData;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.statistics.Statistics;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.cocosw.bottomsheet.BottomSheet;
import com.jakewharton.rxbinding.view.RxView;
import com.kyleduo.switchbutton.SwitchButton;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PublishThreeInOneActivity extends Activity implements View.OnClickListener,IMainView,IPublishView, MDToolbar.OnMenuClickListener {
    TextView text_4,click_server,txt_number,qi_click_server,product_describle,product_name,product_brand,product_data, product_price, product_position;
    SwitchButton switchButton,qi_switch_button;
    GridView complaints_gv_add_image;
    ScrollView scorll,service_introduce;
    RelativeLayout R_layout;
    ImageView closeService;
    Button complaints_submit;
    WheelView wheelVerticalView,wheelVerticalView2,wheelVerticalView3;
    PublishDraftData draftData;
    String productId;
    boolean servece,submit_flage;
    PublishPresenter publishPresenter;
    AreaData areaData;
    private ImageData imagedata;
    private InputMethodManager imm;
    private MDProgressDialog dialog_MDP;
    private ImageAdapter imageAdapter;
    Context context;
    MDToolbar mdToolbar;
    /**
     * Holds the last camera result Uri from onActivityResult; being static, it is shared by every
     * instance of this activity.
     */
    private static Uri uri;
    /**
     * Request code compared against in onActivityResult for a camera result; the camera itself is
     * started by PickImageUtil.
     */
    private static int TAKE_PICTURE=100;
    private static int SELECT_PHOTOS=1002;
    /**
     * limitCount is how many more images the picker may return, computed as 10 minus the grid size
     * including the "add" tile. pid, zid and did are the three ids chosen in the address wheel
     * popup.
     */
    int limitCount,pid=0,zid=0,did=0;
    /**
     * Request codes for the model picker (SELECTMOBILE) and the attribute page (BASEATTR);
     * onActivityResult matches results on these.
     */
    static int BASEATTR=1001,SELECTMOBILE=1000;
    boolean isSubmit_flage;
    boolean firstClick=true;
    private boolean bianji;
    private getBaiDuInforData getBaiduInfor;
    /**
     * Server photo ids. They line up by index with the first picIds.size() entries of
     * imagePathList_isnoyasuo, which is why saveDrafet treats those entries as already uploaded.
     */
    private List<Integer> picIds;
    /**
     * Number of server photos at the last load or upload. saveDrafet compares it with the grid
     * size to detect that nothing new was added.
     */
    private Integer listSize;
    private String draftProductName;
    Imainpresenter presenter;
    private SellerGetProductData SellProduct;
    KeybordDialog keybordPPWindow;
    WindowManager.LayoutParams lp;
    private List<String> imagePathList_isnoyasuo =new ArrayList<>();

    /**
     * Registers with the app-wide activity collector and uses pan mode, so the keyboard shifts the
     * window instead of resizing the layout; then binds the views and picks the start mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishthreeinone);
        CollectorActivity.getAppManager().addActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context=this;
        findViewById();
        setUp();
    }
    /**
     * Binds the views and routes their clicks to onClick(this). It must run before setUp(), which
     * reads these fields and creates the presenters.
     */
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        complaints_submit= (Button) findViewById(R.id.btn_submit);
        complaints_gv_add_image= (GridView) findViewById(R.id.complaints_gv_add_image);
        scorll= (ScrollView) findViewById(R.id.scorll);
        text_4= (TextView) findViewById(R.id.text_4);
        product_name= (TextView) findViewById(R.id.product_name);
        product_describle= (TextView) findViewById(R.id.product_describle);
        product_brand= (TextView) findViewById(R.id.product_brand);
        product_data= (TextView) findViewById(R.id.product_data);
        product_price= (TextView) findViewById(R.id.product_price);
        product_position= (TextView) findViewById(R.id.product_position);
        switchButton= (SwitchButton) findViewById(R.id.switch_button);
        click_server= (TextView) findViewById(R.id.click_server);
        tvServiceIntroduce= (TextView) findViewById(R.id.tv_service_introduce);
        service_introduce= (ScrollView) findViewById(R.id.service_introduce);
        qi_click_server= (TextView) findViewById(R.id.qi_click_server);
        qi_switch_button= (SwitchButton) findViewById(R.id.qi_switch_button);
        closeService= (ImageView) findViewById(R.id.closeService);
        R_layout= (RelativeLayout) findViewById(R.id.R_layout);
        txt_number= (TextView) findViewById(R.id.txt_number);
        closeService.setOnClickListener(this);

        click_server.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        product_name.setOnClickListener(this);
        product_describle.setOnClickListener(this);
        product_brand.setOnClickListener(this);
        product_data.setOnClickListener(this);
        product_price.setOnClickListener(this);
        product_position.setOnClickListener(this);
        qi_switch_button.setOnClickListener(this);
        qi_click_server.setOnClickListener(this);

        // throttleFirst passes only the first tap in any two-second window, so a double tap cannot
        // start two save chains.
        RxView.clicks(complaints_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // submit() validates the form and copies its fields into draftData. Only
                        // then does the progress dialog open and the save with flag 1 begin, which
                        // opens the next page when the presenter reports success.
                        if(submit()){
                            dialog_MDP.show();
                            saveDrafet(1);
                        }
                        // submit() and saveDrafet() both strip the "add" tile, so it is restored
                        // here to keep the grid's add button.
                        if(!imagePathList_isnoyasuo.contains("add")) {
                            imagePathList_isnoyasuo.add("add");
                        }
                    }
                });
        imagedata=new ImageData();
        draftData=new PublishDraftData();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    /**
     * Configures the toolbar, creates the presenters and the progress dialog, and then branches on
     * the intent extras. The edit branch fills the form later, in GetMySellerGetProduct; the draft
     * branch fills it immediately.
     */
    public void setUp() {
        mdToolbar.setBackTitle("取消");
        mdToolbar.setMainTitle("发布宝贝");
        mdToolbar.setBackTitleColor(getResources().getColor(R.color.es_o));
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("商品发布规则");
        mdToolbar.setRightTitleColor(getResources().getColor(R.color.es_o));
        mdToolbar.setOnMenuClickListener(this);
        mdToolbar.setBackIcon(R.color.transparent);
        publishPresenter=new PublishPresenter(context,this);
        dialog_MDP = new MDProgressDialog(context);
        getBaiduInfor=new getBaiDuInforData();
        servece=false;
        lp = getWindow().getAttributes();
        bianji=false;
        listSize=0;
        draftProductName="";
        picIds=new ArrayList<>();
        presenter = new Imainpresenter(this);
        submit_flage=true;
        reTextView(product_describle);
        // Edit mode: starts from an empty draft that carries only the sell product id and asks the
        // presenter for the product. initImageData is not called here, because the photos arrive
        // with the product.
        if(getIntent().hasExtra("productId")){
            bianji=true;
            draftData=new PublishDraftData();
            draftData.setDraft(new PublishDraftData.DraftBean());
            draftData.getDraft().setPhotos(new ArrayList<>());
            SellProduct=new SellerGetProductData();
            productId=getIntent().getSerializableExtra("productId").toString();
            draftData.getDraft().setSellProductId(Integer.parseInt(productId));
            SellProduct.setPhotos(new ArrayList<>());
            oldDraftName=draftData.getDraft().getName();
            if(!Tools.isEmpty(productId))  publishPresenter.GetMySellerGetProduct(Integer.parseInt(productId));
        }else if(getIntent().hasExtra("draftData")){
            draftData= (PublishDraftData) getIntent().getSerializableExtra("draftData");
            productId=draftData.getDraft().getProductId()+"";
            draftProductName=draftData.getDraft().getProductName();
            product_brand.setSelected(true);
            if(!Tools.isEmpty(draftData.getDraft().getName())){
                product_name.setText(draftData.getDraft().getName());
                oldDraftName=draftData.getDraft().getName();
            }else  product_name.setText("");
            if(!Tools.isEmpty(draftData.getDraft().getRemark())){
                product_describle.setText(draftData.getDraft().getRemark());
            }else  product_describle.setText("");
            if(Tools.isEmpty(draftData.getDraft().getProductName())){
                product_brand.setText("");
            }else  product_brand.setText(draftData.getDraft().getProductName());

            // The attribute line is color, ROM and source joined by single spaces; it stays blank
            // only when all three are empty. For example "A", "B", "C" shows as "A B C".
            if(Tools.isEmpty(draftData.getDraft().getProductColor())&&Tools.isEmpty(draftData.getDraft().getProductRom())
                    &&Tools.isEmpty(draftData.getDraft().getInsource())){
                product_data.setText("");
            }else {
                String selectMobile= draftData.getDraft().getProductColor() + " " + draftData.getDraft().getProductRom() + " " + draftData.getDraft().getInsource();
                product_data.setSelected(true);
                product_data.setText(selectMobile);
            }
            // A zero price is shown as "0.0", the same text String.valueOf gives for 0.0.
            if( Tools.isEmpty(String.valueOf(draftData.getDraft().getPrice()))||draftData.getDraft().getPrice()==0){
                product_price.setText("0.0");
            }else    product_price.setText(String.valueOf(draftData.getDraft().getPrice()));
            if(!Tools.isEmpty(draftData.getDraft().getDistrict())){
                product_position.setText(draftData.getDraft().getDistrict());
            }else product_position.setText("");
            switchButton.setChecked(draftData.getDraft().isYanji());
            qi_switch_button.setChecked(draftData.getDraft().isSupportReturnService());
            initImageData();
            // The location lookup runs only when the draft has no district, so a saved address is
            // not overwritten by Success type 2.
            if(Tools.isEmpty(draftData.getDraft().getDistrict()))getBaiduMap();
        }else {
            // New listing: inspection (yanji) defaults to on and the return service to off, and
            // the switches are set to match before the location lookup starts.
            draftData= new PublishDraftData();
            draftData.setDraft(new PublishDraftData.DraftBean());
            draftData.getDraft().setPhotos(new ArrayList<>());
            draftData.getDraft().setYanji(true);
            draftData.getDraft().setSupportReturnService(false);
            switchButton.setChecked(true);
            qi_switch_button.setChecked(false);
            initImageData();
            getBaiduMap();
        }
    }
    /**
     * Address wheel popup, built by ShowAddrPop when GetAreaList delivers the area data.
     */
    private PopupWindow ppWindow;
    /**
     * Builds a three-level wheel picker from areaData: the second wheel lists the children of the
     * first wheel's selection, and the third lists the children of the second's. The OK button
     * writes the three names into product_position and their ids into pid, zid and did.
     */
    private void ShowAddrPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View ppView = inflater.inflate(R.layout.popuwindow_product_addr, null);
        ppWindow = new PopupWindow(ppView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelVerticalView= (WheelView) ppView.findViewById(R.id.wheelview1);
        wheelVerticalView2= (WheelView) ppView.findViewById(R.id.wheelview2);
        wheelVerticalView3= (WheelView) ppView.findViewById(R.id.wheelview3);
        Button btn_ok= (Button) ppView.findViewById(R.id.btn_ok);
        List<String> items= new ArrayList<>();
        items.add("1");
        items.add("2");
        items.add("3");
        List<String> p_items= new ArrayList<>();
        // Entries whose getP() equals the excluded label are removed from getCitylist() itself,
        // and i-- re-checks the index that the next entry moved into. This keeps first-wheel
        // positions equal to list indices for the lookups below.
        for (int i=0;i<areaData.getCitylist().size();i++){
            String p=areaData.getCitylist().get(i).getP();
            if(!p.equals("全国")){
                p_items.add(p);
            }else areaData.getCitylist().remove(i--);
        }
        wheelVerticalView.setItems(p_items);
        List<String> n_items= new ArrayList<>();
        // Initial second and third levels come from the wheels' current selections, read before
        // any listener is attached.
        for (int i=0;i<areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().size();i++){
            String p=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(i).getN();
            n_items.add(p);
        }

        wheelVerticalView2.setItems(n_items);
        List<String> s_items= new ArrayList<>();
        for (int i=0;i<areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().size();i++){
            String p=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(i).getS();
            s_items.add(p);
        }
        wheelVerticalView3.setItems(s_items);

        wheelVerticalView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                try {
                    // The listener's index is reduced by one before indexing the list, while the
                    // OK handler uses getSeletedIndex() directly. index_p keeps the adjusted
                    // first-level index for the second wheel's listener.
                    index_p = selectedIndex-1;
                    // n_items is the same list object passed to setItems earlier, so it is cleared
                    // and refilled, and the second wheel is reset to its first row. Any exception,
                    // such as an out-of-range index, is swallowed.
                    n_items.clear();
                    for (int i = 0; i < areaData.getCitylist().get(selectedIndex-1).getC().size(); i++) {
                        String s = areaData.getCitylist().get(selectedIndex-1).getC().get(i).getN();
                        if(!s.equals("全国")){
                            n_items.add(s);
                        }
                    }
                    wheelVerticalView2.setItems(n_items);
                    wheelVerticalView2.setSeletion(0);
                }catch (Exception e){}
            }
        });
        wheelVerticalView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                try {
                    s_items.clear();
                    // Rebuilds the third level from the index_p saved by the first wheel and the
                    // adjusted second-wheel index, then resets the third wheel to its first row.
                    for (int i = 0; i < areaData.getCitylist().get(index_p).getC().get(selectedIndex-1).getA().size(); i++) {
                        String s = areaData.getCitylist().get(index_p).getC().get(selectedIndex-1).getA().get(i).getS();
                        s_items.add(s);
                    }
                    wheelVerticalView3.setItems(s_items);
                    wheelVerticalView3.setSeletion(0);
                }catch (Exception e){}
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads all three levels through getSeletedIndex() on each wheel. The display text
                // joins the names with two spaces, and the ids go to pid, zid and did.
                String str_1= areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getP();
                String str_2=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getN();
                String str_3=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(wheelVerticalView3.getSeletedIndex()).getS();
                product_position.setText(Html.fromHtml(str_1 + "  " +str_2 + "  " +str_3));
                pid=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getPid();
                zid=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getNid();
                did=areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(wheelVerticalView3.getSeletedIndex()).getSid();
                ppWindow.dismiss();
            }
        });
        ppWindow.setAnimationStyle(R.style.AnimationIn);
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        ppWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ppWindow.update();
        // Restores full window opacity when the popup closes, undoing any dimming applied through
        // lp.
        ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Acts on a "bootCamera" extra: 0 opens the gallery picker and 1 opens the camera. Each case
     * writes -1 back to the extra first, so later resumes do not launch the picker again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logs.Debug("gg=============draftId=="+draftData.getDraft().getDraftId());
        int bootMode = getIntent().getIntExtra("bootCamera", -1);
        switch (bootMode) {
            case 0:
                // With only the "add" tile in the grid the size is 1, so the picker may return 10
                // − 1 = 9 images.
                limitCount = 10 - imagePathList_isnoyasuo.size();
                getIntent().putExtra("bootCamera", -1);
                Intent selectIntent=new Intent(context,ScanImageActivity.class);
                selectIntent.putExtra("count",limitCount);
                MyAdapter.setSelectedImage(new ArrayList<String>());
                startActivityForResult(selectIntent,SELECT_PHOTOS);
                break;
            case 1:
                getIntent().putExtra("bootCamera", -1);
                // Without camera permission it asks at runtime and starts the camera only if the
                // user grants it. Otherwise the camera starts at once.
                if(!Tools.checkoutPermissions(context,new String[]{Manifest.permission.CAMERA})){
                    RxPermissions.getInstance(context)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if(aBoolean) {
                                    PickImageUtil.startCamera(PublishThreeInOneActivity.this);
                                }
                            }
                        });
                }else
                PickImageUtil.startCamera(this);
                break;
        }

    }

    /**
     * While a service panel is open, back only closes it. Otherwise the activity closes directly
     * when nothing was entered (no grid images, no server photos, empty title); if anything was
     * entered, a three-choice dialog offers save draft, discard draft or cancel.
     */
    @Override
    public void onBackPressed() {
        if(servece){
            service_introduce.setVisibility(View.GONE);
            tvServiceIntroduce.setVisibility(View.GONE);
            R_layout.setVisibility(View.VISIBLE);
            servece=false;
        }else {

            if(imagePathList_isnoyasuo.contains("add")){
                imagePathList_isnoyasuo.remove("add");
            }
            // "add" was removed just above, so size 0 here means no real images.
            if(imagePathList_isnoyasuo.size()==0&&listSize==0&& Tools.isEmpty(product_name.getText().toString())){
                finish();
            }else{
                final MDCoustomDialog dialog=new MDCoustomDialog(context);
                View view= LayoutInflater.from(context).inflate(R.layout.publish_dialog_chosepayway,null);
                TextView tvYoujiZX = (TextView) view.findViewById(R.id.tv_youjiZX);
                TextView tvYoujiHD = (TextView) view.findViewById(R.id.tv_youjiHD);
                TextView tvMendian = (TextView) view.findViewById(R.id.tv_mendian);
                tvMendian.setTextColor(getResources().getColor(R.color.es_r));
                tvYoujiZX.setText("保存草稿");
                tvYoujiHD.setText("不保存草稿");
                tvMendian.setText("取消");
                // Save draft: copies the visible fields into draftData and saves with flag 2, so
                // GetsellerDraftProduct closes the activity once the save succeeds.
                tvYoujiZX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_MDP.show();
                        draftData.getDraft().setName(product_name.getText().toString());
                        draftData.getDraft().setRemark(product_describle.getText().toString());
                        draftData.getDraft().setProductName(product_brand.getText().toString());
                        draftData.getDraft().setDistrict(product_position.getText().toString());
                        // The price is copied only when its text is non-empty; parseDouble needs
                        // numeric text here.
                        if(!Tools.isEmpty(product_price.getText().toString()))draftData.getDraft().setPrice(Double.parseDouble(product_price.getText().toString()));
                        if(imagePathList_isnoyasuo.contains("add")){imagePathList_isnoyasuo.remove("add");}
                        saveDrafet(2);
                    }
                });
                // Discard: sends a fresh empty draft with flag 2 instead of finishing directly, so
                // the activity still closes through GetsellerDraftProduct case 2.
                tvYoujiHD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_MDP.show();
                        draftData= new PublishDraftData();
                        draftData.setDraft(new PublishDraftData.DraftBean());
                        draftData.getDraft().setPhotos(new ArrayList<>());
                        publishPresenter.GetsellerDraftProduct(draftData,2);
                        dialog.dismiss();
                    }
                });
                tvMendian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel puts back the "add" tile removed before the dialog, but only
                        // while there are fewer than nine entries.
                        if(!imagePathList_isnoyasuo.contains("add")&&imagePathList_isnoyasuo.size()<9){imagePathList_isnoyasuo.add("add");}
                        dialog.dismiss();
                    }
                });
                dialog.setCustomView(view);
                dialog.setDialog_height(UITools.dip2px(context,150));
                dialog.create();
                dialog.show();
            }
        }
    }
    /**
     * Caps the text at 200 characters and shows how many remain. When the length goes past 200,
     * setText drops the last character, which fires this watcher again. For example, 202
     * characters become 201, then 200, and the counter ends at 0.
     */
    public void reTextView(TextView textView){
        textView. setVerticalScrollBarEnabled(true);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txt_number.setText("您还可以输入"+(200-charSequence.length())+"个字符");
                if (charSequence.length()>200) {
                    textView.setText(charSequence.subSequence(0,charSequence.length()-1));
                    textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    textView.setError("您好，您最多可输入200个字符。");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Dispatches by view id. The model, attribute and location rows open sub-pages, passing
     * draftData and reading it back in onActivityResult. The switches write their state into
     * draftData. The service rows open the explanation panel, and the price row opens
     * KeybordDialog, which receives draftData and the price view.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.product_brand) {
            Intent BandIntent = new Intent(context, PublishSelectMobileActivity.class);
            BandIntent.putExtra("draftData",draftData);
            startActivityForResult(BandIntent,SELECTMOBILE);
        } else if (view.getId() == R.id.product_data) {
            // Attributes depend on the chosen model, so the attribute page opens only when the
            // model text is non-empty.
            if ("".equals(product_brand.getText().toString())) {
                UITools.toastShowShort(context,"请先选择机型");
            } else {
                Intent intent= new Intent(context,PublishBaseAttrActivity.class);
                intent.putExtra("draftData",draftData);
                startActivityForResult(intent,BASEATTR);
            }
        } else if (view.getId() == R.id.product_position) {
            Intent mapsearchIntent = new Intent(this, MapSearchActivity.class);
            mapsearchIntent.putExtra("draftData",draftData);
            // Request code 5 is answered in onActivityResult with result codes 101, 202 or 303,
            // each carrying the address under a different key.
            startActivityForResult(mapsearchIntent, 5);
        } else if (view.getId() == R.id.switch_button) {
            draftData.getDraft().setYanji(switchButton.isChecked()?true:false);
            Logs.Debug("gg=============getDraft==1="+draftData.getDraft().isYanji());
        } else if (view.getId() == R.id.click_server) {
            getTermsOfYanjiService();
            // The terms text is fetched by the presenter, and Success type 1 shows a returned
            // string in the service panel. Setting servece makes back close that panel first.
            servece=true;
        } else if (view.getId() == R.id.qi_switch_button) {
            draftData.getDraft().setSupportReturnService(qi_switch_button.isChecked()?true:false);
            Logs.Debug("gg=============getDraft=="+draftData.getDraft().isSupportReturnService());
        } else if (view.getId() == R.id.qi_click_server) {
            // The return-service explanation is built in, so the panel is shown at once without a
            // fetch.
            servece=true;
            R_layout.setVisibility(View.INVISIBLE);
            service_introduce.setVisibility(View.VISIBLE);
            tvServiceIntroduce.setVisibility(View.VISIBLE);
            tvServiceIntroduce.setText("7天包退服务\n" +
                    "服务介绍\n" +
                    "1、卖家可自行选择所发布商品是否支持7天包退。\n" +
                    "2、买家收到7天包退商品后，如不满意可在规定时间内提交退款申请。\n" +
                    "3、卖家同意退款申请后，买家需及时将商品寄至卖家指定收货地址。\n" +
                    "4、卖家确认收到退换商品无误后，退还买家相应款项。\n" +
                    "责任范围\n" +
                    "1、从商品发货至买家时间起计算，7天内买家均可提起退款申请，若买家没有申请退款，则交易在7天后自动完成。\n" +
                    "2、若卖家收到商品与寄出时不符，卖家可拒绝退款。\n" +
                    "3、支持7天包退的商品每日享有两次置顶机会。\n" +
                    "4、支持7天包退商品不适用于门店验机，当面交易方式。\n" +
                    "邮费说明\n" +
                    "1、非卖家责任而由买家发起的退货行为，退货邮费由买家承担。\n" +
                    "2、卖家责任而由买家发起的退货行为，需由商家承担来回运费，买家应拍照留证，保证商品完好齐全，并及时与卖家协商。\n" +
                    "违规处理\n" +
                    "1、7天包退服务责任范围内的交易双方需严格遵守7天包退服务规则。\n" +
                    "2、平台有权对违反7天包退服务规则订单进行处理，行为恶劣用户将采取永久封号等处理方式。\n");
        } else if (view.getId() == R.id.product_price) {
            // A new KeybordDialog is built on each tap, anchored to the submit button and given
            // draftData and product_price to write the entered price into.
            keybordPPWindow = new KeybordDialog(context, complaints_submit, this, draftData, product_price);
            keybordPPWindow.show();
        } else if (view.getId() == R.id.closeService) {
            service_introduce.setVisibility(View.GONE);
            tvServiceIntroduce.setVisibility(View.GONE);
            R_layout.setVisibility(View.VISIBLE);
            servece=false;
        }
    }
    TextView tvServiceIntroduce;
    String service="";
    @Override
    public void Success(Integer type, Object object) {
        switch (type){
            case 1:
                service=(String)object;
                R_layout.setVisibility(View.INVISIBLE);
                service_introduce.setVisibility(View.VISIBLE);
                tvServiceIntroduce.setVisibility(View.VISIBLE);
                tvServiceIntroduce.setText(service);
                break;
            case 2:
                getBaiduInfor=(getBaiDuInforData)object;
                draftData.getDraft().setDistrict(getBaiduInfor.getAddressComponent().getProvince()+"  "+getBaiduInfor.getAddressComponent().getCity()+"  "+getBaiduInfor.getAddressComponent().getDistrict());
                product_position.setText(draftData.getDraft().getDistrict().toString().replace("??",""));
                break;
        }
    }

    @Override
    public void Failed(String msg) {
        UITools.toastShowShort(context,"保存失败！");
        dialog_MDP.dismiss();
    }
    // Compresses and uploads local images before saving the draft; remote images are kept as they are
    public void saveDrafet(int flage){
        Logs.Debug("gg=============draftId=1="+draftData.getDraft().getDraftId());
        new ImageData();
        if(imagePathList_isnoyasuo.contains("add")){
            imagePathList_isnoyasuo.remove("add");
        }
        // Shortcut: when not editing and the grid still holds exactly the server photos (for
        // example 4 entries, listSize 4 and 4 picIds), the draft is saved without upload and its
        // photo list is left as it is.
        if (!bianji&&imagePathList_isnoyasuo.size()==listSize&&listSize==picIds.size()){
            publishPresenter.GetsellerDraftProduct(draftData,flage);
            dialog_MDP.dismiss();
            return;
        }
        List<String> imagePathListNew=new ArrayList<>();
        List<String> imagePathListNewOld=new ArrayList<>();
        // Becomes true only while handling the last index, so the upload-or-save step below runs
        // once per call.
        boolean yasuo_flage=false;
        // Walk the entries: entries with a server id and http(s) entries are already on the server,
        // others are compressed for upload. The save is decided on the last entry.
        if(imagePathList_isnoyasuo.size()>0){
            // Relies on the invariant that server photos come first in the list: any index below
            // picIds.size() is kept as-is, even if it holds a local path.
            for (int i=0;i<imagePathList_isnoyasuo.size();i++){
                if(i<picIds.size()||imagePathList_isnoyasuo.get(i).startsWith("https://")||imagePathList_isnoyasuo.get(i).startsWith("http://")){
                    imagePathListNewOld.add(imagePathList_isnoyasuo.get(i));
                    if(imagePathList_isnoyasuo.size()-1==i){
                        yasuo_flage=true;
                    }
                }else {
                    Uri uri;
                    if (imagePathList_isnoyasuo.get(i).startsWith("/")) {
                        File f = new File(imagePathList_isnoyasuo.get(i));
                        uri = Uri.fromFile(f);
                    } else if (imagePathList_isnoyasuo.get(i).startsWith("file://") || imagePathList_isnoyasuo.get(i).startsWith("content://")) {
                        uri = Uri.parse(imagePathList_isnoyasuo.get(i));
                    } else {
                        uri = Uri.parse("");
                    }
                    ImageData imagedata = new ImageData(uri);
                    if(imagePathList_isnoyasuo.size()-1==i){
                        yasuo_flage=true;
                    }
                    // On success the compressor's response is split on commas and its first part
                    // is kept as the compressed path. The check below reads imagePathListNew right
                    // after this call, so it counts only paths already added by then.
                    presenter.compressImage_two(context, imagedata, new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            imagePathListNew.add((response.toString()).split(",")[0]);
                        }

                        @Override
                        public void onFail(String error) {
                            UITools.showMsg(context,error);
                        }
                    });
                }
                if(yasuo_flage){
                    // With new compressed paths, the upload's UploadFiles callback rebuilds the
                    // photo list and saves. Without them, the photos are rebuilt here from picIds
                    // alone and saved directly.
                    if (imagePathListNew.size() > 0) {
                        publishPresenter.UploadFiles(draftData.getId(),imagePathListNew,flage);
                    }else {
                        draftData.getDraft().getPhotos().clear();
                        if(picIds.size()>0) {
                            for (int j=0;j<picIds.size();j++) {
                                PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                                photosBean.setId(picIds.get(j));
                                draftData.getDraft().getPhotos().add(photosBean);
                            }
                        }
                        Logs.Debug("gg=============draftId=3="+draftData.getDraft().getDraftId());
                        publishPresenter.GetsellerDraftProduct(draftData,flage);
                    }
                }
            }
        }else {
            // Empty grid: the photo list is rebuilt from picIds, which may be empty too, and the
            // draft is saved with the same flag.
            draftData.getDraft().getPhotos().clear();
            if(picIds.size()>0) {
                for (int j=0;j<picIds.size();j++) {
                    PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                    photosBean.setId(picIds.get(j));
                    draftData.getDraft().getPhotos().add(photosBean);
                }
            }
            Logs.Debug("gg=============draftId=2="+draftData.getDraft().getDraftId());
            publishPresenter.GetsellerDraftProduct(draftData,flage);

        }
    }
    /**
     * Does nothing when the window's soft input mode equals the hidden state, or when no view has
     * focus; otherwise it hides the keyboard from the focused view's window.
     */
    public void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
        } else {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Checks, in order, title, description, at least four images, model, attributes, location and
     * price. The first failure shows a toast and returns false. If all pass, the fields are copied
     * into draftData and true is returned. It removes the "add" tile, and the caller restores it.
     */
    public boolean submit() {
        String name=product_name.getText().toString();
        String describle=product_describle.getText().toString();
        if(imagePathList_isnoyasuo.contains("add")){
            imagePathList_isnoyasuo.remove("add");
        }
        boolean flage=false;
        if (Tools.isEmpty(name)) {
            UITools.toastShowShort(context, "您好，请您填写宝贝名字！");
            dialog_MDP.dismiss();
        } else if(Tools.isEmpty(describle)){
            UITools.toastShowShort(context, "您好，请您填写宝贝描述！");
            dialog_MDP.dismiss();
        } else if (imagePathList_isnoyasuo.size() <= 3) {
            UITools.toastShowShort(context, "您好，宝贝最少四张才能上镜唷！");
            dialog_MDP.dismiss();
        } else if (product_brand.getText().toString().equals("")) {
            UITools.toastShowShort(context, "您好，宝贝品牌型号必选唷！");
            dialog_MDP.dismiss();
        }else if (product_data.getText().toString().equals("")) {
            UITools.toastShowShort(context, "您好，宝贝参数必选唷！");
            dialog_MDP.dismiss();
        }else if (Tools.isEmpty(product_position.getText().toString())) {
            UITools.toastShowShort(context, "您好，宝贝地址不能为空！");
            dialog_MDP.dismiss();
        }else if (Tools.isEmpty(product_price.getText().toString())) {
            UITools.toastShowShort(context, "您好，宝贝价格不能为空！");
            dialog_MDP.dismiss();
        } else{
            draftData.getDraft().setName(name);
            draftData.getDraft().setRemark(describle);
            draftData.getDraft().setProductName(product_brand.getText().toString());
            draftData.getDraft().setDistrict(product_position.getText().toString());
            // parseDouble needs price text that parses as a number.
            draftData.getDraft().setPrice(Double.parseDouble(product_price.getText().toString()));
            flage=true;
        }
        return flage;
    }
    /**
     * Lays the grid out as one row with one column per entry. For density 2 and 5 entries, the
     * width is (100+4)×5×2 = 1040 px and each column is 200 px. It must be called again after
     * every change to the list.
     */
    private void setGridView(GridView gv) {
        int size = imagePathList_isnoyasuo.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length+4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params);
        gv.setColumnWidth(itemWidth);
        gv.setHorizontalSpacing(5);
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size);
    }
    /**
     * Appends the draft's photo uris and ids instead of replacing the list, then sets listSize to
     * the id count, adds the "add" tile if there are fewer than nine entries, and attaches a new
     * adapter.
     */
    private void initImageData() {
        for (int i=0;draftData.getDraft().getPhotos().size()>i;i++){
            imagePathList_isnoyasuo.add(draftData.getDraft().getPhotos().get(i).getUri());
            picIds.add(draftData.getDraft().getPhotos().get(i).getId());
        }
        listSize=picIds.size();

        if (!imagePathList_isnoyasuo.contains("add")&&imagePathList_isnoyasuo.size()<9) {
            imagePathList_isnoyasuo.add("add");
        }
        setGridView(complaints_gv_add_image);
        imageAdapter=new ImageAdapter();
        complaints_gv_add_image.setAdapter(imageAdapter);
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Shows the publishing rules dialog from a layout, with one button that closes it.
     */
    @Override
    public void onRigthClick() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_fbgz,null);
        builder.setTitle("发布规则");
        builder.setContentView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        CustomDialog noticeDialog = builder.create();
        noticeDialog.setCancelable(true);
        noticeDialog.show();
    }

    /**
     * Bottom sheet with camera or gallery. The gallery picker receives the limitCount last set by
     * ImageClickListener, and the picker's shared selection is cleared before it starts.
     */
    private void showDialogAddFile() {
        new BottomSheet.Builder(this).title("选择图片").sheet(R.menu.pick_img).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.camera) {
                    if(!Tools.checkoutPermissions(context,new String[]{Manifest.permission.CAMERA})){
                        RxPermissions.getInstance(context)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if(aBoolean) {
                                        PickImageUtil.startCamera(PublishThreeInOneActivity.this);
                                    }
                                }
                            });
                    }else
                    PickImageUtil.startCamera(PublishThreeInOneActivity.this);
                } else if (which == R.id.photo) {
                    Intent selectIntent=new Intent(context,ScanImageActivity.class);
                    selectIntent.putExtra("count",limitCount);
                    MyAdapter.setSelectedImage(new ArrayList<String>());
                    startActivityForResult(selectIntent,SELECT_PHOTOS);
                }
            }
        }).show();
    }

    /**
     * Merges each sub-page's result into the screen state. The image results rebuild the grid and
     * re-add the "add" tile below nine entries. The model and attribute pages replace draftData
     * with the copy they return, so those pages own any edits made there. Request 10 reloads the
     * draft once the next page finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTOS&&resultCode==RESULT_OK) {
            Intent result=data;
            List<String> imalist=(List<String>)result.getSerializableExtra("filepaths");
            // Reads the first returned path, so the picker is expected to return at least one.
            Logs.Debug("gg========imageurl=="+imalist.get(0));
            if(imagePathList_isnoyasuo.contains("add")){imagePathList_isnoyasuo.remove("add");}
            imagePathList_isnoyasuo.addAll(imalist);
            if(imagePathList_isnoyasuo.size()<9) {
                imagePathList_isnoyasuo.add("add");
            }
            setGridView(complaints_gv_add_image);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == TAKE_PICTURE&&resultCode==RESULT_OK) {
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
            imagedata = new ImageData(uri);
            if(imagePathList_isnoyasuo.contains("add")){imagePathList_isnoyasuo.remove("add");}
            imagePathList_isnoyasuo.add(uri.toString());
            if(imagePathList_isnoyasuo.size()<9) {
                imagePathList_isnoyasuo.add("add");
            }
            setGridView(complaints_gv_add_image);
            imageAdapter.notifyDataSetChanged();
        }else if(requestCode==SELECTMOBILE&&resultCode==RESULT_OK){
            draftData=(PublishDraftData)data.getSerializableExtra("draftData");
            product_brand.setText(draftData.getDraft().getProductName());
            // Attributes belong to the old model, so they are cleared when a known, non-zero
            // product id changes. Every pick records the new id.
            if(!Tools.isEmpty(productId)&&!productId.equals(draftData.getDraft().getProductId()+"")&&!productId.equals("0")){
                resetColor();
            }
            productId=draftData.getDraft().getProductId()+"";

        }else if(requestCode==BASEATTR&&resultCode==RESULT_OK){
            draftData=(PublishDraftData)data.getSerializableExtra("draftData");
            String mobileData =draftData.getDraft().getProductColor() + " " + draftData.getDraft().getProductRom() + " " +draftData.getDraft().getInsource();
            product_data.setText(mobileData);
        }else if(requestCode==10&&resultCode==RESULT_OK){
            // The response arrives in GetfetchDraftList, which replaces draftData and rebuilds the
            // grid entries and picIds from the server copy.
            publishPresenter.GetfetchDraftList();
        }else if(requestCode==5&&resultCode==101){
            String addr=data.getStringExtra("addr");
            String id=data.getStringExtra("id");
            String lat=data.getStringExtra("lat");
            String lng=data.getStringExtra("lng");
            Logs.Debug("gg========="+"lat=1="+lat);
            Logs.Debug("gg========="+"lat=1="+"lng=="+lng);
            // jd is set from the longitude and wd from the latitude. The stored district is the
            // address text followed by the id, while the field shows only the text; the 202 and
            // 303 cases do the same with their own text key.
            draftData.getDraft().setJd(Double.parseDouble(lng));
            draftData.getDraft().setWd(Double.parseDouble(lat));
            draftData.getDraft().setDistrict(addr+id);
            product_position.setText(addr);
        }else if(requestCode==5&&resultCode==202){
            String snippet=data.getStringExtra("snippet");
            String id=data.getStringExtra("id");
            String lat=data.getStringExtra("lat");
            String lng=data.getStringExtra("lng");
            Logs.Debug("gg========="+"lat=2="+lat);
            Logs.Debug("gg========="+"lat=2="+"lng=="+lng);
            draftData.getDraft().setJd(Double.parseDouble(lng));
            draftData.getDraft().setWd(Double.parseDouble(lat));
            draftData.getDraft().setDistrict(snippet+id);
            product_position.setText(snippet);
        }else if(requestCode==5&&resultCode==303){
            String name=data.getStringExtra("name");
            String id=data.getStringExtra("id");
            String lat=data.getStringExtra("lat");
            String lng=data.getStringExtra("lng");
            Logs.Debug("gg========="+"lat=3="+lat);
            Logs.Debug("gg========="+"lat=3="+"lng=="+lng);
            draftData.getDraft().setJd(Double.parseDouble(lng));
            draftData.getDraft().setWd(Double.parseDouble(lat));
            draftData.getDraft().setDistrict(name+id);
            product_position.setText(name);
        }
        // Once nine or more entries are present, the text_4 label is hidden; a delete in the
        // adapter shows it again.
        if(imagePathList_isnoyasuo.size()>=9){
            text_4.setVisibility(View.GONE);
        }
    }
    /**
     * Clears the attribute line and the draft's color, source and ROM, which belong to the
     * previously chosen model.
     */
    public void resetColor(){
        product_data.setText("");
        draftData.getDraft().setProductColor("");
        draftData.getDraft().setInsource("");
        draftData.getDraft().setProductRom("");
    }
    /**
     * Inflates a new cell for every position without reusing convertView. Absolute paths load from
     * a File, "add" shows the add icon and opens the picker, and any other string is passed to
     * Glide as it is. Every entry except "add" gets a delete handler.
     */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePathList_isnoyasuo.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePathList_isnoyasuo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.jishi_publish_add_image, null);
            ImageView image= (ImageView) view.findViewById(R.id.iv_image);
            final ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete_img);
            RelativeLayout delet_imag_layout= (RelativeLayout) view.findViewById(R.id.delet_img_layout);
            String item=imagePathList_isnoyasuo.get(position);
            if(item.startsWith("/")){
                Glide.with(context)
                    .load(new File(item))
                    .centerCrop()
                    .into(image);
                delet_imag_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete: removes "add", then removes the first entry equal to this cell's
                        // value. picIds.get(position) returns an Integer, so the remove call
                        // deletes the first matching id value rather than an index. "add" is
                        // re-added, the grid is laid out again, and the label is shown again.
                        if(imagePathList_isnoyasuo.contains("add")){imagePathList_isnoyasuo.remove("add");}
                        imagePathList_isnoyasuo.remove(imagePathList_isnoyasuo.get(position));
                        if(position<picIds.size()&&picIds.size()>0) {
                            picIds.remove(picIds.get(position));
                        }
                        if(!imagePathList_isnoyasuo.contains("add")) {
                            imagePathList_isnoyasuo.add("add");
                        }
                        setGridView(complaints_gv_add_image);
                        imageAdapter.notifyDataSetChanged();
                        text_4.setVisibility(View.VISIBLE);
                    }
                });
            }else if(item.equals("add")){
                Glide.with(context)
                    .load(R.mipmap.icon_publish_add_image)
                    .centerCrop()
                    .into(image);
                view.setOnClickListener(new ImageClickListener(position));
                delet_imag_layout.setVisibility(View.GONE);
            }else {
                Glide.with(context)
                    .load(item)
                    .centerCrop()
                    .into(image);
                delet_imag_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imagePathList_isnoyasuo.contains("add")){imagePathList_isnoyasuo.remove("add");}
                        imagePathList_isnoyasuo.remove(imagePathList_isnoyasuo.get(position));
                        if(position<picIds.size()&&picIds.size()>0) {
                            picIds.remove(picIds.get(position));
                        }
                        if(!imagePathList_isnoyasuo.contains("add")) {
                            imagePathList_isnoyasuo.add("add");
                        }
                        setGridView(complaints_gv_add_image);
                        imageAdapter.notifyDataSetChanged();
                        text_4.setVisibility(View.VISIBLE);
                    }
                });
            }
            return view;
        }

        /**
         * Add-tile click. With n images plus "add" the size is n+1, so limitCount = 9 − n; for
         * example, 4 images allow 5 more.
         */
        private class ImageClickListener implements View.OnClickListener {
            int position;
            public ImageClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(final View v) {
                limitCount = 10 - imagePathList_isnoyasuo.size();
                if (limitCount == 0) {
                    UITools.toastShowShort(PublishThreeInOneActivity.this.context, "最多可选9张图片噢");
                } else {
                    showDialogAddFile();
                }
            }
        }
    }
    private void getTermsOfYanjiService() {
        presenter.GetTermsOfYanjiService(context);
    }
    /**
     * Asks the presenter for address information for this draft; the result arrives in Success
     * type 2.
     */
    public void getBaiduMap() {
        presenter.GetBaiduAddressInforThreeOne(context, draftData);
    }
    /**
     * Returns the current time in epoch milliseconds, taken from a Date built on
     * System.currentTimeMillis().
     */
    public long time(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return curDate.getTime();
    }
    /**
     * Edit-mode callback: copies the fetched product into draftData field by field, copies each
     * photo's name, id and uri into new photo beans, fills the form from the draft, and only then
     * calls initImageData so the grid and picIds match the product photos.
     */
    @Override
    public void GetMySellerGetProduct(Object object) {
        SellProduct=(SellerGetProductData)object;
        draftData.getDraft().setYanji(SellProduct.isIsYanji());
        draftData.getDraft().setPostage(SellProduct.getPostage());
        draftData.getDraft().setPrice(SellProduct.getPrice());
        draftData.getDraft().setFeatureTags(SellProduct.getFeatureTags().toString());
        draftData.getDraft().setInsource(SellProduct.getInsource().toString());
        draftData.getDraft().setName(SellProduct.getName());
        draftData.getDraft().setPpriceId(SellProduct.getPpriceId());
        draftData.getDraft().setProductName(SellProduct.getProductName().toString());
        draftData.getDraft().setBrandId(SellProduct.getBrandId());
        draftData.getDraft().setBrandName(SellProduct.getBrandName());
        draftData.getDraft().setProductColor(SellProduct.getProductColor());
        draftData.getDraft().setProductRom(SellProduct.getProductRom());
        draftData.getDraft().setProductId(SellProduct.getProductId());
        draftData.getDraft().setSellMobile(SellProduct.getSellMobile());
        draftData.getDraft().setDistrict(SellProduct.getDistrict());
        draftData.getDraft().setDistrict(SellProduct.getDistrict().toString().replace("\\s",""));
        draftData.getDraft().setJd(SellProduct.getJd());
        draftData.getDraft().setWd(SellProduct.getWd());
        draftData.getDraft().setRemark(SellProduct.getRemark());
        draftData.getDraft().setAllFunOk(SellProduct.getAllFunOk());
        draftData.getDraft().setTroubleRemark(SellProduct.getTroubleRemark());
        draftData.getDraft().setTroubleTags(SellProduct.getTroubleTags());
        draftData.getDraft().setSupportReturnService(SellProduct.isSupportReturnService());
        new PublishDraftData.DraftBean.PhotosBean();
        List<PublishDraftData.DraftBean.PhotosBean> draftPics=new ArrayList<>();
        for (int t=0;SellProduct.getPhotos().size()>t;t++){
            PublishDraftData.DraftBean.PhotosBean draftPic=new PublishDraftData.DraftBean.PhotosBean();
            draftPic.setName(SellProduct.getPhotos().get(t).getName());
            draftPic.setId(SellProduct.getPhotos().get(t).getId());
            draftPic.setUri(SellProduct.getPhotos().get(t).getUri());
            draftPics.add(draftPic);
        }
        draftData.getDraft().setPhotos(draftPics);

        product_name.setText(draftData.getDraft().getName());
        draftProductName=draftData.getDraft().getName();
        product_name.setText(draftData.getDraft().getName());
        product_describle.setText(draftData.getDraft().getRemark());
        product_brand.setText(draftData.getDraft().getProductName());
        switchButton.setChecked(draftData.getDraft().isYanji());
        qi_switch_button.setChecked(draftData.getDraft().isSupportReturnService());

        // The attribute line is always color, ROM and source joined by spaces here, even when they
        // are empty.
        product_data.setText(draftData.getDraft().getProductColor()+" "+draftData.getDraft().getProductRom()+" "+draftData.getDraft().getInsource());
        product_price.setText(String.valueOf(draftData.getDraft().getPrice()));
        product_position.setText(draftData.getDraft().getDistrict());
        initImageData();
    }

    @Override
    public void GetAreaList(Object object, boolean flage) {
        if(flage){
            areaData=(AreaData)object;
            ShowAddrPop();
        }else finish();
    }

    @Override
    public void UploadFiles(Object object, int flage) {
        draftData.getDraft().getPhotos().clear();
        String fileids=((PublishFileResponseData)object).getFileIds();
        // Becomes true after the last existing id is added, or at once when there are none, so the
        // new ids are always appended after the old ones.
        boolean flage1=false;
        if(picIds.size()>0) {
            for (int i=0;i<picIds.size();i++) {
                PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                photosBean.setId(picIds.get(i));
                draftData.getDraft().getPhotos().add(photosBean);
                if(i==picIds.size()-1){
                    flage1=true;
                }
            }
        }else flage1=true;
        if(flage1){
            if (fileids.contains(",")) {
                for (String id : fileids.split(",")) {
                    PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                    photosBean.setId(Integer.parseInt(id));
                    picIds.add(Integer.parseInt(id));
                    draftData.getDraft().getPhotos().add(photosBean);
                }
            } else if(!Tools.isEmpty(fileids)){
                PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                photosBean.setId(Integer.parseInt(fileids));
                picIds.add(Integer.parseInt(fileids));
                draftData.getDraft().getPhotos().add(photosBean);
            }
            listSize=picIds.size();
            Logs.Debug("gg=============draftId=4="+draftData.getDraft().getDraftId());
            publishPresenter.GetsellerDraftProduct(draftData,flage);
        }
    }
    /**
     * currentime is reset when the next page opens. index_p is the adjusted first-wheel index
     * shared between the address wheel listeners. oldDraftName holds the draft name captured in
     * setUp.
     */
    long currentime=0;
    int index_p=0;
    String oldDraftName="";
    @Override
    public void GetsellerDraftProduct(Object object,int flage) {
        Logs.Debug("flage===="+flage);
        Logs.Debug("gg=============draftId=5="+draftData.getDraft().getDraftId());
       switch (flage){
           case 1:
               dialog_MDP.dismiss();
               Intent intent_public = new Intent(context, PublishTroubletagActivity.class);
               intent_public.putExtra("draftData", draftData);
               currentime=0;
               startActivityForResult(intent_public,10);
               break;
           case 2:
               dialog_MDP.dismiss();
               finish();
               break;
       }

    }
    @Override
    public void GetfetchDraftList(Object object) {
        Logs.Debug("gg=============draftId=7="+draftData.getDraft().getDraftId());
        draftData= (PublishDraftData) object;
        Logs.Debug("gg=============draftId=8="+draftData.getDraft().getDraftId());
        imagePathList_isnoyasuo.clear();
        picIds.clear();
        for (int i=0;i<draftData.getDraft().getPhotos().size();i++){
            picIds.add(draftData.getDraft().getPhotos().get(i).getId());
            imagePathList_isnoyasuo.add(draftData.getDraft().getPhotos().get(i).getUri().toString());
            if(i==draftData.getDraft().getPhotos().size()-1){
                if (!imagePathList_isnoyasuo.contains("add")&&imagePathList_isnoyasuo.size()<9) {
                    imagePathList_isnoyasuo.add("add");
                }
            }
        }
        Logs.Debug("gg=============draftId=9="+draftData.getDraft().getDraftId());
    }
    @Override
    public void onFail(String msg) {
       dialog_MDP.dismiss();
        UITools.toastShowShort(context,msg);
    }

    /**
     * Required by the presenter interface; the success, loading and refresh hooks have no effect
     * in this screen.
     */
    @Override
    public void onSucc(Object response) {

    }

    @Override
    public void onLoading() {

    }

    public void refreshView() {

    }
    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
