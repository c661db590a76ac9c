/*
 * Covers the community bus screens through Robolectric with StubServer's tables. busHome walks
 * from home through the bus intro, pushing a simulated GPS fix before choosing the line. The tests
 * then open the timetable, cars, news, booking and order screens from there. Chooser and detail
 * results are returned to the calling screen by hand with receiveResult. The assertions check both
 * the rendered views and the rows written to the busOrders and busNews tables.
 */
package com.qualelin.client.kinclient.bus;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.bus.data.BusNewsInfo;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusTest extends AppTest {

    static BusHomeActivity busHome() {
        return busHome(HomeTest.home(), "1号线");
    }

    /** From home: the menu's 社区巴士 (shown on two lines), then 彩虹小巴 on the intro, with the phone placed near the first stop; it lists this line. */
    public static BusHomeActivity busHome(HomeActivity h, String line) {
        HomeTest.feed(h);
        tapText(h, "社区\n巴士");
        BusIntroActivity b = follow(h, BusIntroActivity.class);
        // The fix is given the current time and pushed through the shadow LocationManager before
        // the line is tapped, so the bus screens have a position when they load.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.6);
        here.setLongitude(114.05);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) b.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        tapText(b, "彩虹小巴");
        BusHomeActivity a = follow(b, BusHomeActivity.class);
        assertEquals("彩虹小巴", text(a, R.id.tv_action_bar_title));
        // Returns only after the requested line's name is on screen, so callers can tap its
        // entries at once.
        shown(a.getWindow().getDecorView(), line);
        return a;
    }

    static RecyclerView list(Activity a) {
        // Unwraps the RecyclerView held inside the pull-to-refresh widget, whose adapter the tests
        // count.
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    @Test
    public void busHomeShowsTheLineOpensItsTimetableAndCarsAndReportsANewsReadOnce() {
        BusHomeActivity a = busHome();
        tapText(a, "时刻表");
        BusTimelineActivity t = follow(a, BusTimelineActivity.class);
        RecyclerView times = t.findViewById(R.id.id_recycler);
        waitFor(() -> times.getAdapter().getItemCount() > 1);
        // First and last departures are read from two views and joined with a space for one
        // comparison.
        assertEquals("07:00(首班) 22:00(末班)", text(t, R.id.tv_first) + " " + text(t, R.id.tv_last));
        tapText(a, "更多车辆");
        BusCarActivity c = follow(a, BusCarActivity.class);
        RecyclerView cars = c.findViewById(R.id.id_recycler);
        waitFor(() -> cars.getAdapter().getItemCount() > 1);

        // The news is opened twice: the first visit must end with RESULT_OK once it is marked
        // read, the second must stay RESULT_CANCELED because it is already read.
        for (int time = 0; time < 2; time++) {
            tapText(a, "巴士春节时刻调整");
            BusNewsDetailActivity d = follow(a, BusNewsDetailActivity.class);
            waitFor(() -> "巴士春节时刻调整".equals(text(d, R.id.tv_title)));
            if (time == 0) waitFor(() -> shadowOf(d).getResultCode() == Activity.RESULT_OK);
            else assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
            // Each result is passed back to the bus home so its list can refresh the read mark.
            shadowOf(a).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), null);
        }
        // One reader entry after two visits shows the read is recorded once.
        assertEquals(1, StubServer.table("busNews").get(0).getAsJsonArray("readers").size());
        // The title's parent row carries the BusNewsInfo as its tag, whose reader flag must now be
        // "1".
        View news = (View) shown(a.getWindow().getDecorView(), "巴士春节时刻调整").getParent();
        assertEquals("1", ((BusNewsInfo) news.getTag()).getIsReader());
    }

    @Test
    public void bookingGoesThroughEachCheckIsStoredAndItsDetailShowsTheContact() {
        BusHomeActivity home = busHome();
        tapText(home, "预约乘车");
        BusBookActivity a = follow(home, BusBookActivity.class);
        waitFor(() -> "1号线".equals(text(a, R.id.tv_name)));
        tapText(a, "乘车路线");
        BusChooseActivity line = follow(a, BusChooseActivity.class);
        tapText(line, "2号线");
        waitFor(line::isFinishing);
        // The chosen line returns through the chooser's result intent, which must be delivered by
        // hand for the booking form to update.
        shadowOf(a).receiveResult(line.getIntent(), Activity.RESULT_OK, shadowOf(line).getResultIntent());
        assertEquals("2号线", text(a, R.id.tv_name));
        tapText(a, "立即预约");
        assertEquals("请选择乘车站点", toast());
        tapText(a, "乘车站点");
        BusChooseSiteActivity s = follow(a, BusChooseSiteActivity.class);
        // The site chooser is started with the route id of the line picked above, so only that
        // route's stops are offered.
        assertEquals("br2", s.getIntent().getStringExtra("key_bus_route_id"));
        tapText(s.findViewById(R.id.id_recycler), "幸福家园");
        waitFor(s::isFinishing);
        shadowOf(a).receiveResult(s.getIntent(), Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("幸福家园", text(a, R.id.tv_site));
        tapText(a, "立即预约");
        assertEquals("请选择乘车时间", toast());
        tapText(a, "乘车时间");
        tapText(dialog(), "确定");
        String time = text(a, R.id.tv_time);
        // The time picker's default is accepted, and the field must hold a year-month-day
        // hour:minute value.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((TextView) a.findViewById(R.id.et_contact)).setText("");
        tapText(a, "立即预约");
        assertEquals("请输入联系人姓名", toast());
        ((TextView) a.findViewById(R.id.et_contact)).setText("李四");
        ((TextView) a.findViewById(R.id.et_phone)).setText("");
        tapText(a, "立即预约");
        assertEquals("请输入联系电话", toast());
        ((TextView) a.findViewById(R.id.et_phone)).setText("12");
        tapText(a, "立即预约");
        assertEquals("请输入正确的联系电话", toast());
        ((TextView) a.findViewById(R.id.et_phone)).setText("13900000001");
        // The new order is expected at index before, the position just past the previous rows.
        int before = StubServer.table("busOrders").size();
        tapText(a, "立即预约");
        waitFor(() -> "预约成功".equals(toast()));
        BusOrderListActivity orders = follow(a, BusOrderListActivity.class);
        assertEquals(before + 1, StubServer.table("busOrders").size());
        JsonObject stored = StubServer.table("busOrders").get(before);
        // The stored order starts in status "01" with the site chosen from the list.
        assertEquals("01", stored.get("woStatus").getAsString());
        assertEquals("s1", stored.get("siteId").getAsString());

        // The order list row is found by the booking time text captured earlier.
        tapText(orders, time);
        BusOrderDetailActivity d = follow(orders, BusOrderDetailActivity.class);
        shown(d.getWindow().getDecorView(), "李四");
        shown(d.getWindow().getDecorView(), "13900000001");
    }

    @Test
    public void myBookingsListByStatusAndADetailIsCancelled() {
        BusHomeActivity home = busHome();
        tapText(home, "我的预约");
        BusOrderListActivity a = follow(home, BusOrderListActivity.class);
        // The pending tab filters the list so that the line name leads to order bor1.
        tapText(a, "待接单");
        tapText(a, "1号线");
        BusOrderDetailActivity d = follow(a, BusOrderDetailActivity.class);
        assertEquals("bor1", d.getIntent().getStringExtra("key_order_id"));
        // Cancel is the only action offered in this state, with the second button hidden.
        waitFor(() -> onScreen(d.findViewById(R.id.btn_1)) && "取消".equals(text(d, R.id.btn_1)));
        assertEquals(View.GONE, d.findViewById(R.id.btn_2).getVisibility());
        RecyclerView rows = list(d);
        // The detail shows three log entries before cancelling and four after it.
        assertEquals(3, rows.getAdapter().getItemCount());
        tapText(d, "取消");
        tapText(dialog(), "是");
        waitFor(() -> "取消成功".equals(toast()));
        waitFor(() -> d.findViewById(R.id.id_operate).getVisibility() == View.GONE);
        assertEquals(4, rows.getAdapter().getItemCount());
        JsonObject stored = StubServer.table("busOrders").get(0);
        // Cancelling stores status "06", and the log entry at index 1 records the cancel step.
        assertEquals("06", stored.get("woStatus").getAsString());
        assertEquals("取消", stored.getAsJsonArray("transactionLogList").get(1).getAsJsonObject().get("currStep").getAsString());
    }
}
