package com.qualelin.client.kinclient.house;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.gzzt.client.R;
import org.junit.Test;
import stubserver.StubServer;

public class DbgTest extends com.qualelin.client.kinclient.AppTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + t + " shown=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void dbg() throws Exception {
        signIn();
        ChooseIdentityActivity id = HouseTest.pick(0, 1);
        HouseTest.tap(id, R.id.btn_next);
        OwnerVerifyActivity v = HouseTest.follow(id, OwnerVerifyActivity.class);
        ((EditText) v.findViewById(R.id.et_name)).setText("张三");
        HouseTest.tap(v, R.id.btn_next);
        try { waitFor(() -> false); } catch (Throwable e) { }
        System.out.println("TOAST " + toast() + " " + StubServer.table("userHouses") + " " + org.robolectric.Shadows.shadowOf(v).peekNextStartedActivity()+ " " + v.isFinishing());
    }

    @org.junit.After
    public void after() {}
}
