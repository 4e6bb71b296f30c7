package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in endpoints of the finance part (instalment credit). Seed: seed/finance.json.
 * <ul>
 * <li>creditClock: {today, nextAssessDate}: the date bills are counted from ("yyyy-MM-dd");</li>
 * <li>baitiaoAccounts (the payment part's): {userId, limit, used, allinChecked, ...};
 * the usable credit is the limit less "used" and the principal still owed on installmentOrders;</li>
 * <li>creditUsers: {userId, name, idCard, phone, email, ownPaymentPer, area, address, cityId: {pid, nid,
 * sid}, avatarUrl, cardPhoto, contactName, contactPhone, phoneVerified, identityVerified, zhima, chsi,
 * gjjCity};</li>
 * <li>installmentOrders: {id, userId, platOrderId, platOrderNo, platGoodsName, createTime, principal,
 * service, periods, status (1 not yet in force, 2 being repaid, 3 repaid)};
 * installmentPayments: {id, orderId, period, principal, service, repaymentDate, payedDate?, payWay?};</li>
 * <li>bankCards: {id, userId, bankName, bankNo, phone, paymentFlag (1: the repayment card)}; creditBanks:
 * the banks a card can be of, {id, text, bin, icon, bg};</li>
 * <li>capitalAuthorizations: {id, userId, time, remark, amount, opt, apiType, platOrderId, authorizeId,
 * associate: [id]}; creditPrivileges: {icon, title, desc};</li>
 * <li>the pay password is the user record's "payPwd" (as the cart and payment parts read it); text-message codes go to table "smsCodes" ({mobile,
 * code}) as the user part keeps them, and are printed as "[server] SMS to ...".</li>
 * </ul>
 * The member is the signed-in user (Authorization) or the one named by ch999MemberID with its
 * signTicket; a guest is answered with code 1000, which sends the app to the login page.
 */
public final class FinanceApi {

    private FinanceApi() {
    }

