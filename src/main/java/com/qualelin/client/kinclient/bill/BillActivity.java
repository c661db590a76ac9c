/*
 * Shows the user's payable bill. It fetches the bill summary over Volley and switches a load-state
 * view between loading, empty and failed. On success it fills the paid/unpaid header, one selected
 * month's detail and a horizontally scrolling line chart of monthly totals. Shared fields keep the
 * chart and its overlay views in step: the viewport listener records the scrolled left edge,
 * setCurrentView turns that into the first visible point index and its pixel offset, and
 * chartXAxisClick reuses both to map taps to points. Each change of mCurrentIndex is followed by
 * setSelected, and an OK result from the payment screen reloads everything.
 */
package com.qualelin.client.kinclient.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bill.adapter.BillPayRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.qualelin.client.kinclient.bill.download.UserBillElement;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.rotatetext.RotateTextView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 应缴账单详情
 */
public class BillActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_to_pay)
    View v_to_pay;
    @BindView(R.id.id_paid)
    View v_paid;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_paid)
    TextView tv_paid;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    RotateTextView tv_price;
    @BindView(R.id.id_current)
    View v_current;

    @BindView(R.id.chart)
    LineChartView chart;
    @BindView(R.id.id_chart_helper)
    View v_chart_helper;
    @BindView(R.id.id_chart_mask)
    View v_chart_mask;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    /**
     * Describes the bill request and parses its response; the same object is passed to
     * cancelPendingRequests in onDestroy.
     */
    private UserBillElement mUserBillElement;
    /**
     * Last parsed response: null until the first success, and replaced on each reload.
     */
    private BillInfo mBillInfo;

    private BillPayRecyclerAdapter mAdapter;

    /**
     * Chart model rebuilt by initChart after each successful load.
     */
    private LineChartData data;
    /**
     * Number of point slots shown across the screen width at once; all pixel maths below divides
     * the screen width by it.
     */
    private final int CHART_MAX_SIZE = 6;
    /**
     * Half-unit shift of the viewport so point k sits in the middle of its slot: a viewport from
     * -0.5 to 5.5 shows points 0 to 5 centred.
     */
    private final float CHART_X_OFFSET = (float)-0.5;
    /**
     * Position in the bill list of the month shown in detail and marked by v_current.
     */
    private int mCurrentIndex = 0;
    /**
     * Viewport left edge from the last viewport change, in chart x units.
     */
    private float mViewportLeft;
    /**
     * Index of the leftmost point not cut off by the viewport, set by setCurrentView and read by
     * chartXAxisClick to turn a slot into a list position.
     */
    private int mFirstIndex;
    /**
     * Pixel distance of that first visible point from the screen's left edge, the origin for the
     * marker, the mask and the tap zones.
     */
    private float mFirstMargin;
    /**
     * Count of real data points, excluding the zero-valued padding points added in initChart.
     */
    private int mTotalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

        // Data views stay hidden behind the loading state until getUserBill reports a non-empty
        // bill list.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getUserBill();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the load-state view retry, but not while a request is already running, so
        // duplicate requests are not queued.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getUserBill();
    }

    @OnClick(R.id.btn_pay)
    public void pay() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, BillNoPayActivity.class);
        // Request code 140 is what onActivityResult checks to refresh after payment.
        startActivityForResult(intent, 140);
    }

    @OnClick(R.id.iv_to_pay)
    public void toPay() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, BillNoPayActivity.class);
        startActivityForResult(intent, 140);
    }

    @OnClick(R.id.tv_more)
    public void allBill() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(this, BillListActivity.class));
    }

    private void initActionBar() {
        tvActionTitle.setText("物业缴费");
        setSwipeBackEnable(false);
    }

    private void initView() {
        // The price label is drawn rotated by -90 degrees; setPricePlace adjusts its margin to
        // suit.
        tv_price.setDegrees(-90);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mAdapter = new BillPayRecyclerAdapter(BillActivity.this);
        recyclerView.setAdapter(mAdapter);

        v_chart_helper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up position selects a point, so the selection does not jump
                // while the finger moves over the helper strip.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.e("CHART", "onTouch: " + event.getX() + ", " + event.getY());
                    chartXAxisClick(event.getX(), event.getY());
                }
                // Returning true consumes ACTION_DOWN, which Android requires before it will
                // deliver the rest of the gesture, including ACTION_UP, to this listener.
                return true;
            }
        });
    }

    private void initData() {
        mUserBillElement = new UserBillElement();
    }

    private void getUserBill() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mUserBillElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String content) {
                mBillInfo = mUserBillElement.parseResponse(content);

                // A null result, a missing list and an empty list are all shown as the empty
                // state, and the data views stay hidden.
                if (mBillInfo == null || mBillInfo.getBillList() == null || mBillInfo.getBillList().size() <= 0) {
                    mLoadStateView.loadEmpty();
                } else {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showDetails();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure leaves the load-state view visible with a message, so tapping it runs
                // reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, BillActivity.this));
            }
        }));
    }

    private void showDetails() {
        if (mBillInfo != null) {
            tv_total.setText(PriceFormatUtil.formatPrice(mBillInfo.getTotal(), 2));

            // Pay status "1" counts as paid: the paid stamp and label replace the to-pay image and
            // the pay button. Every other value, including null, shows the unpaid set.
            if ("1".equals(mBillInfo.getPayStatus())) {
                VisibleUtil.gone(v_to_pay);
                VisibleUtil.visible(v_paid);
                VisibleUtil.visible(tv_paid);
                VisibleUtil.gone(btn_pay);
            }
            else {
                VisibleUtil.visible(v_to_pay);
                VisibleUtil.gone(v_paid);
                VisibleUtil.gone(tv_paid);
                VisibleUtil.visible(btn_pay);
            }

            if (mBillInfo.getBillList() != null && mBillInfo.getBillList().size() > 0) {
                VisibleUtil.visible(v_current);
            }
            else {
                VisibleUtil.gone(v_current);
            }
        }

        // Each fresh load resets the selection to the first month before the chart is rebuilt,
        // because initChart places v_current from mCurrentIndex.
        mCurrentIndex = 0;
        setSelected(mCurrentIndex);
        initChart();
    }

    /**
     * 显示指定位置的账单。
     */
    private void setSelected(int newselect) {
        // Indices at or past the list size, such as padding points, are ignored and leave the
        // previous detail on screen.
        if (mBillInfo != null && mBillInfo.getBillList() != null && newselect < mBillInfo.getBillList().size()) {
            BillInfo.BillOutInfo mItem = mBillInfo.getBillList().get(newselect);
            if (mItem != null) {
                // shouldDate is parsed with pattern yyyyMM and reformatted as year plus unpadded
                // month for the title, and as a two-digit month for the month label.
                tv_name.setText(DateFormatUtil.formatTime(mItem.getShouldDate(), "yyyyMM", "yyyy年M月") + "账单");
                tv_price.setText("¥ " + PriceFormatUtil.formatPrice(mItem.getTotalAmount(), 2));
                tv_month.setText(DateFormatUtil.formatTime(mItem.getShouldDate(), "yyyyMM", "MM"));

                // Must run after the price text is set, because the offset depends on the measured
                // text width.
                setPricePlace();

                mAdapter.setList(mItem.getShouldBillOut());
            }
        }
    }

    /**
     * 设置文字位置，使其在一个居中的位置。
     */
    private void setPricePlace() {
        float length = tv_price.getPaint().measureText(tv_price.getText().toString());

        int dpWidth = DimenUtil.dp2px(this, 100);

        // Example: 100dp = 300px, text 150px wide, 20dp = 60px gives out = (300 - 150) / 2 - 60 =
        // 15, so the top margin becomes -15px. Wider price text gives a smaller out and moves the
        // label down.
        int out = (int)((dpWidth - length) / 2) - DimenUtil.dp2px(this, 20);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tv_price.getLayoutParams();
        params.topMargin = -out;
        tv_price.setLayoutParams(params);
    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getUserBill();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the payment screen reloads; a cancelled payment leaves the shown
        // bill as it is.
        if (requestCode == 140 && resultCode == RESULT_OK) {
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request registered under mUserBillElement, the object every bill
        // request here is built with.
        VolleyUtil.getInstance().cancelPendingRequests(mUserBillElement);
    }

    //**************chart*****************
    private void initChart() {
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> mPointValues = new ArrayList<>();
        float top = 0;
        if (mBillInfo != null && mBillInfo.getBillList() != null) {
            // Point x values are list positions, so each month takes one x unit and is labelled
            // with its two-digit month; top tracks the largest total for the y range.
            for (int i = 0; i < mBillInfo.getBillList().size(); i++) {
                BillInfo.BillOutInfo mItem = mBillInfo.getBillList().get(i);
                if (mItem != null) {
                    float yValue = PriceFormatUtil.convertFloat(mItem.getTotalAmount());
                    String xValue = DateFormatUtil.formatTime(mItem.getShouldDate(), "yyyyMM", "MM");

                    axisValues.add(new AxisValue(i).setLabel(xValue));
                    mPointValues.add(new PointValue(i, yValue));

                    if (top < yValue) {top = yValue;}
                }
            }
        }
        // The chart always holds at least CHART_MAX_SIZE + 1 points. With 3 months, zero points at
        // x 3 to 6 are added, giving 7. With more than 6 months, for example 8, one zero point at
        // x 8 follows the last month.
        mTotalSize = mPointValues.size();
        // 不足一屏时补齐空点
        for (int i = mTotalSize; i < CHART_MAX_SIZE + 1; i++) {
            axisValues.add(new AxisValue(i).setLabel(""));
            mPointValues.add(new PointValue(i, 0));
        }
        if (mTotalSize > CHART_MAX_SIZE) {
            axisValues.add(new AxisValue(mTotalSize).setLabel(""));
            mPointValues.add(new PointValue(mTotalSize, 0));
        }

        LogUtil.e("CHART", "size: " + mTotalSize + ", " + mPointValues.size());

        List<Line> lines = new ArrayList<>();
        Line mLine = new Line(mPointValues);
        mLine.setColor(getResources().getColor(R.color.theme_white));
        mLine.setPointColor(getResources().getColor(R.color.theme_color));
        mLine.setAreaTransparency(255);
        mLine.setShape(ValueShape.CIRCLE);
        mLine.setCubic(false);
        mLine.setFilled(true);
        mLine.setHasLabels(false);
        mLine.setHasLabelsOnlyForSelected(false);
        mLine.setHasLines(true);
        mLine.setHasPoints(false);
        lines.add(mLine);

        data = new LineChartData(lines);

        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);

        axisX.setName("");
        axisY.setName("");

        axisX.setTextColor(getResources().getColor(R.color.normal_font_color));
        axisX.setTextSize(12);

        axisX.setHasLines(false);
        axisX.setHasSeparationLine(false);
        axisX.setValues(axisValues);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(null);

        chart.setValueSelectionEnabled(false);
        chart.setInteractive(true);
        chart.setZoomEnabled(false);

        chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setVisibility(View.VISIBLE);
        chart.setLineChartData(data);
        // The library's maximum viewport spans the data. It is copied, its top is raised to 1.25
        // times the largest total for headroom, and both ends are shifted half a unit left. With 8
        // months the range becomes -0.5 to 7.5, while the current viewport stays -0.5 to 5.5, so
        // six slots show and the rest scrolls.
        Viewport v = new Viewport(chart.getMaximumViewport());

        v.top = top * (float)1.25;
        v.bottom = 0;

        v.left = CHART_X_OFFSET;
        v.right += CHART_X_OFFSET;

        chart.setMaximumViewport(v);
        v.left = CHART_X_OFFSET;
        v.right = CHART_MAX_SIZE - 0.5f;
        chart.setCurrentViewport(v);

        chart.setViewportChangeListener(new ViewportChangeListener() {
            @Override
            public void onViewportChanged(Viewport newViewport) {
                LogUtil.e("CHART", "onViewportChanged: " + newViewport);
                // Every scroll records the new left edge and repositions the marker, which may
                // also pull the selection back into view.
                mViewportLeft = newViewport.left;
                setCurrentView(mViewportLeft);
            }
        });

        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
                LogUtil.e("CHART", "onValueSelected: " + lineIndex + ", " + pointIndex);
                // The touched point becomes the selection, then the marker is moved using the
                // stored viewport edge.
                mCurrentIndex = pointIndex;
                setSelected(mCurrentIndex);
                setCurrentView(mViewportLeft);
            }

            @Override
            public void onValueDeselected() {

            }
        });

        // Matches the initial current viewport, so the marker is placed before any scroll event
        // arrives.
        mViewportLeft = CHART_X_OFFSET;

        setCurrentView(mViewportLeft);
    }

    /**
     * 重新设置current view 的位置。
     */
    private void setCurrentView(float left) {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int viewWidth = DimenUtil.dp2px(this, 40);

        // dffleft is how far the chart has scrolled from its start in x units, and first rounds it
        // to the nearest index. Example: left 1.2 gives dffleft 1.7 and first (int) 2.2 = 2,
        // because point 1 at x 1 is already cut off.
        float dffleft = left - CHART_X_OFFSET;
        float dffright = dffleft + 1 + CHART_X_OFFSET;
        int first = (int)(dffright / 1);
        // 选中项滚出可见区域时，改为选中可见区域边缘的一项
        if (mCurrentIndex < first) {
            mCurrentIndex = first;
            setSelected(mCurrentIndex);
        }
        else {
            // Visible indices run from first to first + 5.
            int last = first + CHART_MAX_SIZE - 1;
            if (mCurrentIndex > last) {
                mCurrentIndex = last;
                setSelected(mCurrentIndex);
            }
        }

        // dff is the selected point's distance from the viewport's left edge in x units, and one
        // unit is screenWidth / 6 pixels. Example: on a 1080px screen, unscrolled, with point 2
        // selected, dff = 2.5 and make = 450, so a 120px marker gets left margin 390, centred on
        // the point.
        float dff = (mCurrentIndex * 1 - CHART_X_OFFSET - dffleft);

        mFirstIndex = first;
        // Unscrolled on a 1080px screen this is (0 + 0.5 - 0) * 180 = 90.
        mFirstMargin = (first * 1 - CHART_X_OFFSET - dffleft) * screenWidth / CHART_MAX_SIZE;

        int make = (int)(dff * screenWidth / CHART_MAX_SIZE);

        int marginLeft = make - viewWidth / 2;
        // The marker is clamped to stay fully on screen, so near the edges it is no longer centred
        // on its point.
        if (marginLeft < 0) {
            marginLeft = 0;
        }
        if (marginLeft + viewWidth > screenWidth) {
            marginLeft = screenWidth - viewWidth;
        }

        LogUtil.e("CHART", "setCurrentView: " + dffleft + ", " + first + ", " + dff + ", " + make + ", " + marginLeft);

        RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams)v_current.getLayoutParams();
        currentParams.leftMargin = marginLeft;
        v_current.setLayoutParams(currentParams);

        // The mask starts at the last real point and covers the line to its right, where the line
        // drops to the zero padding. With more than 6 months it is needed only once the padding
        // point at x = mTotalSize scrolls into view, that is when first + 6 reaches mTotalSize;
        // the last real point then sits in the sixth slot.
        if (mTotalSize > CHART_MAX_SIZE) {
            if (mFirstIndex + CHART_MAX_SIZE >= mTotalSize) {
                VisibleUtil.visible(v_chart_mask);
                float margin = mFirstMargin + screenWidth * (CHART_MAX_SIZE - 1) * 1.0f / CHART_MAX_SIZE;

                RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams)v_chart_mask.getLayoutParams();
                maskParams.leftMargin = (int)margin;
                v_chart_mask.setLayoutParams(maskParams);
            }
            else {
                VisibleUtil.gone(v_chart_mask);
            }
        }
        else {
            VisibleUtil.visible(v_chart_mask);
            // With 6 or fewer months nothing scrolls, and the mask sits at slot mTotalSize - 1.
            // Example: 4 months on 1080px with offset 90 gives 90 + 3 * 180 = 630.
            float margin = mFirstMargin + (mTotalSize - 1) * screenWidth * 1.0f / CHART_MAX_SIZE;

            RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams)v_chart_mask.getLayoutParams();
            maskParams.leftMargin = (int)margin;
            v_chart_mask.setLayoutParams(maskParams);
        }
    }

    /**
     * 重新设置选中的x轴点。
     */
    private boolean chartXAxisClick(float x, float y) {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int viewWidth = DimenUtil.dp2px(this, 40);

        float getX = x;
        int index = -1;

        // The screen is split into six equal slots, and each hit zone is viewWidth wide, centred
        // on a visible point and clipped to the screen. On 1080px with offset 90 and a 120px zone,
        // slot 0 covers 30 to 150, so a tap at x 100 selects index first + 0.
        float onePart = 1.0f * screenWidth / CHART_MAX_SIZE;

        for (int i = 0; i < CHART_MAX_SIZE; i++) {
            float left = i * onePart + mFirstMargin - viewWidth / 2;
            float right = i * onePart + mFirstMargin + viewWidth / 2;
            if (left < 0) {
                left = 0;
            }
            if (right > screenWidth) {
                right = screenWidth;
            }

            if (getX > left && getX < right) {
                index = i;
                break;
            }
        }

        // Taps between zones fall through to false, and a slot past the last real month is
        // rejected, so padding points cannot be selected from here.
        if (index >= 0 && mFirstIndex + index < mTotalSize) {
            mCurrentIndex = mFirstIndex + index;

            setSelected(mCurrentIndex);
            setCurrentView(mViewportLeft);

            // The touch listener does not read this result and consumes the event either way.
            return true;
        }

        return false;
    }
}
