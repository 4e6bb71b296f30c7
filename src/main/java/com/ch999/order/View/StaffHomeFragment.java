/*
 * Shows a staff member's profile page: name, area, star rating, tags, three ranking dashboards,
 * reward amounts and the people who have thanked them. setUp reads the staff identity from the
 * hosting activity's intent extras into mSubId and mBean. onResume and two bus actions then ask
 * StaffHomePresenter to load data 50 ms later. The presenter answers through onSucc, which stores
 * the StaffData and rebuilds the views in refreshView, or through onFail, which switches the
 * loading layer. Clicks open chart or reward pages through OrderActivity's "cls" extra, open chat
 * or payment through ACRouters, or show the head image full screen; showPayDialog checks the
 * reward bounds before routing to payment.
 */
package com.ch999.order.View;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.StaffData;
import com.ch999.order.OrderActivity;
import com.ch999.order.Presenter.StaffHomePresenter;
import com.ch999.order.R;
import com.ch999.order.widget.BigViwesFragment;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class StaffHomeFragment extends BaseFragment implements View.OnClickListener,BaseView,MDToolbar.OnMenuClickListener,LoadingLayoutConfig.IOnLoadingRepeat {

    /**
     * Order id from the "subid" extra, or 0 when absent; it is passed to every loadData call and
     * sent as productID when opening chat.
     */
    private int mSubId;
    private LoadingLayout mLoadingLayout;
    private View mView;
    private LinearLayout mDashboardView;
    private LinearLayout mDashboardView2;
    private LinearLayout mDashboardView3;
    private ImageView mChat;
    private CircleImageView mStaffIcon;
    private RatingBar mRatingBar;
    private TextView mPayBtn;
    private TagGroup mTagGroup;
    private TextView mStaffName;
    /**
     * Latest result from the presenter; it stays null until the first onSucc, and refreshView, the
     * click handlers and the pay dialog all read it.
     */
    private StaffData mStaffData;
    private TextView mStaffAddr;
    private TextView mPayinfoDesc;
    private LinearLayout mAreaRedContent;
    private TextView mCharts;
    private StaffHomePresenter mPresenter;
    private LinearLayout mLevelContent;
    /**
     * Staff identity (ch999_id, job, headImg, name) used for loading and forwarded as the "data"
     * extra to the charts and reward pages; setUp builds it from separate extras or replaces it
     * with the serialized "data" extra.
     */
    private OrderData.SubCh999UserListBean mBean;
    private LinearLayout mRewardListContent;
    private TextView mRewardCount;
    private MDToolbar mToolbar;
    private TextView mDstitle;

    // Reloads the staff data when either of these bus actions is posted
    @Subscribe
    public void onPostEvent(BusEvent event){
        // Both actions schedule the same reload; the 50 ms delay goes through mView, so it runs on
        // the UI thread after the current event finishes.
        int action = event.getAction();
        switch (action) {
            case 10019:
                if(mPresenter != null) {
                    mView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadData(mSubId,mBean.getCh999_id(),mBean.getJob());
                        }
                    },50);
                }
                break;
            case 10021:
                if(mPresenter != null) {
                    mView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.loadData(mSubId,mBean.getCh999_id(),mBean.getJob());
                        }
                    },50);
                }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_order_staff,null);
        // findView must run before setUp, because setUp writes to mStaffIcon and mStaffName and
        // prepares mLoadingLayout.
        findView();
        setUp();
        // The presenter is created after setUp, so by the time onResume schedules loadData, mBean
        // already holds the intent values.
        mPresenter = new StaffHomePresenter(getActivity(),this);
        // Registered here and unregistered only in onDestroy, so bus reloads can still arrive
        // while the fragment is not resumed.
        BusProvider.getInstance().register(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later bus events from reaching this fragment once it is destroyed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPresenter != null) {
            // Reloads on every resume, so figures changed elsewhere, for example by a payment,
            // show up when the user comes back.
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadData(mSubId,mBean.getCh999_id(),mBean.getJob());
                }
            },50);
        }
    }

    @Override
    public void findView() {
        mLoadingLayout = (LoadingLayout) mView.findViewById(R.id.loading_layout);
        mDashboardView = (LinearLayout) mView.findViewById(R.id.dash_view);
        mDashboardView2 = (LinearLayout) mView.findViewById(R.id.dash_view_2);
        mDashboardView3 = (LinearLayout) mView.findViewById(R.id.dash_view_3);

        mChat = (ImageView)mView.findViewById(R.id.iv_chat);
        mChat.setOnClickListener(this);

        mStaffIcon = (CircleImageView)mView.findViewById(R.id.staff_icon);
        mStaffIcon.setOnClickListener(this);

        mRatingBar = (RatingBar)mView.findViewById(R.id.rb_level);

        // Only the third layer of the rating bar's progress drawable is tinted red; the other
        // layers keep their colors.
        LayerDrawable stars = (LayerDrawable) mRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

        mPayBtn = (TextView)mView.findViewById(R.id.tv_pay_other);
        mPayBtn.setOnClickListener(this);

        mTagGroup = (TagGroup)mView.findViewById(R.id.tag_group);
        mStaffName = (TextView)mView.findViewById(R.id.tv_name);
        mStaffAddr = (TextView)mView.findViewById(R.id.tv_staff_addr);
        mPayinfoDesc = (TextView)mView.findViewById(R.id.tv_payinfo_desc);
        mAreaRedContent = (LinearLayout)mView.findViewById(R.id.ll_area_red);
        mCharts = (TextView)mView.findViewById(R.id.tv_charts);
        mCharts.setOnClickListener(this);

        mLevelContent = (LinearLayout)mView.findViewById(R.id.ll_level);
        mRewardListContent = (LinearLayout)mView.findViewById(R.id.ll_reward_list);
        mRewardCount = (TextView)mView.findViewById(R.id.tv_reward_count);

        mDstitle = (TextView)mView.findViewById(R.id.tv_dstitle);
        mToolbar = (MDToolbar)mView.findViewById(R.id.toolbar);

        // Titles start blank; refreshView later sets the main title from StaffData.getTitle().
        mToolbar.setBackTitle("");
        mToolbar.setMainTitle("");
        mToolbar.setOnMenuClickListener(this);
        // The right-side menu is hidden, which is why onRigthClick does nothing.
        mToolbar.setRightVisibility(View.GONE);

    }

    @Override
    public void refreshView() {


        // Requires mStaffData, so this runs only from onSucc.
        mStaffName.setText(mStaffData.getCh999_name());

        mStaffAddr.setText("  "+mStaffData.getAreaName());
        mToolbar.setMainTitle(mStaffData.getTitle());
        // refreshView runs after every load, so all three containers are emptied first; otherwise
        // each resume would add the rows again.
        mLevelContent.removeAllViews();
        mAreaRedContent.removeAllViews();
        mRewardListContent.removeAllViews();
        for(int i=0 ;i<mStaffData.getTotal().size();i++){
            View mViewLevel = getActivity().getLayoutInflater().inflate(R.layout.view_for_order_level, null);
            TextView mLevle = (TextView) mViewLevel.findViewById(R.id.tv_levle);

            // Each total shows its description on a dark first line, then number and unit joined
            // with no space; num 12 with unit "pcs" shows "12pcs".
            mLevle.setText(Html.fromHtml("<font color =\"#343434\">" + mStaffData.getTotal().get(i).getDesc() + "<br></font>" + mStaffData.getTotal().get(i).getNum() + mStaffData.getTotal().get(i).getUnit()));
            mLevelContent.addView(mViewLevel);
        }

        mPayinfoDesc.setText(mStaffData.getRewardDescription());
        int size = mStaffData.getRewardList().size();
        for(int i=0 ;i< size;i++){

            View mRewardView  = getActivity().getLayoutInflater().inflate(R.layout.view_red_packet, null);

            TextView mRedPrice = (TextView)mRewardView.findViewById(R.id.tv_red_price);
            // The amount goes under a yuan sign on its own line; 20.0 shows as "¥" then "20.0".
            mRedPrice.setText("¥\n"+String.valueOf(mStaffData.getRewardList().get(i)));
            ImageView mRedpacket = (ImageView)mRewardView.findViewById(R.id.iv_redpacket);

            // The greying runs inside the loop, so it takes effect only when the reward list has
            // at least one entry; it then disables each packet, the pay button and changes the
            // title.
            if(mStaffData.getRewardInfo().getCanReward() == 0){
                mRedpacket.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                mRedPrice.setTextColor(Color.GRAY);
                mRewardView.setEnabled(false);
                mPayBtn.setEnabled(false);
                mPayBtn.setBackgroundColor(Color.GRAY);
                mPayBtn.setTextColor(getResources().getColor(R.color.font_dark));
                mDstitle.setText("不能给Ta打赏");
            }
            // The index is copied into a final local so the click listener can capture it; tapping
            // a packet opens the pay dialog with that amount filled in.
            final  int finalI = i;
            mRewardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayDialog(mStaffData.getRewardList().get(finalI));
                }
            });
            mAreaRedContent.addView(mRewardView);
        }

        ScoreView scoreView;
        // A positive sort gives the real rank and percentage, and only then is the percent string
        // parsed as a float; otherwise the fixed values 9999 and 0f are passed.
        if (mStaffData.getAreaSort() > 0) {
            scoreView = new ScoreView(context, mStaffData.getAreaSort(), Float.valueOf(mStaffData.getAreaScorePrecent()),1);
        } else {
            scoreView = new ScoreView(context, 9999, 0f, 1);
        }
        mDashboardView.removeAllViews();
        mDashboardView.addView(scoreView);
        // Each dashboard's click opens the charts page with a different "index" (0, 1 or 2), see
        // onClick.
        mDashboardView.setOnClickListener(this);

        ScoreView scoreView1;
        if (mStaffData.getAreaCodeSort() > 0) {
            scoreView1 = new ScoreView(context, mStaffData.getAreaCodeSort(), Float.valueOf(mStaffData.getAreaCodeScorePrecent()),2);
        } else {
            scoreView1 = new ScoreView(context, 9999, 0f, 2);
        }

        mDashboardView2.removeAllViews();
        mDashboardView2.addView(scoreView1);
        mDashboardView2.setOnClickListener(this);

        ScoreView scoreView2;
        if (mStaffData.getAllSort() > 0) {
            scoreView2 = new ScoreView(context, mStaffData.getAllSort(), Float.valueOf(mStaffData.getAllSortPrecent()),3);
        } else {
            scoreView2 = new ScoreView(context, 9999, 0f, 3);
        }

        mDashboardView3.removeAllViews();
        mDashboardView3.addView(scoreView2);
        mDashboardView3.setOnClickListener(this);

        List<String> tags = new ArrayList();
        for(int i=0 ;i < mStaffData.getTags().size();i++) {
            // Each tag reads as name, space, plus sign and count: name "Patient" with count 3
            // becomes "Patient +3".
            tags.add(mStaffData.getTags().get(i).getName()+" +"+mStaffData.getTags().get(i).getCount());
        }
        mTagGroup.setTags(tags);

        // The average rating arrives as a string and is parsed to the bar's float rating.
        mRatingBar.setRating(Float.parseFloat(mStaffData.getAvgPinFen()));

        int mSize;
        // At most three avatars are shown, while the counter uses the full list size: with 5
        // entries the text reads "5人答谢过" and 3 avatars appear.
        if(mStaffData.getEPriceList().size() > 3 ){
            mSize = 3;
        }else{
            mSize = mStaffData.getEPriceList().size();
        }

        mRewardCount.setText(mStaffData.getEPriceList().size()+"人答谢过");

        for (int i=0;i<mSize ;i++){
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_staff_eprice, null);
            CircleImageView mCivLogo = (CircleImageView)view.findViewById(R.id.civ_logo);
            AsynImageUtil.display(mStaffData.getEPriceList().get(i).getUserface(),mCivLogo);
            mRewardListContent.addView(view);
        }
        mRewardListContent.setOnClickListener(this);
    }

    @Override
    public void setUp() {

        // Tapping the loading layout calls setUp again, which re-reads the intent extras and
        // rebuilds mBean but does not itself call loadData.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        // A fresh bean each time, so values from an earlier setUp do not carry over.
        mBean = new OrderData.SubCh999UserListBean();

        // Each extra is read only if present; a missing one leaves mSubId at 0 or the bean field
        // at its default.
        if(getActivity().getIntent().hasExtra("subid")){
            mSubId = getActivity().getIntent().getExtras().getInt("subid");
        }

        if(getActivity().getIntent().hasExtra("job")){
            mBean.setJob(getActivity().getIntent().getExtras().getInt("job"));
        }

        if(getActivity().getIntent().hasExtra("ch999_id")){
            mBean.setCh999_id(getActivity().getIntent().getExtras().getInt("ch999_id"));
        }

        if(getActivity().getIntent().hasExtra("headImg")){
            mBean.setHeadImg(getActivity().getIntent().getExtras().getString("headImg"));
            AsynImageUtil.display(mBean.getHeadImg(),mStaffIcon);
        }

        // Read last on purpose: when "data" is present, it replaces the bean built from the
        // separate extras above, including job and ch999_id.
        if(getActivity().getIntent().hasExtra("data")){
            mBean = (OrderData.SubCh999UserListBean)getActivity().getIntent().getExtras().getSerializable("data");
            AsynImageUtil.display(mBean.getHeadImg(),mStaffIcon);
            mStaffName.setText(mBean.getCh999_name());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_other) {
            // 0.0 tells showPayDialog to leave the amount empty, so the field shows the min-max
            // hint.
            showPayDialog(0.0);
        } else if (id == R.id.tv_charts) {
            // OrderActivity chooses the fragment to host from the "cls" extra; this one passes no
            // "index", while the three dashboards pass 0, 1 and 2.
            Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("cls", StaffChartsFragment.class.getName());
            intent.putExtra("type",mStaffData.getUType());
            intent.putExtra("data", mBean);
            startActivity(intent);
        } else if (id == R.id.dash_view) {
            Intent intent1 = new Intent(context, OrderActivity.class);
            intent1.putExtra("cls", StaffChartsFragment.class.getName());
            intent1.putExtra("data", mBean);
            intent1.putExtra("type",mStaffData.getUType());
            intent1.putExtra("index",0);
            startActivity(intent1);
        } else if (id == R.id.dash_view_2) {
            Intent intent2 = new Intent(context, OrderActivity.class);
            intent2.putExtra("cls", StaffChartsFragment.class.getName());
            intent2.putExtra("data", mBean);
            intent2.putExtra("type",mStaffData.getUType());
            intent2.putExtra("index",1);
            startActivity(intent2);
        } else if (id == R.id.dash_view_3) {
            Intent intent3 = new Intent(context, OrderActivity.class);
            intent3.putExtra("cls", StaffChartsFragment.class.getName());
            intent3.putExtra("data", mBean);
            intent3.putExtra("type",mStaffData.getUType());
            intent3.putExtra("index",2);
            startActivity(intent3);
        } else if (id == R.id.ll_reward_list) {
            Intent intent4 = new Intent(getActivity(), OrderActivity.class);
            intent4.putExtra("cls", SaffRewardFragment.class.getName());
            intent4.putExtra("data", mBean);
            startActivity(intent4);
        } else if (id == R.id.iv_chat) {
            Bundle bundle = new Bundle();
            ChatExtrasEntity chatExtrasEntity = new ChatExtrasEntity();
            chatExtrasEntity.quereyType = 1;
            // The chat target is taken from the loaded StaffData, while stafftype comes from
            // mBean's job and productID from the order id.
            chatExtrasEntity.toChatUserIDOrStaffID = mStaffData.getCh999_id() + "";
            chatExtrasEntity.toChatUserNameOrStaffName = mStaffData.getCh999_name();
            chatExtrasEntity.stafftype = mBean.getJob();
            chatExtrasEntity.productID = mSubId;
            bundle.putSerializable("extras_queue_type", chatExtrasEntity);
            ACRouters.open(context, RoutersAction.CHAT, bundle);
        } else if (id == R.id.staff_icon) {
            Bundle bigicon = new Bundle();
            bigicon.putString("img", mBean.getHeadImg());
            bigicon.putString("name",mBean.getCh999_name() );
            // The big image fragment replaces the activity's whole content view and goes on the
            // back stack, so Back returns to this page.
            BigViwesFragment fragment = BigViwesFragment.getInstance(bigicon);
            //启动fragment
            ((FragmentActivity)context).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment, "ViewPagerFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void showPayDialog(Double aDouble) {
        final MDCoustomDialog dialog = new MDCoustomDialog(context);
        View view= getActivity().getLayoutInflater().inflate(R.layout.view_staff_pay,null);
        dialog.setCustomView(view);
        ImageView mClose = (ImageView)view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText mPayPrice = (EditText)view.findViewById(R.id.et_pay_price);
        // Exactly 0.0 leaves the field empty; any other amount is shown through String.valueOf, so
        // 20.0 appears as "20.0".
        if(aDouble != 0.0){
            mPayPrice.setText(String.valueOf(aDouble));
        }
        mPayPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(!Tools.isEmpty(s.toString())){
                    // Every keystroke is checked against the maximum while typing; the minimum is
                    // checked when paying, so partial entries can still be typed. Calling setText
                    // here fires this watcher again, but the new text equals the bound, so it
                    // stops there.
                    double value;
                    try {
                        // Text such as "." cannot be parsed yet; the watcher returns quietly so
                        // the user can keep typing.
                        value = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }

                    if(value > mStaffData.getMaxReward()){
                        mPayPrice.setText(""+mStaffData.getMaxReward());
                        UITools.toastShowShort(context,"最多金额"+mStaffData.getMaxReward()+"元");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button mPaybtn = (Button)view.findViewById(R.id.btn_pay);
        mPaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = mPayPrice.getText().toString().trim();
                // Empty input and unparsable input both get the same "please enter an amount"
                // toast.
                if(!Tools.isEmpty(price)){
                    double value;
                    try {
                        value = Double.valueOf(price);
                    } catch (NumberFormatException e) {
                        UITools.toastShowShort(context,"请输入打赏金额");
                        return;
                    }
                    // An amount below the minimum is raised to the minimum in the field, and the
                    // method returns, so the user has to tap pay again to confirm.
                    if(value < mStaffData.getMinReward()){
                        mPayPrice.setText(""+mStaffData.getMinReward());
                        UITools.toastShowShort(context,"最少金额"+mStaffData.getMinReward()+"元");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The payment route gets the reward id as orderNo, type 5, and the field text
                    // exactly as typed as the price.
                    bundle.putString("orderNo", String.valueOf(mStaffData.getRewardInfo().getRewardId() ));
                    bundle.putString("StaffHeadImage", mBean.getHeadImg());
                    bundle.putInt("type", 5);
                    bundle.putString("price",mPayPrice.getText().toString());
                    bundle.putString("EntryPage","StaffHome");
                    bundle.putString("title",mStaffData.getTitle());
                    // The dialog is dismissed before routing so it is not left open behind the
                    // payment screen.
                    dialog.dismiss();
                    ACRouters.open(context, RoutersAction.PAYMENT, bundle);

                }else{
                    UITools.toastShowShort(context,"请输入打赏金额");
                }
            }
        });
        // Hint shows the allowed range as "min-max" from the loaded StaffData.
        mPayPrice.setHint(mStaffData.getMinReward()+"-"+mStaffData.getMaxReward());
        mClose.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        dialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.setBackgroundColor(android.R.color.transparent);

        // The dialog is 64 dp narrower than width.
        dialog.setDialog_width(width-UITools.dip2px(context,64));

        dialog.create();
        dialog.show();
    }

    @Override
    public void onSucc(Object o) {
        // Stores the result before refreshView, which reads mStaffData throughout; the loading
        // layout moves to layer 4 only after the views are filled.
        mStaffData = (StaffData) o;
        refreshView();
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void onFail(String s) {
        // A failed load only switches the loading layout to layer 2; mStaffData keeps whatever an
        // earlier load stored.
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onBackClick() {
        // Back finishes the whole hosting activity instead of popping a fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a page view under the fixed name "StaffHomeFragment" each time the fragment
        // starts.
        Statistics.getInstance().recordCustomView(getActivity(),"StaffHomeFragment");
    }

    /**
     * Neither retry callback reloads anything here; the loading layout's own click listener calls
     * setUp instead.
     */
    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
