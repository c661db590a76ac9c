package com.qualelin.client.kinclient.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.circle.fragment.HobbyGroupFragment;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;

import org.junit.Test;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends AppTest {

    static Fragment child(android.support.v4.app.FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return f;
            Fragment c = child(f.getChildFragmentManager(), cls);
            if (c != null) return c;
        }
        return null;
    }

    static RecyclerView list(View v, int more) {
        RecyclerView r = ((PullToRefreshRecyclerView) v.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > more);
        return r;
    }

    /** The first row of the type, bound by the list's own adapter, so it can be tapped. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView r, int type) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = r.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++)
            if (a.getItemViewType(i) == type) {
                RecyclerView.ViewHolder h = a.createViewHolder(r, type);
                a.bindViewHolder(h, i);
                h.itemView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
                h.itemView.layout(0, 0, 480, h.itemView.getMeasuredHeight());
                return h.itemView;
            }
        throw new AssertionError("no row " + type);
    }

    /** ResubmitUtil counts real time between taps. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCommunityTabListsGroupsAndAGroupCanBeJoinedSignedAndPostedIn() throws Exception {
        HomeActivity home = HomeTest.home();
        waitFor(() -> child(home.getSupportFragmentManager(), HobbyGroupFragment.class) != null);
        View page = child(home.getSupportFragmentManager(), HobbyGroupFragment.class).getView();
        RecyclerView r = list(page, 3);
        View hot = row(r, 37);
        assertEquals("宝妈交流群", ((TextView) hot.findViewById(R.id.tv_name2)).getText().toString());
        hot.findViewById(R.id.id_item2).performClick();
        Intent detail = next(home);
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());

        GroupDetailActivity a = start(GroupDetailActivity.class, detail);
        RecyclerView d = list(a.getWindow().getDecorView(), 0);
        View head = row(d, 45);
        assertEquals("加入", ((TextView) head.findViewById(R.id.btn_join)).getText().toString());
        head.findViewById(R.id.btn_join).performClick();
        waitFor(() -> "加入成功".equals(toast()));
        assertTrue(StubServer.table("groupMembers").stream().anyMatch(x -> x.get("groupId").getAsString().equals("g2") && x.get("userId").getAsString().equals("1")));
        pause();
        row(list(a.getWindow().getDecorView(), 0), 45).findViewById(R.id.btn_clock_in).performClick();
        waitFor(() -> "打卡成功".equals(toast()));
        pause();
        click(a, R.id.id_posted);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PostedActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
