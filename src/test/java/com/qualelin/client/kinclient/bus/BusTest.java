package com.qualelin.client.kinclient.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.bus.data.BusNewsInfo;
import com.juize.tools.views.loadstate.LoadStateView;

import com.google.gson.JsonObject;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusTest extends AppTest {

    @Test
    public void aLinesTimetableAndCarsAreLoaded() {
        signIn();
        for (Class<? extends Activity> c : new Class[]{BusTimelineActivity.class, BusCarActivity.class}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("key_bus_route_id", "br1").putExtra("key_bus_opposite", "0").putExtra("key_bus_site_id", "s1");
            Activity a = start(c, i);
            RecyclerView r = a.findViewById(R.id.id_recycler);
            waitFor(() -> r.getAdapter().getItemCount() > 1);
        }
    }

    @Test
    public void bookingTakesTheFirstLineAndAsksForTheStopFirst() throws Exception {
        signIn();
        BusBookActivity a = start(BusBookActivity.class);
        waitFor(() -> "1号线".equals(text(a, R.id.tv_name)));
        Thread.sleep(600);
        click(a, R.id.btn_submit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择乘车站点", toast());
        Thread.sleep(600);
        click(a, R.id.id_site);
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = next(a);
        assertEquals(BusChooseSiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("br1", site.getStringExtra("key_bus_route_id"));
    }

    @Test
    public void bookingGoesThroughEachCheckAndIsStored() {
        signIn();
        BusBookActivity a = start(BusBookActivity.class);
        waitFor(() -> "1号线".equals(text(a, R.id.tv_name)));
        tap(a, R.id.id_site);
        Intent pick = next(a);
        BusChooseSiteActivity s = start(BusChooseSiteActivity.class, pick);
        RecyclerView sites = s.findViewById(R.id.id_recycler);
        waitFor(() -> sites.getAdapter().getItemCount() > 1);
        tap(row(sites, 0).findViewById(R.id.id_item));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("幸福家园", text(a, R.id.tv_site));
        tap(a, R.id.btn_submit);
        assertEquals("请选择乘车时间", toast());
        tap(a, R.id.id_time);
        clickText(dialog(), "确定");
        assertTrue(text(a, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((TextView) a.findViewById(R.id.et_contact)).setText("");
        tap(a, R.id.btn_submit);
        assertEquals("请输入联系人姓名", toast());
        ((TextView) a.findViewById(R.id.et_contact)).setText("李四");
        ((TextView) a.findViewById(R.id.et_phone)).setText("");
        tap(a, R.id.btn_submit);
        assertEquals("请输入联系电话", toast());
        ((TextView) a.findViewById(R.id.et_phone)).setText("12");
        tap(a, R.id.btn_submit);
        assertEquals("请输入正确的联系电话", toast());
        ((TextView) a.findViewById(R.id.et_phone)).setText("13900000001");
        int before = StubServer.table("busOrders").size();
        tap(a, R.id.btn_submit);
        waitFor(() -> "预约成功".equals(toast()));
        assertEquals(BusOrderListActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(before + 1, StubServer.table("busOrders").size());
        assertEquals("李四", StubServer.table("busOrders").get(before).get("contactName").getAsString());
        assertEquals("01", StubServer.table("busOrders").get(before).get("woStatus").getAsString());
        assertEquals("s1", StubServer.table("busOrders").get(before).get("siteId").getAsString());
    }

    @Test
    public void busHomeShowsAdsLinesAndNewsAndReportsANewsReadOnce() {
        signIn();
        BusIntroActivity b = start(BusIntroActivity.class);
        waitFor(() -> b.findViewById(R.id.id_action).getVisibility() == View.VISIBLE);
        tap(b, R.id.btn_van);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.6);
        here.setLongitude(114.05);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) b.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        BusHomeActivity a = start(BusHomeActivity.class, next(b));
        assertEquals("彩虹小巴", text(a, R.id.tv_action_bar_title));
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        waitFor(() -> r.getAdapter().getItemCount() > 0);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) types.append(r.getAdapter().getItemViewType(i));
        assertEquals("2334001", types.toString());
        assertEquals("1号线", ((TextView) row(r, 1).findViewById(R.id.tv_name)).getText().toString());
        View news = row(r, 4);
        assertEquals("巴士春节时刻调整", ((TextView) news.findViewById(R.id.tv_name)).getText().toString());
        tap(news.findViewById(R.id.id_item));
        Intent open = next(a);
        for (int time = 0; time < 2; time++) {
            BusNewsDetailActivity d = start(BusNewsDetailActivity.class, open);
            waitFor(() -> "巴士春节时刻调整".equals(text(d, R.id.tv_title)));
            if (time == 0) waitFor(() -> shadowOf(d).getResultCode() == Activity.RESULT_OK);
            else assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
            shadowOf(a).receiveResult(open, shadowOf(d).getResultCode(), null);
        }
        assertEquals(1, StubServer.table("busNews").get(0).getAsJsonArray("readers").size());
        assertEquals("1", ((BusNewsInfo) row(r, 4).findViewById(R.id.id_item).getTag()).getIsReader());
    }

    @Test
    public void myBookingsListByStatusAndShowDetailWithOperate() {
        signIn();
        BusOrderListActivity a = start(BusOrderListActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("待接单", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        waitFor(() -> orders(a, "01") != null && orders(a, "01").getAdapter().getItemCount() > 1);
        View other = pagerView(a, "03");
        waitFor(() -> other.findViewById(R.id.layout_ui_container).getVisibility() == View.GONE
                && !((LoadStateView) other.findViewById(R.id.layout_loading_status)).isLoading());
        View row = row(orders(a, "01"), 0);
        assertEquals("1号线", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        tap(row.findViewById(R.id.id_item));
        Intent open = next(a);
        assertEquals("bor1", open.getStringExtra("key_order_id"));
        BusOrderDetailActivity d = start(BusOrderDetailActivity.class, open);
        waitFor(() -> d.findViewById(R.id.btn_1).getVisibility() == View.VISIBLE);
        assertEquals("取消", text(d, R.id.btn_1));
        assertEquals(View.GONE, d.findViewById(R.id.btn_2).getVisibility());
        RecyclerView rows = ((PullToRefreshRecyclerView) d.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        assertEquals(3, rows.getAdapter().getItemCount());
        tap(d.findViewById(R.id.btn_1));
        assertTrue(clickText(dialog(), "是"));
        waitFor(() -> "取消成功".equals(toast()));
        waitFor(() -> d.findViewById(R.id.id_operate).getVisibility() == View.GONE);
        assertEquals(4, rows.getAdapter().getItemCount());
        JsonObject stored = StubServer.table("busOrders").get(0);
        assertEquals("06", stored.get("woStatus").getAsString());
        assertEquals("取消", stored.getAsJsonArray("transactionLogList").get(1).getAsJsonObject().get("currStep").getAsString());
    }

    private static View pagerView(BusOrderListActivity a, String status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (status.equals(f.getArguments().getString("key_order_status"))) return f.getView();
        return null;
    }

    private static RecyclerView orders(BusOrderListActivity a, String status) {
        View v = pagerView(a, status);
        return v == null ? null : ((PullToRefreshRecyclerView) v.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    /** Lays the list out in full and gives the row at the position. */
    private static View row(RecyclerView r, int position) {
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 480, r.getMeasuredHeight());
        return r.findViewHolderForAdapterPosition(position).itemView;
    }
}
