/*
 * Lets a seller attach up to nine photos and a name to a product draft, then either save the draft
 * or go on to the next publishing step. The grid shows imagePathList_isnoyasuo, a list of photo
 * paths or URI strings that ends with an "add" placeholder tile while fewer than nine entries are
 * present. picIds holds the ids of photos already stored on the draft. Network work goes through
 * Imainpresenter, and its results come back through Success with a request code or through Failed
 * with a message. Static flags bianji, back and isPre are read and written here and decide how
 * onCreate and onResume load data.
 */
package com.ch999.jishi.page;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.SellerGetProductData;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.statistics.Statistics;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.cocosw.bottomsheet.BottomSheet;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 上传商品图片页面
 */
public class PublishAddImageActivity extends BaseActivity implements IMainView, View.OnClickListener {
    /**
     * Set to the running instance in setUp, so the activity can be reached through the class.
     */
    public  static PublishAddImageActivity _stansc;
    TextView tvBack;
    GridView gvAddImage;
    EditText etName;
    Button btn_add_submit_next;
    private List<String> imagePathList;
    private Context context;
    private ImageAdapter imageAdapter;

    private InputMethodManager imm;
    /**
     * Request code for ScanImageActivity; onActivityResult matches it to merge the picked file
     * paths into the grid.
     */
    private static int SELECT_PHOTOS = 1002;
    /**
     * Request code that onActivityResult compares against for the camera result.
     */
    private static int TAKE_PICTURE = 100;
    private static Uri imageUri;
    private static Uri uri;

    private ImageData imagedata;

    private boolean flage;

    private PublishDraftData draftData;
    private MDProgressDialog dialog_MDP;
    private MDCoustomDialog dialog_MDC;
    private Imainpresenter presenter;

    private boolean biaoshi;
    /**
     * Set true when a draft arrives through the intent, and cleared whenever the photo set is
     * changed on this page.
     */
    public static boolean isPre=false;

    /**
     * Name the page was loaded with. onBackPressed compares the current text against it to decide
     * whether anything changed, and saveData sends it to the presenter beside the current name.
     */
    public String etname ;
    /**
     * When true, lodData fetches an existing product by productId instead of reading a draft from
     * the intent; any photo change clears it.
     */
    public  static boolean bianji=false;
    /**
     * When true, the next onResume discards the loaded photos and fetches the draft again; Success
     * case 2 clears it.
     */
    public  static boolean back=false;

    private String productId;
    private boolean qx;
    /**
     * Activity only gets touches that no view consumed. With a view focused, this hides the soft
     * keyboard and returns whether it was hidden; otherwise default handling runs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if(getCurrentFocus()!=null) {
            //收起键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        gvAddImage = (GridView) findViewById(R.id.gv_add_image);
        etName = (EditText) findViewById(R.id.et_name);
        btn_add_submit_next = (Button) findViewById(R.id.btn_add_submit_next);
    }

    private SellerGetProductData SellProduct;

    private String test;
    private String fileids;
    /**
     * Ids of photos already stored on the draft, kept in the same order as the first entries of
     * imagePathList_isnoyasuo.
     */
    private List<Integer> picIds;
    /**
     * Grid entries: local file paths beginning with "/", URI or URL strings, and the literal "add"
     * placeholder tile, which saveData strips before sending.
     */
    private List<String> imagePathList_isnoyasuo ;

    @Override
    public void setUp() {
        this._stansc=this;
        context=this;
        
        flage=false;
        biaoshi=false;
        back=false;
        qx=false;

        etname="";
        picIds=new ArrayList<>();
        draftData=new PublishDraftData();
        imagePathList_isnoyasuo=new ArrayList<>();
        imagePathList = new ArrayList<>();
        dialog_MDP = new MDProgressDialog(context);
        dialog_MDP.setCancelable(false);
        dialog_MDC = new MDCoustomDialog(context);

        // The progress dialog shown here stays up until lodData or a presenter callback dismisses
        // it.
        dialog_MDP.show();
        presenter = new Imainpresenter(this);

        // Replaces the empty draft created above, and is null when no draftData extra was sent;
        // lodData handles both cases.
        draftData  = (PublishDraftData) getIntent().getSerializableExtra("draftData");

        imagedata=new ImageData();
        test="";
        tvBack.setOnClickListener(this);
        btn_add_submit_next.setOnClickListener(this);
    }

