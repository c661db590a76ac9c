/*
 * Drives the resident's incident, supervision and property-evaluation screens end to end under
 * Robolectric. Each test checks the screen's refusals in order, then what StubServer's tables hold
 * afterwards. Each test enters through the home screen, by way of fromMyCommunity, workOrder,
 * supervision or the HomeTest and VisitorTest helpers, and moves from screen to screen with
 * follow. A child screen's result is handed back by calling receiveResult on the parent's shadow.
 * The pick helpers chain two such hand-offs, innermost first. said clears the recorded toasts
 * after each match, and fetch runs one Volley request and blocks on a static field until it
 * answers.
 */
package com.qualelin.client.kinclient.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.RatingBar;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.juize.tools.volley.BaseElement;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;
import com.qualelin.client.kinclient.evaluate.PropertyEvaluateActivity;
import com.qualelin.client.kinclient.evaluate.data.PropertyEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.download.PropertyEvaluateDetailElement;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.image.ViewLargerImageActivity;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.supervision.SupervisionActivity;
import com.qualelin.client.kinclient.supervision.SupervisionDetailActivity;
import com.qualelin.client.kinclient.supervision.SupervisionHouseActivity;
import com.qualelin.client.kinclient.supervision.SupervisionOrderDetailActivity;
import com.qualelin.client.kinclient.supervision.SupervisionOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.visitor.VisitorTest.fromHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that index a table by position read the new record as the row after those already present,
 * for example incidents row 2 or supervisionOrders row 1.
 */
public class RepairTest extends AppTest {

    /** Opens a module from the 我的社区 tab's menu, where repairs are. */
    public static <T extends Activity> T fromMyCommunity(String label, Class<T> cls) {
        HomeActivity home = HomeTest.home();
        // The tab is chosen by its position, child 4 of layout_tabs, not by its label, so
        // reordering the tab bar changes which tab this opens.
        touch(((LinearLayout) home.findViewById(R.id.layout_tabs)).getChildAt(4));
        tapText(home, label);
        return follow(home, cls);
    }

