package com.qualelin.client.kinclient.visitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.parking.ParkingTest.enter;
import static com.qualelin.client.kinclient.parking.ParkingTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class VisitorTest extends AppTest {

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void invitesAVisitorComingByCarAndShowsThePassWithItsQrCode() {
        enter();
        VisitorActivity a = start(VisitorActivity.class);
        waitFor(() -> !text(a, R.id.tv_project).isEmpty());
        assertEquals("广州市幸福家园1栋1单元101", text(a, R.id.tv_project));
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("请输入访客姓名", toast());
        type(a, R.id.et_name, "王五");
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("请输入访客电话", toast());
        type(a, R.id.et_phone, "13900000003");
        type(a, R.id.et_desc, "送快递");
        tap(a.findViewById(R.id.id_time));
        ViewGroup pickers = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(1);
        tapText(dialog(), "确定");
        String time = text(a, R.id.tv_time);

        tap(a.findViewById(R.id.cb_default));
        tap(a.findViewById(R.id.id_carnum));
        PlateNumberActivity plate = follow(a, PlateNumberActivity.class);
        View keys = plate.findViewById(R.id.id_car_num_input_no);
        for (String k : "B12345".split("")) tapText(keys, k);
        tapText(keys, "确定");
        shadowOf(a).receiveResult(plate.getIntent(), Activity.RESULT_OK, shadowOf(plate).getResultIntent());
        assertEquals("粤B12345", text(a, R.id.tv_carnum));

        tap(a.findViewById(R.id.btn_submit));
        VisitorDetailActivity d = follow(a, VisitorDetailActivity.class);
        assertEquals("访客登记成功", toast());
        List<JsonObject> rows = StubServer.table("visitors");
        JsonObject v = rows.get(rows.size() - 1);
        assertEquals("粤B12345", v.get("licensePlate").getAsString());
        assertEquals(time, v.get("visitTime").getAsString());
        waitFor(() -> ((ImageView) d.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals("王五", text(d, R.id.tv_name));
        assertEquals(String.join("-", v.get("qrVal").getAsString().split("")), text(d, R.id.tv_code));
    }

    @Test
    public void listsVisitorsAndSharesAPassByMessageMailAndGallery() {
        enter();
        Intent i = new Intent().putExtra("key_project_id", "p1");
        VisitorListActivity l = start(VisitorListActivity.class, i);
        tapText(l.getWindow().getDecorView(), "王小明");
        VisitorDetailActivity d = follow(l, VisitorDetailActivity.class);
        waitFor(() -> text(d, R.id.tv_name).equals("王小明"));
        assertEquals("4-8-2-1-3-9-0-7", text(d, R.id.tv_code));

        tap(d.findViewById(R.id.iv_action_bar_trolley));
        tap(dialog().findViewById(R.id.id_sms));
        Intent sms = next(d);
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("13900000001", sms.getStringExtra("address"));
        assertNotNull(sms.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(d.findViewById(R.id.iv_action_bar_trolley));
        tap(dialog().findViewById(R.id.id_email));
        assertEquals(Intent.ACTION_CHOOSER, next(d).getAction());

        tap(d.findViewById(R.id.iv_action_bar_trolley));
        tap(dialog().findViewById(R.id.id_gallery));
        assertEquals("保存成功", toast());
    }
}
