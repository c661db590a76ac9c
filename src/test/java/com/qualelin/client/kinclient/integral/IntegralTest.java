package com.qualelin.client.kinclient.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.combo.ComboDetailActivity;
import com.qualelin.client.kinclient.combo.ComboHistoryActivity;
import com.qualelin.client.kinclient.combo.ComboListActivity;
import com.qualelin.client.kinclient.combo.VipDetailActivity;
import com.qualelin.client.kinclient.combo.VipHistoryActivity;
import com.qualelin.client.kinclient.combo.VipListActivity;
import com.qualelin.client.kinclient.family.CommunityTopicActivity;
import com.qualelin.client.kinclient.signin.RemedySignActivity;
import com.qualelin.client.kinclient.signin.RemedySignLogActivity;
import com.qualelin.client.kinclient.signin.SignInActivity;
import com.qualelin.client.kinclient.signin.data.DailyTaskInfo;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.order.OrderTest.all;
import static com.qualelin.client.kinclient.order.OrderTest.laidOut;
import static com.qualelin.client.kinclient.order.OrderTest.locate;
import static com.qualelin.client.kinclient.order.OrderTest.row;
import static com.qualelin.client.kinclient.order.OrderTest.s;
import static com.qualelin.client.kinclient.order.OrderTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h3000dp")
public class IntegralTest extends AppTest {

    static int points() {
        return row("users", "1").get("integral").getAsInt();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** From a product's detail: exchange it on the confirm screen, to the address in use. */
    static IntegralConfirmOrderActivity exchange(Intent detail) {
        IntegralProductDetailActivity d = start(IntegralProductDetailActivity.class, detail);
        waitFor(() -> !text(d, R.id.tv_area).isEmpty());
        tap(d.findViewById(R.id.btn_cash));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        IntegralConfirmOrderActivity c = start(IntegralConfirmOrderActivity.class, next(d));
        waitFor(() -> texts(root(c), R.id.tv_phone).contains("13800000000"));
        tap(c.findViewById(R.id.btn_submit));
        return c;
    }

    @Test
    public void pointsShopShowsTheBalanceFiltersByPointsAndExchangesAProductToTheAddress() throws Exception {
        signIn();
        locate("广东", "广州", "天河");
        IntegralShopActivity a = start(IntegralShopActivity.class);
        waitFor(() -> texts(root(a), R.id.tv_name).size() == 3);
        assertTrue(texts(root(a), R.id.tv_integral).contains("120"));

        tap(a.findViewById(R.id.iv_filter));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> texts(laidOut(w.getContentView()), R.id.tv_name).size() == 2);
        tap(all(w.getContentView(), R.id.id_item).get(1));
        waitFor(() -> texts(root(a), R.id.tv_name).equals(Arrays.asList("保温杯")));

        tap(all(root(a), R.id.id_item).get(0));
        IntegralConfirmOrderActivity c = exchange(next(a));
        waitFor(c::isFinishing);
        assertEquals("兑换成功", toast());
        assertEquals(20, points());
        assertTrue(StubServer.table("integralCashes").stream().anyMatch(x -> "保温杯".equals(s(x, "productName")) && "广东省广州市天河区幸福家园一区1栋1单元101".equals(s(x, "addr"))));
    }

    @Test
    public void anExchangeNeedsAnAddressAndEnoughPoints() throws Exception {
        signIn();
        locate("广东", "广州", "天河");
        Intent ip1 = new Intent().setClassName("com.gzzt.client", IntegralProductDetailActivity.class.getName()).putExtra("key_product_id", "ip1");
        row("users", "1").addProperty("integral", 90);
        exchange(ip1);
        waitFor(() -> "积分不足".equals(toast()));
        assertEquals(90, points());

        StubServer.table("addresses").clear();
        IntegralProductDetailActivity d = start(IntegralProductDetailActivity.class, ip1);
        waitFor(() -> !text(d, R.id.tv_area).isEmpty());
        tap(d.findViewById(R.id.btn_cash));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        IntegralConfirmOrderActivity none = start(IntegralConfirmOrderActivity.class, next(d));
        tap(none.findViewById(R.id.btn_submit));
        assertEquals("请选择收货地址", toast());
    }

    @Test
    public void pointsRecordsShowTheLogWithTheTotalAndTheExchanges() {
        signIn();
        SignInActivity s = start(SignInActivity.class);
        waitFor(() -> "125积分".equals(text(s, R.id.tv_point)));
        tap(s.findViewById(R.id.id_integral));
        IntegralLogActivity log = start(IntegralLogActivity.class, next(s));
        waitFor(() -> texts(root(log), R.id.tv_name).size() == 3);
        assertTrue(texts(root(log), R.id.tv_integral).contains("125积分"));
        assertEquals(Arrays.asList("每日签到", "发布帖子", "每日签到"), texts(root(log), R.id.tv_name));
        assertTrue(texts(root(log), R.id.tv_integral).containsAll(Arrays.asList("+5", "+10")));

        IntegralShopActivity shop = start(IntegralShopActivity.class);
        tap(shop.findViewById(R.id.tv_action_bar_menu));
        IntegralCashListActivity cash = start(IntegralCashListActivity.class, next(shop));
        waitFor(() -> texts(root(cash), R.id.tv_name).size() == 1);
        assertEquals("环保购物袋", texts(root(cash), R.id.tv_name).get(0));
        assertEquals("-50", texts(root(cash), R.id.tv_integral).get(0));
    }

