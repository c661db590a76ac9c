/*
 * Fetches a reservation's rich-text detail with Volley and shows it in a WebView, with a
 * LoadStateView covering the content until the response arrives. A successful parse swaps the
 * state view for the content and loads the HTML with its images stretched to full width. A null
 * parse shows the empty state, and a network error shows the failure message; tapping the state
 * view then retries. The reserve button opens ReservationActivity, and when that returns
 * RESULT_OK, this screen passes RESULT_OK back and closes.
 */
package com.qualelin.client.kinclient.shop;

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
import com.qualelin.client.kinclient.shop.data.ReservationDetailInfo;
import com.qualelin.client.kinclient.shop.download.ReservationDetailElement;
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
 * 详细信息
 */
public class ReservationDetailActivityOLD extends BaseSwipBackActivity{
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.webView)
    WebView webView;

    private String mId;
    private String mTitle;
    private ReservationDetailElement mReservationDetailElement;
    /**
     * Holds the last parsed response, which is null until a load succeeds; reservation() reads its
     * id and classify id.
     */
    private ReservationDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_reservation_id");
        mTitle = getIntent().getStringExtra("key_page_title");

        initActionBar();
        initView();
        // initData must run before getReservationDetail, which uses the element that initData
        // creates.
        initData();

        //网络数据加载
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getReservationDetail();
    }


    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is in flight, so a retry cannot start a second request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getReservationDetail();
    }

    @OnClick(R.id.tv_reservation)
    public void reservation() {
        // Returns early when ResubmitUtil reports a repeat click, so ReservationActivity is not
        // opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, ReservationActivity.class);
        intent.putExtra("key_reservation_id", mDetailInfo.getId());
        intent.putExtra("key_classify_id", mDetailInfo.getClassifyId());
        // onActivityResult matches request code 130.
        startActivityForResult(intent, 130);
    }

    private void initActionBar() {
        tvActionTitle.setText(mTitle);
    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initData() {
        mReservationDetailElement = new ReservationDetailElement();
    }

    private void getReservationDetail() {
        // The same element instance sets the id as request parameters and later parses the
        // response; retries reuse it.
        mReservationDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mReservationDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mReservationDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                } else {
                    // A response that parses to null shows the empty state, not the error state.
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ReservationDetailActivityOLD.this));
            }
        }));
    }

    private void showDetails() {
        if (mDetailInfo != null) {
            // The HTML first goes through getNewContent, then loads with a null base URL and UTF-8
            // encoding.
            webView.loadDataWithBaseURL(null, getNewContent(mDetailInfo.getReservationImagetextInfo()),
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 130 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued requests tied to this element.
        VolleyUtil.getInstance().cancelPendingRequests(mReservationDetailElement);
    }

    /**
     * 详解 HTML 加入 自适应
     *
     * @param htmltext 原文
     * @return 加入后的解析
     */
    public static String getNewContent(String htmltext) {
        // Jsoup wraps the input in a full document, so the returned string has html, head and body
        // tags even when the input is a fragment.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Every img gets width 100% and height auto, so it scales to the page width and keeps
            // its aspect ratio; any existing width or height attribute is overwritten.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
