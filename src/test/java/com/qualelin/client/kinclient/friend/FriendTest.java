/*
 * Tests the friend and chat screens end to end against the stub server, which stores friends,
 * chats and evaluations as JSON tables. Helpers here navigate the UI: `friends` opens the contacts
 * tab, `detail` opens a contact, `chat` opens a conversation with 李四, and `more` opens the chat's
 * extras panel. Results are checked in the stub's tables through `related` and `relayed`, or on
 * screen. Media tests feed Robolectric shadows (recorder file, media player info, camera and
 * camcorder profile, metadata frames) before the app needs them. The seeded users appear as ids
 * ending 01 (the signed-in user), 02 (李四) and 03 (王芳).
 */
package com.qualelin.client.kinclient.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.chat.ChatActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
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

    /** The friend screen on its contacts tab. Only FamilyFragment opens it, and no home tab shows that fragment, so it is started directly. */
    static FriendActivity friends() {
        signIn();
        FriendActivity a = start(FriendActivity.class);
        tapText(a, "通讯录");
        return a;
    }

    /** Touches the contact's name in the list and enters their detail. */
    static FriendDetailActivity detail(FriendActivity a, String name) {
        tapText(a, name);
        return follow(a, FriendDetailActivity.class);
    }

    /** Sends a press or a release at the view's centre through its window, as a finger that holds on. */
    static void press(View v, int action) {
        // The view must be on screen with a visible rectangle, or the assertion fails rather than
        // sending a touch that misses.
        Rect r = new Rect();
        assertTrue(onScreen(v) && v.getGlobalVisibleRect(r));
        long t = SystemClock.uptimeMillis();
        // Dispatching through the root view routes the event the way a real touch is routed. A
        // hold is made by sending a DOWN and later a separate UP.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
        frames();
    }

    @Test
    public void theContactsAreSortedByThePinyinOfTheirNames() {
        // Adds 王芳 as a second friend of the signed-in user, next to the seeded 李四.
        StubServer.table("friends").add(JsonParser.parseString("{\"id\":\"fr9\",\"userId\":\"2026121700000001\",\"friendId\":\"2026121700000003\",\"status\":\"friend\"}").getAsJsonObject());
        FriendActivity a = friends();
        int[] li = new int[2], wang = new int[2];
        shown(a.getWindow().getDecorView(), "李四").getLocationOnScreen(li);
        shown(a.getWindow().getDecorView(), "王芳").getLocationOnScreen(wang);
        // 李四 (li) must be drawn above 王芳 (wang), since l comes before w in pinyin.
        assertTrue(li[1] < wang[1]);
    }

    @Test
    public void aFriendIsFoundByPhoneAndAskedButNotOneselfOrNothing() {
        FriendActivity f = friends();
        tapText(f, "新的朋友");
        NewFriendActivity n = follow(f, NewFriendActivity.class);
        tapText(n, "添加朋友");
        AddFriendActivity a = follow(n, AddFriendActivity.class);
        EditText search = a.findViewById(R.id.et_search);
        // An empty search, the user's own phone number, and another user's number are tried in
        // that order, each giving its own response.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入手机号", toast());
        search.setText(PHONE);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("你不能添加自己到通讯录", toast());
        search.setText("13800000002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(a.getWindow().getDecorView(), "王芳");
        tapText(a, "添加到通讯录");
        tapText(dialog(), "确定");
        waitFor(() -> "好友申请成功".equals(toast()));
        // An accepted request is stored one way only, from the signed-in user to 王芳, with status
        // apply.
        assertTrue(related("2026121700000001", "2026121700000003", "apply"));
    }

    @Test
    public void aFriendsDetailShowsTheirPostsAndBlocksThem() {
        FriendDetailActivity d = detail(friends(), "李四");
        tapText(d, "个人动态");
        com.qualelin.client.kinclient.family.FriendPostsActivity p = follow(d, com.qualelin.client.kinclient.family.FriendPostsActivity.class);
        View post = shown(p.getWindow().getDecorView(), "周末带娃去了公园");
        assertEquals("李四", ((TextView) rowOf(post).findViewById(R.id.tv_nickname)).getText().toString());
        tapText(d, "加入黑名单");
        tapText(dialog(), "确定");
        waitFor(() -> "加入黑名单成功".equals(toast()));
        assertTrue(related("2026121700000001", "2026121700000002", "black"));
    }

    /** The list row that holds the view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void aTextGoesToTheFriendThroughTheRelayAndTheirAnswerIsShown() throws Exception {
        ChatActivity a = chat();
        ((EditText) a.findViewById(R.id.et_send)).setText("你好[微笑]");
        tapText(a, "发送");
        // The stub stores relayed messages in `chats`. Waiting for one addressed to 李四 proves the
        // text left the app.
        waitFor(() -> StubServer.table("chats").stream().anyMatch(x -> x.toString().contains("你好[微笑]") && x.get("toUserId").getAsString().equals("2026121700000002")));

        // `newToken` is private in the stub, so it is reached by reflection to sign in a second
        // client as 李四.
        Method token = StubServer.class.getDeclaredMethod("newToken", String.class);
        token.setAccessible(true);
        // The relay listens one port above the HTTP stub. The callbacks are left empty because
        // this client only sends.
        WebSocketClient other = new WebSocketClient(new URI("ws://127.0.0.1:" + (StubServer.port() + 1) + "/im/chat?access_token=" + token.invoke(null, "2026121700000002"))) {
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
        // Reuses the stored message as a template. It is redirected to the signed-in user with new
        // text, and `fromUserId` is removed before it is sent over 李四's socket.
        StubServer.table("chats").stream().filter(x -> x.get("toUserId").getAsString().equals("2026121700000002")).findFirst().ifPresent(x -> {
            JsonObject m = x.deepCopy();
            m.addProperty("toUserId", "2026121700000001");
            m.addProperty("message", "收到");
            m.remove("fromUserId");
            other.send(m.toString());
        });
        shown(a.getWindow().getDecorView(), "收到");
        other.closeBlocking();
    }

    static boolean related(String from, String to, String status) {
        // Matches one direction only: a row from `from` to `to` with exactly this status.
        return StubServer.table("friends").stream().anyMatch(x -> x.get("userId").getAsString().equals(from) && x.get("friendId").getAsString().equals(to) && x.get("status").getAsString().equals(status));
    }

    @Test
    public void aFriendRequestIsAcceptedFromTheNewFriends() {
        // A pending request from 王芳 to the signed-in user. Accepting it must leave friend rows in
        // both directions.
        StubServer.table("friends").add(JsonParser.parseString("{\"id\":\"fr9\",\"userId\":\"2026121700000003\",\"friendId\":\"2026121700000001\",\"status\":\"apply\"}").getAsJsonObject());
        FriendActivity f = friends();
        tapText(f, "新的朋友");
        NewFriendActivity a = follow(f, NewFriendActivity.class);
        tapText(a, "操作");
        tapText(dialog(), "通过");
        tapText(dialog(), "确定");
        waitFor(() -> "好友申请通过".equals(toast()));
        assertTrue(related("2026121700000001", "2026121700000003", "friend") && related("2026121700000003", "2026121700000001", "friend"));
    }

    @Test
    public void aFriendIsDeletedFromTheirDetail() {
        FriendDetailActivity a = detail(friends(), "李四");
        tapText(a, "删除好友");
        tapText(dialog(), "确定");
        waitFor(() -> "删除好友成功".equals(toast()));
        // Deletion must remove the friendship from both sides.
        assertTrue(!related("2026121700000001", "2026121700000002", "friend") && !related("2026121700000002", "2026121700000001", "friend"));
    }

    @Test
    public void aBlockedUserIsTakenOffTheBlacklist() {
        StubServer.table("friends").add(JsonParser.parseString("{\"id\":\"fr9\",\"userId\":\"2026121700000001\",\"friendId\":\"2026121700000003\",\"status\":\"black\"}").getAsJsonObject());
        FriendActivity f = friends();
        tapText(f, "黑名单");
        BlacklistActivity a = follow(f, BlacklistActivity.class);
        tapText(a, "移除");
        tapText(dialog(), "确定");
        waitFor(() -> "移除黑名单成功".equals(toast()));
        assertTrue(!related("2026121700000001", "2026121700000003", "black"));
    }

    @Test
    public void theChatHistoryLoadsOlderPagesOnAPullDown() throws Exception {
        // Twelve messages alternate direction. For n=0 the sender is …01 (0%2+1) and the receiver
        // …02 (2-0); for n=1 it is the reverse.
        for (int n = 0; n < 12; n++)
            StubServer.table("chats").add(JsonParser.parseString("{\"id\":\"c" + n + "\",\"fromUserId\":\"202612170000000" + (n % 2 + 1) + "\",\"toUserId\":\"202612170000000" + (2 - n % 2)
                    + "\",\"msgType\":1,\"message\":\"消息" + n + "\",\"readFlag\":\"1\"}").getAsJsonObject());
        ChatActivity a = chat();
        PullToRefreshRecyclerView pull = a.findViewById(R.id.listview_pull_to_refresh);
        RecyclerView r = pull.getRefreshableView();
        // The first page holds ten messages, leaving two older ones for the pull.
        waitFor(() -> r.getAdapter().getItemCount() == 10);
        while (r.canScrollVertically(-1)) scroll(r, -1);
        // a finger pulls the list down from its top
        Rect box = new Rect();
        r.getGlobalVisibleRect(box);
        View w = r.getRootView();
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.top + 10, 0));
        // Twenty moves of 30 px each take the finger from top+10 to top+610, far enough to trigger
        // the refresh.
        for (int i = 1; i <= 20; i++) w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, box.exactCenterX(), box.top + 10 + i * 30, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, box.exactCenterX(), box.top + 610, 0));
        assertTrue(((android.support.v4.widget.SwipeRefreshLayout) r.getParent()).isRefreshing());
        // the spinner's view animation, whose end calls the listener on a phone, does not run on this host
        java.lang.reflect.Field l = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) l.get(r.getParent())).onRefresh();
        // `frames()` is called inside the condition so the list can redraw while the older page
        // arrives, until all 12 rows are present.
        waitFor(() -> {
            frames();
            return r.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void theButlersSmartAssistantAnswersAFunctionPointAndTakesAnEvaluation() {
        // Drops the chat connection left by an earlier test, as `chat()` does.
        com.qualelin.client.kinclient.chat.helper.ChatHelper.getInstance().destroy();
        com.qualelin.client.kinclient.home.HomeActivity a = com.qualelin.client.kinclient.home.HomeTest.home();
        tapText(a, "彩虹大使");
        tapText(a, "物业缴费");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The chosen function point is sent as a chat to user …03. The stored answer text is then
        // expected on screen.
        assertTrue(StubServer.table("chats").stream().anyMatch(x -> x.toString().contains("物业缴费") && x.get("toUserId").getAsString().equals("2026121700000003")));
        shown(a.getWindow().getDecorView(), "在首页点击物业缴费，选择房屋后即可在线缴纳");
        tapText(dialog(), "已解决");
        waitFor(() -> "感谢您的评价".equals(toast()));
        // Choosing 已解决 is recorded as an evaluation with `operateType` "1".
        assertTrue(StubServer.table("brainEvaluates").stream().anyMatch(x -> x.get("operateType").getAsString().equals("1")));
    }

    /** Opens the chat with the seeded friend 李四 from their detail. */
    static ChatActivity chat() {
        com.qualelin.client.kinclient.chat.helper.ChatHelper.getInstance().destroy(); // a socket of an earlier test's server
        FriendDetailActivity d = detail(friends(), "李四");
        tapText(d, "发消息");
        return follow(d, ChatActivity.class);
    }

    /** The message of this type that went through the relay to 李四, carrying the URL of the uploaded file. */
    static JsonObject relayed(int msgType) {
        // Only messages whose body is a URL under the stub's `/files/` path count, so a match
        // means the upload finished before the relay. The tests use type 2 for pictures, 3 for
        // voice and 4 for video.
        return StubServer.table("chats").stream().filter(x -> x.get("msgType").getAsInt() == msgType && x.get("toUserId").getAsString().equals("2026121700000002")
                && x.get("message").getAsString().startsWith("http://127.0.0.1:" + StubServer.port() + "/files/")).findFirst().orElse(null);
    }

    /** Opens the chat's "more" panel and touches the button there; gives the screen it starts. */
    static Intent more(ChatActivity a, String button) {
        touch(a, R.id.iv_func);
        tapText(a, button);
        // The screen the button starts is returned so a test can answer it with a result.
        return next(a);
    }

    /** The last row of the chat list, as drawn on the screen. */
    static View lastRow(ChatActivity a) {
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        frames();
        while (r.canScrollVertically(1)) scroll(r, 1);
        return r.getChildAt(r.getChildCount() - 1);
    }

    @Test
    public void aPicturePickedFromTheGalleryIsUploadedAndSentThroughTheRelay() throws Exception {
        ChatActivity a = chat();
        Intent pick = more(a, "图片");
        java.io.File f = new java.io.File(a.getCacheDir(), "pick.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
            // A 40×30 PNG is written to the cache and handed back as the gallery's pick.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        waitFor(() -> relayed(2) != null);
        View row = lastRow(a);
        assertTrue(onScreen(row.findViewById(R.id.iv_pic)));
        // A hidden status view on the newest row shows the picture message was sent.
        assertEquals(View.GONE, row.findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void aVoiceHeldASecondIsUploadedSentAndPlayedButAShorterOneIsNot() throws Exception {
        ChatActivity a = chat();
        touch(a, R.id.iv_voice);
        TextView v = a.findViewById(R.id.tv_voice);
        press(v, MotionEvent.ACTION_DOWN);
        // Releasing right after pressing is under the minimum length and only shows a toast.
        press(v, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", toast());
        press(v, MotionEvent.ACTION_DOWN);
        assertEquals("松开结束", v.getText().toString());
        // the microphone's data: the recorder's output file
        String path = shadowOf((android.media.MediaRecorder) ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mAudioRecoderUtils"), "mMediaRecorder")).getOutputPath();
        // Writes an AMR header so the recording has content to upload.
        java.nio.file.Files.write(java.nio.file.Paths.get(path), "#!AMR\n".getBytes());
        long pressed = System.currentTimeMillis();
        // Waits over 1100 ms of real time so the hold is longer than one second.
        waitFor(() -> System.currentTimeMillis() - pressed > 1100);
        press(v, MotionEvent.ACTION_UP);
        waitFor(() -> relayed(3) != null);
        // The shadow player needs media info for this path, here 1000 ms with no preparation
        // delay, before it can play the recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        android.widget.ImageView bubble = lastRow(a).findViewById(R.id.iv_voice);
        touch(bubble);
        assertTrue(bubble.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        // Playback is checked through the static player field of `MediaManager`.
        assertTrue(((android.media.MediaPlayer) ReflectionHelpers.getStaticField(com.qualelin.client.kinclient.chat.util.MediaManager.class, "mPlayer")).isPlaying());
    }

    @Test
    public void aVideoHeldToItsLimitIsUploadedWithItsThumbnailSentAndPlayed() throws Exception {
        ChatActivity a = chat();
        // the camera: one back-facing lens with a low-quality profile
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Registers a low-quality camcorder profile for camera 0 so the recorder screen can set
        // itself up.
        ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(10, 0, 2, 3, 100000, 15, 176, 144, 3, 12200, 8000, 1));
        touch(a, R.id.iv_func);
        tapText(a, "视频");
        com.qualelin.client.kinclient.chat.VideoRecorderActivity r = follow(a, com.qualelin.client.kinclient.chat.VideoRecorderActivity.class);
        press(r.findViewById(R.id.shoot_button), MotionEvent.ACTION_DOWN);
        // Holding the shoot button past ten seconds lets recording stop at its limit, and the
        // result reports 10.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(10, shadowOf(r).getResultIntent().getIntExtra("video_time", 0));
        String path = shadowOf(r).getResultIntent().getStringExtra("video_path");
        // A stub video file and a 320×640 first frame give the app content to upload and a
        // thumbnail.
        java.nio.file.Files.write(java.nio.file.Paths.get(path), "ftypmp42".getBytes());
        ShadowMediaMetadataRetriever.addFrame(path, 0, android.graphics.Bitmap.createBitmap(320, 640, android.graphics.Bitmap.Config.ARGB_8888));
        // Hands the recorder's result back to the chat as if the recorder screen had finished.
        shadowOf(a).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        // The message counts only once its thumbnail (`smallImg`) is an uploaded file too.
        waitFor(() -> relayed(4) != null && relayed(4).get("smallImg").getAsString().contains("/files/"));
        touch(lastRow(a).findViewById(R.id.iv_video));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        com.qualelin.client.kinclient.chat.VideoPlayActivity p = follow(a, com.qualelin.client.kinclient.chat.VideoPlayActivity.class);
        android.view.SurfaceView sv = p.findViewById(R.id.id_surface);
        // The fake surface holder's callbacks are called by hand so the player gets its surface
        // and can start.
        for (android.view.SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(sv.getHolder());
        // The loading indicator hides once playback has started.
        waitFor(() -> p.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }
}
