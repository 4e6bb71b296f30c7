/*
 * Shows a seller's profile. It reads a seller id from the launching intent, shows a progress
 * dialog, and requests the seller's info through JishiControl. The success callback fills the
 * header views and starts a second request whose result sets only the received-evaluation count.
 * It then stores the evaluates and products lists in fields, which the two inner grid adapters
 * read. The right toolbar button opens JumpStart for logged-in users, tapping a product opens
 * GoodsDetailActivity, and Statistics is told about each start and stop.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.AllEvaluateData;
import com.ch999.jishi.data.SellerInfoData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class SellerInfoActivity extends BaseActivity implements MDToolbar.OnMenuClickListener {

    MDToolbar mdToolbar;
    ImageView ivHeader;
    TextView tvName;
    TextView sellCount;
    TextView sellSucessCount;
    TextView tvFabu;
    TextView tvShoudao;
    GridView gdEvaluate;
    GridView gdProducts;
    AllEvaluateData allEvaluateData;
    private MDProgressDialog wait;
    private List<SellerInfoData.EvaluatesEntity> evaluates;
    private List<SellerInfoData.ProductsEntity> products;
    private int sellerId;
    RelativeLayout tl_comment_detail;
    private Context context;
    private MyGridAdpter eAdpter;
    ProductsAdpter pAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setUp uses mdToolbar and gdProducts, which findViewById assigns, and
        // initData sends the sellerId that setUp reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_detail);
        context = this;
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
        sellCount = (TextView) findViewById(R.id.tv_sell_count);
        sellSucessCount = (TextView) findViewById(R.id.tv_sucess_count);
        tvFabu = (TextView) findViewById(R.id.tv_fabu_count);
        tvShoudao = (TextView) findViewById(R.id.tv_shoudao);
        gdEvaluate = (GridView) findViewById(R.id.gd_evaluates);
        gdProducts = (GridView) findViewById(R.id.gd_products);
        tl_comment_detail=(RelativeLayout)findViewById(R.id.tl_comment_detail);
    }

    @Override
    public void setUp() {
        wait = new MDProgressDialog(context);
        wait.show();
        // If the intent has no "sellerId" extra, 0 is used and sent as the seller id in the
        // request.
        sellerId = getIntent().getIntExtra("sellerId", 0);
        mdToolbar.setBackTitle("");
        mdToolbar.setMainTitle("卖家信息");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("举报");
        mdToolbar.setOnMenuClickListener(this);
        mdToolbar.setBackIcon(R.mipmap.back);
        // The clicked item comes from ProductsAdpter.getItem, so it is products.get(position).
        gdProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SellerInfoData.ProductsEntity entity=(SellerInfoData.ProductsEntity)parent.getItemAtPosition(position);
                GoodsDetailActivity.actionStart(context,entity.getSellProductId());
            }
        });
    }

    @Override
    public void refreshView() {
    }

    /**
     * The progress dialog shown in setUp is dismissed on both outcomes of this request, and the
     * grids get adapters only on success.
     */
    private void initData() {
        JishiControl.getSellerInfo(context, sellerId, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                SellerInfoData data = (SellerInfoData) response;
                AsynImageUtil.display(data.getUserAvatarUri(), ivHeader);
                tvName.setText(data.getUserName());
                sellCount.setText(data.getSellProductCount() + "");
                sellSucessCount.setText(data.getSuccessSellProductCount() + "");
                // The product count label uses the size of the returned product list, not
                // getSellProductCount.
                tvFabu.setText("卖家宝贝(" + data.getProducts().size() + ")");
                int pingjiaCount = 0;
                for (int i = 0; i < data.getEvaluates().size(); i++) {
                    pingjiaCount += data.getEvaluates().get(i).getCount();
                }
                // This nested request runs separately from the rest of this callback, so tvShoudao
                // may be set after the grids are filled. Its failure is ignored and leaves the
                // label unchanged.
                JishiControl.getUserEvaluates(context, data.getId() + "", new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        allEvaluateData = (AllEvaluateData) response;
                        List<AllEvaluateData.EvaluateDetailsEntity> entity = allEvaluateData.getEvaluateDetails();
                        // Only evaluations with an "other" part are counted
                        for (int i = 0; i < allEvaluateData.getEvaluateDetails().size(); i++) {
                            AllEvaluateData.EvaluateDetailsEntity ee = allEvaluateData.getEvaluateDetails().get(i);
                            if (ee.getOther() == null) {
                                // Removing index i shifts the next entry into slot i, and i--
                                // makes the loop test that slot again. For example, with [no
                                // other, x], i=0 removes the first entry, i goes to -1 and then
                                // back to 0, and x is tested.
                                entity.remove(i);
                                i--;
                            }
                        }
                        tvShoudao.setText("收到的评价(" + entity.size() + ")");

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
                // Both lists must be assigned before their adapters are created, because getCount
                // and getView read these fields directly.
                evaluates = data.getEvaluates();
                // The listener is attached only after a successful load, so tapping the evaluation
                // area earlier does nothing. The seller id is passed as a String extra named
                // "userId".
                tl_comment_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(context, AllEvaluatesActivity.class);
                        i.putExtra("userId", data.getId() + "");
                        startActivity(i);
                    }
                });
                eAdpter = new MyGridAdpter();
                gdEvaluate.setAdapter(eAdpter);
                products = data.getProducts();
                pAdpter = new ProductsAdpter();
                gdProducts.setAdapter(pAdpter);
                // The dialog is dismissed only after every view has been filled.
                wait.dismiss();
            }

            @Override
            public void onFail(String error) {
                // On failure the dialog closes and the error text is shown as a toast. The grids
                // keep no adapter.
                wait.dismiss();
                UITools.toastShowShort(context, error);
            }
        });
    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
        // An empty user id means no one is logged in, so the login route opens and JumpStart is
        // skipped.
        if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            return;
        }
        // sellerId is the only value taken from this screen, and the other arguments are fixed.
        JumpStart.actionStart(context, null, 0, 1,sellerId);
    }


    /**
     * Shows one tag per evaluate entry, reading the evaluates field set in the seller-info
     * callback.
     */
    private class MyGridAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            return evaluates.size();
        }

        @Override
        public Object getItem(int position) {
            return evaluates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // BaseAdapterHelper.get is given convertView, so it may return a recycled view. Both
            // the text and the style are therefore set on every call.
            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gd_all_pingjia);
            View view = helper.getView();
            // A count above 1 is appended to the label, so evaluate "X" with count 3 shows "X+3".
            // A count of 1 or less shows the text alone.
            if (evaluates.get(position).getCount() > 1) {
                helper.setText(R.id.tv_type, evaluates.get(position).getEvaluate() + "+" + evaluates.get(position).getCount());
            } else {
                helper.setText(R.id.tv_type, evaluates.get(position).getEvaluate());
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_type);
            // Type 1 gets the first background and colour, and every other type value gets the
            // second pair.
            if (evaluates.get(position).getType() == 1) {
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                tv.setTextColor(getResources().getColor(R.color.es_g));
            } else {
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_2));
                tv.setTextColor(getResources().getColor(R.color.es_r));
            }
            return view;
        }
    }

    /**
     * Shows one cell per product in the products field. Taps on a cell are handled by the listener
     * installed in setUp.
     */
    private class ProductsAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gd_products_item);
            View view = helper.getView();
            ImageView iv = (ImageView) helper.getView(R.id.iv_photouri);
            ImageView haSold = (ImageView) helper.getView(R.id.iv_has_sold);
            AsynImageUtil.display(products.get(position).getPhotoUri(), iv);
            // Name and colour are joined with no separator between them.
            helper.setText(R.id.tv_detail, products.get(position).getProductName() + products.get(position).getProductColor());
            helper.setText(R.id.tv_price, "¥" + products.get(position).getPrice());
            helper.setText(R.id.tv_location, products.get(position).getDistrict());
            // Status 2 or 4 shows the has_sold badge, status 3 shows the yixiajia badge, and any
            // other status hides the badge. The final branch is needed because a recycled view may
            // still show a badge from an earlier row.
            if (products.get(position).getStatus() == 2 || products.get(position).getStatus() == 4) {
                haSold.setVisibility(View.VISIBLE);
                haSold.setBackgroundDrawable(getResources().getDrawable(R.mipmap.has_sold));
            }else if(products.get(position).getStatus() == 3){
                haSold.setVisibility(View.VISIBLE);
                haSold.setBackgroundDrawable(getResources().getDrawable(R.mipmap.yixiajia));
            }else{
                haSold.setVisibility(View.GONE);
            }
            return view;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This pairs with the onStop call below, so Statistics sees each visible period of this
        // activity.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
