package com.qualelin.client.kinclient.bill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gzzt.client.R;
import com.gzzt.client.wxapi.WXPayEntryActivity;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.house.HouseTest.dialog;
import static com.qualelin.client.kinclient.house.HouseTest.follow;
import static com.qualelin.client.kinclient.house.HouseTest.fresh;
import static com.qualelin.client.kinclient.house.HouseTest.tap;
import static com.qualelin.client.kinclient.house.HouseTest.tapText;
import static com.qualelin.client.kinclient.house.HouseTest.texts;
import static com.qualelin.client.kinclient.house.HouseTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillTest extends AppTest {

    static List<View> rows(Activity a, int id) {
        return views(a.findViewById(R.id.listview_pull_to_refresh), id);
    }

    static void tapRow(Activity a, int id, int i) {
        waitFor(() -> rows(a, id).size() > i);
        fresh();
        rows(a, id).get(i).performClick();
    }

    @Test
    public void billsShowWhatIsDueThePaidBillsAndEachPeriodsItems() {
        signIn();
        BillActivity b = start(BillActivity.class);
        waitFor(() -> "534.00".equals(text(b, R.id.tv_total)));
        assertEquals("2026年12月账单", text(b, R.id.tv_name));
        waitFor(() -> !texts(b.findViewById(R.id.id_recycler), "物业费").isEmpty());

        tap(b, R.id.tv_more);
        BillListActivity l = follow(b, BillListActivity.class);
        View root = l.getWindow().getDecorView();
        tapText(root, "SF20261001");
        BillDetailActivity d = follow(l, BillDetailActivity.class);
        waitFor(() -> views(d.getWindow().getDecorView(), R.id.tv_addr).size() == 1);
        assertEquals("1栋1单元101", ((android.widget.TextView) views(d.getWindow().getDecorView(), R.id.tv_addr).get(0)).getText().toString());

        tapText(root, "2026年11月");
        waitFor(() -> dialog().isShown() && !texts(dialog(), "物业费").isEmpty());
    }

    @Test
    public void payingSelectedPeriodsOrdersTheirTotalAndBothPaymentServicesAnswerUnpaid() {
        signIn();
        BillActivity b = start(BillActivity.class);
        waitFor(() -> "534.00".equals(text(b, R.id.tv_total)));
        tap(b, R.id.btn_pay);
        BillNoPayActivity n = follow(b, BillNoPayActivity.class);
        try { waitFor(() -> rows(n, R.id.cb_select).size() == 2); } catch (Throwable e) { com.qualelin.client.kinclient.house.HouseTest.dump(n.getWindow().getDecorView(), ""); throw e; }
        tap(n, R.id.tv_settle);
        assertEquals("请选择缴费账期", toast());
        tapRow(n, R.id.cb_select, 1);
        assertEquals("¥178.00", text(n, R.id.tv_total_price));
        tapRow(n, R.id.cb_select, 0);
        assertEquals("¥534.00", text(n, R.id.tv_total_price));
        assertEquals("去缴费(2)", text(n, R.id.tv_settle));
        tap(n, R.id.tv_settle);
        Intent pay = next(waitForNext(n));
        assertEquals("534.00", pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));

        PaymentActivity ali = start(PaymentActivity.class, pay);
        tap(ali, R.id.id_alipay);
        tap(ali, R.id.btn_pay);
        waitFor(ali::isFinishing);
        assertFalse(PaymentUtil.isPaySuccess(shadowOf(ali).getResultIntent()));

        PaymentActivity wx = start(PaymentActivity.class, pay);
        tap(wx, R.id.id_wechat);
        tap(wx, R.id.btn_pay);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        start(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(wx::isFinishing);
        Intent result = shadowOf(wx).getResultIntent();
        assertFalse(PaymentUtil.isPaySuccess(result));

        shadowOf(n).receiveResult(pay, Activity.RESULT_OK, result);
        assertNull(next(n));
        assertTrue(StubServer.table("bills").stream().filter(x -> x.get("shouldDate").getAsString().compareTo("202611") >= 0)
                .allMatch(x -> x.get("payStatus").getAsString().equals("0")));
    }

    static Activity waitForNext(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }
}
