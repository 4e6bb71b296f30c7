/*
 * Shows the user's saved bank cards and lets them add a card, unbind one, or make one the
 * repayment account. onCreateView inflates the layout, then onViewCreated finds the views and runs
 * setUp, which builds a MyBankCardPresenter and asks it for the card list. The presenter answers
 * through showUserBankList, deleteBankCardSuccess, setDefaultSuccess, showRequestFailedMsg and the
 * progress-dialog methods. After a successful unbind or set-default, the list is requested again.
 * Long-pressing a card that is not the default opens an options dialog, and each option asks for
 * confirmation before it calls the presenter.
 */
package com.ch999.finance.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.BankCardInfoActivity;
import com.ch999.finance.adapter.BankCardAdapter;
import com.ch999.finance.contract.MyBankCardContract;
import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.model.MyBankCardModel;
import com.ch999.finance.presenter.MyBankCardPresenter;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.List;

/**
 * Describe: 我的银行卡
 */

public class MyBankCardFragment extends BaseFragment implements MyBankCardContract.IMyBankCardView, View.OnClickListener, MDToolbar.OnMenuClickListener, LoadingLayoutConfig.IOnLoadingRepeat {

    private MDToolbar mdToolbar;
    /**
     * Filled in by setPresenter while the MyBankCardPresenter constructor runs, so it is null
     * until setUp has built the presenter.
     */
    private MyBankCardContract.IMyBankCardPresenter presenter;
    private RecyclerView rv_bankcard;
    /**
     * A new adapter replaces this one each time a non-empty list arrives.
     */
    private BankCardAdapter bankCardAdapter;
    /**
     * Row that opens the card verification screen when tapped.
     */
    private LinearLayout ll_bandCard;
    private LoadingLayout mLoadingLayout;
    /**
     * Shown in place of the list when the server returns no cards.
     */
    private TextView tvHint;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateView is not declared in this class, and findView reads every view from it, so it
        // must be set here before onViewCreated runs.
        inflateView=inflater.inflate(R.layout.fragment_mybankcard, container,false);
        return  inflateView;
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
        // findView must come first, because setUp uses mdToolbar and mLoadingLayout.
        findView();
        setUp();

    }
    @Override
    public void showRequestFailedMsg(String msg) {
      // The check is needed because this method also shows success messages, when the progress
      // dialog may already be closed.
      if(dialog.isShowing()){  dialog.dismiss();}
        UITools.showMsg(context,msg);
    }

    @Override
    public void findView() {
        mdToolbar=(MDToolbar)inflateView.findViewById(R.id.toolbar);
        rv_bankcard=(RecyclerView) inflateView.findViewById(R.id.rv_bankcard);
        ll_bandCard=(LinearLayout)inflateView.findViewById(R.id.ll_bandCard);
        mLoadingLayout=(LoadingLayout)inflateView.findViewById(R.id.loadingLayout);
        tvHint=(TextView)inflateView.findViewById(R.id.tv_hint);

        ll_bandCard.setOnClickListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        // Cards are stacked in a single vertical column.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bankcard.setLayoutManager(layoutManager);

    }

    @Override
    public void loadData() {
        // Results come back asynchronously through showUserBankList, not as a return value.
        presenter.getUserBankList(context);

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("我的银行卡");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);

        // the presenter registers itself through setPresenter
        new MyBankCardPresenter(this,new MyBankCardModel());
       // The loading layout is prepared and given its retry listener before loadData starts the
       // request.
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
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int viewId=view.getId();
        // The host activity is cast to BankCardInfoActivity, so this click only works when the
        // fragment lives in that activity.
        if(viewId==R.id.ll_bandCard){
            ((BankCardInfoActivity)getActivity())
                    .onAddFragment(new BankCardVerfiyFragment());

        }
    }

    @Override
    public void deleteBankCardSuccess(String result) {
        // The server's message is shown through the same toast path used for failures, then the
        // list is reloaded so the removed card disappears.
        showRequestFailedMsg(result);
        presenter.getUserBankList(context);

    }

    @Override
    public void setDefaultSuccess(String result) {
        // The reply is a JSON object: its boolean "data" decides whether to reload, and "userMsg"
        // is shown in both cases.
        JSONObject json= JSON.parseObject(result);
        if(json.getBoolean("data")){
            showRequestFailedMsg(json.getString("userMsg"));
            presenter.getUserBankList(context);
        }else{
            showRequestFailedMsg(json.getString("userMsg"));
        }


    }

    @Override
    public void showUserBankList(final List<BankCardEntity> bankCardList) {
        // A null list and an empty list are both treated as "no cards".
        if(bankCardList!=null&&bankCardList.size()>0){
            tvHint.setVisibility(View.GONE);
            rv_bankcard.setVisibility(View.VISIBLE);
            bankCardAdapter=new BankCardAdapter(context,bankCardList);
            rv_bankcard.setAdapter(bankCardAdapter);
            // Both branches switch the loading layout to the same display layer once a result has
            // arrived.
            mLoadingLayout.setDisplayViewLayer(4);
            //条目长按
            bankCardAdapter.setOnItemLongClickListener(new BankCardAdapter.MyItemLongClickListener() {
                @Override
                public void onLongClick(View view, final int position) {
                    // bankCardList is final so the listener reads from the same list the adapter
                    // was built with.
                    final BankCardEntity bankListBean=bankCardList.get(position);
                 // A card with paymentFlag 1 is the default account, and long-pressing it only
                 // shows a toast.
                 if(bankListBean.getPaymentFlag()==1)//默认账号
                 {UITools.toastShowShort(context,"该卡为默认账户，不能操作");
                 }else{ //存在操作
                     final MDCoustomDialog itemDialog=new MDCoustomDialog(context);
                     View v= LayoutInflater.from(context).inflate(R.layout.dialog_chosebankopera,null);
                     TextView tv_Hint=(TextView)v.findViewById(R.id.tv_Hint);
                     TextView tvJiechubd= (TextView)v.findViewById(R.id.tv_jiechubd);
                     TextView tvSethk=(TextView)v.findViewById(R.id.tv_sethk);
                     TextView  tvCancle=(TextView)v.findViewById(R.id.tv_cancle);
                    // Only the last four characters of the card number are shown, for example
                    // "12345678" gives "5678"; substring throws if the number has fewer than four
                    // characters.
                    tv_Hint.setText("您可对尾号为"+bankListBean.getBankNo().substring(bankListBean.getBankNo().length()-4)+"的银行卡进行操作");
                     tvCancle.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             itemDialog.dismiss();
                         }
                     });
                     //解除绑定
                     tvJiechubd.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                         // The options dialog is closed before the confirmation opens, so only one
                         // dialog is on screen at a time.
                         itemDialog.dismiss();
                             UITools.showMsgAndClick(context, "小九提醒", "你确定删除尾号为" + bankListBean.getBankNo().substring(bankListBean.getBankNo().length() - 4)
                                     + "的银行卡吗？", "确定", "取消",
                                     new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i) {
                                             dialogInterface.dismiss();
                                             // The card id is sent to the presenter; on success,
                                             // deleteBankCardSuccess reloads the list.
                                             presenter.deleteBankCard(context,bankListBean.getId());
                                         }
                                     }, new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i) {
                                             dialogInterface.dismiss();
                                         }
                                     });
                         }
                     });
                     tvSethk.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                         itemDialog.dismiss();
                             // Same confirmation flow as unbinding, but the confirm button makes
                             // the card the repayment account.
                             UITools.showMsgAndClick(context, "小九提醒", "你确定将尾号为" + bankListBean.getBankNo().substring(bankListBean.getBankNo().length() - 4)
                                     + "的银行卡设置为还款账号吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i) {
                                             dialogInterface.dismiss();
                                             //设置默认银行卡
                                             presenter.setDefault(context,bankCardList.get(position).getId());
                                         }
                                     }, new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i) {
                                             dialogInterface.dismiss();
                                         }
                                     });
                         }
                     });
                     itemDialog.setCustomView(v);
                     // A fixed height of 200dp, converted to pixels for the current screen
                     // density.
                     itemDialog.setDialog_height(UITools.dip2px(context,200f));
                     // create must run before show so the custom view and height are applied.
                     itemDialog.create();
                     itemDialog.show();
                 }
                }
            });
        }else{
            tvHint.setVisibility(View.VISIBLE);
            rv_bankcard.setVisibility(View.GONE);
            // The empty case finishes loading the same way as the filled case, but leaves the hint
            // visible instead of the list.
            mLoadingLayout.setDisplayViewLayer(4);

        }

    }

    @Override
    public void showProcessDialog() {
       // dialog comes from outside this class; the presenter calls this method and
       // dismissProcessDialog around its requests.
       dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
       dialog.dismiss();
    }

    @Override
    public void setPresenter(MyBankCardContract.IMyBankCardPresenter presenter) {
      this.presenter=presenter;
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