    @Test
    public void reportARepairWithAPhotoAndSeeItInTheRepairList() throws Exception {
        RepairActivity repair = fromMyCommunity("报事报修", RepairActivity.class);
        // The empty form is submitted first, and each later submit checks the next field in turn:
        // address, type, visit time, then description.
        tapText(repair, "提交");
        said("请选择报修地址");

        // pickMyHouse passes the chosen house back through two result hand-offs, and the full
        // address then appears in tv_addr.
        pickMyHouse(repair, "报修地址");
        assertEquals("广州市幸福家园1栋1单元101", text(repair, R.id.tv_addr));
        tapText(repair, "提交");
        said("请选择报修类型");

        pickRepairType(repair, "电路故障");
        assertEquals("电路故障", text(repair, R.id.tv_repair_type));

        tapText(repair, "提交");
        said("请选择上门时间");
        tapText(repair, "上门时间");
        // The time dialog's 确定 is tapped without changing anything, so its default time is enough
        // to pass the 上门时间 check.
        tapText(dialog(), "确定");
        tapText(repair, "提交");
        said("请描述报修内容");
        ((EditText) repair.findViewById(R.id.et_desc)).setText("卫生间灯不亮");
        touch(repair, R.id.iv_pic1);
        // The first photo slot opens a source dialog, and 从相册选取 starts a pick whose started intent
        // is answered with the PNG that photo() writes.
        tapText(dialog(), "从相册选取");
        shadowOf(repair).receiveResult(next(repair), Activity.RESULT_OK, new Intent().setData(photo()));
        touch(repair, R.id.iv_pic1);
        // Touching the filled slot starts the large image viewer, which is built from that started
        // intent and fully set up so that recreate can be run on it.
        ActivityController<ViewLargerImageActivity> larger = Robolectric.buildActivity(ViewLargerImageActivity.class, next(repair)).setup();
        larger.recreate(); // as a rotation does: the photo is still there
        // The pager holds exactly one page, so the single picked photo is still there after the
        // recreate.
        assertEquals(1, ((ViewPager) larger.get().findViewById(R.id.viewpager)).getAdapter().getCount());
        tapText(repair, "提交");
        said("提交成功");

        // The incident just submitted is read as the third row of incidents. It must be of type
        // repair and carry busId R0102.
        JsonObject saved = StubServer.table("incidents").get(2);
        assertEquals("repair", saved.get("incidentType").getAsString());
        assertEquals("R0102", saved.get("busId").getAsString());
        // The first imgList entry's url must open and return at least one byte, so an unreachable
        // or empty upload fails here.
        String url = saved.getAsJsonArray("imgList").get(0).getAsJsonObject().get("url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // After success the repair screen opens the record list, which shows the new description
        // and 待处理 under the title 报修记录.
        RepairListActivity list = follow(repair, RepairListActivity.class);
        shown(list.getWindow().getDecorView(), "卫生间灯不亮");
        assertTrue(shows(list, "待处理"));
        assertEquals("报修记录", text(list, R.id.tv_action_bar_title));
    }

    @Test
    public void complainAboutAPublicPlaceAndSeeItInTheComplaintList() {
        // The menu label is matched including its embedded line break.
        ComplaintActivity complaint = fromHome("投诉\n建议", ComplaintActivity.class);
        tapText(complaint, "提交");
        said("请选择投诉地址");
        // The address goes through the public area instead of a house, so tv_addr holds only the
        // place name.
        pickPublicPlace(complaint);
        assertEquals("游泳池", text(complaint, R.id.tv_addr));
        tapText(complaint, "投诉类型");
        // The complaint type comes from IncidentTypeActivity. Tapping an item sets that screen's
        // result, which is then passed back by hand.
        IncidentTypeActivity type = follow(complaint, IncidentTypeActivity.class);
        assertEquals("投诉类型", text(type, R.id.tv_action_bar_title));
        tapText(type, "噪音扰民");
        shadowOf(complaint).receiveResult(type.getIntent(), Activity.RESULT_OK, shadowOf(type).getResultIntent());
        assertEquals("噪音扰民", text(complaint, R.id.tv_repair_type));
        tapText(complaint, "提交");
        said("请描述投诉内容");

        ((EditText) complaint.findViewById(R.id.et_desc)).setText("夜里广场舞太吵");
        tapText(complaint, "提交");
        said("提交成功");
        // The new complaint's roomId must be hp2, the value that the public-place pick leads to.
        assertEquals("hp2", StubServer.table("incidents").get(2).get("roomId").getAsString());
        RepairListActivity list = follow(complaint, RepairListActivity.class);
        shown(list.getWindow().getDecorView(), "夜里广场舞太吵");
        // The list must include another complaint but not the repair 厨房水管漏水, so it shows
        // complaints only.
        assertTrue(shows(list, "楼上装修噪音"));
        assertTrue(!shows(list, "厨房水管漏水"));
    }

    /** The first work order, from the repair screen's 报修记录. */
    static RepairDetailActivity workOrder() {
        RepairActivity repair = fromMyCommunity("报事报修", RepairActivity.class);
        tapText(repair, "报修记录");
        RepairListActivity list = follow(repair, RepairListActivity.class);
        tapText(list, "厨房水管漏水");
        RepairDetailActivity detail = follow(list, RepairDetailActivity.class);
        // Waiting until WO001 appears means the detail's data has loaded before the caller taps
        // anything.
        shown(detail.getWindow().getDecorView(), "WO001");
        return detail;
    }

    @Test
    public void followAWorkOrderConfirmItThenEvaluateIt() {
        RepairDetailActivity detail = workOrder();
        // With 师傅已接单 shown, 催单 is offered and accepted.
        assertTrue(shows(detail, "师傅已接单"));
        tapText(detail, "催单");
        said("催单成功");

        tapText(detail, "确认完成");
        said("确认完成成功");
        // Confirming completion turns the operate area to 评价 and hides btn_2, so only one action
        // is left.
        shown(detail.getWindow().getDecorView(), "评价");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_2).getVisibility());
        tapText(detail, "评价");
        RepairEvaluateActivity evaluate = follow(detail, RepairEvaluateActivity.class);
        // The evaluate screen must already show the order's duty time before anything is entered.
        assertEquals("2026-12-02 14:05", text(evaluate, R.id.tv_duty_time));
        tapText(evaluate, "提交");
        // An empty description is refused; the rating and text are then filled in before the
        // second submit.
        said("请写下您的评价~");
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("师傅很专业");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(4);
        tapText(evaluate, "提交");
        said("评价成功");
        // The detail receives RESULT_OK with no data and then lists the new comment.
        shadowOf(detail).receiveResult(evaluate.getIntent(), Activity.RESULT_OK, null);
        shown(detail.getWindow().getDecorView(), "师傅很专业");

