/*
 * Tests the account balance screens reached from the Me tab: the balance shown, refunding the
 * recharge balance, Alipay and WeChat recharges left unpaid or paid, and withdrawals, including
 * amounts refused before any request. The account helper gives a new courier a chosen income
 * through StandIns and opens AccountMoneyActivity, then waits for a total of income plus 30. The
 * recharge and bound helpers build on account. The phone and money fields carry its results into
 * the tests and into reload. Before each test the PayTask and WeChat results are reset.
 */
package com.dorritix.hygj.function.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.R;
import com.dorritix.hygj.StandIns;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.AppPrefs;

public class MoneyTest extends AppTest {
    /**
     * Set by account; it is passed to StandIns and compared with the bound payee account.
     */
    private String phone;
    /**
     * The balance screen opened by account; reload, back and the test bodies all act on it.
     */
    private AccountMoneyActivity money;

    @Before
    public void unpaid() {
        // Every test starts with this PayTask status and no WeChat result.
        // paidWeChatRechargeSucceeds replaces the WeChat result with 0 before recharging.
        PayTask.setResultStatus("6001");
        WXAPIFactory.setPayResult(null);
    }

    @Test
    public void balanceShownIsTheStandIns() throws Exception {
        account("5.50");
        assertEquals("收入余额：5.50元", text(money, R.id.tv_incomeBalance));
    }

    @Test
    public void refundEmptiesTheRechargeBalance() throws Exception {
        account("2.00");
        money.findViewById(R.id.btn_back_recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // After the refund the recharge balance reads 0.0, and the reload shows a total of 2.00,
        // the income alone. So the refund removed the 30 that account's starting total includes.
        waitFor(() -> text(money, R.id.tv_rechargeBalance).equals("充值余额：0.0元"));
        reload("2.00元");
    }

    @Test
    public void unpaidAlipayRechargeShowsFailure() throws Exception {
        recharge(R.id.cb_zfb, "5");
        waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("已关闭充值页面"));
        // 30.00 is the starting total for account("0"), 0 + 30, so the unpaid recharge of 5 added
        // nothing.
        reload("30.00元");
    }

    @Test
    public void underOneYuanRefusedThenUnpaidWeChatShowsFailure() throws Exception {
        RechargeActivity recharge = recharge(R.id.cb_wx, "0.5");
        assertEquals("请输入至少1元的充值金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("5");
        recharge.findViewById(R.id.btn_recharge).performClick();
        next(recharge, WXPayEntryActivity.class);
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("已关闭充值页面"));
    }

    @Test
    public void paidWeChatRechargeSucceeds() throws Exception {
        WXAPIFactory.setPayResult(0);
        RechargeActivity recharge = recharge(R.id.cb_wx, "5");
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Pauses and stops the recharge screen before the WeChat result screen, then restarts,
        // starts and resumes it afterwards, so it goes through the lifecycle of coming back from
        // WeChat. The success dialog is checked only after onResume.
        device.callActivityOnPause(recharge);
        device.callActivityOnStop(recharge);
        next(recharge, WXPayEntryActivity.class);
        device.callActivityOnRestart(recharge);
        device.callActivityOnStart(recharge);
        device.callActivityOnResume(recharge);
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("本次充值成功"));
        // Tells StandIns this phone's recharge is paid before OK is tapped, so the balance reload
        // that follows counts the 5.
        StandIns.control("paid", "phone", phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        back(money, recharge);
        // 35.00 is account("0")'s 30 plus the paid 5.
        waitFor(() -> text(money, R.id.tv_totalBalance).equals("35.00元"));
    }

    @Test
    public void withdrawTwelveLowersTheBalance() throws Exception {
        WithdrawalActivity withdraw = bound();
        // The payee shown is the account bound in bound(): zfb followed by the phone.
        assertEquals("zfb" + phone, text(withdraw, R.id.tv_payee_account));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("12");
        tap(withdraw, "立即提现");
        // 38.00 is the 50.00 income less the 12 withdrawn.
        waitFor(() -> text(withdraw, R.id.tv_balance).equals("38.00"));
        tap(withdraw, "返回");
        back(money, withdraw);
        // The total is 50 income + 30 - 12 = 68.00.
        waitFor(() -> text(money, R.id.tv_totalBalance).equals("68.00元"));
    }

