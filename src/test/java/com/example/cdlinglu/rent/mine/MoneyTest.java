/*
 * Exercises the wallet screen and the money flows that start from it or from the profile, reading
 * balances and records from StubServer's tables and from the map signedIn returns. Each test
 * starts from a balance of 500, and wallet() opens the wallet and waits for that text before going
 * on. The payment providers are switched by setPaidForTests on WXAPIFactory and PayTask, and
 * unpaid() turns both off after every test. Results travel back between screens through returnTo,
 * which hands a finished screen's result code and intent to the screen that opened it.
 */
package com.example.cdlinglu.rent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.money.FiniaceActivity;
import com.example.cdlinglu.rent.ui.money.FinianceResultActivity;
import com.example.cdlinglu.rent.ui.money.RechargeActivity;
import com.example.cdlinglu.rent.ui.user.AccountDetailActivity;
import com.example.cdlinglu.rent.ui.user.ChangeAccountActivity;
import com.example.cdlinglu.rent.ui.user.ChangeBankActivity;
import com.example.cdlinglu.rent.ui.user.MineAccountActitity;
import com.example.cdlinglu.rent.ui.user.UserdataActivity;
import com.example.cdlinglu.rent.wxapi.WXEntryActivity;
import com.example.cdlinglu.rent.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.MineEndpoints;
import server.StubServer;

/** The wallet: balance and records, top up, withdraw, and the accounts money goes to. */
public class MoneyTest extends MineBase {

    /**
     * Runs after each test so that the paid switch the top-up test turns on for WeChat does not
     * carry into the next one, and PayTask is reset as well.
     */
    @After
    public void unpaid() {
        WXAPIFactory.setPaidForTests(false);
        PayTask.setPaidForTests(false);
    }

    /**
     * Returns only once txt_money shows the expected balance, so callers start from loaded data.
     */
    private MineAccountActitity wallet(String balance) {
        MineAccountActitity wallet = open(MineAccountActitity.class, null);
        waitFor(() -> balance.equals(text(wallet, R.id.txt_money)));
        return wallet;
    }

    @Test
    public void walletShowsTheBalanceAndTheRecords() {
        signedIn();
        List<Map<String, Object>> entries = StubServer.db().table("wallet");
        // Ten copies of the first wallet record are appended so the records list has more than one
        // page: ten rows show first, and the eleventh needs a load-more drag.
        for (int i = 0; i < 10; i++) entries.add(new LinkedHashMap<>(entries.get(0)));
        MineAccountActitity wallet = wallet("500");
        click(wallet, android.R.id.button3);
        AccountDetailActivity records = follow(AccountDetailActivity.class);
        waitFor(() -> rows(records) == 10);
        // Row 0 is checked by joining its name, order number and amount into one string.
        assertEquals("订单支付 订单号:2002 -860", text(row(records, 0), R.id.txt_name) + " " + text(row(records, 0), R.id.txt_ordernum)
                + " " + text(row(records, 0), R.id.txt_money));
        // The drag inside failing must leave the count at ten, and only the plain drag after it
        // adds the eleventh row.
        failing("wallet", () -> dragUp(records.findViewById(R.id.refresh)));
        assertEquals(10, rows(records));
        dragUp(records.findViewById(R.id.refresh));
        waitFor(() -> rows(records) == 11);
    }

