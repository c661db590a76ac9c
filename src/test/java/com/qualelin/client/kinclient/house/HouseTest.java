/*
 * Covers adding, switching, deleting and sharing houses: the multi-screen house chooser and the
 * owner's resident management, all checked against the stub server's userHouses and users tables.
 * views and texts search the shown view tree, pick and pickBuilding walk the chooser screens down
 * to an identity screen, and tie reads back the user–house record a flow should have written. Each
 * test changes seeded tables first, then signs in or registers, and then drives the screens.
 */
package com.qualelin.client.kinclient.house;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.bill.BillActivity;
import com.qualelin.client.kinclient.bus.BusTest;
import com.qualelin.client.kinclient.entrance.EntranceGuardListActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.login.LoginTest;
import com.qualelin.client.kinclient.personal.AccountTest;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.repair.ComplaintActivity;
import com.qualelin.client.kinclient.visitor.VisitorActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseTest extends AppTest {


    /** The shown views with this id under root, in screen order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /**
     * Matches a TextView only when its whole text equals the given string. Like views, it skips
     * subtrees that are not shown.
     */
    public static List<View> texts(View root, String text) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        return out;
    }


    /** Drills from the house chooser down to block 一区 / 1栋 / 1单元 / this floor, and picks this house there. */
    static ChooseIdentityActivity pick(ChooseHouseActivity a, String floor, String house) {
        // Taps the block first, for communities whose chooser lists blocks. pickBuilding alone
        // serves a chooser that already shows its single block.
        tapText(a, "一区");
        return pickBuilding(a, floor, house);
    }

    /** From the block shown in the house chooser down to 1栋 / 1单元 / this floor, and picks this house there. */
    static ChooseIdentityActivity pickBuilding(ChooseHouseActivity a, String floor, String house) {
        tapText(a, "1栋");
        // Each level opens a new screen, and follow returns it so the next tap goes to that
        // screen.
        ChooseUnitActivity u = follow(a, ChooseUnitActivity.class);
        tapText(u, "1单元");
        ChooseFloorActivity f = follow(u, ChooseFloorActivity.class);
        tapText(f, floor);
        ChooseHouseListActivity l = follow(f, ChooseHouseListActivity.class);
        tapText(l, house);
        return follow(l, ChooseIdentityActivity.class);
    }

    static ChooseIdentityActivity pick(String floor, String house) {
        // Starts a new chooser, so the signed-in user must already be set up.
        return pick(start(ChooseHouseActivity.class), floor, house);
    }

    /** Opens 我的房屋 from the 我的 tab. */
    static HouseActivity myHouses() {
        HomeActivity h = AccountTest.mine();
        tapText(h, "我的房屋");
        return follow(h, HouseActivity.class);
    }

    /**
     * Returns the first userHouses record joining this user and house, or null when none exists.
     * Tests use null to prove a tie was refused or deleted.
     */
    static JsonObject tie(String userId, String houseId) {
        return StubServer.table("userHouses").stream().filter(x -> x.get("userId").getAsString().equals(userId)
                && x.get("houseId").getAsString().equals(houseId)).findFirst().orElse(null);
    }

    @Test
    public void addsAHouseAsItsOwnerAfterTheNameIsChecked() {
        // Without a current house, the houses screen is expected to show exactly one add icon.
        StubServer.table("users").get(0).remove("currentHouseId");
        signIn();
        HouseActivity h = start(HouseActivity.class);
        waitFor(() -> views(h.getWindow().getDecorView(), R.id.iv_add).size() == 1);
        touch(views(h.getWindow().getDecorView(), R.id.iv_add).get(0));
        ChooseIdentityActivity id = pick(follow(h, ChooseHouseActivity.class), "1层", "102");
        assertEquals("广州市幸福家园/一区/1栋/1单元/1层/102", text(id, R.id.tv_house));
        tapText(id, "下一步");
        OwnerVerifyActivity v = follow(id, OwnerVerifyActivity.class);
        // The phone field is expected to be filled in with the signed-in user's phone.
        assertEquals(PHONE, text(v, R.id.et_phone));
        ((EditText) v.findViewById(R.id.et_name)).setText("王五");
        tapText(v, "下一步");
        AddHouseResultActivity r = follow(v, AddHouseResultActivity.class);
        assertEquals("欢迎回家", text(r, R.id.tv_message));
        // A passed owner check stores the new tie with userStatus "0".
        assertEquals("0", tie("2026121700000001", "h2").get("userStatus").getAsString());
    }

    @Test
    public void aNewUserAddsAHouseInHaijingyuanAndThenOpensEachOfItsMenuItems() {
        // Registers a new user, whose community is chosen next on the community screen.
        ChooseCommunityActivity c = LoginTest.register("13900000006", "王五");
        tapText(c, "海景苑");
        HomeActivity home = HomeTest.settled(follow(c, HomeActivity.class));
        HomeTest.feed(home);
        tapText(home, "物业\n缴费");
        tapText(dialog(), "前往");
        ChooseHouseActivity chooser = follow(home, ChooseHouseActivity.class);
        // a community of one block shows it in the title
        shown(chooser.getWindow().getDecorView(), "深圳市海景苑/一区");
        ChooseIdentityActivity id = pickBuilding(chooser, "2层", "202");
        assertEquals("深圳市海景苑/一区/1栋/1单元/2层/202", text(id, R.id.tv_house));
        tapText(id, "下一步");
        OwnerVerifyActivity v = follow(id, OwnerVerifyActivity.class);
        ((EditText) v.findViewById(R.id.et_name)).setText("王五");
        tapText(v, "下一步");
        assertEquals("欢迎回家", text(follow(v, AddHouseResultActivity.class), R.id.tv_message));
        // the chain of screens closes with RESULT_OK, and home opens the item first touched
        shadowOf(home).receiveResult(chooser.getIntent(), Activity.RESULT_OK, null);
        follow(home, BillActivity.class);
        tapText(home, "门禁\n通行");
        EntranceGuardListActivity doors = follow(home, EntranceGuardListActivity.class);
        shown(doors.getWindow().getDecorView(), "北门");
        // The door list is labelled with the house just added.
        assertEquals("一区1栋1单元202", text(doors, R.id.tv_project));
        tapText(home, "访客\n通行");
        follow(home, VisitorActivity.class);
        tapText(home, "投诉\n建议");
        follow(home, ComplaintActivity.class);
        BusTest.busHome(home, "海景1号线");
    }

    @Test
    public void ownerCheckAndFamilyRequestsAnswerOnTheResultScreen() {
        signIn();
        ChooseIdentityActivity id = pick("1层", "102");
        tapText(id, "下一步");
        OwnerVerifyActivity v = follow(id, OwnerVerifyActivity.class);
        // An empty name is refused with a toast, before any request.
        tapText(v, "下一步");
        assertEquals("请输入姓名", toast());
        ((EditText) v.findViewById(R.id.et_name)).setText("张三");
        tapText(v, "下一步");
        // A wrong name leads to the mismatch message, and no tie is written.
        assertEquals("业主姓名与房屋登记信息不符", text(follow(v, AddHouseResultActivity.class), R.id.tv_message));
        assertNull(tie("2026121700000001", "h2"));

        // The identity screen is still open, so the family option can be tried on the same house.
        tapText(id, "家属");
        tapText(id, "下一步");
        assertEquals("该房屋业主还没注册验证", text(follow(id, AddHouseResultActivity.class), R.id.tv_message));

        ChooseIdentityActivity id2 = pick("2层", "201");
        tapText(id2, "租客");
        tapText(id2, "下一步");
        assertEquals("租客申请已经通知业主", text(follow(id2, AddHouseResultActivity.class), R.id.tv_message));
        // A tenant request is stored with userStatus "1" while the owner is notified.
        assertEquals("1", tie("2026121700000001", "h3").get("userStatus").getAsString());
    }

    @Test
    public void myHousesShowsTheCurrentOneSwitchesToAnotherAndDeletesOne() {
        signIn();
        // A second tie to house h4 gives the user another house to switch to.
        JsonObject t = new JsonObject();
        t.addProperty("id", "uh9");
        t.addProperty("userId", "2026121700000001");
        t.addProperty("houseId", "h4");
        t.addProperty("projectId", "p1");
        t.addProperty("identityType", "2");
        t.addProperty("userStatus", "0");
        StubServer.table("userHouses").add(t);

        HouseActivity h = myHouses();
        View root = h.getWindow().getDecorView();
        waitFor(() -> !texts(root, "1栋1单元101").isEmpty());
        tab(root, "其他房屋");
        tapText(root, "1栋1单元202");
        tapText(dialog(), "确定");
        waitFor(() -> "切换成功".equals(toast()));
        assertTrue(h.isFinishing());
        // Switching rewrites currentHouseId on the user record and closes the houses screen.
        assertEquals("h4", StubServer.table("users").get(0).get("currentHouseId").getAsString());

        HouseActivity again = start(HouseActivity.class);
        tapText(again, "管理房屋");
        ManageHouseActivity m = follow(again, ManageHouseActivity.class);
        // Three identity rows are expected before delete mode starts.
        waitFor(() -> views(m.getWindow().getDecorView(), R.id.tv_identity).size() == 3);
        tapText(m, "删除房屋");
        assertEquals("完成", text(m, R.id.tv_action_bar_menu));
        // In delete mode only two of the three houses get a delete icon.
        waitFor(() -> views(m.getWindow().getDecorView(), R.id.iv_delete).size() == 2);
        touch(views(m.getWindow().getDecorView(), R.id.iv_delete).get(0));
        tapText(dialog(), "确定");
        waitFor(() -> "删除成功".equals(toast()));
        // Deleting the first icon's house removes the tie to h1.
        assertNull(tie("2026121700000001", "h1"));
    }

    @Test
    public void theOwnerAuditsRemovesAndInvitesResidents() {
        signIn();
        HouseActivity h = start(HouseActivity.class);
        View root = h.getWindow().getDecorView();
        tapText(root, "审核");
        tapText(dialog(), "通过");
        waitFor(() -> "审核通过".equals(toast()));
        // Passing the audit sets the second user's tie to h1 to userStatus "0".
        assertEquals("0", tie("2026121700000002", "h1").get("userStatus").getAsString());

        tapText(root, "管理");
        ManageTenementActivity m = follow(h, ManageTenementActivity.class);
        waitFor(() -> !texts(m.getWindow().getDecorView(), "李四").isEmpty());
        tapText(m, "移除");
        tapText(dialog(), "确定");
        waitFor(() -> "移除成功".equals(toast()));
        assertNull(tie("2026121700000002", "h1"));

        tapText(m, "邀请家属/租客");
        InviteTenementActivity inv = follow(m, InviteTenementActivity.class);
        EditText phone = inv.findViewById(R.id.et_phone);
        tapText(inv, "邀请");
        // The invite checks run in order: empty phone, a number too short, a number with no
        // account, then a registered number that succeeds.
        assertEquals("请输入手机号码", toast());
        phone.setText("1380000");
        tapText(inv, "邀请");
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("13900000009");
        tapText(inv, "邀请");
        waitFor(() -> "该手机号未注册".equals(toast()));
        phone.setText("13800000001");
        tapText(inv, "租客");
        tapText(inv, "邀请");
        waitFor(() -> "邀请成功".equals(toast()));
        // Inviting the removed resident back as a tenant writes a new tie with identityType "2".
        assertEquals("2", tie("2026121700000002", "h1").get("identityType").getAsString());
    }
}
