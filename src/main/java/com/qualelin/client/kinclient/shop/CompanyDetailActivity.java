/*
 * Loads one company's details by id and shows them in the detail screen. onCreate reads the id
 * from the launching intent, binds views, shows the loading state and calls getCompanyDetail,
 * which queues a request through VolleyUtil. On success the parsed CompanyDetailInfo is kept in
 * mDetailInfo, the content container replaces the load-state view and showDetails fills four text
 * fields. A null parse shows the empty state and a network error shows a failure message; tapping
 * the load-state view then retries. The phone and qualification rows both read mDetailInfo, and
 * onDestroy cancels pending requests using the same request element every fetch uses.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.qualelin.client.kinclient.shop.data.CompanyDetailInfo;
import com.qualelin.client.kinclient.shop.download.CompanyDetailElement;
import com.qualelin.client.kinclient.utils.CallPhoneUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.io.Serializable;

/**
 * 公司详情
 */
public class CompanyDetailActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_summary)
    TextView tv_summary;

    private String mId;
    private String mTitle;

    /**
     * Created once in initData and reused by every fetch, then handed to cancelPendingRequests in
     * onDestroy, so it must exist before the first getCompanyDetail call.
     */
    private CompanyDetailElement mCompanyDetailElement;
    /**
     * Null until a response parses to a non-null value; callPhone and showDetails check it before
     * reading.
     */
    private CompanyDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding has to come before initActionBar and the load-state calls below, because they
        // use the bound fields.
        ButterKnife.bind(this);

        // If the intent lacks this key, mId is null and is passed to setParams as it is.
        mId = getIntent().getStringExtra("key_company_id");

        initActionBar();
        initView();//初始化
        // initData must run before getCompanyDetail, which calls setParams on the element it
        // creates.
        initData();//初始化数据源

        // Start with the load-state view showing and the content hidden; the success callback
        // swaps them.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();//开始加载
        getCompanyDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // The whole load-state view is clickable, so a tap in the empty or failed state retries,
        // while a tap during loading returns here to avoid queuing a second request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getCompanyDetail();
    }

    @OnClick(R.id.id_phone)
    public void callPhone(){
        // Returns early when isRepeatClick reports true, on top of the click filtering done by the
        // binding.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // A tap before the details load, or when the number is empty, does nothing.
        if (mDetailInfo != null && !TextUtils.isEmpty(mDetailInfo.getContactTel())) {
            CallPhoneUtil.callPhone(this,mDetailInfo.getContactTel());
        }
    }

    @OnClick(R.id.id_qualification)
    public void qualification(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent it = new Intent(this, CompanyQualificationActivity.class);
        // putExtra needs a Serializable, hence the cast; CompanyQualificationActivity reads the
        // list back with getSerializableExtra under the same key.
        it.putExtra("key_company_qualification", (Serializable) mDetailInfo.getQualificImgList());
        startActivity(it);
    }


    private void initActionBar() {
        tvActionTitle.setText("商家介绍");
    }

    private void initView() {

    }

    private void initData() {
        mCompanyDetailElement = new CompanyDetailElement();
    }

    private void getCompanyDetail() {
        // Parameters are set on each call, so a retry from reload sends the same id again.
        mCompanyDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCompanyDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each success overwrites mDetailInfo, so a response that parses to null clears
                // earlier details.
                mDetailInfo = mCompanyDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                } else {
                    // The content container stays hidden and the load-state view stays visible, so
                    // a tap on it retries.
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The failure text comes from VolleyErrorHelper for this error; reload then allows
                // another attempt.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, CompanyDetailActivity.this));
            }
        }));
    }

    private void showDetails() {
        if(mDetailInfo != null){
            tv_name.setText(mDetailInfo.getName());
            tv_addr.setText(mDetailInfo.getAddress());
            tv_phone.setText(mDetailInfo.getContactTel());
            tv_summary.setText(mDetailInfo.getSummary());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same element object every request was built with, so requests still pending for
        // this screen are cancelled.
        VolleyUtil.getInstance().cancelPendingRequests(mCompanyDetailElement);
    }
}
