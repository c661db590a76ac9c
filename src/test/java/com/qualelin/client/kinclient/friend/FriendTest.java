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

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.net.URI;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendTest extends AppTest {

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
        assertTrue(clickText(d.getWindow().getDecorView(), "确定"));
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
        assertTrue(clickText(dialog(), "确定"));
        waitFor(() -> "加入黑名单成功".equals(toast()));
        assertTrue(StubServer.table("friends").stream().anyMatch(x -> x.get("friendId").getAsString().equals("2") && x.get("status").getAsString().equals("black")));
    }

    @Test
    public void aTextGoesToTheFriendThroughTheRelayAndTheirAnswerIsShown() throws Exception {
        ChatActivity a = chat();
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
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

    /** Binds row i of the screen's list and taps its operate button. */
    @SuppressWarnings("unchecked")
    static void tapRow(Activity a, int i) {
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = r.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(r, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        pause();
        h.itemView.findViewById(R.id.tv_operate).performClick();
    }

    static boolean related(String from, String to, String status) {
        return StubServer.table("friends").stream().anyMatch(x -> x.get("userId").getAsString().equals(from) && x.get("friendId").getAsString().equals(to) && x.get("status").getAsString().equals(status));
    }

    @Test
    public void aFriendRequestIsAcceptedFromTheNewFriends() {
        signIn();
        StubServer.table("friends").add(com.google.gson.JsonParser.parseString("{\"id\":\"fr9\",\"userId\":\"2026121700000003\",\"friendId\":\"1\",\"status\":\"apply\"}").getAsJsonObject());
        NewFriendActivity a = start(NewFriendActivity.class);
        waitFor(() -> a.findViewById(R.id.layout_ui_container).getVisibility() == android.view.View.VISIBLE);
        tapRow(a, 0);
        assertTrue(clickText(dialog(), "通过"));
        assertTrue(clickText(dialog(), "确定"));
        waitFor(() -> "好友申请通过".equals(toast()));
        assertTrue(related("1", "2026121700000003", "friend") && related("2026121700000003", "1", "friend"));
    }

    @Test
    public void aFriendIsDeletedFromTheirDetail() {
        signIn();
        com.qualelin.client.kinclient.friend.data.FriendInfo f = new com.google.gson.Gson().fromJson("{\"userId\":\"2\",\"userName\":\"李四\"}",
                com.qualelin.client.kinclient.friend.data.FriendInfo.class);
        Activity a = start(FriendDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("key_friend_info", f));
        waitFor(() -> a.findViewById(R.id.id_delete_friend).getVisibility() == android.view.View.VISIBLE);
        pause();
        tap(a, R.id.id_delete_friend);
        assertTrue(clickText(dialog(), "确定"));
        waitFor(() -> "删除好友成功".equals(toast()));
        assertTrue(!related("1", "2", "friend") && !related("2", "1", "friend"));
    }

    @Test
    public void aBlockedUserIsTakenOffTheBlacklist() {
        signIn();
        StubServer.table("friends").add(com.google.gson.JsonParser.parseString("{\"id\":\"fr9\",\"userId\":\"1\",\"friendId\":\"2026121700000003\",\"status\":\"black\"}").getAsJsonObject());
        BlacklistActivity a = start(BlacklistActivity.class);
        waitFor(() -> a.findViewById(R.id.layout_ui_container).getVisibility() == android.view.View.VISIBLE);
        tapRow(a, 0);
        assertTrue(clickText(dialog(), "确定"));
        waitFor(() -> "移除黑名单成功".equals(toast()));
        assertTrue(!related("1", "2026121700000003", "black"));
    }

    @Test
    public void theChatHistoryLoadsOlderPagesOnAPullDown() throws Exception {
        for (int n = 0; n < 12; n++)
            StubServer.table("chats").add(com.google.gson.JsonParser.parseString("{\"id\":\"c" + n + "\",\"fromUserId\":\"" + (n % 2 + 1) + "\",\"toUserId\":\"" + (2 - n % 2)
                    + "\",\"msgType\":1,\"message\":\"消息" + n + "\",\"readFlag\":\"1\"}").getAsJsonObject());
        ChatActivity a = chat();
        PullToRefreshRecyclerView pull = a.findViewById(R.id.listview_pull_to_refresh);
        waitFor(() -> pull.getRefreshableView().getAdapter().getItemCount() == 10);
        java.lang.reflect.Field l = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) l.get(pull.getRefreshableView().getParent())).onRefresh();
        waitFor(() -> pull.getRefreshableView().getAdapter().getItemCount() == 12);
    }

    @Test
    public void theButlersSmartAssistantAnswersAFunctionPointAndTakesAnEvaluation() {
        com.qualelin.client.kinclient.chat.helper.ChatHelper.getInstance().destroy();
        com.qualelin.client.kinclient.home.HomeActivity a = com.qualelin.client.kinclient.home.HomeTest.home();
        android.view.View v = null;
        for (android.support.v4.app.Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof com.qualelin.client.kinclient.home.fragment.StewardFragment) v = x.getView();
        RecyclerView brain = v.findViewById(R.id.recycler_brain), list = ((PullToRefreshRecyclerView) v.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        waitFor(() -> brain.getAdapter().getItemCount() == 2 && list.getAdapter() != null);
        RecyclerView.ViewHolder h = brain.getAdapter().createViewHolder(brain, brain.getAdapter().getItemViewType(0));
        brain.getAdapter().bindViewHolder(h, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        int before = list.getAdapter().getItemCount();
        tap(h.itemView.findViewById(R.id.tv_name));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 2, list.getAdapter().getItemCount());
        assertTrue(StubServer.table("chats").stream().anyMatch(x -> x.toString().contains("物业缴费") && x.get("toUserId").getAsString().equals("2")));
        assertTrue(clickText(dialog(), "已解决"));
        waitFor(() -> "感谢您的评价".equals(toast()));
        assertTrue(StubServer.table("brainEvaluates").stream().anyMatch(x -> x.get("operateType").getAsString().equals("1")));
    }

    /** Opens the chat with the seeded friend 李四 from their detail. */
    static ChatActivity chat() {
        com.qualelin.client.kinclient.chat.helper.ChatHelper.getInstance().destroy(); // a socket of an earlier test's server
        signIn();
        Activity d = start(FriendDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("key_friend_info",
                new com.google.gson.Gson().fromJson("{\"userId\":\"2\",\"userName\":\"李四\"}", com.qualelin.client.kinclient.friend.data.FriendInfo.class)));
        tap(d, R.id.id_chat);
        ChatActivity a = start(ChatActivity.class, next(d));
        pause();
        return a;
    }

    /** The message of this type that went through the relay to 李四, carrying the URL of the uploaded file. */
    static com.google.gson.JsonObject relayed(int msgType) {
        return StubServer.table("chats").stream().filter(x -> x.get("msgType").getAsInt() == msgType && x.get("toUserId").getAsString().equals("2")
                && x.get("message").getAsString().startsWith("http://127.0.0.1:" + StubServer.port() + "/files/")).findFirst().orElse(null);
    }

    /** Opens the chat's "more" panel and taps the button there; gives the screen it starts. */
    static Intent more(ChatActivity a, int button) {
        tap(a, R.id.iv_func);
        pause();
        tap(a, button);
        return next(a);
    }

    /** Binds the last row of the chat list. */
    @SuppressWarnings("unchecked")
    static android.view.View lastRow(ChatActivity a) {
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = r.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(r, ad.getItemViewType(ad.getItemCount() - 1));
        ad.bindViewHolder(h, ad.getItemCount() - 1);
        return h.itemView;
    }

    @Test
    public void aPicturePickedFromTheGalleryIsUploadedAndSentThroughTheRelay() throws Exception {
        ChatActivity a = chat();
        Intent pick = more(a, R.id.id_image);
        java.io.File f = new java.io.File(a.getCacheDir(), "pick.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        waitFor(() -> relayed(2) != null);
        android.view.View row = lastRow(a);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void aVoiceHeldASecondIsUploadedSentAndPlayedButAShorterOneIsNot() throws Exception {
        ChatActivity a = chat();
        tap(a, R.id.iv_voice);
        android.widget.TextView v = a.findViewById(R.id.tv_voice);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音时间太短", toast());
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("松开结束", v.getText().toString());
        // the microphone's data: the recorder's output file
        String path = shadowOf((android.media.MediaRecorder) ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mAudioRecoderUtils"), "mMediaRecorder")).getOutputPath();
        java.nio.file.Files.write(java.nio.file.Paths.get(path), "#!AMR\n".getBytes());
        long pressed = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - pressed > 1100);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> relayed(3) != null);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        android.widget.ImageView bubble = lastRow(a).findViewById(R.id.iv_voice);
        bubble.performClick();
        assertTrue(bubble.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        assertTrue(((android.media.MediaPlayer) ReflectionHelpers.getStaticField(com.qualelin.client.kinclient.chat.util.MediaManager.class, "mPlayer")).isPlaying());
    }

    @Test
    public void aVideoHeldToItsLimitIsUploadedWithItsThumbnailSentAndPlayed() throws Exception {
        ChatActivity a = chat();
        Intent rec = more(a, R.id.id_video);
        // the camera: one back-facing lens with a low-quality profile
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(10, 0, 2, 3, 100000, 15, 176, 144, 3, 12200, 8000, 1));
        com.qualelin.client.kinclient.chat.VideoRecorderActivity r = start(com.qualelin.client.kinclient.chat.VideoRecorderActivity.class, rec);
        r.findViewById(R.id.shoot_button).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(10, shadowOf(r).getResultIntent().getIntExtra("video_time", 0));
        String path = shadowOf(r).getResultIntent().getStringExtra("video_path");
        java.nio.file.Files.write(java.nio.file.Paths.get(path), "ftypmp42".getBytes());
        ShadowMediaMetadataRetriever.addFrame(path, 0, android.graphics.Bitmap.createBitmap(320, 640, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(rec, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        waitFor(() -> relayed(4) != null && relayed(4).get("smallImg").getAsString().contains("/files/"));
        pause();
        lastRow(a).findViewById(R.id.iv_video).performClick();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        com.qualelin.client.kinclient.chat.VideoPlayActivity p = start(com.qualelin.client.kinclient.chat.VideoPlayActivity.class, next(a));
        android.view.SurfaceView sv = p.findViewById(R.id.id_surface);
        for (android.view.SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(sv.getHolder());
        waitFor(() -> p.findViewById(R.id.pb_loading).getVisibility() == android.view.View.GONE);
    }
}
