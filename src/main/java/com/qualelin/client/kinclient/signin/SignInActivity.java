/*
 * Runs the task centre screen: on open it sends a daily sign-in request unless today's date is
 * already stored, then loads the sign-in detail, and only after that detail parses does it request
 * the product list for a two-column grid. The day check compares today's yyyy-MM-dd string with a
 * date kept in shared preferences, and that date is written only when the sign-in request
 * succeeds. Each detail request swaps visibility between the loading view and the content
 * container. Any hint returned by sign-in is toasted once after the detail call ends, whether the
 * detail succeeded or failed. Child screens opened for result reload the detail when they return.
 */
package com.qualelin.client.kinclient.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.family.CommunityTopicActivity;
import com.qualelin.client.kinclient.integral.IntegralLogActivity;
import com.qualelin.client.kinclient.integral.IntegralProductDetailActivity;
import com.qualelin.client.kinclient.integral.IntegralShopActivity;
import com.qualelin.client.kinclient.integral.adapter.IntegralProductRecyclerAdapter;
import com.qualelin.client.kinclient.integral.data.IntegralProductInfo;
import com.qualelin.client.kinclient.integral.download.IntegralProductListElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.signin.adapter.SigninTaskRecyclerAdapter;
import com.qualelin.client.kinclient.signin.data.DailyTaskInfo;
import com.qualelin.client.kinclient.signin.data.SignDetailInfo;
import com.qualelin.client.kinclient.signin.data.SignInInfo;
import com.qualelin.client.kinclient.signin.data.SignScheduleInfo;
import com.qualelin.client.kinclient.signin.download.UserSignInDetailElement;
import com.qualelin.client.kinclient.signin.download.UserSignInElement;
import com.qualelin.client.kinclient.signin.views.DailySignInView;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fields annotated with BindView are filled by SignInActivity_ViewBinding when ButterKnife.bind
 * runs in onCreate, so they stay non-private and are null until then.
 */
public class SignInActivity extends BaseSwipBackActivity {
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

    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    //7日签到前一阶段
    @BindView(R.id.id_before_stage)
    View v_before_stage;
    @BindView(R.id.tv_current_day)
    TextView tv_current_day;
    @BindView(R.id.tv_total_day)
    TextView tv_total_day;
    @BindView(R.id.tv_before_status)
    TextView tv_before_status;
    @BindView(R.id.tv_before_desc)
    TextView tv_before_desc;
    /**
     * Seven day cells in id order; showView walks them by index 0 to 6 against the schedule's
     * sign-info list, so this array's length caps how many days are drawn.
     */
    @BindViews({R.id.id_item_1, R.id.id_item_2, R.id.id_item_3, R.id.id_item_4,
            R.id.id_item_5, R.id.id_item_6, R.id.id_item_7})
    DailySignInView[] v_daily_signs;
    //7日签到后阶段
    @BindView(R.id.id_after_stage)
    View v_after_stage;
    @BindView(R.id.tv_after_desc)
    TextView tv_after_desc;
    @BindView(R.id.tv_after_status)
    TextView tv_after_status;

    //任务
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    private SigninTaskRecyclerAdapter mAdapter;

    //积分商城
    @BindView(R.id.id_recycler_integral)
    RecyclerView integralRecyclerView;
    private IntegralProductRecyclerAdapter mIntegralAdapter;

    //签到
    private UserSignInElement mUserSignInElement;
    /**
     * Set in onCreate before any request is sent, because the sign-in success callback saves this
     * exact string as the last sign-in date.
     */
    private String mCurrentDate;//当前日期
    /**
     * Holds the parsed sign-in result until showSignInHint toasts it once and clears it, so a
     * later refresh does not repeat the toast.
     */
    private String mSignInHint;//签到成功提示语，调取签到详情时显示

    //签到详情
    private UserSignInDetailElement mUserSignInDetailElement;