    @Test
    public void topUpStaysPendingUnpaidAndCountsOnceTheProviderConfirmsIt() {
        Map<String, Object> me = signedIn();
        MineAccountActitity wallet = wallet("500");
        click(wallet, R.id.btnrechage);
        RechargeActivity top = follow(RechargeActivity.class);
        // In the first attempt the preset amount goes to Alipay while PayTask is unpaid, which
        // ends in the cancelled-payment toast.
        click(top, R.id.recharge_txtMoneytwoh);
        click(top, R.id.pay_way_btnConfirm);
        clickInDialog(R.id.ali_pay);
        toasted("取消支付");

        // In the second attempt a typed 80 goes to WeChat, still unpaid, and is cancelled again.
        // The third types 120 after the WeChat switch is on, and the top-up screen finishes.
        click(top, R.id.recharge_editMoneyenter);
        type(top, R.id.recharge_editMoneyenter, "80");
        click(top, R.id.pay_way_btnConfirm);
        clickInDialog(R.id.wx_pay);
        follow(WXPayEntryActivity.class);
        toasted("取消支付");
        WXAPIFactory.setPaidForTests(true);
        type(top, R.id.recharge_editMoneyenter, "120");
        click(top, R.id.pay_way_btnConfirm);
        clickInDialog(R.id.wx_pay);
        follow(WXPayEntryActivity.class);
        waitFor(top::isFinishing);

        // Every attempt left a record, in the order 200, 80, 120, yet the balance in the map is
        // still 500.
        List<Map<String, Object>> recharges = StubServer.db().table("recharges");
        assertEquals("200 80 120", recharges.get(0).get("price") + " " + recharges.get(1).get("price") + " " + recharges.get(2).get("price"));
        assertEquals("500", me.get("money"));
        // Only after the third record's number is marked paid and the result is handed back does
        // the wallet show 620, which is 500 plus that record's 120. The 200 and 80 records never
        // count.
        MineEndpoints.paid((String) recharges.get(2).get("no"));
        returnTo(wallet, top);
        waitFor(() -> "620".equals(text(wallet, R.id.txt_money)));
    }

