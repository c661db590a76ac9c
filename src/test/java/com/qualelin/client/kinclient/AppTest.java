package com.qualelin.client.kinclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.FormRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.qualelin.client.kinclient.login.download.GetUserInfoElement;
import com.qualelin.client.kinclient.login.download.LoginElement;
import com.qualelin.client.kinclient.utils.CacheUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens against the backend stand-in, as a user would: tap, type, wait for the answer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        // The app keeps the signed-in state in static caches, which outlive one test in the same sandbox.
        CacheUtil.setLoginInfo(null);
        CacheUtil.setUserInfo(null);
        CacheUtil.setProjectId(null);
        CacheUtil.setPushInfo(null);
        // So do the tap guards, while Robolectric's clock starts again for each test.
        openGuards();
        StubServer.stop();
        StubServer.start(StubServer.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.RECORD_AUDIO");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Idles the main looper until the condition holds (answers from the stand-in arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Signs the seeded resident in through the stand-in, the way LoginActivity leaves the caches. */
    protected static void signIn() {
        signIn(PHONE);
    }

    protected static void signIn(String phone) {
        LoginElement login = new LoginElement();
        login.setParams(phone, PASSWORD);
        CacheUtil.setLoginInfo(login.parseResponse(send(new FormRequest(login, ok(), fail()))));
        GetUserInfoElement user = new GetUserInfoElement();
        CacheUtil.setUserInfo(user.parseResponse(send(new ListStringRequest(user, ok(), fail()))));
    }

    private static String answer;

    private static Response.Listener<String> ok() {
        answer = null;
        return r -> answer = r;
    }

    private static Response.ErrorListener fail() {
        return e -> answer = "error: " + VolleyErrorHelper.getMessage(e, RuntimeEnvironment.getApplication());
    }

    private static String send(Request<String> request) {
        VolleyUtil.getInstance().addToRequestQueue(request);
        waitFor(() -> answer != null);
        return answer;
    }

    /** Lets the next tap through both repeat-tap guards (the app's counts wall-clock time), as a user's pause would. */
    public static void openGuards() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ResubmitUtil.class, "sLastClick", 0L);
    }

    /** The first view under v showing this text, or null. */
    public static View find(View v, String text) {
        return first(v, x -> shows(x, text));
    }

    private static boolean shows(View v, String text) {
        return v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    /** The first view under v that passes the test, or null. */
    private static View first(View v, Predicate<View> test) {
        if (test.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), test);
                if (f != null) return f;
            }
        return null;
    }

    /** Waits for the text under root, scrolling its lists as a finger would until it is on screen, then touches it. */
    public static void tapText(View root, String text) {
        touch(shown(root, text));
    }

    /** Touches the text in the activity's window. */
    public static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /** Lets the window lay out and draw what changed, as the next frames on a phone do. */
    public static void frames() {
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** True where the view shows on the screen, with a part of it that a finger can reach. */
    public static boolean onScreen(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /** A view under root showing exactly this text on the screen, or null. */
    public static View visible(View v, String text) {
        return first(v, x -> shows(x, text) && onScreen(x));
    }

    /** Waits for the text to show under root, scrolling the largest list on screen down, and back up at its end. */
    public static View shown(View root, String text) {
        boolean[] up = {false};
        waitFor(() -> {
            frames();
            if (visible(root, text) != null) return true;
            View list = scrollable(root, up[0] ? -1 : 1, null);
            if (list == null) {
                up[0] = !up[0];
                list = scrollable(root, up[0] ? -1 : 1, null);
            }
            if (list != null) scroll(list, up[0] ? -1 : 1);
            return visible(root, text) != null;
        });
        return visible(root, text);
    }

    /** The largest view on screen under v that can scroll in the direction (1 down, -1 up). */
    private static View scrollable(View v, int direction, View best) {
        if (onScreen(v) && v.canScrollVertically(direction) && (best == null || v.getHeight() > best.getHeight())) best = v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) best = scrollable(((ViewGroup) v).getChildAt(i), direction, best);
        return best;
    }

    /** Moves a list by half its height, as a finger's swipe does. */
    public static void scroll(View list, int direction) {
        int dy = direction * list.getHeight() / 2;
        if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(dy);
        else list.scrollBy(0, dy);
        frames();
    }

    /** Touches the view as a finger does: a press and a release at the centre of its visible part, sent through its window. */
    public static void touch(View v) {
        frames();
        openGuards();
        Rect r = new Rect();
        assertTrue("not on screen: " + v, onScreen(v) && v.getGlobalVisibleRect(r));
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        // a list runs its item's click once the pressed state has shown (64 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        frames();
    }

    /** Draws the window's frames for a while, which moves what scrolls by itself (pagers, tab strips) to its end. */
    public static void drawn(View root) {
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            root.draw(c);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** Touches a pager's tab and lets the page slide in, drawing the frames that move it, as a user waits before touching the page. */
    public static void tab(View root, String title) {
        drawn(root);
        tapText(root, title);
        drawn(root);
    }

    public static void tab(Activity a, String title) {
        tab(a.getWindow().getDecorView(), title);
    }

    /** Touches the view with this id in the activity's window. */
    public static void touch(Activity a, int id) {
        touch(a.findViewById(id));
    }

    /** Starts the screen that the last touch opened, as the system does, once it is this one. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = next(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** The latest dialog's content. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Lets real time pass, for what counts wall-clock time. */
    public static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast of the app; the served Umeng SDK's own setup toast (it misses a native part on a JVM) aside. */
    protected static String toast() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            String text = ReflectionHelpers.getField(shadowOf(shown.get(i)), "text");
            if (text != null && !text.startsWith("SDK 初始化失败")) return text;
        }
        return null;
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The web screen's WebView. */
    public static WebView web(Activity a) {
        return (WebView) first(a.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    /** The page at the URL that the web screen loads, as the stand-in serves it to the WebView (which draws nothing here). */
    public static Document page(Activity a) throws IOException {
        return Jsoup.connect(shadowOf(web(a)).getLastLoadedUrl()).get();
    }

    /** Hands the page's link with this word to the web screen's WebViewClient, as the WebView does when the link is touched. */
    public static void link(Activity a, Document page, String word) {
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), page.selectFirst("a:contains(" + word + ")").absUrl("href"));
    }
}
