package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in endpoints of the payment part: the cashier (amount and pay ways), the signed order
 * strings handed to the Alipay SDK, the pay-for-me link, the white bill (instalment plans, deal
 * info, pay password) whose payment answers unpaid. Nothing here sets an order paid: only a test
 * may, through {@link #markPaid}. Seed: seed/payment.json (payWays: {id, name, icon, orders / others
 * (offered for orders / for other payments, e.g. rewards), selected, minAmount}; installmentPlans: {period, months, rate};
 * baitiaoAccounts: {userId, limit, used, firstOrderDone, signed, allinChecked}). The pay password is
 * the user record's payPwd. Orders are the table "orders".
 */
public final class PaymentApi {

    private PaymentApi() {
    }

    /** For tests only (no endpoint reaches it): the order is paid in full. */
    public static void markPaid(int orderId) {
        JSONObject o = ShopServer.find("orders", "orderId", orderId);
        o.put("paid", true);
        o.put("paidTime", "2024-06-05 12:00:00");
    }

    public static void register() {
        // cashier: PaymentDetailData {totalPrice, payment: [{id, name, icon, support, selected, payUrl, option}]};
        // type 1 pays an order (its due amount), any other type (a staff reward...) the price asked
        ShopServer.on("/web/api/order/paymentMethod/v2", req -> {
            int type = req.intParam("type", 1);
            double amount = req.doubleParam("price", 0);
            if (type == 1) {
                JSONObject o = OrderApi.owned(ShopServer.user(req), req.param("id"));
                if (o == null) {
                    return ShopServer.fail("订单不存在");
                }
                if (o.getBooleanValue("cancelled")) {
                    return ShopServer.fail("订单已取消");
                }
                if (o.getBooleanValue("paid")) {
                    return ShopServer.fail("订单已支付");
                }
                amount = OrderApi.due(o);
            }
            if (amount <= 0) {
                return ShopServer.fail("支付金额不正确");
            }
            JSONArray ways = new JSONArray();
            for (Object w : ShopServer.table("payWays")) {
                JSONObject way = (JSONObject) w;
                JSONObject p = new JSONObject(true);
                p.put("id", way.getIntValue("id"));
                p.put("name", way.getString("name"));
                p.put("icon", way.getString("icon"));
                p.put("support", way.getBooleanValue(type == 1 ? "orders" : "others") && amount >= way.getDoubleValue("minAmount"));
                p.put("selected", way.getBooleanValue("selected"));
                p.put("payUrl", "");
                if (way.getIntValue("id") == 5) {
                    p.put("option", huabei(amount));
                }
                ways.add(p);
            }
            JSONObject data = new JSONObject(true);
            data.put("totalPrice", money(amount));
            data.put("payment", ways);
            return ShopServer.ok(data);
        });

        // the order string the Alipay SDK is started with: {stats, msg}
        ShopServer.Handler alipay = req -> {
            JSONObject o = ShopServer.find("orders", "orderId", req.param("sub_id"));
            if ("1".equals(req.param("payType")) && (o == null || o.getBooleanValue("paid") || o.getBooleanValue("cancelled"))) {
                return stats(0, o == null ? "订单不存在" : "订单无需支付");
            }
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + req.param("sub_id")
                    + "\"&subject=\"订单" + req.param("sub_id") + "\"&body=\"订单" + req.param("sub_id") + "\"&total_fee=\""
                    + money(req.doubleParam("price", 0)) + "\"" + ("1".equals(req.param("isFenQi")) ? "&hb_fq_num=\"" + req.param("fenQiNum") + "\"" : "")
                    + "&notify_url=\"https://m.shop.example/notifypay/alipay.aspx\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                    + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign_type=\"RSA\"";
            return stats(1, info);
        };
        ShopServer.on("/app/3_0/AlipayHandler.ashx?act=GetMyOrderDetail", alipay);
        ShopServer.on("/notifypay/android/index.aspx?act=GetMyOrderDetail", alipay);

        // the pay-for-me link sent to a WeChat friend: {stats, data}
        ShopServer.on("/app/2_0/UserCenter.aspx?act=GetPayToken", req -> {
            JSONObject o = OrderApi.owned(ShopServer.user(req), req.param("orderid"));
            if (o == null || o.getBooleanValue("paid") || o.getBooleanValue("cancelled")) {
                JSONObject out = stats(0, "");
                out.put("data", o == null ? "订单不存在" : "订单无需支付");
                return out;
            }
            JSONObject out = stats(1, "");
            out.put("data", "https://m.shop.example/pay/other.aspx?token=" + Integer.toHexString(("pay" + o.getIntValue("orderId")).hashCode()));
            return out;
        });

        // white bill for this order: 0 no account, 1 usable, 2 the first white bill order is done in a store, 3 over the limit
        ShopServer.on("/api/installment/installmentUser/installmentStatus", req -> {
            JSONObject a = account(req);
            int status = a == null ? 0 : !a.getBooleanValue("firstOrderDone") ? 2
                    : available(a) < req.doubleParam("platOrderAmount", 0) ? 3 : 1;
            return ShopServer.ok(status);
        });

        // instalment plans for the amount: [WhiteBillPriceEntity {period, perPriceDes, ownPerDes}]
        ShopServer.on("/api/installment/installmentOrder/getInstallmentPriceList", req -> {
            JSONObject a = account(req);
            if (a == null) {
                return ShopServer.fail("您还没有开通白条");
            }
            double amount = instalment(a, req.param("installmentAmount"), req.doubleParam("orderPrice", 0));
            JSONArray out = new JSONArray();
            for (Object p : ShopServer.table("installmentPlans")) {
                JSONObject plan = (JSONObject) p;
                double fee = amount * plan.getDoubleValue("rate");
                JSONObject e = new JSONObject(true);
                e.put("period", plan.getString("period"));
                e.put("perPriceDes", "分" + plan.getIntValue("months") + "期，每期：¥" + money((amount + fee) / plan.getIntValue("months")));
                e.put("ownPerDes", "手续费¥" + money(fee) + "（费率" + money(plan.getDoubleValue("rate") * 100) + "%）");
                out.add(e);
            }
            return ShopServer.ok(out);
        });

        // white bill deal: DealInfoEntity (amounts, what is left to pay by other means, signing)
        ShopServer.on("/api/installment/installmentOrder/getBaitiaoPayInfo", req -> {
            JSONObject a = account(req);
            JSONObject plan = ShopServer.find("installmentPlans", "period", req.param("periodsCode"));
            if (a == null || plan == null) {
                return ShopServer.fail(a == null ? "您还没有开通白条" : "请选择分期");
            }
            double order = req.doubleParam("platOrderAmount", 0);
            double amount = instalment(a, req.param("installmentAmount"), order);
            JSONObject d = new JSONObject(true);
            d.put("title", "订单号：" + req.param("platOrderId"));
            d.put("platOrderAmount", "¥" + money(order));
            d.put("baitiaoAmount", money(Math.min(available(a), order)));
            d.put("installmentAmount", req.param("installmentAmount", ""));
            d.put("waitPayAmount", money(order - amount));
            d.put("waitPayDes", order - amount > 0 ? "分期后还需另付：¥" + money(order - amount) : "订单金额全部分期");
            d.put("signFlag", a.getBooleanValue("signed"));
            d.put("signUrl", "https://m.shop.example/baitiao/sign.aspx");
            d.put("freebagDes", "购买免息包，");
            d.put("freebagDesRed", "分" + plan.getIntValue("months") + "期手续费全免");
            return ShopServer.ok(d);
        });

        // {status, msg}: the pay password of the user (the user record's payPwd)
        ShopServer.on("/app/3_0/UserHandler.ashx?act=ValidtPayPwd", req -> {
            JSONObject u = ShopServer.find("users", "userId", req.param("userid"));
            boolean ok = u != null && !CartApi.payPwd(u).isEmpty() && CartApi.payPwd(u).equals(req.param("payPwd"));
            JSONObject out = new JSONObject(true);
            out.put("status", ok ? 1 : 0);
            out.put("msg", ok ? "" : "支付密码错误");
            return out;
        });

        // AllinCheckData {needAllinCheck, phone}: the bank card check still to do
        ShopServer.on("/api/installment/installmentOrder/needAllinCheck", req -> {
            JSONObject a = account(req);
            JSONObject u = a == null ? null : ShopServer.find("users", "userId", a.get("userId"));
            if (a == null) {
                return ShopServer.fail("您还没有开通白条");
            }
            JSONObject d = new JSONObject(true);
            d.put("needAllinCheck", !a.getBooleanValue("allinChecked"));
            d.put("phone", u == null ? "" : u.getString("mobile"));
            return ShopServer.ok(d);
        });

        // the white bill payment itself: a pay service that is not here, so the order stays unpaid
        ShopServer.on("/api/installment/installmentOrder/payInstallment", req -> {
            JSONObject o = ShopServer.find("orders", "orderId", req.param("platOrderId"));
            return ShopServer.fail(o == null ? "订单不存在" : "白条支付未完成，订单未支付");
        });
    }

