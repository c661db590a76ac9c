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

    /** Taps the view past the repeat-tap guard. */
    static void tap(View v) {
        try {
            java.lang.reflect.Field f = ResubmitUtil.class.getDeclaredField("sLastClick");
            f.setAccessible(true);
            f.setLong(null, 0);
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

    static JsonObject row(String table, String id) {
        return StubServer.table(table).stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    @Test
    public void cartListsByShopChangesCountsTotalsTheSelectionAndSettlesIt() {
        signIn();
        TrolleyListActivity a = start(TrolleyListActivity.class);
        View root = a.getWindow().getDecorView();
        waitFor(() -> all(root, R.id.tv_shop_name).size() == 1);
        assertEquals("幸福生鲜超市", ((TextView) all(root, R.id.tv_shop_name).get(0)).getText().toString());
        assertEquals("有机蔬菜礼盒-小份", ((TextView) all(root, R.id.tv_name).get(0)).getText().toString());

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
}
