/*
 * Robolectric tests of the account area: profile edits, email and password rules, settings (push
 * switch, version check and forced update, logout, cache, terms, feedback), avatar upload,
 * community switching, and push notifications. Each test signs in or opens home, drives screens by
 * tapping text, follows the activity each tap starts, and checks toasts and the user row in
 * StubServer's tables. Robolectric does not carry a finished child's result back to its parent, so
 * tests pass it back by hand with receiveResult. The helpers find home's 我的 page, a view inside a
 * tab fragment, the signed-in user's row, and the started intent of one of the app's services.
 */
package com.qualelin.client.kinclient.personal;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.igexin.sdk.PushManager;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.MainActivity;
import com.qualelin.client.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.home.HomeTest;
import com.qualelin.client.kinclient.home.fragment.MineFragment;
import com.qualelin.client.kinclient.project.ChooseCityActivity;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.rainbow.RainbowTest;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.login.GuideActivity;
import com.qualelin.client.kinclient.login.LoginActivity;
import com.qualelin.client.kinclient.message.MessageListActivity;
import com.qualelin.client.kinclient.setting.FeedbackActivity;
import com.qualelin.client.kinclient.setting.SettingActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.push.GetuiIntentService;
import com.qualelin.push.GetuiPushService;
import com.qualelin.push.SoundUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.login.LoginTest.type;
import static com.qualelin.client.kinclient.login.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    static Intent nextOf(Activity a, Class<?> cls) {
        // The start may come after asynchronous work, so this waits until an intent is queued. It
        // then takes that intent and checks that it targets cls.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = next(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens home and touches its 我的 tab. */
    public static HomeActivity mine() {
        HomeActivity h = HomeTest.home();
        tapText(h, "我的");
        return h;
    }

    /** The view with this id on home's page of this tab. */
    static View pageView(HomeActivity h, Class<? extends Fragment> cls, int id) {
        // Returns from the first added fragment of that class. It needs the fragment's view to
        // exist already, and it fails with AssertionError when no such fragment is attached.
        for (Fragment f : h.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static JsonObject me() {
        return user(PHONE);
    }

    /** The next start of the app's service cls (the SDKs start services of their own too). */
    static Intent started(Class<?> cls) {
        // Drains the started-service queue until a match is found. Skipped intents, including
        // those without a component, are consumed and lost to later calls, and an empty queue ends
        // in AssertionError.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(cls.getName() + " not started");
    }

    @Test
    public void theProfileShowsMeAndTakesANewNicknameAndSex() {
        HomeActivity h = mine();
        // The username on the 我的 page opens the profile.
        touch(pageView(h, MineFragment.class, R.id.tv_username));
        PersonalActivity personal = follow(h, PersonalActivity.class);
        // Waits for the profile to load from the server before reading its fields.
        waitFor(() -> "张三".equals(text(personal, R.id.tv_nickname)));
        assertEquals("男", text(personal, R.id.tv_sex));
        assertEquals(PHONE, text(personal, R.id.tv_phone));

        tapText(personal, "昵称");
        ChangeNicknameActivity nick = follow(personal, ChangeNicknameActivity.class);
        type(nick, R.id.et_name, "小张");
        tapText(nick, "提交");
        waitFor(nick::isFinishing);
        // Hands the nickname screen's RESULT_OK back to the profile so it shows the new name.
        shadowOf(personal).receiveResult(nick.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "小张".equals(text(personal, R.id.tv_nickname)));

        tapText(personal, "性别");
        ChooseSexActivity sex = follow(personal, ChooseSexActivity.class);
        tapText(sex, "女");
        tapText(sex, "保存");
        waitFor(sex::isFinishing);
        shadowOf(personal).receiveResult(sex.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "女".equals(text(personal, R.id.tv_sex)));
        // The server stores 女 as "2".
        assertEquals("2", me().get("sex").getAsString());
    }

    @Test
    public void aBadEmailIsRefusedAndAGoodOneIsStored() {
        ChangeEmailActivity email = changeEmail();
        // Empty input and a missing domain are refused on the device; the toasts are read straight
        // away, without waiting for a response.
        type(email, R.id.et_name, "");
        tapText(email, "提交");
        assertEquals("请输入邮箱", toast());
        type(email, R.id.et_name, "zhang@");
        tapText(email, "提交");
        assertEquals("请输入正确的邮箱地址", toast());
        type(email, R.id.et_name, "zhang@example.org");
        tapText(email, "提交");
        waitFor(email::isFinishing);
        assertEquals("zhang@example.org", me().get("email").getAsString());
    }

    /** Signs in and opens the change-email screen from the profile's 邮箱 row. */
    private ChangeEmailActivity changeEmail() {
        signIn();
        PersonalActivity personal = start(PersonalActivity.class);
        // Waits for the profile to load before touching its 邮箱 row.
        waitFor(() -> PHONE.equals(text(personal, R.id.tv_phone)));
        tapText(personal, "邮箱");
        return follow(personal, ChangeEmailActivity.class);
    }

    @Test
    public void theEmailFieldAsksTheKeyboardForTextInput() {
        ChangeEmailActivity email = changeEmail();
        EditorInfo keyboard = new EditorInfo();
        email.findViewById(R.id.et_name).onCreateInputConnection(keyboard);
        // The mask keeps only the class bits, so any text variation, such as an email variation,
        // passes; a number or phone class would not.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void theChangedPasswordIsTheOneThatLogsIn() {
        signIn();
        PersonalActivity personal = start(PersonalActivity.class);
        tapText(personal, "修改密码");
        ChangePasswordActivity pwd = follow(personal, ChangePasswordActivity.class);
        type(pwd, R.id.et_old_pwd, PASSWORD);
        type(pwd, R.id.et_new_pwd, "abc");
        tapText(pwd, "提交");
        // The local checks run in this order: a new password that is too short, an empty
        // confirmation, then a confirmation that differs.
        assertEquals(pwd.getString(R.string.error_pwd), toast());
        type(pwd, R.id.et_new_pwd, "abc12345");
        tapText(pwd, "提交");
        assertEquals(pwd.getString(R.string.hint_confirm_pwd), toast());
        type(pwd, R.id.et_confirm_pwd, "abc12346");
        tapText(pwd, "提交");
        assertEquals(pwd.getString(R.string.error_confirm_pwd), toast());
        // With a valid new pair but a wrong old password, the refusal comes from the server, so
        // the toast is awaited.
        type(pwd, R.id.et_old_pwd, "nottheold1");
        type(pwd, R.id.et_confirm_pwd, "abc12345");
        tapText(pwd, "提交");
        waitFor(() -> "原密码错误".equals(toast()));
        type(pwd, R.id.et_old_pwd, PASSWORD);
        tapText(pwd, "提交");
        waitFor(() -> "修改密码成功".equals(toast()));

        // A fresh login with the new password must reach home, which shows the server kept it.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "abc12345");
        touch(login, R.id.btn_login);
        nextOf(login, HomeActivity.class);
    }

    @Test
    public void settingsSwitchPushOfferAVersionNewerThanTheInstalledOneAndLogOut() {
        HomeActivity home = mine();
        touch(pageView(home, MineFragment.class, R.id.iv_action_bar_trolley));
        SettingActivity setting = follow(home, SettingActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        // The push SDK's intent service is registered so deliver has a receiver.
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        boolean was = ((CheckBox) setting.findViewById(R.id.cb_push)).isChecked();
        tapText(setting, "消息推送");
        assertEquals(!was, SharedPreferencesUtil.getPushSwitch(setting));
        // After the toggle, deliver reports delivery only when push is switched on, matching the
        // stored switch.
        assertEquals(!was, PushManager.getInstance().deliver(app, "{}".getBytes()));

        // the app sends its own version (1.0.0): the same as the latest is up to date
        tapText(setting, "检查更新");
        waitFor(() -> "当前已是最新版本".equals(toast()));
        JsonObject version = StubServer.table("versions").get(0);
        // Compared part by part, the last part 10 is above the installed 0, so 1.0.10 counts as
        // newer.
        version.addProperty("lastVersion", "1.0.10");
        // The update file is served by StubServer on its own loopback port.
        version.addProperty("url", "http://127.0.0.1:" + StubServer.port() + "/files/app.apk");
        tapText(setting, "检查更新");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        View update = dialog();
        assertEquals("最新版本：V1.0.10", ((TextView) update.findViewById(R.id.tv_latest_version)).getText().toString());
        assertTrue(update.findViewById(R.id.iv_close).isShown());
        // the window is wide enough for the version line and each button's word
        for (int id : new int[]{R.id.tv_latest_version, R.id.tv_cancel, R.id.tv_ok}) {
            TextView t = update.findViewById(id);
            // Each text must fit on one line inside the view's content width, that is, the width
            // minus left and right padding.
            assertTrue(t.getPaint().measureText(t.getText().toString()) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
        }
        // Keeps the first dialog so the next check can be shown to build a new one.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        tapText(update, "以后再说");
        assertFalse(first.isShowing());
        tapText(setting, "检查更新");
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // 立即更新 queues exactly one DownloadManager request, for the served url.
        tapText(dialog(), "立即更新");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(version.get("url").getAsString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        // below the lowest version still served the update is forced: no closing, one button
        version.addProperty("minVersion", "1.0.1");
        SettingActivity again = start(SettingActivity.class);
        tapText(again, "检查更新");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialog().findViewById(R.id.id_force).isShown());
        assertFalse(dialog().findViewById(R.id.iv_close).isShown());

        // Logout runs on the first settings screen, which finishes. Its result code goes back to
        // home, which then starts the guide screen. The stored login password is cleared to "".
        tapText(setting, "退出登录");
        tapText(dialog(), "确定");
        assertTrue(setting.isFinishing());
        shadowOf(home).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
        assertEquals(GuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getLoginPwd(home));
    }

    @Test
    public void settingsClearTheCacheShowTheTermsAndTakeFeedback() {
        signIn();
        SettingActivity setting = start(SettingActivity.class);
        // Clearing the cache answers at once; the toast needs no wait.
        tapText(setting, "清除缓存");
        tapText(dialog(), "确定");
        assertEquals("清除成功", toast());
        tapText(setting, "用户隐私协议");
        // The terms row opens HtmlActivity with its title passed as an extra.
        assertEquals("用户隐私协议", nextOf(setting, HtmlActivity.class).getStringExtra("key_html_title"));

        tapText(setting, "意见与反馈");
        FeedbackActivity feedback = follow(setting, FeedbackActivity.class);
        // Empty feedback is refused on the device before any request is sent.
        tapText(feedback, "提交");
        assertEquals("请输入反馈意见", toast());
        type(feedback, R.id.et_name, "电梯太慢");
        tapText(feedback, "提交");
        waitFor(() -> "提交成功".equals(toast()));
        JsonObject saved = StubServer.table("feedbacks").get(0);
        assertEquals("电梯太慢", saved.get("content").getAsString());
        // The feedback row is tagged with the current project, p1.
        assertEquals("p1", saved.get("projectId").getAsString());
    }

    @Test
    public void anAlbumPictureBecomesTheAvatarAndANewNameIsStored() throws Exception {
        signIn();
        PersonalActivity personal = start(PersonalActivity.class);
        waitFor(() -> PHONE.equals(text(personal, R.id.tv_phone)));
        tapText(personal, "头像");
        tapText(dialog(), "从相册选取");
        // Takes the gallery pick intent; a real 40×40 PNG file is then returned through a file
        // URI.
        Intent pick = next(personal);
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> "更新成功".equals(toast()));
        // The stored profilePhoto points at a file StubServer saved under /files/.
        assertTrue(me().get("profilePhoto").getAsString().contains("/files/"));

        // Starts the name screen directly, passing the cached user info as the extra it reads.
        Intent intent = new Intent(personal, ChangeNameActivity.class).putExtra("key_user_info", CacheUtil.getUserInfo());
        ChangeNameActivity name = start(ChangeNameActivity.class, intent);
        type(name, R.id.et_name, "");
        tapText(name, "提交");
        assertEquals("请输入姓名", toast());
        type(name, R.id.et_name, "张小三");
        tapText(name, "提交");
        waitFor(name::isFinishing);
        assertEquals("张小三", me().get("name").getAsString());
    }

    /** Picks a community of 广州 on the community chooser, once it has listed the located city's, and waits for it to close. */
    public static void pickCommunity(ChooseCommunityActivity c, String name) {
        ListView located = c.findViewById(R.id.list_project);
        // Waits until the located city's communities are listed, so that load has finished before
        // the city is changed.
        waitFor(() -> located.getAdapter().getCount() > 0);
        touch(c, R.id.tv_city);
        ChooseCityActivity city = follow(c, ChooseCityActivity.class);
        tapText(city, "广州");
        // Passes the city chooser's own result code and data back to the community chooser, which
        // then lists 广州's communities.
        shadowOf(c).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        tapText(c, name);
        waitFor(c::isFinishing);
    }

    @Test
    public void switchingToAnotherCommunityAndBackKeepsTheResidentsHouse() {
        HomeActivity h = RainbowTest.sunshineGarden();
        // sunshineGarden has already switched the user to project p2.
        assertEquals("p2", me().get("currentProjectId").getAsString());
        // 我的 shows the resident's house there, not the one in 幸福家园
        tapText(h, "我的");
        shown(h.getWindow().getDecorView(), "广州市阳光花园1栋1单元201");
        // Switching back to 幸福家园 restores h1, the house kept for that project.
        pickCommunity(start(ChooseCommunityActivity.class), "幸福家园");
        assertEquals("p1", me().get("currentProjectId").getAsString());
        assertEquals("h1", me().get("currentHouseId").getAsString());
    }

    @Test
    public void pushReportsTheClientIdAndTurnsAPayloadIntoANotificationThatOpensTheMessages() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // initialize and registerPushIntentService only queue service starts; the next lines build
        // those services from their queued intents and run onStartCommand with start ids 1 and 2.
        PushManager.getInstance().initialize(app, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        Robolectric.buildService(GetuiPushService.class, started(GetuiPushService.class)).create().startCommand(0, 1);
        Robolectric.buildService(GetuiIntentService.class, started(GetuiIntentService.class)).create().startCommand(0, 2);
        // Reporting the client id stores cid on the user row, with clientType "2".
        waitFor(() -> me().has("cid"));
        assertEquals("2", me().get("clientType").getAsString());

        // The payload's title and content become the notification; start id 3 runs the intent
        // service once more to handle it.
        assertTrue(PushManager.getInstance().deliver(app, "{\"title\":\"物业通知\",\"content\":\"明天停水\"}".getBytes()));
        Robolectric.buildService(GetuiIntentService.class, started(GetuiIntentService.class)).create().startCommand(0, 3);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("物业通知", shadowOf(n).getContentTitle().toString());
        assertEquals("明天停水", shadowOf(n).getContentText().toString());
        // Reads SoundUtils' private SoundPool by reflection to check that the push sound was
        // played.
        java.lang.reflect.Field pool = SoundUtils.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        SoundPool sounds = (SoundPool) pool.get(SoundUtils.getInstance());
        waitFor(() -> shadowOf(sounds).wasResourcePlayed(R.raw.push_sound));

        // The notification's PendingIntent opens MainActivity.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The privacy agreement is marked as accepted before MainActivity starts with the tapped
        // intent.
        SharedPreferencesUtil.setIsAgreementPrivacy(app, true);
        start(MainActivity.class, tapped);
        // MainActivity caches the push content, and home then opens the message list.
        assertEquals("明天停水", CacheUtil.getPushInfo().getContent());
        HomeActivity home = start(HomeActivity.class);
        nextOf(home, MessageListActivity.class);
    }
}
