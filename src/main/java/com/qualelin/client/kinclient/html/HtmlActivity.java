/*
 * Hosts one web page in a WebView built in code and adds a native comment bar with an emoji panel
 * that the page drives. onCreate reads the URL, title and action-bar flag from the intent, then
 * runs initActionBar, initView and initData in that order, so mWebView exists before the first
 * load. Each load switches between the load-state view and the web container; onReceivedError sets
 * mLoadError and onPageFinished reads it. callImeInput opens the comment bar, and send or a
 * dismissal hands the text back to the page through naPublishComment or naCancelComment, with
 * showIme, showEmoji and isSend shared between the click handlers and the keyboard listener.
 * callPay starts a payment whose result arrives in onActivityResult and ends in payResult, which
 * reloads the page.
 */
package com.qualelin.client.kinclient.html;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bill.BillResultActivity;
import com.qualelin.client.kinclient.chat.adapter.EmotionGridViewAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionPagerAdapter;
import com.qualelin.client.kinclient.chat.util.EmotionUtils;
import com.qualelin.client.kinclient.chat.util.Utils;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.html.utils.UploadWebChromeClient;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.qualelin.client.kinclient.shop.data.OrderPayInfo;
import com.qualelin.client.kinclient.utils.AndroidBug5497Workaround;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.NetworkUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.SoftKeyBoardListener;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示HTML5的Activity
 */
public class HtmlActivity extends BaseSwipBackActivity {

    /**
     * Tag used for every log line written by this activity.
     */
    private final String TAG = HtmlActivity.class.getSimpleName();

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    private WebView mWebView;

    @BindView(R.id.id_action_fill)
    View vActionFill;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    private String mTitle;
    /**
     * Set to each URL whose load finishes, error pages included; canGoBack compares it with the
     * WebView's current URL.
     */
    private String mRootUrl;
    private String mUrl;
    /**
     * Reset to false by loadDataUrl before each load, so an error from an earlier load does not
     * mark the next one as failed.
     */
    private boolean mLoadError = false;
    /**
     * True only when the intent extra (default true when absent) and
     * HtmlLoadingHelper.showActionBar for the URL both allow it.
     */
    private boolean showActionBar = true;

    //ime控制如下：
    //1、点击emoji按钮，使光标获得焦点+显示emoji面板
    //2、点击键盘切换按钮emoji按钮，使光标获得焦点+隐藏emoji面板
    //3、其他状态收到ime隐藏事件，失去焦点+隐藏emoji面板
    private SoftKeyBoardListener mSoftKeyBoardListener;
    //记录是否点击了发送，键盘隐藏时据此判断是否取消评论
    private boolean isSend = false;

