package com.qualelin.client.kinclient.bus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BusTest extends AppTest {

    @Test
    public void aLinesTimetableAndCarsAreLoaded() {
        signIn();
        for (Class<? extends Activity> c : new Class[]{BusTimelineActivity.class, BusCarActivity.class}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("key_bus_route_id", "br1").putExtra("key_bus_opposite", "0").putExtra("key_bus_site_id", "s1");
            Activity a = start(c, i);
            RecyclerView r = a.findViewById(R.id.id_recycler);
            waitFor(() -> r.getAdapter().getItemCount() > 1);
        }
    }

    @Test
    public void bookingTakesTheFirstLineAndAsksForTheStopFirst() throws Exception {
        signIn();
        BusBookActivity a = start(BusBookActivity.class);
        waitFor(() -> "1号线".equals(text(a, R.id.tv_name)));
        Thread.sleep(600);
        click(a, R.id.btn_submit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择乘车站点", toast());
        Thread.sleep(600);
        click(a, R.id.id_site);
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = next(a);
        assertEquals(BusChooseSiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("br1", site.getStringExtra("key_bus_route_id"));
    }
}
