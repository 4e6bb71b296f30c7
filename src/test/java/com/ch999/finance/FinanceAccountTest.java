package com.ch999.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ch999.finance.activity.ChangeMobileActivity;
import com.ch999.finance.activity.VerifyDetailInfoActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.FinanceApi;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static com.ch999.finance.FinanceScreens.dialog;
import static com.ch999.finance.FinanceScreens.inDialog;
import static com.ch999.finance.FinanceScreens.keypad;
import static com.ch999.finance.FinanceScreens.row;
import static com.ch999.finance.FinanceScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verification steps, bank cards, the pay password and the credit pages of the test user (1001). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FinanceAccountTest {
    private static final String MOBILE = "13800000001";

    @Before
    public void signIn() throws Exception {
        ShopServer.reset();
        FinanceScreens.signIn();
    }

    private static JSONObject creditUser() {
        return ShopServer.find("creditUsers", "userId", 1001);
    }

    private static JSONObject card(int id) {
        return ShopServer.find("bankCards", "id", id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirm() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.pump(800);
    }

    private static void longPress(Activity a, String text) {
        View v = FinanceScreens.text(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        Screens.pump(300);
    }

    @Test
    public void phoneAndIdentityStepsAdvanceToBindingACard() throws Exception {
        Activity verify = Screens.route(null, "https://baitiao.shop.example/m/verify");
        type(verify, "et_pvPhone", MOBILE);
        Screens.click(verify, "bt_pvSend");
        type(verify, "et_pvPhoneCode", "000000");
        Screens.click(verify, "bt_pvNext");
        assertEquals("验证码错误", toast());

        type(verify, "et_pvPhoneCode", FinanceApi.lastCode(MOBILE));
        Screens.click(verify, "bt_pvNext");
        Screens.click(verify, "bt_ivNext");
        assertEquals("姓名不能为空", toast());

        type(verify, "et_ivName", "王小明");
        type(verify, "et_ivIdcard", "11010119900307123x");
        type(verify, "et_ivContactName", "王大明");
        type(verify, "et_ivContactPhone", "13900000009");
        Screens.click(verify, "bt_ivNext");
        assertTrue(Screens.texts(verify).contains("王小明，请绑定本人的银行卡以完成开通"));
        assertEquals("11010119900307123X", creditUser().getString("idCard"));

        Screens.click(verify, "bt_resultNext");
        assertTrue(Screens.next() instanceof VerifyDetailInfoActivity);
    }

    @Test
    public void aCardIsBoundWithTheCodeSentToItsPhone() throws Exception {
        Activity cards = row(Screens.route(null, "https://m.shop.example/baitiao"), "银行卡");
        Screens.click(cards, "ll_bandCard");
        Screens.click(cards, "ll_bcvBank");
        inDialog("工商银行");
        type(cards, "et_bcvBankNo", "6222021001123450");
        type(cards, "et_bcvPhone", "13700000003");
        Screens.click(cards, "bt_bcvNext");
        assertEquals("银行卡号有误，请核对", toast());
        assertNull(FinanceApi.lastCode("13700000003"));

        type(cards, "et_bcvBankNo", "6222021001123459");
        Screens.click(cards, "bt_bcvNext");
        // the code's dialog comes over the progress dialog once the stand-in has sent the code
        Screens.until(() -> dialog().findViewById(R.id.et_code) != null);
        ((EditText) dialog().findViewById(R.id.et_code)).setText(FinanceApi.lastCode("13700000003"));
        inDialog("确定");

        assertEquals("绑定成功", toast());
        assertEquals("工商银行", card(2).getString("bankName"));
        assertTrue(Screens.texts(cards).contains("**** **** **** 3459"));
    }

    @Test
    public void anotherCardBecomesTheRepaymentCardAndTheOldOneIsUnbound() throws Exception {
        ShopServer.table("bankCards").add(new JSONObject(true).fluentPut("id", 2).fluentPut("userId", 1001)
                .fluentPut("bankName", "工商银行").fluentPut("bankNo", "6222021001123459").fluentPut("paymentFlag", 0));
        Activity cards = row(Screens.route(null, "https://m.shop.example/baitiao"), "银行卡");
        longPress(cards, "**** **** **** 6868");
        assertEquals("该卡为默认账户，不能操作", toast());

        longPress(cards, "**** **** **** 3459");
        inDialog("设为还款银行卡");
        confirm();
        assertEquals(1, card(2).getIntValue("paymentFlag"));

        longPress(cards, "**** **** **** 6868");
        inDialog("解除绑定");
        confirm();
        assertNull(card(1));
        assertEquals("已解除绑定", toast());
    }

    @Test
    public void theQuickPayCardIsOpenedWithTheRightCodeOnly() throws Exception {
        JSONObject account = ShopServer.find("baitiaoAccounts", "userId", 1001);
        account.put("allinChecked", false);
        Activity check = Screens.route(null, "pririlix://allinCheck");
        type(check, "pinView", "000000");
        Screens.until(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        assertTrue(!account.getBooleanValue("allinChecked"));

        type(check, "pinView", FinanceApi.lastCode(MOBILE));
        Screens.until(() -> check.isFinishing());
        assertTrue(account.getBooleanValue("allinChecked"));
        assertTrue(check.isFinishing());
    }

    @Test
    public void aPayPasswordIsSetAfterThePhoneCode() throws Exception {
        Activity set = Screens.route(null, "https://baitiao.shop.example/m/paypassword?flag=0&isBaitiao=false");
        type(set, "etCode", FinanceApi.lastCode(MOBILE));
        Screens.click(set, "bt_fpbNext");
        type(set, "et_ppsPwd", "246810");
        type(set, "et_ppsRePwd", "246811");
        Screens.click(set, "bt_ppsSubmit");
        assertEquals("两次密码输入不一致", toast());

        type(set, "et_ppsRePwd", "246810");
        Screens.click(set, "bt_ppsSubmit");
        assertEquals("246810", ShopServer.find("users", "userId", 1001).getString("payPwd"));
        assertTrue(set.isFinishing());
        assertNull(Screens.next());
    }

    @Test
    public void thePayPasswordIsChangedOnlyWithTheOldOne() throws Exception {
        Activity change = Screens.route(null, "https://baitiao.shop.example/m/paypassword?flag=1");
        type(change, "et_oldPwd", "111111");
        type(change, "et_pwd", "246810");
        type(change, "et_RePwd", "246810");
        Screens.click(change, "bt_ppaNext");
        assertEquals("支付密码错误", toast());

        type(change, "et_oldPwd", "135790");
        Screens.click(change, "bt_ppaNext");
        // the code's dialog comes out from under the progress dialog once the stand-in has sent the code
        Screens.until(() -> dialog().findViewById(R.id.etPhoneCode) != null);
        ((EditText) dialog().findViewById(R.id.etPhoneCode)).setText(FinanceApi.lastCode(MOBILE));
        inDialog("确定");

        assertEquals("支付密码修改成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("246810", ShopServer.find("users", "userId", 1001).getString("payPwd"));
    }

    @Test
    public void personalInfoIsSavedAndTheMobileChangedAfterThePayPassword() throws Exception {
        Activity credit = row(Screens.route(null, "https://m.shop.example/baitiao"), "信用管理");
        Activity info = row(credit, "身份信息");
        type(info, "et_address", "");
        Screens.click(info, "tvSave");
        assertEquals("请填写所在地区和详细地址", toast());
        type(info, "et_address", "望京街1号");
        Screens.click(info, "tvSave");
        assertEquals("保存成功", toast());
        assertEquals("望京街1号", creditUser().getString("address"));

        Screens.click(info, "iv_phone");
        keypad("135790");
        Activity mobile = Screens.next();
        assertTrue(mobile instanceof ChangeMobileActivity);
        type(mobile, "et_mobile", "13700000007");
        Screens.click(mobile, "tv_send");
        type(mobile, "et_code", FinanceApi.lastCode("13700000007"));
        Screens.click(mobile, "tv_change");
        assertEquals("手机号码已更换", toast());
        assertEquals("13700000007", creditUser().getString("phone"));
    }

    @Test
    public void creditPagesShowTheRecordPrivilegesAndEducation() throws Exception {
        Activity credit = row(Screens.route(null, "https://m.shop.example/baitiao"), "信用管理");
        assertTrue(Screens.texts(row(credit, "履约记录")).contains("共还款9期，按时还款8期"));
        assertTrue(Screens.texts(row(credit, "信用特权")).contains("免息分期"));
        List<String> education = Screens.texts(row(credit, "学历认证"));
        assertTrue(education.contains("本科"));
        assertTrue(education.contains("李小禾"));
    }

    @Test
    public void capitalAuthorisationsOpenTheirDetail() throws Exception {
        Activity capital = Screens.route(null, "https://baitiao.shop.example/m/instalmentauthorization");
        List<String> detail = Screens.texts(row(capital, "蓝牙耳机 授权冻结"));
        assertTrue(detail.contains("AU20240315001"));
        assertTrue(detail.contains("蓝牙耳机 解冻转支付"));
    }
}
