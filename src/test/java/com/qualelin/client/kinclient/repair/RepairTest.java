package com.qualelin.client.kinclient.repair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.BaseElement;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;
import com.qualelin.client.kinclient.evaluate.KeeperEvaluateActivity;
import com.qualelin.client.kinclient.evaluate.PropertyEvaluateActivity;
import com.qualelin.client.kinclient.evaluate.data.KeeperEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.data.PropertyEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.download.KeeperEvaluateDetailElement;
import com.qualelin.client.kinclient.evaluate.download.PropertyEvaluateDetailElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.supervision.SupervisionActivity;
import com.qualelin.client.kinclient.supervision.SupervisionDetailActivity;
import com.qualelin.client.kinclient.supervision.SupervisionHouseActivity;
import com.qualelin.client.kinclient.supervision.SupervisionOrderDetailActivity;
import com.qualelin.client.kinclient.supervision.SupervisionOrderListActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1600dp")
public class RepairTest extends AppTest {

    /** Signs in and keeps the current project, as the home screen does. */
    static void signInAtHome() {
        signIn();
        CacheUtil.setProjectId("p1");
    }

    @Test
    public void reportARepairWithAPhotoAndSeeItInTheRepairList() throws Exception {
        signInAtHome();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jumpRepair(home, "物业报修");
        RepairActivity repair = started(home, RepairActivity.class);
        press(repair, R.id.btn_submit);
        said("请选择报修地址");

        pickMyHouse(repair);
        assertEquals("广州市幸福家园1栋1单元101", text(repair, R.id.tv_addr));
        press(repair, R.id.btn_submit);
        said("请选择报修类型");

        pickRepairType(repair, 1);
        assertEquals("电路故障", text(repair, R.id.tv_repair_type));

        press(repair, R.id.btn_submit);
        said("请选择上门时间");
        press(repair, R.id.id_time);
        tap(ShadowDialog.getLatestDialog(), "确定");
        press(repair, R.id.btn_submit);
        said("请描述报修内容");
        ((EditText) repair.findViewById(R.id.et_desc)).setText("卫生间灯不亮");
        press(repair, R.id.iv_pic1);
        tap(ShadowDialog.getLatestDialog(), "从相册选取");
        shadowOf(repair).receiveResult(next(repair), Activity.RESULT_OK, new Intent().setData(photo()));
        press(repair, R.id.btn_submit);
        said("提交成功");

        JsonObject saved = StubServer.table("incidents").get(2);
        assertEquals("repair", saved.get("incidentType").getAsString());
        assertEquals("R0102", saved.get("busId").getAsString());
        String url = saved.getAsJsonArray("imgList").get(0).getAsJsonObject().get("url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        RepairListActivity list = started(repair, RepairListActivity.class);
        waitFor(() -> shows(list, "卫生间灯不亮"));
        assertTrue(shows(list, "待处理"));
        assertEquals("报修记录", text(list, R.id.tv_action_bar_title));
    }

    @Test
    public void complainAboutAPublicPlaceAndSeeItInTheComplaintList() {
        signInAtHome();
        ComplaintActivity complaint = start(ComplaintActivity.class);
        press(complaint, R.id.btn_submit);
        said("请选择投诉地址");
        pickPublicPlace(complaint);
        assertEquals("游泳池", text(complaint, R.id.tv_addr));
        press(complaint, R.id.id_type);
        Intent toType = next(complaint);
        IncidentTypeActivity type = start(IncidentTypeActivity.class, toType);
        ListView types = type.findViewById(R.id.list_type);
        waitFor(() -> types.getAdapter().getCount() == 2);
        assertEquals("投诉类型", text(type, R.id.tv_action_bar_title));
        types.performItemClick(row(types, 1), 1, 0);
        shadowOf(complaint).receiveResult(toType, Activity.RESULT_OK, shadowOf(type).getResultIntent());
        assertEquals("噪音扰民", text(complaint, R.id.tv_repair_type));
        press(complaint, R.id.btn_submit);
        said("请描述投诉内容");

        ((EditText) complaint.findViewById(R.id.et_desc)).setText("夜里广场舞太吵");
        press(complaint, R.id.btn_submit);
        said("提交成功");
        assertEquals("hp2", StubServer.table("incidents").get(2).get("roomId").getAsString());
        RepairListActivity list = started(complaint, RepairListActivity.class);
        waitFor(() -> shows(list, "夜里广场舞太吵"));
        assertTrue(shows(list, "楼上装修噪音"));
        assertTrue(!shows(list, "厨房水管漏水"));
    }

    @Test
    public void followAWorkOrderConfirmItThenEvaluateIt() {
        signInAtHome();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jumpRepairList(home);
        RepairListActivity list = started(home, RepairListActivity.class);
        waitFor(() -> shows(list, "厨房水管漏水"));
        clickRow(list, "厨房水管漏水");
        RepairDetailActivity detail = started(list, RepairDetailActivity.class);
        waitFor(() -> shows(detail, "WO001"));
        assertTrue(shows(detail, "师傅已接单"));
        assertEquals("催单", text(detail, R.id.btn_2));
        press(detail, R.id.btn_2);
        said("催单成功");

        waitFor(() -> "确认完成".equals(text(detail, R.id.btn_1)));
        press(detail, R.id.btn_1);
        said("确认完成成功");
        waitFor(() -> "评价".equals(text(detail, R.id.btn_1)));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_2).getVisibility());
        press(detail, R.id.btn_1);
        Intent toEvaluate = next(detail);
        RepairEvaluateActivity evaluate = start(RepairEvaluateActivity.class, toEvaluate);
        assertEquals("2026-12-02 14:05", text(evaluate, R.id.tv_duty_time));
        press(evaluate, R.id.btn_submit);
        said("请写下您的评价~");
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("师傅很专业");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(4);
        press(evaluate, R.id.btn_submit);
        said("评价成功");
        shadowOf(detail).receiveResult(toEvaluate, Activity.RESULT_OK, null);
        waitFor(() -> shows(detail, "师傅很专业"));

