/*
 * Drives the app's home screen and the screens it opens through UI-level tests run against a stub
 * server, and supplies helpers that other tests reuse to reach a settled home screen and its feed.
 * A typical path signs in, starts HomeActivity, waits in settled until the tabs exist and the main
 * looper has run the feed's cache load, then waits in feed until the list is filled. From there a
 * test taps rows or text, follows the started activity and checks stub server tables or toasts.
 * Tests change seeded tables before the home screen starts, so the first requests already see the
 * change.
 */
package com.qualelin.client.kinclient.home;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.bus.BusIntroActivity;
import com.qualelin.client.kinclient.combo.VipListActivity;
import com.qualelin.client.kinclient.evaluate.KeeperEvaluateActivity;
import com.qualelin.client.kinclient.evaluate.PropertyEvaluateActivity;
import com.qualelin.client.kinclient.home.fragment.CommunityFragment;
import com.qualelin.client.kinclient.home.fragment.HomeFragment;
import com.qualelin.client.kinclient.home.fragment.MineFragment;
import com.qualelin.client.kinclient.home.fragment.MyCommunityFragment;
import com.qualelin.client.kinclient.home.fragment.StewardFragment;
import com.qualelin.client.kinclient.house.ChooseHouseActivity;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.index.ActivitiesListActivity;
import com.qualelin.client.kinclient.index.GrouponListActivity;
import com.qualelin.client.kinclient.index.RecommendListActivity;
import com.qualelin.client.kinclient.index.ReservationListActivity;
import com.qualelin.client.kinclient.login.GuideActivity;
import com.qualelin.client.kinclient.login.LoginActivity;
import com.qualelin.client.kinclient.login.LoginTest;
import com.qualelin.client.kinclient.message.MessageListActivity;
import com.qualelin.client.kinclient.notice.NoticeTest;
import com.qualelin.client.kinclient.shop.GrouponDetailActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.supervision.SupervisionActivity;
import com.qualelin.client.kinclient.supervision.SupervisionDetailActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.hotline.MedicalHelpActivity;
import com.qualelin.client.zxing.activity.CaptureActivity;
import com.qualelin.push.ParserPushData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Uses the default seeded account, PHONE.
     */
    public static HomeActivity home() {
        return home(PHONE);
    }

    /** Home for the seeded user with this phone. */
    public static HomeActivity home(String phone) {
        signIn(phone);
        return settled(start(HomeActivity.class));
    }

    /** The home screen once its tabs are built and its feed has started loading. */
    public static HomeActivity settled(HomeActivity a) {
        LinearLayout tabs = a.findViewById(R.id.layout_tabs);
        // Tabs are built from the module list, so a non-empty tab bar shows the first response has
        // arrived.
        waitFor(() -> tabs.getChildCount() > 0);
        // lets the feed's 100 ms cache load run before its requests come back, as on a phone
        for (int i = 0; i < 50 && homePage(a) == null; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return a;
    }

    /**
     * Returns null rather than throwing so that settled can poll it while the fragment is still
     * being created.
     */
    static View homePage(HomeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return f.getView();
        return null;
    }

    /**
     * Unlike homePage, this throws an AssertionError naming the missing fragment class, so a test
     * fails with a clear message.
     */
    static View page(HomeActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The home feed's list once the chain of requests has filled it. */
    public static RecyclerView feed(HomeActivity a) {
        PullToRefreshRecyclerView p = page(a, HomeFragment.class).findViewById(R.id.listview_pull_to_refresh);
        RecyclerView r = p.getRefreshableView();
        // The list counts as complete only when pull from start is the mode, the adapter has rows,
        // and the last row's view type is 16. The login test treats that type as the footer row.
        waitFor(() -> p.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.getAdapter().getItemViewType(r.getAdapter().getItemCount() - 1) == 16);
        return r;
    }

    /** Scrolls the list as a finger does until its end is on screen, each row drawn on the way. */
    static void toEnd(View list) {
        // Stops after 60 scroll steps even if the list could still move, and the assertion then
        // reports that the end was never reached.
        for (int i = 0; i < 60 && list.canScrollVertically(1); i++) scroll(list, 1);
        assertFalse("the list does not reach its end", list.canScrollVertically(1));
    }

    @Test
    public void signedInOnTheLoginScreenTheFeedShowsEveryRowDownToItsEnd() {
        GuideActivity guide = start(GuideActivity.class);
        tapText(guide, "登录");
        LoginActivity login = follow(guide, LoginActivity.class);
        LoginTest.type(login, R.id.et_phone, PHONE);
        LoginTest.type(login, R.id.et_password, PASSWORD);
        touch(login, R.id.btn_login);
        // settled is applied to the HomeActivity that the login screen started, not to a freshly
        // started one.
        HomeActivity a = settled(follow(login, HomeActivity.class));
        RecyclerView r = feed(a);
        // Each label must be reached on screen. Together the labels cover the menu, activity,
        // reservation, recommendation and butler rows.
        for (String s : new String[]{"便民\n热线", "冬季长跑", "报名参加", "家政超市", "家电清洗", "优选商品", "有机蔬菜礼盒", "王管家",
                "对他工作进行评价", "本月已有0人评价"}) shown(r, s);
        toEnd(r);
        assertTrue(onScreen(r.findViewById(R.id.tv_foot)));
    }

    /**
     * Lists each row's view type followed by a space, for example "2 30 4 ", so that a failed
     * hasRow check shows the whole layout.
     */
    static String types(RecyclerView r) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) b.append(r.getAdapter().getItemViewType(i)).append(' ');
        return b.toString();
    }

    static boolean hasRow(RecyclerView r, int type) {
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) if (r.getAdapter().getItemViewType(i) == type) return true;
        return false;
    }

    /** The laid-out row of this view type, scrolled wholly onto the screen as a finger would. */
    public static View shownRow(RecyclerView r, int type) {
        // One-element arrays let the waitFor lambda record the found row and the scroll direction,
        // since the variables it captures must be effectively final.
        View[] row = {null};
        boolean[] up = {false};
        waitFor(() -> {
            frames();
            for (int i = 0; i < r.getChildCount(); i++) {
                View c = r.getChildAt(i);
                if (r.getChildViewHolder(c).getItemViewType() == type && onScreen(c)) {
                    // Scrolls by only what is cut off. If the list is 1000 px tall and the row
                    // spans 900 to 1100, it scrolls down 100. If the row spans -40 to 160, it
                    // scrolls by -40. A row already wholly inside does not move.
                    r.scrollBy(0, c.getBottom() > r.getHeight() ? c.getBottom() - r.getHeight() : Math.min(c.getTop(), 0));
                    frames();
                    row[0] = c;
                    return true;
                }
            }
            // Turns around at either end, so the search sweeps the list back and forth until
            // waitFor stops it.
            if (!r.canScrollVertically(up[0] ? -1 : 1)) up[0] = !up[0];
            scroll(r, up[0] ? -1 : 1);
            return false;
        });
        return row[0];
    }

    @Test
    public void theModuleListGivesTheBottomTabsAndATouchSwitchesThePage() {
        HomeActivity a = home();
        LinearLayout tabs = a.findViewById(R.id.layout_tabs);
        String[] titles = {"首页", "彩虹大使", "幸福社", "我的", "我的社区"};
        // One tab per module, in the order the titles list them.
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        // The fourth tab's top compound drawable (index 1) is a state list, so its icon changes
        // with the selected state.
        assertTrue(((TextView) tabs.getChildAt(3)).getCompoundDrawables()[1] instanceof StateListDrawable);

        tapText(a, "我的");
        assertEquals(3, ((ViewPager) a.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void withoutModulesHomeAndMineAreShownAndCachedPushDataOpensTheMessages() {
        // With the module table empty, only the home and mine tabs are expected. An empty cached
        // PushInfo is expected to make home start MessageListActivity.
        StubServer.table("modules").clear();
        CacheUtil.setPushInfo(new ParserPushData.PushInfo());
        HomeActivity a = home();
        LinearLayout tabs = a.findViewById(R.id.layout_tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(MessageListActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void theHomeMenuShowsFiveModulesAndTouchingOneOpensItsScreen() {
        HomeActivity a = home();
        RecyclerView r = feed(a);
        // View types expected in the feed. On failure the message includes every row's type.
        for (int type : new int[]{2, 30, 4, 62, 64, 48, 49, 52}) assertTrue("row " + type + " in " + types(r), hasRow(r, type));
        assertEquals("幸福家园", title(page(a, HomeFragment.class)));
        assertEquals(View.VISIBLE, page(a, HomeFragment.class).findViewById(R.id.tv_action_bar_msg_sign).getVisibility());

        tapText(a, "便民\n热线");
        follow(a, MedicalHelpActivity.class);
        tapText(a, "社区\n巴士");
        follow(a, BusIntroActivity.class);
    }

    @Test
    public void theSupervisionLineIsDialledAfterAHotlineCallWasCancelled() {
        HomeActivity home = home();
        feed(home);
        tapText(home, "便民\n热线");
        MedicalHelpActivity a = follow(home, MedicalHelpActivity.class);
        tapText(a, "保安值班室");
        // The first call is cancelled. The second dialog must then still open the dialler with a
        // tel: URI.
        tapText(dialog(), "取消");
        tapText(a, "监督专线");
        tapText(dialog(), "拨打");
        assertEquals("tel:020-12345678", next(a).getDataString());
    }

    @Test
    public void anUnboundResidentIsAskedToBindAHouseAndAMonthsSecondEvaluationIsRefused() {
        // Dropping currentHouseId leaves the user without a bound house. Setting isEvaluate to "1"
        // marks this month's property evaluation as already done.
        StubServer.table("users").get(0).remove("currentHouseId");
        StubServer.table("propertyEvaluates").get(0).addProperty("isEvaluate", "1");
        HomeActivity a = home();
        feed(a);
        tapText(a, "物业\n缴费");
        // The payment menu item shows a dialog instead of opening its screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapText(dialog(), "前往");
        follow(a, ChooseHouseActivity.class);

        tapText(a, "本月已有0人评价");
        assertEquals("你本月已经评价过了，下个月再来继续吧", toast());
    }

    @Test
    public void aFaceOnTheButlersRowOpensItsLevelWithItsTagsAndTheChosenLevelIsSent() {
        HomeActivity a = home();
        // The label's parent is the butler's card, which holds the vote count and the satisfaction
        // faces.
        View card = (View) shown(feed(a), "对他工作进行评价").getParent();
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_evaluate_num)).getText().toString());
        touch(card.findViewById(R.id.id_satisfaction));
        KeeperEvaluateActivity e = follow(a, KeeperEvaluateActivity.class);
        shown(e.getWindow().getDecorView(), "服务热情");
        assertTrue(e.findViewById(R.id.tv_satisfaction).isSelected());
        assertEquals("满意", text(e, R.id.tv_satisfaction));

        tapText(e, "不满意");
        shown(e.getWindow().getDecorView(), "处理太慢");
        assertTrue(e.findViewById(R.id.tv_dissatisfaction).isSelected());
        assertEquals(null, visible(e.getWindow().getDecorView(), "服务热情"));
        tapText(e, "处理太慢");
        touch(e, R.id.btn_submit);
        waitFor(() -> StubServer.table("keeperVotes").size() > 0);
        // After choosing 不满意 and one of its tags, the stored vote has evaluateType "1" and that
        // tag as its reason.
        assertEquals("1", StubServer.table("keeperVotes").get(0).get("evaluateType").getAsString());
        assertEquals("处理太慢", StubServer.table("keeperVotes").get(0).get("evaluateReason").getAsString());
        // back home, the butler's row counts the vote
        shadowOf(a).receiveResult(e.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "1".equals(((TextView) ((View) shown(feed(a), "对他工作进行评价").getParent()).findViewById(R.id.tv_evaluate_num)).getText().toString()));
    }

    @Test
    public void thePropertyEvaluationAndDecorationSupervisionRowsOpenTheirScreens() {
        HomeActivity a = home();
        RecyclerView r = feed(a);
        tapText(a, "本月已有0人评价");
        follow(a, PropertyEvaluateActivity.class);
        // Row type 52 is the row this test opens the supervision detail from, through its icon.
        touch(shownRow(r, 52).findViewById(R.id.iv_icon));
        SupervisionDetailActivity detail = follow(a, SupervisionDetailActivity.class);
        tapText(detail, "立即预约");
        follow(detail, SupervisionActivity.class);
    }

    static String title(View page) {
        return ((TextView) page.findViewById(R.id.tv_action_bar_title)).getText().toString();
    }

    @Test
    public void everyTabBuildsItsPageAndMyCommunitysParcelItemIsNotOpenYet() {
        HomeActivity a = home();
        assertEquals("管家", title(page(a, StewardFragment.class)));
        assertEquals("幸福社", title(page(a, CommunityFragment.class)));
        assertEquals("我的", title(page(a, MineFragment.class)));
        assertEquals("我的社区", title(page(a, MyCommunityFragment.class)));

        // The fifth tab, index 4, is the one titled 我的社区.
        touch(((LinearLayout) a.findViewById(R.id.layout_tabs)).getChildAt(4));
        tapText(a, "快递代收");
        assertEquals("敬请期待！", toast());
    }

    @Test
    public void mineShowsTheProfileAndItsModulesAndOpensTheScannerAndTheCards() {
        HomeActivity a = home();
        View mine = page(a, MineFragment.class);
        // Waits for the house text, since it fills in only after its request returns.
        waitFor(() -> ((TextView) mine.findViewById(R.id.tv_house)).getText().length() > 0);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("广州市幸福家园1栋1单元101", ((TextView) mine.findViewById(R.id.tv_house)).getText().toString());
        RecyclerView grid = mine.findViewById(R.id.id_recycler);
        // The mine grid is expected to hold 12 module items from the seeded data.
        assertEquals(12, grid.getAdapter().getItemCount());

        tapText(a, "我的");
        tapText(a, "扫一扫");
        follow(a, CaptureActivity.class);
        tapText(a, "我的卡包");
        follow(a, VipListActivity.class);
    }

    public static String state(Activity a) {
        // The loading status layout keeps its message in its second child. The list tests compare
        // it with the empty and failed messages.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.layout_loading_status)).getChildAt(1)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFeedsListsShowTheProjectsItemsAndATouchOpensItsDetail() {
        HomeActivity home = home();
        touch(shownRow(feed(home), 62).findViewById(R.id.tv_more));
        Activity reservations = follow(home, ReservationListActivity.class);
        assertEquals("家政超市", text(reservations, R.id.tv_action_bar_title));
        tapText(reservations, "家电清洗");
        follow(reservations, ReservationDetailActivity.class);

        // Nothing in the app opens these lists yet: they start as the home feed's handlers would.
        Object[][] lists = {{ActivitiesListActivity.class, "活动帖", "冬季长跑", HtmlActivity.class}, {GrouponListActivity.class, "限时团购", "车厘子2斤团购", GrouponDetailActivity.class},
                {RecommendListActivity.class, "优选商品", "有机蔬菜礼盒", ProductDetailActivity.class}};
        for (Object[] l : lists) {
            Activity a = start((Class<Activity>) l[0]);
            assertEquals(l[1], text(a, R.id.tv_action_bar_title));
            tapText(a, (String) l[2]);
            follow(a, (Class<Activity>) l[3]);
        }
    }

    @Test
    public void aFullPageLoadsMoreOnPullUpAndAnEmptyOrFailedListSaysSo() {
        signIn();
        // Adds ten copies of the first activity with ids more0 to more9, so the list has more than
        // one page.
        for (int i = 0; i < 10; i++) {
            JsonObject x = StubServer.table("activities").get(0).deepCopy();
            x.addProperty("id", "more" + i);
            StubServer.table("activities").add(x);
        }
        Activity a = start(ActivitiesListActivity.class);
        RecyclerView r = NoticeTest.list(a, 9);
        // The first page is expected to show exactly 10 rows.
        assertEquals(10, r.getAdapter().getItemCount());
        r.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View pull = a.findViewById(R.id.listview_pull_to_refresh);
        long t = SystemClock.uptimeMillis();
        // A press at y=3000 and a move to y=100 within 50 ms is an upward drag of 2900 px on the
        // scrolled-to-end list, which is expected to load the next page (13 rows in all).
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 3000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        waitFor(() -> r.getAdapter().getItemCount() == 13);

        // With the reservations table empty, the list reports no data instead of showing rows.
        StubServer.table("reservations").clear();
        Activity empty = start(ReservationListActivity.class);
        waitFor(() -> "暂无数据".equals(state(empty)));
        // With the stub server stopped, the request fails and the status text is expected to end
        // with the reload prompt.
        StubServer.stop();
        Activity failed = start(GrouponListActivity.class);
        waitFor(() -> state(failed).endsWith("点击重新加载"));
    }
}
