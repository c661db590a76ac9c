package com.qualelin.client.kinclient.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.chat.ChatActivity;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.notice.NoticeTest;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.URI;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendTest extends AppTest {

    /** Taps, then lets the main looper run what the tap posted (ButterKnife re-enables clicks there). */
    static void tap(Activity a, int id) {
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theContactsAreSortedByThePinyinOfTheirNames() {
        signIn();
        StubServer.table("friends").add(com.google.gson.JsonParser.parseString("{\"id\":\"fr9\",\"userId\":\"1\",\"friendId\":\"2026121700000003\",\"status\":\"friend\"}").getAsJsonObject());
        FriendActivity a = start(FriendActivity.class);
        android.support.v4.app.Fragment f = null;
        for (android.support.v4.app.Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof com.qualelin.client.kinclient.friend.fragment.FriendFragment) f = x;
        RecyclerView r = ((PullToRefreshRecyclerView) f.getView().findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        StringBuilder names = new StringBuilder();
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = r.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(r, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            android.widget.TextView n = h.itemView.findViewById(R.id.tv_name);
            if (n != null) names.append(n.getText()).append(' ');
        }
        assertEquals("李四 王芳 ", names.toString());
    }

    @Test
    public void aFriendIsFoundByPhoneAndAskedButNotOneselfOrNothing() {
        signIn();
        AddFriendActivity a = start(AddFriendActivity.class);
        EditText search = a.findViewById(R.id.et_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入手机号", toast());
        search.setText(PHONE);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("你不能添加自己到通讯录", toast());
        search.setText("13800000002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "王芳".equals(text(a, R.id.tv_name)));
        pause();
        tap(a, R.id.id_add_friend);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(NoticeTest.clickText(d.getWindow().getDecorView(), "确定"));
        waitFor(() -> "好友申请成功".equals(toast()));
        assertTrue(StubServer.table("friends").stream().anyMatch(x -> x.get("friendId").getAsString().equals("2026121700000003") && x.get("status").getAsString().equals("apply")));
    }

    @Test
    public void aFriendsDetailOpensTheirPostsAndBlocksThem() {
        signIn();
        com.qualelin.client.kinclient.friend.data.FriendInfo f = new com.google.gson.Gson().fromJson("{\"userId\":\"2\",\"userName\":\"李四\"}",
                com.qualelin.client.kinclient.friend.data.FriendInfo.class);
        Activity a = start(FriendDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("key_friend_info", f));
        pause();
        tap(a, R.id.id_posts);
        assertEquals(com.qualelin.client.kinclient.family.FriendPostsActivity.class.getName(), next(a).getComponent().getClassName());
        pause();
        tap(a, R.id.id_add_blacklist);
        assertTrue(NoticeTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> "加入黑名单成功".equals(toast()));
        assertTrue(StubServer.table("friends").stream().anyMatch(x -> x.get("friendId").getAsString().equals("2") && x.get("status").getAsString().equals("black")));
    }

    @Test
    public void aTextGoesToTheFriendThroughTheRelayAndTheirAnswerIsShown() throws Exception {
        com.qualelin.client.kinclient.chat.helper.ChatHelper.getInstance().destroy(); // a socket of an earlier test's server
        signIn();
        HouseKeeperInfo friend = new HouseKeeperInfo();
        friend.setUserId("2");
        friend.setUserName("李四");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("key_house_user_info", friend);
        ChatActivity a = start(ChatActivity.class, i);
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        pause();
        ((EditText) a.findViewById(R.id.et_send)).setText("你好[微笑]");
        tap(a, R.id.tv_send);
        waitFor(() -> StubServer.table("chats").stream().anyMatch(x -> x.toString().contains("你好[微笑]") && x.get("toUserId").getAsString().equals("2")));

        Method token = StubServer.class.getDeclaredMethod("newToken", String.class);
        token.setAccessible(true);
        WebSocketClient other = new WebSocketClient(new URI("ws://127.0.0.1:" + (StubServer.port() + 1) + "/im/chat?access_token=" + token.invoke(null, "2"))) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
            }

            public void onClose(int c, String s, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        assertTrue(other.connectBlocking());
        int before = r.getAdapter().getItemCount();
        StubServer.table("chats").stream().filter(x -> x.get("toUserId").getAsString().equals("2")).findFirst().ifPresent(x -> {
            com.google.gson.JsonObject m = x.deepCopy();
            m.addProperty("toUserId", "1");
            m.addProperty("content", "收到");
            m.remove("fromUserId");
            other.send(m.toString());
        });
        waitFor(() -> r.getAdapter().getItemCount() > before);
        other.closeBlocking();
    }
}
