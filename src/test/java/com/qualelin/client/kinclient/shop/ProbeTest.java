package com.qualelin.client.kinclient.shop;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.home.HomeActivity;

import org.junit.Test;

public class ProbeTest extends AppTest {
    static void dump(View v, String pad) {
        Rect r = new Rect();
        boolean vis = v.getGlobalVisibleRect(r);
        String id = ""; try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("PROBE" + pad + v.getClass().getSimpleName() + "#" + id + " " + (v.isShown() ? "S" : "-") + (vis ? r.toShortString() : "") + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), pad + " ");
    }

    @Test
    public void probe() throws Exception {
        HomeActivity a = ShopTest.shopTab();
        ShopTest.tab(a, "团购");
        shown(a.getWindow().getDecorView(), "车厘子2斤团购");
        for (int i = 0; i < 5; i++) pause();
        dump(a.getWindow().getDecorView(), "");
    }
}
