package com.qualelin.client.kinclient.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.utils.ResubmitUtil;
import com.qualelin.client.kinclient.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.order.OrderDetailActivity;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;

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

    /** Taps the view past the repeat-tap guards (the app's and ButterKnife's). */
    static void tap(View v) {
        try {
            java.lang.reflect.Field f = ResubmitUtil.class.getDeclaredField("sLastClick");
            f.setAccessible(true);
            f.setLong(null, -1_000_000_000_000L);
            f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    /** Taps the button with this text in the latest dialog. */
    static void answer(String button) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(root, button);
    }

    static boolean tapText(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapText(((ViewGroup) v).getChildAt(i), t)) return true;
        return false;
    }

    static <F extends Fragment> F frag(FragmentActivity a, Class<F> cls) {
        return frag(a.getSupportFragmentManager(), cls);
    }

    static <F extends Fragment> F frag(android.support.v4.app.FragmentManager m, Class<F> cls) {
        waitFor(() -> m.getFragments().stream().anyMatch(cls::isInstance));
        return cls.cast(m.getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** The content of the fragment's spec popup. */
    static View popup(Fragment f) throws Exception {
        java.lang.reflect.Field field = f.getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        return ((PopupWindow) field.get(f)).getContentView();
    }

    static String text(View root, int id, int i) {
        List<View> l = all(root, id);
        return l.size() > i ? ((TextView) l.get(i)).getText().toString() : "";
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = next(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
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
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("key_module_info", shop);
        ShopActivity a = start(ShopActivity.class, in);
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_name, 0).equals("有机蔬菜礼盒"));
        assertEquals("商城", text(a, R.id.tv_action_bar_title));
        tap(all(root, R.id.id_item).get(0));
        Intent i = next(a);
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("pd1", i.getStringExtra("key_product_id"));
    }

    @Test
    public void productAddsASpecToTheCartAndBuysIntoAPickedDeliveryArea() throws Exception {
        signIn();
        ProductDetailActivity a = start(ProductDetailActivity.class, new Intent().putExtra("key_product_id", "pd1"));
        com.qualelin.client.kinclient.shop.fragment.ProductDetailFragment f = frag(a, com.qualelin.client.kinclient.shop.fragment.ProductDetailFragment.class);
        waitFor(() -> "有机蔬菜礼盒".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.btn_trolley));
        tap(popup(f).findViewById(R.id.btn_trolley));
        waitFor(() -> ShadowToast.showedToast("加入购物车成功"));
        JsonObject c = last("carts");
        assertEquals("pd1 sp1 1", c.get("productId").getAsString() + " " + c.get("specId").getAsString() + " " + c.get("buyNum").getAsString());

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
    public void grouponBuysItsSpecAndTheOrderWaitsForPayment() throws Exception {
        signIn();
        GrouponDetailActivity a = start(GrouponDetailActivity.class, new Intent().putExtra("key_product_id", "gp1"));
        com.qualelin.client.kinclient.shop.fragment.GrouponDetailFragment f = frag(a, com.qualelin.client.kinclient.shop.fragment.GrouponDetailFragment.class);
        waitFor(() -> "车厘子2斤团购".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.tv_offered));
        tap(popup(f).findViewById(R.id.tv_offered));
        ConfirmOrderActivity o = follow(a, ConfirmOrderActivity.class);
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        waitFor(() -> shows(o, R.id.tv_name, "车厘子"));
        submit(o, R.id.btn_submit);
        Intent pay = next(o);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = last("orders");
        System.out.println("DBG groupon " + order + " " + pay.getExtras());
        assertEquals("0", order.get("payStatus").getAsString());
        assertEquals(order.get("actualId").getAsString(), pay.getStringExtra(PaymentUtil.KEY_PAY_ID));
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
        com.qualelin.client.kinclient.shop.fragment.ReservationDetailFragment f = frag(a, com.qualelin.client.kinclient.shop.fragment.ReservationDetailFragment.class);
        waitFor(() -> "家电清洗".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        tap(f.getView().findViewById(R.id.tv_offered));
        com.qualelin.client.kinclient.shop.popup.ReservationSpecDialogFragment d = frag(f.getChildFragmentManager(), com.qualelin.client.kinclient.shop.popup.ReservationSpecDialogFragment.class);
        tap(d.getView().findViewById(R.id.tv_offered));
        ReservationConfirmOrderActivity o = follow(a, ReservationConfirmOrderActivity.class);
        View root = o.getWindow().getDecorView();
        waitFor(() -> !all(root, R.id.id_time).isEmpty() && o.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(o.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择预约时间"));

        tap(all(root, R.id.id_time).get(0));
        List<NumberPicker> p = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), p);
        p.get(0).setValue(2);
        p.get(1).setValue(10);
        p.get(2).setValue(0);
        answer("确定");
        submit(o, R.id.btn_submit);
        assertEquals(PaymentActivity.class.getName(), next(o).getComponent().getClassName());
        System.out.println("DBG reservation " + last("orders"));
        assertTrue(last("orders").get("reservationTime").getAsString().endsWith(" 10:00"));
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
        waitFor(() -> "3".equals(row("carts", "ct1").get("buyNum").getAsString()));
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
        View root = o.getWindow().getDecorView();
        waitFor(() -> shows(o, R.id.tv_name, "张三"));
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        submit(o, R.id.btn_submit);
        JsonObject order = last("orders");
        System.out.println("DBG cart order " + order);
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
    public void confirmWithoutAnAddressShowsTheCodesMessage() {
        signIn();
        StubServer.table("addresses").clear();
        TrolleyListActivity t = start(TrolleyListActivity.class);
        waitFor(() -> all(t.getWindow().getDecorView(), R.id.tv_shop_name).size() == 1);
        tap(t.findViewById(R.id.cb_select));
        tap(t.findViewById(R.id.tv_settle));
        ConfirmOrderActivity o = follow(t, ConfirmOrderActivity.class);
        waitFor(() -> o.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        ((CheckBox) o.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(o.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择收货地址"));
        assertEquals(1, StubServer.table("orders").size());
    }
}