    @Test
    public void dailySignInCountsOncePerDayAndShowsTheStreakAndTasks() {
        signIn();
        SignInActivity s = start(SignInActivity.class);
        waitFor(() -> "125积分".equals(text(s, R.id.tv_point)));
        assertEquals("签到成功，积分+5", toast());
        assertEquals("已签到", text(s, R.id.tv_before_status));
        assertEquals("1", text(s, R.id.tv_current_day));
        waitFor(() -> texts(root(s), R.id.tv_name).contains("发布话题"));

        SharedPreferencesUtil.setSignInDate(s, "");
        SignInActivity again = start(SignInActivity.class);
        waitFor(() -> "125积分".equals(text(again, R.id.tv_point)));
        assertEquals(1, StubServer.table("signIns").size());

        View task = all(root(again), R.id.tv_to_complete).stream().filter(v -> v.getTag() != null
                && "task_102".equals(((DailyTaskInfo) v.getTag()).getTaskCode())).findFirst().get();
        tap(task);
        Intent topic = next(again);
        assertEquals(CommunityTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(topic.getBooleanExtra("key_is_from_integral", false));
    }

    /** The calendar screen reads its clock through Robolectric, set to this month's last day so earlier days can be missed. */
    @Test
    @Config(instrumentedPackages = "com.qualelin.client.kinclient.signin.RemedySignActivity")
    public void aMissedDayIsMadeUpWithARemedyCardAndLogged() throws Exception {
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        ShadowSystemClock.advanceBy(Duration.ofMillis(last.getTimeInMillis() - SystemClock.uptimeMillis()));
        signIn();
        locate("广东", "广州", "天河");
        SignInActivity s = start(SignInActivity.class);
        waitFor(() -> s.findViewById(R.id.tv_signature).getVisibility() == View.VISIBLE);
        tap(s.findViewById(R.id.tv_signature));
        Intent remedy = next(s);
        RemedySignActivity r = start(RemedySignActivity.class, remedy);
        waitFor(() -> "3次".equals(text(r, R.id.tv_count)));
        View day = all(root(r), R.id.id_item).stream().filter(v -> v.getTag() != null).findFirst().get();
        tap(day);
        clickText(dialog(), "前往");
        Intent card = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals("ip3", card.getStringExtra("key_product_id"));
        IntegralConfirmOrderActivity c = exchange(card);
        waitFor(c::isFinishing);
        shadowOf(r).receiveResult(card, Activity.RESULT_OK, null);
        waitFor(() -> r.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        tap(all(root(r), R.id.id_item).stream().filter(v -> v.getTag() != null).findFirst().get());
        clickText(dialog(), "确认");
        waitFor(() -> "补签成功".equals(toast()));
        waitFor(() -> "2次".equals(text(r, R.id.tv_count)));
        assertEquals(1, StubServer.table("remedyLogs").size());

        tap(r.findViewById(R.id.tv_action_bar_menu));
        RemedySignLogActivity log = start(RemedySignLogActivity.class, next(r));
        waitFor(() -> texts(root(log), R.id.tv_status).contains("补签成功"));
    }

    @Test
    public void myCombosAndVipCardsShowTheirCodeRemainingDaysUsesAndHistory() {
        signIn();
        ComboListActivity l = start(ComboListActivity.class);
        waitFor(() -> texts(root(l), R.id.tv_title).size() == 2);
        tap(all(root(l), R.id.id_item).get(0));
        ComboDetailActivity d = start(ComboDetailActivity.class, next(l));
        waitFor(() -> d.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        assertEquals("家政保洁套餐", text(d, R.id.tv_title));
        assertEquals("剩余次数 : 4", text(d, R.id.tv_count));
        assertTrue(text(d, R.id.tv_days).matches("剩余天数 : [1-9][0-9]*天"));
        tap(d.findViewById(R.id.tv_action_bar_menu));
        ComboHistoryActivity h = start(ComboHistoryActivity.class, next(d));
        waitFor(() -> texts(root(h), R.id.tv_use_time).equals(Arrays.asList("2026-11-20 10:00")));

        VipListActivity v = start(VipListActivity.class);
        waitFor(() -> texts(root(v), R.id.tv_days).equals(Arrays.asList("剩余天数：已过期")));
        tap(all(root(v), R.id.id_item).get(0));
        VipDetailActivity vd = start(VipDetailActivity.class, next(v));
        waitFor(() -> vd.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.pic_code_expired, shadowOf(((ImageView) vd.findViewById(R.id.iv_code)).getDrawable()).getCreatedFromResId());
        tap(vd.findViewById(R.id.tv_action_bar_menu));
        VipHistoryActivity vh = start(VipHistoryActivity.class, next(vd));
        waitFor(() -> texts(root(vh), R.id.tv_use_time).equals(Arrays.asList("使用时间 : 2026-11-28 19:00")));
    }
}
