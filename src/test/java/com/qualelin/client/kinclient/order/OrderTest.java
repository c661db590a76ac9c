/*
 * Robolectric tests that drive the order, reservation, shipping-address and coupon screens by
 * touch, starting from the home screen, and then check both what the screens show and what the
 * StubServer tables hold afterwards. The static helpers search a view tree by id (all, texts),
 * read stub rows (s, row, lastStep), find a fragment's view by one of its arguments (page) and
 * fake a geocoded position (locate). fromMine, order and addresses chain screens together, so each
 * test begins on the screen it checks. The tests share the stub tables, so each row assertion
 * comes after the UI step that writes that row.
 */
package com.qualelin.client.kinclient.order;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.address.AddShippingActivity;
import com.qualelin.client.kinclient.address.ShippingAddressActivity;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.qualelin.client.kinclient.coupon.ChooseCouponActivity;
import com.qualelin.client.kinclient.coupon.CouponActivity;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.shop.ConfirmOrderActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ShopTest;
import com.qualelin.client.kinclient.shop.TrolleyListActivity;
import com.qualelin.client.kinclient.shop.fragment.ProductDetailFragment;
import com.qualelin.location.LocationUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /** Every view with the id under root, in layout order. */
    public static List<View> all(View root, int id) {
        // Pre-order, depth-first walk: a view is added before its children, and children are
        // visited by index, so the result keeps layout order; a null root gives an empty list
        // instead of failing.
        List<View> l = new ArrayList<>();
        if (root == null) return l;
        if (root.getId() == id) l.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return l;
    }

    /** Lays out a view that no window lays out (a popup's content), so its lists make their rows. */
    public static View laidOut(View v) {
        // Measure must run before layout. Without a layout pass, adapter-backed lists in a popup
        // create no rows, so all and texts would find nothing there; the fixed 400 x 3000 size
        // leaves room for long lists.
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 3000);
        return v;
    }

    /** The non-empty texts of the views with the id under root. */
    public static List<String> texts(View root, int id) {
        // Every match is cast to TextView, so an id on a non-text view throws ClassCastException;
        // blank texts are dropped, so rows with empty fields do not count toward the sizes the
        // tests wait for.
        return all(root, id).stream().map(v -> ((TextView) v).getText().toString()).filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }

    public static String s(JsonObject o, String f) {
        // Null both for a null object and for a missing field, so a lookup on a row that was not
        // found chains without a separate check.
        return o == null || !o.has(f) ? null : o.get(f).getAsString();
    }

    public static JsonObject row(String table, String id) {
        // Rows without an "id" are skipped, because s gives null there and id.equals(null) is
        // false; when nothing matches, the result is null, which the delete test relies on.
        return StubServer.table(table).stream().filter(x -> id.equals(s(x, "id"))).findFirst().orElse(null);
    }

    /** The fragment view (nested or not) whose arguments carry key = value. */
    public static View page(FragmentActivity a, String key, String value) {
        // The list is a copy that grows while it is walked. Child fragments are appended and
        // visited later (breadth-first), and the index loop, not an iterator, avoids
        // ConcurrentModificationException.
        List<Fragment> l = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < l.size(); i++) {
            Fragment f = l.get(i);
            // String.valueOf lets an int argument 99 match "99"; the first match wins, and its
            // view may still be null if it has not been created.
            if (f.getArguments() != null && value.equals(String.valueOf(f.getArguments().get(key)))) return f.getView();
            // Only added fragments are descended into.
            if (f.isAdded()) l.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Puts the phone at a place that the Geocoder names province / city / district. */
    public static void locate(String province, String city, String district) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadowed Geocoder answers every reverse lookup with the one address set below,
        // whatever coordinates it is given.
        Geocoder g = new Geocoder(app, Locale.CHINA);
        Address ad = new Address(Locale.CHINA);
        ad.setAdminArea(province);
        ad.setLocality(city);
        ad.setSubLocality(district);
        ((ShadowGeocoder) Shadow.extract(g)).setFromLocation(Arrays.asList(ad));
        // Reflection swaps the LocationUtils singleton's private geocoder for the shadowed one; if
        // the field is renamed, getDeclaredField throws NoSuchFieldException and every caller of
        // locate fails.
        Field f = LocationUtils.class.getDeclaredField("mGeocoder");
        f.setAccessible(true);
        f.set(LocationUtils.getInstance(), g);
        // The coordinates only need to exist as a last known GPS fix; the address comes from the
        // shadowed Geocoder, not from these numbers.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(23.13);
        l.setLongitude(113.33);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static JsonObject lastStep(String table, String id) {
        // The row must exist and its transactionList must be non-empty; the newest step is taken
        // to be the last element.
        JsonArray l = row(table, id).getAsJsonArray("transactionList");
        return l.get(l.size() - 1).getAsJsonObject();
    }

    /** The screen that the 我的 tab's module with this name opens, touched from the home screen. */
    public static <T extends Activity> T fromMine(String module, Class<T> cls) {
        HomeActivity h = HomeTest.home();
        // The tab is picked by position; child index 3 of layout_tabs must stay the tab that holds
        // the modules.
        touch(((LinearLayout) h.findViewById(R.id.layout_tabs)).getChildAt(3));
        tapText(h, module);
        return follow(h, cls);
    }

    /** My orders' detail of the order with this title, touched in the list. */
    static OrderDetailActivity order(String title) {
        OrderListActivity a = fromMine("我的订单", OrderListActivity.class);
        tapText(a, title);
        return follow(a, OrderDetailActivity.class);
    }

    @Test
    public void myOrdersByStatusOpenTheDetailAndItsPickUpQrCode() {
        OrderListActivity a = fromMine("我的订单", OrderListActivity.class);
        // Each status page loads on its own, so the test waits on the page whose key_order_status
        // argument is "99" (three orders) and on "2" (one unpaid order) separately.
        waitFor(() -> texts(page(a, "key_order_status", "99"), R.id.tv_name).size() == 3);
        assertEquals(Arrays.asList("有机蔬菜礼盒", "进口牛奶", "电热水壶"), texts(page(a, "key_order_status", "99"), R.id.tv_name));
        waitFor(() -> texts(page(a, "key_order_status", "2"), R.id.tv_name).size() == 1);
        assertEquals("待付款", texts(page(a, "key_order_status", "2"), R.id.tv_status).get(0));

        tapText(a, "有机蔬菜礼盒");
        OrderDetailActivity d = follow(a, OrderDetailActivity.class);
        // The tapped title maps to the stub order id od1, which the detail screen receives in its
        // intent.
        assertEquals("od1", d.getIntent().getStringExtra("key_order_id"));
        shown(d.getWindow().getDecorView(), "SO2026120101");
        assertEquals("申请售后", text(d, R.id.btn_2));

        tapText(d, "自取二维码");
        OrderQrCodeActivity qr = follow(d, OrderQrCodeActivity.class);
        // The product type is handed on from the detail screen to the QR screen.
        assertEquals("2", qr.getIntent().getStringExtra("key_product_type"));
        waitFor(() -> qr.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        assertEquals("有机蔬菜礼盒", text(qr, R.id.tv_title));
        // Touching the code asks for a new one; success is seen only through the toast.
        touch(qr, R.id.iv_code);
        waitFor(() -> "刷新成功".equals(toast()));
    }

    @Test
    public void afterSalesNeedsAReasonAndTheReturnParcelNeedsACompany() {
        OrderDetailActivity d = order("有机蔬菜礼盒");
        tapText(d, "申请售后");
        OrderAftermarketActivity m = follow(d, OrderAftermarketActivity.class);
        // An empty reason is rejected before any request, so the toast is already there without
        // waiting.
        touch(m, R.id.btn_submit);
        assertEquals("请输入售后原因", toast());
        ((EditText) m.findViewById(R.id.et_desc)).setText("包装破损");
        touch(m, R.id.btn_submit);
        waitFor(m::isFinishing);
        assertEquals("申请售后成功", toast());
        // The reason is stored as the description of the order's newest transaction step.
        assertEquals("包装破损", s(lastStep("orders", "od1"), "description"));

        OrderDetailActivity d3 = order("电热水壶");
        tapText(d3, "填写快递单");
        OrderExpressActivity e = follow(d3, OrderExpressActivity.class);
        ((EditText) e.findViewById(R.id.et_express_number)).setText("SF1234567");
        touch(e, R.id.btn_submit);
        assertEquals("请选择快递公司", toast());
        touch(e, R.id.id_express_company);
        ExpressCompanyActivity c = follow(e, ExpressCompanyActivity.class);
        tapText(c, "顺丰速运");
        // the list performs the item's click once the pressed state has shown
        for (int i = 0; i < 5 && !c.isFinishing(); i++) frames();
        // The result is not passed from one activity to another here, so it is handed to e with
        // the intent that started c.
        shadowOf(e).receiveResult(c.getIntent(), Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("顺丰速运", text(e, R.id.tv_express_company));
        touch(e, R.id.btn_submit);
        waitFor(e::isFinishing);
        assertEquals("填写快递单成功", toast());
        // The stored description joins company and number with one space, for example "顺丰速运" + " "
        // + "SF1234567".
        assertEquals("顺丰速运 SF1234567", s(lastStep("orders", "od3"), "description"));
    }

    @Test
    public void anUnpaidOrderGoesToPaymentAndStaysUnpaid() {
        OrderDetailActivity d2 = order("进口牛奶");
        tapText(d2, "立即支付");
        PaymentActivity p = follow(d2, PaymentActivity.class);
        assertEquals("od2", p.getIntent().getStringExtra("key_pay_id"));
        // Opening the payment screen leaves the stored payStatus at "0".
        assertEquals("0", s(row("orders", "od2"), "payStatus"));
    }

    @Test
    public void myReservationsByStatusAndOneReservationsOperation() {
        ReservationOrderListActivity a = fromMine("我的预约", ReservationOrderListActivity.class);
        waitFor(() -> texts(page(a, "key_order_status", "99"), R.id.tv_name).size() == 1);
        // The reservation row is touched through its id_item container, not through a text.
        touch(all(page(a, "key_order_status", "99"), R.id.id_item).get(0));
        ReservationOrderDetailActivity d = follow(a, ReservationOrderDetailActivity.class);
        shown(d.getWindow().getDecorView(), "2026-12-20 10:00");
        tapText(d, "取消预约");
        waitFor(() -> "取消预约成功".equals(toast()));
        // Cancelling adds a step whose currStep names the action.
        assertEquals("取消预约", s(lastStep("reservationOrders", "ro1"), "currStep"));
    }

    /** The shipping addresses, opened by the address row of the confirm screen of a cart order. */
    static ShippingAddressActivity addresses() {
        TrolleyListActivity t = ShopTest.cart();
        touch(t, R.id.cb_select);
        // After cb_select is touched, the label counts three selected cart lines.
        tapText(t, "去结算(3)");
        ConfirmOrderActivity o = follow(t, ConfirmOrderActivity.class);
        shown(o.getWindow().getDecorView(), "张三");
        // On the confirm screen, the first id_item is the address row.
        touch(all(o.getWindow().getDecorView(), R.id.id_item).get(0));
        return follow(o, ShippingAddressActivity.class);
    }

    @Test
    public void shippingAddressesListAddWithTheLocatedAreaAndPickOneForAnOrder() throws Exception {
        // The fake location has to be in place before the add screen asks for its area.
        locate("广东", "广州", "天河");
        ShippingAddressActivity s = addresses();
        View root = s.getWindow().getDecorView();
        shown(root, "广东省广州市天河区幸福家园一区1栋1单元101");

        touch(s, R.id.btn_add);
        AddShippingActivity add = follow(s, AddShippingActivity.class);
        // The area is built from the geocoded parts with their suffixes: "广东", "广州", "天河" become
        // "广东省广州市天河区".
        waitFor(() -> text(add, R.id.tv_area).equals("广东省广州市天河区"));
        // Validation runs in a fixed order (name, then phone, then address), and each submit shows
        // only the first missing field.
        touch(add, R.id.btn_submit);
        assertEquals("请输入收货人姓名", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        touch(add, R.id.btn_submit);
        assertEquals("请输入手机号码", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        touch(add, R.id.btn_submit);
        assertEquals("请输入详细地址", toast());
        ((EditText) add.findViewById(R.id.et_addr)).setText("体育西路1号");
        touch(add, R.id.btn_submit);
        waitFor(add::isFinishing);
        assertEquals("新建收货地址成功", toast());
        // Index 2 is the new address, appended after the two existing rows.
        JsonObject stored = StubServer.table("addresses").get(2);
        assertEquals("李四", s(stored, "contactName"));
        assertEquals("天河区", s(stored, "districtName"));

        // Touching a row of the list picks that address and closes the screen with the choice as
        // its result.
        touch(all(root, R.id.id_item).get(1));
        assertTrue(s.isFinishing());
        ShippingAddressInfo picked = (ShippingAddressInfo) shadowOf(s).getResultIntent().getSerializableExtra("key_shipping_address_info");
        assertEquals("adr2", picked.getId());
    }

    @Test
    public void editAnAddressMakeItTheDefaultAndDeleteIt() {
        ShippingAddressActivity s = addresses();
        View root = s.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tv_edit).size() == 2);
        touch(all(root, R.id.tv_edit).get(1));
        AddShippingActivity edit = follow(s, AddShippingActivity.class);
        assertEquals("编辑收货地址", text(edit, R.id.tv_action_bar_title));
        // Ticking default saves at once and closes the editor; the isUse flags of adr1 and adr2
        // swap.
        touch(edit, R.id.cb_default);
        waitFor(edit::isFinishing);
        assertEquals("设置成功", toast());
        assertEquals("1", s(row("addresses", "adr2"), "isUse"));
        assertEquals("0", s(row("addresses", "adr1"), "isUse"));

        touch(all(root, R.id.tv_edit).get(0));
        AddShippingActivity e2 = follow(s, AddShippingActivity.class);
        ((EditText) e2.findViewById(R.id.et_addr)).setText("幸福家园二区2栋");
        touch(e2, R.id.btn_submit);
        waitFor(e2::isFinishing);
        assertEquals("保存地址成功", toast());
        assertEquals("幸福家园二区2栋", s(row("addresses", "adr1"), "addr"));

        touch(all(root, R.id.tv_edit).get(0));
        AddShippingActivity e3 = follow(s, AddShippingActivity.class);
        // The action bar menu deletes the address, after a confirm dialog.
        touch(e3, R.id.tv_action_bar_menu);
        tapText(dialog(), "确定");
        waitFor(e3::isFinishing);
        assertEquals("删除成功", toast());
        assertNull(row("addresses", "adr1"));
    }

    @Test
    public void couponsByUseStatusAndNoneUsableBelowTheirSill() throws Exception {
        CouponActivity a = fromMine("优惠券", CouponActivity.class);
        shown(a.getWindow().getDecorView(), "去使用");
        assertEquals("满50减10", texts(a.getWindow().getDecorView(), R.id.tv_sill).get(0));

        // 45.00 of rice reaches no coupon's sill
        ProductDetailActivity p = ShopTest.fromShop("为你推荐", "东北大米5kg", ProductDetailActivity.class);
        tapText(p, "立即购买");
        // The buy button lives in the product fragment's popup and can only be touched once it is
        // on screen.
        View buy = ShopTest.popup(ShopTest.frag(p, ProductDetailFragment.class)).findViewById(R.id.btn_buy);
        waitFor(() -> onScreen(buy));
        touch(buy);
        ConfirmOrderActivity o = follow(p, ConfirmOrderActivity.class);
        tapText(o, "优惠券");
        ChooseCouponActivity none = follow(o, ChooseCouponActivity.class);
        LoadStateView state = none.findViewById(R.id.layout_loading_status);
        // An empty list is only meaningful after loading ends.
        waitFor(() -> !state.isLoading());
        assertTrue(texts(none.getWindow().getDecorView(), R.id.tv_sill).isEmpty());
    }
}