        // Row 0 of incidents is the work order opened here. Its status text becomes 已评价, and the
        // operate bar is hidden.
        JsonObject order = StubServer.table("incidents").get(0);
        assertEquals("已评价", order.get("woStatusStr").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.id_operate).getVisibility());
    }

    @Test
    public void anOperationTheWorkOrderNoLongerOffersShowsTheRefusal() {
        RepairDetailActivity detail = workOrder();
        // After the detail has loaded, operateButtonList on the stored row is replaced with an
        // empty array. The server then refuses 催单 even though the button is still on screen.
        StubServer.table("incidents").get(0).add("operateButtonList", new JsonArray());
        tapText(detail, "催单");
        said("工单当前状态不能催单");
        // transactionList still has its two entries, so the refused 催单 adds nothing.
        assertEquals(2, StubServer.table("incidents").get(0).getAsJsonArray("transactionList").size());
    }

    /** The decoration supervision service, from its picture in the home feed. */
    static SupervisionDetailActivity supervision() {
        HomeActivity home = HomeTest.home();
        touch(HomeTest.shownRow(HomeTest.feed(home), 52).findViewById(R.id.iv_icon));
        SupervisionDetailActivity service = follow(home, SupervisionDetailActivity.class);
        // The helper returns only once layout_loading_status is GONE, so callers get the loaded
        // service page.
        waitFor(() -> service.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
        return service;
    }

    @Test
    public void bookDecorationSupervisionForMyHouseAndLeaveThePaymentUnpaid() {
        SupervisionDetailActivity service = supervision();
        tapText(service, "立即预约");
        SupervisionActivity book = follow(service, SupervisionActivity.class);
        // The booking screen fills in the address by itself, so the test waits for non-empty text
        // before comparing it.
        waitFor(() -> text(book, R.id.tv_addr).length() > 0);
        assertEquals("广州市幸福家园1栋1单元101", text(book, R.id.tv_addr));
        assertEquals("¥1999.00/㎡", text(book, R.id.tv_price));
        tapText(book, "立即预约");
        said("请选择装修阶段");
        tapText(book, "装修阶段");
        tapText(dialog(), "确定");
        tapText(book, "立即预约");
        said("请填写建筑面积");
        ((EditText) book.findViewById(R.id.et_area)).setText("0");
        tapText(book, "立即预约");
        said("建筑面积必须大于0");

        tapText(book, "房屋地址");
        SupervisionHouseActivity houses = follow(book, SupervisionHouseActivity.class);
        tapText(houses, "广州市幸福家园1栋1单元101");
        // The house picker's result is passed back to the booking screen by hand, the same way the
        // other pickers' results are.
        shadowOf(book).receiveResult(houses.getIntent(), Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        ((EditText) book.findViewById(R.id.et_area)).setText("2");
        // The total is price per ㎡ times area: 1999.00 × 2 = 3998.00.
        assertEquals("总金额：¥3998.00", text(book, R.id.tv_total));
        tapText(book, "立即预约");
        // Booking waits on a request before payment starts, so the test waits for the started
        // intent instead of reading it at once.
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent pay = next(book);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3998.00", pay.getStringExtra(PaymentUtil.KEY_PAY_PRICE));

        // Returning from payment with RESULT_OK and no data opens the order detail. Its btn_1
        // reads 支付 because nothing was paid.
        shadowOf(book).receiveResult(pay, Activity.RESULT_OK, null);
        SupervisionOrderDetailActivity order = follow(book, SupervisionOrderDetailActivity.class);
        waitFor(() -> "支付".equals(text(order, R.id.btn_1)));
        // Row 1 of supervisionOrders is read as the booking just made. Its pay info ties it to
        // house h1 and still carries payStatus 0.
        JsonObject saved = StubServer.table("supervisionOrders").get(1);
        assertEquals("待支付", saved.get("decoreteStatus").getAsString());
        assertEquals("h1", saved.getAsJsonObject("orderPayInfo").get("roomId").getAsString());
        assertEquals("0", saved.getAsJsonObject("orderPayInfo").get("payStatus").getAsString());
    }

    @Test
    public void followASupervisionOrderGiveAnOpinionAcceptItAndEvaluateIt() {
        SupervisionDetailActivity service = supervision();
        tapText(service, "预约记录");
        SupervisionOrderListActivity orders = follow(service, SupervisionOrderListActivity.class);
        tapText(orders, "进行中");
        SupervisionOrderDetailActivity order = follow(orders, SupervisionOrderDetailActivity.class);
        tapText(order, "监理意见");
        IncidentOperateActivity operate = follow(order, IncidentOperateActivity.class);
        // The operate screen takes its title from the action. The empty opinion is refused, and
        // success is reported as the action name followed by 成功.
        assertEquals("监理意见", text(operate, R.id.tv_action_bar_title));
        tapText(operate, "提交");
        said("请输入监理意见");
        ((EditText) operate.findViewById(R.id.et_desc)).setText("卫生间防水需补刷");
        tapText(operate, "提交");
        said("监理意见成功");
        // The detail gets RESULT_OK by hand and then lists the new opinion.
        shadowOf(order).receiveResult(operate.getIntent(), Activity.RESULT_OK, null);
        shown(order.getWindow().getDecorView(), "卫生间防水需补刷");

        // 验收通过 runs on the detail itself without opening another screen, and 评价 follows it.
        tapText(order, "验收通过");
        said("验收通过成功");
        tapText(order, "评价");
        RepairEvaluateActivity evaluate = follow(order, RepairEvaluateActivity.class);
        // The same RepairEvaluateActivity serves supervision, with the title 监理评价 and the button
        // 发布. Here text without stars is refused.
        assertEquals("监理评价", text(evaluate, R.id.tv_action_bar_title));
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("监理很负责");
        tapText(evaluate, "发布");
        said("评价至少一颗星");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(5);
        tapText(evaluate, "发布");
        said("评价成功");
        // Row 0 of supervisionOrders is the in-progress order opened from the list, and its status
        // ends as 已评价.
        assertEquals("已评价", StubServer.table("supervisionOrders").get(0).get("decoreteStatus").getAsString());
    }

    @Test
    public void evaluateThePropertyWhereSomeGradesNeedADescriptionAndSeeItAsTheCurrentOne() {
        HomeActivity home = HomeTest.home();
        HomeTest.feed(home);
        // The count starts at 0, so the later check shows exactly one evaluation was added.
        tapText(home, "本月已有0人评价");
        PropertyEvaluateActivity evaluate = follow(home, PropertyEvaluateActivity.class);
        tapText(evaluate, "提交评价");
        said("请写下您的评价~");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(4);
        // After 4 stars the hint gains （选填）, and the next submit succeeds with the description
        // still empty.
        assertEquals("请写下您的评价~（选填）", ((EditText) evaluate.findViewById(R.id.et_desc)).getHint().toString());
        tapText(evaluate, "提交评价");
        said("感谢您的监督与关注");
        assertTrue(evaluate.isFinishing());
        // back home, the property's row counts this month's vote
        shadowOf(home).receiveResult(evaluate.getIntent(), Activity.RESULT_OK, null);
        // A single 4-star vote gives a count of 1, an average of 4.0分 and 100.0%.
        for (String s : new String[]{"本月已有1人评价", "4.0分", "100.0%"}) shown(home.getWindow().getDecorView(), s);

        PropertyEvaluateDetailElement detail = new PropertyEvaluateDetailElement();
        detail.setParams("p1");
        // The stored evaluation for p1 is read back over the network and parsed by the element
        // itself. isEvaluate 1 and evaluateType 4 show the vote was kept along with its grade.
        PropertyEvaluateInfo current = detail.parseResponse(fetch(detail));
        assertEquals("1", current.getIsEvaluate());
        assertEquals("4", current.getEvaluateType());
    }

    /**
     * Holds the latest answer for fetch, and null means none yet. Because this single field is
     * shared, only one fetch can be waited on at a time.
     */
    private static String fetched;

    /** Asks the stand-in through an element, as the home screen does for the current evaluations. */
    static String fetch(BaseElement element) {
        // The field is cleared first so an answer left over from an earlier call does not end the
        // wait at once.
        fetched = null;
        // Both callbacks set fetched, the error callback to the word error. A failed request
        // therefore also ends the wait and is returned as that text.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(element, r -> fetched = r, e -> fetched = "error"));
        waitFor(() -> fetched != null);
        return fetched;
    }

    /** Address: the picker, then my houses, then the first house, handed back the way each screen returns it. */
    public static void pickMyHouse(Activity screen, String label) {
        tapText(screen, label);
        IncidentAddrActivity addr = follow(screen, IncidentAddrActivity.class);
        tapText(addr, "户内区域");
        IncidentHomeAreaActivity home = follow(addr, IncidentHomeAreaActivity.class);
        tapText(home, "广州市幸福家园1栋1单元101");
        // The home-area screen's result goes to the address picker first, then the picker's result
        // goes to the screen. In the reverse order the picker would have no house yet to pass on.
        shadowOf(addr).receiveResult(home.getIntent(), Activity.RESULT_OK, shadowOf(home).getResultIntent());
        shadowOf(screen).receiveResult(addr.getIntent(), Activity.RESULT_OK, shadowOf(addr).getResultIntent());
    }

    /** Type: the first level is the house area's own (201), so its items are the types; confirm is refused until one is ticked. */
    static void pickRepairType(Activity repair, String name) {
        tapText(repair, "报修类型");
        IncidentTypeNewActivity type = follow(repair, IncidentTypeNewActivity.class);
        shown(type.getWindow().getDecorView(), name);
        // Confirming with nothing ticked is refused. The tick box is then found through the parent
        // row of the visible label name.
        tapText(type, "确认");
        said("请选择类型");
        touch(((View) visible(type.getWindow().getDecorView(), name).getParent()).findViewById(R.id.cb_select));
        tapText(type, "确认");
        shadowOf(repair).receiveResult(type.getIntent(), Activity.RESULT_OK, shadowOf(type).getResultIntent());
    }

    /** Address: the picker, the public area (its single unnamed unit and floor are skipped), its building, then a place. */
    static void pickPublicPlace(Activity screen) {
        tapText(screen, "投诉地址");
        IncidentAddrActivity addr = follow(screen, IncidentAddrActivity.class);
        tapText(addr, "公共区域");
        IncidentPublicAreaActivity place = follow(addr, IncidentPublicAreaActivity.class);
        // Both taps, 会所 and then 游泳池, happen on the same public-area screen before its result is
        // read.
        tapText(place, "会所");
        tapText(place, "游泳池");
        shadowOf(addr).receiveResult(place.getIntent(), Activity.RESULT_OK, shadowOf(place).getResultIntent());
        shadowOf(screen).receiveResult(addr.getIntent(), Activity.RESULT_OK, shadowOf(addr).getResultIntent());
    }

    /** The app showed this toast (the analytics SDK may toast after it); the toasts are then forgotten. */
    public static void said(String text) {
        // This waits rather than checking once, because the toast may appear only after a network
        // answer.
        waitFor(() -> ShadowToast.showedToast(text));
        // The reset makes the next said match only toasts shown after this point.
        ShadowToast.reset();
    }

    public static boolean shows(Activity a, String label) {
        // Runs 50 ms of main looper tasks so pending UI updates are in the tree. It returns false
        // instead of waiting, which lets callers assert that something is absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return find(a.getWindow().getDecorView(), label) != null;
    }

    public static Uri photo() throws Exception {
        // The file uses a fixed name in the app cache and is rewritten on each call.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40×40 ARGB bitmap compressed to PNG at quality 100 gives a small non-empty image
            // to pick and upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }
}