    //积分商品列表
    private IntegralProductListElement mIntegralProductListElement;
    private boolean isRefresh = true;//是否刷新
    private int pageIndex = 1;//页码
    /**
     * Both values are passed unchanged to the product-list request in getProductList, and nothing
     * in this class changes them.
     */
    private int pageSize = 10000;//每页数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
        // Start in the loading state; the container becomes visible only once a detail response
        // parses to a non-null object.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        mCurrentDate = DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // Because the stored date is written only after a successful sign-in, a match with today
        // skips the sign-in call and fetches the detail directly; an empty value or any other day
        // sends the sign-in first.
        String date = SharedPreferencesUtil.getSignInDate(this);
        if (TextUtils.isEmpty(date) || !date.equals(mCurrentDate)) {
            userSignIn();
        } else {
            getSignInDetail();
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void integralShop() {
        // Returns early when ResubmitUtil reports a repeat click, so a quick double tap does not
        // open the screen twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IntegralShopActivity.class);
        // Request code 148 is matched in onActivityResult, which reloads the detail when the
        // result is RESULT_OK.
        startActivityForResult(intent, 148);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // The whole loading view is clickable; taps while a request is in flight are ignored,
        // otherwise only the detail is fetched again and no new sign-in is attempted.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getSignInDetail();
    }

    @OnClick(R.id.id_integral)
    public void integralLog() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IntegralLogActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_more)
    public void integralMore() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IntegralShopActivity.class);
        startActivityForResult(intent, 148);
    }

    @OnClick(R.id.tv_signature)
    public void signature() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, RemedySignActivity.class);
        // A RESULT_OK return for request code 151 triggers refreshView.
        startActivityForResult(intent, 151);
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("任务中心");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("积分商城");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new SigninTaskRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to store the row's DailyTaskInfo as the clicked view's
                // tag; a missing tag is ignored.
                DailyTaskInfo info = (DailyTaskInfo) v.getTag();
                if (info != null) {
                    LogUtil.e("DailyTaskInfo", info.getTaskCode() + ", " + info.getTaskName() + ", " + info.getTaskIntegral());
                    jumpTask(info);
                }
            }
        });

        // Products are laid out in two vertical staggered columns; a click reads the
        // IntegralProductInfo tag and opens its detail with request code 149.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        integralRecyclerView.setLayoutManager(layoutManager);
        integralRecyclerView.setHasFixedSize(true);
        mIntegralAdapter = new IntegralProductRecyclerAdapter(this);
        integralRecyclerView.setAdapter(mIntegralAdapter);
        mIntegralAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                IntegralProductInfo info = (IntegralProductInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(SignInActivity.this, IntegralProductDetailActivity.class);
                    intent.putExtra("key_product_id", info.getId());
                    startActivityForResult(intent, 149);
                }
            }
        });
    }

    private void initData() {
        // onDestroy passes these same instances to cancelPendingRequests, so they are created once
        // here, before any request is built from them.
        mUserSignInElement = new UserSignInElement();
        mUserSignInDetailElement = new UserSignInDetailElement();
        mIntegralProductListElement = new IntegralProductListElement();
    }

    /**
     * jump to other Activity
     */
    private void jumpTask(DailyTaskInfo info) {
        // Task codes not matched here do nothing. Four branches post an EventUtil to the default
        // EventBus and close this screen instead of opening one; task_102 opens the community
        // screen for result with 142 and task_105 hands 143 to JumpUtil.jumpPassage, and both
        // codes are matched in onActivityResult.
        if ("task_100".equals(info.getTaskCode())) {
            EventBus.getDefault().post(new EventUtil(15, Integer.valueOf(6)));
            finish();
        } else if ("task_101".equals(info.getTaskCode())) {
            EventBus.getDefault().post(new EventUtil(15, Integer.valueOf(6)));
            finish();
        } else if ("task_102".equals(info.getTaskCode())) {
            //留言社区发言
            Intent intent = new Intent(this, CommunityTopicActivity.class);
            intent.putExtra("key_is_from_integral", true);
            startActivityForResult(intent, 142);
        } else if ("task_103".equals(info.getTaskCode())) {
            EventBus.getDefault().post(new EventUtil(15, Integer.valueOf(2)));
            finish();
        } else if ("task_104".equals(info.getTaskCode())) {
            EventBus.getDefault().post(new EventUtil(15, Integer.valueOf(3)));
            finish();
        } else if ("task_105".equals(info.getTaskCode())) {
            //阅读文章
            JumpUtil.jumpPassage(this, "", 143);
        }
    }

    /**
     * 用户签到
     */
    private void userSignIn() {
        // Both outcomes go on to getSignInDetail, so a failed sign-in still loads the screen; only
        // success stores today's date, so after a failure the sign-in is tried again on the next
        // open.
        mUserSignInElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mUserSignInElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mSignInHint = mUserSignInElement.parseResponse(response);
                // Saving the date before the detail call means a reload from here on skips sign-in
                // even if the detail request later fails.
                SharedPreferencesUtil.setSignInDate(SignInActivity.this, mCurrentDate);
                getSignInDetail();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getSignInDetail();
            }
        }));
    }

    /**
     * 查询签到详情
     */
    private void getSignInDetail() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mUserSignInDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse leaves the container hidden and switches the loading view to its
                // empty state.
                SignDetailInfo info = mUserSignInDetailElement.parseResponse(response);
                if (info != null) {
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    showView(info);
                    // The product list is requested only after a detail succeeds, so a null or
                    // failed detail leaves the grid unfilled.
                    getProductList();
                } else {
                    mLoadStateView.loadEmpty();
                }
                // The hint is shown on both parse outcomes and in the error callback, so a
                // successful sign-in is reported even when the detail fails.
                showSignInHint();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, SignInActivity.this));
                showSignInHint();
            }
        }));
    }

    private void showSignInHint() {
        if (!TextUtils.isEmpty(mSignInHint)) {
            ToastUtil.showToast(SignInActivity.this, mSignInHint);
            mSignInHint = null;
        }
    }

    private void showView(SignDetailInfo info) {
        tv_point.setText(info.getTotalIntegral() + "积分");
        // The remedy entry is shown only when getIsMissSign is the string "0"; any other value,
        // null included, hides it.
        if ("0".equals(info.getIsMissSign())) {
            VisibleUtil.visible(tv_signature);
        } else {
            VisibleUtil.gone(tv_signature);
        }
        if (info.getSignSchedule() != null) {
            SignScheduleInfo signScheduleInfo = info.getSignSchedule();
            // A count above 7 switches to the later stage, which shows only a sentence and a
            // status; a count of 7 or less uses the seven-cell row.
            if (signScheduleInfo.getSignCount() > 7) {
                VisibleUtil.gone(v_before_stage);
                VisibleUtil.visible(v_after_stage);
                String desc = String.format("已连续签到%d天，再连续签到%d天可获得%d积分",
                        signScheduleInfo.getSignCount(), signScheduleInfo.getNextSignDay(), signScheduleInfo.getNextSignIntegral());
                tv_after_desc.setText(getSpannableString(desc, getResources().getColor(R.color.theme_color)));
                if ("1".equals(signScheduleInfo.getIsSignToday())) {
                    tv_after_status.setText("已签到");
                } else {
                    tv_after_status.setText("未签到");
                }
            } else {
                VisibleUtil.visible(v_before_stage);
                VisibleUtil.gone(v_after_stage);
                tv_current_day.setText("" + signScheduleInfo.getSignCount());
                tv_total_day.setText("/7");
                String desc = String.format("再连续签到%d天可获得%d积分",
                        signScheduleInfo.getNextSignDay(), signScheduleInfo.getNextSignIntegral());
                tv_before_desc.setText(getSpannableString(desc, getResources().getColor(R.color.theme_color)));
                if ("1".equals(signScheduleInfo.getIsSignToday())) {
                    tv_before_status.setText("已签到");
                } else {
                    tv_before_status.setText("未签到");
                }

                // Cells before index count-1 are marked done with their day number, the cell at
                // count-1 is marked done and labelled as today, later cells stay unmarked; with
                // count 3, cells 0 and 1 show their day, cell 2 shows today, cells 3 to 6 are
                // unmarked. A missing list, a short list or a null entry gives an unmarked cell
                // with empty points.
                for (int i = 0; i < v_daily_signs.length; i++) {
                    if (signScheduleInfo.getSignInfo() == null || i >= signScheduleInfo.getSignInfo().size()) {
                        v_daily_signs[i].setItem("", "第" + (i + 1) + "天", false);
                        continue;
                    }
                    SignInInfo signInInfo = signScheduleInfo.getSignInfo().get(i);
                    if (signInInfo == null) {
                        v_daily_signs[i].setItem("", "第" + (i + 1) + "天", false);
                    } else if (i < signScheduleInfo.getSignCount() - 1) {
                        v_daily_signs[i].setItem("+" + signInInfo.getIntegral(), "第" + (i + 1) + "天", true);
                    } else if (i == signScheduleInfo.getSignCount() - 1) {
                        v_daily_signs[i].setItem("+" + signInInfo.getIntegral(), "今天", true);
                    } else {
                        v_daily_signs[i].setItem("+" + signInInfo.getIntegral(), "第" + (i + 1) + "天", false);
                    }
                }
            }
        } else {
            VisibleUtil.gone(v_before_stage);
            VisibleUtil.gone(v_after_stage);
        }
        // The task list is set in every branch, including when there is no schedule and both
        // stages are hidden.
        mAdapter.setList(info.getDailyTask());
    }

    /**
     * Colours each ASCII digit with its own one-character span, so in "5天可获得20积分" the digits 5, 2
     * and 0 get three spans; every other character keeps the default colour.
     */
    private SpannableString getSpannableString(String str, int color) {
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 获取商品列表
     */
    private void getProductList() {
        // On error the grid is cleared by setting a null list rather than keeping any earlier
        // products.
        mIntegralProductListElement.setParams(CacheUtil.getProjectId(), "1", null, null, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIntegralProductListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<IntegralProductInfo> list = mIntegralProductListElement.parseResponse(response);
                mIntegralAdapter.setList(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIntegralAdapter.setList(null);
            }
        }));
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        // Unlike onCreate, a refresh never retries sign-in; it only returns to the loading state
        // and fetches the detail again.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getSignInDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 143 refreshes whatever the result code is, the other four refresh only on
        // RESULT_OK, and any other code is ignored.
        if (requestCode == 142 && resultCode == RESULT_OK) {
            //留言社区新增成功
            refreshView();
        } else if (requestCode == 143) {
            //文章详情返回
            refreshView();
        } else if (requestCode == 148 && resultCode == RESULT_OK) {
            //积分商城返回成功
            refreshView();
        } else if (requestCode == 149 && resultCode == RESULT_OK) {
            //积分商品详情返回成功
            refreshView();
        } else if (requestCode == 151 && resultCode == RESULT_OK) {
            //补签成功
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request was built around one of these element objects, and the same objects are
        // handed to cancelPendingRequests here.
        VolleyUtil.getInstance().cancelPendingRequests(mUserSignInElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUserSignInDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIntegralProductListElement);
    }
}