    @Test
    public void withdrawOverLimitOrBalanceRefusedBeforeAnyCall() throws Exception {
        account("50.00");
        money.findViewById(R.id.ll_button1).performClick();
        WithdrawalActivity withdraw = next(money, WithdrawalActivity.class);
        // The request count is taken first, so the last assert can show that none of the three
        // refused amounts reached the server.
        int before = StandIns.calls("kdg.businessmanager/pcWithdrawApply");
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("1001");
        tap(withdraw, "立即提现");
        assertEquals("请输入1-1000元内的提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("1000.5");
        tap(withdraw, "立即提现");
        // Both 1001 and 1000.5 are over the 1000 limit and get the same toast.
        assertEquals("请输入1-1000元内的提现金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("50.01");
        tap(withdraw, "立即提现");
        // 50.01 is within the limit but above the 50.00 income, so it fails the balance check
        // instead.
        assertEquals("输入的提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StandIns.calls("kdg.businessmanager/pcWithdrawApply"));
    }

    /** A new courier who earned income; Me → account balance. */
    private void account(String income) throws Exception {
        MainActivity main = mainScreen();
        phone = AppPrefs.getAccountPhone();
        StandIns.control("balance", "phone", phone, "income", income);
        main.findViewById(R.id.ll_me).performClick();
        main.findViewById(R.id.tv_account_money).performClick();
        money = next(main, AccountMoneyActivity.class);
        // The expected total is income plus 30 at two decimals: "5.50" gives 35.50元 and "0" gives
        // 30.00元. setScale(2) has no rounding mode, so an income with more than two decimals would
        // make it throw.
        String total = new java.math.BigDecimal(income).add(new java.math.BigDecimal(30)).setScale(2) + "元";
        waitFor(() -> text(money, R.id.tv_totalBalance).equals(total));
    }

    /** Reloads the account screen from the stand-in and waits for the total shown. */
    private void reload(String total) throws Exception {
        // The call count is taken before the click, and the test waits for it to rise. This makes
        // sure the total checked next comes from a new request, not from the screen as it already
        // was.
        int before = StandIns.calls("kdg.usermanager/getPCouriersDepositAccount");
        money.findViewById(R.id.btn_reload).performClick();
        waitFor(() -> {
            try {
                return StandIns.calls("kdg.usermanager/getPCouriersDepositAccount") > before;
            } catch (Exception e) {
                // calls throws a checked exception the lambda can't pass on, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        waitFor(() -> text(money, R.id.tv_totalBalance).equals(total));
    }

    /** Recharges the amount paying the chosen way, a recharge of 1 yuan left unpaid before it. */
    private RechargeActivity recharge(int way, String amount) throws Exception {
        account("0");
        // Creates an unpaid 1-yuan recharge order of type 2 directly through the API with the
        // courier's id and token, before the screen's own recharge.
        StandIns.api("kdg.businessmanager/createRechargeOrder", "{\"amount\":\"1\",\"type\":2}", AppPrefs.getAccountUserId(), AppPrefs.getToken());
        money.findViewById(R.id.ll_button2).performClick();
        RechargeActivity recharge = next(money, RechargeActivity.class);
        // way is the id of the payment box to tick: cb_zfb or cb_wx in these tests.
        recharge.findViewById(way).performClick();
        ((EditText) recharge.findViewById(R.id.et_money)).setText(amount);
        recharge.findViewById(R.id.btn_recharge).performClick();
        return recharge;
    }

    /** The withdraw screen of a courier with 50.00 income, after binding an Alipay account with the SMS code. */
    private WithdrawalActivity bound() throws Exception {
        account("50.00");
        money.findViewById(R.id.ll_button1).performClick();
        WithdrawalActivity withdraw = next(money, WithdrawalActivity.class);
        withdraw.findViewById(R.id.layout_unbound).performClick();
        BindZFBActivity bind = next(withdraw, BindZFBActivity.class);
        ((EditText) bind.findViewById(R.id.et_account)).setText("zfb" + phone);
        ((EditText) bind.findViewById(R.id.et_name)).setText("王五");
        // After requesting the SMS code, the test waits until the code button stops being
        // clickable, which marks the request as sent. Only then does it read the code StandIns
        // issued for the phone.
        bind.findViewById(R.id.tv_verification_code).performClick();
        waitFor(() -> !bind.findViewById(R.id.tv_verification_code).isClickable());
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText(StandIns.smsCode(phone));
        bind.findViewById(R.id.btn_ok).performClick();
        // Goes back to the withdraw screen, which the caller then checks for the bound account.
        back(withdraw, bind);
        return withdraw;
    }

    private static String text(android.app.Dialog dialog) {
        // An absent dialog or missing content view gives an empty string, so the contains checks
        // inside waitFor keep waiting instead of throwing.
        TextView content = dialog == null ? null : dialog.findViewById(R.id.textview_content);
        return content == null ? "" : content.getText().toString();
    }
}
