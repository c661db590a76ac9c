/*
 * Shows the details of one supervision service. onCreate reads the id from the
 * "key_supervision_id" extra, shows the loading view and sends a Volley request through the shared
 * SupervisionDetailElement. That element both carries the request params and parses the reply into
 * a DecorateSupervisionInfo. On success, the info's service intro HTML is rewritten so its images
 * fit the width, then rendered in the WebView. The order button passes the loaded info to
 * SupervisionActivity with request code 135, and a RESULT_OK from that screen is passed on to this
 * activity's own caller.
 */
package com.qualelin.client.kinclient.supervision;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;
import com.qualelin.client.kinclient.supervision.download.SupervisionDetailElement;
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

public class SupervisionDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Built once in initData and reused for every request: it holds the id param, parses the reply
     * and is the tag used for cancelling in onDestroy, so initData must run before
     * getSupervisionDetail.
     */
    private SupervisionDetailElement mSupervisionDetailElement;
    /**
     * Null when the intent carries no such extra; it is passed to setParams as it is.
     */
    private String mId;

    /**
     * Null until a reply parses successfully; order() puts whatever it holds at that moment into
     * the intent.
     */
    private DecorateSupervisionInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_detail);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_supervision_id");

        initActionBar();
        initView();
        initData();

        // Starts with the content hidden behind the loading view; the response callback swaps the
        // two on success.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getSupervisionDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void orderList() {
        // Returns early when ResubmitUtil reports a repeat click, so a quick second tap does not
        // open the list twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(this, SupervisionOrderListActivity.class));
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap on the state view retries only when no request is in progress, so tapping while
        // loading queues nothing.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getSupervisionDetail();
    }

    @OnClick(R.id.tv_order)
    public void order() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, SupervisionActivity.class);
        intent.putExtra("key_supervision_info", mDetailInfo);
        // The same code 135 is matched in onActivityResult.
        startActivityForResult(intent, 135);
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("装修监理");

        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("预约记录");
    }

    private void initView() {
        WebSettings webSettings = webView.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置是否显示WebView自身的放大缩小的按钮
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initData() {
        mSupervisionDetailElement = new SupervisionDetailElement();
    }

    private void getSupervisionDetail() {

        // Params are set again on each call, so a reload through reload() reuses the same element
        // with the same id.
        mSupervisionDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSupervisionDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A null parse result shows the empty state. A Volley error goes to the error
                // listener and shows its message instead. In both cases, tapping the state view
                // retries.
                mDetailInfo = mSupervisionDetailElement.parseResponse(s);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, SupervisionDetailActivity.this));
            }
        }));
    }

    private void showDetails() {
        if (mDetailInfo != null) {
            // Renders the rewritten HTML string directly, with no base URL and no history URL.
            webView.loadDataWithBaseURL(null,
                    getNewContent(mDetailInfo.getServiceIntro()),
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 135 is handled: RESULT_OK from SupervisionActivity becomes this activity's
        // result (without data), so its caller also sees RESULT_OK.
        switch (requestCode) {
            case 135:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the element, so Volley does not deliver a reply to this
        // activity after it is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mSupervisionDetailElement);
    }

    /**
     * Jsoup wraps the fragment in a full html/head/body document. Every img then gets width="100%"
     * and height="auto", overwriting any existing values; for example, <img src="a" width="800">
     * comes back as <img src="a" width="100%" height="auto">.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
