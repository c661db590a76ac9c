/*
 * Robolectric tests of the 阳光花园 community services: the paged dining list, child care by class,
 * banner ads, the family-health menus and hotline call, and a merchant's page. sunshineGarden
 * switches the signed-in user to that community and returns home. familyHealth opens the health
 * screen and waits for its content. Tests edit StubServer's tables before a screen loads to set up
 * paging, empty hotlines or extra ads. drag and pullDown stand in for finger gestures, to load the
 * next page or reload the first.
 */
package com.qualelin.client.kinclient.rainbow;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.personal.AccountTest;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.repair.RepairTest.said;
import static com.qualelin.client.kinclient.repair.RepairTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RainbowTest extends AppTest {

    @Test
    public void ownerDiningListsItsMerchantsInPagesAndOpensOne() throws Exception {
        HomeActivity h = sunshineGarden();
        List<JsonObject> merchants = StubServer.table("merchants");
        // Adds eleven copies of the third merchant, d1 to d11. With the two merchants listed
        // before them that makes 13: the first page shows 10, and the next page adds 3.
        for (int i = 1; i <= 11; i++) {
            JsonObject m = merchants.get(2).deepCopy();
            m.addProperty("tenantId", "d" + i);
            m.addProperty("merchantName", "食堂分店" + i);
            merchants.add(m);
        }
        // The menu label holds a line break, so the text is matched with it.
        tapText(h, "业主\n食堂");
        OwnerDiningActivity dining = follow(h, OwnerDiningActivity.class);
        PullToRefreshRecyclerView pull = dining.findViewById(R.id.listview_pull_to_refresh);
        RecyclerView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("彩虹业主食堂", text(dining, R.id.tv_action_bar_title));
        assertTrue(shows(dining, "食堂分店1"));

        shown(dining.getWindow().getDecorView(), "食堂分店9");
        // An upward drag from y 400 to 100 loads the next page.
        drag(pull, 400, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        shown(dining.getWindow().getDecorView(), "食堂分店11");
        // After the last page, only pulling from the start stays enabled.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());

        // With the copies removed, a reload brings the list back to the two original merchants.
        merchants.removeIf(m -> m.get("merchantName").getAsString().startsWith("食堂分店"));
        pullDown(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        tapText(dining, "月售:860");
        // The 月售:860 row belongs to mc3, and its detail screen gets the dining page's title.
        Intent detail = follow(dining, MerchantDetailActivity.class).getIntent();
        assertEquals("mc3", detail.getStringExtra("key_company_id"));
        assertEquals("彩虹业主食堂", detail.getStringExtra("key_page_title"));
    }

    @Test
    public void childCustodyListsTheMerchantsOfTheChosenClass() {
        HomeActivity h = sunshineGarden();
        tapText(h, "儿童\n托管");
        ChildCustodyActivity custody = follow(h, ChildCustodyActivity.class);
        waitFor(() -> shows(custody, "课后托管"));
        assertTrue(shows(custody, "全日托管"));
        // No merchant is listed until a class is chosen.
        assertFalse(shows(custody, "小星星托管中心"));
        tapText(custody, "课后托管");
        shown(custody.getWindow().getDecorView(), "小星星托管中心");
        assertEquals(View.GONE, custody.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void aBannerTapOpensTheAdvertTapped() {
        List<JsonObject> ads = StubServer.table("ads");
        JsonObject talk = ads.stream().filter(a -> "ad7".equals(a.get("id").getAsString())).findFirst().get();
        // skipBus "2" marks ad7 as a link ad, with skipUrl as the page it opens.
        talk.addProperty("skipBus", "2");
        talk.addProperty("skipUrl", "http://127.0.0.1/talk.html");
        JsonObject noImage = talk.deepCopy();
        noImage.addProperty("id", "ad0");
        noImage.addProperty("advertisingImg", "");
        noImage.addProperty("skipUrl", "http://127.0.0.1/other.html");
        // A copy with an empty image is inserted just before ad7. The tap still opens ad7's URL,
        // so the image-less ad is left out of the banner.
        ads.add(ads.indexOf(talk), noImage);
        FamilyHealthActivity health = familyHealth(sunshineGarden());
        touch(health, R.id.id_banner);
        assertEquals("http://127.0.0.1/talk.html", next(health).getStringExtra("key_html_url"));
    }

    @Test
    public void familyHealthShowsItsBannerMenusAndCallsTheFetchedHotline() {
        FamilyHealthActivity health = familyHealth(sunshineGarden());
        assertEquals(View.VISIBLE, health.findViewById(R.id.id_banner).getVisibility());
        // The banner shows but its indicator is hidden.
        assertEquals(View.GONE, health.findViewById(R.id.id_indicator).getVisibility());

        View doctorMenu = health.findViewById(R.id.id_doctor_menu);
        int before = doctorMenu.getVisibility();
        touch(health, R.id.id_doctor);
        // Touching 医生 toggles the doctor menu, whichever state it starts in.
        assertTrue(before != doctorMenu.getVisibility());
        touch(health, R.id.id_menu1);
        said("敬请期待！");

        touch(health, R.id.id_bailout);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(dialog(), "是否拨打紧急求助电话？") != null);
        tapText(dialog(), "确认");
        Intent call = next(health);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number dialled is the hotline fetched from StubServer's hotlines table.
        assertEquals("tel:020-87654321", call.getData().toString());
    }

    @Test
    public void withoutAHotlineTheEmergencyCallAsksTheStandInAgainOnTheNextTap() {
        HomeActivity h = sunshineGarden();
        List<JsonObject> hotlines = StubServer.table("hotlines");
        // Keeps a copy of the rows so they can be restored after clear.
        List<JsonObject> kept = new ArrayList<>(hotlines);
        hotlines.clear();
        FamilyHealthActivity health = familyHealth(h);
        int dialogs = ShadowDialog.getShownDialogs().size();
        touch(health, R.id.id_bailout);
        // With no hotline, the tap shows exactly one dialog, which closes by itself, and nothing
        // asks to call.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // With the rows back, the next tap fetches again and asks to call.
        hotlines.addAll(kept);
        touch(health, R.id.id_bailout);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(dialog(), "是否拨打紧急求助电话？") != null);
    }

    @Test
    public void aMerchantsPageShowsItsAddressProductsByClassAndComments() {
        Activity h = ShopTest.shop();
        tab(h, "商家");
        tapText(h, "幸福生鲜超市");
        MerchantDetailActivity merchant = follow(h, MerchantDetailActivity.class);
        assertEquals("mc1", merchant.getIntent().getStringExtra("key_company_id"));
        shown(merchant.getWindow().getDecorView(), "幸福家园商业街1号");
        assertEquals("幸福生鲜超市", text(merchant, R.id.tv_action_bar_title));
        shown(merchant.getWindow().getDecorView(), "有机蔬菜礼盒");
        assertTrue(shows(merchant, "东北大米5kg"));
        // Only the first product class is listed at first, so the 家政 product is not shown yet.
        assertFalse(shows(merchant, "家庭保洁2小时"));

        tab(merchant, "评论");
        shown(merchant.getWindow().getDecorView(), "新鲜实惠");
        // The 评论 tab lists the comments and their rating labels.
        shown(merchant.getWindow().getDecorView(), "口味");

        tab(merchant, "商品");
        tapText(merchant, "家政");
        tapText(merchant, "家庭保洁2小时");
        ProductDetailActivity product = follow(merchant, ProductDetailActivity.class);
        // The product detail receives pd3 as its id extra.
        assertEquals("pd3", product.getIntent().getStringExtra("key_product_id"));
    }

    /** Home once the resident has chosen 阳光花园, whose menu holds the dining hall, family health and child care. */
    public static HomeActivity sunshineGarden() {
        HomeActivity h = HomeTest.home();
        // Tapping the current community's name on home opens the chooser.
        tapText(h, "幸福家园");
        ChooseCommunityActivity c = follow(h, ChooseCommunityActivity.class);
        AccountTest.pickCommunity(c, "阳光花园");
        // Home gets the chooser's result by hand and shows the new community's menu.
        shadowOf(h).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        shown(h.getWindow().getDecorView(), "业主\n食堂");
        return h;
    }

    static FamilyHealthActivity familyHealth(HomeActivity h) {
        tapText(h, "家庭\n健康");
        FamilyHealthActivity health = follow(h, FamilyHealthActivity.class);
        // Waits until the container is visible, which marks the loaded content.
        waitFor(() -> health.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        return health;
    }

    /** The end of a pull-down gesture: the swipe layout around the list calls its refresh listener. */
    private static void pullDown(PullToRefreshRecyclerView pull) throws ReflectiveOperationException {
        // The recycler's parent must be a SwipeRefreshLayout; the private listener is read by
        // reflection and called directly, skipping the gesture and its animation.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) pull.getRefreshableView().getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** A finger drag on the list from y1 to y2 (upwards: load the next page). */
    private static void drag(View v, float y1, float y2) {
        // DOWN at y1, then ten MOVE events 10 ms apart on a straight line, then UP at 120 ms, all
        // at x 100. For y1 400 and y2 100, the moves fall at 370, 340 and so on down to 100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y1 + (y2 - y1) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y2, 0));
    }
}
