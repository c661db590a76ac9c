/*
 * Shows one bus news item. The item id and bus type come from the launching intent, a detail
 * request is queued at creation, and the parsed result fills the title, the rich-text body and the
 * creation time. While a request is pending, the loading-state view is shown and the content
 * container is hidden. A parsed item swaps the two, a null parse shows the empty state, and a
 * request error shows the failed state with a message; tapping that view retries. If the item is
 * not yet marked read, a second request marks it read and, on success, sets RESULT_OK for the
 * caller.
 */
package com.qualelin.client.kinclient.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bus.data.BusNewsInfo;
import com.qualelin.client.kinclient.bus.download.BusNewsDetailElement;
import com.qualelin.client.kinclient.bus.download.BusNewsReadElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.richtext.RichTextUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class BusNewsDetailActivity extends BaseSwipBackActivity{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_publisher)
    TextView tvPublisher;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_ui_container)     View mUiContainer;
    @BindView(R.id.layout_loading_status)   LoadStateView mLoadStateView;


    /**
     * One request description of each kind is reused for every call. setParams is called on it
     * just before it is queued, and onDestroy passes the same objects back to cancel pending
     * requests.
     */
    private BusNewsDetailElement mBusNewsDetailElement;
    private BusNewsReadElement mBusNewsReadElement;
    /**
     * Both are read from intent extras in onCreate. mId feeds the detail and read requests, while
     * mBusType is used only by the read request.
     */
    private String mBusType;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_news_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mBusType = getIntent().getStringExtra("key_bus_type");
        mId = getIntent().getStringExtra("key_notice_id");
        initView();
        initData();
        // Visibility is set before the first request so that only the loading state is visible
        // until a response arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getNewsDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap on the loading-state view while a request is in flight is ignored, so repeated
        // taps never queue duplicate detail requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getNewsDetail();
    }

    private void initView() {
        tvActionTitle.setText("资讯详情");
    }

    private void initData() {
        mBusNewsDetailElement = new BusNewsDetailElement();
        mBusNewsReadElement = new BusNewsReadElement();

    }

    private void getNewsDetail() {
        // Params are set on the shared element right before queueing, so every retry sends the
        // current id.
        mBusNewsDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusNewsDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse shows the empty state and leaves the content container
                        // hidden; tapping the empty state goes through reload.
                        BusNewsInfo info = mBusNewsDetailElement.parseResponse(response);
                        if (info != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetails(info);
                        }
                        else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, BusNewsDetailActivity.this));
                    }
                }));
    }

    private void showDetails(BusNewsInfo info) {
        if (info != null) {
            tvTitle.setText(info.getTitle());
            // The body goes through RichTextUtil with a placeholder drawable rather than a plain
            // setText.
            RichTextUtil.setRichText(this, tvContent, info.getImagetextInfo(), R.drawable.pic_image_placeholder);
            // The publisher line is set to empty text whenever details are shown; no field of info
            // is used for it.
            tvPublisher.setText("");
            tvTime.setText(info.getCreateTime());

            // Any value other than "1", including null, counts as unread and triggers the read
            // request; an item already marked "1" sends nothing.
            if (!"1".equals(info.getIsReader())) {
                readNews();
            }
        }
    }

    private void readNews() {
        // The read request carries the cached project id, the bus type, the item id and the fixed
        // value "1".
        mBusNewsReadElement.setParams(CacheUtil.getProjectId(), mBusType, mId, "1");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBusNewsReadElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // RESULT_OK is set only after the read request succeeds, so the caller
                        // learns the item changed when this screen finishes; on failure the result
                        // stays unset.
                        setResult(RESULT_OK);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled, because the read request may still be queued after the
        // detail request has finished.
        VolleyUtil.getInstance().cancelPendingRequests(mBusNewsDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBusNewsReadElement);
    }
}
