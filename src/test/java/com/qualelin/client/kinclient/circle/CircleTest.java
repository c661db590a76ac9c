package com.qualelin.client.kinclient.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.circle.fragment.HobbyGroupFragment;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import com.qualelin.client.kinclient.house.HouseTest;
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

    static boolean has(RecyclerView r, int type) {
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) if (r.getAdapter().getItemViewType(i) == type) return true;
        return false;
    }

    @Test
    public void theCommunityTabListsGroupsAndAJoinedGroupIsSignedPostedInAndListedAsMineWithItsMembers() throws Exception {
        HomeActivity home = HomeTest.home();
        waitFor(() -> child(home.getSupportFragmentManager(), HobbyGroupFragment.class) != null);
        View page = child(home.getSupportFragmentManager(), HobbyGroupFragment.class).getView();
        RecyclerView r = list(page, 3);
        for (int type : new int[]{36, 37, 38, 41, 4}) row(r, type);
        pause();
        row(r, 37).findViewById(R.id.tv_ranking).performClick();
        assertEquals(com.qualelin.client.kinclient.html.HtmlActivity.class.getName(), next(home).getComponent().getClassName());

        SearchGroupActivity s = start(SearchGroupActivity.class);
        EditText key = s.findViewById(R.id.et_action_bar_search);
        key.setText("宝妈");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list(s.getWindow().getDecorView(), 0);
        waitFor(() -> has(found, 39) && "宝妈交流群".equals(((TextView) row(found, 39).findViewById(R.id.tv_name)).getText().toString()));
        View item = row(found, 39);
        assertEquals("宝妈交流群", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        pause();
        item.findViewById(R.id.id_item).performClick();
        Intent detail = next(s);
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());

        GroupDetailActivity a = start(GroupDetailActivity.class, detail);
        RecyclerView d = list(a.getWindow().getDecorView(), 0);
        View head = row(d, 45);
        assertEquals("加入", ((TextView) head.findViewById(R.id.btn_join)).getText().toString());
        pause();
        head.findViewById(R.id.btn_join).performClick();
        waitFor(() -> "加入成功".equals(toast()));
        assertTrue(StubServer.table("groupMembers").stream().anyMatch(x -> x.get("groupId").getAsString().equals("g2") && x.get("userId").getAsString().equals("1")));
        pause();
        row(list(a.getWindow().getDecorView(), 0), 45).findViewById(R.id.btn_clock_in).performClick();
        waitFor(() -> "打卡成功".equals(toast()));
        pause();
        tap(a, R.id.id_posted);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PostedActivity.class.getName(), next(a).getComponent().getClassName());
        pause();
        row(list(a.getWindow().getDecorView(), 0), 45).findViewById(R.id.id_item).performClick();
        Activity members = start(com.qualelin.client.kinclient.circle.GroupMemberActivity.class, next(a));
        waitFor(() -> !HouseTest.texts(members.getWindow().getDecorView(), "张三").isEmpty());
        com.qualelin.client.kinclient.jump.JumpUtil.jumpMyGroup(home, "我的兴趣小组");
        Activity mine = start(com.qualelin.client.kinclient.circle.MyGroupActivity.class, next(home));
        waitFor(() -> !HouseTest.texts(mine.getWindow().getDecorView(), "宝妈交流群").isEmpty());
    }

    @Test
    public void aGroupsDigestIsListedAPostNeedsContentAndMyPostsCanBeLikedAndCommented() {
        signIn();
        StubServer.table("posts").get(1).addProperty("postsType", "2");
        Intent g = new Intent(RuntimeEnvironment.getApplication(), GroupPostsActivity.class).putExtra("key_group_id", "g1").putExtra("key_group_name", "精华贴");
        Activity digest = start(GroupPostsActivity.class, g);
        RecyclerView d = list(digest.getWindow().getDecorView(), 1);
        assertEquals("精华贴", text(digest, R.id.tv_action_bar_title));
        assertEquals(2, d.getAdapter().getItemCount());

        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostedActivity.class).putExtra("key_group_id", "g2");
        PostedActivity p = start(PostedActivity.class, i);
        pause();
        tap(p, R.id.btn_submit);
        assertEquals("请输入内容", toast());
        ((EditText) p.findViewById(R.id.et_title)).setText("夜跑");
        ((EditText) p.findViewById(R.id.et_desc)).setText("今晚八点[微笑]");
        pause();
        tap(p, R.id.btn_submit);
        waitFor(() -> "发帖成功".equals(toast()));
        assertTrue(StubServer.table("posts").stream().anyMatch(x -> x.toString().contains("今晚八点[微笑]") && x.get("groupId").getAsString().equals("g2")));
        Activity myPosts = start(com.qualelin.client.kinclient.circle.MyPostsActivity.class);
        waitFor(() -> !HouseTest.texts(myPosts.getWindow().getDecorView(), "宝妈交流群").isEmpty());

        Activity mine = start(com.qualelin.client.kinclient.family.MyPostsActivity.class);
        RecyclerView r = list(mine.getWindow().getDecorView(), 1);
        View post = row(r, 47);
        pause();
        post.findViewById(R.id.iv_like).performClick();
        waitFor(() -> "已点赞".equals(toast()));
        assertEquals(1, StubServer.table("likes").size());
        pause();
        row(r, 47).findViewById(R.id.et_comment).performClick();
        waitFor(() -> mine.findViewById(R.id.id_send).getVisibility() == View.VISIBLE);
        ((EditText) mine.findViewById(R.id.et_send)).setText("加油");
        pause();
        tap(mine, R.id.tv_send);
        waitFor(() -> "评论成功".equals(toast()));
        assertTrue(StubServer.table("comments").stream().anyMatch(x -> x.toString().contains("加油")));

    }

    @Test
    public void aScannedActivityCodeSignsInAndAnotherCodeAsksToRescan() {
        signIn();
        Activity mine = start(MyActivitiesActivity.class);
        RecyclerView r = list(mine.getWindow().getDecorView(), 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivitiesSignActivity.class).putExtra("key_activity_id", "{\"type\":\"activitySign\",\"id\":\"ac1\"}");
        Activity a = start(ActivitiesSignActivity.class, i);
        waitFor(() -> "签到成功".equals(text(a, R.id.tv_message)));
        assertEquals(1, StubServer.table("activitySigns").size());
        Activity bad = start(ActivitiesSignActivity.class, i.putExtra("key_activity_id", "abc"));
        assertEquals("请扫描正确的二维码", text(bad, R.id.tv_message));
    }

    @Test
    public void aRoundTableTopicNeedsATagAndContent() {
        signIn();
        Activity c = start(com.qualelin.client.kinclient.family.ChamberActivity.class);
        RecyclerView r = list(c.getWindow().getDecorView(), 0);
        Activity p = start(com.qualelin.client.kinclient.family.ChamberPostedActivity.class);
        tap(p, R.id.tv_action_bar_menu);
        assertEquals("请选择话题标签", toast());
    }

    @Test
    public void aRoundTableTopicWithAPickedTagIsStoredAndListed() {
        signIn();
        Activity c = start(com.qualelin.client.kinclient.family.ChamberActivity.class);
        RecyclerView r = list(c.getWindow().getDecorView(), 0);
        int n = r.getAdapter().getItemCount();
        tap(c, R.id.id_posted);
        Intent i = next(c);
        Activity p = start(com.qualelin.client.kinclient.family.ChamberPostedActivity.class, i);
        pause();
        tap(p, R.id.id_topic_tag);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && clickText(dialog(), "确定"));
        assertEquals("邻里互助", text(p, R.id.tv_topic_tag));
        ((EditText) p.findViewById(R.id.et_desc)).setText("周末一起清理楼道");
        pause();
        tap(p, R.id.tv_action_bar_menu);
        waitFor(() -> "发帖成功".equals(toast()));
        assertTrue(StubServer.table("chambers").stream().anyMatch(x -> x.toString().contains("周末一起清理楼道") && x.get("topicTagId").getAsString().equals("tt1")));
        shadowOf(c).receiveResult(i, shadowOf(p).getResultCode(), null);
        waitFor(() -> r.getAdapter().getItemCount() == n + 1);
        RecyclerView.ViewHolder h = r.getAdapter().createViewHolder(r, 0);
        r.getAdapter().bindViewHolder(h, n - 1);
        assertEquals("#邻里互助# 周末一起清理楼道", ((TextView) h.itemView.findViewById(R.id.tv_desc)).getText().toString());
        pause();
        tap(c, R.id.tv_my_chamber);
        RecyclerView mine = list(start(com.qualelin.client.kinclient.family.ChamberPartInActivity.class, next(c)).getWindow().getDecorView(), 0);
        waitFor(() -> mine.getAdapter().getItemCount() == n);
    }

    @Test
    public void neighbourhoodInformationIsPublishedFromTheCommunityTopicAndNeedsContent() {
        signIn();
        // SignInActivity's task "task_102" opens the topic page this way (IntegralTest).
        Intent from = new Intent(RuntimeEnvironment.getApplication(), com.qualelin.client.kinclient.family.CommunityTopicActivity.class)
                .putExtra("key_is_from_integral", true);
        Activity t = start(com.qualelin.client.kinclient.family.CommunityTopicActivity.class, from);
        list(t.getWindow().getDecorView(), 0);
        tap(t, R.id.id_posted);
        Intent i = next(t);
        Activity p = start(com.qualelin.client.kinclient.family.FamilyPostedActivity.class, i);
        pause();
        tap(p, R.id.tv_action_bar_menu);
        assertEquals("请输入内容", toast());
        ((EditText) p.findViewById(R.id.et_desc)).setText("三号楼电梯周五检修");
        pause();
        tap(p, R.id.tv_action_bar_menu);
        waitFor(() -> "发帖成功".equals(toast()));
        assertTrue(StubServer.table("familyPosts").stream().anyMatch(x -> x.get("content").getAsString().equals("三号楼电梯周五检修")
                && x.get("type").getAsString().equals("0") && x.get("userId").getAsString().equals("1")));
        shadowOf(t).receiveResult(i, shadowOf(p).getResultCode(), null);
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
    }

    @Test
    public void aRoundTableTopicOpensItsHallPageAndAVoteNeedsFilledOptions() {
        signIn();
        com.qualelin.client.kinclient.utils.CacheUtil.setProjectId("p1");
        Activity c = start(com.qualelin.client.kinclient.family.ChamberActivity.class);
        pause();
        row(list(c.getWindow().getDecorView(), 0), 0).findViewById(R.id.id_item).performClick();
        assertTrue(next(c).getStringExtra("key_html_url").contains("module=assemblyHall&projectId=p1&id=chm1"));
        pause();
        tap(c, R.id.id_posted);
        Activity p = start(com.qualelin.client.kinclient.family.ChamberPostedActivity.class, next(c));
        tap(p, R.id.cb_vote);
        ((EditText) p.findViewById(R.id.et_title)).setText("是否安装充电桩");
        pause();
        tap(p, R.id.tv_action_bar_menu);
        assertEquals("请输入选项描述", toast());
        RecyclerView v = p.findViewById(R.id.id_recycler);
        String[] options = {"同意", "不同意"};
        for (int k = 0; k < options.length; k++) {
            RecyclerView.ViewHolder h = v.getAdapter().createViewHolder(v, 0);
            v.getAdapter().bindViewHolder(h, k);
            ((EditText) h.itemView.findViewById(R.id.et_vote)).setText(options[k]);
        }
        assertEquals("单选", text(p, R.id.tv_vote_option));
        pause();
        tap(p, R.id.tv_action_bar_menu);
        waitFor(() -> "发帖成功".equals(toast()));
        JsonObject vote = StubServer.table("chambers").stream().filter(x -> x.toString().contains("是否安装充电桩")).findFirst().get();
        assertEquals("2", vote.get("topicType").getAsString());
        assertEquals("[\"同意\",\"不同意\"]", vote.get("options").getAsString());
        assertEquals("1", vote.get("voteOption").getAsString());
    }

    /** Nothing in the app opens this screen (see the report of issue 19), so it is started directly. */
    @Test
    public void neighbourhoodActivitiesAreListedAndOneOpensItsDetail() {
        signIn();
        Activity a = start(com.qualelin.client.kinclient.family.NeighborhoodActivitiesActivity.class);
        RecyclerView r = list(a.getWindow().getDecorView(), 1);
        assertEquals("邻里活动", text(a, R.id.tv_action_bar_title));
        View item = row(r, 0);
        assertEquals("冬季长跑", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10人已报名", ((TextView) item.findViewById(R.id.tv_num)).getText().toString());
        pause();
        item.performClick();
        Intent d = next(a);
        assertEquals(com.qualelin.client.kinclient.html.HtmlActivity.class.getName(), d.getComponent().getClassName());
        assertTrue(d.getStringExtra("key_html_url").contains("ac1"));
    }
}
