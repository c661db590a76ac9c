/*
 * Shows the details of one notice. onCreate reads the notice id from the intent extra
 * "key_notice_id" and shows the load-state view in loading mode with the content container hidden.
 * It then fetches the detail through one NoticeDetailElement, which both carries the request
 * parameters and parses the reply. A parsed result swaps the load-state view for the container,
 * fills the title, rich-text body, publisher and time, and sets RESULT_OK for the caller. Tapping
 * the load-state view retries, and onDestroy cancels pending requests for the element.
 */
package com.qualelin.client.kinclient.notice;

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
import com.qualelin.client.kinclient.notice.data.NoticeDetailInfo;
import com.qualelin.client.kinclient.notice.download.NoticeDetailElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.richtext.RichTextUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseSwipBackActivity {

    /**
     * ActionBar
     */
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    // loading
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_publisher)
    TextView tvPublisher;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Notice id taken from the launching intent and passed into every detail request; it is null
     * if the caller supplied no extra under that key.
     */
    private String mId;
    /**
     * Last parsed detail; showView reads only this field, so the field must be assigned before
     * showView runs.
     */
    private NoticeDetailInfo mNoticeDetailInfo;

    // 数据加载类
    private NoticeDetailElement mNoticeDetailElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // This key must match the one NoticeListActivity puts into its intent.
        mId = getIntent().getStringExtra("key_notice_id");

        // initData must run before getNoticeDetail, because the request uses mNoticeDetailElement,
        // which is created only in initData.
        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getNoticeDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so repeated taps on the empty or failed state
        // do not queue duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        getNoticeDetail();
    }

    private void initView() {
        tvActionTitle.setText("公告详情");
    }

    private void initData() {
        mNoticeDetailElement = new NoticeDetailElement();
    }

    private void getNoticeDetail() {
        // Parameters are set on the shared element just before each request, so a retry sends the
        // same id again.
        mNoticeDetailElement.setParams(mId);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNoticeDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mNoticeDetailInfo = mNoticeDetailElement.parseResponse(response);
                // A null parse result shows the empty state and leaves the container hidden.
                if (mNoticeDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showView();

                    // RESULT_OK is set only after a successful parse; NoticeListActivity marks the
                    // opened item as read when it receives this result.
                    setResult(RESULT_OK);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure text is built from the Volley error and shown in the load-state
                // view, which stays tappable for reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, NoticeDetailActivity.this));
            }
        }));
    }

    private void showView() {
        if (mNoticeDetailInfo == null) {
            return;
        }
        tvTitle.setText(mNoticeDetailInfo.getTitle());
        // The body is rendered as rich text, and the placeholder drawable stands in for images in
        // the content.
        RichTextUtil.setRichText(this, tvContent, mNoticeDetailInfo.getContent(), R.drawable.pic_image_placeholder);
        tvPublisher.setText(mNoticeDetailInfo.getPublisher());
        tvTime.setText(mNoticeDetailInfo.getCreateTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tied to the element, the same object passed to
        // ListStringRequest, when the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mNoticeDetailElement);
    }
}
