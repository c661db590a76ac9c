/*
 * Remedy sign-in screen: it loads the current month's sign-in calendar for the project, draws it
 * as a 7-column grid, and lets the user spend a remedy card on a day. onCreate shows the loading
 * view and calls getSignCalendar, whose response fills mDetailInfo; showView then builds the grid
 * cells and merges in the server's sign state. Tapping a cell stores it in mCalendarInfo and picks
 * one of three dialogs based on the remaining count and the card flag. Confirming calls
 * remedySign, and its success reloads the calendar. Returning from the card exchange screen with
 * RESULT_OK under request code 148 also reloads.
 */
package com.qualelin.client.kinclient.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.integral.IntegralProductDetailActivity;
import com.qualelin.client.kinclient.signin.adapter.SignCalendarRecyclerAdapter;
import com.qualelin.client.kinclient.signin.data.SignCalendarInfo;
import com.qualelin.client.kinclient.signin.download.RemedySignElement;
import com.qualelin.client.kinclient.signin.download.SignCalendarElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 补签中心
public class RemedySignActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_root)
    View vRootView;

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

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    /**
     * One dialog shared by all three prompts; each show method resets its title, text, buttons and
     * listener before showing it.
     */
    private BaseConfirmDialog mConfirmDialog;

    private SignCalendarRecyclerAdapter mAdapter;

    /**
     * The element objects carry the request parameters and parsing, and are the keys passed to
     * cancelPendingRequests in onDestroy.
     */
    private SignCalendarElement mSignCalendarElement;
    private RemedySignElement mRemedySignElement;

    /**
     * Last parsed calendar response. It is null until the first successful load, and cell taps
     * read it.
     */
    private SignCalendarInfo mDetailInfo;

    /**
     * Cell tapped last; its date is what the confirm dialog sends to remedySign.
     */
    private SignCalendarInfo.CalendarInfo mCalendarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_remedy);
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

        // The content stays hidden behind the loading view until the calendar arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getSignCalendar();
    }

    @OnClick(R.id.tv_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void remedyList() {
        // Taps that ResubmitUtil reports as repeats are ignored, so a quick double tap doesn't
        // open the log screen twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, RemedySignLogActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_loading_reload)
    public void reload() {
        // Ignored while a load is in progress, so this button never starts a second calendar
        // request on top of a running one.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getSignCalendar();
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("补签中心");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("补签记录");
    }

    private void initView() {
        // Seven columns, one per weekday, so the list built in showView fills the grid one week
        // per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mAdapter = new SignCalendarRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // Each cell carries its CalendarInfo as the view tag. Taps on cells without one
                // are ignored.
                SignCalendarInfo.CalendarInfo calendarInfo = (SignCalendarInfo.CalendarInfo) v.getTag();
                if (calendarInfo == null) {
                    return;
                }
                mCalendarInfo = calendarInfo;

                // The remaining count is checked first, then the card flag. Only the string "1"
                // counts as having a card.
                if (mDetailInfo.getResignCount() <= 0) {
                    showNoCountDialog();
                } else {
                    if ("1".equals(mDetailInfo.getIsHaveCard())) {
                        showSignDialog();
                    } else {
                        showNoCardDialog();
                    }
                }
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mSignCalendarElement = new SignCalendarElement();
        mRemedySignElement = new RemedySignElement();
    }

    private void showSignDialog() {
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("是否确认使用补签卡？");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setConfirmButton("取消", "确认");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (!isOk) {
                    return;
                }
                if (mCalendarInfo != null) {
                    remedySign(mCalendarInfo.getDate());
                }
            }
        });
        mConfirmDialog.show();
    }

    private void showNoCardDialog() {
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("无补签卡，是否前去兑换？");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setConfirmButton("取消", "前往");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (!isOk) {
                    return;
                }
                Intent intent = new Intent(RemedySignActivity.this, IntegralProductDetailActivity.class);
                intent.putExtra("key_product_id", mDetailInfo.getCardId());
                // Code 148 is matched in onActivityResult so that a successful exchange reloads
                // the calendar.
                startActivityForResult(intent, 148);
            }
        });
        mConfirmDialog.show();
    }

    private void showNoCountDialog() {
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("本月已补签3次，无法再次补签");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        // Single-button prompt whose listener ignores the result, so it only informs the user.
        mConfirmDialog.setSingleButton("取消");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {

            }
        });
        mConfirmDialog.show();
    }

    private void getSignCalendar() {
        // The calendar request is scoped to the project id held by CacheUtil.
        mSignCalendarElement.setParams(CacheUtil.getProjectId());
        ListStringRequest mListRequest = new ListStringRequest(mSignCalendarElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mDetailInfo = mSignCalendarElement.parseResponse(response);
                        // If parsing gives null, the empty state stays on screen instead of the
                        // grid.
                        if (mDetailInfo != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showView(mDetailInfo);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, RemedySignActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(mListRequest);
    }

    private void showView(SignCalendarInfo info) {
        // 当前月
        tv_time.setText(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy年M月"));
        // 剩余补签次数
        tv_count.setText(info.getResignCount() + "次");
        // 日历
        List<SignCalendarInfo.CalendarInfo> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Today's day of month, plus the month converted from Calendar's 0-based value to 1-based.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        month += 1;
        // Moves to the 1st, then back (DAY_OF_WEEK − 1) days, where Sunday is 1, so the grid
        // starts on the Sunday on or before the 1st. For a 1st on Wednesday (4), it steps back 3
        // days.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        long time = calendar.getTimeInMillis() - ((weekDay - 1) * 24 * 3600 * 1000);
        calendar.setTimeInMillis(time);
        for (int i = 0; i < 42; i++) { // 6*7
            int month2 = calendar.get(Calendar.MONTH);
            month2 += 1;
            // month % 12 + 1 is next month, wrapping December (12) to 1. The loop stops at a
            // next-month day only when that day would start a new row, so the last row is padded
            // with next-month days. A 30-day month starting Wednesday gives 3 + 30 = 33 cells plus
            // 2 padding days, which makes 35 cells and stops there.
            if (month2 == month % 12 + 1 && list.size() % 7 == 0) {
                break;
            }
            SignCalendarInfo.CalendarInfo calendarInfo = new SignCalendarInfo.CalendarInfo();
            calendarInfo.setDay(calendar.get(Calendar.DAY_OF_MONTH)); // 几号
            // Year-month-day with the month and day padded to two digits. This string is the key
            // matched against server entries and the value sent by remedySign.
            calendarInfo.setDate(String.format("%d-%02d-%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            // Only current-month cells are marked as in the month. Earlier days get IsToday "0",
            // today gets "1", and later days keep the default.
            if (month2 == month) {
                calendarInfo.setIsMonth("1");
                if (calendar.get(Calendar.DAY_OF_MONTH) < today) {
                    calendarInfo.setIsToday("0");
                } else if (calendar.get(Calendar.DAY_OF_MONTH) == today) {
                    calendarInfo.setIsToday("1");
                }
            }
            list.add(calendarInfo);

            // Advances the cursor by one day in milliseconds.
            time = calendar.getTimeInMillis() + 24 * 3600 * 1000;
            calendar.setTimeInMillis(time);
        }

        // Each server entry copies its sign state and weekday onto the first grid cell with the
        // same date string. Entries whose dates fall outside the grid change nothing.
        if (info.getCalenderList() != null && info.getCalenderList().size() > 0) {
            for (int i = 0; i < info.getCalenderList().size(); i++) {
                SignCalendarInfo.CalendarInfo calendarInfo = info.getCalenderList().get(i);
                for (int j = 0; j < list.size(); j++) {
                    SignCalendarInfo.CalendarInfo calendarInfo2 = list.get(j);
                    if (calendarInfo2.getDate().equals(calendarInfo.getDate())) {
                        calendarInfo2.setIsSign(calendarInfo.getIsSign());
                        calendarInfo2.setWeekDay(calendarInfo.getWeekDay());
                        break;
                    }
                }
            }
        }

        mAdapter.setList(list);
    }

    private void remedySign(String date) {
        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        mRemedySignElement.setParams(CacheUtil.getProjectId(), date);
        ListStringRequest mListRequest = new ListStringRequest(mRemedySignElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(RemedySignActivity.this, "补签成功");
                        // The response body is not read. RESULT_OK tells the caller that a remedy
                        // sign succeeded, and the calendar is then reloaded to show it.
                        RemedySignActivity.this.setResult(RESULT_OK);
                        refreshView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RemedySignActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(mListRequest);
    }

    /**
     * Same loading sequence as in onCreate: hide the content, show loading, request again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getSignCalendar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 从兑换补签卡返回，刷新日历
            case 148:
                if (resultCode == RESULT_OK) {
                    // Passes RESULT_OK on to this screen's caller, since a card exchange changes
                    // the sign-in state.
                    setResult(RESULT_OK);
                    refreshView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen goes away, pending requests keyed by the two element objects are
        // cancelled.
        VolleyUtil.getInstance().cancelPendingRequests(mSignCalendarElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRemedySignElement);
    }
}
