/*
 * Exercises the shop end to end: per-community tab listings, the product, group-buy, snap-up and
 * reservation screens, the cart and order confirmation. Each is checked against the rows
 * StubServer stores. View helpers (all, text, shows, collect) walk the window's view tree depth
 * first, frag waits for a fragment to be attached, and popup pulls a fragment's private popup out
 * by reflection. Entry helpers such as shop, fromShop, cart, groupBuy and book return the screen
 * or intent a test continues from. submit and the waitFor loops cope with answers that reach the
 * main looper later, touching again only while nothing has been sent.
 */
package com.qualelin.client.kinclient.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.coupon.ChooseCouponActivity;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.order.OrderListActivity;
import com.qualelin.client.kinclient.order.OrderTest;
import com.qualelin.client.kinclient.order.ReservationOrderListActivity;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.shop.fragment.GrouponDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ProductDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ReservationDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.SnapupDetailFragment;
import com.qualelin.client.kinclient.shop.popup.ReservationSpecDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    /** Every view with the id under root, in layout order. */
    static List<View> all(View root, int id) {
        // This is a pre-order walk: root is checked before its children, so index 0 is the topmost
        // view with the id. A view that is not a ViewGroup ends the recursion.
        List<View> l = new ArrayList<>();
        if (root.getId() == id) l.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return l;
    }

    public static <F extends Fragment> F frag(FragmentActivity a, Class<F> cls) {
        return frag(a.getSupportFragmentManager(), cls);
    }

    public static <F extends Fragment> F frag(FragmentManager m, Class<F> cls) {
        // Waits until a fragment of cls is attached, then takes the first match in getFragments
        // order if there are several.
        waitFor(() -> m.getFragments().stream().anyMatch(cls::isInstance));
        return cls.cast(m.getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** The content of the fragment's spec popup. */
    public static View popup(Fragment f) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so a popupWindow field declared
        // in a superclass throws NoSuchFieldException.
        Field field = f.getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        // Until the popup exists the field is null and this throws, so callers first tap the
        // button that opens it.
        return ((PopupWindow) field.get(f)).getContentView();
    }

    static String text(View root, int id, int i) {
        List<View> l = all(root, id);
        // Gives an empty string instead of throwing when fewer than i+1 views carry the id, so
        // waitFor can poll a list that is still filling. Every matched view must be a TextView.
        return l.size() > i ? ((TextView) l.get(i)).getText().toString() : "";
    }


    static boolean shows(Activity a, int id, String s) {
        // Matches by substring, so a name also matches longer texts that contain it.
        return all(a.getWindow().getDecorView(), id).stream().anyMatch(v -> ((TextView) v).getText().toString().contains(s));
    }

    static JsonObject last(String table) {
        List<JsonObject> l = StubServer.table(table);
        // The table must not be empty, because index size-1 would be -1 and get would throw.
        return l.get(l.size() - 1);
    }

    static JsonObject row(String table, String id) {
        // Returns null when no row has the id, which the cart tests use to detect a deletion.
        // Every row needs an id field, or getAsString is called on null.
        return StubServer.table(table).stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** The shop, opened by the home menu's 便民商城 (the resident's community has 我的社区 in place of a shop tab). */
    public static ShopActivity shop() {
        HomeActivity a = HomeTest.home();
        tapText(a, "便民\n商城");
        ShopActivity s = follow(a, ShopActivity.class);
        // Waiting for 为你推荐 means the shop's first tab has loaded before callers tap into it.
        shown(s.getWindow().getDecorView(), "为你推荐");
        return s;
    }

    /** Opens the product from the shop's list under the tab with this name. */
    public static <T extends Activity> T fromShop(String page, String name, Class<T> cls) {
        ShopActivity a = shop();
        tab(a, page);
        tapText(a, name);
        return follow(a, cls);
    }

    /** Opens the shop tab and touches each of its tabs, each followed by a row that it lists. */
    static void tabs(HomeActivity h, String... tabAndRow) {
        // Child 1 of the home tab bar is touched by position, so the rows are checked inside the
        // home screen rather than on a separate ShopActivity.
        touch(((LinearLayout) h.findViewById(R.id.layout_tabs)).getChildAt(1));
        // Arguments come in pairs: a tab title, then a row it must show. An odd count fails with
        // an array index error on the last title.
        for (int i = 0; i < tabAndRow.length; i += 2) {
            tab(h, tabAndRow[i]);
            shown(h.getWindow().getDecorView(), tabAndRow[i + 1]);
        }
    }

    @Test
    public void sunshineGardensShopTabListsItsOwnRowsUnderEachTab() {
        HomeActivity h = com.qualelin.client.kinclient.rainbow.RainbowTest.sunshineGarden();
        tabs(h, "为你推荐", "阳光果园礼盒", "好物推荐", "阳光好物：果园礼盒", "团购", "荔枝3斤团购", "商家", "阳光便利店", "优选", "阳光果园礼盒");
        tab(h, "旅游");
        tapText(h, "从化温泉一日游");
        // The second community's 旅游 row must open product pd5, read from the started intent's
        // key_product_id.
        assertEquals("pd5", follow(h, ProductDetailActivity.class).getIntent().getStringExtra("key_product_id"));
    }

    @Test
    public void aGoodsPickShowsItsPriceOnItsPageAndItsProductLinkOpensTheProduct() throws Exception {
        HtmlActivity h = fromShop("好物推荐", "冬日好物：有机蔬菜", HtmlActivity.class);
        // page(h) gives the loaded HTML as a jsoup document. Its joined text must contain title,
        // subtitle, recommender and price 68.00, and its 查看商品 link opens pd1.
        org.jsoup.nodes.Document d = page(h);
        assertTrue(d.text(), d.text().contains("冬日好物：有机蔬菜 新鲜直达 推荐人：小美 价格：68.00"));
        link(h, d, "查看商品");
        assertEquals("pd1", follow(h, ProductDetailActivity.class).getIntent().getStringExtra("key_product_id"));
    }

    @Test
    public void haijingyuansShopTabListsItsOwnRowsUnderEachTab() {
        HomeActivity h = HomeTest.home();
        tapText(h, "幸福家园");
        ChooseCommunityActivity c = follow(h, ChooseCommunityActivity.class);
        tapText(c, "海景苑");
        waitFor(c::isFinishing);
        // The community picker's own result code and data are passed to home. Home is considered
        // reloaded once 门禁\n通行 is shown.
        shadowOf(h).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        shown(h.getWindow().getDecorView(), "门禁\n通行");
        // Only four pairs are checked here, so no 优选 row is required for this community.
        tabs(h, "为你推荐", "深海鱼礼盒", "好物推荐", "海景好物：深海鱼", "团购", "生蚝12只团购", "商家", "海景海鲜市场");
    }

    @Test
    public void theShopTabListsGroupBuysAndItsCartIconOpensTheCart() {
        ShopActivity a = shop();
        tab(a, "团购");
        shown(a.getWindow().getDecorView(), "车厘子2斤团购");
        touch(a, R.id.iv_action_bar_trolley);
        TrolleyListActivity t = follow(a, TrolleyListActivity.class);
        shown(t.getWindow().getDecorView(), "有机蔬菜礼盒-小份");
    }

    @Test
    public void productAddsASpecToTheCartAndBuysIntoAPickedDeliveryArea() throws Exception {
        ProductDetailActivity a = fromShop("为你推荐", "有机蔬菜礼盒", ProductDetailActivity.class);
        ProductDetailFragment f = frag(a, ProductDetailFragment.class);
        tapText(a, "加入购物车");
        // The popup is created by the tap, and its add button is touched only once it is on
        // screen.
        View add = popup(f).findViewById(R.id.btn_trolley);
        waitFor(() -> onScreen(add));
        touch(add);
        waitFor(() -> ShadowToast.showedToast("加入购物车成功"));
        JsonObject c = last("carts");
        // Product, spec and quantity are joined into one string so a single assertion checks pd1,
        // sp1 and 1.
        assertEquals("pd1 sp1 1", c.get("productId").getAsString() + " " + c.get("specId").getAsString() + " " + c.get("buyNum").getAsString());
        waitFor(() -> text(a, R.id.tv_action_bar_trolley_num).equals("4"));

        tapText(a, "配送至");
        // Waits until the latest dialog is showing and has a 完成 button, so an older dialog is not
        // mistaken for the area picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && find(dialog(), "完成") != null);
        tapText(dialog(), "完成");
        // Its default choice, accepted unchanged, is 北京市 东城区.
        assertEquals("北京市 东城区", ((TextView) f.getView().findViewById(R.id.tv_area)).getText().toString());
        tapText(a, "立即购买");
        View buy = popup(f).findViewById(R.id.btn_buy);
        waitFor(() -> onScreen(buy));
        touch(buy);
        // btn_buy in the same popup opens order confirmation, which must list the product.
        ConfirmOrderActivity o = follow(a, ConfirmOrderActivity.class);
        waitFor(() -> shows(o, R.id.tv_name, "有机蔬菜礼盒"));
    }

    @Test
    public void productGivesACouponOnceAndOpensItsCompanyAndComments() throws Exception {
        JsonObject picture = new JsonObject();
        picture.addProperty("url", "a.jpg");
        // Every stored comment gets one picture before the product opens, so both comment rows on
        // the detail show their photo view.
        StubServer.table("productComments").forEach(c -> c.getAsJsonArray("imgUrlList").add(picture));
        ProductDetailActivity a = fromShop("为你推荐", "有机蔬菜礼盒", ProductDetailActivity.class);
        ProductDetailFragment f = frag(a, ProductDetailFragment.class);
        tapText(a, "满50减10");
        // both comments shown on the detail show their picture
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.id_photo).getVisibility());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.id_photo1).getVisibility());
        // Tapping the coupon label opens a second popup, read through the private popupCoupon
        // field instead of popup().
        Field field = f.getClass().getDeclaredField("popupCoupon");
        field.setAccessible(true);
        View pop = ((PopupWindow) field.get(f)).getContentView();
        tapText(pop, "立即领取");
        // Waits for both the toast and the second coupon row turning 已领取. The first row also reads
        // 已领取, so the coupon can be taken only once.
        waitFor(() -> ShadowToast.showedToast("领取成功") && text(pop, R.id.tv_gain, 1).equals("已领取"));
        assertEquals("已领取", text(pop, R.id.tv_gain, 0));
        // coupons gains a row with couponId cp2.
        assertTrue(StubServer.table("coupons").stream().anyMatch(x -> x.get("couponId").getAsString().equals("cp2")));
        ((PopupWindow) field.get(f)).dismiss();

        tapText(a, "幸福生鲜超市");
        CompanyDetailActivity c = follow(a, CompanyDetailActivity.class);
        waitFor(() -> text(c, R.id.tv_name).equals("幸福生鲜超市"));
        // The company screen and the comment list are both started from the product screen a, so
        // both are followed from it.
        tapText(a, "查看全部");
        ProductCommentActivity pc = follow(a, ProductCommentActivity.class);
        shown(pc.getWindow().getDecorView(), "菜很新鲜");
        shown(pc.getWindow().getDecorView(), "送货很快");
    }

    @Test
    public void grouponAndSnapupBuyTheirSpecWithPostageAndTheOrderWaitsForPayment() throws Exception {
        ShopActivity h = shop();
        tab(h, "团购");
        Intent pay = groupBuy(h, GrouponDetailActivity.class, GrouponDetailFragment.class, "车厘子2斤团购");
        // 99.00 reaches the shop's 满99元包邮: no postage
        assertEquals("99.00", pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));
        // The stored order's actualPrice must equal the amount sent to payment.
        assertEquals("99.00", row("orders", pay.getStringExtra(PaymentUtil.KEY_PAY_ID)).get("actualPrice").getAsString());
        // The snap-up goes through the same groupBuy steps, using its own activity and fragment
        // classes.
        pay = groupBuy(h, SnapupDetailActivity.class, SnapupDetailFragment.class, "坚果礼盒团购");
        JsonObject order = row("orders", pay.getStringExtra(PaymentUtil.KEY_PAY_ID));
        // actualPrice and payStatus are joined so one assertion checks 87.00 and payStatus 0.
        assertEquals("87.00 0", order.get("actualPrice").getAsString() + " " + order.get("payStatus").getAsString());
        // companyProductList is stored as a JSON string, so the spec is checked by substring for
        // sp7.
        assertTrue(order.get("companyProductList").getAsString().contains("\"specId\":\"sp7\""));
    }

    @Test
    public void leavingAGroupBuyRightAfterItLoadsDoesNotCrash() {
        ShopActivity h = shop();
        tab(h, "团购");
        tapText(h, "车厘子2斤团购");
        waitFor(() -> shadowOf(h).peekNextStartedActivity() != null);
        // the clock moves only with the frames drawn here, so the user goes back within 100 ms of the detail's answer
        ShadowChoreographer.setPaused(true);
        ActivityController<GrouponDetailActivity> c = Robolectric.buildActivity(GrouponDetailActivity.class, next(h)).setup();
        FragmentManager m = c.get().getSupportFragmentManager();
        // One more frame is drawn only while the fragment is not yet attached, so the clock moves
        // no further than needed for it to appear.
        waitFor(() -> {
            boolean added = m.getFragments().stream().anyMatch(GrouponDetailFragment.class::isInstance);
            if (!added) frames();
            return added;
        });
        Fragment f = frag(c.get(), GrouponDetailFragment.class);
        waitFor(() -> "车厘子2斤团购".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        // Pause, stop and destroy run right after the name shows, while delayed tasks from loading
        // may still be queued.
        c.pause().stop().destroy();
        // Idling 200 ms runs whatever was posted in that window, so a task that touches the
        // destroyed screen would throw here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(c.get().isDestroyed());
    }

    /** Opens the group-buy from the shop's list, buys its first spec from the popup, confirms the order and returns the payment screen's intent. */
    static Intent groupBuy(Activity h, Class<? extends FragmentActivity> cls, Class<? extends Fragment> fragment, String name) throws Exception {
        tapText(h, name);
        FragmentActivity a = follow(h, cls);
        Fragment f = frag(a, fragment);
        // Waiting until tv_name equals name shows the detail has loaded this product before
        // tv_offered is touched.
        waitFor(() -> name.equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        touch(f.getView().findViewById(R.id.tv_offered));
        // tv_offered on the page opens the spec popup, and the popup's own tv_offered buys the
        // first spec.
        View offered = popup(f).findViewById(R.id.tv_offered);
        waitFor(() -> onScreen(offered));
        touch(offered);
        ConfirmOrderActivity o = follow(a, ConfirmOrderActivity.class);
        waitFor(() -> shows(o, R.id.tv_name, name));
        // The agreement is accepted before submitting; otherwise the confirm screen refuses with a
        // toast, as another test shows.
        tapText(o, "我已阅读并同意");
        submit(o, R.id.btn_submit);
        Intent pay = next(o);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** Touches submit until the order request has gone out (the user info it needs may still be on its way). */
    static void submit(Activity o, int id) {
        // Counts orders before touching, so a touch that already stored an order is not repeated.
        int before = StubServer.table("orders").size();
        waitFor(() -> {
            // Touches again only while no order row has been added and nothing has been started. A
            // touch that went nowhere is retried without submitting twice.
            if (StubServer.table("orders").size() == before && shadowOf(o).peekNextStartedActivity() == null) touch(o.findViewById(id));
            // The loop ends only once the screen has started another activity.
            return shadowOf(o).peekNextStartedActivity() != null;
        });
    }

    /**
     * Books the home feed's reservation by name at 10:00 the day after tomorrow, after the two refusals, checking the spec
     * and price on the confirmation and the payment screen, and returns the stored order.
     */
    static JsonObject book(String name, String spec, String price) throws Exception {
        HomeActivity h = HomeTest.home();
        tapText(h, name);
        ReservationDetailActivity a = follow(h, ReservationDetailActivity.class);
        ReservationDetailFragment f = frag(a, ReservationDetailFragment.class);
        waitFor(() -> name.equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        touch(f.getView().findViewById(R.id.tv_offered));
        // The spec picker is a dialog fragment in the detail fragment's child manager, not in the
        // activity's manager.
        ReservationSpecDialogFragment d = frag(f.getChildFragmentManager(), ReservationSpecDialogFragment.class);
        touch(d.getView().findViewById(R.id.tv_offered));
        ReservationConfirmOrderActivity o = follow(a, ReservationConfirmOrderActivity.class);
        View root = o.getWindow().getDecorView();
        // Waits for the time row and the visible ui container, so the later checks read the loaded
        // order.
        waitFor(() -> !all(root, R.id.id_time).isEmpty() && o.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        shown(root, name + "-" + spec);
        shown(root, "¥" + price);
        tapText(o, "我已阅读并同意");
        touch(o, R.id.btn_submit);
        // The refusal for a missing time is checked immediately after the touch, without waiting.
        assertTrue(ShadowToast.showedToast("请选择预约时间"));

        // Hour 20 is refused as outside the booking window, then hour 10 passes and submit carries
        // the order through.
        pickTime(root, 20);
        assertTrue(ShadowToast.showedToast("请在预约时间段内选择"));
        pickTime(root, 10);
        submit(o, R.id.btn_submit);
        assertEquals(price, text(follow(o, PaymentActivity.class), R.id.tv_price));
        JsonObject order = last("reservationOrders");
        assertEquals(price, order.get("actualPrice").getAsString());
        // The stored time must end with " 10:00", the hour picked with minute 0.
        assertTrue(order.get("reservationTime").getAsString().endsWith(" 10:00"));
        return order;
    }

    @Test
    public void reservationPicksSpecAndTimeThenBooks() throws Exception {
        book("家电清洗", "空调清洗", "88.00");
        // the booking waits in 我的预约's 待支付
        ReservationOrderListActivity l = OrderTest.fromMine("我的预约", ReservationOrderListActivity.class);
        tab(l, "待支付");
        // The booking is then listed on the page whose key_order_status is 2.
        shown(OrderTest.page(l, "key_order_status", "2"), "家电清洗");
    }

    @Test
    public void aLockOpeningBookingStoresTheServiceBooked() throws Exception {
        // The stored order's title is the service name 上门开锁, not its spec.
        assertEquals("上门开锁", book("上门开锁", "普通门锁", "50.00").get("title").getAsString());
    }

    /** Picks the day after tomorrow at hour:00 in the time row's wheels. */
    static void pickTime(View root, int hour) {
        // The first time row opens a dialog whose three wheels are found by walking its views in
        // layout order.
        touch(all(root, R.id.id_time).get(0));
        List<NumberPicker> p = new ArrayList<>();
        collect(dialog(), p);
        // Index 0 gets 2, index 1 the hour and index 2 minute 0; the wheels are set directly, not
        // scrolled.
        p.get(0).setValue(2);
        p.get(1).setValue(hour);
        p.get(2).setValue(0);
        tapText(dialog(), "确定");
    }

    static void collect(View v, List<NumberPicker> l) {
        // A NumberPicker is not searched further, so nothing nested inside it is collected.
        if (v instanceof NumberPicker) l.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
    }

    /** The cart, opened by the shop's cart icon, once its shop is listed. */
    public static TrolleyListActivity cart() {
        ShopActivity h = shop();
        touch(h, R.id.iv_action_bar_trolley);
        TrolleyListActivity a = follow(h, TrolleyListActivity.class);
        // Waiting for the shop name shows the cart list has loaded before callers read its rows.
        shown(a.getWindow().getDecorView(), "幸福生鲜超市");
        return a;
    }

    @Test
    public void cartListsByShopChangesCountsTotalsTheSelectionAndSettlesIt() {
        TrolleyListActivity a = cart();
        View root = a.getWindow().getDecorView();
        // The first row's name is the product and spec joined by a dash.
        assertEquals("有机蔬菜礼盒-小份", text(root, R.id.tv_name, 0));
        touch(a, R.id.tv_settle);
        assertTrue(ShadowToast.showedToast("请选择购买商品"));

        // Adds one to the first row's count. The saved buyNum of ct1 then reads 3.
        touch(all(root, R.id.tv_num_add).get(0));
        // The count is saved, then the total is asked again; the loading dialog stays up until that answer.
        waitFor(() -> "3".equals(row("carts", "ct1").get("buyNum").getAsString())
                && !((android.support.v4.app.Fragment) ReflectionHelpers.getField(a, "loadingDialog")).isAdded());
        touch(a, R.id.cb_select);
        // Selecting all gives 合计:¥249.00 and 4 items. Against 181.00 for 3 items in the confirm
        // test's cart, the extra unit adds 68.00.
        waitFor(() -> text(a, R.id.tv_total_price).equals("合计:¥249.00"));
        assertEquals("去结算(4)", text(a, R.id.tv_settle));
        tapText(a, "去结算(4)");
        ConfirmOrderActivity o = follow(a, ConfirmOrderActivity.class);
        // The confirm screen must be started with key_is_from_trolley true when reached from the
        // cart.
        assertTrue(o.getIntent().getBooleanExtra("key_is_from_trolley", false));
    }

    @Test
    public void cartDeletesAProductThenItsShopInEditMode() {
        TrolleyListActivity a = cart();
        View root = a.getWindow().getDecorView();
        tapText(a, "编辑");
        // In edit mode tv_settle turns into 删除, and deleting with nothing selected is refused.
        assertEquals("删除", text(a, R.id.tv_settle));
        tapText(a, "删除");
        assertTrue(ShadowToast.showedToast("请选择商品"));

        // Index 1 of iv_delete removes ct1, after which one cart row remains. Index 0 then removes
        // the rest.
        touch(all(root, R.id.iv_delete).get(1));
        tapText(dialog(), "确定");
        waitFor(() -> row("carts", "ct1") == null);
        assertEquals(1, StubServer.table("carts").size());
        // After the refresh the remaining rice item is the first name shown.
        waitFor(() -> text(root, R.id.tv_name, 0).equals("东北大米5kg-5kg"));
        touch(all(root, R.id.iv_delete).get(0));
        tapText(dialog(), "确定");
        waitFor(() -> StubServer.table("carts").isEmpty());
        // With the cart empty, layout_loading_status is shown.
        waitFor(() -> a.findViewById(R.id.layout_loading_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void confirmsTheCartOrderWithACouponPaysUnpaidAndLeavesTheCart() throws Exception {
        TrolleyListActivity t = cart();
        touch(t, R.id.cb_select);
        // Selecting all of this cart gives 3 items and 合计:¥181.00.
        waitFor(() -> text(t, R.id.tv_total_price).equals("合计:¥181.00"));
        tapText(t, "去结算(3)");
        ConfirmOrderActivity o = follow(t, ConfirmOrderActivity.class);
        shown(o.getWindow().getDecorView(), "张三");
        // 181.00 reaches the shop's 满99元包邮
        shown(o.getWindow().getDecorView(), "包邮");
        tapText(o, "优惠券");
        ChooseCouponActivity c = follow(o, ChooseCouponActivity.class);
        tapText(c, "满50减10");
        // The coupon screen's own result code and data are passed back to the confirm screen.
        shadowOf(o).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        shown(o.getWindow().getDecorView(), "满50减10");
        touch(o, R.id.btn_submit);
        // Without the agreement accepted, submit is refused with a toast that names the agreement.
        assertTrue(ShadowToast.showedToast("请阅读并同意《优选商城购买协议》"));
        openGuards();
        tapText(o, "《优选商城购买协议》");
        // no comment bar stands over the terms, so one touch on the back control closes them
        HtmlActivity terms = follow(o, HtmlActivity.class);
        touch(terms, R.id.img_action_bar_back);
        // Touching the back control finishes the terms page.
        assertTrue(terms.isFinishing());
        openGuards();
        tapText(o, "我已阅读并同意");
        submit(o, R.id.btn_submit);
        JsonObject order = last("orders");
        // actualPrice is 181.00 less the 满50减10 coupon's 10.00, which gives 171.00, with no
        // postage added.
        assertEquals("171.00", order.get("actualPrice").getAsString());
        PaymentActivity p = follow(o, PaymentActivity.class);
        tapText(p, "支付宝支付");
        tapText(p, "去支付");
        waitFor(p::isFinishing);
        // The payment result is handed to the confirm screen directly with REQUEST_PAYMENT. The
        // screen then starts the order detail with the order's subId.
        o.onActivityResult(PaymentUtil.REQUEST_PAYMENT, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        Intent detail = next(o);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("subId").getAsString(), detail.getStringExtra("key_order_id"));
        // payStatus is still 0 after 去支付.
        assertEquals("0", order.get("payStatus").getAsString());

        // The cart gets the confirm screen's result code under request code 119, after which carts
        // is emptied and the cart finishes.
        t.onActivityResult(119, shadowOf(o).getResultCode(), null);
        waitFor(() -> StubServer.table("carts").isEmpty() && t.isFinishing());

        // 我的订单 lists it in 待付款 with its amount; its detail shows the goods and the address, and cancels it
        OrderListActivity l = OrderTest.fromMine("我的订单", OrderListActivity.class);
        tab(l, "待付款");
        // The order is found on the 待付款 page by its amount ¥171.00.
        tapText(OrderTest.page(l, "key_order_status", "2"), "¥171.00");
        OrderDetailActivity d = follow(l, OrderDetailActivity.class);
        shown(d.getWindow().getDecorView(), order.get("code").getAsString());
        shown(d.getWindow().getDecorView(), order.get("createTimeStr").getAsString());
        assertEquals("张三", ((TextView) d.findViewById(R.id.tv_buyer)).getText().toString());
        shown(d.getWindow().getDecorView(), "东北大米5kg");
        shown(d.getWindow().getDecorView(), "广东省广州市天河区幸福家园一区1栋1单元101");
        tapText(d, "取消订单");
        waitFor(() -> "取消订单成功".equals(toast()));
        // order is the JsonObject taken from last("orders") earlier, and its subStatusStr is read
        // again after the cancel.
        assertEquals("已取消", order.get("subStatusStr").getAsString());
    }

    @Test
    public void confirmShowsThePostageRulesAndWithoutAnAddressTheCodesMessage() {
        // With addresses cleared, the confirm screen has no delivery address to use.
        StubServer.table("addresses").clear();
        // The earlier order count lets the last line check that the refused submit stored nothing.
        int orders = StubServer.table("orders").size();
        TrolleyListActivity t = cart();
        touch(t, R.id.cb_select);
        tapText(t, "去结算(3)");
        ConfirmOrderActivity o = follow(t, ConfirmOrderActivity.class);
        shown(o.getWindow().getDecorView(), "运费");
        touch(all(o.getWindow().getDecorView(), R.id.iv_postage).get(0));
        // The first postage icon opens a dialog whose tv_name lists the rule 满99元包邮 followed by a
        // line break.
        waitFor(() -> "满99元包邮\n".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();
        tapText(o, "我已阅读并同意");
        touch(o, R.id.btn_submit);
        // Even with the agreement accepted, submit is refused for the missing address.
        assertTrue(ShadowToast.showedToast("请选择收货地址"));
        assertEquals(orders, StubServer.table("orders").size());
    }
}
