/*
 * Robolectric tests that drive the points features end to end: the task centre's daily sign-in,
 * the points shop with its filter and exchange, the points and exchange logs, making up a missed
 * day, member levels, and the combo and VIP card screens. Each test walks the screens in the order
 * a user would, from the home screen's 我的 tab or from a started activity, through the static
 * helpers below, and then checks both the UI and the rows the stub server holds. The helpers build
 * on each other: mine() feeds signInPage(), which feeds shop(), and a product detail goes through
 * exchange(). Each helper waits for the screen's data to arrive before it returns, so the caller
 * can tap at once.
 */
package com.qualelin.client.kinclient.integral;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.combo.ComboDetailActivity;
import com.qualelin.client.kinclient.combo.ComboHistoryActivity;
import com.qualelin.client.kinclient.combo.ComboListActivity;
import com.qualelin.client.kinclient.combo.VipDetailActivity;
import com.qualelin.client.kinclient.combo.VipHistoryActivity;
import com.qualelin.client.kinclient.combo.VipListActivity;
import com.qualelin.client.kinclient.family.CommunityTopicActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.level.LevelRuleActivity;
import com.qualelin.client.kinclient.level.MyLevelActivity;
import com.qualelin.client.kinclient.signin.RemedySignActivity;
import com.qualelin.client.kinclient.signin.RemedySignLogActivity;
import com.qualelin.client.kinclient.signin.SignInActivity;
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
import static com.qualelin.client.kinclient.order.OrderTest.locate;
import static com.qualelin.client.kinclient.order.OrderTest.row;
import static com.qualelin.client.kinclient.order.OrderTest.s;
import static com.qualelin.client.kinclient.order.OrderTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntegralTest extends AppTest {

    /**
     * Reads the stored balance of the seeded test user straight from the stub server's users
     * table, so a test can check what the server kept rather than what a screen shows.
     */
    static int points() {
        return row("users", "2026121700000001").get("integral").getAsInt();
    }

    /**
     * The decor view is the root of the whole window, so text lookups through it also reach lists
     * and other nested views.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Home, then its 我的 tab. */
    static HomeActivity mine() {
        // Opening the home screen and tapping the tab returns the same activity; later helpers
        // start from it.
        HomeActivity h = HomeTest.home();
        tapText(h, "我的");
        return h;
    }

    /** The task centre from the 我的 tab (opening it signs the user in for the day). */
    static SignInActivity signInPage(HomeActivity h) {
        // Opening the task centre triggers the day's sign-in, so any balance read after this
        // already includes that day's points.
        touch(h, R.id.tv_sign_in);
        SignInActivity s = follow(h, SignInActivity.class);
        // The balance text stays empty until the server's answer has been bound, so this wait
        // marks the point where the page is usable.
        waitFor(() -> !text(s, R.id.tv_point).isEmpty());
        return s;
    }

    /** The points shop from the task centre's action bar, once its products are listed. */
    static IntegralShopActivity shop(SignInActivity s) {
        tapText(s, "积分商城");
        IntegralShopActivity a = follow(s, IntegralShopActivity.class);
        // The seeded shop lists three products; waiting for all three names makes sure the list
        // and the balance header are both filled before any filter or tap.
        waitFor(() -> texts(root(a), R.id.tv_name).size() == 3);
        return a;
    }

    /** Scrolls the list down, as a finger does, until the view is on screen, then touches it. */
    static void reveal(View list, View v) {
        // Each pass first runs pending frames so the layout is current, then scrolls one step only
        // if the view is still off screen; the wait ends once it is visible, so a view already
        // shown is never scrolled past.
        waitFor(() -> {
            frames();
            if (!onScreen(v)) scroll(list, 1);
            return onScreen(v);
        });
        // The touch comes after the loop so it lands on a view that is laid out and visible.
        touch(v);
    }

    /** On a product's detail: exchange it on the confirm screen, to the address in use. */
    static IntegralConfirmOrderActivity exchange(IntegralProductDetailActivity d) {
        // The area text fills in once the product detail has loaded; tapping exchange before that
        // would act on an empty page.
        waitFor(() -> !text(d, R.id.tv_area).isEmpty());
        tapText(d, "立即兑换");
        IntegralConfirmOrderActivity c = follow(d, IntegralConfirmOrderActivity.class);
        // The address's phone shows only once the default address has been loaded into the confirm
        // screen, so the confirm tap below sends a complete order.
        waitFor(() -> texts(root(c), R.id.tv_phone).contains("13800000000"));
        tapText(c, "确认兑换");
        return c;
    }

    @Test
    public void pointsShopShowsTheBalanceFiltersByPointsAndExchangesAProductToTheAddress() throws Exception {
        // Sets the located area the address and product rules are checked against.
        locate("广东", "广州", "天河");
        IntegralShopActivity a = shop(signInPage(mine()));
        // After the sign-in the header shows a balance of 125.
        assertTrue(texts(root(a), R.id.tv_integral).contains("125"));

        touch(a, R.id.iv_filter);
        // The filter opens a popup window rather than an activity, so the popup is fetched from
        // the application's shadow once it exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(w.getContentView(), "100-500");
        // The 100-500 range leaves only the one product in that price band.
        waitFor(() -> texts(root(a), R.id.tv_name).equals(Arrays.asList("保温杯")));

        tapText(a, "保温杯");
        IntegralConfirmOrderActivity c = exchange(follow(a, IntegralProductDetailActivity.class));
        // The confirm screen finishes itself once the server accepts the exchange; waiting for
        // that makes the toast and the balance below final.
        waitFor(c::isFinishing);
        assertEquals("兑换成功", toast());
        // Worked case: the balance goes from 125 to 25, so the cup cost 100 points, and the
        // deduction is held by the server, not only shown.
        assertEquals(25, points());
        // The exchange row must carry both the product name and the full address string that was
        // in use on the confirm screen.
        assertTrue(StubServer.table("integralCashes").stream().anyMatch(x -> "保温杯".equals(s(x, "productName")) && "广东省广州市天河区幸福家园一区1栋1单元101".equals(s(x, "addr"))));
    }

    @Test
    public void anExchangeNeedsEnoughPointsAndAnAddress() throws Exception {
        locate("广东", "广州", "天河");
        // With 85 stored, the sign-in on opening the task centre adds 5, giving 90, which is short
        // of the 100 the cup costs.
        row("users", "2026121700000001").addProperty("integral", 85);
        IntegralShopActivity a = shop(signInPage(mine()));
        tapText(a, "保温杯");
        IntegralProductDetailActivity d = follow(a, IntegralProductDetailActivity.class);
        exchange(d);
        // The refusal arrives as a toast after the server answers, hence the wait rather than an
        // immediate assert.
        waitFor(() -> "积分不足".equals(toast()));
        // The refused exchange leaves the 90 untouched.
        assertEquals(90, points());

        // With no addresses stored, a fresh confirm screen has none to load, so confirming must
        // stop with the address prompt instead of sending the order.
        StubServer.table("addresses").clear();
        tapText(d, "立即兑换");
        IntegralConfirmOrderActivity none = follow(d, IntegralConfirmOrderActivity.class);
        tapText(none, "确认兑换");
        assertEquals("请选择收货地址", toast());
    }

    @Test
    public void aProductIsExchangedBeforeAnAreaIsChosen() {
        // No locate() call here, so the exchange runs with no area chosen and must still succeed.
        IntegralShopActivity a = shop(signInPage(mine()));
        tapText(a, "保温杯");
        IntegralProductDetailActivity d = follow(a, IntegralProductDetailActivity.class);
        waitFor(() -> "保温杯".equals(text(d, R.id.tv_name)));
        tapText(d, "立即兑换");
        IntegralConfirmOrderActivity c = follow(d, IntegralConfirmOrderActivity.class);
        waitFor(() -> texts(root(c), R.id.tv_phone).contains("13800000000"));
        tapText(c, "确认兑换");
        waitFor(c::isFinishing);
        assertEquals("兑换成功", toast());
    }

    @Test
    public void pointsRecordsShowTheLogWithTheTotalAndTheExchanges() throws Exception {
        HomeActivity h = mine();
        SignInActivity s = signInPage(h);
        // The balance label on the task centre doubles as the link to the points log.
        tapText(s, "125积分");
        IntegralLogActivity log = follow(s, IntegralLogActivity.class);
        // The log holds three seeded entries; waiting for all three keeps the order check below
        // from racing the load.
        waitFor(() -> texts(root(log), R.id.tv_name).size() == 3);
        assertTrue(texts(root(log), R.id.tv_integral).contains("125积分"));
        // Entries come newest first, with the day's sign-in on top.
        assertEquals(Arrays.asList("每日签到", "发布帖子", "每日签到"), texts(root(log), R.id.tv_name));
        assertTrue(texts(root(log), R.id.tv_integral).containsAll(Arrays.asList("+5", "+10")));

        IntegralShopActivity shop = shop(s);
        tapText(shop, "兑换记录");
        IntegralCashListActivity cash = follow(shop, IntegralCashListActivity.class);
        waitFor(() -> texts(root(cash), R.id.tv_name).size() == 1);
        assertEquals("环保购物袋", texts(root(cash), R.id.tv_name).get(0));
        // Spent points are shown as a negative amount.
        assertEquals("-50", texts(root(cash), R.id.tv_integral).get(0));

        // This entry opens a web page, which lists the balance and then each log line; the first
        // line carries today's date because the sign-in just made it.
        tapText(h, "我的积分");
        assertEquals(Arrays.asList("返回", "我的积分：125", "每日签到 " + java.time.LocalDate.now() + "：+5", "发布帖子 2026-12-02：+10", "每日签到 2026-12-01：+5"),
                page(follow(h, com.qualelin.client.kinclient.html.HtmlActivity.class)).select("p").eachText());
    }

    @Test
    public void dailySignInCountsOncePerDayAndShowsTheStreakAndTasks() {
        HomeActivity h = mine();
        SignInActivity s = signInPage(h);
        // The balance settles at 125 once the day's sign-in has been counted.
        waitFor(() -> "125积分".equals(text(s, R.id.tv_point)));
        assertEquals("签到成功，积分+5", toast());
        assertEquals("已签到", text(s, R.id.tv_before_status));
        assertEquals("1", text(s, R.id.tv_current_day));

        // Clearing the locally stored sign-in date makes the next visit try to sign in again, so
        // the check below shows the server still keeps only one sign-in row for the day.
        SharedPreferencesUtil.setSignInDate(s, "");
        SignInActivity again = signInPage(h);
        waitFor(() -> "125积分".equals(text(again, R.id.tv_point)));
        // Exactly one sign-in row proves the second attempt was not counted.
        assertEquals(1, StubServer.table("signIns").size());

        // The task's label and its complete button share a parent row, so the button is found
        // through that row.
        View task = (View) shown(root(again), "发布话题").getParent();
        reveal(again.findViewById(R.id.layout_ui_container), task.findViewById(R.id.tv_to_complete));
        CommunityTopicActivity topic = follow(again, CommunityTopicActivity.class);
        // The topic screen is told, through this extra, that it was opened from the points tasks.
        assertTrue(topic.getIntent().getBooleanExtra("key_is_from_integral", false));
    }

    /** The calendar screen reads its clock through Robolectric, set to this month's last day so earlier days can be missed. */
    @Test
    @Config(instrumentedPackages = "com.qualelin.client.kinclient.signin.RemedySignActivity")
    public void aMissedDayIsMadeUpWithARemedyCardAndLogged() throws Exception {
        // Worked case: moving the clock to the last day of the current month leaves every earlier
        // day of the month in the past, so some can show as missed.
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The clock is advanced by the gap between that day and the current uptime, which puts
        // Robolectric's clock on the chosen day.
        ShadowSystemClock.advanceBy(Duration.ofMillis(last.getTimeInMillis() - SystemClock.uptimeMillis()));
        locate("广东", "广州", "天河");
        SignInActivity s = signInPage(mine());
        tapText(s, "补签");
        RemedySignActivity r = follow(s, RemedySignActivity.class);
        // The seeded user starts with three remedy uses left.
        waitFor(() -> "3次".equals(text(r, R.id.tv_count)));
        View days = r.findViewById(R.id.id_recycler);
        // The first day cell that carries a tag is tapped; with no remedy card yet the dialog
        // offers to go and get one.
        reveal(days, all(days, R.id.id_item).stream().filter(v -> v.getTag() != null).findFirst().get());
        tapText(dialog(), "前往");
        IntegralProductDetailActivity card = follow(r, IntegralProductDetailActivity.class);
        // The dialog leads to the detail of product ip3, the remedy card.
        assertEquals("ip3", card.getIntent().getStringExtra("key_product_id"));
        IntegralConfirmOrderActivity c = exchange(card);
        waitFor(c::isFinishing);
        // The calendar is started with no real result route in Robolectric, so the exchange's
        // success is handed back to it by hand, which makes it reload.
        shadowOf(r).receiveResult(card.getIntent(), Activity.RESULT_OK, null);
        // The loading view hides once the reload is done; tapping before that would act on stale
        // day cells.
        waitFor(() -> r.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        reveal(days, all(days, R.id.id_item).stream().filter(v -> v.getTag() != null).findFirst().get());
        // Now holding a card, the same tap opens the confirm dialog instead of the one that leads
        // to the shop.
        tapText(dialog(), "确认");
        waitFor(() -> "补签成功".equals(toast()));
        // Making up the day uses one of the three, leaving 2, and the server logs one remedy row.
        waitFor(() -> "2次".equals(text(r, R.id.tv_count)));
        assertEquals(1, StubServer.table("remedyLogs").size());

        tapText(r, "补签记录");
        RemedySignLogActivity log = follow(r, RemedySignLogActivity.class);
        waitFor(() -> texts(root(log), R.id.tv_status).contains("补签成功"));
    }

    @Test
    public void myLevelIsComputedFromThePointsAndRisesWithASignIn() {
        // Worked case: 97 points is 3 short of the next level, so the level page must say 3 more
        // are needed.
        com.qualelin.client.kinclient.login.LoginTest.user(PHONE).addProperty("integral", 97);
        HomeActivity h = mine();
        // 我的 and 我的等级 give the level of the points alike
        waitFor(() -> "新业主".equals(text(h, R.id.tv_level)));
        touch(h, R.id.tv_level);
        MyLevelActivity l = follow(h, MyLevelActivity.class);
        waitFor(() -> "总积分97".equals(text(l, R.id.tv_total_integral)));
        assertEquals("新业主", text(l, R.id.tv_level));
        assertEquals("升级还需3积分", text(l, R.id.tv_need_integral));
        // Two rows are expected in the level list and three in the rules list below.
        assertEquals(2, ((RecyclerView) l.findViewById(R.id.id_recycler)).getAdapter().getItemCount());
        touch(l, R.id.id_level_rule);
        LevelRuleActivity rule = follow(l, LevelRuleActivity.class);
        waitFor(() -> "完成任务可获得积分".equals(text(rule, R.id.tv_task_rule)));
        assertEquals(3, ((RecyclerView) rule.findViewById(R.id.id_recycler_level)).getAdapter().getItemCount());

        // Opening the task centre again signs in for the day, adding 5 points: 97 plus 5 gives
        // 102.
        signInPage(h);
        touch(h, R.id.tv_level);
        MyLevelActivity after = follow(h, MyLevelActivity.class);
        waitFor(() -> "总积分102".equals(text(after, R.id.tv_total_integral)));
        assertEquals("铜牌业主", text(after, R.id.tv_level));
        // At 102 the user has moved up one level, and 398 more are needed, which puts the next
        // threshold at 500.
        assertEquals("升级还需398积分", text(after, R.id.tv_need_integral));
    }

    @Test
    public void myCombosAndVipCardsShowTheirCodeRemainingDaysUsesAndHistory() {
        HomeActivity h = mine();
        tapText(h, "我的套餐");
        ComboListActivity l = follow(h, ComboListActivity.class);
        tapText(l, "家政保洁套餐");
        ComboDetailActivity d = follow(l, ComboDetailActivity.class);
        // The detail's content container turns visible only once the combo has loaded.
        waitFor(() -> d.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        assertEquals("家政保洁套餐", text(d, R.id.tv_title));
        assertEquals("剩余次数 : 4", text(d, R.id.tv_count));
        // The remaining days depend on today's date, so only their form is checked: a positive
        // whole number of days.
        assertTrue(text(d, R.id.tv_days).matches("剩余天数 : [1-9][0-9]*天"));
        tapText(d, "使用记录");
        ComboHistoryActivity ch = follow(d, ComboHistoryActivity.class);
        waitFor(() -> texts(root(ch), R.id.tv_use_time).equals(Arrays.asList("2026-11-20 10:00")));

        // The VIP card entry's label comes from the seeded module list rather than a fixed string,
        // so it is looked up by its module code.
        tapText(h, moduleName("M0514"));
        VipListActivity v = follow(h, VipListActivity.class);
        // The only seeded VIP card is past its end date, so its remaining days read as expired.
        waitFor(() -> texts(root(v), R.id.tv_days).equals(Arrays.asList("剩余天数：已过期")));
        tapText(v, "幸福健身");
        VipDetailActivity vd = follow(v, VipDetailActivity.class);
        waitFor(() -> vd.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        // An expired card shows the expired-code drawable instead of a usable code; the check
        // compares the resource the drawable was created from.
        assertEquals(R.drawable.pic_code_expired, shadowOf(((ImageView) vd.findViewById(R.id.iv_code)).getDrawable()).getCreatedFromResId());
        tapText(vd, "使用记录");
        VipHistoryActivity vh = follow(vd, VipHistoryActivity.class);
        waitFor(() -> texts(root(vh), R.id.tv_use_time).equals(Arrays.asList("使用时间 : 2026-11-28 19:00")));
    }

    /** The name the seed's module list gives the module with this code. */
    static String moduleName(String code) {
        // Walks every module row and each of its children; the first child with a matching code
        // wins.
        for (com.google.gson.JsonObject m : StubServer.table("modules"))
            for (JsonElement c : m.getAsJsonArray("children"))
                if (code.equals(s(c.getAsJsonObject(), "code"))) return s(c.getAsJsonObject(), "name");
        // A missing code fails the test at once instead of tapping an empty label.
        throw new AssertionError("no module " + code);
    }
}
