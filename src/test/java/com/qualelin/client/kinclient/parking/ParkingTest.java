/*
 * Robolectric tests of the parking fee, month card, vehicle and record screens, reached by touch
 * from the home screen or started directly, checking both the screens and the StubServer rows.
 * typePlate enters a plate through the province dialog and the keypad. payUnpaid checks the
 * payment intent and returns a result as if payment were cancelled. minutesAgo rewrites record
 * times so that fees follow elapsed minutes. Tests change stub rows before opening a screen
 * because the screens read them when they load.
 */
package com.qualelin.client.kinclient.parking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;

import org.junit.Test;


import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ParkingTest extends AppTest {

    /** Signs in and leaves the current project cached, as the home screen does. */
    public static void enter() {
        signIn();
        // Caches project "p1", which the screens opened directly rely on.
        CacheUtil.setProjectId("p1");
    }

    /** The message of a screen's loading-state view. */
    public static String state(Activity a) {
        // Child index 1 of the loading-state view is taken to be its message TextView.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.layout_loading_status)).getChildAt(1)).getText().toString();
    }


    static JsonObject row(String table, String id) {
        // Reads "id" directly, so every row of the table needs an id field.
        return StubServer.table(table).stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    static String minutesAgo(int m) {
        // m * 60000L is computed as long; for m = 150 the time is 9,000,000 ms before now,
        // formatted in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - m * 60000L));
    }

    /** Opens 我的社区's 生活缴费 from home, as a resident does, and waits for the plate form. */
    static ParkingPayActivity pay() {
        HomeActivity h = HomeTest.home();
        // Tab index 4 is the 我的社区 tab.
        touch(((LinearLayout) h.findViewById(R.id.layout_tabs)).getChildAt(4));
        tapText(h, "生活缴费");
        ParkingPayActivity a = follow(h, ParkingPayActivity.class);
        waitFor(() -> a.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        return a;
    }

    /** Picks the province and types the rest of the plate on the keypad of a plate screen, then submits. */
    static void typePlate(Activity a, String plate) {
        touch(a, R.id.tv_province);
        // The first character is the province, chosen in a dialog rather than on the keypad.
        tapText(dialog(), plate.substring(0, 1));
        tapText(dialog(), "确定");
        View keys = a.findViewById(R.id.id_car_num_input_no);
        // split("") gives single characters: "粤C11111".substring(1) = "C11111" becomes C, 1, 1, 1,
        // 1, 1.
        for (String k : plate.substring(1).split("")) tapText(keys, k);
        tapText(keys, "提交");
    }

    /** The payment screen was opened for this price; it answers unpaid (cancelled). */
    static void payUnpaid(Activity a, String price) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = next(a);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(price, pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));
        // RESULT_OK with KEY_PAY_COMPLETE false is the cancelled answer; afterwards no further
        // screen may start.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra(PaymentUtil.KEY_PAY_COMPLETE, false));
        assertNull(next(a));
    }

    @Test
    public void paysTheFeeOfAPlateTypedOnTheKeypadAndLeavesItUnpaidWhenPaymentIsCancelled() {
        // A 150-minute stay shows as "2小时30分钟" and costs ¥15.00.
        row("parkingRecords", "pr2").addProperty("startDate", minutesAgo(150));
        ParkingPayActivity a = pay();
        typePlate(a, "粤C11111");
        assertEquals("粤", text(a, R.id.tv_province));
        ParkingDetailActivity d = follow(a, ParkingDetailActivity.class);
        waitFor(() -> !text(d, R.id.tv_fee).isEmpty());
        assertEquals("粤C11111", text(d, R.id.tv_plate_number));
        assertEquals("2小时30分钟", text(d, R.id.tv_stop_time));
        assertEquals("¥15.00", text(d, R.id.tv_fee));
        // the stay goes on before the touch: the order charges the fee computed then, not the one the screen sends
        row("parkingRecords", "pr2").addProperty("startDate", minutesAgo(200));
        tapText(d, "立即缴费");
        // At 200 minutes the charged price is "20.00", not the ¥15.00 still shown.
        payUnpaid(d, "20.00");
        assertEquals("0", row("parkingRecords", "pr2").get("payStatus").getAsString());
    }

    @Test
    public void feeRulesFreeStayOvertimeAndUnknownOrIncompletePlates() {
        enter();
        ParkingPayActivity a = start(ParkingPayActivity.class);
        waitFor(() -> a.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        tapText(a, "查询");
        assertEquals("请选择省份", toast());
        // An incomplete plate starts no screen.
        typePlate(a, "粤C111");
        assertNull(next(a));

        // a stay within the free minutes is settled at once and ends on the result screen
        row("parkingRecords", "pr2").addProperty("startDate", minutesAgo(10));
        Intent i = new Intent().putExtra("key_plate_number", "粤C11111");
        ParkingDetailActivity d = start(ParkingDetailActivity.class, i);
        waitFor(() -> !text(d, R.id.tv_fee).isEmpty());
        assertEquals("¥0.00", text(d, R.id.tv_fee));
        tapText(d, "立即缴费");
        ParkingResultActivity r = follow(d, ParkingResultActivity.class);
        assertEquals("粤C11111", text(r, R.id.tv_desc));
        assertEquals("¥0.00元", text(r, R.id.tv_price));
        // A zero fee is settled without payment, and the record is marked paid ("1").
        assertEquals("1", row("parkingRecords", "pr2").get("payStatus").getAsString());

        // paid 20 minutes ago with 15 minutes to leave: 5 minutes over, charged again
        row("parkingRecords", "pr2").addProperty("payDate", minutesAgo(20));
        ParkingDetailActivity o = start(ParkingDetailActivity.class, i);
        waitFor(() -> !text(o, R.id.tv_fee).isEmpty());
        assertEquals("超时", text(o, R.id.tv_action_bar_title));
        assertEquals("00:05", text(o, R.id.tv_over_time));
        assertEquals("¥5.00", text(o, R.id.tv_fee));

        // An unknown plate ends on the loading view's message, not on a fee.
        ParkingDetailActivity u = start(ParkingDetailActivity.class, new Intent().putExtra("key_plate_number", "粤Z99999"));
        waitFor(() -> state(u).startsWith("未查询到该车辆的停车记录"));
    }

    @Test
    public void renewsAMonthCardForTwoMonthsEndingUnpaid() {
        ParkingPayActivity p = pay();
        tapText(p, "月卡续费");
        MonthCardActivity a = follow(p, MonthCardActivity.class);
        View root = a.getWindow().getDecorView();
        tapText(root, "粤A12345");
        MonthCardDetailActivity d = follow(a, MonthCardDetailActivity.class);
        waitFor(() -> !text(d, R.id.tv_payment).isEmpty());
        assertEquals("300.00", text(d, R.id.tv_payment));
        tapText(d, "-");
        // One month is the minimum, so "-" is refused.
        assertEquals("当前已经是最小续费月数", toast());
        tapText(d, "+");
        // Lets delayed main-looper work from the "+" touch run before the new total is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> text(d, R.id.tv_payment).equals("600.00"));
        assertEquals("(300.00元/月)", text(d, R.id.tv_price));
        tapText(d, "立即缴费");
        payUnpaid(d, "600.00");
    }

    @Test
    public void addsAVehicleOfAChosenCarParkButNotTwice() {
        ParkingPayActivity p = pay();
        tapText(p, "车辆管理");
        VehicleManageActivity m = follow(p, VehicleManageActivity.class);
        View root = m.getWindow().getDecorView();
        waitFor(() -> find(root, "粤B54321（二区停车场）") != null);
        tapText(m, "新增");
        VehicleAddActivity add = follow(m, VehicleAddActivity.class);
        waitFor(() -> text(add, R.id.tv_parking).equals("一区停车场"));
        tapText(add, "一区停车场");
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        // The starting intent is captured before follow, because receiveResult needs it.
        Intent choose = shadowOf(add).peekNextStartedActivity();
        ChooseParkingActivity c = follow(add, ChooseParkingActivity.class);
        tapText(c.getWindow().getDecorView(), "二区停车场");
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("二区停车场", text(add, R.id.tv_parking));
        typePlate(add, "粤B54321");
        // A plate that is already bound is refused.
        waitFor(() -> "该车辆已绑定".equals(toast()));
        typePlate(add, "粤D66666");
        waitFor(() -> "新增成功".equals(toast()));
        JsonObject v = StubServer.table("vehicles").get(2);
        assertEquals("粤D66666", v.get("carNum").getAsString());
        // The parking id comes from the chooser's pick ("二区停车场"), not from the default "一区停车场".
        assertEquals("pk2", v.get("parkingId").getAsString());
    }

    @Test
    public void picksAVehicleForThePlateAndDeletesSelectedOnes() {
        ParkingPayActivity p = pay();
        tapText(p, "选择车辆");
        waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent pick = shadowOf(p).peekNextStartedActivity();
        VehicleManageActivity chooser = follow(p, VehicleManageActivity.class);
        tapText(chooser.getWindow().getDecorView(), "粤A12345（一区停车场）");
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The picked plate "粤A12345" is split across the plate fields: province "粤", city "A",
        // fifth field "5".
        assertEquals("粤", text(p, R.id.tv_province));
        assertEquals("A", text(p, R.id.et_city));
        assertEquals("5", text(p, R.id.et_no5));

        tapText(p, "车辆管理");
        VehicleManageActivity m = follow(p, VehicleManageActivity.class);
        View root = m.getWindow().getDecorView();
        tapText(root, "删除车辆");
        tapText(root, "删除");
        // In delete mode, deleting with nothing selected is refused.
        assertEquals("请选择车辆", toast());
        tapText(root, "粤A12345（一区停车场）");
        tapText(root, "粤B54321（二区停车场）");
        tapText(root, "删除");
        waitFor(() -> "删除成功".equals(toast()));
        // Both vehicles are removed, so the table is empty.
        assertEquals(0, StubServer.table("vehicles").size());
    }


    @Test
    public void listsParkingRecords() {
        // 150 minutes makes the unpaid stay show ¥15.00 in the record list.
        row("parkingRecords", "pr2").addProperty("startDate", minutesAgo(150));
        ParkingPayActivity p = pay();
        tapText(p, "停车记录");
        RecordListActivity a = follow(p, RecordListActivity.class);
        View root = a.getWindow().getDecorView();
        waitFor(() -> find(root, "粤C11111 临停") != null);
        assertFalse(find(root, "粤A12345 临停") == null);
        // the unpaid stay shows its fee so far
        shown(root, "¥15.00元");
    }
}
