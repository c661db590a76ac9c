/*
 * Lets the user drill down through a tree of incident types and return one chosen item to the
 * caller. onCreate reads the incident type and home-area flag from the intent, sets up the list
 * and loads the type tree over Volley. The response, narrowed by getList, becomes the first level.
 * mList works as a stack of levels: tapping an item with children pushes them, back pops one level
 * or finishes at the root, and confirm returns the selected item from the top level as the
 * activity result.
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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.repair.adapter.IncidentTypeAdapter;
import com.qualelin.client.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.client.kinclient.repair.download.IncidentTypeNewElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class IncidentTypeNewActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.list_type)
    ListView mListView;

    private IncidentTypeAdapter mAdapter;
    /**
     * Stack of displayed levels, where the last entry is the level the adapter shows; it starts
     * empty, so until the first load succeeds back simply finishes.
     */
    private List<List<IncidentTypeInfo>> mList = new ArrayList<>();

    private IncidentTypeNewElement mIncidentTypeNewElement;
    /**
     * Sent as the request parameter and compared against "cmplain" to pick the title and to skip
     * the area filter in getList.
     */
    private String mIncidentType;
    /**
     * Chooses which top-level branch getList descends into; it is false when the extra is absent.
     */
    private boolean isHomeArea;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mIncidentType = getIntent().getStringExtra("key_incident_type");
        isHomeArea = getIntent().getBooleanExtra("key_is_home_area", false);
        // initView must create the adapter before any response arrives, and initData must create
        // the request element before getIncidentTypeList sets its params.
        initView();
        initData();
        // The list stays hidden behind the loading state until the response decides between
        // content, empty and failed.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentTypeList();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // With more than one level, the top one is dropped and its parent redisplayed, e.g. size 3
        // becomes 2 and index 1 is shown; at the root or with nothing loaded, the activity closes.
        if (mList != null && mList.size() > 1) {
            mList.remove(mList.size() - 1);
            mAdapter.setList(mList.get(mList.size() - 1));
        } else {
            finish();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {
        // Taps that ResubmitUtil treats as repeated return early.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        IncidentTypeInfo data = null;
        // Only the currently displayed level is searched and the first item marked selected wins,
        // so selections on parent levels are not considered.
        if (mList != null && mList.size() > 0) {
            List<IncidentTypeInfo> list = mList.get(mList.size() - 1);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    IncidentTypeInfo info = list.get(i);
                    if (info != null && info.isSelect()) {
                        data = info;
                        break;
                    }
                }
            }
        }

        // With nothing selected or nothing loaded, the activity stays open and shows a toast.
        if (data == null) {
            ToastUtil.showToast(this, "请选择类型");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen IncidentTypeInfo back from this extra along with RESULT_OK.
        intent.putExtra("key_incident_type_info", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap on the load-state view while a request is running is ignored, so this path never
        // starts a second request alongside it.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getIncidentTypeList();
    }

    private void initView() {
        if ("cmplain".equals(mIncidentType)) {
            tvActionTitle.setText("投诉类型");
        } else {
            tvActionTitle.setText("报修类型");
        }
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("确认");
        mAdapter = new IncidentTypeAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps each row's item under tag_first; items without children do
                // nothing here, the same as in onItemClick.
                IncidentTypeInfo info = (IncidentTypeInfo) v.getTag(R.id.tag_first);
                if (info != null && info.getChildren() != null && info.getChildren().size() > 0) {
                    mList.add(info.getChildren());
                    mAdapter.setList(info.getChildren());
                }
            }
        });
    }

    private void initData() {
        mIncidentTypeNewElement = new IncidentTypeNewElement();
    }

    private void getIncidentTypeList() {
        mIncidentTypeNewElement.setParams(mIncidentType);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentTypeNewElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonData) {
                        // A null or empty parse result is shown as the empty state, not as a
                        // failure.
                        List<IncidentTypeInfo> list = mIncidentTypeNewElement.parseResponse(jsonData);
                        if (list != null && list.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            List<IncidentTypeInfo> ititList = getList(list);
                            // The loaded list becomes the root level of the stack.
                            mList.add(ititList);
                            mAdapter.setList(ititList);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures stay on the load-state view, which can be tapped to call reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, IncidentTypeNewActivity.this));
            }
        }));
    }

    // Repair types start from the children of "201" (home area) or "202" (other areas), if present.
    private List<IncidentTypeInfo> getList(List<IncidentTypeInfo> list) {
        // Complaint lists are shown as returned, with no branch selection.
        if ("cmplain".equals(mIncidentType)){
            return list;
        }
        if (list != null && list.size() > 0) {
            // E.g. with isHomeArea true and items with vals "101" and "201", where "201" has three
            // children, those three children are returned; if "201" is absent or has no children,
            // the loop ends and the full list is returned.
            for (int i = 0; i < list.size(); i++) {
                IncidentTypeInfo info = list.get(i);
                if (info != null) {
                    if (isHomeArea) {
                        if ("201".equals(info.getVal())
                                && info.getChildren() != null
                                && info.getChildren().size() > 0) {
                            return info.getChildren();
                        }
                    } else {
                        if ("202".equals(info.getVal())
                                && info.getChildren() != null
                                && info.getChildren().size() > 0) {
                            return info.getChildren();
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued for this element, so its listeners do not update the
        // views of a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentTypeNewElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same drill-down as the adapter's row listener, and also logs the tapped item's
        // value and name.
        IncidentTypeInfo info = (IncidentTypeInfo) mAdapter.getItem(position);
        if (info != null) {
            LogUtil.e("IncidentType", info.getVal() + ", " + info.getName());
            if (info.getChildren() != null && info.getChildren().size() > 0) {
                List<IncidentTypeInfo> list = info.getChildren();
                mList.add(list);
                mAdapter.setList(list);
            }
        }
    }
}
