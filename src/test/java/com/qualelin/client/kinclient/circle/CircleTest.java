/*
 * Walks the neighbourhood features in Robolectric against StubServer's tables: owners' groups,
 * posts, likes and comments, muting and appeals, scanned sign-in codes, round-table topics and
 * votes, daily-task topics and activities. The helpers find views by text or by tag inside
 * RecyclerView rows. Results from pickers and posting screens are returned by hand with
 * receiveResult so the calling screen reloads. HTML screens are checked by parsing the page into a
 * jsoup Document and by following its links. scan feeds a generated QR image to the capture
 * screen's camera as a preview frame, so the real decoding path produces the sign-in screen.
 */
package com.qualelin.client.kinclient.circle;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.family.ChamberActivity;
import com.qualelin.client.kinclient.family.ChamberPartInActivity;
import com.qualelin.client.kinclient.family.ChamberPostedActivity;
import com.qualelin.client.kinclient.family.CommunityTopicActivity;
import com.qualelin.client.kinclient.family.FamilyPostedActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.setting.AppealActivity;
import com.qualelin.client.kinclient.signin.SignInActivity;
import com.qualelin.client.zxing.activity.CaptureActivity;

import org.jsoup.nodes.Document;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends AppTest {

    /** Home's 幸福社 tab, on its page of the owners' groups. */
    static HomeActivity groups() {
        return groups(HomeTest.home());
    }

    public static HomeActivity groups(HomeActivity home) {
        tapText(home, "幸福社");
        tab(home, "业主幸福社");
        // The page is laid out before the ranking entry is looked up, so its on-screen check sees
        // measured views.
        drawn(home.getWindow().getDecorView());
        shown(home.getWindow().getDecorView(), "排行榜");
        return home;
    }

    /** The list row that holds the view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The view of this id in the list row that shows the text, once on screen. */
    static View inRow(Activity a, String text, int id) {
        // The text must already be on screen, and the view of that id is taken from the same row,
        // so two rows sharing an id are told apart.
        return rowOf(shown(a.getWindow().getDecorView(), text)).findViewById(id);
    }

    /** The first view on screen under v whose tag is a group entry of this type (the joined groups' "add" icon is type 40). */
    static View groupEntry(View v, int type) {
        // Depth-first, parent before children, returning the first on-screen match; entries of
        // other types and views with other tags are skipped, and null means no match.
        if (v.getTag() instanceof com.qualelin.client.kinclient.circle.data.GroupInfo && ((com.qualelin.client.kinclient.circle.data.GroupInfo) v.getTag()).getDateType() == type && onScreen(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = groupEntry(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void aGroupFoundFromTheCircleTabIsJoinedOnceClockedInOnceAndListedAsMineWithItsMembers() throws Exception {
        HomeActivity home = groups();
        tapText(home, "排行榜");
        // The ranking page's paragraphs list each group with its member count, below the back
        // link.
        assertEquals(Arrays.asList("返回", "跑步爱好者：2人", "宝妈交流群：0人", "书友会：0人"), page(follow(home, HtmlActivity.class)).select("p").eachText());
        touch(groupEntry(home.getWindow().getDecorView(), 40));
        SearchGroupActivity s = follow(home, SearchGroupActivity.class);
        EditText key = s.findViewById(R.id.et_action_bar_search);
        key.setText("宝妈");
        // The search runs through the keyboard's search action, not a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapText(s, "宝妈交流群");
        GroupDetailActivity a = follow(s, GroupDetailActivity.class);
        shown(a.getWindow().getDecorView(), "成员0");
        tapText(a, "加入");
        waitFor(() -> "加入成功".equals(toast()));
        shown(a.getWindow().getDecorView(), "取消关注");
        shown(a.getWindow().getDecorView(), "成员1");
        // After joining, the join button is no longer visible and the member count goes from 0 to
        // 1.
        assertEquals(null, visible(a.getWindow().getDecorView(), "加入"));
        tapText(a, "打卡");
        waitFor(() -> "打卡成功".equals(toast()));
        tapText(a, "已打卡");
        // Tapping the already-clocked-in button again must not add a second sign record.
        assertEquals(1, StubServer.table("groupSigns").size());
        tapText(a, "成员1");
        GroupMemberActivity members = follow(a, GroupMemberActivity.class);
        shown(members.getWindow().getDecorView(), "张三");

        // The home activity is still live under the group screens, so its tabs are used directly.
        tapText(home, "我的");
        tapText(home, "我的圈子");
        MyGroupActivity mine = follow(home, MyGroupActivity.class);
        shown(mine.getWindow().getDecorView(), "宝妈交流群");
    }

    @Test
    public void aPostFromAGroupPageNeedsContentAndIsLikedAndCommentedInMyPosts() throws Exception {
        // Marking the post at index 1 as type "2" makes it one that the digest page lists while
        // leaving the other post out.
        StubServer.table("posts").get(1).addProperty("postsType", "2");
        HomeActivity home = groups();
        tapText(home, "跑步爱好者");
        GroupDetailActivity g = follow(home, GroupDetailActivity.class);
        tapText(g, "精华帖");
        GroupPostsActivity digest = follow(g, GroupPostsActivity.class);
        assertEquals("精华贴", text(digest, R.id.tv_action_bar_title));
        shown(digest.getWindow().getDecorView(), "周末约跑");
        assertEquals(null, visible(digest.getWindow().getDecorView(), "晨跑打卡"));

        tapText(g, "发帖");
        PostedActivity p = follow(g, PostedActivity.class);
        tapText(p, "发布");
        // A post without content is refused before any upload.
        assertEquals("请输入内容", toast());
        ((EditText) p.findViewById(R.id.et_title)).setText("夜跑");
        ((EditText) p.findViewById(R.id.et_desc)).setText("今晚八点[微笑]");
        touch(p, R.id.iv_pic1);
        tapText(dialog(), "从相册选取");
        // The album choice starts a picker, and its result is delivered with RepairTest.photo() as
        // the selected image.
        shadowOf(p).receiveResult(next(p), Activity.RESULT_OK, new Intent().setData(com.qualelin.client.kinclient.repair.RepairTest.photo()));
        tapText(p, "发布");
        waitFor(() -> "发帖成功".equals(toast()));
        assertTrue(StubServer.table("posts").stream().anyMatch(x -> x.get("title").getAsString().equals("夜跑") && x.get("groupId").getAsString().equals("g1")));
        // the group page shows the post with its picture
        shadowOf(g).receiveResult(p.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> onScreen(inRow(g, "夜跑", R.id.iv_pic1)));

        tapText(home, "我的");
        tapText(home, "我的帖子");
        com.qualelin.client.kinclient.family.MyPostsActivity mine = follow(home, com.qualelin.client.kinclient.family.MyPostsActivity.class);
        // Like and comment are done from the row of the new post in My Posts, located by its
        // title.
        touch(inRow(mine, "夜跑", R.id.iv_like));
        waitFor(() -> "已点赞".equals(toast()));
        assertEquals(1, StubServer.table("likes").size());
        touch(inRow(mine, "夜跑", R.id.et_comment));
        // The comment box appears only after the row's comment view is touched.
        waitFor(() -> onScreen(mine.findViewById(R.id.et_send)));
        ((EditText) mine.findViewById(R.id.et_send)).setText("加油");
        tapText(mine, "发送");
        waitFor(() -> "评论成功".equals(toast()));
        assertTrue(StubServer.table("comments").stream().anyMatch(x -> x.toString().contains("加油")));
        // its page shows the text, the picture and the comment, and its share link opens the share board
        tapText(mine, "夜跑");
        HtmlActivity h = follow(mine, HtmlActivity.class);
        Document d = page(h);
        assertTrue(d.text(), d.text().contains("夜跑 今晚八点[微笑] 发布人：张三") && d.text().contains("张三：加油"));
        JsonObject post = StubServer.table("posts").stream().filter(x -> x.get("title").getAsString().equals("夜跑")).findFirst().get();
        // The page's first image must point at the URL stored with the post.
        assertEquals(post.getAsJsonArray("postImageList").get(0).getAsJsonObject().get("url").getAsString(), d.selectFirst("img").attr("src"));
        link(h, d, "分享");
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.qualelin.client.kinclient.share.ShareBoardDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMutedResidentIsToldSoOnPostingAndSendsAnAppeal() {
        // This account is muted, so posting opens a dialog instead of the post screen.
        HomeActivity home = groups(HomeTest.home("13800000003"));
        tapText(home, "跑步爱好者");
        GroupDetailActivity g = follow(home, GroupDetailActivity.class);
        tapText(g, "发帖");
        // The dialog is polled until it shows and offers the contact option, since it appears
        // after a server answer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && find(dialog(), "联系管理员") != null);
        tapText(dialog(), "联系管理员");
        AppealActivity appeal = follow(g, AppealActivity.class);
        tapText(appeal, "提交");
        assertEquals("请输入申诉信息", toast());
        ((EditText) appeal.findViewById(R.id.et_name)).setText("误被禁言");
        tapText(appeal, "提交");
        waitFor(appeal::isFinishing);
        // The appeal text is stored as the first feedback row.
        assertEquals("误被禁言", StubServer.table("feedbacks").get(0).get("content").getAsString());
    }

    /** Opens 我的's 扫一扫 and shows the code to the scanner's camera; gives the sign-in screen it opens. */
    static ActivitiesSignActivity scan(HomeActivity home, String code) throws Exception {
        tapText(home, "扫一扫");
        CaptureActivity capture = follow(home, CaptureActivity.class);
        SurfaceView sv = capture.findViewById(R.id.surface_view);
        // Firing the fake surface's created callbacks makes the capture screen open its camera.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        // The camera is read through reflection from the capture screen's private field, so a
        // preview size can be forced.
        java.lang.reflect.Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(capture);
        int w = 240, h = 240;
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(w, h);
        camera.setParameters(p);
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, w, h);
        // A YUV 4:2:0 frame needs w*h luma bytes plus half as many for chroma: 240 × 240 × 3 / 2 =
        // 86400 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // Dark QR modules become luma 0 and light ones 255, so the code reads as black on white.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) frame[y * w + x] = (byte) (qr.get(x, y) ? 0 : 255);
        // Chroma bytes are set to 128, the neutral value, leaving the image grey-scale.
        for (int i = w * h; i < frame.length; i++) frame[i] = (byte) 128;
        // Delivering the frame to the preview callback triggers decoding and the move to the
        // sign-in screen.
        shadowOf(camera).invokePreviewCallback(frame);
        return follow(capture, ActivitiesSignActivity.class);
    }

    @Test
    public void aScannedActivityCodeSignsInOnceOnlyForAnActivityListedAsMine() throws Exception {
        HomeActivity home = HomeTest.home();
        tapText(home, "我的");
        // Scanning an activity the user never applied to is refused with a message.
        ActivitiesSignActivity notApplied = scan(home, "{\"type\":\"activitySign\",\"id\":\"ac1\"}");
        shown(notApplied.getWindow().getDecorView(), "尚未报名参加活动，请先报名再来签到");
        ActivitiesSignActivity signed = scan(home, "{\"type\":\"activitySign\",\"id\":\"ac2\"}");
        shown(signed.getWindow().getDecorView(), "签到成功");
        assertTrue(StubServer.table("activitySigns").stream().anyMatch(x -> x.get("activityId").getAsString().equals("ac2") && x.get("userId").getAsString().equals("2026121700000001")));
        // Scanning the same code again is refused, and the table still holds one sign record.
        ActivitiesSignActivity again = scan(home, "{\"type\":\"activitySign\",\"id\":\"ac2\"}");
        shown(again.getWindow().getDecorView(), "您已签到，请勿重复签到");
        assertEquals(1, StubServer.table("activitySigns").size());
        // A code that is not the expected JSON shows an error, and rescanning reopens the capture
        // screen.
        ActivitiesSignActivity bad = scan(home, "abc");
        shown(bad.getWindow().getDecorView(), "请扫描正确的二维码");
        tapText(bad, "重新扫描");
        assertEquals(CaptureActivity.class.getName(), next(bad).getComponent().getClassName());
        tapText(home, "我的活动");
        MyActivitiesActivity mine = follow(home, MyActivitiesActivity.class);
        shown(mine.getWindow().getDecorView(), "亲子运动会");
        // Only activities the user applied to appear in My Activities.
        assertEquals(null, visible(mine.getWindow().getDecorView(), "冬季长跑"));

        // 王五 never applied to 亲子运动会: not his activity, and its code does not sign him in
        HomeActivity other = HomeTest.home("13800000003");
        tapText(other, "我的");
        shown(scan(other, "{\"type\":\"activitySign\",\"id\":\"ac2\"}").getWindow().getDecorView(), "尚未报名参加活动，请先报名再来签到");
        tapText(other, "我的活动");
        MyActivitiesActivity his = follow(other, MyActivitiesActivity.class);
        // The list is allowed to draw before the absence check, so an empty result is not just an
        // unbound list.
        frames();
        assertEquals(null, visible(his.getWindow().getDecorView(), "亲子运动会"));
    }

    /** Nothing in the app opens the round table (ChamberActivity), so it is started directly. */
    static ChamberActivity chamber() {
        signIn();
        com.qualelin.client.kinclient.utils.CacheUtil.setProjectId("p1");
        ChamberActivity c = start(ChamberActivity.class);
        shown(c.getWindow().getDecorView(), "#邻里互助# 谁家有梯子借用一下？");
        return c;
    }

    @Test
    public void aRoundTableTopicNeedsATagAndContentAndIsListedWithItsTag() {
        ChamberActivity c = chamber();
        tapText(c, "#邻里互助# 谁家有梯子借用一下？");
        // Tapping a topic opens the HTML page whose URL carries the module, the project and the
        // topic's id.
        assertTrue(next(c).getStringExtra("key_html_url").contains("module=assemblyHall&projectId=p1&id=chm1"));
        tapText(c, "发布");
        ChamberPostedActivity p = follow(c, ChamberPostedActivity.class);
        tapText(p, "发布");
        assertEquals("请选择话题标签", toast());
        tapText(p, "话题标签");
        // Confirming the tag dialog without moving it keeps its first tag, stored as tt1.
        tapText(dialog(), "确定");
        assertEquals("邻里互助", text(p, R.id.tv_topic_tag));
        ((EditText) p.findViewById(R.id.et_desc)).setText("周末一起清理楼道");
        tapText(p, "发布");
        waitFor(() -> "发帖成功".equals(toast()));
        assertTrue(StubServer.table("chambers").stream().anyMatch(x -> x.toString().contains("周末一起清理楼道") && x.get("topicTagId").getAsString().equals("tt1")));
        // The posting screen's own result code is handed back, and the round table reloads to show
        // the new topic with its tag.
        shadowOf(c).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), null);
        shown(c.getWindow().getDecorView(), "#邻里互助# 周末一起清理楼道");
        tapText(c, "我的议事");
        ChamberPartInActivity mine = follow(c, ChamberPartInActivity.class);
        shown(mine.getWindow().getDecorView(), "#邻里互助# 周末一起清理楼道");
    }

    @Test
    public void aRoundTableVoteNeedsFilledOptions() throws Exception {
        ChamberActivity c = chamber();
        tapText(c, "发布");
        ChamberPostedActivity p = follow(c, ChamberPostedActivity.class);
        tapText(p, "投票");
        ((EditText) p.findViewById(R.id.et_title)).setText("是否安装充电桩");
        tapText(p, "发布");
        assertEquals("请输入选项描述", toast());
        // The option rows are read as the list's children, so the first two must already be laid
        // out.
        RecyclerView v = p.findViewById(R.id.id_recycler);
        String[] options = {"同意", "不同意"};
        for (int k = 0; k < options.length; k++) ((EditText) v.getChildAt(k).findViewById(R.id.et_vote)).setText(options[k]);
        assertEquals("单选", text(p, R.id.tv_vote_option));
        tapText(p, "发布");
        waitFor(() -> "发帖成功".equals(toast()));
        JsonObject vote = StubServer.table("chambers").stream().filter(x -> x.toString().contains("是否安装充电桩")).findFirst().get();
        assertEquals("2", vote.get("topicType").getAsString());
        // Options are stored as a JSON array text, and the single-choice setting is stored as "1".
        assertEquals("[\"同意\",\"不同意\"]", vote.get("options").getAsString());
        assertEquals("1", vote.get("voteOption").getAsString());
        shadowOf(c).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), null);
        tapText(c, "是否安装充电桩");
        // The vote page lists each option with zero votes.
        assertTrue(page(follow(c, HtmlActivity.class)).select("p").eachText().containsAll(Arrays.asList("同意：0票", "不同意：0票")));
    }

    @Test
    public void theCommunityTopicFromTheDailyTasksShowsItsPostsWithTheirNamesAndPublishesOne() {
        HomeActivity home = HomeTest.home();
        tapText(home, "我的");
        touch(home, R.id.tv_sign_in);
        SignInActivity s = follow(home, SignInActivity.class);
        View task = inRow(s, "发布话题", R.id.tv_to_complete);
        // The task list scrolls one step at a time until the task's button is on screen or the
        // list cannot scroll further.
        for (RecyclerView tasks = (RecyclerView) rowOf(task).getParent(); !onScreen(task) && tasks.canScrollVertically(1); ) scroll(tasks, 1);
        touch(task);
        CommunityTopicActivity t = follow(s, CommunityTopicActivity.class);
        View post = shown(t.getWindow().getDecorView(), "小区的银杏叶黄了");
        // The topic's rows show the poster's nickname taken from the row that holds the post.
        assertEquals("张三", ((TextView) rowOf(post).findViewById(R.id.tv_nickname)).getText().toString());
        tapText(t, "发布");
        FamilyPostedActivity p = follow(t, FamilyPostedActivity.class);
        tapText(p, "发布");
        assertEquals("请输入内容", toast());
        ((EditText) p.findViewById(R.id.et_desc)).setText("三号楼电梯周五检修");
        tapText(p, "发布");
        waitFor(() -> "发帖成功".equals(toast()));
        assertTrue(StubServer.table("familyPosts").stream().anyMatch(x -> x.get("description").getAsString().equals("三号楼电梯周五检修")
                && x.get("nickName").getAsString().equals("张三")));
        shadowOf(t).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), null);
        // Receiving the posting result makes the topic screen finish with RESULT_OK.
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
    }

    /** Nothing in the app opens this screen, so it is started directly. */
    @Test
    public void neighbourhoodActivitiesAreListedAndOneOpensItsDetail() throws Exception {
        signIn();
        Activity a = start(com.qualelin.client.kinclient.family.NeighborhoodActivitiesActivity.class);
        assertEquals("邻里活动", text(a, R.id.tv_action_bar_title));
        // The applied count is read from the activity's own row.
        assertEquals("10人已报名", ((TextView) inRow(a, "冬季长跑", R.id.tv_num)).getText().toString());
        tapText(a, "冬季长跑");
        HtmlActivity h = follow(a, HtmlActivity.class);
        String d = page(h).text();
        assertTrue(d, d.contains("冬季长跑 小组：跑步爱好者 开始时间：2099-12-21 09:00 结束时间：2099-12-21 11:00 地点：小区中心广场") && d.contains("报名状态：可报名"));
        // once it has ended, one who never applied reads so
        StubServer.table("activities").get(0).addProperty("endTime", "2026-01-01 11:00");
        // The page is parsed again after the change, so its status reflects the new end time.
        assertTrue(page(h).text().contains("报名状态：活动已结束"));
        // its back link closes the page with RESULT_OK, and the list reloads
        StubServer.table("activities").get(0).addProperty("applyNum", 11);
        link(h, page(h), "返回");
        assertTrue(h.isFinishing());
        shadowOf(a).receiveResult(h.getIntent(), shadowOf(h).getResultCode(), null);
        // The list reloads from the server after the OK result, showing the new count.
        waitFor(() -> "11人已报名".equals(((TextView) inRow(a, "冬季长跑", R.id.tv_num)).getText().toString()));
    }

    /** Nothing in the app shows FamilyFragment (see README), so it is hosted directly. */
    @Test
    public void aNeighbourhoodPostOpensThePageOfItsOwnRow() throws Exception {
        signIn();
        com.qualelin.client.kinclient.utils.CacheUtil.setProjectId("p1");
        AppealActivity host = start(AppealActivity.class);
        // The fragment is attached to an activity's content view only as a host, committed at once
        // so its rows exist before the tap.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.qualelin.client.kinclient.home.fragment.FamilyFragment()).commitNow();
        tapText(host, "小区的银杏叶黄了");
        HtmlActivity h = follow(host, HtmlActivity.class);
        // The loaded URL carries the project and the id of the tapped post's own row.
        assertTrue(shadowOf(web(h)).getLastLoadedUrl().contains("&projectId=p1&id=fp1&"));
        assertTrue(page(h).text().contains("小区的银杏叶黄了 发布人：张三"));
    }
}
