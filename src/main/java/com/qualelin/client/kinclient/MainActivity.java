/*
 * Runs the launch screen. Once the user has accepted the terms and the storage permission request
 * has returned, it starts three things in parallel: a login with saved credentials, a fetch of the
 * ad list and a two-second timer. The shared fields mLoginStatus, mAdStatus and isTimeout let
 * whichever callback finishes last pick the next screen, so the screen normally waits until the
 * timer has run out, no login is in progress and no ads are pending. Fetched ad images are
 * preloaded and then shown in a looping pager, and a new timer running for the ads' total time
 * replaces the first one. The next screen is the home screen, the community chooser or the guide
 * screen, depending on the login result and the fetched user info.
 */
package com.qualelin.client.kinclient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gzzt.client.R;
import com.igexin.sdk.PushManager;
import com.qualelin.client.kinclient.ad.adapter.AppAdvAdapater;
import com.qualelin.client.kinclient.ad.data.AppAdvInfo;
import com.qualelin.client.kinclient.ad.download.AppAdvElement;
import com.qualelin.client.kinclient.base.BaseNormalActivity;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.dialog.AgreementPrivacyDialog;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.login.GuideActivity;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.login.download.GetUserInfoElement;
import com.qualelin.client.kinclient.login.download.LoginElement;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.share.ShareAdapter;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.push.GetuiIntentService;
import com.qualelin.push.GetuiPushService;
import com.qualelin.push.ParserPushData;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.volley.FormRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseNormalActivity {
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.layout_ui_container)
    View mContainer;
    @BindView(R.id.id_viewpager)
    UltraViewPager viewpager;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_skip)
    View tv_skip;

    /**
     * The three request elements hold the request parameters and parse the responses; onDestroy
     * also passes them to cancel their pending requests.
     */
    private LoginElement mLoginElement;
    private GetUserInfoElement mGetUserInfoElement;
    private AppAdvElement mAppAdvElement;

    /**
     * Starts as the two-second splash timer and is replaced by the ad countdown in setCountDown;
     * skip, setCountDown and onDestroy cancel whichever one is current.
     */
    private CountDownTimer mTimer;
    private int mLoginStatus = 0;   // 登录状态 0-未登录 1-登录中 2-已登录 3-登录失败
    /**
     * True once a timer has finished or skip was pressed during login, which tells a late login or
     * ad callback that it may navigate on its own.
     */
    private boolean isTimeout = false;
    private int mAdStatus = 3;  // 广告状态 2-有广告 3-无广告或已跳过
    /**
     * Tracks the page the pager shows; it is reset to 0 whenever a new ad list is shown.
     */
    private int mCurrentIndex = 0;
    /**
     * Number of onTick calls so far in the current ad countdown.
     */
    private int mCount;
    /**
     * Index into the times array of the next page turn.
     */
    private int mAdIndex;

    private UserInfo mUserInfo;
    /**
     * Ad images still loading; each success or failure counts it down, and the ads are shown when
     * it reaches zero.
     */
    private int mAdLoadCount;

    private AppAdvAdapater mAdapater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The views and request elements are set up before any flow can start, because begin and
        // the dialog callbacks use both.
        initView();
        initData();
        // The push payload is read from the launch intent on every start, whether or not the terms
        // were accepted.
        checkPushData();
        // The guide image stays on screen and the ad container stays hidden until the ad images
        // have loaded.
        VisibleUtil.visible(iv_guide);
        VisibleUtil.gone(mContainer);
        // Push registration and all network work start only after the terms were accepted, either
        // on an earlier run or in the dialog.
        if (SharedPreferencesUtil.isAgreementPrivacy(this)) {
            registerPush(this);
            begin();
        } else {
            showPrivacyDialog();
        }
    }

    private void initView() {
        // Gives the splash a minimum of two seconds; its onFinish only decides where to go, and
        // the ticks do nothing.
        mTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isTimeout = true;
                // While ads are pending or a login is in progress it only sets isTimeout, and the
                // callback that completes later navigates.
                if (mAdStatus == 1 || mAdStatus == 2 || mLoginStatus == 1) {

                } else if (mLoginStatus == 2) {
                    jumpNext();
                } else {
                    jumpLogin();
                }
            }
        };
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page the pager now shows.
                mCurrentIndex = viewpager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // With the loop on, scrollNextPage keeps moving forward; setCountDown stops the page turns
        // at the last ad.
        viewpager.setInfiniteLoop(true);
        viewpager.initIndicator();
        // Builds the dot indicator, with sizes converted from dp to pixels for the screen density.
        viewpager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(getResources().getColor(R.color.theme_white))
                .setNormalColor(getResources().getColor(R.color.theme_gray))
                .setRadius(DimenUtil.dp2px(this, 4))
                .setIndicatorPadding(DimenUtil.dp2px(this, 10))
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .setMargin(0, 0, 0, DimenUtil.dp2px(this, 20))
                .build();
        mAdapater = new AppAdvAdapater(this);
        viewpager.setAdapter(mAdapater);

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated tap so the next screen is not started twice.
                if (ResubmitUtil.isRepeatClick()) return;
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // While the login is still running the next screen cannot be chosen yet, so this
                // marks the timer as done and the ads as skipped; the login or user-info callback
                // then navigates when it returns.
                if (mLoginStatus == 1) {
                    isTimeout = true;
                    mAdStatus = 3;
                } else if (mLoginStatus == 2) {
                    jumpNext();
                } else {
                    jumpLogin();
                }
            }
        });
    }

    private void initData() {
        mLoginElement = new LoginElement();
        mGetUserInfoElement = new GetUserInfoElement();
        mAppAdvElement = new AppAdvElement();
    }

    private void begin() {
        // Requests storage access with request code 1000; the result comes back through the two
        // forwarding overrides below, and showContainer runs from the callback.
        PermissionsUtil.getPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1000, true,
                new PermissionsUtil.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, boolean permissionIsGranted, String[] permissions) {
                        showContainer();
                    }
                });
    }

    private void showContainer() {
        // Auto-login runs only if the remember flag is set and both the username and the password
        // are stored; otherwise mLoginStatus stays 0 and every path ends on the guide screen.
        if (SharedPreferencesUtil.isLoginRemember(this)) {
            String username = SharedPreferencesUtil.getLoginUsername(this);
            String pwd = SharedPreferencesUtil.getLoginPwd(this);
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                // Set before the request is sent, so a timer that finishes early waits for the
                // login instead of leaving.
                mLoginStatus = 1;
                autoLogin(username, pwd);
            }
        }
        // The ad fetch and the timer start at once and do not wait for the login.
        getAppAdv();
        mTimer.start();
    }

    private void showPrivacyDialog() {
        AgreementPrivacyDialog dialog = new AgreementPrivacyDialog(this);
        dialog.setConfirmTitle("服务条款和隐私协议");
        dialog.setConfirmInfo("请您务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款。包括但不限于为了向您提供智能门禁、一公里商圈、超级管家等服务，我们需要收集您的设备信息、操作日志等个人信息。\n" +
                "您可以阅读%s和%s了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。", "《服务条款》", "《隐私政策》");
        dialog.setConfirmInfo("请您务必审慎阅读、充分理解\"服务条款\"和\"隐私协议\"各条款。包括但不限于为了向您提供智能门禁、一公里商圈、超级管家等服务，我们需要收集您的设备信息、操作日志等个人信息。\n" +
                "您可以阅读《服务条款》和《隐私协议》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        dialog.setConfirmButton("暂不使用", "同意");
        // Accepting saves the choice so later launches skip the dialog, then registers push and
        // starts the flow; declining closes the activity.
        dialog.setOnConfirmClickListener(new AgreementPrivacyDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    SharedPreferencesUtil.setIsAgreementPrivacy(MainActivity.this, true);
                    registerPush(MainActivity.this);
                    begin();
                } else {
                    finish();
                }
            }
        });
        dialog.setOnTextClickListener(new AgreementPrivacyDialog.OnTextClickListener() {
            @Override
            public void onTextClick(int which) {
                // Index 0 opens the service terms and index 1 the privacy policy in an in-app web
                // page.
                if (which == 0) {
                    // 用户服务条款
                    JumpUtil.jumpHtml(MainActivity.this, "https://portal.example:20311/agreement_home.html", "用户服务条款");
                } else if (which == 1) {
                    // 用户隐私协议
                    JumpUtil.jumpHtml(MainActivity.this, "https://portal.example:20311/policy_home.html", "用户隐私协议");
                }
            }
        });
        // The dialog can't be dismissed by touch or back, so the user has to pick one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
    private void autoLogin(String username, String pwd) {
        // The login response is parsed and cached, then the user info is fetched; mLoginStatus
        // stays 1 until that second request returns.
        mLoginElement.setParams(username, pwd);
        VolleyUtil.getInstance().addToRequestQueue(new FormRequest(mLoginElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CacheUtil.setLoginInfo(mLoginElement.parseResponse(response));
                // 获取用户信息
                getUserInfo();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure it goes to the guide screen only if the timer has already finished
                // and no ad is pending; otherwise the timer or ad countdown handles it.
                mLoginStatus = 3;
                if (isTimeout && mAdStatus == 3) {
                    jumpLogin();
                }
            }
        }));
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Its result decides between home and community choice in jumpNext.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Kept in a field because jumpNext reads its flags.
                mUserInfo = mGetUserInfoElement.parseResponse(response);
                CacheUtil.setUserInfo(mUserInfo);
                mLoginStatus = 2;
                if (isTimeout && mAdStatus == 3) {
                    jumpNext();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed user-info fetch still counts as logged in, but mUserInfo stays null, so
                // jumpNext opens the community chooser.
                mLoginStatus = 2;
                if (isTimeout && mAdStatus == 3) {
                    jumpNext();
                }
            }
        }));
    }


    /**
     * 获取app广告
     */
    private void getAppAdv() {
        // A non-empty list marks ads as pending and starts the image preload; an empty list or an
        // error marks no ads and navigates at once if the timer has already finished and no login
        // is running.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAppAdvElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppAdvInfo data = mAppAdvElement.parseResponse(response);
                if (data != null && data.getAdList() != null && data.getAdList().size() > 0 ) {
                    mAdStatus = 2;
                    loadAdv(data);
                } else {
                    mAdStatus = 3;
                    if (isTimeout && mLoginStatus != 1) {
                        if (mLoginStatus == 2) {
                            jumpNext();
                        } else {
                            jumpLogin();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAdStatus = 3;
                if (isTimeout && mLoginStatus != 1) {
                    if (mLoginStatus == 2) {
                        jumpNext();
                    } else {
                        jumpLogin();
                    }
                }
            }
        }));
    }

    private void showAdv(AppAdvInfo advInfo) {
        if (advInfo != null && advInfo.getAdList() != null && advInfo.getAdList().size() > 0) {
            // Swaps the static guide image for the ad pager.
            VisibleUtil.gone(iv_guide);
            VisibleUtil.visible(mContainer);
            mAdapater.setList(advInfo.getAdList());
            viewpager.refresh();
            mCurrentIndex = 0;
            // times holds the cumulative tick counts at which each page ends, using integer
            // division: a total of 10 seconds over 3 ads gives 3 per ad and times {3, 6, 9}.
            int[] times = new int[advInfo.getAdList().size()];
            for (int i = 0; i < advInfo.getAdList().size(); i++) {
                AppAdvInfo.AdvInfo data = advInfo.getAdList().get(i);
                if (data != null) {
                    if (i == 0) {
                        times[i] = advInfo.getTotalTime() / advInfo.getAdList().size();
                    } else {
                        times[i] = times[i - 1] + advInfo.getTotalTime() / advInfo.getAdList().size();
                    }
                }
            }
            // Replaces the splash timer with one that lasts the ads' total time.
            setCountDown(advInfo.getTotalTime(), times);
        }
    }

    private void setCountDown(int time, final int[] times) {
        tv_time.setText(time + "秒");
        mCount = 0;
        mAdIndex = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The extra 200 ms makes the first tick show whole seconds: for 9 seconds the first tick
        // sees 9200 ms, and 9200 / 1000 shows 9.
        mTimer = new CountDownTimer(time * 1000 + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText(millisUntilFinished / 1000 + "秒");
                // The first tick comes right at start, so with times {3, 6, 9} the pager turns on
                // the 3rd and 6th ticks.
                mCount++;
                // The bound check stops page turns once the final page is shown, so the looping
                // pager never wraps back to the first ad and times is never read past its end.
                if (mAdIndex < times.length - 1 && mCount == times[mAdIndex]) {
                    mAdIndex++;
                    viewpager.scrollNextPage();
                }
            }

            @Override
            public void onFinish() {
                // Uses the same three-way decision as the skip button.
                if (mLoginStatus == 1) {
                    isTimeout = true;
                    mAdStatus = 3;
                } else if (mLoginStatus == 2) {
                    jumpNext();
                } else {
                    jumpLogin();
                }
            }
        };
        mTimer.start();
    }

    private void loadAdv(final AppAdvInfo data) {
        if (data != null && data.getAdList() != null && data.getAdList().size() > 0) {
            List<String> loadUrls = new ArrayList<>();
            // Collects one URL per non-null ad, taking the first Android image or null, so the
            // count matches the ads that will be shown.
            for (int i = 0; i < data.getAdList().size(); i++) {
                AppAdvInfo.AdvInfo info = data.getAdList().get(i);
                if (info != null) {
                    String adImage = null;
                    if (info.getAndroidImg() != null && info.getAndroidImg().size() > 0) {
                        ImageInfo imageInfo = info.getAndroidImg().get(0);
                        if (imageInfo != null) {
                            adImage = imageInfo.getUrl();
                        }
                    }
                    loadUrls.add(adImage);
                }
            }
            if (loadUrls.size() > 0) {
                mAdLoadCount = loadUrls.size();
                for (int i = 0; i < loadUrls.size(); i++) {
                    // Loads each image into a SimpleTarget that is never displayed, so the images
                    // go into Glide's disk cache before the pager shows them.
                    Glide.with(this).load(loadUrls.get(i)).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mAdLoadCount--;
                            // Each of the n callbacks counts down by one, so only the last one to
                            // arrive reaches zero and shows the ads.
                            if (mAdLoadCount <= 0) {
                                showAdv(data);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            mAdLoadCount--;
                            if (mAdLoadCount <= 0) {
                                showAdv(data);
                            }
                        }
                    });
                }
            } else {
                // Shows the ads at once when there is no image to wait for.
                showAdv(data);
            }
        }
    }

    private void jumpNext() {
        // Goes home if either user-info flag is "1"; with no user info or neither flag set, the
        // user has to choose a community.
        if (mUserInfo != null) {
            if ("1".equals(mUserInfo.getIsAddCurrentProject())) {
                jumpHome();
                return;
            } else if ("1".equals(mUserInfo.getIsAuth())) {
                jumpHome();
                return;
            }
        }
        chooseCommunity();
    }

    private void jumpGuide() {
        // Every navigation method finishes this activity, so pressing back never returns to the
        // splash screen.
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    private void jumpLogin() {
        jumpGuide();
    }

    private void jumpHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void chooseCommunity() {
        Intent intent = new Intent(this, ChooseCommunityActivity.class);
        // Tells the community chooser that this is the first choice after launch.
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps its onFinish from starting another screen after the activity
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Cancels any pending login, user-info and ad requests, so their callbacks don't run after
        // the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAppAdvElement);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the request made in begin can finish.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the runtime permission result to PermissionsUtil, which calls the callback that
        // begin registered.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkPushData() {
        String data = getIntent().getStringExtra("key_push_data");
        // An empty or missing payload is ignored; otherwise it is parsed and cached for later
        // screens.
        if (!TextUtils.isEmpty(data)) {
            LogUtil.e("PUSH", "push payload = " + data);
            CacheUtil.setPushInfo(ParserPushData.parseData(data));
        }
    }

    private void registerPush(Context context) {
        // Uses the application context so the push and share setup does not keep a reference to
        // this activity.
        ShareAdapter.initConfig(context.getApplicationContext());
        PushManager.getInstance().initialize(context.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiIntentService.class);
        // Applies the user's saved push switch each time push is registered.
        if (SharedPreferencesUtil.getPushSwitch(context)) {
            PushManager.getInstance().turnOnPush(context.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
        }
    }
}
