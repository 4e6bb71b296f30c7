/*
 * Lets the user write a comment on a topic and post it from the toolbar's right button. The topic
 * id comes from the launching intent's "ID" extra, the text is sent through a new
 * TopicAndCommAdapPersent, and a progress dialog covers the request until onSucc or onFail
 * arrives. On success the created comment is handed back with result code 2002 and the screen
 * closes; on failure a missing-nickname message opens a prompt leading to the profile page, and
 * any other message is shown as a toast.
 */
package com.ch999.topic.View.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Model.TopicCommData;
import com.ch999.topic.Persenter.TopicAndCommAdapPersent;
import com.ch999.topic.R;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;

/**
 * 评论
 */

public class TopicWriteComment extends BaseActivity implements TextWatcher, BaseView,MDToolbar.OnMenuClickListener{

    private MDToolbar mToolBar;
    private Context mContext;
    private EditText mEtCooment;
    private TopicAndCommAdapPersent mCommAdapPersent;
    private String mTopicId,mComments;
    private String mTitle="我有意见";
    private MDProgressDialog mDialog;
    private TopicCommData.CommentEntity mCommentData;



    @Override
    public void findViewById() {
        // mContext must be set here because onCreate builds the progress dialog from it right
        // after this call.
        mContext=TopicWriteComment.this;
        mEtCooment= (EditText) findViewById(R.id.et_comment);
        mToolBar= (MDToolbar) findViewById(R.id.toolbar);

    }

    @Override
    public void setUp() {
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setBackTitle("");
        mToolBar.setMainTitle(mTitle);
        mToolBar.setRightTitle("发表");
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolBar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        // The id is read as an int, so a missing extra yields the string "0", which is still sent
        // on submit.
        mTopicId= String.valueOf(getIntent().getIntExtra("ID",0));
        mEtCooment.addTextChangedListener(this);
        mToolBar.setOnMenuClickListener(this);
    }

    /**
     * 提交网络
     */
    private void loadUpData() {
        mCommAdapPersent=new TopicAndCommAdapPersent(this);
        // Reads the EditText directly at submit time, overwriting the value mirrored by
        // onTextChanged; empty text is not checked and is submitted as is.
        mComments=mEtCooment.getText().toString();
        mCommAdapPersent.getAdd_comment(mContext,mTopicId,mComments);
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_write_comment);
        findViewById();
        mDialog=new MDProgressDialog(mContext);
        setUp();
    }

    @Override
    public void onSucc(Object object) {
        mDialog.dismiss();
        mCommentData= (TopicCommData.CommentEntity) object;
        UITools.toastShowLong(mContext,"评论成功");
        Intent intent = new Intent();
        intent.putExtra("data", mCommentData);
        // The comment entity travels in the "data" extra under result code 2002, which is what the
        // launching screen receives.
        setResult(2002, intent);
        finish();
    }

    @Override
    public void onFail(String msg) {
        mDialog.dismiss();
        // Only this exact message triggers the nickname prompt; any other wording falls through to
        // the toast in the else branch.
        if(msg.equals("未获取到用户昵称")){
            CustomDialog.Builder builder = new CustomDialog.Builder(TopicWriteComment.this);
            builder.setTitle("小星提醒");
            builder.setMessage("您还未设置用户昵称，请先前往个人中心设置昵称");
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Bundle bundle = new Bundle();
                    // Sets the city cookie before opening the profile page so that page receives
                    // the current city id; the bundle carries the page title and display flags.
                    UITools.setCookie(context, UITools.getCookieUrl(),"cityid="+ BaseInfo.getInstance(context).getInfo().getCityId());
                    bundle.putString("webViewTitle", "个人信息");
                    bundle.putString("isShare", "1");
                    bundle.putString("shouldjump", "Yes");
                    ACRouters.open(context, "https://m.store.example/user/myinfo.aspx", bundle);
                    dialogInterface.dismiss();
                }
            });

            builder.setNegativeButton("下次吧", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            Dialog exitDialog = builder.create();
            exitDialog.setCancelable(true);
            exitDialog.show();
        }else{
            UITools.toastShowLong(mContext,msg);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        mComments=charSequence.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
        // The dialog is shown before the request so that both onSucc and onFail have something to
        // dismiss.
        mDialog.show();
        loadUpData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        //统计
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //统计
        Statistics.getInstance().onStop(this);
    }
}
