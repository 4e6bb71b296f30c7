/*
 * Forwards several OrderModel requests and relays each response to a listener supplied at
 * construction. Each constructor stores only one listener, and each request method reports through
 * one particular listener: getAttention uses the BaseView, getHongBao the HongbaoInterFace,
 * isgetRedPacketBy9ji the DailingInterface, getUpImg the UpImgInterFace and getWeiChatToken the
 * LoginWXInterface. A caller must therefore build the presenter with the listener that matches the
 * method it calls, because the other listener fields stay null.
 */
package com.ch999.order.Presenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.order.Model.Bean.AttentData;
import com.ch999.order.Model.Request.OrderModel;
import com.ch999.order.Presenter.Adapter.DailingInterface;
import com.ch999.order.Presenter.Adapter.HongbaoInterFace;
import com.ch999.util.ImageData;
import com.gardevex.mylib.http.iface.DataResponse;

public class HongbaoPerSeter {
    DailingInterface dailingInterface;
    UpImgInterFace upImgInterFace;
    BaseView baseView;
    LoginWXInterface loginWXInterface;
    /**
     * Holds the last successful getAttention result, cast to AttentData. It is set only there and
     * is not read anywhere in this class.
     */
    AttentData attentData;
    HongbaoInterFace hongbaoInterFace;
    public HongbaoPerSeter(LoginWXInterface loginWXInterface) {
        this.loginWXInterface = loginWXInterface;
    }

    public HongbaoPerSeter(UpImgInterFace upImgInterFace) {
        this.upImgInterFace = upImgInterFace;
    }

    public HongbaoPerSeter(DailingInterface dailingInterface){
        this.dailingInterface = dailingInterface;
    }

    public HongbaoPerSeter(BaseView baseView) {
        this.baseView = baseView;
    }

    public HongbaoPerSeter(HongbaoInterFace hongbaoInterFace){
        this.hongbaoInterFace = hongbaoInterFace;
    }
    /**
     * Requests the follow status for the order and unionid from OrderModel.isAttention. On success
     * the result is cached in attentData before the BaseView is told, so the field is already
     * filled when onSucc runs. This method needs the BaseView constructor.
     */
    public void getAttention(Context context , String orderId , String unionid) {
        OrderModel.isAttention(context, orderId, unionid, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                attentData = (AttentData) object;
                baseView.onSucc(object);
            }

            @Override
            public void onFail(String error) {
                baseView.onFail(error);
            }
        });
    }

    /**
     * Passes all eleven string arguments unchanged to OrderModel.getRedPacket and forwards the raw
     * result or error string to the HongbaoInterFace.
     */
    public void getHongBao(Context context, String token, String nickname, String headimg, String sex, String SubscribeDate, String orderID, String giftBasketID, String mobleBasketID, String amount , String openID){
        OrderModel.getRedPacket(context, token, nickname, headimg, sex, SubscribeDate, orderID, giftBasketID, mobleBasketID, amount, openID, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                hongbaoInterFace.succ(object);
            }

            @Override
            public void onFail(String error) {
                hongbaoInterFace.fail(error);
            }
        });
    }

    /**
     * Sends orderid and sub_id to OrderModel.getRedPacketBy9ji and reports through the
     * DailingInterface, so the presenter must be built with that listener.
     */
    public void isgetRedPacketBy9ji(Context context ,String orderid,String sub_id) {
        OrderModel.getRedPacketBy9ji(context ,orderid,sub_id, new DataResponse() {
            @Override
            public void onSucc(Object object) {
            dailingInterface.isSucc(object);
            }

            @Override
            public void onFail(String error) {
                dailingInterface.isFail(error);
            }
        });
    }

    /**
     * 上传图片
     */
    public void getUpImg(Context context, String orderid, String GiftBasketID, String nickName, String HeadImage,
                         String sex, String SubscribeDate, String OpenID, ImageData imageData) {
        // Sends the profile fields and imageData to OrderModel.upLoadImg. The response object goes
        // untouched to UpImgInterFace.isOnSucc, and errors go to isOnFail.
        OrderModel.upLoadImg(context, orderid, GiftBasketID, nickName, HeadImage, sex, SubscribeDate,
                OpenID, imageData, new DataResponse() {
                    @Override
                    public void onSucc(Object object) {
                        upImgInterFace.isOnSucc(object);
                    }

                    @Override
                    public void onFail(String error) {
                        upImgInterFace.isOnFail(error);
                    }
                });
    }

    /**
     * Hands appid, secret and code to OrderModel.weiChatToken and reports the outcome through the
     * LoginWXInterface. Only the LoginWXInterface constructor makes this method usable.
     */
    public void getWeiChatToken(Context context, String appid, String secret, String code) {
        OrderModel.weiChatToken(context, appid, secret, code, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                loginWXInterface.wxSucc(object);
            }

            @Override
            public void onFail(String error) {
                loginWXInterface.wxFail(error);
            }
        });
    }

    /**
     * Listener for getWeiChatToken: wxSucc receives the response object and wxFail the error
     * message.
     */
    public interface LoginWXInterface{
        void wxSucc(Object object);
        void wxFail(String error);
    }

    /**
     * Listener for getUpImg, with the same success and failure split.
     */
    public interface UpImgInterFace{
        void isOnSucc(Object object);
        void isOnFail(String error);
    }

}
