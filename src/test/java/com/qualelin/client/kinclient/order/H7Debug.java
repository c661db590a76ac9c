package com.qualelin.client.kinclient.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.address.ShippingAddressActivity;
import com.qualelin.client.kinclient.integral.IntegralShopActivity;

import org.junit.Test;

@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
public class H7Debug extends AppTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String extra = v instanceof RecyclerView ? " adapterCount=" + (((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount()) : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void debug() {
        signIn();
        for (Class<? extends Activity> c : java.util.Arrays.asList(OrderListActivity.class, com.qualelin.client.kinclient.combo.ComboListActivity.class,
                com.qualelin.client.kinclient.signin.SignInActivity.class, com.qualelin.client.kinclient.coupon.CouponActivity.class)) {
            Activity a = start(c);
            try { waitFor(() -> false); } catch (AssertionError e) { }
            System.out.println("##### " + c.getSimpleName());
            dump(a.getWindow().getDecorView(), "");
        }
    }
}
