/*
 * Static launch helpers that build Intents for the publish, preview, share, complaint and
 * evaluation screens and start the two chat services. Before starting PublishThreeInOneActivity,
 * the publish launchers set the static flags PublishAddImageActivity.isPre and bianji. That screen
 * therefore gets its mode from those flags plus the extras: plain, draft ("draftData" and
 * "caogao"), camera ("bootCamera") or product edit (bianji true and "productId"). Extra keys are
 * string literals, and each target screen must read them under the same names.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ch999.commonUI.UITools;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishSharedData;
import com.gardevex.mylib.Tools.Logs;

public class JumpStart {



    /**
     * For a saved draft, isPre is set true and bianji false, and the draft goes under "draftData".
     * "caogao" is put as the string "true", not a boolean, so it has to be read back as a string.
     */
    public  static  void actionStart(Context context, PublishDraftData draftData){
        PublishAddImageActivity.isPre= true;
        PublishAddImageActivity.bianji = false;
        Intent intent = new Intent(context, PublishThreeInOneActivity.class);
        intent.putExtra("draftData", draftData);
        intent.putExtra("caogao","true");
        context.startActivity(intent);
    }

    /**
     * Sets the same flags as the draft launcher, but the screen gets only the int "bootCamera"
     * extra and no draft.
     */
    public  static  void actionStart(Context context, int bootCamera){
        PublishAddImageActivity.isPre= true;
        PublishAddImageActivity.bianji = false;
        Intent intent = new Intent(context, PublishThreeInOneActivity.class);
        intent.putExtra("bootCamera",bootCamera);
        context.startActivity(intent);
    }

    public   static void actionStart(Context context){
        PublishAddImageActivity.isPre= true;
        PublishAddImageActivity.bianji = false;
        Intent intent = new Intent(context, PublishThreeInOneActivity.class);
        context.startActivity(intent);
    }

    //开启发布Producut_id商品编辑页
    public  static void  Publish_Bianji(Context context, int productId){
        // Only bianji is set here. isPre is not touched, so it keeps whatever value another
        // launcher last gave it; the flags are static and outlive any one screen.
        PublishAddImageActivity.bianji = true;
        Intent intent = new Intent(context, PublishThreeInOneActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    //开启预览页
    public static void fabu_actionStart(Context context, PublishDraftData draftData) {
        Intent intent = new Intent(context, PublishGetDetailActivity.class);
        intent.putExtra("draftData", draftData);
        context.startActivity(intent);
    }


    //开启发布信息确认页
    public static void fabuThree_actionStart(Context context, PublishDraftData draftData) {
        Intent intent = new Intent(context, PublishVerifyInfoActivity.class);
        intent.putExtra("draftData", draftData);
        context.startActivity(intent);
    }


    //开启发分享页
    public static void actionStart(Context context, PublishSharedData sharedData) {
        Intent intent = new Intent(context, PublishSharedDetailActivity.class);
        intent.putExtra("sharedData", sharedData);
        context.startActivity(intent);
    }

    //开启微信分享页面
    public static void weixin_actionStart(Context context , PublishDraftData draftData) {
        Intent intent = new Intent(context, weixinActivity.class);
        intent.putExtra("draftData", draftData);
        context.startActivity(intent);
    }

    //跳转到投诉页面
    public static void actionStart(Context context, GoodsDetailData data, int goodsId, int type, int reportedUserId) {
        // The four values are gathered in a Bundle and attached with putExtras, so
        // ComplaintsActivity finds "data", "goodsId", "type" and "reportedUserId" directly among
        // its extras.
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("goodsId", goodsId);
        args.putInt("type", type);
        args.putInt("reportedUserId", reportedUserId);

        // the goods travel as an object, which a link's text parameters cannot carry
        context.startActivity(new Intent(context, ComplaintsActivity.class).putExtras(args));
    }
    //跳到评价页面
    public  static void actionStart_EvaluationActivity(Context context,int orderId,int bs){
        // Both evaluation launchers put the same two int extras, "orderId" and "biaoshi", and
        // differ only in the target activity. The price-submit launcher below passes only
        // "orderId".
        Intent intent_evaluation = new Intent(context,EvaluationActivity.class);
        intent_evaluation.putExtra("biaoshi",bs);
        intent_evaluation.putExtra("orderId",orderId);
        context.startActivity(intent_evaluation);
    }
    //跳到评价项页面
    public static  void actionStart_EvaluationItemActivity(Context context,int orderId,int bs){
        Intent intent_evaluation = new Intent(context,EvaluationItemActivity.class);
        intent_evaluation.putExtra("orderId",orderId);
        intent_evaluation.putExtra("biaoshi",bs);
        context.startActivity(intent_evaluation);
    }
    //跳到评价价格提交页面
    public static  void actionStart_EvaluationPriceSubmitActivity(Context context,int orderId){
        Intent intent_evaluation=new Intent(context,EvaluationPriceSubmitActivity.class);
        intent_evaluation.putExtra("orderId",orderId);
        context.startActivity(intent_evaluation);
    }

    //找回密码页面未接入，仅提示
    public  static void actionStart_FindPasswordNew(Context context,String phoneNumber){
        UITools.toastShowShort(context,"FindPasswordNew.class用户中心");
    }

    public static  void  actionStart_publishTroubletag(Context context, PublishDraftData draftData){
        Intent intent = new Intent(context, PublishTroubletagActivity.class);
        intent.putExtra("draftData", draftData);
        context.startActivity(intent);
    }
    public static void actionStart_PushService(Context context){
    }
    //开启服务
    public static void actionStart_JchatService(Context context){
        // MyJchatReceiver_protect starts this service, and MyJchatReceiver starts
        // JchatService_protect through the method below, each on its own broadcast action.
        Intent intent = new Intent(context, JchatService.class);
        Logs.Debug("开启服务==3");
        context.startService(intent);

    }

    public static void actionStart_JchatService_protect(Context context){
        Intent intent = new Intent(context, JchatService_protect.class);
        context.startService(intent);

    }


    public static  void actionStart_TabHostActivity(Context context){
    }
}