    /**
     * Set by the keyboard listener. send copies it into isSend, so the keyboard-hide event that
     * follows a send is not also reported as a cancel.
     */
    private boolean showIme = false;
    /**
     * Whether the emoji panel is open. Every place that changes it also swaps the iv_emoji picture
     * between the emoji and keyboard images and toggles v_emoji.
     */
    private boolean showEmoji = false;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    private EmotionPagerAdapter mEmojiAdapter;
    @BindView(R.id.viewpager_emoji)
    ViewPager viewpager_emoji;
    @BindView(R.id.id_indicator_emoji)
    EmojiIndicatorView indicator_emoji;
    @BindView(R.id.id_send)
    View v_send;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.id_emoji)
    View v_emoji;

    /**
     * Kept as a field so onActivityResult can pass file-chooser results back to it.
     */
    private UploadWebChromeClient uploadWebChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        mUrl = getIntent().getStringExtra("key_html_url");
        mTitle = getIntent().getStringExtra("key_html_title");
        // The extra defaults to true, so the helper's check on the URL decides unless the caller
        // turned the bar off.
        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);
        if (showActionBar) {
            showActionBar = HtmlLoadingHelper.showActionBar(mUrl);
        }
        LogUtil.e(TAG, "load html: " + mUrl + ", " + mTitle + ", " + showActionBar);

        // initView must run before initData, because loadDataUrl calls mWebView.loadUrl.
        initActionBar();
        initView();
        initData();
    }

    @OnClick(R.id.id_action_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while a load is in progress, so a page is not
        // requested twice.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        loadDataUrl(mUrl);
    }

    @OnClick(R.id.tv_send)
    public void send() {
        // Drops repeated taps, so one comment is not published twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        String text = et_send.getText().toString().trim();
        // The text is escaped before it goes inside the single-quoted argument, e.g. it's becomes
        // it\'s, so the quote does not end the JavaScript string.
        mWebView.loadUrl("javascript:naPublishComment('" + escapeJs(text) + "')");
        // If the keyboard is up, hiding it below fires keyBoardHide, which sees isSend true, skips
        // the cancel and clears the flag. If only the emoji panel was open, no hide event is
        // expected, so isSend stays false.
        isSend = showIme;
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
        }
        et_send.clearFocus();
        InputMethodUtils.hide(HtmlActivity.this, et_send);
        VisibleUtil.gone(v_send);
        LogUtil.e(TAG, "javascript:naPublishComment('" + text + "')");
    }

    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The panel is open, so close it and bring the keyboard back with focus on the input
        // field.
        if (showEmoji) {
            //return to keyboard
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);

            et_send.requestFocus();
            InputMethodUtils.show(this, et_send);

        } else {
            //show emoji
            showEmoji = true;
            // Focus is requested in both branches so the cursor stays in the field while the emoji
            // panel replaces the keyboard.
            iv_emoji.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(v_emoji);

            et_send.requestFocus();
            InputMethodUtils.hide(this, et_send);
        }
    }

    private void initActionBar() {
        // A visible action bar pairs with the dark status-bar mode; with the bar gone the light
        // mode is used. vActionFill is shown in both cases.
        if (showActionBar) {
            VisibleUtil.visible(vActionBar);
            StatusBarUtil.setDarkMode(this);
        } else {
            VisibleUtil.gone(vActionBar);
            StatusBarUtil.setLightMode(this);
        }
        tvActionTitle.setText(mTitle);
        VisibleUtil.visible(vActionFill);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // The WebView is created in code and added to mUiContainer, which is why onDestroy removes
        // it from that container before destroying it.
        mWebView = new WebView(this);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The mixed-content setting exists only from Lollipop on, so older versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mUiContainer.addView(mWebView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Returning true consumes long presses, so the WebView shows no default selection or
        // context menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(TAG, "urlLoading: " + url);
                // HtmlLoadingHelper may handle the URL itself; only when it declines does the
                // default WebViewClient behaviour apply.
                if (HtmlLoadingHelper.overrideUrlLoading(HtmlActivity.this, view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRootUrl = url;
                // On a failed main-frame load, the failed state replaces the page. If the action
                // bar was hidden for this page, it is shown so the user still has a back button.
                if (mLoadError) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadFailed();
                    if (!showActionBar) {
                        VisibleUtil.visible(vActionBar);
                        StatusBarUtil.setDarkMode(HtmlActivity.this);
                    }
                } else {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    StatusBarUtil.setDarkMode(HtmlActivity.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures mark the load as failed; errors in images, scripts and
                // other subresources leave the page showing.
                if (request.isForMainFrame()) {
                    mLoadError = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }
        });

        // The chrome client is set up with a chooser title and an image MIME type for file
        // uploads.
        uploadWebChromeClient = new UploadWebChromeClient(this, "选择图片", "image/*") {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The origin's location request is put to the user. The callback passes their
                // choice with retain set to false, so the origin is asked again next time.
                BaseConfirmDialog dialog = new BaseConfirmDialog(HtmlActivity.this);
                dialog.setConfirmTitle("提示");
                dialog.setConfirmInfo(origin + " 请求获取您的位置信息");
                dialog.setConfirmButton("拒绝", "允许");
                dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onBaseConfirmClick(boolean isConfirm) {
                        callback.invoke(origin, isConfirm, false);
                    }
                });
                dialog.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(uploadWebChromeClient);

        et_send.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {//空
                    tv_send.setEnabled(false);
                } else {//非空
                    tv_send.setEnabled(true);
                }
            }
        });
        mSoftKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyBoardHeight) {
                LogUtil.e("CHAT", "keyBoardShow..." + keyBoardHeight);
                showIme = true;
                if (showEmoji) {
                    showEmoji = false;
                    iv_emoji.setImageResource(R.drawable.pic_emoji);
                    VisibleUtil.gone(v_emoji);
                }
            }

            @Override
            public void keyBoardHide(int keyBoardHeight) {
                // A hide that was not caused by send counts as a dismissal: the page gets
                // naCancelComment with the current text. The bar closes only when the emoji panel
                // is not what replaced the keyboard.
                LogUtil.e(TAG, "keyBoardHide..." + keyBoardHeight + ", " + isSend);
                showIme = false;
                if (isSend) {
                    isSend = false;
                } else {
                    String text = et_send.getText().toString().trim();
                    mWebView.loadUrl("javascript:naCancelComment('" + escapeJs(text) + "')");
                    LogUtil.e(TAG, "javascript:naCancelComment('" + text + "')");

                    if (!showEmoji) {
                        et_send.clearFocus();
                        VisibleUtil.gone(v_send);
                    }
                }
            }
        });
        initEmoji();
    }

    /**
     * 转义文本，使其可安全放入JavaScript单引号字符串中
     */
    private static String escapeJs(String text) {
        // Escapes backslash, both quote marks, CR, LF and the U+2028 and U+2029 separators, and
        // copies every other character. For example a\b'c becomes a\\b\'c. A null argument would
        // throw at text.length().
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    private void initData() {
        // The first load uses the URL from the intent.
        loadDataUrl(mUrl);
    }

    private void loadDataUrl(String url) {
        // When online, the hidden-bar layout is restored, the loading state is shown and
        // mLoadError is cleared before loadUrl. When offline, the WebView is left alone and the
        // action bar is shown with the network-failed state, so the user can still leave.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (!showActionBar) {
                VisibleUtil.gone(vActionBar);
                StatusBarUtil.setLightMode(this);
            }
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            mLoadError = false;
            mWebView.loadUrl(url);
        } else {
            VisibleUtil.visible(vActionBar);
            StatusBarUtil.setDarkMode(this);
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadNetworkFailed();
        }
    }

    private boolean canGoBack() {
        //如果链接跳转至新的页面，相当于新的窗口，不能返回
        LogUtil.e(TAG, "canGoBack: " + mWebView.getUrl() + ", " + mRootUrl);
        // True only after some page has finished loading and while the WebView's current URL
        // differs from the last finished one.
        return !TextUtils.isEmpty(mRootUrl) && !mRootUrl.equals(mWebView.getUrl());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history only when both the WebView and canGoBack agree.
        // Otherwise the activity finishes, and the key is still passed to super.onKeyUp.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView != null && mWebView.canGoBack() && canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy is called on it.
        if (mUiContainer != null && mWebView != null) {
            mUiContainer.removeView(mWebView);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result goes to the chrome client first, then to HtmlLoadingHelper, and last to the
        // payment check.
        uploadWebChromeClient.onActivityResult(requestCode, resultCode, intent);

        HtmlLoadingHelper.onActivityResult(this, requestCode, resultCode, intent);
        if (PaymentUtil.isPayResult(requestCode, resultCode, intent)) {
            payResult(PaymentUtil.isPaySuccess(intent));
        }

    }

    private void refreshView() {
        // Reloads the URL from the intent, not whatever page the WebView is showing now.
        loadDataUrl(mUrl);
    }

    public void callImeInput(String text, String flag) {
        // Flag "1" opens the comment bar with the given text rendered as emoji spans and the
        // cursor at the end. bringToFront keeps the bar above the WebView. Any other flag shows
        // the muted dialog, whose confirm button opens the appeal screen.
        if ("1".equals(flag)) {
            VisibleUtil.visible(v_send);
            v_send.bringToFront();
            et_send.setText(Utils.getEmotionContent(this, et_send, text));
            et_send.setSelection(et_send.getText().length());
            et_send.requestFocus();
            InputMethodUtils.show(this, et_send);
        } else {
            BaseConfirmDialog dialog = new BaseConfirmDialog(this);
            dialog.setConfirmTitle("提示");
            dialog.setConfirmInfo("由于您之前提交的内容被多个用户举报，现在您已被系统禁言。如需申诉，请联系管理员。");
            dialog.setConfirmButton("取消", "联系管理员");
            dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onBaseConfirmClick(boolean isConfirm) {
                    if (isConfirm) {
                        JumpUtil.jumpMuteAppeal(HtmlActivity.this, "");
                    }
                }
            });
            dialog.show();
        }
    }

    private void hideImeAndFunc() {
        // The cancel is sent here only when the emoji panel is open. With the keyboard open, the
        // hide below fires keyBoardHide, which sends the cancel itself.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
            String text = et_send.getText().toString().trim();
            mWebView.loadUrl("javascript:naCancelComment('" + escapeJs(text) + "')");
            LogUtil.e(TAG, "javascript:naCancelComment('" + text + "')");
        }
        et_send.clearFocus();
        InputMethodUtils.hide(this, et_send);
        VisibleUtil.gone(v_send);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked while the bar is visible. A touch outside the bar is
        // consumed after closing it, so it never reaches the WebView.
        if (v_send.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideImeAndFunc();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v_send.getVisibility() == View.VISIBLE) {
            int[] l = {0, 0};
            // The bar's bounds come from window coordinates. The inequalities are strict, so a
            // touch exactly on an edge counts as outside and closes the bar.
            v_send.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v_send.getHeight(),
                    right = left + v_send.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void initEmoji() {
        // Eight columns need nine spacings (two paddings and seven gaps). On a 1080 px screen with
        // spacing 36 px, itemWidth = (1080 - 324) / 8 = 94 by integer division. The height is
        // three rows plus two paddings and two vertical gaps of twice the spacing, 94*3 + 216 =
        // 498.
        int gvWidth = ScreenUtil.getScreenWidth(HtmlActivity.this);
        int spacing = Utils.dp2px(HtmlActivity.this, 12);
        int itemWidth = (gvWidth - spacing * 9) / 8;
        int gvHeight = itemWidth * 3 + spacing * 6;

        List<GridView> gvs = new ArrayList<>();
        List<String> emotionNames = new ArrayList<>();
        // The click handler treats each adapter's last cell as delete, so each page takes 23
        // names. For example, 50 names give pages of 23, 23 and 4.
        for (String emojiName : EmotionUtils.EMOTION_STATIC_MAP.keySet()) {
            emotionNames.add(emojiName);
            //每23个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 23) {
                GridView gv = createEmotionGridView(emotionNames, gvWidth, spacing, itemWidth, gvHeight);
                gvs.add(gv);
                //添加完一组表情,重置emotionNames
                emotionNames = new ArrayList<>();
            }
        }
        //判断最后是否有不足23个表情的剩余情况
        if (emotionNames.size() > 0) {
            GridView gv = createEmotionGridView(emotionNames, gvWidth, spacing, itemWidth, gvHeight);
            gvs.add(gv);
        }

        //初始化指示器
        indicator_emoji.initIndicator(gvs.size());

        //将表情集合交给表情ViewPager管理器
        mEmojiAdapter = new EmotionPagerAdapter(gvs);
        viewpager_emoji.setAdapter(mEmojiAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        viewpager_emoji.setLayoutParams(layoutParams);
        //设置ViewPager滑动监听，切换指示器状态
        viewpager_emoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from it to the newly
            // selected page.
            int oldPagerPos = 0;

            public void onPageSelected(int arg0) {
                indicator_emoji.playByStartPointToNext(oldPagerPos, arg0); //切换指示器状态
                oldPagerPos = arg0;
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<String> mEmotionNames, int gvWidth, int spacing, int itemWidth, int gvHeight) {
        //创建GridView
        GridView gv = new GridView(this);
        //设置点击背景透明
        gv.setSelector(android.R.color.transparent);
        //设置8列
        gv.setNumColumns(8);
        // The padding and spacing values match the sizing worked out in initEmoji, so three rows
        // of eight fit the computed height.
        gv.setPadding(spacing, spacing, spacing, spacing);
        gv.setHorizontalSpacing(spacing);
        gv.setVerticalSpacing(spacing * 2);

        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));

        //给GridView设置表情图片
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, mEmotionNames, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter emotionGvAdapter = (EmotionGridViewAdapter) adapter;
                    // The last cell sends a single DEL key-down to the input field, which deletes
                    // one character or span before the cursor.
                    if (position == emotionGvAdapter.getCount() - 1) {
                        // 如果点击了最后一个回退按钮,则调用删除键事件
                        et_send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        // 如果点击了表情,则添加到输入框中
                        String emotionName = emotionGvAdapter.getItem(position);
                        // The name is inserted at the cursor and the cursor moves past it. For
                        // example, with text ab, the cursor at 1 and a four-character name, the
                        // cursor ends at 5.
                        int curPosition = et_send.getSelectionStart();//获取当前光标位置,在指定位置插入表情图片
                        StringBuilder sb = new StringBuilder(et_send.getText().toString());
                        sb.insert(curPosition, emotionName);

                        // The whole text is rebuilt so every emoji name, old and new, is shown as
                        // an image span.
                        et_send.setText(Utils.getEmotionContent(HtmlActivity.this, et_send, sb.toString()));
                        et_send.setSelection(curPosition + emotionName.length());
                    }
                }
            }
        });
        return gv;
    }

    /**
     * 支付
     */
    public void callPay(String title, String enterprise, String bizType, String money) {
        // If any argument is null or empty, the call returns without starting a payment or
        // reporting a result.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(enterprise) || TextUtils.isEmpty(bizType) || TextUtils.isEmpty(money)) {
            return;
        }
        // enterprise is stored as subId and bizType as actualId; only actualId, title and price
        // reach PaymentUtil.pay.
        mPayInfo = new OrderPayInfo();
        mPayInfo.setTitle(title);
        mPayInfo.setSubId(enterprise);
        mPayInfo.setActualId(bizType);
        mPayInfo.setActualPrice(money);
        if (mPayInfo != null) {
            // A positive amount starts a payment with the price formatted to two decimals. Zero, a
            // negative amount or a value that converts to zero skips payment and is reported as
            // success, e.g. "0" leads straight to payResult(true).
            if (PriceFormatUtil.convertFloat(mPayInfo.getActualPrice()) > 0) {
                PaymentUtil.pay(HtmlActivity.this, mPayInfo.getActualId(),
                        mPayInfo.getTitle(), mPayInfo.getTitle(), PriceFormatUtil.formatPrice(mPayInfo.getActualPrice(), 2));
            } else {
                payResult(true);
            }
        }
    }
    /**
     * Holds the order from the latest callPay.
     */
    private OrderPayInfo mPayInfo;
    private void payResult(boolean isSuccess) {
        // Success opens the result screen with request code 131. Both outcomes set RESULT_OK and
        // reload the intent URL so the page shows the new state.
        if (isSuccess) {
            Intent intent = new Intent(this, BillResultActivity.class);
            intent.putExtra("key_pay_result_title", "支付结果");
            intent.putExtra("key_pay_result_hint", "支付成功");
            startActivityForResult(intent, 131);
            setResult(RESULT_OK);
            refreshView();
        } else {
            setResult(RESULT_OK);
            refreshView();
        }
    }
}