    @Override
    public void refreshView() {
    }
    /**
     * Remaining picker slots, computed as 10 minus the grid entries. The add tile counts as one
     * entry, so 3 photos plus the tile give 10 - 4 = 6 slots, which keeps the total at nine.
     */
    int limitCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_add_image);
        CollectorActivity.getAppManager().addActivity(this);
        // findViewById must run before setUp, which attaches listeners to those views, and setUp
        // must run before lodData, which uses the presenter and progress dialog that setUp
        // creates.
        findViewById();
        setUp();
        lodData();
    }

    /**
     * Three paths: no draft gives an empty draft; a passed draft has its name and photos restored;
     * edit mode fetches the product and fills the grid later in Success case 3.
     */
    private void lodData(){
        Tools.rewriteEditView(etName);
        if (!PublishAddImageActivity.bianji) {
            if (draftData == null) {
                draftData = new PublishDraftData();
                draftData.setDraft(new PublishDraftData.DraftBean());
                draftData.getDraft().setPhotos(new ArrayList<PublishDraftData.DraftBean.PhotosBean>());
                initImageData();
            }else{
                // A draft from the intent restores its name both as the field text and as the
                // unchanged baseline.
                isPre=true;
                etName.setText(draftData.getDraft().getName());
                etname= draftData.getDraft().getName();
                initImageData();
            }
            dialog_MDP.dismiss();
        } else {
                            // Fresh draft that Success case 3 later fills from the fetched
                            // product; the progress dialog stays up until then.
                            draftData = new PublishDraftData();
                draftData.setDraft(new PublishDraftData.DraftBean());
                draftData.getDraft().setPhotos(new ArrayList<PublishDraftData.DraftBean.PhotosBean>());
                SellProduct=new SellerGetProductData();
                if (getIntent().getSerializableExtra("productId")!=null) {
                    // The extra must hold an integer in text form, or parseInt throws
                    // NumberFormatException.
                    productId = getIntent().getSerializableExtra("productId").toString();
                    draftData.getDraft().setSellProductId(Integer.parseInt(productId));
                }
                SellProduct.setPhotos(new ArrayList<SellerGetProductData.PhotosEntity>());
                presenter.GetMySellerGetProduct(context, draftData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1 means no automatic action. The extra is reset to -1 after use, so returning to this
        // screen does not reopen the picker or camera.
        int bootMode = getIntent().getIntExtra("bootCamera", -1);

        // The lists are emptied first because initImageData appends to them when Success case 2
        // delivers the draft.
        if(back ){
            imagePathList_isnoyasuo=new ArrayList<>();
            picIds=new ArrayList<>();
            listSize=0;
            dialog_MDP.show();
            presenter.GetfetchDraftList(context);

        }

        switch (bootMode) {
            case 0:
                // With only the add tile in the grid, this gives 10 - 1 = 9 slots.
                limitCount = 10 - imagePathList_isnoyasuo.size();
                getIntent().putExtra("bootCamera", -1);
                Intent selectIntent = new Intent(context, ScanImageActivity.class);
                selectIntent.putExtra("count", limitCount);
                // Resets the picker adapter's static selection to empty before launching.
                MyAdapter.setSelectedImage(new ArrayList<String>());
                startActivityForResult(selectIntent, SELECT_PHOTOS);
                break;
            case 1:
                getIntent().putExtra("bootCamera", -1);
                // Asks for camera permission only when it is missing, and starts the camera only
                // if the user grants it.
                if(!Tools.checkoutPermissions(context,new String[]{Manifest.permission.CAMERA})){
                    RxPermissions.getInstance(context).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if(aBoolean) {
                                PickImageUtil.startCamera(PublishAddImageActivity.this);
                            }
                        }
                    });
                }else{
                    PickImageUtil.startCamera(this);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The add tile is removed so the size check below counts only real photos.
        if (imagePathList_isnoyasuo.contains("add")) {
            imagePathList_isnoyasuo.remove("add");
        }
        // Finishes directly only when the name field is empty, no photos remain and the loaded
        // name was also empty; any other state offers to save.
        if (etName.getText().toString().equals("") && imagePathList_isnoyasuo.size()==0 && etName.getText().toString().equals(etname)) {
            finish();
        }  else  {
            // Puts the tile back so the grid still shows it if the user cancels the dialog.
            if (!imagePathList_isnoyasuo.contains("add")) {
                imagePathList_isnoyasuo.add("add");
            }
            View view_dialog = LayoutInflater.from(context).inflate(R.layout.publish_dialog_chosepayway, null);
            TextView youji_ZX = (TextView) view_dialog.findViewById(R.id.tv_youjiZX);
            TextView youji_HD = (TextView) view_dialog.findViewById(R.id.tv_youjiHD);
            TextView mendian = (TextView) view_dialog.findViewById(R.id.tv_mendian);

            // The dialog layout's three text rows are relabelled as save draft, don't save draft
            // and cancel.
            youji_ZX.setText("保存草稿");
            youji_HD.setText("不保存草稿");
            mendian.setText("取消");
            mendian.setTextColor(getResources().getColor(R.color.es_r));
            youji_ZX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_MDC.dismiss();
                    dialog_MDP.show();
                    // The result arrives in Success case 1, which closes every activity registered
                    // with CollectorActivity.
                    saveData(1);
                }
            });
            youji_HD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discarding replaces the draft with an empty one and sends that through the
                    // presenter instead of the edited data.
                    draftData = new PublishDraftData();
                    draftData.setDraft(new PublishDraftData.DraftBean());
                    draftData.getDraft().setPhotos(new ArrayList<PublishDraftData.DraftBean.PhotosBean>());
                    presenter.GetsellerDraftProduct(context, draftData,1);
                    dialog_MDC.dismiss();

                }
            });
            mendian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_MDC.dismiss();
                }
            });
            dialog_MDC.setCustomView(view_dialog);
            dialog_MDC.setDialog_height(UITools.dip2px(context, 150));
            dialog_MDC.create();
            dialog_MDC.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            // Otherwise delegates to onBackPressed, which chooses between finishing and the save
            // dialog.
            if (imagePathList_isnoyasuo.size()==0 && listSize==0 && etName.equals("") && etname==null) {
                finish();
            }else{
                onBackPressed();
            }
        } else if (id == R.id.btn_add_submit_next) {  //下一步
            dialog_MDP.show();
            // Flag 2 marks the next-step request rather than a plain draft save; Success or Failed
            // dismisses the progress dialog.
            saveData(2);
        }
    }

    //按请求类型处理返回结果
    @Override
    public void Success(Integer code, Object object) {
            // Code 1 means the draft was saved, 2 the draft was fetched after returning, 3 the
            // existing product was fetched in edit mode; 0 and any other code only close the
            // progress dialog.
            switch (code) {
                case 0:
                    dialog_MDP.dismiss();
                    break;
                case 1://保存草稿成功
                    // saveData stripped the add tile before sending, so it is restored here.
                    if (!imagePathList_isnoyasuo.contains("add")) {
                        imagePathList_isnoyasuo.add("add");
                    }
                    dialog_MDP.dismiss();
                    // Closes the whole publishing flow, this page included.
                    CollectorActivity.getAppManager().finishAllActivity();
                    break;
                case 2:
                    // Replaces the draft, and initImageData appends its photos to the lists that
                    // onResume emptied before the fetch.
                    draftData = (PublishDraftData) object;
                    etname=draftData.getDraft().getName();
                    dialog_MDP.dismiss();
                    initImageData();
                    // Cleared so later resumes keep the current photos instead of fetching again.
                    back=false;
                    break;
                case 3:
                    // Copies each field of the fetched product into the draft, so later steps can
                    // work from the draft alone.
                    SellProduct = (SellerGetProductData) object;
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
                    draftData.getDraft().setAddress(SellProduct.getAddress());

                    draftData.getDraft().setDistrict(SellProduct.getDistrict().toString().replace("\\s", ""));
                    draftData.getDraft().setJd(SellProduct.getJd());
                    draftData.getDraft().setWd(SellProduct.getWd());
                    draftData.getDraft().setRemark(SellProduct.getRemark());
                    draftData.getDraft().setAllFunOk(SellProduct.getAllFunOk());
                    draftData.getDraft().setTroubleRemark(SellProduct.getTroubleRemark());
                    draftData.getDraft().setTroubleTags(SellProduct.getTroubleTags());

                    // Photos become draft photo beans that keep name, id and uri; initImageData
                    // then reads the ids into picIds and the uris into the grid.
                    PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                    List<PublishDraftData.DraftBean.PhotosBean> photosBeanList = new ArrayList<>();
                    for (int i = 0; i < SellProduct.getPhotos().size(); i++) {
                        photosBean = new PublishDraftData.DraftBean.PhotosBean();
                        photosBean.setName(SellProduct.getPhotos().get(i).getName());
                        photosBean.setId(SellProduct.getPhotos().get(i).getId());
                        photosBean.setUri(SellProduct.getPhotos().get(i).getUri());
                        photosBeanList.add(photosBean);
                    }
                    draftData.getDraft().setPhotos(photosBeanList);
                    etName.setText(draftData.getDraft().getName());
                    etname=draftData.getDraft().getName();
                    dialog_MDP.dismiss();
                    initImageData();

                    break;

                default:
                    dialog_MDP.dismiss();
                    break;
            }
    }

    @Override
    public void Failed(String msg) {
      // saveData removed the tile before the request, so a failed request restores it before the
      // message is shown.
      if (!imagePathList_isnoyasuo.contains("add")) {
            imagePathList_isnoyasuo.add("add");
       }
        dialog_MDP.dismiss();
        UITools.showMsg(context, msg);
    }

    /**
     * Appends rather than replaces, so a reload needs empty lists first, as onResume provides.
     * Example: a draft with three photos yields three URI entries plus the add tile, three ids in
     * picIds and listSize 3.
     */
    private void initImageData() {
        for (int i = 0; i < draftData.getDraft().getPhotos().size(); i++) {
            imagePathList_isnoyasuo.add(draftData.getDraft().getPhotos().get(i).getUri().toString());
            picIds.add(draftData.getDraft().getPhotos().get(i).getId());
            Logs.Debug(draftData.getDraft().getPhotos().get(i).toString());
        }
        // listSize records how many photos came from the draft; it is sent to the presenter
        // together with the remaining ids.
        listSize=picIds.size();
        // The tile is added only below nine entries, so a draft with nine photos shows no add
        // tile.
        if (!imagePathList_isnoyasuo.contains("add") && imagePathList_isnoyasuo.size() < 9) {
            imagePathList_isnoyasuo.add("add");
        }
        // A new adapter is attached on each load; in edit mode this first happens only after the
        // product fetch.
        imageAdapter = new ImageAdapter();
        gvAddImage.setAdapter(imageAdapter);


    }
    private Integer listSize;

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //保存草稿
    private void saveData(int flage ) {

        //        等于1：草稿保存,等于2：下一步
        if (imagePathList_isnoyasuo.contains("add")) {
            // Only real photo entries are sent; Success case 1 or Failed puts the tile back.
            imagePathList_isnoyasuo.remove("add");
        }
        presenter.PublishAddImageSaveDraft(flage, context, etName.getText().toString(), etname,imagePathList_isnoyasuo,listSize,picIds,draftData);

    }

    /**
     * Builds each grid cell from imagePathList_isnoyasuo by position, inflating a new view every
     * time instead of reusing convertView.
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
            RelativeLayout   re_layout= (RelativeLayout)view.findViewById(R.id.Re_layout);
            re_layout.setBackground(getResources().getDrawable(R.drawable.bg_bord_gray));

            ImageView image = (ImageView) view.findViewById(R.id.iv_image);
            ImageView delete = (ImageView) view.findViewById(R.id.iv_delete_img);

        // Final so the delete listener can compare it against the draft's photo URIs.
        final String item = imagePathList_isnoyasuo.get(position);
            // Entries starting with "/" are local files from the picker; other non-tile entries
            // are loaded by Glide as URI or URL strings.
            if (item.startsWith("/")) {
            Glide.with(context).load(new File(item)).centerCrop().into(image);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, which drops the first equal entry.
                    imagePathList_isnoyasuo.remove(imagePathList_isnoyasuo.get(position));
                    // picIds.get returns an Integer, so remove takes the object overload and drops
                    // the first equal id rather than the element at that index.
                    if (position < picIds.size() && picIds.size()>0) {
                        picIds.remove(picIds.get(position));
                    }
                    // Deleting frees a slot even when nine photos were shown, so the add tile
                    // comes back.
                    if (!imagePathList_isnoyasuo.contains("add")) {
                        imagePathList_isnoyasuo.add("add");
                    }
                    notifyDataSetChanged();
                    // Any photo change clears both static flags.
                    isPre=false;
                    bianji=false;
                }
            });
            } else if (item.equals("add")) {
                Glide.with(context).load(R.mipmap.icon_publish_add_image).centerCrop().into(image);
                // Only the add tile gets a whole-cell click, and its delete icon is hidden.
                view.setOnClickListener(new ImageClickListener(position));
                delete.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(item).centerCrop().into(image);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imagePathList_isnoyasuo.remove(imagePathList_isnoyasuo.get(position));
                        if (position < picIds.size() && picIds.size()>0) {
                            picIds.remove(picIds.get(position));
                        }
                        if (!imagePathList_isnoyasuo.contains("add")) {
                            imagePathList_isnoyasuo.add("add");
                        }
                        notifyDataSetChanged();
                        // Also drops the photo from the draft itself, so a later save does not
                        // keep it.
                        List<PublishDraftData.DraftBean.PhotosBean> photosBeanList=draftData.getDraft().getPhotos();
                        for(int i=0;i<photosBeanList.size();i++){
                         if( item.equals(photosBeanList.get(i).getUri())){
                            photosBeanList.remove(i);
                            draftData.getDraft().setPhotos(photosBeanList);
                            isPre=false;
                            bianji=false;
                            }
                        }

                    }
                });
            }
            return view;
        }

        /**
         * Opens the add-photo sheet when slots remain. It also sets limitCount, which the sheet's
         * picker branch reads.
         */
        private class ImageClickListener implements View.OnClickListener {

            int position;

            public ImageClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                // Example: 8 photos plus the tile give 10 - 9 = 1 slot; the result is 0 only when
                // ten entries are present.
                limitCount = 10 - imagePathList_isnoyasuo.size();
                if (limitCount == 0) {
                    UITools.toastShowShort(context, "最多可选9张图片噢");
                } else {
                    showDialogAddFile();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches clear the static flags, move the add tile behind the new entries and
        // refresh the grid.
        if (requestCode == SELECT_PHOTOS && resultCode == RESULT_OK) {
            isPre=false;
            bianji=false;
            // filepaths carries the chosen local paths.
            List<String> imalist = (List<String>) data.getSerializableExtra("filepaths");
            if (imagePathList_isnoyasuo.contains("add")) {
                imagePathList_isnoyasuo.remove("add");
            }
            this.imagePathList_isnoyasuo.addAll(imalist);
            // Example: 3 photos plus 5 picked gives 8 entries, so the tile is appended for 9
            // entries in all.
            if (imagePathList_isnoyasuo.size() < 9) {
                imagePathList_isnoyasuo.add("add");
            }
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            isPre=false;
            bianji=false;
            // The camera result is stored in the grid as the URI's string form.
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
            imagedata = new ImageData(uri);
            if (imagePathList_isnoyasuo.contains("add")) {
                imagePathList_isnoyasuo.remove("add");
            }
            imagePathList_isnoyasuo.add(uri.toString());
            if (imagePathList_isnoyasuo.size() < 9) {
                imagePathList_isnoyasuo.add("add");
            }
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Bottom sheet offering camera or gallery. limitCount, set by ImageClickListener just before
     * the sheet opens, is passed to the picker as its count.
     */
    private void showDialogAddFile() {
        new BottomSheet.Builder(this)
                .title("选择图片")
                .sheet(R.menu.pick_img)
                .listener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.camera) {
                            if(!Tools.checkoutPermissions(context,new String[]{Manifest.permission.CAMERA})){
                                RxPermissions.getInstance(context).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if(aBoolean) {
                                            PickImageUtil.startCamera(PublishAddImageActivity.this);
                                        }
                                    }
                                });
                            }else{
                                PickImageUtil.startCamera(PublishAddImageActivity.this);
                            }

                        } else if (which == R.id.photo) {

                            Intent selectIntent = new Intent(context, ScanImageActivity.class);
                            selectIntent.putExtra("count", limitCount);
                            MyAdapter.setSelectedImage(new ArrayList<String>());
                            startActivityForResult(selectIntent, SELECT_PHOTOS);

                        }
                    }
                }).show();
    }

	/**
	 * Statistics is told of start and stop in matching lifecycle callbacks.
	 */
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
