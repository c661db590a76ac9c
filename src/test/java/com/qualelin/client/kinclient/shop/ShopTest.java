package com.qualelin.client.kinclient.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.shop.fragment.GrouponDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ProductDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ReservationDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.SnapupDetailFragment;
import com.qualelin.client.kinclient.shop.popup.ReservationSpecDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    /** Every view with the id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> l = new ArrayList<>();
        if (root.getId() == id) l.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return l;
    }

    /** Taps the button with this text in the latest dialog. */
    static void answer(String button) {
        View root = dialog();
        clickText(root, button);
    }

    static <F extends Fragment> F frag(FragmentActivity a, Class<F> cls) {
        return frag(a.getSupportFragmentManager(), cls);
    }

    static <F extends Fragment> F frag(FragmentManager m, Class<F> cls) {
        waitFor(() -> m.getFragments().stream().anyMatch(cls::isInstance));
        return cls.cast(m.getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** The content of the fragment's spec popup. */
    static View popup(Fragment f) throws Exception {
        Field field = f.getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        return ((PopupWindow) field.get(f)).getContentView();
    }

    static String text(View root, int id, int i) {
        List<View> l = all(root, id);
        return l.size() > i ? ((TextView) l.get(i)).getText().toString() : "";
    }


    static boolean shows(Activity a, int id, String s) {
        return all(a.getWindow().getDecorView(), id).stream().anyMatch(v -> ((TextView) v).getText().toString().contains(s));
    }

    static JsonObject last(String table) {
        List<JsonObject> l = StubServer.table(table);
        return l.get(l.size() - 1);
    }

    static JsonObject row(String table, String id) {
        return StubServer.table(table).stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    @Test
    public void browsesTheShopTabsAndOpensARecommendedProduct() {
        signIn();
        ModuleInfo shop = new Gson().fromJson(StubServer.table("modules").stream().filter(x -> x.get("code").getAsString().equals("M02")).findFirst().get(), ModuleInfo.class);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("key_module_info", shop);
        ShopActivity a = start(ShopActivity.class, in);
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_name, 0).equals("有机蔬菜礼盒"));
        assertEquals("商城", text(a, R.id.tv_action_bar_title));
        tap(all(root, R.id.id_item).get(0));
        Intent i = next(a);
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("pd1", i.getStringExtra("key_product_id"));
        ViewPager pager = a.findViewById(R.id.viewpager);
        String[] tabs = {"冬日好物：有机蔬菜", "车厘子2斤团购"};
        for (int t = 0; t < tabs.length; t++) {
            pager.setCurrentItem(t + 1);
            String name = tabs[t];
            waitFor(() -> shows(a, R.id.tv_name, name));
        }
    }

    @Test
    public void productAddsASpecToTheCartAndBuysIntoAPickedDeliveryArea() throws Exception {
        signIn();
        ProductDetailActivity a = start(ProductDetailActivity.class, new Intent().putExtra("key_product_id", "pd1"));
        ProductDetailFragment f = frag(a, ProductDetailFragment.class);
        waitFor(() -> "有机蔬菜礼盒".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.btn_trolley));
        tap(popup(f).findViewById(R.id.btn_trolley));
        waitFor(() -> ShadowToast.showedToast("加入购物车成功"));
        JsonObject c = last("carts");
        assertEquals("pd1 sp1 1", c.get("productId").getAsString() + " " + c.get("specId").getAsString() + " " + c.get("buyNum").getAsString());
        waitFor(() -> text(a, R.id.tv_action_bar_trolley_num).equals("4"));

        tap(f.getView().findViewById(R.id.id_area));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        answer("完成");
        assertEquals("北京市 东城区", ((TextView) f.getView().findViewById(R.id.tv_area)).getText().toString());
        tap(f.getView().findViewById(R.id.btn_buy));
        tap(popup(f).findViewById(R.id.btn_buy));
        ConfirmOrderActivity o = follow(a, ConfirmOrderActivity.class);
        waitFor(() -> shows(o, R.id.tv_name, "有机蔬菜礼盒"));
    }

    @Test
    public void productGivesACouponOnceAndOpensItsCompanyAndComments() throws Exception {
        signIn();
        ProductDetailActivity a = start(ProductDetailActivity.class, new Intent().putExtra("key_product_id", "pd1"));
        ProductDetailFragment f = frag(a, ProductDetailFragment.class);
        waitFor(() -> "有机蔬菜礼盒".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.id_coupon));
        Field field = f.getClass().getDeclaredField("popupCoupon");
        field.setAccessible(true);
        View pop = ((PopupWindow) field.get(f)).getContentView();
        waitFor(() -> text(pop, R.id.tv_gain, 1).equals("立即领取"));
        assertEquals("已领取", text(pop, R.id.tv_gain, 0));
        tap(all(pop, R.id.tv_gain).get(1));
        waitFor(() -> ShadowToast.showedToast("领取成功") && text(pop, R.id.tv_gain, 1).equals("已领取"));
        assertTrue(StubServer.table("coupons").stream().anyMatch(x -> x.get("couponId").getAsString().equals("cp2")));

        tap(f.getView().findViewById(R.id.id_company));
        CompanyDetailActivity c = follow(a, CompanyDetailActivity.class);
        waitFor(() -> text(c, R.id.tv_name).equals("幸福生鲜超市"));
        tap(f.getView().findViewById(R.id.tv_all_comment));
        ProductCommentActivity pc = follow(a, ProductCommentActivity.class);
        waitFor(() -> shows(pc, R.id.tv_comment, "菜很新鲜") && shows(pc, R.id.tv_comment, "送货很快"));
    }

    @Test
    public void grouponAndSnapupBuyTheirSpecWithPostageAndTheOrderWaitsForPayment() throws Exception {
        signIn();
        Intent pay = groupBuy(GrouponDetailActivity.class, GrouponDetailFragment.class, "gp1", "车厘子2斤团购");
        assertEquals("107.00", pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));
        assertEquals("107.00", row("orders", pay.getStringExtra(PaymentUtil.KEY_PAY_ID)).get("actualPrice").getAsString());
        pay = groupBuy(SnapupDetailActivity.class, SnapupDetailFragment.class, "gp2", "坚果礼盒团购");
        JsonObject order = row("orders", pay.getStringExtra(PaymentUtil.KEY_PAY_ID));
        assertEquals("87.00 0", order.get("actualPrice").getAsString() + " " + order.get("payStatus").getAsString());
        assertTrue(order.get("companyProductList").getAsString().contains("\"specId\":\"sp7\""));
    }

    /** Opens the detail, buys its first spec from the popup, confirms the order and returns the payment screen's intent. */
    static Intent groupBuy(Class<? extends FragmentActivity> cls, Class<? extends Fragment> fragment, String id, String name) throws Exception {
        FragmentActivity a = start(cls, new Intent().putExtra("key_product_id", id));
        Fragment f = frag(a, fragment);
        waitFor(() -> name.equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.tv_offered));
        tap(popup(f).findViewById(R.id.tv_offered));
        ConfirmOrderActivity o = follow(a, ConfirmOrderActivity.class);
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        waitFor(() -> shows(o, R.id.tv_name, name));
        submit(o, R.id.btn_submit);
        Intent pay = next(o);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** Taps submit until the order request has gone out (the user info it needs may still be on its way). */
    static void submit(Activity o, int id) {
        int before = StubServer.table("orders").size();
        waitFor(() -> {
            if (StubServer.table("orders").size() == before && shadowOf(o).peekNextStartedActivity() == null) tap(o.findViewById(id));
            return shadowOf(o).peekNextStartedActivity() != null;
        });
    }

    @Test
    public void reservationPicksSpecAndTimeThenBooks() throws Exception {
        signIn();
        ReservationDetailActivity a = start(ReservationDetailActivity.class, new Intent().putExtra("key_reservation_id", "rs1"));
        ReservationDetailFragment f = frag(a, ReservationDetailFragment.class);
        waitFor(() -> "家电清洗".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.tv_offered));
        ReservationSpecDialogFragment d = frag(f.getChildFragmentManager(), ReservationSpecDialogFragment.class);
        tap(d.getView().findViewById(R.id.tv_offered));
        ReservationConfirmOrderActivity o = follow(a, ReservationConfirmOrderActivity.class);
        View root = o.getWindow().getDecorView();
        waitFor(() -> !all(root, R.id.id_time).isEmpty() && o.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(o.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择预约时间"));

        pickTime(root, 20);
        assertTrue(ShadowToast.showedToast("请在预约时间段内选择"));
        pickTime(root, 10);
        submit(o, R.id.btn_submit);
        assertEquals(PaymentActivity.class.getName(), next(o).getComponent().getClassName());
        JsonObject order = last("orders");
        assertEquals("88.00", order.get("actualPrice").getAsString());
        assertTrue(order.get("reservationTime").getAsString().endsWith(" 10:00"));
    }

    /** Picks the day after tomorrow at hour:00 in the time row's wheels. */
    static void pickTime(View root, int hour) {
        tap(all(root, R.id.id_time).get(0));
        List<NumberPicker> p = new ArrayList<>();
        collect(dialog(), p);
        p.get(0).setValue(2);
        p.get(1).setValue(hour);
        p.get(2).setValue(0);
        answer("确定");
    }

    static void collect(View v, List<NumberPicker> l) {
        if (v instanceof NumberPicker) l.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
    }

    @Test
    public void cartListsByShopChangesCountsTotalsTheSelectionAndSettlesIt() {
        signIn();
        TrolleyListActivity a = start(TrolleyListActivity.class);
        View root = a.getWindow().getDecorView();
        waitFor(() -> all(root, R.id.tv_shop_name).size() == 1);
        assertEquals("幸福生鲜超市", text(root, R.id.tv_shop_name, 0));
        assertEquals("有机蔬菜礼盒-小份", text(root, R.id.tv_name, 0));
        tap(a.findViewById(R.id.tv_settle));
        assertTrue(ShadowToast.showedToast("请选择购买商品"));

        tap(all(root, R.id.tv_num_add).get(0));
        // The count is saved, then the total is asked again; the loading dialog stays up until that answer.
        waitFor(() -> "3".equals(row("carts", "ct1").get("buyNum").getAsString())
                && !((android.support.v4.app.Fragment) ReflectionHelpers.getField(a, "loadingDialog")).isAdded());
        tap(a.findViewById(R.id.cb_select));
        waitFor(() -> text(a, R.id.tv_total_price).equals("合计:¥249.00"));
        assertEquals("去结算(4)", text(a, R.id.tv_settle));
        tap(a.findViewById(R.id.tv_settle));
        Intent i = next(a);
        assertEquals(ConfirmOrderActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("key_is_from_trolley", false));
    }

    @Test
    public void cartDeletesAProductThenItsShopInEditMode() {
        signIn();
        TrolleyListActivity a = start(TrolleyListActivity.class);
        View root = a.getWindow().getDecorView();
        waitFor(() -> all(root, R.id.tv_shop_name).size() == 1);
        tap(a.findViewById(R.id.tv_action_bar_menu));
        assertEquals("删除", text(a, R.id.tv_settle));
        tap(a.findViewById(R.id.tv_settle));
        assertTrue(ShadowToast.showedToast("请选择商品"));

        tap(all(root, R.id.iv_delete).get(1));
        answer("确定");
        waitFor(() -> row("carts", "ct1") == null);
        assertEquals(1, StubServer.table("carts").size());
        waitFor(() -> text(root, R.id.tv_name, 0).equals("东北大米5kg-5kg"));
        tap(all(root, R.id.iv_delete).get(0));
        answer("确定");
        waitFor(() -> StubServer.table("carts").isEmpty());
        waitFor(() -> a.findViewById(R.id.layout_loading_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void confirmsTheCartOrderPaysUnpaidAndLeavesTheCart() throws Exception {
        signIn();
        TrolleyListActivity t = start(TrolleyListActivity.class);
        waitFor(() -> all(t.getWindow().getDecorView(), R.id.tv_shop_name).size() == 1);
        tap(t.findViewById(R.id.cb_select));
        waitFor(() -> text(t, R.id.tv_total_price).equals("合计:¥181.00"));
        tap(t.findViewById(R.id.tv_settle));
        ConfirmOrderActivity o = follow(t, ConfirmOrderActivity.class);
        waitFor(() -> shows(o, R.id.tv_name, "张三"));
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        submit(o, R.id.btn_submit);
        JsonObject order = last("orders");
        assertEquals("189.00", order.get("actualPrice").getAsString());
        PaymentActivity p = follow(o, PaymentActivity.class);
        tap(p.findViewById(R.id.id_alipay));
        tap(p.findViewById(R.id.btn_pay));
        waitFor(p::isFinishing);
        o.onActivityResult(PaymentUtil.REQUEST_PAYMENT, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        Intent detail = next(o);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("subId").getAsString(), detail.getStringExtra("key_order_id"));
        assertEquals("0", order.get("payStatus").getAsString());

        t.onActivityResult(119, shadowOf(o).getResultCode(), null);
        waitFor(() -> StubServer.table("carts").isEmpty() && t.isFinishing());
    }

    @Test
    public void confirmShowsThePostageRulesAndWithoutAnAddressTheCodesMessage() {
        signIn();
        StubServer.table("addresses").clear();
        int orders = StubServer.table("orders").size();
        TrolleyListActivity t = start(TrolleyListActivity.class);
        waitFor(() -> all(t.getWindow().getDecorView(), R.id.tv_shop_name).size() == 1);
        tap(t.findViewById(R.id.cb_select));
        tap(t.findViewById(R.id.tv_settle));
        ConfirmOrderActivity o = follow(t, ConfirmOrderActivity.class);
        RecyclerView rv = o.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() > 4);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> shows(o, R.id.tv_postage, "¥8.00"));
        tap(all(o.getWindow().getDecorView(), R.id.iv_postage).get(0));
        waitFor(() -> "满99元包邮\n".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString()));
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(o.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择收货地址"));
        assertEquals(orders, StubServer.table("orders").size());
    }
}
