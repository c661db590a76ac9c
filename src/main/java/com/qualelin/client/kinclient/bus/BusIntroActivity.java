/*
 * Shows an introduction page for the two shuttle types. On create it hides the WebView and the
 * action area, shows a loading view and sends one request through BusIntroElement with the cached
 * project id. A non-empty reply is passed through getNewContent to scale its images and is then
 * loaded into the WebView. An empty reply or an error leaves the loading view in an empty or
 * failed state, which can be tapped to retry. Either way the action area is revealed, and its
 * buttons open BusHomeActivity with bus type "1" or "2".
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bus.download.BusIntroElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 班车类型介绍
 */
public class BusIntroActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.id_action)
    View v_action;

    /**
     * Describes the intro request, holding its parameters and parsing its reply, and is also
     * handed to the queue in onDestroy to cancel pending requests. initData must create it before
     * getBusIntro runs, or getBusIntro would fail on a null element.
     */
    private BusIntroElement mBusIntroElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_intro);
        // Binding has to come before initView, which reads tvActionTitle and webView; until bind
        // runs those fields are null.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();
        // Starts in the loading layout: the WebView and the action area stay hidden until
        // getBusIntro gets an answer.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(webView);
        VisibleUtil.gone(v_action);

        mLoadStateView.loading();
        getBusIntro();
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so repeated taps on the loading view cannot
        // queue duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getBusIntro();
    }

    @OnClick(R.id.btn_bus)
    public void bus() {
        // Skips the tap when ResubmitUtil reports a repeat click, so a double tap does not start
        // BusHomeActivity twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(BusIntroActivity.this, BusHomeActivity.class);
        // Type "1" matches the bus code in BusListActivity's request, where 1 is the bus and 2 the
        // van; van() below sends "2".
        intent.putExtra("key_bus_type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.btn_van)
    public void van() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(BusIntroActivity.this, BusHomeActivity.class);
        intent.putExtra("key_bus_type", "2");
        startActivity(intent);
    }

    private void initView() {
        tvActionTitle.setText("彩虹巴士");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        // setMixedContentMode only exists from API 21, so the call is guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initData() {
        mBusIntroElement = new BusIntroElement();
    }

    /**
     * 班车介绍
     */
    private void getBusIntro() {
        // The project id is read again on every call, so a retry uses whatever value is cached at
        // that moment.
        mBusIntroElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusIntroElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parseResponse yields the HTML body, and a null or empty result is treated as
                // having no content.
                String result = mBusIntroElement.parseResponse(response);
                if (TextUtils.isEmpty(result)) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(webView);
                    mLoadStateView.loadEmpty();
                } else {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(webView);
                    // The body is rewritten by getNewContent first, so images fit the view's width
                    // before the HTML is loaded.
                    webView.loadDataWithBaseURL(null, getNewContent(result), "text/html", "UTF-8", null);
                }
                // The action area is shown after success, after an empty reply and in the error
                // branch too, so the two buttons stay reachable without the intro text.
                VisibleUtil.visible(v_action);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(webView);
                // The failure text comes from VolleyErrorHelper. The load state view stays
                // clickable, so tapping it calls reload() to retry.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BusIntroActivity.this));
                VisibleUtil.visible(v_action);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still queued for this element, so Volley does not deliver their replies
        // to views of a finished activity.
        VolleyUtil.getInstance().cancelPendingRequests(mBusIntroElement);
    }

    /**
     * 对服务器返回的富文本进行处理
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        // Example: <img src="a.png" width="640"> becomes <img src="a.png" width="100%"
        // height="auto">, so a wide image shrinks to the WebView's width instead of forcing
        // horizontal scrolling.
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        // Jsoup.parse wraps a fragment in html, head and body, so the string returned is a full
        // document even when the server sent only a fragment.
        return doc.toString();
    }

}