        JsonObject order = StubServer.table("incidents").get(0);
        assertEquals("已评价", order.get("woStatusStr").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.id_operate).getVisibility());
    }

    @Test
    public void anOperationTheWorkOrderNoLongerOffersShowsTheRefusal() {
        signInAtHome();
        RepairDetailActivity detail = start(RepairDetailActivity.class, intent(RepairDetailActivity.class).putExtra("key_incident_id", "ic1"));
        waitFor(() -> "催单".equals(text(detail, R.id.btn_2)));
        StubServer.table("incidents").get(0).add("operateButtonList", new JsonArray());
        press(detail, R.id.btn_2);
        said("工单当前状态不能催单");
        assertEquals(2, StubServer.table("incidents").get(0).getAsJsonArray("transactionList").size());
    }

    @Test
    public void bookDecorationSupervisionForMyHouseAndLeaveThePaymentUnpaid() {
        signInAtHome();
        SupervisionDetailActivity service = start(SupervisionDetailActivity.class, intent(SupervisionDetailActivity.class).putExtra("key_supervision_id", "sp1"));
        waitFor(() -> service.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        press(service, R.id.tv_order);
        SupervisionActivity book = started(service, SupervisionActivity.class);
        waitFor(() -> text(book, R.id.tv_addr).length() > 0);
        assertEquals("广州市幸福家园1栋1单元101", text(book, R.id.tv_addr));
        assertEquals("¥1999.00/㎡", text(book, R.id.tv_price));
        press(book, R.id.tv_submit);
        said("请选择装修阶段");
        press(book, R.id.id_stage);
        tap(ShadowDialog.getLatestDialog(), "确定");
        press(book, R.id.tv_submit);
        said("请填写建筑面积");
        ((EditText) book.findViewById(R.id.et_area)).setText("0");
        press(book, R.id.tv_submit);
        said("建筑面积必须大于0");

        press(book, R.id.id_addr);
        Intent toHouses = next(book);
        SupervisionHouseActivity houses = start(SupervisionHouseActivity.class, toHouses);
        ListView list = houses.findViewById(R.id.list_area);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        shadowOf(book).receiveResult(toHouses, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        ((EditText) book.findViewById(R.id.et_area)).setText("2");
        assertEquals("总金额：¥3998.00", text(book, R.id.tv_total));
        press(book, R.id.tv_submit);
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent pay = next(book);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3998.00", pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));

        shadowOf(book).receiveResult(pay, Activity.RESULT_OK, null);
        SupervisionOrderDetailActivity order = started(book, SupervisionOrderDetailActivity.class);
        waitFor(() -> "支付".equals(text(order, R.id.btn_1)));
        JsonObject saved = StubServer.table("supervisionOrders").get(1);
        assertEquals("待支付", saved.get("decoreteStatus").getAsString());
        assertEquals("h1", saved.getAsJsonObject("orderPayInfo").get("roomId").getAsString());
        assertEquals("0", saved.getAsJsonObject("orderPayInfo").get("payStatus").getAsString());
    }

    @Test
    public void followASupervisionOrderGiveAnOpinionAcceptItAndEvaluateIt() {
        signInAtHome();
        SupervisionOrderListActivity orders = start(SupervisionOrderListActivity.class);
        waitFor(() -> shows(orders, "进行中"));
        clickRow(orders, "进行中");
        SupervisionOrderDetailActivity order = started(orders, SupervisionOrderDetailActivity.class);
        waitFor(() -> "监理意见".equals(text(order, R.id.btn_1)));
        press(order, R.id.btn_1);
        Intent toOperate = next(order);
        IncidentOperateActivity operate = start(IncidentOperateActivity.class, toOperate);
        assertEquals("监理意见", text(operate, R.id.tv_action_bar_title));
        press(operate, R.id.btn_submit);
        said("请输入监理意见");
        ((EditText) operate.findViewById(R.id.et_desc)).setText("卫生间防水需补刷");
        press(operate, R.id.btn_submit);
        said("监理意见成功");
        shadowOf(order).receiveResult(toOperate, Activity.RESULT_OK, null);
        waitFor(() -> shows(order, "卫生间防水需补刷"));

        press(order, R.id.btn_2);
        said("验收通过成功");
        waitFor(() -> "评价".equals(text(order, R.id.btn_1)));
        press(order, R.id.btn_1);
        RepairEvaluateActivity evaluate = started(order, RepairEvaluateActivity.class);
        assertEquals("监理评价", text(evaluate, R.id.tv_action_bar_title));
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("监理很负责");
        press(evaluate, R.id.tv_action_bar_menu);
        said("评价至少一颗星");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(5);
        press(evaluate, R.id.tv_action_bar_menu);
        said("评价成功");
        assertEquals("已评价", StubServer.table("supervisionOrders").get(0).get("decoreteStatus").getAsString());
    }

    @Test
    public void evaluateThePropertyWhereSomeGradesNeedADescriptionAndSeeItAsTheCurrentOne() {
        signInAtHome();
        PropertyEvaluateActivity evaluate = start(PropertyEvaluateActivity.class);
        press(evaluate, R.id.btn_submit);
        said("请写下您的评价~");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(4);
        assertEquals("请写下您的评价~（选填）", ((EditText) evaluate.findViewById(R.id.et_desc)).getHint().toString());
        press(evaluate, R.id.btn_submit);
        said("感谢您的监督与关注");
        assertTrue(evaluate.isFinishing());

        PropertyEvaluateDetailElement detail = new PropertyEvaluateDetailElement();
        detail.setParams("p1");
        PropertyEvaluateInfo current = detail.parseResponse(fetch(detail));
        assertEquals("1", current.getIsEvaluate());
        assertEquals("4", current.getEvaluateType());
    }

    @Test
    public void evaluateTheButlerWithALevelAndTagsAndSeeItAsTheCurrentOne() {
        signInAtHome();
        KeeperEvaluateActivity evaluate = start(KeeperEvaluateActivity.class);
        waitFor(() -> shows(evaluate, "服务热情"));
        press(evaluate, R.id.id_general);
        waitFor(() -> shows(evaluate, "态度一般"));
        assertTrue(!shows(evaluate, "服务热情"));
        find(evaluate.getWindow().getDecorView(), "态度一般").performClick();
        press(evaluate, R.id.btn_submit);
        said("评价成功");
        JsonObject vote = StubServer.table("keeperVotes").get(0);
        assertEquals("2", vote.get("evaluateType").getAsString());
        assertEquals("态度一般", vote.get("evaluateReason").getAsString());

        KeeperEvaluateDetailElement detail = new KeeperEvaluateDetailElement();
        detail.setParams("p1");
        KeeperEvaluateInfo current = detail.parseResponse(fetch(detail));
        assertEquals("1", current.getIsEvaluate());
        assertEquals("2", current.getEvaluateType());
    }

    private static String fetched;

    /** Asks the stand-in through an element, as the home screen does for the current evaluations. */
    static String fetch(BaseElement element) {
        fetched = null;
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(element, r -> fetched = r, e -> fetched = "error"));
        waitFor(() -> fetched != null);
        return fetched;
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Address: the picker, then my houses, then the first house, handed back the way each screen returns it. */
    public static void pickMyHouse(Activity screen) {
        press(screen, R.id.id_addr);
        Intent toAddr = next(screen);
        IncidentAddrActivity addr = start(IncidentAddrActivity.class, toAddr);
        press(addr, R.id.id_home);
        Intent toHome = next(addr);
        IncidentHomeAreaActivity home = start(IncidentHomeAreaActivity.class, toHome);
        ListView houses = home.findViewById(R.id.list_area);
        waitFor(() -> houses.getAdapter().getCount() == 2);
        houses.performItemClick(row(houses, 0), 0, 0);
        shadowOf(addr).receiveResult(toHome, Activity.RESULT_OK, shadowOf(home).getResultIntent());
        shadowOf(screen).receiveResult(toAddr, Activity.RESULT_OK, shadowOf(addr).getResultIntent());
    }

    /** Type: the first level is the house area's own (201), so the second item is the type; confirm is refused until one is ticked. */
    static void pickRepairType(Activity repair, int position) {
        press(repair, R.id.id_type);
        Intent toType = next(repair);
        IncidentTypeNewActivity type = start(IncidentTypeNewActivity.class, toType);
        ListView types = type.findViewById(R.id.list_type);
        waitFor(() -> types.getAdapter().getCount() == 2);
        press(type, R.id.tv_action_bar_menu);
        said("请选择类型");
        row(types, position).findViewById(R.id.id_select).performClick();
        press(type, R.id.tv_action_bar_menu);
        shadowOf(repair).receiveResult(toType, Activity.RESULT_OK, shadowOf(type).getResultIntent());
    }

    /** Address: the picker, the public area (its single unnamed unit and floor are skipped), then its second place. */
    static void pickPublicPlace(Activity screen) {
        press(screen, R.id.id_addr);
        Intent toAddr = next(screen);
        IncidentAddrActivity addr = start(IncidentAddrActivity.class, toAddr);
        press(addr, R.id.id_public);
        Intent toPublic = next(addr);
        IncidentPublicAreaActivity place = start(IncidentPublicAreaActivity.class, toPublic);
        ListView places = place.findViewById(R.id.list_area);
        waitFor(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(row(places, 0), 0, 0);
        assertEquals(2, places.getAdapter().getCount());
        places.performItemClick(row(places, 1), 1, 0);
        shadowOf(addr).receiveResult(toPublic, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        shadowOf(screen).receiveResult(toAddr, Activity.RESULT_OK, shadowOf(addr).getResultIntent());
    }

    /** Taps a view as a user does: not within the half second in which ResubmitUtil drops a repeated tap, nor before
     *  ButterKnife's debouncing is enabled again (its re-enabling post is dropped when a test ends). */
    public static void press(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        openGuards();
        a.findViewById(id).performClick();
    }

    /** The app showed this toast (the analytics SDK may toast after it); the toasts are then forgotten. */
    public static void said(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent i = next(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static void tap(Dialog dialog, String label) {
        find(dialog.getWindow().getDecorView(), label).performClick();
    }

    public static boolean shows(Activity a, String label) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return find(a.getWindow().getDecorView(), label) != null;
    }

    /** Taps the list row (its id_item) that shows the label. */
    public static void clickRow(Activity a, String label) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        openGuards();
        for (View v = find(a.getWindow().getDecorView(), label); v != null; v = (View) v.getParent()) {
            View item = v.findViewById(R.id.id_item);
            if (item != null) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + label);
    }

    public static Uri photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }
}