    public static void register() {
        // ------------------------------------------------ credit home and bills

        // PririlixStageEntity
        on("/api/installment/installmentOrder/getIndexData", (req, u) -> {
            JSONObject a = account(u);
            JSONObject c = creditUser(u);
            String today = today();
            JSONObject d = new JSONObject(true);
            d.put("id", "cu-" + u.getString("userId"));
            d.put("name", c.getString("name"));
            d.put("phone", c.getString("phone"));
            d.put("idCard", c.getString("idCard"));
            d.put("typeCode", 1);
            d.put("ownPaymentPer", c.getString("ownPaymentPer"));
            d.put("creditAmount", money(a.getDoubleValue("limit")));
            d.put("usableAmount", money(usable(u)));
            d.put("latelyMonth", String.valueOf(Integer.parseInt(today.substring(5, 7))));
            d.put("latelyMonthWaitPay", money(sum(monthPayments(u, 0), false)));
            d.put("latelyNextMonth", String.valueOf(Integer.parseInt(monthOf(today, 1).substring(5, 7))));
            d.put("latelyNextMonthWaitPay", money(sum(monthPayments(u, 1), false)));
            d.put("allWaitPay", money(sum(unpaid(u), false)));
            boolean bound = a.getBooleanValue("allinChecked");
            d.put("allinBindFlag", bound);
            d.put("allinButtonFlag", true);
            d.put("allinButtonName", "银行卡快捷还款");
            d.put("allinBindDesc", bound ? "已开通，还款时直接从银行卡扣款" : "绑定新银行卡");
            d.put("activate", true);
            d.put("active", true);
            return ShopServer.ok(d);
        });
        // CurrentBillEntity: this month's (isNowMonth 1) or next month's bill
        on("/api/installment/installmentOrder/getMonthWatiPay", (req, u) -> {
            int ahead = req.intParam("isNowMonth", 1) == 1 ? 0 : 1;
            List<JSONObject> due = monthPayments(u, ahead);
            String month = monthOf(today(), ahead);
            JSONArray payments = new JSONArray();
            for (JSONObject p : due) {
                JSONObject o = order(p.getString("orderId"));
                JSONObject b = new JSONObject(true);
                b.put("id", p.getString("id"));
                b.put("installmentOrderId", o.getString("id"));
                b.put("period", p.getIntValue("period"));
                b.put("amount", money(amount(p)));
                b.put("principalAmount", money(p.getDoubleValue("principal")));
                b.put("serviceAmount", money(p.getDoubleValue("service")));
                b.put("repaymentDate", p.getString("repaymentDate"));
                b.put("goodsName", o.getString("platGoodsName"));
                b.put("platOrderId", o.getString("platOrderId"));
                long days = days(today(), p.getString("repaymentDate"));
                b.put("restDays", (int) Math.max(days, 0));
                b.put("overDueDays", (int) Math.max(-days, 0));
                b.put("hasOverdue", days < 0);
                b.put("payed", false);
                payments.add(b);
            }
            JSONObject d = new JSONObject(true);
            double total = sum(due, false);
            // zero as the app checks it ("0.0"), other amounts with two decimals
            d.put("latelyMonthWaitPay", total == 0 ? "0.0" : money(total));
            d.put("title", Integer.parseInt(month.substring(5, 7)) + "月账单（" + month.substring(0, 4) + "年）");
            d.put("tips", due.isEmpty() ? "本月没有待还款" : "请在每期还款日前还款");
            d.put("tips2", due.isEmpty() ? "" : "到期未还将从默认银行卡扣款");
            d.put("isNowMonth", ahead == 0);
            d.put("payments", payments);
            return ShopServer.ok(d);
        });
        // [AllBillEntity]: the orders still being repaid
        on("/api/installment/installmentOrder/getAllWaitPay", (req, u) -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : orders(u)) {
                if (o.getIntValue("status") == 2) {
                    JSONObject b = new JSONObject(true);
                    b.put("id", o.getString("id"));
                    b.put("platOrderNo", o.getString("platOrderNo"));
                    b.put("platGoodsName", o.getString("platGoodsName"));
                    b.put("unpayAmount", money(sum(payments(o, false), false)));
                    b.put("statusCode", 2);
                    b.put("statusCodeDes", "还款中");
                    b.put("payedPeriods", String.valueOf(payments(o, true).size()));
                    b.put("surplusPeriods", String.valueOf(payments(o, false).size()));
                    list.add(b);
                }
            }
            return ShopServer.ok(list);
        });
        // [WhiteBillEntity]: every order of the member
        on("/api/installment/installmentOrder/list", (req, u) -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : orders(u)) {
                JSONObject b = new JSONObject(true);
                b.put("id", o.getString("id"));
                b.put("platGoodsName", o.getString("platGoodsName"));
                b.put("statusCode", o.getIntValue("status"));
                b.put("principalAmount", money(o.getDoubleValue("principal")));
                b.put("amount", money(o.getDoubleValue("principal") + o.getDoubleValue("service")));
                b.put("createTime", o.getString("createTime"));
                b.put("hasOverdue", overdue(o));
                b.put("statusProcessStr", process(o));
                list.add(b);
            }
            return ShopServer.ok(list);
        });
        // PaymentDetailEntity of one order
        on("/api/installment/installmentOrder/detail", (req, u) -> {
            JSONObject o = ownOrder(u, req.param("id"));
            if (o == null) {
                return ShopServer.fail("账单不存在");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject p : payments(o, null)) {
                boolean paid = p.getString("payedDate") != null;
                JSONObject r = new JSONObject(true);
                r.put("period", String.valueOf(p.getIntValue("period")));
                r.put("amount", money(amount(p)));
                r.put("isPayedDateStr", paid ? "已还 " + p.getString("payedDate") : p.getString("repaymentDate") + " 到期");
                r.put("payed", paid);
                rows.add(r);
            }
            JSONObject d = new JSONObject(true);
            d.put("id", o.getString("id"));
            d.put("platOrderId", o.getString("platOrderId"));
            d.put("platOrderNo", o.getString("platOrderNo"));
            d.put("platGoodsName", o.getString("platGoodsName"));
            d.put("createTime", o.getString("createTime"));
            d.put("principalAmount", money(o.getDoubleValue("principal")));
            d.put("accrualAmount", "0.00");
            d.put("serviceAmount", money(o.getDoubleValue("service")));
            d.put("total", money(o.getDoubleValue("principal") + o.getDoubleValue("service")));
            d.put("payAmount", money(sum(payments(o, true), true)));
            d.put("unpayAmount", money(sum(payments(o, false), false)));
            d.put("aheadSettlementFlag", o.getIntValue("status") == 2);
            d.put("freebagFlagDes", "提前结清免收剩余各期服务费");
            d.put("installmentPayments", rows);
            return ShopServer.ok(d);
        });

        // ------------------------------------------------ repaying

        // what the chosen payments come to, and the ways to pay them: {amount, amountDes, payWays}
        on("/api/installment/installmentOrder/payPaymentInfo", (req, u) -> {
            List<JSONObject> chosen = chosenPayments(u, req.param("ids", ""));
            if (chosen == null) {
                return ShopServer.fail("请选择要还款的账单");
            }
            double principal = 0;
            for (JSONObject p : chosen) {
                principal += p.getDoubleValue("principal");
            }
            JSONObject d = new JSONObject(true);
            d.put("amount", money(sum(chosen, false)));
            d.put("amountDes", "共" + chosen.size() + "笔，含本金" + money(principal) + "元，服务费" + money(sum(chosen, false) - principal) + "元");
            d.put("payWays", payWays(u));
            return ShopServer.ok(d);
        });
        // pays the chosen payments from the repayment card: RefundresultEntity
        on("/api/installment/installmentOrder/payPayment", (req, u) -> {
            List<JSONObject> chosen = chosenPayments(u, req.param("ids", ""));
            if (chosen == null) {
                return ShopServer.fail("请选择要还款的账单");
            }
            JSONObject card = repaymentCard(u);
            if (card == null) {
                return ShopServer.fail("请先绑定还款银行卡");
            }
            for (JSONObject p : chosen) {
                pay(p, amount(p), card);
            }
            return okMsg(result(), "还款成功");
        });
        // AheadSettlementInfo: the principal still owed on one order (the rest of the service fee is waived)
        on("/api/installment/installmentOrder/getAheadSettlementInfo", (req, u) -> {
            JSONObject o = ownOrder(u, req.param("orderId"));
            if (o == null || o.getIntValue("status") != 2) {
                return ShopServer.fail("该账单不能提前结清");
            }
            double principal = principal(payments(o, false));
            JSONObject d = new JSONObject(true);
            d.put("des", "剩余" + payments(o, false).size() + "期本金" + money(principal) + "元，免收剩余服务费");
            d.put("total", money(principal));
            d.put("payWays", payWays(u));
            return ShopServer.ok(d);
        });
        on("/api/installment/installmentOrder/aheadSettlement", (req, u) -> {
            JSONObject o = ownOrder(u, req.param("orderId"));
            if (o == null || o.getIntValue("status") != 2) {
                return ShopServer.fail("该账单不能提前结清");
            }
            JSONObject card = repaymentCard(u);
            if (card == null) {
                return ShopServer.fail("请先绑定还款银行卡");
            }
            for (JSONObject p : payments(o, false)) {
                pay(p, p.getDoubleValue("principal"), card);
            }
            return okMsg(result(), "结清成功");
        });
        // a pay order for paying some other way: {type, payId}
        on("/api/cutpay/payInfo/addActivePayInfo", (req, u) -> {
            List<JSONObject> chosen = chosenPayments(u, req.param("ids", ""));
            return chosen == null ? ShopServer.fail("请选择要还款的账单") : payInfo(u, sum(chosen, false));
        });
        on("/api/cutpay/payInfo/addAheadPayInfo", (req, u) -> {
            JSONObject o = ownOrder(u, req.param("orderId"));
            return o == null || o.getIntValue("status") != 2 ? ShopServer.fail("该账单不能提前结清")
                    : payInfo(u, principal(payments(o, false)));
        });
        on("/api/installment/installmentOrder/sendAllinCode", (req, u) -> sms(creditUser(u).getString("phone")));
        on("/api/installment/installmentOrder/checkAllinCode", (req, u) -> {
            if (!codeFits(creditUser(u).getString("phone"), req.param("code", ""))) {
                return ShopServer.fail("验证码错误");
            }
            account(u).put("allinChecked", true);
            return okMsg(null, "验证成功，已开通快捷还款");
        });

        // ------------------------------------------------ records

        // [PaymentRecordEntity]: the repaid amount of each month, by year
        on("/api/installment/installmentOrder/paymentRecords", (req, u) -> {
            Map<String, List<JSONObject>> byMonth = group(paidPayments(u), "payedDate");
            return ShopServer.ok(years(byMonth, (month, list) -> {
                JSONObject m = new JSONObject(true);
                m.put("total", money(sum(list, true)));
                m.put("status", "1");
                m.put("statusStr", "已还款");
                return m;
            }));
        });
        // RepaymentDetailEntity of one month
        on("/api/installment/installmentOrder/paymentRecords/detail", (req, u) -> {
            List<JSONObject> list = group(paidPayments(u), "payedDate").get(yearMonth(req));
            if (list == null) {
                return ShopServer.fail("该月没有还款记录");
            }
            double principal = principal(list);
            JSONObject d = new JSONObject(true);
            d.put("amount", money(sum(list, true)));
            d.put("amountDes", "本金" + money(principal) + "元，服务费" + money(sum(list, true) - principal) + "元");
            d.put("payStatus", 1);
            d.put("payStatusDes", "还款成功");
            d.put("orderNum", orderIds(list).size());
            d.put("payBankNoNameStr", list.get(list.size() - 1).getString("payWay"));
            d.put("payDate", list.get(list.size() - 1).getString("payedDate"));
            return ShopServer.ok(d);
        });
        // [RepaymentSubsidiaryEntity]: the orders repaid in one month
        on("/api/installment/installmentOrder/paymentRecords/detail/item", (req, u) -> {
            List<JSONObject> list = group(paidPayments(u), "payedDate").get(yearMonth(req));
            JSONArray out = new JSONArray();
            for (String id : orderIds(list == null ? new ArrayList<>() : list)) {
                JSONObject o = order(id);
                double month = 0;
                for (JSONObject p : list) {
                    month += id.equals(p.getString("orderId")) ? paidAmount(p) : 0;
                }
                JSONObject b = new JSONObject(true);
                b.put("id", id);
                b.put("platOrderNo", o.getString("platOrderNo"));
                b.put("platGoodsName", o.getString("platGoodsName"));
                b.put("amount", money(month));
                b.put("statusCode", o.getIntValue("status"));
                b.put("statusProcessStr", process(o));
                b.put("totalPayed", money(sum(payments(o, true), true)));
                b.put("totalPayedDes", "该订单已还总额");
                out.add(b);
            }
            return ShopServer.ok(out);
        });
        // [ConsumeRecordEntity]: the orders of each month, by year
        on("/api/installment/installmentOrder/consumeRecords", (req, u) ->
                ShopServer.ok(years(group(orders(u), "createTime"), (month, list) -> {
                    double total = 0;
                    boolean owing = false;
                    for (JSONObject o : list) {
                        total += o.getDoubleValue("principal");
                        owing |= o.getIntValue("status") != 3;
                    }
                    JSONObject m = new JSONObject(true);
                    m.put("totalConsume", money(total));
                    m.put("consumeCount", String.valueOf(list.size()));
                    m.put("status", owing ? "2" : "1");
                    m.put("statusStr", owing ? "待还款" : "已还清");
                    return m;
                })));
        // ConsumePaymentEntity: the orders of one month
        on("/api/installment/installmentOrder/consumeRecords/detail", (req, u) -> {
            List<JSONObject> list = group(orders(u), "createTime").get(yearMonth(req));
            JSONArray out = new JSONArray();
            for (JSONObject o : list == null ? new ArrayList<JSONObject>() : list) {
                JSONObject b = new JSONObject(true);
                b.put("id", o.getString("id"));
                b.put("platOrderNo", o.getString("platOrderNo"));
                b.put("platGoodsName", o.getString("platGoodsName"));
                b.put("amount", money(o.getDoubleValue("principal")));
                b.put("statusCode", o.getIntValue("status"));
                b.put("statusCodeDes", o.getIntValue("status") == 1 ? "未生效" : "还款中");
                b.put("payedPeriods", String.valueOf(payments(o, true).size()));
                b.put("periodsCode", String.valueOf(o.getIntValue("periods")));
                out.add(b);
            }
            return ShopServer.ok(new JSONObject(true).fluentPut("orders", out));
        });

        // ------------------------------------------------ verification steps and credit

        // a code to the phone (type 1: phone check, 2: card binding; none: new phone number)
        on("/api/installment/installmentUser/sendValiCode", (req, u) -> {
            String phone = req.param("telephone", "");
            return isMobile(phone) ? sms(phone) : ShopServer.fail("手机号码格式不正确");
        });
        // the whole answer is read: data true when the code is the last one sent to the phone
        on("/api/installment/installmentUser/checkValiCode", (req, u) -> {
            String phone = req.param("telephone", "");
            if (!codeFits(phone, req.param("code", ""))) {
                return ShopServer.fail("验证码错误");
            }
            JSONObject c = creditUser(u);
            if (!phone.equals(c.getString("phone")) && !c.getBooleanValue("phoneVerified")) {
                c.put("phone", phone);
            }
            c.put("phoneVerified", true);
            return okMsg(true, "手机号验证成功");
        });
        on("/api/installment/installmentUser/updatePhone", (req, u) -> {
            String phone = req.param("telephone", "");
            if (!codeFits(phone, req.param("code", ""))) {
                return ShopServer.fail("验证码错误");
            }
            creditUser(u).put("phone", phone);
            return okMsg(null, "手机号码已更换");
        });
        // identity: the result page of the step {flag, title, tips, tipsHint}
        on("/api/installment/installmentUser/checkIdentity/v2", (req, u) -> {
            String name = req.param("realName", "").trim();
            String idCard = req.param("idCard", "").trim().toUpperCase(Locale.ROOT);
            String contactPhone = req.param("contactPhone", "");
            if (name.length() < 2) {
                return ShopServer.fail("请填写真实姓名");
            }
            if (!idCard.matches("\\d{17}[\\dX]")) {
                return ShopServer.fail("身份证号码格式不正确");
            }
            if (!isMobile(contactPhone) || contactPhone.equals(req.param("telephone"))) {
                return ShopServer.fail("请填写本人以外的紧急联系人手机号码");
            }
            JSONObject c = creditUser(u);
            c.put("name", name);
            c.put("idCard", idCard);
            c.put("email", req.param("email", ""));
            c.put("contactName", req.param("contactName", ""));
            c.put("contactPhone", contactPhone);
            c.put("identityVerified", true);
            JSONObject d = new JSONObject(true);
            d.put("flag", 1);
            d.put("title", "身份信息已提交");
            d.put("tips", name + "，请绑定本人的银行卡以完成开通");
            d.put("tipsHint", "绑定后即可使用白条分期购物");
            return okMsg(d, "身份验证成功");
        });
        // UserCreditInfoEntity
        on("/api/installment/user/v2/userCreditInfo", (req, u) -> ShopServer.ok(creditInfo(u)));
        on("/api/installment/user/v2/saveCreditInfo", (req, u) -> {
            String area = req.param("area", "").trim();
            String address = req.param("address", "").trim();
            if (area.isEmpty() || address.isEmpty()) {
                return ShopServer.fail("请填写所在地区和详细地址");
            }
            JSONObject c = creditUser(u);
            c.put("area", area);
            c.put("address", address);
            c.put("cityId", new JSONObject(true).fluentPut("pid", req.param("areaProvenceCode"))
                    .fluentPut("nid", req.param("areaCityCode")).fluentPut("sid", req.param("areaCountyCode")));
            return okMsg(null, "保存成功");
        });
        // RepaymentsEntity: how the member repaid, by month
        on("/api/installment/user/v2/repayments", (req, u) -> {
            List<JSONObject> paid = paidPayments(u);
            int onTime = 0;
            for (JSONObject p : paid) {
                onTime += p.getString("payedDate").compareTo(p.getString("repaymentDate")) <= 0 ? 1 : 0;
            }
            JSONArray months = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> e : group(paid, "payedDate").entrySet()) {
                JSONArray items = new JSONArray();
                for (JSONObject p : e.getValue()) {
                    JSONObject i = new JSONObject(true);
                    i.put("payType", p.getString("payedDate").compareTo(p.getString("repaymentDate")) <= 0 ? "按时还款" : "逾期还款");
                    i.put("amount", money(paidAmount(p)));
                    i.put("time", p.getString("payedDate"));
                    i.put("payWay", p.getString("payWay"));
                    items.add(i);
                }
                months.add(0, new JSONObject(true).fluentPut("time", e.getKey().replace("-", "年") + "月").fluentPut("item", items));
            }
            JSONObject d = new JSONObject(true);
            d.put("rate", paid.isEmpty() ? "100%" : Math.round(onTime * 100.0 / paid.size()) + "%");
            d.put("rateDesc", "按时还款率");
            d.put("repaymentsDesc", "共还款" + paid.size() + "期，按时还款" + onTime + "期");
            d.put("repayments", months);
            return ShopServer.ok(d);
        });
        // CreditData: the credit and the state of each certification (taskId: a certification just done)
        on("/api/installment/user/v2/certification", (req, u) -> {
            JSONObject c = creditUser(u);
            if ("gjj".equals(req.param("taskId")) && c.getString("gjjCity").isEmpty()) {
                c.put("gjjCity", c.getString("area"));
            }
            JSONObject person = new JSONObject(true).fluentPut("userName", c.getString("name"))
                    .fluentPut("idCard", c.getString("idCard")).fluentPut("userPhone", c.getString("phone"));
            JSONArray items = new JSONArray();
            items.add(item("身份信息", c.getBooleanValue("identityVerified") ? "已完成" : "未完成",
                    "https://baitiao.shop.example/m/verify", creditInfo(u).toJSONString(), false));
            items.add(item("芝麻信用", c.getString("zhima"), "", "", true));
            items.add(item("履约记录", "查看还款记录", "", "", false));
            items.add(item("信用特权", "查看特权", "", "", true));
            items.add(item("学历认证", c.getString("chsi").isEmpty() ? "未完成" : "已完成", "https://credit.shop.example/m/chsi",
                    person.clone().fluentPut("text", c.getString("chsi")).toJSONString(), false));
            items.add(item("公积金认证", c.getString("gjjCity").isEmpty() ? "未完成" : "已完成", "https://credit.shop.example/m/gjj",
                    person.clone().fluentPut("text", c.getString("gjjCity")).toJSONString(), false));
            JSONObject d = new JSONObject(true);
            d.put("totalQuota", money(account(u).getDoubleValue("limit")));
            d.put("nextDate", ShopServer.record("creditClock").getString("nextAssessDate"));
            d.put("certificationItems", items);
            return ShopServer.ok(d);
        });
        on("/api/installment/user/v2/creditPrivilege", (req, u) -> ShopServer.ok(ShopServer.table("creditPrivileges")));
        // [CapitalData]: the member's fund authorisations, by year (newest first)
        on("/api/app/quota/authorize/order/list", (req, u) -> {
            Map<String, JSONArray> years = new TreeMap<>((x, y) -> y.compareTo(x));
            for (Object x : ShopServer.table("capitalAuthorizations")) {
                JSONObject ca = (JSONObject) x;
                if (ca.getIntValue("userId") == u.getIntValue("userId")) {
                    JSONObject i = new JSONObject(true);
                    for (String k : new String[]{"id", "remark", "time", "amount", "opt"}) {
                        i.put(k, ca.get(k));
                    }
                    years.computeIfAbsent(ca.getString("time").substring(0, 4) + "年", k -> new JSONArray()).add(i);
                }
            }
            JSONArray out = new JSONArray();
            years.forEach((year, items) -> out.add(new JSONObject(true).fluentPut("year", year).fluentPut("items", items)));
            return ShopServer.ok(out);
        });
        // CapitalDetailData
        on("/api/app/quota/authorize/order/list/detail", (req, u) -> {
            JSONObject ca = ShopServer.find("capitalAuthorizations", "id", req.param("id"));
            if (ca == null || ca.getIntValue("userId") != u.getIntValue("userId")) {
                return ShopServer.fail("授权记录不存在");
            }
            JSONObject d = ca.clone();
            JSONArray associate = new JSONArray();
            for (Object id : ca.getJSONArray("associate")) {
                JSONObject other = ShopServer.find("capitalAuthorizations", "id", id);
                associate.add(new JSONObject(true).fluentPut("id", id).fluentPut("remark", other.get("remark"))
                        .fluentPut("amount", other.get("amount")));
            }
            d.put("associate", associate);
            return ShopServer.ok(d);
        });

        // ------------------------------------------------ bank cards

        // UserBankData: who binds and the banks a card can be of
        on("/api/bank/getBankInfo", (req, u) -> {
            JSONObject c = creditUser(u);
            JSONArray banks = new JSONArray();
            for (Object b : ShopServer.table("creditBanks")) {
                banks.add(new JSONObject(true).fluentPut("id", ((JSONObject) b).get("id")).fluentPut("text", ((JSONObject) b).get("text")));
            }
            JSONObject d = new JSONObject(true);
            d.put("name", c.getString("name"));
            d.put("idCard", c.getString("idCard"));
            d.put("bankId", "ub-" + u.getString("userId"));
            d.put("banks", banks);
            return ShopServer.ok(d);
        });
        // checks the card and sends a code to the card's phone
        on("/api/bank/validateBankInfo", (req, u) -> {
            String refused = refuseCard(u, req);
            return refused != null ? ShopServer.fail(refused) : sms(req.param("phone"));
        });
        on("/api/bank/bind", (req, u) -> {
            String refused = refuseCard(u, req);
            if (refused != null) {
                return ShopServer.fail(refused);
            }
            if (!codeFits(req.param("phone"), req.param("code", ""))) {
                return ShopServer.fail("验证码错误");
            }
            JSONObject card = new JSONObject(true);
            card.put("id", ShopServer.nextId("bankCards", "id"));
            card.put("userId", u.getIntValue("userId"));
            card.put("bankName", req.param("bankName"));
            card.put("bankNo", req.param("bankNo"));
            card.put("phone", req.param("phone"));
            card.put("paymentFlag", repaymentCard(u) == null ? 1 : 0);
            ShopServer.table("bankCards").add(card);
            return okMsg(null, "绑定成功").fluentPut("msg", "绑定成功");
        });
        // [BankCardEntity]
        on("/api/installmentUserBank/userBank/list", (req, u) -> {
            JSONArray out = new JSONArray();
            for (JSONObject card : cards(u)) {
                JSONObject bank = bank(card.getString("bankName"));
                JSONObject b = new JSONObject(true);
                b.put("id", card.getString("id"));
                b.put("bankName", card.getString("bankName"));
                b.put("bankNo", "**** **** **** " + tail(card));
                b.put("paymentFlag", card.getIntValue("paymentFlag"));
                b.put("bg", bank == null ? "" : bank.getString("bg"));
                b.put("icon", bank == null ? "" : bank.getString("icon"));
                out.add(b);
            }
            return ShopServer.ok(out);
        });
        // makes the card the repayment card: data true
        on("/api/bank/setDefault", (req, u) -> {
            JSONObject card = ownCard(u, req.param("bankId"));
            if (card == null) {
                return ShopServer.fail("银行卡不存在");
            }
            for (JSONObject c : cards(u)) {
                c.put("paymentFlag", c == card ? 1 : 0);
            }
            return okMsg(true, "已设为还款银行卡");
        });
        on("/api/bank/unbind", (req, u) -> {
            JSONObject card = ownCard(u, req.param("bankId"));
            if (card == null) {
                return ShopServer.fail("银行卡不存在");
            }
            if (card.getIntValue("paymentFlag") == 1) {
                return ShopServer.fail("还款银行卡不能解除绑定");
            }
            ShopServer.table("bankCards").remove(card);
            return okMsg(null, "已解除绑定");
        });

        // ------------------------------------------------ pay password ({status, msg}; the payment part checks it: ValidtPayPwd)

        ShopServer.on("/app/3_0/UserHandler.ashx?act=SendPayPwdCode", req -> {
            JSONObject u = ShopServer.user(req);
            if (u == null) {
                return status(false, "请先登录");
            }
            if (!req.param("phone", "").equals(u.getString("mobile"))) {
                return status(false, "请使用注册手机号接收验证码");
            }
            sms(u.getString("mobile"));
            return status(true, "验证码已发送");
        });
        ShopServer.on("/app/3_0/UserHandler.ashx?act=ValidtPayPwdCode", req -> {
            JSONObject u = ShopServer.user(req);
            boolean ok = u != null && codeFits(u.getString("mobile"), req.param("code", ""));
            return status(ok, ok ? "验证成功" : "验证码错误");
        });
        // set (no old one given) or change (the old one given) the pay password, with the code sent to the phone
        ShopServer.on("/app/3_0/UserHandler.ashx?act=UpdatePayPwd", req -> {
            JSONObject u = ShopServer.user(req);
            String refused = refusePwd(u, req);
            String old = req.param("oldPayPwd", "");
            if (refused == null && !old.isEmpty() && !old.equals(payPwd(u))) {
                refused = "原支付密码错误";
            }
            if (refused != null) {
                return status(false, refused);
            }
            boolean changed = !old.isEmpty();
            u.put("payPwd", req.param("payPwd"));
            return status(true, changed ? "支付密码修改成功" : "支付密码设置成功");
        });
        ShopServer.on("/app/3_0/UserHandler.ashx?act=ResetPayPwd", req -> {
            JSONObject u = ShopServer.user(req);
            String refused = refusePwd(u, req);
            if (refused != null) {
                return status(false, refused);
            }
            u.put("payPwd", req.param("payPwd"));
            return status(true, "支付密码已重置，请牢记新密码");
        });
    }

    // ---------------------------------------------------------------- members

    private interface MemberHandler {
        Object handle(ShopServer.Req req, JSONObject member) throws Exception;
    }

    /** An endpoint for members only: a guest (or a wrong ticket) is answered with code 1000. */
    private static void on(String route, MemberHandler h) {
        ShopServer.on(route, req -> {
            JSONObject u = member(req);
            if (u == null) {
                JSONObject o = ShopServer.fail("请先登录");
                o.put("code", 1000);
                return o;
            }
            return h.handle(req, u);
        });
    }

    static JSONObject member(ShopServer.Req req) {
        JSONObject u = ShopServer.user(req);
        if (u == null) {
            JSONObject m = ShopServer.find("users", "userId", req.param("ch999MemberID", "-"));
            if (m != null && ("st-" + m.getString("token")).equals(req.param("signTicket"))) {
                u = m;
            }
        }
        return u;
    }

    static JSONObject account(JSONObject u) {
        JSONObject a = ShopServer.find("baitiaoAccounts", "userId", u.get("userId"));
        if (a == null) {
            a = new JSONObject(true).fluentPut("userId", u.getIntValue("userId")).fluentPut("limit", 0).fluentPut("used", 0);
            ShopServer.table("baitiaoAccounts").add(a);
        }
        return a;
    }

    static JSONObject creditUser(JSONObject u) {
        JSONObject c = ShopServer.find("creditUsers", "userId", u.get("userId"));
        if (c == null) {
            c = new JSONObject(true);
            c.put("userId", u.getIntValue("userId"));
            for (String k : new String[]{"name", "idCard", "email", "area", "address", "cardPhoto", "contactName", "contactPhone", "zhima", "chsi", "gjjCity"}) {
                c.put(k, "");
            }
            c.put("phone", u.getString("mobile"));
            c.put("ownPaymentPer", 20);
            c.put("avatarUrl", u.getString("avatar"));
            c.put("cityId", new JSONObject(true).fluentPut("pid", "").fluentPut("nid", "").fluentPut("sid", ""));
            ShopServer.table("creditUsers").add(c);
        }
        return c;
    }

    private static JSONObject creditInfo(JSONObject u) {
        JSONObject c = creditUser(u);
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"name", "phone", "idCard", "cardPhoto", "avatarUrl", "area", "address", "cityId"}) {
            d.put(k, c.get(k));
        }
        return d;
    }

    private static JSONObject item(String name, String text, String url, String date, boolean space) {
        JSONObject i = new JSONObject(true);
        i.put("icon", "https://img.shop.example/pic/credit/" + Math.abs(name.hashCode()) + ".png");
        i.put("name", name);
        i.put("text", text);
        i.put("url", "未完成".equals(text) ? url : "");
        i.put("date", date);
        i.put("spaceFlag", space);
        return i;
    }

    // ---------------------------------------------------------------- orders and payments

    static List<JSONObject> orders(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("installmentOrders")) {
            if (((JSONObject) o).getIntValue("userId") == u.getIntValue("userId")) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject order(String id) {
        return ShopServer.find("installmentOrders", "id", id);
    }

    private static JSONObject ownOrder(JSONObject u, String id) {
        JSONObject o = order(id);
        return o != null && o.getIntValue("userId") == u.getIntValue("userId") ? o : null;
    }

    /** The payments of the order: all (paid null), the repaid ones or those still owed. */
    private static List<JSONObject> payments(JSONObject order, Boolean paid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : ShopServer.table("installmentPayments")) {
            JSONObject p = (JSONObject) x;
            if (order.getString("id").equals(p.getString("orderId"))
                    && (paid == null || paid == (p.getString("payedDate") != null))) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<JSONObject> unpaid(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders(u)) {
            if (o.getIntValue("status") == 2) {
                out.addAll(payments(o, false));
            }
        }
        return out;
    }

    private static List<JSONObject> paidPayments(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders(u)) {
            out.addAll(payments(o, true));
        }
        out.sort((x, y) -> x.getString("payedDate").compareTo(y.getString("payedDate")));
        return out;
    }

    /** The payments owed that fall due in this month (ahead 0), or next month (1), overdue ones with this month's. */
    private static List<JSONObject> monthPayments(JSONObject u, int ahead) {
        String month = monthOf(today(), ahead);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : unpaid(u)) {
            String due = p.getString("repaymentDate").substring(0, 7);
            if (due.equals(month) || ahead == 0 && due.compareTo(month) < 0) {
                out.add(p);
            }
        }
        return out;
    }

    /** The payments named (comma-separated ids), all owed by the member; null when any is not. */
    private static List<JSONObject> chosenPayments(JSONObject u, String ids) {
        List<JSONObject> owed = unpaid(u);
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject p = ShopServer.find("installmentPayments", "id", id.trim());
            if (p == null || !owed.contains(p)) {
                return null;
            }
            out.add(p);
        }
        return out;
    }

    private static void pay(JSONObject p, double amount, JSONObject card) {
        p.put("payedDate", today());
        p.put("payedAmount", amount);
        p.put("payWay", card.getString("bankName") + "(尾号" + tail(card) + ")");
        JSONObject o = order(p.getString("orderId"));
        if (payments(o, false).isEmpty()) {
            o.put("status", 3);
        }
    }

    private static JSONObject result() {
        String now = today() + " " + java.time.LocalTime.now().withNano(0);
        return new JSONObject(true).fluentPut("code", 1).fluentPut("submitTime", now).fluentPut("bankTime", now);
    }

    private static JSONObject payInfo(JSONObject u, double amount) {
        JSONObject info = new JSONObject(true);
        info.put("payId", "PI" + (ShopServer.table("creditPayInfos").size() + 1001));
        info.put("userId", u.getIntValue("userId"));
        info.put("amount", money(amount));
        info.put("paid", false);
        ShopServer.table("creditPayInfos").add(info);
        return ShopServer.ok(new JSONObject(true).fluentPut("type", 6).fluentPut("payId", info.get("payId")));
    }

    private static JSONArray payWays(JSONObject u) {
        JSONObject card = repaymentCard(u);
        JSONArray ways = new JSONArray();
        ways.add(new JSONObject(true).fluentPut("name", "bank").fluentPut("check", card != null)
                .fluentPut("title", card == null ? "银行卡（未绑定）" : card.getString("bankName") + "(尾号" + tail(card) + ")"));
        ways.add(new JSONObject(true).fluentPut("name", "other").fluentPut("check", card == null).fluentPut("title", "其他方式还款"));
        return ways;
    }

    private static double amount(JSONObject p) {
        return p.getDoubleValue("principal") + p.getDoubleValue("service");
    }

    /** What the payments come to: what was paid (paid true) or what they are due. */
    private static double sum(List<JSONObject> list, boolean paid) {
        double s = 0;
        for (JSONObject p : list) {
            s += paid ? paidAmount(p) : amount(p);
        }
        return s;
    }

    /** What was paid for the payment (the seed's repaid payments were paid in full). */
    private static double paidAmount(JSONObject p) {
        return p.containsKey("payedAmount") ? p.getDoubleValue("payedAmount") : amount(p);
    }

    private static double principal(List<JSONObject> list) {
        double s = 0;
        for (JSONObject p : list) {
            s += p.getDoubleValue("principal");
        }
        return s;
    }

    private static double usable(JSONObject u) {
        double owed = 0;
        for (JSONObject o : orders(u)) {
            owed += o.getIntValue("status") == 1 ? o.getDoubleValue("principal") : principal(payments(o, false));
        }
        JSONObject a = account(u);
        return Math.max(0, a.getDoubleValue("limit") - a.getDoubleValue("used") - owed);
    }

    private static boolean overdue(JSONObject o) {
        for (JSONObject p : payments(o, false)) {
            if (p.getString("repaymentDate").compareTo(today()) < 0) {
                return true;
            }
        }
        return false;
    }

    private static String process(JSONObject o) {
        int status = o.getIntValue("status");
        return status == 1 ? "未生效" : status == 3 ? "已还清" : "还款中" + payments(o, true).size() + "/" + o.getIntValue("periods") + "期";
    }

    private static List<String> orderIds(List<JSONObject> payments) {
        List<String> ids = new ArrayList<>();
        for (JSONObject p : payments) {
            if (!ids.contains(p.getString("orderId"))) {
                ids.add(p.getString("orderId"));
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- months

    private interface MonthRow {
        JSONObject row(String month, List<JSONObject> list);
    }

    /** The records by "yyyy-MM" of their date field, in date order. */
    private static Map<String, List<JSONObject>> group(List<JSONObject> records, String field) {
        Map<String, List<JSONObject>> out = new TreeMap<>();
        for (JSONObject r : records) {
            out.computeIfAbsent(r.getString(field).substring(0, 7), k -> new ArrayList<>()).add(r);
        }
        return out;
    }

    /** [{year, monthDatas: [{month, ...row}]}], newest first. */
    private static JSONArray years(Map<String, List<JSONObject>> byMonth, MonthRow rows) {
        Map<Integer, JSONArray> years = new LinkedHashMap<>();
        List<String> months = new ArrayList<>(byMonth.keySet());
        for (int i = months.size() - 1; i >= 0; i--) {
            String m = months.get(i);
            JSONObject row = rows.row(m, byMonth.get(m));
            row.put("month", String.valueOf(Integer.parseInt(m.substring(5))));
            years.computeIfAbsent(Integer.parseInt(m.substring(0, 4)), k -> new JSONArray()).add(row);
        }
        JSONArray out = new JSONArray();
        years.forEach((year, list) -> out.add(new JSONObject(true).fluentPut("year", year).fluentPut("monthDatas", list)));
        return out;
    }

    private static String yearMonth(ShopServer.Req req) {
        return String.format(Locale.ROOT, "%04d-%02d", req.intParam("repaymentDateY", 0), req.intParam("repaymentDateM", 0));
    }

    static String today() {
        return ShopServer.record("creditClock").getString("today");
    }

    private static String monthOf(String date, int ahead) {
        return java.time.LocalDate.parse(date).withDayOfMonth(1).plusMonths(ahead).toString().substring(0, 7);
    }

    private static long days(String from, String to) {
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from), java.time.LocalDate.parse(to));
    }

    // ---------------------------------------------------------------- cards

    private static List<JSONObject> cards(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object c : ShopServer.table("bankCards")) {
            if (((JSONObject) c).getIntValue("userId") == u.getIntValue("userId")) {
                out.add((JSONObject) c);
            }
        }
        return out;
    }

    private static JSONObject ownCard(JSONObject u, String id) {
        for (JSONObject c : cards(u)) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject repaymentCard(JSONObject u) {
        for (JSONObject c : cards(u)) {
            if (c.getIntValue("paymentFlag") == 1) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject bank(String name) {
        return ShopServer.find("creditBanks", "text", name);
    }

    private static String tail(JSONObject card) {
        String no = card.getString("bankNo");
        return no.substring(no.length() - 4);
    }

    /** Why the card asked for can not be bound (null: it can). */
    private static String refuseCard(JSONObject u, ShopServer.Req req) {
        String no = req.param("bankNo", "").replace(" ", "");
        JSONObject bank = bank(req.param("bankName"));
        if (!("ub-" + u.getString("userId")).equals(req.param("bankId"))) {
            return "请重新进入绑卡页面";
        }
        if (bank == null) {
            return "请选择发卡银行";
        }
        if (!luhn(no)) {
            return "银行卡号有误，请核对";
        }
        if (!no.startsWith(bank.getString("bin"))) {
            return "卡号与所选银行不符";
        }
        if (!isMobile(req.param("phone", ""))) {
            return "手机号码格式不正确";
        }
        for (JSONObject c : cards(u)) {
            if (c.getString("bankNo").equals(no)) {
                return "该银行卡已绑定";
            }
        }
        return null;
    }

    private static boolean luhn(String no) {
        if (!no.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, j = 0; i >= 0; i--, j++) {
            int d = no.charAt(i) - '0';
            if (j % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---------------------------------------------------------------- pay password and codes

    static String payPwd(JSONObject u) {
        return CartApi.payPwd(u);
    }

    /** Why the new pay password can not be taken (null: it can). */
    private static String refusePwd(JSONObject u, ShopServer.Req req) {
        if (u == null) {
            return "请先登录";
        }
        String pwd = req.param("payPwd", "");
        if (!pwd.matches("\\d{6}")) {
            return "请输入6位数字密码";
        }
        if (!pwd.equals(req.param("payPwdCheck"))) {
            return "两次密码输入不一致";
        }
        return codeFits(u.getString("mobile"), req.param("code", "")) ? null : "验证码错误";
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** "Sends" a new code to the phone (kept in smsCodes, as the user part keeps its codes). */
    private static JSONObject sms(String mobile) {
        int sent = 0;
        for (Object x : ShopServer.table("smsCodes")) {
            sent += mobile.equals(((JSONObject) x).getString("mobile")) ? 1 : 0;
        }
        String code = String.format("%06d", Math.floorMod((mobile + "#" + sent).hashCode() * 31 + 7, 1000000));
        ShopServer.table("smsCodes").add(new JSONObject(true).fluentPut("mobile", mobile).fluentPut("code", code));
        System.err.println("[server] SMS to " + mobile + ": code " + code);
        return okMsg(null, "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    /** The last code sent to the phone, or null. */
    public static String lastCode(String mobile) {
        String code = null;
        for (Object x : ShopServer.table("smsCodes")) {
            if (mobile != null && mobile.equals(((JSONObject) x).getString("mobile"))) {
                code = ((JSONObject) x).getString("code");
            }
        }
        return code;
    }

    private static boolean codeFits(String mobile, String code) {
        return !code.isEmpty() && code.equals(lastCode(mobile));
    }

    // ---------------------------------------------------------------- answers

    private static JSONObject okMsg(Object data, String msg) {
        JSONObject o = ShopServer.ok(data);
        o.put("userMsg", msg);
        return o;
    }

    private static JSONObject status(boolean ok, String msg) {
        return new JSONObject(true).fluentPut("status", ok ? 1 : 0).fluentPut("msg", msg);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