    @Test
    public void bindACardAndAccountsInTheProfileThenWithdrawToOneAndShareIt() {
        Map<String, Object> me = signedIn();
        // Saving the bank card form writes its three fields into the user map. Handing the result
        // back lets the profile's kv_bank show the account number, and reopening the form shows
        // all three fields again.
        UserdataActivity profile = profile();
        click(profile, R.id.kv_bank);
        ChangeBankActivity bank = follow(ChangeBankActivity.class);
        type(bank, R.id.edit_bankaddress, "招商银行成都分行");
        type(bank, R.id.edit_bankname, "王小明");
        type(bank, R.id.edit_bankaccount, "6222021234567890128");
        click(bank, R.id.settings_btncommit);
        waitFor(bank::isFinishing);
        assertEquals("招商银行成都分行 王小明 6222021234567890128", me.get("bank_address") + " " + me.get("bank_name") + " " + me.get("bank_account"));
        returnTo(profile, bank);
        waitFor(() -> "6222021234567890128".equals(kv(profile, R.id.kv_bank)));
        click(profile, R.id.kv_bank);
        bank = follow(ChangeBankActivity.class);
        assertEquals("招商银行成都分行 王小明 6222021234567890128", text(bank, R.id.edit_bankaddress) + " " + text(bank, R.id.edit_bankname)
                + " " + text(bank, R.id.edit_bankaccount));

        // Each kind is {profile row id, user map key, value}. One form serves both Alipay and
        // WeChat, and each save lands in the map under its key and then in the profile row.
        for (Object[] kind : new Object[][]{{R.id.kv_alipay, "alipay", "xiaowang@example.com"}, {R.id.kv_weixin, "weixin", "wx_xiaowang"}}) {
            click(profile, (Integer) kind[0]);
            ChangeAccountActivity account = follow(ChangeAccountActivity.class);
            type(account, R.id.edit_change, (String) kind[2]);
            click(account, R.id.settings_btnEnusre);
            waitFor(account::isFinishing);
            assertEquals(kind[2], me.get(kind[1]));
            returnTo(profile, account);
            waitFor(() -> kind[2].equals(kv(profile, (Integer) kind[0])));
        }

        MineAccountActitity wallet = wallet("500");
        click(wallet, R.id.btnfiniance);
        FiniaceActivity out = follow(FiniaceActivity.class);
        // With both accounts bound, the payout method first shows Alipay, and picking txt2 in the
        // dialog switches to the WeChat account.
        waitFor(() -> "支付宝".equals(text(out, R.id.bankcard)));
        click(out, R.id.bankcard);
        clickInDialog(R.id.txt2);
        assertEquals("wx_xiaowang", text(out, R.id.bankaccount));
        // btn_finiance fills the whole balance, 500, into the amount field, and typing 120 over it
        // then withdraws only part.
        click(out, R.id.btn_finiance);
        assertEquals("500", text(out, R.id.edit_money));
        type(out, R.id.edit_money, "120");
        type(out, R.id.edit_pwd, "secret1");
        click(out, R.id.btn_commit);
        FinianceResultActivity done = follow(FinianceResultActivity.class);
        // Withdrawing 120 leaves 500 - 120 = 380. The amount is shown as 120.0 and the remaining
        // balance as 380, and the withdrawal record names the WeChat account chosen above.
        assertEquals("120.0 380", text(done, R.id.txtfiniance_money) + " " + text(done, R.id.txttotal_money));
        assertEquals("380", me.get("money"));
        assertEquals("wx_xiaowang", StubServer.db().table("withdrawals").get(0).get("account"));
        // Sharing the result through WeChat starts WXEntryActivity.
        click(done, R.id.settings_btnShare);
        clickInDialog(R.id.share_btnWx);
        assertEquals(WXEntryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void topUpAndWithdrawRefuseMissingOrWrongAmounts() {
        Map<String, Object> me = signedIn();
        // Without a bundle the top-up screen finishes at once, while with C_FLAG set to 500 it
        // stays open.
        assertTrue(open(RechargeActivity.class, null).isFinishing());
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG", "500");
        RechargeActivity top = open(RechargeActivity.class, bundle);
        // Tapping the entry field and confirming with nothing typed gives the missing-amount
        // toast.
        click(top, R.id.recharge_editMoneyenter);
        click(top, R.id.pay_way_btnConfirm);
        toasted("请输入或者选择金额");

        FiniaceActivity out = open(FiniaceActivity.class, bundle);
        // Each step types an amount and expects one toast, in the order the checks run: empty, a
        // lone dot, 30 (not above 50), then 60 with no payout method chosen.
        String[][] steps = {{"", "请输入提现金额"}, {".", "请输入正确的提现金额"}, {"30", "提现金额必须大于50"}, {"60", "请选择提现方式"}};
        for (String[] step : steps) {
            type(out, R.id.edit_money, step[0]);
            click(out, R.id.btn_commit);
            toasted(step[1]);
        }
        // The tap on bankcard comes only once the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(out, R.id.bankcard);
        // With no Alipay or WeChat account bound, the selector only toasts. Binding Alipay in the
        // map and opening without a bundle then shows the screen still finishes when C_FLAG is
        // missing.
        toasted("请至个人界面添加支付宝或者微信账号");
        me.put("alipay", "xiaowang@example.com");
        assertTrue(open(FiniaceActivity.class, null).isFinishing());
        FiniaceActivity out2;
        synchronized (StubServer.class) {
            // The user's details come only after the tap on the payout-method selector.
            out2 = open(FiniaceActivity.class, bundle);
            click(out2, R.id.bankcard);
        }
        waitFor(() -> "支付宝".equals(text(out2, R.id.bankcard)));
        // With Alipay selected, the password checks follow: no password, a wrong one, then the
        // right one with 600, which exceeds the 500 balance. The balance is still 500 after all
        // three.
        String[][] more = {{"60", "", "请输入登录密码"}, {"60", "wrong1", "密码错误"}, {"600", "secret1", "余额不足"}};
        for (String[] step : more) {
            type(out2, R.id.edit_money, step[0]);
            type(out2, R.id.edit_pwd, step[1]);
            click(out2, R.id.btn_commit);
            toasted(step[2]);
        }
        assertEquals("500", me.get("money"));
    }

    @Test
    public void bankCardAndAccountFormsRefuseMissingOrWrongEntries() {
        signedIn();
        UserdataActivity profile = profile();
        click(profile, R.id.kv_bank);
        ChangeBankActivity bank = follow(ChangeBankActivity.class);
        // A step whose field is "0" taps commit without typing, and the other steps carry the
        // field id as a string that is parsed back before typing. The refused account number
        // differs from the one accepted in the bank card test only in its last digit.
        String[][] steps = {{"0", "", "请输入开户行"}, {"" + R.id.edit_bankaddress, "招商银行成都分行", "请输入您的真实姓名"},
                {"" + R.id.edit_bankname, "王小明", "请输入银行卡账号"}, {"" + R.id.edit_bankaccount, "6222021234567890123", "请输入正确的银行卡账号"}};
        for (String[] step : steps) {
            if (!"0".equals(step[0])) type(bank, Integer.parseInt(step[0]), step[1]);
            click(bank, R.id.settings_btncommit);
            toasted(step[2]);
        }
        // The account form refuses an empty entry.
        click(profile, R.id.kv_alipay);
        ChangeAccountActivity account = follow(ChangeAccountActivity.class);
        click(account, R.id.settings_btnEnusre);
        toasted("请输入账户");
    }
}
