package com.qualelin.client.kinclient.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.data.ShopOrderInfo;
import com.qualelin.location.LocationUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

@Config(qualifiers = "w400dp-h3000dp")
public class OrderTest extends AppTest {

    /** Every view with the id under root, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> l = new ArrayList<>();
        if (root == null) return l;
        if (root.getId() == id) l.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return l;
    }

    /** Lays out a view that no window lays out (a popup's content), so its lists make their rows. */
    public static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 3000);
        return v;
    }

    /** The non-empty texts of the views with the id under root. */
    public static List<String> texts(View root, int id) {
        return all(root, id).stream().map(v -> ((TextView) v).getText().toString()).filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }

    public static String s(JsonObject o, String f) {
        return o == null || !o.has(f) ? null : o.get(f).getAsString();
    }

    public static JsonObject row(String table, String id) {
        return StubServer.table(table).stream().filter(x -> id.equals(s(x, "id"))).findFirst().orElse(null);
    }

    /** The fragment view (nested or not) whose arguments carry key = value. */
    public static View page(FragmentActivity a, String key, String value) {
        List<Fragment> l = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < l.size(); i++) {
            Fragment f = l.get(i);
            if (f.getArguments() != null && value.equals(String.valueOf(f.getArguments().get(key)))) return f.getView();
            if (f.isAdded()) l.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Puts the phone at a place that the Geocoder names province / city / district. */
    public static void locate(String province, String city, String district) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Geocoder g = new Geocoder(app, Locale.CHINA);
        Address ad = new Address(Locale.CHINA);
        ad.setAdminArea(province);
        ad.setLocality(city);
        ad.setSubLocality(district);
        ((ShadowGeocoder) Shadow.extract(g)).setFromLocation(Arrays.asList(ad));
        Field f = LocationUtils.class.getDeclaredField("mGeocoder");
        f.setAccessible(true);
        f.set(LocationUtils.getInstance(), g);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(23.13);
        l.setLongitude(113.33);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static JsonObject lastStep(String table, String id) {
        JsonArray l = row(table, id).getAsJsonArray("transactionList");
        return l.get(l.size() - 1).getAsJsonObject();
    }

    static Intent detail(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("key_order_id", id);
    }

    @Test
    public void myOrdersByStatusOpenTheDetailAndItsPickUpQrCode() {
        signIn();
        OrderListActivity a = start(OrderListActivity.class);
        waitFor(() -> texts(page(a, "key_order_status", "99"), R.id.tv_name).size() == 3);
        assertEquals(Arrays.asList("有机蔬菜礼盒", "进口牛奶", "电热水壶"), texts(page(a, "key_order_status", "99"), R.id.tv_name));
        waitFor(() -> texts(page(a, "key_order_status", "2"), R.id.tv_name).size() == 1);
        assertEquals("待付款", texts(page(a, "key_order_status", "2"), R.id.tv_status).get(0));

        tap(all(page(a, "key_order_status", "99"), R.id.id_item).get(0));
        Intent i = next(a);
        assertEquals("od1", i.getStringExtra("key_order_id"));
        OrderDetailActivity d = start(OrderDetailActivity.class, i);
        waitFor(() -> "自取二维码".equals(text(d, R.id.btn_1)));
        assertEquals("SO2026120101", texts(d.getWindow().getDecorView(), R.id.tv_code).get(0));
        assertEquals("申请售后", text(d, R.id.btn_2));

        tap(d.findViewById(R.id.btn_1));
        Intent q = next(d);
        assertEquals("2", q.getStringExtra("key_product_type"));
        OrderQrCodeActivity qr = start(OrderQrCodeActivity.class, q);
        waitFor(() -> qr.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        assertEquals("有机蔬菜礼盒", text(qr, R.id.tv_title));
        tap(qr.findViewById(R.id.iv_code));
        waitFor(() -> "刷新成功".equals(toast()));
    }

    @Test
    public void afterSalesNeedsAReasonAndTheReturnParcelNeedsACompany() {
        signIn();
        OrderDetailActivity d = start(OrderDetailActivity.class, detail("od1"));
        waitFor(() -> "申请售后".equals(text(d, R.id.btn_2)));
        tap(d.findViewById(R.id.btn_2));
        OrderAftermarketActivity m = start(OrderAftermarketActivity.class, next(d));
        tap(m.findViewById(R.id.btn_submit));
        assertEquals("请输入售后原因", toast());
        ((EditText) m.findViewById(R.id.et_desc)).setText("包装破损");
        tap(m.findViewById(R.id.btn_submit));
        waitFor(m::isFinishing);
        assertEquals("申请售后成功", toast());
        assertEquals("包装破损", s(lastStep("orders", "od1"), "description"));

        OrderDetailActivity d3 = start(OrderDetailActivity.class, detail("od3"));
        waitFor(() -> "填写快递单".equals(text(d3, R.id.btn_1)));
        tap(d3.findViewById(R.id.btn_1));
        OrderExpressActivity e = start(OrderExpressActivity.class, next(d3));
        ((EditText) e.findViewById(R.id.et_express_number)).setText("SF1234567");
        tap(e.findViewById(R.id.btn_submit));
        assertEquals("请选择快递公司", toast());
        tap(e.findViewById(R.id.id_express_company));
        Intent pick = next(e);
        ExpressCompanyActivity c = start(ExpressCompanyActivity.class, pick);
        ListView list = c.findViewById(R.id.list_type);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(0);
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("顺丰速运", text(e, R.id.tv_express_company));
        tap(e.findViewById(R.id.btn_submit));
        waitFor(e::isFinishing);
        assertEquals("填写快递单成功", toast());
        assertEquals("顺丰速运 SF1234567", s(lastStep("orders", "od3"), "description"));
    }

    @Test
    public void anUnpaidOrderGoesToPaymentAndStaysUnpaid() {
        signIn();
        OrderDetailActivity d2 = start(OrderDetailActivity.class, detail("od2"));
        waitFor(() -> "立即支付".equals(text(d2, R.id.btn_1)));
        tap(d2.findViewById(R.id.btn_1));
        Intent pay = next(d2);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("od2", pay.getStringExtra("key_pay_id"));
        assertEquals("0", s(row("orders", "od2"), "payStatus"));
    }

    @Test
    public void myReservationsByStatusAndOneReservationsOperation() {
        signIn();
        ReservationOrderListActivity a = start(ReservationOrderListActivity.class);
        waitFor(() -> texts(page(a, "key_order_status", "99"), R.id.tv_name).size() == 1);
        tap(all(page(a, "key_order_status", "99"), R.id.id_item).get(0));
        ReservationOrderDetailActivity d = start(ReservationOrderDetailActivity.class, next(a));
        waitFor(() -> texts(d.getWindow().getDecorView(), R.id.tv_reservation_time).size() == 1);
        assertEquals("2026-12-20 10:00", texts(d.getWindow().getDecorView(), R.id.tv_reservation_time).get(0));
        assertEquals("取消预约", text(d, R.id.btn_1));
        tap(d.findViewById(R.id.btn_1));
        waitFor(() -> "取消预约成功".equals(toast()));
        assertEquals("取消预约", s(lastStep("reservationOrders", "ro1"), "currStep"));
    }

    @Test
    public void shippingAddressesListAddWithTheLocatedAreaAndPickOneForAnOrder() throws Exception {
        signIn();
        locate("广东", "广州", "天河");
        ShippingAddressActivity s = start(ShippingAddressActivity.class);
        View root = s.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tv_addr).size() == 2);
        assertEquals("广东省广州市天河区幸福家园一区1栋1单元101", texts(root, R.id.tv_addr).get(0));

        tap(s.findViewById(R.id.btn_add));
        AddShippingActivity add = start(AddShippingActivity.class, next(s));
        waitFor(() -> text(add, R.id.tv_area).equals("广东省广州市天河区"));
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请输入收货人姓名", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请输入手机号码", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请输入详细地址", toast());
        ((EditText) add.findViewById(R.id.et_addr)).setText("体育西路1号");
        tap(add.findViewById(R.id.btn_submit));
        waitFor(add::isFinishing);
        assertEquals("新建收货地址成功", toast());
        JsonObject stored = StubServer.table("addresses").get(2);
        assertEquals("李四", s(stored, "contactName"));
        assertEquals("天河区", s(stored, "districtName"));

        tap(all(root, R.id.id_item).get(1));
        assertTrue(s.isFinishing());
        ShippingAddressInfo picked = (ShippingAddressInfo) shadowOf(s).getResultIntent().getSerializableExtra("key_shipping_address_info");
        assertEquals("adr2", picked.getId());
    }

    @Test
    public void editAnAddressMakeItTheDefaultAndDeleteIt() {
        signIn();
        ShippingAddressActivity s = start(ShippingAddressActivity.class);
        View root = s.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tv_edit).size() == 2);
        tap(all(root, R.id.tv_edit).get(1));
        AddShippingActivity edit = start(AddShippingActivity.class, next(s));
        assertEquals("编辑收货地址", text(edit, R.id.tv_action_bar_title));
        tap(edit.findViewById(R.id.cb_default));
        waitFor(edit::isFinishing);
        assertEquals("设置成功", toast());
        assertEquals("1", s(row("addresses", "adr2"), "isUse"));
        assertEquals("0", s(row("addresses", "adr1"), "isUse"));

        Intent again = new Intent(s, AddShippingActivity.class).putExtra("key_shipping_address_info",
                (ShippingAddressInfo) all(root, R.id.tv_edit).get(0).getTag());
        AddShippingActivity e2 = start(AddShippingActivity.class, again);
        ((EditText) e2.findViewById(R.id.et_addr)).setText("幸福家园二区2栋");
        tap(e2.findViewById(R.id.btn_submit));
        waitFor(e2::isFinishing);
        assertEquals("保存地址成功", toast());
        assertEquals("幸福家园二区2栋", s(row("addresses", "adr1"), "addr"));

        AddShippingActivity e3 = start(AddShippingActivity.class, again);
        tap(e3.findViewById(R.id.tv_action_bar_menu));
        clickText(dialog(), "确定");
        waitFor(e3::isFinishing);
        assertEquals("删除成功", toast());
        assertNull(row("addresses", "adr1"));
    }

    @Test
    public void couponsByUseStatusAndChooseAUsableOneForAnOrder() {
        signIn();
        CouponActivity a = start(CouponActivity.class);
        waitFor(() -> texts(a.getWindow().getDecorView(), R.id.tv_gain).contains("去使用"));
        assertEquals("满50减10", texts(a.getWindow().getDecorView(), R.id.tv_sill).get(0));

        ShopOrderInfo order = new ShopOrderInfo();
        order.setCompanyId("mc1");
        ShopOrderInfo.ShopProductInfo p = new ShopOrderInfo.ShopProductInfo();
        p.setId("pd1");
        p.setSpecId("sp1");
        p.setSpecPrice("30.00");
        p.setPickNum(2);
        order.setProductList(new ArrayList<>(Arrays.asList(p)));
        ChooseCouponActivity c = start(ChooseCouponActivity.class, new Intent(a, ChooseCouponActivity.class).putExtra("key_shop_order", order));
        waitFor(() -> texts(c.getWindow().getDecorView(), R.id.tv_sill).equals(Arrays.asList("满50减10")));
        tap(all(c.getWindow().getDecorView(), R.id.id_item).get(0));
        assertEquals("满50减10", ((CouponInfo) shadowOf(c).getResultIntent().getSerializableExtra("key_coupon_info")).getCouponName());

        p.setPickNum(1);
        ChooseCouponActivity none = start(ChooseCouponActivity.class, new Intent(a, ChooseCouponActivity.class).putExtra("key_shop_order", order));
        LoadStateView state = none.findViewById(R.id.layout_loading_status);
        waitFor(() -> !state.isLoading());
        assertTrue(texts(none.getWindow().getDecorView(), R.id.tv_sill).isEmpty());
    }

    @Test
    public void aProductsCouponIsGotOnce() {
        signIn();
        ProductDetailActivity pd = start(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("key_product_id", "pd1"));
        waitFor(() -> pd.findViewById(R.id.layout_loading_status) != null && pd.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        tap(pd.findViewById(R.id.id_coupon));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> texts(laidOut(w.getContentView()), R.id.tv_gain).size() == 2);
        assertEquals(Arrays.asList("已领取", "立即领取"), texts(w.getContentView(), R.id.tv_gain));
        tap(all(w.getContentView(), R.id.tv_gain).get(1));
        waitFor(() -> "领取成功".equals(toast()));
        waitFor(() -> texts(laidOut(w.getContentView()), R.id.tv_gain).equals(Arrays.asList("已领取", "已领取")));
        assertTrue(StubServer.table("coupons").stream().anyMatch(x -> "cp2".equals(s(x, "couponId")) && "1".equals(s(x, "useStatus"))));
    }
}
