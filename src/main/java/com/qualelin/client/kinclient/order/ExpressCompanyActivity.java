/*
 * Shows a pick-list of express companies and returns the chosen one to the calling activity.
 * onCreate shows the loading view and requests the list under the code "express", using
 * KeeperEvaluateValueElement. On success a fixed entry with id "-1" is added at the end and the
 * list is shown. Tapping a row sends that EvaluateValueInfo back with RESULT_OK and closes the
 * screen. A failed load shows an error that can be tapped to retry through reload.
 */
package com.qualelin.client.kinclient.order;

import android.app.Activity;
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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.evaluate.data.EvaluateValueInfo;
import com.qualelin.client.kinclient.evaluate.download.KeeperEvaluateValueElement;
import com.qualelin.client.kinclient.order.adapter.ExpressCompanyAdapter;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.list_type)
    ListView mListView;

    /**
     * Created in initData before any request is made. It is also the key that onDestroy uses to
     * cancel pending requests.
     */
    private KeeperEvaluateValueElement mGetExpressListElement;

    private ExpressCompanyAdapter mAdapter;
    /**
     * Category code sent with every list request.
     */
    private String mCode = "express";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding must come before initView, which uses the bound title and list views.
        ButterKnife.bind(this);
        initView();
        initData();
        // The list container stays hidden until a successful response swaps it for the list.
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
        // Skips the click while a load is running, so only one request runs at a time.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getIncidentTypeList();
    }

    private void initView() {
        tvTitle.setText("快递公司");
        mAdapter = new ExpressCompanyAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mGetExpressListElement = new KeeperEvaluateValueElement();
    }

    private void getIncidentTypeList() {
        // Sets the code on the shared element again before each request, including retries from
        // reload.
        mGetExpressListElement.setParams(mCode);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mGetExpressListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                List<EvaluateValueInfo> list = mGetExpressListElement.parseResponse(result);
                // A failed parse leaves null. It is replaced with an empty list so the fixed entry
                // can still be added.
                if (list == null) list = new ArrayList<>();
                EvaluateValueInfo info = new EvaluateValueInfo();
                info.setName("无需物流");
                info.setId("-1");
                // The fixed entry always goes last. With, say, 4 companies returned, the adapter
                // gets 5 rows, and with a parse failure it gets 1.
                list.add(info);
                if (list != null && list.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    mAdapter.setList(list);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the failure text from VolleyErrorHelper; tapping the state view then runs
                // reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ExpressCompanyActivity.this));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued for this element when the screen goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mGetExpressListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter's items are EvaluateValueInfo objects, as set in
        // onResponse.
        EvaluateValueInfo info = (EvaluateValueInfo) mAdapter.getItem(position);
        if (info != null) {
            Intent intent = new Intent();
            // The caller reads the choice back under this extra key, and the fixed entry arrives
            // with id "-1".
            intent.putExtra("key_express_company_info", info);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
