/*
 * Robolectric tests that drive the visitor-pass screens as a resident would, using the helpers
 * inherited from AppTest. The first test fills in the invite form and checks each validation toast
 * in turn. It then sets a visit time and a licence plate, submits, and matches the newest row in
 * the stub server's visitors table against the detail screen. The second test opens an existing
 * pass from the visitor list and goes through each share option in its menu.
 */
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
import com.qualelin.client.kinclient.entrance.EntranceGuardListActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.repair.RepairTest.fromMyCommunity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class VisitorTest extends AppTest {

    /**
     * setText replaces the whole field in one change rather than typing key by key, so any text
     * watcher fires once.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Opens a module from the home menu by its label (four-character names show on two lines), as the resident does after signing in. */
    public static <T extends Activity> T fromHome(String label, Class<T> cls) {
        HomeActivity home = HomeTest.home();
        HomeTest.feed(home);
        tapText(home, label);
        return follow(home, cls);
    }

    @Test
    public void invitesAVisitorComingByCarAndShowsThePassWithItsQrCode() {
        VisitorActivity a = fromMyCommunity("访客通行", VisitorActivity.class);
        // The project address loads asynchronously, so reading it before the wait would give an
        // empty string.
        waitFor(() -> !text(a, R.id.tv_project).isEmpty());
        assertEquals("广州市幸福家园1栋1单元101", text(a, R.id.tv_project));
        // An empty submit shows the name toast, and only once a name is set does the phone toast
        // appear, so the form checks name before phone.
        tapText(a, "提交");
        assertEquals("请输入访客姓名", toast());
        type(a, R.id.et_name, "王五");
        tapText(a, "提交");
        assertEquals("请输入访客电话", toast());
        type(a, R.id.et_phone, "13900000003");
        type(a, R.id.et_desc, "送快递");
        tapText(a, "来访时间");
        // The path is dialog content, then the picker's root column, then its second child, the
        // row of wheels after the button bar; it breaks if the picker layout changes.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(1);
        tapText(dialog(), "确定");
        // Kept so that the time the screen shows can be compared with the visitTime the server
        // stored.
        String time = text(a, R.id.tv_time);

        tapText(a, "驾车来访");
        tapText(a, "车牌号码");
        PlateNumberActivity plate = follow(a, PlateNumberActivity.class);
        View keys = plate.findViewById(R.id.id_car_num_input_no);
        // split("") gives "B","1","2","3","4","5", each tapped as a key; the expected "粤" prefix
        // is never typed.
        for (String k : "B12345".split("")) tapText(keys, k);
        tapText(keys, "确定");
        // Robolectric does not return a finished activity's result by itself, so the plate
        // screen's result intent is handed back here by hand.
        shadowOf(a).receiveResult(plate.getIntent(), Activity.RESULT_OK, shadowOf(plate).getResultIntent());
        assertEquals("粤B12345", text(a, R.id.tv_carnum));

        tapText(a, "提交");
        VisitorDetailActivity d = follow(a, VisitorDetailActivity.class);
        assertEquals("访客登记成功", toast());
        List<JsonObject> rows = StubServer.table("visitors");
        // The last row is the one just submitted.
        JsonObject v = rows.get(rows.size() - 1);
        assertEquals("粤B12345", v.get("licensePlate").getAsString());
        assertEquals(time, v.get("visitTime").getAsString());
        waitFor(() -> ((ImageView) d.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals("王五", text(d, R.id.tv_name));
        // The code is shown as the qrVal characters joined by hyphens, e.g. "4821" becomes
        // "4-8-2-1".
        assertEquals(String.join("-", v.get("qrVal").getAsString().split("")), text(d, R.id.tv_code));
    }

    @Test
    public void listsVisitorsAndSharesAPassByMessageMailAndGallery() {
        EntranceGuardListActivity doors = fromMyCommunity("门禁通行", EntranceGuardListActivity.class);
        tapText(doors, "访客记录");
        VisitorListActivity l = follow(doors, VisitorListActivity.class);
        tapText(l, "王小明");
        VisitorDetailActivity d = follow(l, VisitorDetailActivity.class);
        waitFor(() -> text(d, R.id.tv_name).equals("王小明"));
        assertEquals("4-8-2-1-3-9-0-7", text(d, R.id.tv_code));

        // The share menu closes after each choice, so it is opened again before every option.
        touch(d, R.id.iv_action_bar_trolley);
        tapText(dialog(), "短信");
        Intent sms = next(d);
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        // The SMS goes to the visitor's phone and carries the pass image as its stream.
        assertEquals("13900000001", sms.getStringExtra("address"));
        assertNotNull(sms.getParcelableExtra(Intent.EXTRA_STREAM));

        touch(d, R.id.iv_action_bar_trolley);
        tapText(dialog(), "邮件");
        assertEquals(Intent.ACTION_CHOOSER, next(d).getAction());

        touch(d, R.id.iv_action_bar_trolley);
        tapText(dialog(), "保存到相册");
        assertEquals("保存成功", toast());
    }
}
