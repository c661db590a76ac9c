/*
 * Exercises the property bill screens through Robolectric against the tables of StubServer. A test
 * reaches a screen either by tapping through the home menus or by signing in and starting the
 * activity directly. It then asserts on the rendered text and on the rows the app wrote back to
 * the server. The static helpers locate list rows and wait for asynchronous loads. Payment results
 * and chooser results are fed back by hand with receiveResult, because each started activity here
 * runs on its own and does not return to its caller.
 */
package com.qualelin.client.kinclient.bill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gzzt.client.R;
import com.gzzt.client.wxapi.WXPayEntryActivity;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.house.HouseTest;
import com.qualelin.client.kinclient.personal.AccountTest;
import com.qualelin.client.kinclient.invoice.ChooseInvoiceActivity;
import com.qualelin.client.kinclient.invoice.InvoiceActivity;
import com.qualelin.client.kinclient.invoice.InvoiceEditActivity;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.house.HouseTest.texts;
import static com.qualelin.client.kinclient.house.HouseTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillTest extends AppTest {

    /**
     * Collects every view carrying this id under the pull-to-refresh list, one per loaded row; the
     * list is empty until the server's answer has been bound.
     */
    static List<View> rows(Activity a, int id) {
        return views(a.findViewById(R.id.listview_pull_to_refresh), id);
    }

    /** Touches row i's view with this id once the rows have arrived. */
    static void tapRow(Activity a, int id, int i) {
        // Waiting until more than i rows exist keeps get(i) from failing while the list is still
        // loading.
        waitFor(() -> rows(a, id).size() > i);
        touch(rows(a, id).get(i));
    }

    /** Opens the property bills from the home menu's 物业缴费, as a resident does. */
    static BillActivity bills() {
        HomeActivity h = HomeTest.home();
        tapText(h, "物业\n缴费");
        return follow(h, BillActivity.class);
    }

    /** Opens 我的账单 from the 我的 tab. */
    static BillListActivity myBills() {
        HomeActivity h = AccountTest.mine();
        tapText(h, "我的账单");
        return follow(h, BillListActivity.class);
    }

    /** Signs in and leaves the current project where the home screen puts it. */
    static void signInHome() {
        // Screens started directly with start() skip the home screen, so the project it would
        // choose has to be set by hand.
        signIn();
        CacheUtil.setProjectId("p1");
    }

    @Test
    public void billsShowWhatIsDueThePaidBillsAndEachPeriodsItems() {
        BillActivity b = bills();
        // The due total is filled in asynchronously, so it is polled rather than read at once.
        waitFor(() -> "534.00".equals(text(b, R.id.tv_total)));
        assertEquals("2026年12月账单", text(b, R.id.tv_name));
        waitFor(() -> !texts(b.findViewById(R.id.id_recycler), "物业费").isEmpty());

        tapText(b, "查看全部");
        BillListActivity l = follow(b, BillListActivity.class);
        View root = l.getWindow().getDecorView();
        tapText(root, "账单编号：SF20260901");
        BillDetailActivity d = follow(l, BillDetailActivity.class);
        waitFor(() -> views(d.getWindow().getDecorView(), R.id.tv_addr).size() == 1);
        assertEquals("1栋1单元101", ((android.widget.TextView) views(d.getWindow().getDecorView(), R.id.tv_addr).get(0)).getText().toString());
        for (String line : new String[]{"支付宝支付", "是否开发票：否", "2026年9月"}) shown(d.getWindow().getDecorView(), line);

        // The list activity's decor view is reused after the detail screen opened, since both tabs
        // live on the same list screen.
        tab(root, "账期信息");
        tapText(root, "2026年11月");
        // The period's items arrive after the dialog opens, so the wait needs both the dialog
        // shown and at least one fee line present.
        waitFor(() -> dialog().isShown() && !texts(dialog(), "物业费").isEmpty());
        shown(dialog(), "账单详情");
        tapText(dialog(), "关闭");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payingSelectedPeriodsOrdersTheirTotalAndBothPaymentServicesAnswerUnpaid() {
        signInHome();
        // a bill due for another house counts neither in the current house's total, its months nor its order
        com.google.gson.JsonObject other = StubServer.table("bills").stream().filter(x -> x.get("payStatus").getAsString().equals("0")).findFirst().get().deepCopy();
        other.addProperty("houseId", "elsewhere");
        StubServer.table("bills").add(other);
        BillActivity b = start(BillActivity.class);
        waitFor(() -> "534.00".equals(text(b, R.id.tv_total)));
        tapText(b, "立即缴费");
        BillNoPayActivity n = follow(b, BillNoPayActivity.class);
        waitFor(() -> rows(n, R.id.cb_select).size() == 2);
        // With nothing ticked the settle button reads zero and only shows a toast, without
        // starting payment.
        tapText(n, "去缴费(0)");
        assertEquals("请选择缴费账期", toast());
        tapRow(n, R.id.cb_select, 1);
        // Row 1 alone costs 178.00, and adding row 0 makes 534.00, so row 0 is 534.00 − 178.00 =
        // 356.00; the button's count follows the ticks.
        assertEquals("¥178.00", text(n, R.id.tv_total_price));
        tapRow(n, R.id.cb_select, 0);
        assertEquals("¥534.00", text(n, R.id.tv_total_price));
        assertEquals("去缴费(2)", text(n, R.id.tv_settle));
        tapText(n, "去缴费(2)");
        // The order intent carries the selected total as a string, which each payment screen below
        // is started with.
        Intent pay = next(waitForNext(n));
        assertEquals("534.00", pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));

        PaymentActivity ali = start(PaymentActivity.class, pay);
        touch(ali, R.id.id_alipay);
        tapText(ali, "去支付");
        waitFor(ali::isFinishing);
        // The Alipay route finishes at once, and its result intent must not report success.
        assertFalse(PaymentUtil.isPaySuccess(shadowOf(ali).getResultIntent()));

        PaymentActivity wx = start(PaymentActivity.class, pay);
        touch(wx, R.id.id_wechat);
        tapText(wx, "去支付");
        // WeChat pay is launched from the application context, so the next started activity is
        // taken from the application's shadow and replayed as the WXPayEntryActivity callback.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        start(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(wx::isFinishing);
        Intent result = shadowOf(wx).getResultIntent();
        assertFalse(PaymentUtil.isPaySuccess(result));

        // Handing the unpaid result back to the list must not start any further screen.
        shadowOf(n).receiveResult(pay, Activity.RESULT_OK, result);
        assertNull(next(n));
        // shouldDate is compared as text, which orders equal-length digit strings numerically, so
        // every bill from that period on must still be unpaid.
        assertTrue(StubServer.table("bills").stream().filter(x -> x.get("shouldDate").getAsString().compareTo("202611") >= 0)
                .allMatch(x -> x.get("payStatus").getAsString().equals("0")));
    }

    @Test
    public void aSixDigitPeriodIsTotalledToTheCent() {
        signInHome();
        // Setting one period to a six-digit amount checks that ticking only that row shows the
        // stored value with both decimals, without rounding.
        row("bills", "bl2").addProperty("totalAmount", "654321.37");
        BillActivity b = start(BillActivity.class);
        tapText(b, "立即缴费");
        BillNoPayActivity n = follow(b, BillNoPayActivity.class);
        tapRow(n, R.id.cb_select, 1);
        assertEquals("¥654321.37", text(n, R.id.tv_total_price));
    }

    /**
     * Returns a itself once it has started some activity, so a caller can chain next() on the
     * result.
     */
    static Activity waitForNext(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }

    static com.google.gson.JsonObject row(String table, String id) {
        // Gives the first row of the table with this id, or null, which lets a test assert that a
        // deleted row is gone.
        return StubServer.table(table).stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    @Test
    public void anInvoiceForPickedPaidBillsTakesATypedPersonalTitleThatTheBillsDetailShows() {
        BillListActivity l = myBills();
        tapText(l, "开发票");
        BillInvoiceActivity b = follow(l, BillInvoiceActivity.class);
        // Exactly two paid bills are offered for invoicing before anything is picked.
        waitFor(() -> rows(b, R.id.tv_code).size() == 2);
        touch(b, R.id.btn_submit);
        assertEquals("请选择开发票账单", toast());
        tapRow(b, R.id.tv_code, 0);
        touch(b, R.id.btn_submit);
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        // The chooser intent is peeked before follow() so the same intent can later be handed back
        // with receiveResult.
        Intent pick = shadowOf(b).peekNextStartedActivity();
        ChooseInvoiceActivity c = follow(b, ChooseInvoiceActivity.class);
        waitFor(() -> "张三".equals(text(c, R.id.tv_invoice)));
        touch(c, R.id.tv_personal);
        ((EditText) c.findViewById(R.id.et_name)).setText("陈小明");
        touch(c, R.id.btn_submit);
        waitFor(() -> "开发票成功".equals(toast()));
        assertTrue(c.isFinishing());
        // Submitting marks the picked payment as invoiced on the server and stores the typed
        // personal name as the invoice title.
        assertEquals("1", row("billPays", "bp1").get("invoiceStatus").getAsString());
        assertEquals("陈小明", StubServer.table("billInvoices").get(0).get("invoiceName").getAsString());

        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, null);
        // After the OK result the list reloads and drops the bill just invoiced, leaving one.
        waitFor(() -> rows(b, R.id.tv_code).size() == 1);

        BillListActivity again = start(BillListActivity.class);
        // the bill just invoiced says so, the one never invoiced does not
        shown(again.getWindow().getDecorView(), "是否开发票：是");
        shown(again.getWindow().getDecorView(), "是否开发票：否");
        tapText(again, "账单编号：SF20261001");
        BillDetailActivity d = follow(again, BillDetailActivity.class);
        View root = d.getWindow().getDecorView();
        shown(root, "个人");
        shown(root, "陈小明");
        shown(root, "是否开发票：是");
    }

    @Test
    public void invoiceTitlesAreAddedEditedMadeDefaultAndDeleted() {
        signInHome();
        ChooseInvoiceActivity c = start(ChooseInvoiceActivity.class);
        touch(c, R.id.tv_company);
        touch(c, R.id.id_company);
        InvoiceActivity list = follow(c, InvoiceActivity.class);
        // Two invoice titles exist before one is added.
        waitFor(() -> rows(list, R.id.tv_edit).size() == 2);

        tapText(list, "添加发票抬头");
        InvoiceEditActivity add = follow(list, InvoiceEditActivity.class);
        touch(add, R.id.tv_personal);
        tapText(add, "保存");
        // A personal title is rejected without a name, so nothing is written yet.
        assertEquals("请输入姓名", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        touch(add, R.id.cb_default);
        tapText(add, "保存");
        waitFor(() -> "新建发票抬头成功".equals(toast()));
        // Saving the new title as default clears the default flag on inv1, and the table grows to
        // three.
        assertEquals("0", row("invoices", "inv1").get("isDefault").getAsString());
        assertEquals(3, StubServer.table("invoices").size());

        tapRow(list, R.id.tv_edit, 1);
        InvoiceEditActivity edit = follow(list, InvoiceEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_duty)).setText("91440101MA5YYYYYY");
        touch(edit, R.id.cb_default);
        tapText(edit, "保存");
        waitFor(() -> "保存发票抬头成功".equals(toast()));
        assertEquals("91440101MA5YYYYYY", row("invoices", "inv2").get("dutyNum").getAsString());
        // Making inv2 default leaves exactly one title flagged as default across the table.
        assertEquals(1, StubServer.table("invoices").stream().filter(x -> x.get("isDefault").getAsString().equals("1")).count());
        assertEquals("1", row("invoices", "inv2").get("isDefault").getAsString());

        // The edit screen is started again from its own intent, so the delete action acts on inv2.
        InvoiceEditActivity del = start(InvoiceEditActivity.class, edit.getIntent());
        tapText(del, "删除");
        // Deletion asks for confirmation in a dialog before calling the server.
        tapText(dialog(), "确定");
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(row("invoices", "inv2"));
    }
}
