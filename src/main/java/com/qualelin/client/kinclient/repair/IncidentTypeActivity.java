/*
 * Shows the repair or complaint types that the server returns for the type key passed in the
 * intent, and returns the one the user taps. The key picks the title and is sent as the request
 * parameter. Loading, empty and failed states use LoadStateView, and a tap on it retries. A tap on
 * a list row puts the IncidentTypeInfo in the "key_incident_type_info" extra with RESULT_OK and
 * finishes. onDestroy cancels the pending request for the element.
 */
package com.qualelin.client.kinclient.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.repair.adapter.IncidentTypeAdapter;
import com.qualelin.client.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.client.kinclient.repair.download.IncidentTypeElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * Function:显示可选择报修（或投诉）类型
 */

public class IncidentTypeActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    /**
     * A ButterKnife binding; initView makes this bar's background transparent.
     */
    @BindView(R.id.id_action_bar)
    View vActionBar;    //顶部标题栏
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;     //顶部标题栏的标题
    @BindView(R.id.list_type)
    ListView mListView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private IncidentTypeAdapter mAdapter;
    private IncidentTypeElement mIncidentTypeElement;
    /**
     * The incident type key from the intent, read once in onCreate; it may be null when the caller
     * sent no "key_incident_type" extra.
     */
    private String mIncidentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        ButterKnife.bind(this);

        // Read before initView, because the title depends on it.
        mIncidentType = getIntent().getStringExtra("key_incident_type");

        initView();
        // initData creates the request element, which must exist before getIncidentTypeList is
        // called.
        initData();

        //获取报修类型列表信息
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentTypeList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is already loading, so a retry cannot queue a duplicate.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getIncidentTypeList();
    }

    /**
     * 初始化View控件，以及事件监听
     */
    private void initView() {
        //设置ActionBar背景透明
        vActionBar.setBackgroundResource(R.color.transparent);

        // Only the exact string "cmplain" gives the complaint title; any other value, null
        // included, gives the repair title.
        if("cmplain".equals(mIncidentType)){
            tvTitle.setText("投诉类型");
        }else{
            tvTitle.setText("报修类型");
        }

        mAdapter = new IncidentTypeAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化数据变量
     */
    private void initData() {
        mIncidentTypeElement = new IncidentTypeElement();
    }

    /**
     * 获取报修类型列表
     */
    private void getIncidentTypeList(){
        // The same key is set on every call, so a retry asks for the same list of types.
        mIncidentTypeElement.setParams(mIncidentType);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mIncidentTypeElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<IncidentTypeInfo> list = mIncidentTypeElement.parseResponse(response);
                        // A null or empty parse result shows the empty state, and the list
                        // container stays hidden.
                        if(list != null && list.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            mAdapter.setList(list);
                        } else
                            mLoadStateView.loadEmpty();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, IncidentTypeActivity.this));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for the same element the request was built from.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentTypeElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the adapter to hold only IncidentTypeInfo items; a null item is
        // ignored, so the tap does nothing.
        IncidentTypeInfo info = (IncidentTypeInfo) mAdapter.getItem(position);
        if(info != null){
            LogUtil.e("IncidentType", info.getCode() + ", " + info.getName());
            Intent localIntent = new Intent();
            // The caller reads the chosen type from the "key_incident_type_info" extra.
            localIntent.putExtra("key_incident_type_info", info);
            setResult(RESULT_OK, localIntent);
            finish();
        }
    }
}
