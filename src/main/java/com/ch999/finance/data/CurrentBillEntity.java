/*
 * Holds the latest bill summary (title, tips and the amount still to pay) together with a list of
 * per-period repayment records, each a PaymentsBean. The outer class extends ObjectHandler,
 * passing the key given to its constructor, and its two result callbacks have empty bodies.
 * PaymentsBean is a plain holder with one getter and setter per field. All money amounts and dates
 * are kept as strings, so any arithmetic or date comparison must parse them first.
 */
package com.ch999.finance.data;

import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

//白条账单页及列表Bean
public class CurrentBillEntity extends ObjectHandler<CurrentBillEntity> {
    /**
     accrualAmount : 应付计息金额
     accrualAmountAct : 应付计息实际金额
     amount : 订单金额
     bankNo : 开户行银行卡卡号
     cardNo : 开户行银行卡绑定身份证
     createTime : string
     delFlag : int
     id : sting
     installmentOrderId : 白条订单ID
     period : 第几期还款
     principalAmount : 应入账本金
     repaymentDate : 应还本付息日期
     repaymentDateAct : 应还本付息日期实际
     serviceAmount : 应付服务费
     serviceAmountAct : 应付服务费实际值
     username : 银行卡开户名
     cutpayTime : 扣款时间
     isPayedDateStr : 扣款成功时间 带描述
     * typeCode 是typecode
     * ，特殊说明，1表示预计还款，2表示延期，3表示代偿成功，4表示扣款中，5是已扣款，6是待入账，7是关闭扣款，8是逾期已还，9是预扣中，10是未扣款，11扣款异常,12是正常扣款
     */
    /**
     * latelyMonthWaitPay : ￥1142.00
     title : 最近账单
     tips : 最新账单已生成，待还金额未逾期
     tips2 :
     */

    private String latelyMonthWaitPay;
    /**
     * title, tips and tips2 are display texts stored as received; the documented tips2 sample is
     * empty, so the view should allow a blank value.
     */
    private String title;
    private String tips;
    private String tips2;
    /**
     * Null until a setter fills it, so callers must check for null before iterating.
     */
    private ArrayList<PaymentsBean> payments;
    /**
     * A primitive, so it reads as false when never set; it is exposed through isIsNowMonth.
     */
    private boolean isNowMonth;

    /**
     * Only forwards the key to ObjectHandler, so every field here starts as null or false.
     */
    public CurrentBillEntity(String key) {
        super(key);
    }

    /**
     * Returns the stored text unchanged; values such as the documented ￥1142.00 carry a currency
     * sign, which must be removed before parsing as a number.
     */
    public String getLatelyMonthWaitPay() {
        return latelyMonthWaitPay;
    }

