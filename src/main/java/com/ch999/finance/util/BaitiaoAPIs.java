/*
 * Holds the endpoint strings of the installment credit service: a separate web page address, and a
 * base address from which every other constant is built by appending a path. Each constant is a
 * compile-time constant string, so Java inlines it into the classes that use it, and those classes
 * must be recompiled after a change here. The endpoints group by path prefix into order
 * operations, user credit, user account, bank cards and extra payment channels.
 */
package com.ch999.finance.util;

public class BaitiaoAPIs {
    /**
     * Unlike the rest, this page address is not built from the base address, so changing the base
     * does not move it.
     */
    public static final String BAITIAO_HOME_WEB = "https://test.credit.example/staff/#/detail";
    /**
     * Every other constant starts with this value. It has no trailing slash, so each appended path
     * must begin with one.
     */
    public static final String BAITIAO_BASEURL = "https://credit.example/api";

    /**
     * The order endpoints share the installmentOrder prefix. Path text, including letter case,
     * must match the server route exactly.
     */
    public static final String GETINDEXDATA = BAITIAO_BASEURL +  "/installment/installmentOrder/getIndexData";

    public static final String REPAYMENTS = BAITIAO_BASEURL +  "/installment/user/v2/repayments";

    public static final String INSTALLMENTORDERLIST = BAITIAO_BASEURL +  "/installment/installmentOrder/list";

    public static final String ORDERDETAIL = BAITIAO_BASEURL +  "/installment/installmentOrder/detail";

    public static final String GETAHEADSETTLEMENTINFO = BAITIAO_BASEURL +  "/installment/installmentOrder/getAheadSettlementInfo";

    public static final String AHEADSETTLEMENT = BAITIAO_BASEURL +  "/installment/installmentOrder/aheadSettlement";

    public static final String NEEDALLINCHECK = BAITIAO_BASEURL +  "/installment/installmentOrder/needAllinCheck";

    public static final String CHECKALLINCODE = BAITIAO_BASEURL +  "/installment/installmentOrder/checkAllinCode";

    public static final String SENDALLINCODE = BAITIAO_BASEURL +  "/installment/installmentOrder/sendAllinCode";

    public static final String PAYPAYMENT = BAITIAO_BASEURL +  "/installment/installmentOrder/payPayment";


    /**
     * These two, plus the certification and privilege endpoints, use the versioned user path, with
     * v2 placed before the action name.
     */
    public static final String SAVECREDITINFO = BAITIAO_BASEURL +  "/installment/user/v2/saveCreditInfo";

    public static final String USERCREDITINFO = BAITIAO_BASEURL +  "/installment/user/v2/userCreditInfo";


    public static final String PAYPAYMENTINFO = BAITIAO_BASEURL +  "/installment/installmentOrder/payPaymentInfo";

    public static final String GETQRCODE = BAITIAO_BASEURL +  "/installment/installmentUser/getQrCode";

    public static final String SENDVALICODE = BAITIAO_BASEURL +  "/installment/installmentUser/sendValiCode";

    public static final String UPDATE_MOBILE = BAITIAO_BASEURL +  "/installment/installmentUser/updatePhone";

    public static final String CHECKVALICODE = BAITIAO_BASEURL +  "/installment/installmentUser/checkValiCode";

    /**
     * Here the version segment comes after the action name instead of before it.
     */
    public static final String CHECKIDENTITY = BAITIAO_BASEURL +  "/installment/installmentUser/checkIdentity/v2";

    public static final String PAYMENTRECORDS = BAITIAO_BASEURL +  "/installment/installmentOrder/paymentRecords";

    public static final String BAITIAO_CREDIT_MANAGE = BAITIAO_BASEURL +  "/installment/user/v2/certification";

    /**
     * The two capital-management endpoints sit outside the installment prefix. The detail one
     * extends the list path by one segment.
     */
    public static final String BAITIAO_CAPITAL_MANAGE = BAITIAO_BASEURL +  "/app/quota/authorize/order/list";
    public static final String BAITIAO_CAPITAL_MANAGE_DETAIL = BAITIAO_BASEURL +  "/app/quota/authorize/order/list/detail";

    public static final String BAITIAO_CREDIT_PRIVILEGE = BAITIAO_BASEURL +  "/installment/user/v2/creditPrivilege";

    public static final String CONSUMERECORDS = BAITIAO_BASEURL +  "/installment/installmentOrder/consumeRecords";

    public static final String CONSUMERECORDSDETAIL= BAITIAO_BASEURL +  "/installment/installmentOrder/consumeRecords/detail";

    public static final String PAYMENTRECORDSDETAIL = BAITIAO_BASEURL +  "/installment/installmentOrder/paymentRecords/detail";

    public static final String PAYMENTRECORDSDETAILITEM = BAITIAO_BASEURL +  "/installment/installmentOrder/paymentRecords/detail/item";

    /**
     * From here on, bank card endpoints use their own prefixes rather than the installment path.
     */
    public static final String USERBANKLIST=BAITIAO_BASEURL + "/installmentUserBank/userBank/list";

    public static final String GETMONTHWAITPAY = BAITIAO_BASEURL +  "/installment/installmentOrder/getMonthWatiPay";

    public static final String GETALLWAITPAY = BAITIAO_BASEURL +  "/installment/installmentOrder/getAllWaitPay";

    public static final String GETUSERBANK=BAITIAO_BASEURL + "/bank/getBankInfo";//获取白条用户绑定信息

    public static final String SAVEBANKINFO=BAITIAO_BASEURL + "/bank/bind";

    public static final String DELETEBANKCARD=BAITIAO_BASEURL + "/bank/unbind";

    public static final String SETDEFAULTBANKCARD=BAITIAO_BASEURL + "/bank/setDefault";

    public static final String VALIDATEBANKINFO=BAITIAO_BASEURL + "/bank/validateBankInfo";

    public static final String GETBANKNAMEBYBANKNO=BAITIAO_BASEURL + "/installment/installmentUser/getBankNameByBankNo";

    /**
     * The two extra payment-channel endpoints share the cutpay prefix and differ only in the final
     * segment.
     */
    public static final String OTHER_PAYWAY_PAYAHEAD = BAITIAO_BASEURL + "/cutpay/payInfo/addAheadPayInfo";
    public static final String OTHER_PAYWAY_PAYACTVIE = BAITIAO_BASEURL + "/cutpay/payInfo/addActivePayInfo";
}
