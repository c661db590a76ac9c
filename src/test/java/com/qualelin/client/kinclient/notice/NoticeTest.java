/*
 * Robolectric tests for notices, messages, hotlines, the butler card, parcels, the in-app web page
 * with its URL hooks, sharing, and the large-image viewer. Tests start from the home feed or start
 * a screen directly, wait on lists through list(), tap rows, and then check the started intents,
 * the toasts and the stub server's rows. touchItem() and list() are shared with other test
 * classes; readBy() checks the stub tables for a user's read mark.
 */
package com.qualelin.client.kinclient.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gzzt.client.R;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.community.ExpressCheckActivity;
import com.qualelin.client.kinclient.community.ExpressDetailActivity;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.dialog.KeeperCardDialog;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.hotline.MedicalHelpActivity;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.image.ViewLargerImageActivity;
import com.qualelin.client.kinclient.message.MessageDetailActivity;
import com.qualelin.client.kinclient.message.MessageListActivity;
import com.qualelin.client.kinclient.message.data.MessageInfo;
import com.qualelin.client.kinclient.pay.PaymentActivity;
import com.qualelin.client.kinclient.share.ShareBoardDialog;
import com.qualelin.client.kinclient.shop.CompanyQualificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends AppTest {

    /** The screen's list once it holds more than the given rows. */
    public static RecyclerView list(Activity a, int more) {
        // The pull-to-refresh widget wraps the RecyclerView that actually holds the rows.
        RecyclerView r = ((PullToRefreshRecyclerView) a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        // Waits for an adapter with more than the given count: list(a, 0) waits for at least one
        // row, list(a, 3) for four or more.
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > more);
        return r;
    }

    /** Touches the laid-out item of an AdapterView list or grid, then lets its delayed item click run. */
    public static void touchItem(AbsListView list, int position) {
        // Runs pending frames first so the AdapterView has laid out its children.
        frames();
        // Children are indexed from the first visible row: with the list scrolled so row 2 is
        // first, position 3 is child 1.
        touch(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    static Activity open(Intent intent) throws Exception {
        // Loads the activity class named in the intent, then starts it with that intent.
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static boolean readBy(String table, String id, String uid) {
        // Finds the row with the given id and reports whether the user id appears in it as a whole
        // quoted JSON string, so a shorter id cannot match inside a longer one; an unknown id
        // gives false.
        for (JsonObject x : StubServer.table(table))
            if (x.get("id").getAsString().equals(id)) return x.toString().contains("\"" + uid + "\"");
        return false;
    }

    @Test
    public void aNoticeOpenedFromTheListShowsItsDetailAndIsMarkedRead() throws Exception {
        HomeActivity home = HomeTest.home();
        View notices = HomeTest.shownRow(HomeTest.feed(home), 30);
        // The unread mark shows on the feed's notice row before anything is read.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.iv_mark).getVisibility());
        touch(notices.findViewById(R.id.tv_more));
        Activity list = follow(home, NoticeListActivity.class);
        list(list, 1);
        assertEquals("物业公告", text(list, R.id.tv_action_bar_title));
        tapText(list, "停水通知");
        Activity detail = follow(list, NoticeDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("停水通知", text(detail, R.id.tv_title));
        assertEquals("幸福家园物业服务中心", text(detail, R.id.tv_publisher));
        // Opening the detail sets RESULT_OK so the list can refresh on return.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Only the opened notice gains the user's read mark; the others stay unread.
        assertTrue(readBy("notices", "n1", "2026121700000001"));
        assertFalse(readBy("notices", "n2", "2026121700000001"));
    }

    @Test
    public void readAllMarksEveryNoticeReadAndAFailedListShowsTheError() {
        signIn();
        Activity list = start(NoticeListActivity.class);
        list(list, 1);
        tapText(list, "全部已读");
        waitFor(() -> "操作成功".equals(toast()));
        // Read-all marks all three seeded notices.
        for (String id : new String[]{"n1", "n2", "n3"}) assertTrue(readBy("notices", id, "2026121700000001"));

        // With the stub server stopped, the next list load fails.
        StubServer.stop();
        Activity failed = start(NoticeListActivity.class);
        waitFor(() -> HomeTest.state(failed).endsWith("点击重新加载"));
        // A failed load shows the reload prompt and hides the content.
        assertEquals(View.GONE, failed.findViewById(R.id.layout_ui_container).getVisibility());
    }

    @Test
    public void tappingAMessageReadsItAndOpensItsDetail() throws Exception {
        HomeActivity home = HomeTest.home();
        touch(home, R.id.iv_action_bar_msg);
        Activity list = follow(home, MessageListActivity.class);
        list(list, 3);
        assertEquals("消息列表", text(list, R.id.tv_action_bar_title));
        // The tapped text is nested inside its row, so the walk climbs parents until it reaches
        // the view tagged with the row's message.
        View row = find(list.getWindow().getDecorView(), "账单提醒");
        while (!(row.getTag() instanceof MessageInfo)) row = (View) row.getParent();
        // The test keeps the list's own message object so it can watch the flag change in place.
        MessageInfo bill = (MessageInfo) row.getTag();
        tapText(list, "账单提醒");
        // the list shows it read once the answer is back
        waitFor(() -> "1".equals(bill.getIsRead()));
        // Only the first stored message is marked read on the server; the second is unchanged.
        assertEquals("1", StubServer.table("messages").get(0).get("isRead").getAsString());
        assertEquals("0", StubServer.table("messages").get(1).get("isRead").getAsString());

        tapText(list, "签到提醒");
        Activity detail = follow(list, MessageDetailActivity.class);
        // The detail's title joins the message type and its title.
        assertEquals("系统消息-签到提醒", text(detail, R.id.tv_title));
    }

    @Test
    public void theHotlinesAndTheButlerAreDialledThroughTheDialer() throws Exception {
        HomeActivity home = HomeTest.home();
        tapText(home, "便民\n热线");
        Activity a = follow(home, MedicalHelpActivity.class);
        list(a, 3);
        // The screen shows the current community's full address.
        assertEquals("广州市幸福家园1栋1单元101", text(a, R.id.tv_project));
        tapText(a, "一键呼叫管家");
        // The dialog's confirm sends the butler's number to the dialer, not a direct call.
        tapText(dialog(), "拨打");
        Intent call = next(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

    }

    @Test
    public void theButlersCardOnTheHomeFeedDialsTheButler() {
        HomeActivity home = HomeTest.home();
        // The butler's head picture in the feed opens the butler card dialog.
        touch(HomeTest.shownRow(HomeTest.feed(home), 48).findViewById(R.id.iv_headpic));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KeeperCardDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("王管家", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        touch(card.findViewById(R.id.tv_phone));
        // Touching the phone on the card starts a dial intent with the butler's number.
        assertEquals("tel:13800000002", next(home).getDataString());
    }

    @Test
    public void theParcelListOpensAParcelsRecord() throws Exception {
        signIn();
        // Nothing in the app opens the parcel list yet (我的社区's 快递代收 says 敬请期待).
        Activity a = start(ExpressCheckActivity.class);
        assertEquals("快递", text(a, R.id.tv_action_bar_title));
        // Waits for at least one parcel, then lays out the list before touching the first row.
        RecyclerView r = list(a, 0);
        frames();
        touch(r.getChildAt(0).findViewById(R.id.id_item));
        assertEquals("快递详情", text(follow(a, ExpressDetailActivity.class), R.id.tv_action_bar_title));
    }

    @Test
    public void aWebPageOpensWithItsTitleAndItsLinksReachTheCode() throws Exception {
        HomeActivity home = HomeTest.home();
        tapText(home, "冬季长跑");
        HtmlActivity a = follow(home, HtmlActivity.class);
        assertEquals("冬季长跑", text(a, R.id.tv_action_bar_title));
        RelativeLayout c = a.findViewById(R.id.layout_ui_container);
        // The WebView is added as the container's last child, so it is taken from the end.
        WebView web = (WebView) c.getChildAt(c.getChildCount() - 1);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is built on the web base with a query, carrying the activity's id.
        assertTrue(url, url.startsWith(ConfigUtil.SERVER_HTML + "/?") && url.contains("ac1"));

        // The web client is called directly, as the page would when a link is followed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:020-12345678");
        assertEquals("tel:020-12345678", next(a).getDataString());
        // A tel: link with no number gives a toast instead of opening the dialer.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:");
        assertEquals("暂无联系电话", toast());
        // A URL carrying the pay parameters opens the payment screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&naActPay=1&title=报名费&subId=s1&actualId=a1&actualPrice=20.00");
        assertEquals(PaymentActivity.class.getName(), next(a).getComponent().getClassName());
        // The chrome client accepts the file request and starts a chooser whose inner intent asks
        // for images.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> { }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A URL asking to go back with a refresh finishes the page with RESULT_OK.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&backNative=1&naRefresh=1");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aSharedPageEndsFailedOrCancelledWithTheCodesTexts() throws Exception {
        signIn();
        HtmlActivity a = start(HtmlActivity.class, new Intent().putExtra("key_html_url", ConfigUtil.SERVER_HTML + "/?id=1"));
        RelativeLayout c = a.findViewById(R.id.layout_ui_container);
        WebView web = (WebView) c.getChildAt(c.getChildCount() - 1);
        // A URL with the share module and a JSON data parameter opens the share board instead of
        // loading.
        String share = ConfigUtil.SERVER_HTML + "/?module=activityShare&data={\"title\":\"冬季长跑\",\"describe\":\"一起跑\",\"url\":\"?id=ac1\"}";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, share);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof ShareBoardDialog && board.isShowing());
        assertEquals("微信", ((TextView) board.findViewById(R.id.tv_share_item_0)).getText().toString());
        assertEquals("新浪", ((TextView) board.findViewById(R.id.tv_share_item_4)).getText().toString());
        // The sixth slot of the share board is left invisible.
        assertEquals(View.INVISIBLE, board.findViewById(R.id.id_share_item_5).getVisibility());
        touch(board.findViewById(R.id.id_share_item_0));
        assertFalse(board.isShowing());
        // Tapping the first target fails when its app is not installed, and the board closes
        // first.
        waitFor(() -> "分享失败".equals(toast()));

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // After a package is registered with the package manager, sharing to the second target
        // reaches the app and ends as cancelled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, share);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.id_share_item_1));
        waitFor(() -> "分享已取消".equals(toast()));
    }

    @Test
    public void largeImagesStartAtTheTappedOneAndSwipe() throws Exception {
        // Three images are built from JSON so they can be passed to the screen as a list extra.
        ArrayList<ImageInfo> images = new Gson().fromJson("[{\"url\":\"a.jpg\"},{\"url\":\"b.jpg\"},{\"url\":\"c.jpg\"}]",
                new TypeToken<ArrayList<ImageInfo>>() {}.getType());
        Activity from = start(CompanyQualificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyQualificationActivity.class).putExtra("key_company_qualification", images));
        GridView grid = from.findViewById(R.id.gridview);
        // Tapping the second grid item opens the viewer at index 1, shown as 2/3 since the counter
        // counts from one.
        touchItem(grid, 1);
        Activity a = follow(from, ViewLargerImageActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(a, R.id.tv_page_index));
        // Moving to index 2 updates the counter to 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(a, R.id.tv_page_index));
    }
}