    public void setLatelyMonthWaitPay(String latelyMonthWaitPay) {
        this.latelyMonthWaitPay = latelyMonthWaitPay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    /**
     * Returns the list reference itself, so a caller that changes it also changes this entity.
     */
    public ArrayList<PaymentsBean> getPayments() {
        return payments;
    }

    /**
     * Keeps the passed list by reference instead of copying it.
     */
    public void setPayments(ArrayList<PaymentsBean> payments) {
        this.payments = payments;
    }

    /**
     * The doubled prefix follows the bean rule for a boolean property whose name already begins
     * with is.
     */
    public boolean isIsNowMonth() {
        return isNowMonth;
    }

    public void setIsNowMonth(boolean isNowMonth) {
        this.isNowMonth = isNowMonth;
    }

    /**
     * Empty body, so a result delivered here is not copied into this instance.
     */
    @Override
    public void onSuccess(int code, CurrentBillEntity result) {

    }

    /**
     * Also empty: the message and the exception are dropped.
     */
    @Override
    public void onFailur(String msg, Exception e) {

    }

    /**
     * Static nested class, so instances can be created without an enclosing CurrentBillEntity.
     */
    public static class PaymentsBean {
        /**
         * id : 5329dbdd-3370-4d3a-a35a-917be1c9a107
         * createTime : 1513249688000
         * updateTime : 1513249688000
         * delFlag : 0
         * typeCode : 1
         * accrualAmount : 0.00
         * amount : 1000.00
         * isPayedDateStr :
         * serviceAmount : 12.00
         * accrualAmountAct : 0.00
         * serviceAmountAct : 0.00
         * repaymentDate : 2017-11-28
         * repaymentDateAct : 2017-12-26
         * period : 1
         * installmentOrderId : adcd381b-4fa5-4ef3-9e08-e7c88eb5264e
         * principalAmount : 988.00
         * consumeFlag : 消费验证
         */

        private String id;
        /**
         * Kept as text even though the sample is all digits, so ordering records by time requires
         * parsing to a number first.
         */
        private String createTime;
        private String updateTime;
        /**
         * Primitive int, reading 0 when absent.
         */
        private int delFlag;
        /**
         * A string even though the codes in the outer comment are numbers, so compare with equals,
         * for example "5".equals(typeCode), rather than with == or as an int.
         */
        private String typeCode;
        /**
         * The money fields from here on are strings. In the documented sample, amount 1000.00
         * minus serviceAmount 12.00 equals the 988.00 shown for principalAmount, but nothing in
         * this class computes any of them.
         */
        private String accrualAmount;
        private String amount;
        private String isPayedDateStr;
        private String serviceAmount;
        private String accrualAmountAct;
        private String serviceAmountAct;
        private String repaymentDate;
        /**
         * repaymentDateY and repaymentDateM are separate fields with their own setters, so nothing
         * here keeps them consistent with repaymentDate.
         */
        private String repaymentDateY;
        private String repaymentDateM;
        private String repaymentDateAct;
        /**
         * Primitive period number, reading 0 when absent; in the sample the first period is 1.
         */
        private int period;
        private String installmentOrderId;
        private String principalAmount;
        /**
         * Bank card, account-holder name, phone and ID number are held as plain strings with no
         * masking in this class.
         */
        private String cardNo;
        private String username;
        private String bankNo;
        private String phone;
        private String consumeFlag;
        private String installmentUserName;
        private String idCard;
        private String orderStatus;
        private String freeBag;
        /**
         * A primitive, so a missing value reads as false and cannot be told apart from an explicit
         * false.
         */
        private boolean payed;

        /**
         * penaltyAmount and penaltyAmountAhead are separate strings; this class does not combine
         * them.
         */
        private String penaltyAmount;
        private String overdueType;
        private String cutpayDes;
        /**
         * Deduction time text; the outer comment lists cutpayTime next to isPayedDateStr, which
         * holds the success time together with a description.
         */
        private String cutpayTime;
        private String penaltyAmountAhead;
        /**
         * A flag held as a string, so test its content rather than treat it as a boolean.
         */
        private String cutpayExceptionFlag;

        private String recordNo;
        private String goodsName;
        private String platOrderId;
        private String installmentUserId;
        private String platUserId;

        /**
         * restDays and overDueDays are primitives that read 0 when absent. overDueAmount and
         * hasOverdue are stored independently, so none of these is derived from another here.
         */
        private int restDays;
        private int overDueDays;
        private String overDueAmount;
        private boolean hasOverdue;

        /**
         * These accessors appear above the payedPeriod field; Java allows members in any order, so
         * the field is still in scope.
         */
        public String getPayedPeriod() {
            return payedPeriod;
        }

        public void setPayedPeriod(String payedPeriod) {
            this.payedPeriod = payedPeriod;
        }

        /**
         * Paid-period text stored as received, separate from the int period.
         */
        private String payedPeriod;

        /**
         * A boolean stored separately from the string freeBag; each has its own setter, and
         * nothing keeps the two in step.
         */
        private boolean freeBagFlag;

        private String freeBagDes;

        private String freeBagFlagDes;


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

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw code text; see the field note on comparing it by string equality.
         */
        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public void setServiceAmount(String serviceAmount) {
            this.serviceAmount = serviceAmount;
        }

        public String getAccrualAmount() {
            return accrualAmount;
        }

        public void setAccrualAmount(String accrualAmount) {
            this.accrualAmount = accrualAmount;
        }

        public String getAccrualAmountAct() {
            return accrualAmountAct;
        }

        public void setAccrualAmountAct(String accrualAmountAct) {
            this.accrualAmountAct = accrualAmountAct;
        }

        public String getServiceAmountAct() {
            return serviceAmountAct;
        }

        public void setServiceAmountAct(String serviceAmountAct) {
            this.serviceAmountAct = serviceAmountAct;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
        }

        public String getRepaymentDateAct() {
            return repaymentDateAct;
        }

        public void setRepaymentDateAct(String repaymentDateAct) {
            this.repaymentDateAct = repaymentDateAct;
        }

        /**
         * Returns 0 when the record carried no period.
         */
        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getInstallmentOrderId() {
            return installmentOrderId;
        }

        public void setInstallmentOrderId(String installmentOrderId) {
            this.installmentOrderId = installmentOrderId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getPrincipalAmount() {
            return principalAmount;
        }

        public void setPrincipalAmount(String principalAmount) {
            this.principalAmount = principalAmount;
        }


        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getFreeBag() {
            return freeBag;
        }

        public void setFreeBag(String freeBag) {
            this.freeBag = freeBag;
        }

        /**
         * The is-prefix getter for a boolean exposes the property as payed to bean-style mappers.
         */
        public boolean isPayed() {
            return payed;
        }

        public void setPayed(boolean payed) {
            this.payed = payed;
        }

        public String getPenaltyAmount() {
            return penaltyAmount;
        }

        public void setPenaltyAmount(String penaltyAmount) {
            this.penaltyAmount = penaltyAmount;
        }

        public String getOverdueType() {
            return overdueType;
        }

        public void setOverdueType(String overdueType) {
            this.overdueType = overdueType;
        }

        public String getCutpayDes() {
            return cutpayDes;
        }

        public void setCutpayDes(String cutpayDes) {
            this.cutpayDes = cutpayDes;
        }

        public String getCutpayTime() {
            return cutpayTime;
        }

        public void setCutpayTime(String cutpayTime) {
            this.cutpayTime = cutpayTime;
        }

        public String getPenaltyAmountAhead() {
            return penaltyAmountAhead;
        }

        public void setPenaltyAmountAhead(String penaltyAmountAhead) {
            this.penaltyAmountAhead = penaltyAmountAhead;
        }

        public String getCutpayExceptionFlag() {
            return cutpayExceptionFlag;
        }

        public void setCutpayExceptionFlag(String cutpayExceptionFlag) {
            this.cutpayExceptionFlag = cutpayExceptionFlag;
        }

        public String getRecordNo() {
            return recordNo;
        }

        public void setRecordNo(String recordNo) {
            this.recordNo = recordNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPlatOrderId() {
            return platOrderId;
        }

        public void setPlatOrderId(String platOrderId) {
            this.platOrderId = platOrderId;
        }

        /**
         * Returns the success time text together with its description, shown as is; it may be
         * empty, as in the sample.
         */
        public String getIsPayedDateStr() {
            return isPayedDateStr;
        }

        public void setIsPayedDateStr(String isPayedDateStr) {
            this.isPayedDateStr = isPayedDateStr;
        }

        public String getInstallmentUserId() {
            return installmentUserId;
        }

        public void setInstallmentUserId(String installmentUserId) {
            this.installmentUserId = installmentUserId;
        }

        public String getRepaymentDateY() {
            return repaymentDateY;
        }

        public void setRepaymentDateY(String repaymentDateY) {
            this.repaymentDateY = repaymentDateY;
        }

        public String getRepaymentDateM() {
            return repaymentDateM;
        }

        public void setRepaymentDateM(String repaymentDateM) {
            this.repaymentDateM = repaymentDateM;
        }

        /**
         * Returns 0 both when no days remain and when the value was never set.
         */
        public int getRestDays() {
            return restDays;
        }

        public void setRestDays(int restDays) {
            this.restDays = restDays;
        }

        public int getOverDueDays() {
            return overDueDays;
        }

        public void setOverDueDays(int overDueDays) {
            this.overDueDays = overDueDays;
        }

        public String getOverDueAmount() {
            return overDueAmount;
        }

        public void setOverDueAmount(String overDueAmount) {
            this.overDueAmount = overDueAmount;
        }

        /**
         * The doubled prefix again follows the bean rule for a boolean already named with has.
         */
        public boolean isHasOverdue() {
            return hasOverdue;
        }

        public void setHasOverdue(boolean hasOverdue) {
            this.hasOverdue = hasOverdue;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getConsumeFlag() {
            return consumeFlag;
        }

        public void setConsumeFlag(String consumeFlag) {
            this.consumeFlag = consumeFlag;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPlatUserId() {
            return platUserId;
        }

        public void setPlatUserId(String platUserId) {
            this.platUserId = platUserId;
        }

        public String getInstallmentUserName() {
            return installmentUserName;
        }

        public void setInstallmentUserName(String installmentUserName) {
            this.installmentUserName = installmentUserName;
        }

        /**
         * Returns false when never set, independent of the freeBag string.
         */
        public boolean isFreeBagFlag() {
            return freeBagFlag;
        }

        public void setFreeBagFlag(boolean freeBagFlag) {
            this.freeBagFlag = freeBagFlag;
        }

        public String getFreeBagDes() {
            return freeBagDes;
        }

        public void setFreeBagDes(String freeBagDes) {
            this.freeBagDes = freeBagDes;
        }

        public String getFreeBagFlagDes() {
            return freeBagFlagDes;
        }

        /**
         * Like the other description texts, it is stored as given and may be null.
         */
        public void setFreeBagFlagDes(String freeBagFlagDes) {
            this.freeBagFlagDes = freeBagFlagDes;
        }
    }
}