    private static JSONObject stats(int stats, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("stats", stats);
        o.put("msg", msg);
        return o;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The white bill account of the request's user (signed in, or named by ch999MemberID). */
    private static JSONObject account(ShopServer.Req req) {
        JSONObject u = ShopServer.user(req);
        String id = u != null ? u.getString("userId") : req.param("ch999MemberID");
        return id == null ? null : ShopServer.find("baitiaoAccounts", "userId", id);
    }

    private static double available(JSONObject account) {
        return account.getDoubleValue("limit") - account.getDoubleValue("used");
    }

    /** The amount put on instalments: the one asked for, else as much of the order as the limit allows. */
    private static double instalment(JSONObject account, String asked, double order) {
        double max = Math.min(available(account), order);
        try {
            return Math.min(Double.parseDouble(asked), max);
        } catch (Exception e) {
            return max;
        }
    }

    /** Huabei plans of the amount: {title, item: [{id (months), title, description, selected}]}. */
    private static JSONObject huabei(double amount) {
        JSONObject option = new JSONObject(true);
        option.put("title", "花呗分期");
        JSONArray items = new JSONArray();
        for (Object p : ShopServer.table("installmentPlans")) {
            JSONObject plan = (JSONObject) p;
            double fee = amount * plan.getDoubleValue("rate");
            JSONObject i = new JSONObject(true);
            i.put("id", plan.getIntValue("months"));
            i.put("title", "¥" + money((amount + fee) / plan.getIntValue("months")) + " × " + plan.getIntValue("months") + "期");
            i.put("description", "手续费¥" + money(fee));
            i.put("selected", false);
            items.add(i);
        }
        option.put("item", items);
        return option;
    }
}
