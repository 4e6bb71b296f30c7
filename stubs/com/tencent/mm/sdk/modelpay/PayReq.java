// Stands in for the old WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay; not served): a payment
// request to WeChat. WeChat is not installed here, so sending it pays nothing (see WXAPIFactory).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
