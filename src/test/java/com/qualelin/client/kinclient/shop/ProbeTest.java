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
        android.support.v4.view.ViewPager vp = null;
        for (View v : ShopTest.all(a.getWindow().getDecorView(), com.gzzt.client.R.id.viewpager)) vp = (android.support.v4.view.ViewPager) v;
        View t = visible(a.getWindow().getDecorView(), "团购");
        System.out.println("PROBE tab " + t + " clickable " + t.isClickable() + " parent " + t.getParent().getParent());
        tapText(a, "团购");
        System.out.println("PROBE item " + vp.getCurrentItem());
        pause(); frames();
        System.out.println("PROBE item " + vp.getCurrentItem());
        vp = org.robolectric.util.ReflectionHelpers.getField(t.getParent().getParent(), "mViewPager");
        System.out.println("PROBE pager " + vp + " count " + vp.getAdapter().getCount() + " item " + vp.getCurrentItem() + " shown " + vp.isShown() + " att " + vp.isAttachedToWindow());
        t.performClick();
        System.out.println("PROBE item after click " + vp.getCurrentItem());
        tapText(a, "为你推荐");
        tapText(a, "有机蔬菜礼盒");
        ProductDetailActivity p = follow(a, ProductDetailActivity.class);
        for (int i = 0; i < 20; i++) pause();
        dump(p.getWindow().getDecorView(), "");
    }
}
