/*
 * Robolectric tests for the app's entry paths: the terms dialog, the splash and auto-login, phone
 * and password login with its field checks, SMS registration, password reset, and choosing a
 * community by list, by city or by location. Each test starts an activity directly or through
 * MainActivity, types into fields by setting their text, taps, and then checks which activity was
 * started next, what the toasts said and what the stub server and the local caches now hold. The
 * static helpers type(), user() and register() are shared with other test classes, so register()
 * returns the community chooser for the caller to finish.
 */
package com.qualelin.client.kinclient.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.MainActivity;
import com.qualelin.client.kinclient.circle.CircleTest;
import com.qualelin.client.kinclient.circle.GroupDetailActivity;
import com.qualelin.client.kinclient.circle.PostedActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.notice.NoticeTest;
import com.qualelin.client.kinclient.personal.AccountTest;
import com.qualelin.client.kinclient.project.ChooseCityActivity;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.location.LocationUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Sets the text directly instead of sending key events, which is enough for screens that read
     * the field's text when a button is tapped.
     */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String nextName(Activity a) {
        // Navigation can be queued after an async answer, so this waits until an activity start is
        // pending before reading its class name.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a).getComponent().getClassName();
    }

    public static JsonObject user(String phone) {
        // Looks up the stub server's user row by mobile phone; returns null when no row matches.
        return StubServer.table("users").stream().filter(u -> phone.equals(u.get("mobilePhone").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void theTermsLinksOpenTheirPagesAndDecliningClosesTheApp() {
        // On a first launch the terms agreement has not been accepted, so MainActivity shows its
        // terms dialog at once.
        MainActivity main = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.tv_agreement));
        // Each link starts a web page, while the dialog stays on top of MainActivity, so the same
        // dialog is used for the next tap.
        follow(main, HtmlActivity.class);
        touch(dialog.findViewById(R.id.tv_privacy));
        follow(main, HtmlActivity.class);

        // The standalone privacy screen must also show the agreement text.
        assertTrue(text(start(PrivacyActivity.class), R.id.tv_agreement).length() > 0);
        touch(dialog.findViewById(R.id.tv_confirm_cancel));
        // Declining closes MainActivity and leaves the agreement unaccepted.
        assertTrue(main.isFinishing());
        assertFalse(SharedPreferencesUtil.isAgreementPrivacy(main));
    }

    @Test
    public void aRememberedUserSeesTheAdsWithCountdownAndSkipsToHome() {
        // Accepting the terms and storing a remembered login puts MainActivity on the auto-login
        // path.
        SharedPreferencesUtil.setIsAgreementPrivacy(RuntimeEnvironment.getApplication(), true);
        SharedPreferencesUtil.putLoginStatus(RuntimeEnvironment.getApplication(), PHONE, PASSWORD, true);
        // Clearing the cached user makes the wait below prove that the user was fetched again by
        // the auto-login.
        CacheUtil.setUserInfo(null);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE
                && CacheUtil.getUserInfo() != null);
        // A remembered user skips the guide image and sees the ad with its 3-second countdown.
        assertEquals(View.GONE, main.findViewById(R.id.iv_guide).getVisibility());
        assertEquals("3秒", text(main, R.id.tv_time));
        assertEquals(PHONE, CacheUtil.getUserInfo().getMobilePhone());

        tapText(main, "跳过");
        assertEquals(HomeActivity.class.getName(), nextName(main));
    }

    @Test
    public void autoLoginTakesAUserWithoutCommunityToTheChooserAndAStalePasswordToTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        // With no ads, nothing holds the splash back, so the auto-login's navigation comes first.
        StubServer.table("appAds").clear();
        // A user with no current community is sent to the chooser in first-choice mode.
        user(PHONE).remove("currentProjectId");
        user(PHONE).addProperty("isAuth", "0");
        SharedPreferencesUtil.setIsAgreementPrivacy(app, true);
        SharedPreferencesUtil.putLoginStatus(app, PHONE, PASSWORD, true);
        CacheUtil.setUserInfo(null);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> CacheUtil.getUserInfo() != null);
        // Lets two seconds of delayed main-thread work run, so the splash's navigation has been
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent chooser = next(main);
        assertEquals(ChooseCommunityActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("key_is_first_choose_project", false));

        // Changing the remembered password so the server refuses it sends the auto-login to the
        // guide instead.
        SharedPreferencesUtil.putLoginStatus(app, PHONE, "stale1", true);
        MainActivity again = start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), nextName(again));
    }

    @Test
    public void loggingInWithPhoneAndPasswordRemembersThemAndOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        // Ticking the remember box is what makes the login below store the credentials checked at
        // the end.
        tapText(login, "记住密码");
        touch(login, R.id.btn_login);
        assertEquals(HomeActivity.class.getName(), nextName(login));
        // The logged-in user's profile is now cached from the server's answer.
        assertEquals("张三", CacheUtil.getUserInfo().getNickname());
        assertTrue(SharedPreferencesUtil.isLoginRemember(login));
        assertEquals(PHONE, SharedPreferencesUtil.getLoginUsername(login));
    }

    @Test
    public void loginChecksItsFieldsShowsTheRefusalAndOpensTheEnvironmentChooserOnTheFifthTap() {
        LoginActivity login = start(LoginActivity.class);
        // Fields are checked in order: an empty phone first, then a malformed one, then an empty
        // password, and only then is the server asked.
        touch(login, R.id.btn_login);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.et_phone, "12345");
        touch(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.et_phone, PHONE);
        touch(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "wrong1");
        touch(login, R.id.btn_login);
        // A wrong password is refused by the server, so its message arrives later and no screen is
        // started.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        Dialog before = ShadowDialog.getLatestDialog();
        // Four taps on this label must not change which dialog is the latest.
        for (int i = 0; i < 4; i++) touch(login, R.id.tv_change_config);
        // Identity, not equality, shows that no new dialog was created.
        assertTrue(before == ShadowDialog.getLatestDialog());
        touch(login, R.id.tv_change_config);
        // The fifth tap opens a new dialog that is showing.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser != before && chooser.isShowing());
    }

    /** Registers a new user from the guide, through the refusals on the way, up to the community chooser. */
    public static ChooseCommunityActivity register(String phone, String nickname) {
        GuideActivity guide = start(GuideActivity.class);
        tapText(guide, "注册");
        RegisterActivity reg = follow(guide, RegisterActivity.class);
        type(reg, R.id.et_phone, phone);
        touch(reg, R.id.btn_get_auth);
        // The code send is confirmed by toast; after that the button shows the wait text while it
        // counts down.
        waitFor(() -> "发送成功".equals(toast()));
        assertTrue(text(reg, R.id.btn_get_auth).endsWith(reg.getString(R.string.register_getauth_wait)));
        // The stub server keeps the last code it sent to each phone, so the test types the real
        // code.
        type(reg, R.id.et_auth_code, StubServer.lastCode(phone));
        touch(reg, R.id.btn_phone);
        // The phone step is refused until the terms box is ticked.
        assertEquals("请先阅读并同意服务条款和隐私协议", toast());
        touch(reg, R.id.cb_check);
        touch(reg, R.id.btn_phone);
        // Once the phone and code are accepted, the password step becomes visible.
        waitFor(() -> reg.findViewById(R.id.id_pwd).getVisibility() == View.VISIBLE);

        type(reg, R.id.et_password, "abc12345");
        // The confirmation differs from the password in its last character, so the password step
        // refuses it.
        type(reg, R.id.et_confirm_pwd, "abc12346");
        touch(reg, R.id.btn_pwd);
        assertEquals(reg.getString(R.string.error_confirm_pwd), toast());
        type(reg, R.id.et_confirm_pwd, "abc12345");
        // With matching passwords the screen moves on to the nickname step.
        touch(reg, R.id.btn_pwd);
        type(reg, R.id.et_nickname, nickname);
        touch(reg, R.id.btn_nickname);
        return follow(reg, ChooseCommunityActivity.class);
    }

    @Test
    public void registeringWithTheSmsCodeSignsTheNewUserIn() {
        String phone = "13900000009";
        ChooseCommunityActivity c = register(phone, "王五");
        // The server stored the nickname given at registration, and the new user is now the cached
        // one.
        assertEquals("王五", user(phone).get("nickname").getAsString());
        assertEquals(phone, CacheUtil.getUserInfo().getMobilePhone());
        // a new user is not muted: the group page lets them post
        AccountTest.pickCommunity(c, "幸福家园");
        // After a community is picked the user reaches home and its groups list.
        HomeActivity home = CircleTest.groups(HomeTest.settled(follow(c, HomeActivity.class)));
        tapText(home, "跑步爱好者");
        GroupDetailActivity g = follow(home, GroupDetailActivity.class);
        tapText(g, "发帖");
        // Reaching the post screen shows the group page lets the new user post.
        follow(g, PostedActivity.class);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndAKnownPhoneCannotRegister() {
        // This extra starts the screen in registration mode, where a phone already on file is
        // refused when a code is asked for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("key_is_register", true);
        RegisterActivity reg = start(RegisterActivity.class, intent);
        type(reg, R.id.et_phone, PHONE);
        touch(reg, R.id.btn_get_auth);
        waitFor(() -> "该手机号已注册".equals(toast()));
        type(reg, R.id.et_phone, "13900000008");
        touch(reg, R.id.btn_get_auth);
        waitFor(() -> "发送成功".equals(toast()));
        // Worked case: if the code sent was 0000 the test types 1111, otherwise 0000, so the typed
        // code always differs from the real one.
        String wrong = "0000".equals(StubServer.lastCode("13900000008")) ? "1111" : "0000";
        type(reg, R.id.et_auth_code, wrong);
        touch(reg, R.id.cb_check);
        touch(reg, R.id.btn_phone);
        waitFor(() -> "验证码错误".equals(toast()));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        tapText(login, "忘记密码");
        RegisterActivity reg = follow(login, RegisterActivity.class);
        // Opened from login, the same screen runs in reset mode, shown by its title.
        assertEquals("找回密码", text(reg, R.id.tv_phone_title));
        type(reg, R.id.et_phone, PHONE);
        touch(reg, R.id.btn_get_auth);
        // Waits until the stub server has a code for the phone before reading it.
        waitFor(() -> StubServer.lastCode(PHONE) != null);
        type(reg, R.id.et_auth_code, StubServer.lastCode(PHONE));
        touch(reg, R.id.cb_check);
        touch(reg, R.id.btn_phone);
        waitFor(() -> reg.findViewById(R.id.id_pwd).getVisibility() == View.VISIBLE);
        type(reg, R.id.et_password, "newpass99");
        type(reg, R.id.et_confirm_pwd, "newpass99");
        touch(reg, R.id.btn_pwd);
        // Setting the new password signs the user in and opens home directly.
        assertEquals(HomeActivity.class.getName(), nextName(reg));
        // The stub server now holds the new password, and the cached login belongs to the same
        // user row.
        assertEquals("newpass99", user(PHONE).get("password").getAsString());
        assertEquals(user(PHONE).get("id").getAsString(), CacheUtil.getLoginInfo().getUserId());
    }

    @Test
    public void theFirstCommunityChosenIsAddedAndALaterChoiceSwitchesToIt() {
        // The test signs in first, since choosing a community acts on the logged-in user.
        signIn();
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ChooseCommunityActivity.class)
                .putExtra("key_is_first_choose_project", true);
        ChooseCommunityActivity choose = start(ChooseCommunityActivity.class, first);
        ListView list = choose.findViewById(R.id.list_project);
        // The default city lists one community.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("深圳市", text(choose, R.id.tv_city));
        NoticeTest.touchItem(list, 0);
        assertEquals(HomeActivity.class.getName(), nextName(choose));
        // Choosing in first-choice mode both sets the current community and adds it to the user's
        // list.
        assertEquals("p3", user(PHONE).get("currentProjectId").getAsString());
        assertTrue(user(PHONE).getAsJsonArray("projectIds").toString().contains("p3"));

        // Started without the first-choice extra, the chooser switches communities and returns a
        // result instead of opening home.
        ChooseCommunityActivity later = start(ChooseCommunityActivity.class);
        ListView projects = later.findViewById(R.id.list_project);
        waitFor(() -> projects.getAdapter().getCount() == 1);
        touch(later, R.id.tv_city);
        ChooseCityActivity city = follow(later, ChooseCityActivity.class);
        ListView cities = city.findViewById(R.id.list_city);
        NoticeTest.touchItem(cities, 0);
        // The city screen's result is fed back to the chooser by hand, which makes it load that
        // city's communities.
        shadowOf(later).receiveResult(city.getIntent(), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("广州市", text(later, R.id.tv_city));
        // The chosen city has two communities; the first one picked here is p1.
        assertEquals(2, projects.getAdapter().getCount());
        NoticeTest.touchItem(projects, 0);
        // The switch ends the chooser with RESULT_OK and sets p1 as current.
        waitFor(later::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
        assertEquals("p1", user(PHONE).get("currentProjectId").getAsString());
    }

    @Test
    public void theLocatedCityShowsItsCommunities() throws Exception {
        signIn();
        ChooseCommunityActivity choose = start(ChooseCommunityActivity.class);
        ListView list = choose.findViewById(R.id.list_project);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The geocoder is held in a private field of the location helper, so reflection reaches it
        // in order to stub the address it returns.
        java.lang.reflect.Field f = LocationUtils.class.getDeclaredField("mGeocoder");
        f.setAccessible(true);
        Address here = new Address(Locale.CHINA);
        here.setLocality("广州市");
        // Any reverse geocoding now returns a single address whose locality is 广州市.
        shadowOf((Geocoder) f.get(LocationUtils.getInstance())).setFromLocation(Collections.singletonList(here));
        LocationManager lm = (LocationManager) choose.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Enabling GPS and giving it a last known fix lets the location request succeed at once.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Tapping locate turns the fix into 广州市 and reloads the list with its two communities.
        touch(choose, R.id.tv_location);
        waitFor(() -> "广州市".equals(text(choose, R.id.tv_city)));
        assertEquals(2, list.getAdapter().getCount());
    }
}
