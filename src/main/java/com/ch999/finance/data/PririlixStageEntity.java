/*
 * Holds the installment home screen's account data: identity fields, deposit state in typeCode,
 * binding flags and button texts, and the current and next month's amounts due, together with the
 * credit, total owed and usable amounts. Amounts are strings, as in the samples ￥0.00 and 2800, so
 * they are shown as given and must be parsed before any arithmetic. It extends ObjectHandler using
 * the key passed to its constructor, and both of its callbacks are empty.
 */
package com.ch999.finance.data;

import com.gardevex.mylib.http.iface.ObjectHandler;

//分期首页Bean
public class PririlixStageEntity extends ObjectHandler<PririlixStageEntity> {
    /**
     * createTime : 1512723320000
     * updateTime : 1512805574000
     * delFlag : 0
     * ownPaymentPer : 12
     * allinBindFlag : true
     * allinButtonName : yes
     * typeCode: 0 未押金（尚未缴纳押金） 1 已押金（缴纳押金）
     * 如果typeCode =0 则不显示分期中订单，待还（含逾期），申请订单等区域
     */
    /**
     * latelyNextMonth : 下月账单
     latelyNextMonthWaitPay : ￥0.00
     latelyMonth : 本月账单
     latelyMonthWaitPay : ￥1142.00
     creditAmount : 2800
     allWaitPay : 1142
     usableAmount : 0
     */

    private String id;
    private String name;
    private String phone;
    private String platUserId;
    private String createTime;
    private String updateTime;
    private String idCard;
    /**
     * A primitive int, so a missing value reads as 0, the same as the documented no-deposit state;
     * absence and no deposit therefore look identical here.
     */
    private int typeCode;
    /**
     * Primitive flag that reads 0 when absent.
     */
    private int delFlag;
    /**
     * Kept as text even though the sample is a plain number such as 12, so it must be parsed
     * before use in a calculation.
     */
    private String ownPaymentPer;
    /**
     * Readable through both getAllinBindFlag and isAllinBindFlag, which return this same field.
     */
    private boolean allinBindFlag;
    private String allinButtonName;
    /**
     * allinBindDesc and allinButtonName are plain texts used next to the binding flags; nothing
     * here ties them to the flag values.
     */
    private String allinBindDesc;
    private String latelyNextMonth;
    private String latelyNextMonthWaitPay;
    private String latelyMonth;
    private String latelyMonthWaitPay;
    /**
     * creditAmount, allWaitPay and usableAmount are stored independently; this class never
     * computes one from the others.
     */
    private String creditAmount;
    private String allWaitPay;
    private String usableAmount;

    /**
     * activate is a primitive that reads false when unset, while active is a Boolean that stays
     * null, so unboxing getActive() without a null check throws NullPointerException.
     */
    private boolean activate;
    private Boolean active;
    /**
     * Primitive flag that reads false when never set; it is separate from allinBindFlag.
     */
    private boolean allinButtonFlag;

    /**
     * Only forwards the key to ObjectHandler; every field starts as null, false or 0.
     */
    public PririlixStageEntity(String key) {
        super(key);
    }

    public String getLatelyNextMonth() {
        return latelyNextMonth;
    }

    public void setLatelyNextMonth(String latelyNextMonth) {
        this.latelyNextMonth = latelyNextMonth;
    }

    public String getLatelyNextMonthWaitPay() {
        return latelyNextMonthWaitPay;
    }

    public void setLatelyNextMonthWaitPay(String latelyNextMonthWaitPay) {
        this.latelyNextMonthWaitPay = latelyNextMonthWaitPay;
    }

    public String getLatelyMonth() {
        return latelyMonth;
    }

    public void setLatelyMonth(String latelyMonth) {
        this.latelyMonth = latelyMonth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatUserId() {
        return platUserId;
    }

    public void setPlatUserId(String platUserId) {
        this.platUserId = platUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Returns 0 for both an explicit no-deposit code and a missing value.
     */
    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getOwnPaymentPer() {
        return ownPaymentPer;
    }

    public void setOwnPaymentPer(String ownPaymentPer) {
        this.ownPaymentPer = ownPaymentPer;
    }

    public String getLatelyMonthWaitPay() {
        return latelyMonthWaitPay;
    }

    public void setLatelyMonthWaitPay(String latelyMonthWaitPay) {
        this.latelyMonthWaitPay = latelyMonthWaitPay;
    }



    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getAllWaitPay() {
        return allWaitPay;
    }

    public void setAllWaitPay(String allWaitPay) {
        this.allWaitPay = allWaitPay;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }


    public boolean isActivate() {
        return activate;
    }

    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    /**
     * May return null, unlike isActivate.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getAllinBindDesc() {
        return allinBindDesc;
    }

    public void setAllinBindDesc(String allinBindDesc) {
        this.allinBindDesc = allinBindDesc;
    }

    public String getAllinButtonName() {
        return allinButtonName;
    }

    public void setAllinButtonName(String allinButtonName) {
        this.allinButtonName = allinButtonName;
    }

    public boolean getAllinBindFlag() {
        return allinBindFlag;
    }

    public void setAllinBindFlag(boolean allinBindFlag) {
        this.allinBindFlag = allinBindFlag;
    }

    /**
     * Second accessor for the same field, so callers using either naming style see the same value.
     */
    public boolean isAllinBindFlag() {
        return allinBindFlag;
    }

    public boolean isAllinButtonFlag() {
        return allinButtonFlag;
    }

    public void setAllinButtonFlag(boolean allinButtonFlag) {
        this.allinButtonFlag = allinButtonFlag;
    }

    /**
     * Empty body, so a result passed in is not copied into this instance.
     */
    @Override
    public void onSuccess(int code, PririlixStageEntity result) {

    }

    /**
     * Empty as well: the message and the exception are dropped.
     */
    @Override
    public void onFailur(String msg, Exception e) {

    }
}
