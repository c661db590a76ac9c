package com.qualelin.client.kinclient.house;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HouseTest extends AppTest {

    /** Taps row i of the screen's list once its rows have arrived (the repeat-tap guard is reset first). */
    public static void tapRow(Activity a, int listId, int i) {
        ListView lv = a.findViewById(listId);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i);
        openGuards();
        lv.performItemClick(null, i, 0);
    }

    /** The shown views with this id under root, in screen order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    public static List<View> texts(View root, String text) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        return out;
    }


    /** Drills from the house chooser down to block 一区 / 1栋 / 1单元 / floor row f, and picks house row h there. */
    static ChooseIdentityActivity pick(int floor, int house) {
        ChooseHouseActivity a = start(ChooseHouseActivity.class);
        tapRow(a, R.id.list_house, 0);
        tapRow(a, R.id.list_house, 0);
        ChooseUnitActivity u = follow(a, ChooseUnitActivity.class);
        tapRow(u, R.id.list_house, 0);
        ChooseFloorActivity f = follow(u, ChooseFloorActivity.class);
        tapRow(f, R.id.list_house, floor);
        ChooseHouseListActivity l = follow(f, ChooseHouseListActivity.class);
        tapRow(l, R.id.list_house, house);
        return follow(l, ChooseIdentityActivity.class);
    }

    static JsonObject tie(String userId, String houseId) {
        return StubServer.table("userHouses").stream().filter(x -> x.get("userId").getAsString().equals(userId)
                && x.get("houseId").getAsString().equals(houseId)).findFirst().orElse(null);
    }

    @Test
    public void addsAHouseAsItsOwnerAfterTheNameIsChecked() {
        signIn();
        ChooseIdentityActivity id = pick(0, 1);
        assertEquals("广州市幸福家园/一区/1栋/1单元/1层/102", text(id, R.id.tv_house));
        tap(id, R.id.btn_next);
        OwnerVerifyActivity v = follow(id, OwnerVerifyActivity.class);
        assertEquals(PHONE, text(v, R.id.et_phone));
        ((EditText) v.findViewById(R.id.et_name)).setText("王五");
        tap(v, R.id.btn_next);
        AddHouseResultActivity r = follow(v, AddHouseResultActivity.class);
        assertEquals("欢迎回家", text(r, R.id.tv_message));
        assertEquals("0", tie("1", "h2").get("userStatus").getAsString());
    }

    @Test
    public void ownerCheckAndFamilyRequestsAnswerOnTheResultScreen() {
        signIn();
        ChooseIdentityActivity id = pick(0, 1);
        tap(id, R.id.btn_next);
        OwnerVerifyActivity v = follow(id, OwnerVerifyActivity.class);
        tap(v, R.id.btn_next);
        assertEquals("请输入姓名", toast());
        ((EditText) v.findViewById(R.id.et_name)).setText("张三");
        tap(v, R.id.btn_next);
        assertEquals("业主姓名与房屋登记信息不符", text(follow(v, AddHouseResultActivity.class), R.id.tv_message));
        assertNull(tie("1", "h2"));

        tap(id, R.id.id_family);
        tap(id, R.id.btn_next);
        assertEquals("该房屋业主还没注册验证", text(follow(id, AddHouseResultActivity.class), R.id.tv_message));

        ChooseIdentityActivity id2 = pick(1, 0);
        tap(id2, R.id.id_tenement);
        tap(id2, R.id.btn_next);
        assertEquals("租客申请已经通知业主", text(follow(id2, AddHouseResultActivity.class), R.id.tv_message));
        assertEquals("1", tie("1", "h3").get("userStatus").getAsString());
    }

    @Test
    public void myHousesShowsTheCurrentOneSwitchesToAnotherAndDeletesOne() {
        signIn();
        JsonObject t = new JsonObject();
        t.addProperty("id", "uh9");
        t.addProperty("userId", "1");
        t.addProperty("houseId", "h4");
        t.addProperty("projectId", "p1");
        t.addProperty("identityType", "2");
        t.addProperty("userStatus", "0");
        StubServer.table("userHouses").add(t);

        HouseActivity h = start(HouseActivity.class);
        View root = h.getWindow().getDecorView();
        waitFor(() -> !texts(root, "1栋1单元101").isEmpty());
        tapText(root, "1栋1单元202");
        tapText(dialog(), "确定");
        waitFor(() -> "切换成功".equals(toast()));
        assertTrue(h.isFinishing());
        assertEquals("h4", StubServer.table("users").get(0).get("currentHouseId").getAsString());

        ManageHouseActivity m = start(ManageHouseActivity.class);
        waitFor(() -> views(m.getWindow().getDecorView(), R.id.tv_identity).size() == 2);
        tap(m, R.id.tv_action_bar_menu);
        assertEquals("完成", text(m, R.id.tv_action_bar_menu));
        waitFor(() -> views(m.getWindow().getDecorView(), R.id.iv_delete).size() == 1);
        openGuards();
        views(m.getWindow().getDecorView(), R.id.iv_delete).get(0).performClick();
        tapText(dialog(), "确定");
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(tie("1", "h1"));
    }

    @Test
    public void theOwnerAuditsRemovesAndInvitesResidents() {
        signIn();
        HouseActivity h = start(HouseActivity.class);
        View root = h.getWindow().getDecorView();
        waitFor(() -> views(root, R.id.btn_audit).size() == 1);
        openGuards();
        views(root, R.id.btn_audit).get(0).performClick();
        tapText(dialog(), "通过");
        waitFor(() -> "审核通过".equals(toast()));
        assertEquals("0", tie("2", "h1").get("userStatus").getAsString());

        waitFor(() -> views(root, R.id.tv_manage_tenement).size() == 1);
        openGuards();
        views(root, R.id.tv_manage_tenement).get(0).performClick();
        ManageTenementActivity m = follow(h, ManageTenementActivity.class);
        waitFor(() -> !texts(m.getWindow().getDecorView(), "李四").isEmpty());
        openGuards();
        views(m.getWindow().getDecorView(), R.id.btn_del).get(0).performClick();
        tapText(dialog(), "确定");
        waitFor(() -> "移除成功".equals(toast()));
        assertNull(tie("2", "h1"));

        tap(m, R.id.btn_invite);
        InviteTenementActivity inv = follow(m, InviteTenementActivity.class);
        EditText phone = inv.findViewById(R.id.et_phone);
        tap(inv, R.id.btn_submit);
        assertEquals("请输入手机号码", toast());
        phone.setText("1380000");
        tap(inv, R.id.btn_submit);
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("13900000009");
        tap(inv, R.id.btn_submit);
        waitFor(() -> "该手机号未注册".equals(toast()));
        phone.setText("13800000001");
        tap(inv, R.id.id_tenement);
        tap(inv, R.id.btn_submit);
        waitFor(() -> "邀请成功".equals(toast()));
        assertEquals("2", tie("2", "h1").get("identityType").getAsString());
    }
}
