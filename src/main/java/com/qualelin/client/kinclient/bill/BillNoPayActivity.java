/*
 * Lists unpaid bills so the user can pick billing periods, see the selected total and pay.
 * onCreate shows a loading view and calls getNoPayBill. getList flattens the Volley response into
 * mList, loadComplete hands mList to the adapter, and the selection methods change its entries in
 * place. Only entries whose date type is 0 take part in selection, totals and settling. settle
 * sends the first selected period to billOrder, which starts payment through PaymentUtil or, for a
 * zero amount, goes straight to BillResultActivity. When that screen returns, this activity
 * reports RESULT_OK and closes.
 */
package com.qualelin.client.kinclient.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bill.adapter.BillNoPayRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillInfo;
import com.qualelin.client.kinclient.bill.data.BillOrderInfo;
import com.qualelin.client.kinclient.bill.dialog.BillDetailDialog;
import com.qualelin.client.kinclient.bill.download.BillOrderElement;
import com.qualelin.client.kinclient.bill.download.NoPayBillElement;
import com.qualelin.client.kinclient.pay.PaymentUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillNoPayActivity extends BaseSwipBackActivity {

    //缴费账期
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    //加载界面
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    //UI容器
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    //下拉刷新控件
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.id_button)
    View vButton;
    @BindView(R.id.cb_select)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_settle)
    TextView tvSettle;

    private RecyclerView recyclerView;
    private BillNoPayRecyclerAdapter mAdapter;

    //标记是否刷新
    private boolean isRefresh = true;
    //页码
    private int pageIndex = 1;
    //分页每页最大量
    private int pageSize = 10000;
    //缴费账单
    private List<BillInfo.BillOutInfo> mList;

    //未缴费账单
    private NoPayBillElement mNoPayBillElement;
    //生成账单
    private BillOrderElement mBillOrderElement;

    private BillOrderInfo mOrderInfo;
    //账单详情对话框
    private BillDetailDialog mBillDetailDialog;

    //选中的数量
    private int mSelectNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_nopay);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        ButterKnife.bind(this);

        initActionBar();

        initView();
        initData();

        // The list and pay bar stay hidden until the first response chooses between the content,
        // empty and failure views.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(vButton);

        mLoadStateView.loading();
        getNoPayBill();

        cbSelectAll.setChecked(false);

        tvTotalPrice.setText("¥0.00");
        tvSettle.setText("去缴费(0)");
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_reload)
    public void reload() {
        // Taps are ignored while a load is running, so reload cannot queue duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getNoPayBill();
    }

    @OnClick(R.id.cb_select)
    public void checkAll(){
        if (ResubmitUtil.isRepeatClick()) {
            // The checkbox has already flipped by the time this runs. A too-quick repeat click
            // flips it back and leaves the selection unchanged.
            cbSelectAll.setChecked(!cbSelectAll.isChecked());
            return;
        }
        boolean isChecked = cbSelectAll.isChecked();
        selectAll(isChecked);
    }

    @OnClick(R.id.tv_settle)
    public void settle(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mSelectNum <= 0) {
            ToastUtil.showToast(this, "请选择缴费账期");
            return;
        }

        if (mList != null && mList.size() > 0) {
            String billId = null;
            // The bill id is the shouldDate of the first selected date-type-0 entry in list order;
            // later selected entries are not sent. Example: with periods P1 to P4 and P2, P3
            // selected, only P2 is sent.
            for (int i = 0; i < mList.size(); i++) {
                BillInfo.BillOutInfo info = mList.get(i);
                if (info == null || info.getDateType() != 0){
                    continue;
                }
                if (info.isSelect()) {
                    billId = info.getShouldDate();
                    break;
                }
            }
            // An empty id means no valid period was found, so no order is requested.
            if (!TextUtils.isEmpty(billId)) {
                mBillOrderElement.setParams(billId);
                billOrder();
            }
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("缴费账期");
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BillNoPayRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Tapping a row opens the detail dialog for the entry stored in the row's tag; rows
        // without a tag are ignored.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                BillInfo.BillOutInfo info  = (BillInfo.BillOutInfo) v.getTag();
                if (info == null) {
                    return;
                }
                mBillDetailDialog.setConfirmInfo(info);
                mBillDetailDialog.show();
            }
        });
        // Tapping a row's select control passes its period to selectBill, which adjusts the other
        // selections around it.
        mAdapter.setSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillInfo.BillOutInfo info  = (BillInfo.BillOutInfo) v.getTag();
                if (info == null) {
                    return;
                }
                selectBill(info.getShouldDate());
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down restarts at page 1 and makes the response replace mList. A pull-up
                // advances the page and makes the response append.
                isRefresh = true;
                pageIndex = 1;
                getNoPayBill();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getNoPayBill();
            }
        });

        // Created once and reused for every row tap.
        mBillDetailDialog = new BillDetailDialog(this);
    }

    private void initData() {
        mNoPayBillElement = new NoPayBillElement();
        mBillOrderElement = new BillOrderElement();
    }

    private void selectAll(boolean isCheck) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                BillInfo.BillOutInfo info = mList.get(i);
                // Nulls and entries of any other date type are skipped, so select-all never marks
                // them.
                if (info == null || info.getDateType() != 0){
                    continue;
                }
                info.setSelect(isCheck);
            }
            // After the flags change, the rows are redrawn and the total, count and select-all box
            // are recomputed.
            mAdapter.notifyDataSetChanged();
            updatePrice();
        }
    }

    private void selectBill(String billId) {
        if (TextUtils.isEmpty(billId)) {
            return;
        }
        if (mList != null && mList.size() > 0) {
            boolean hasCheck = false;
            boolean isCheck = false;
            // Walks the date-type-0 entries in order. Every entry before the tapped one is
            // deselected. Every entry after it is selected if the tapped one reads as selected,
            // and left as is otherwise. The tapped entry itself is not changed here. Example: with
            // A, B, C, D and C tapped and selected, A and B are cleared and C and D end up
            // selected.
            for (int i = 0; i < mList.size(); i++) {
                BillInfo.BillOutInfo info = mList.get(i);
                if (info == null || info.getDateType() != 0){
                    continue;
                }
                if (billId.equals(info.getShouldDate())) {
                    hasCheck = true;
                    isCheck = info.isSelect();
                    continue;
                }

                if (hasCheck) {
                    if (isCheck) {
                        info.setSelect(true);
                    }
                } else {
                    info.setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            updatePrice();
        }
    }


    private void updatePrice() {
        // Nothing is updated when mList is null or empty, so the previous labels stay.
        if (mList != null && mList.size() > 0) {
            BigDecimal price = BigDecimal.ZERO;
            boolean isSelectAll = true;
            int selectNum = 0;
            for (int i = 0; i < mList.size(); i++) {
                BillInfo.BillOutInfo info = mList.get(i);
                if (info == null || info.getDateType() != 0){
                    continue;
                }
                boolean checked = info.isSelect();
                // Starts true and ANDs in each flag, so a single unselected entry unchecks
                // select-all. If there are no date-type-0 entries, it stays true.
                isSelectAll = isSelectAll & checked;
                if (checked) {
                    selectNum++;
                    // Amounts are summed as BigDecimal. Example: selected totals 12.50 and 7.5
                    // give 20.00, shown as ¥20.00 and 去缴费(2).
                    BigDecimal infoDecimal = PriceFormatUtil.convertBigDecimal(info.getTotalAmount());
                    price = price.add(infoDecimal);
                }
            }
            //选中的月份
            mSelectNum = selectNum;

            cbSelectAll.setChecked(isSelectAll);

            tvTotalPrice.setText(String.format("¥%.02f", price));
            tvSettle.setText("去缴费(" + mSelectNum + ")");
        }
    }

    //------请求数据

    //获取缴费账单
    private void getNoPayBill(){
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mNoPayBillElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<BillInfo> list = mNoPayBillElement.parseResponse(response);
                        List<BillInfo.BillOutInfo> out = getList(list);
                        // On refresh, the old list is cleared and replaced by the new one;
                        // otherwise the new entries are appended.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = out;
                        } else {
                            mList.addAll(out);
                        }
                        // The count passed on is the number of flattened entries in this response,
                        // not the size of mList.
                        loadComplete(true, out == null ? 0: out.size(), "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error becomes a display message, and loadComplete handles it as a
                        // failed load.
                        String errorMessage = VolleyErrorHelper.getMessage(error, BillNoPayActivity.this);
                        loadComplete(false, 0, errorMessage);
                    }
                }));
    }

    //生成账单
    private void billOrder() {
        // The loading dialog stays up until one of the two listeners dismisses it.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mBillOrderElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        //获取账单对象成功，开启支付
                        mOrderInfo = mBillOrderElement.parseResponse(response);
                        if (mOrderInfo != null) {
                            // A positive actual price starts payment with the order's actual id,
                            // its title passed twice and the price formatted to two decimals. Zero
                            // or less is treated as paid at once.
                            if (PriceFormatUtil.convertFloat(mOrderInfo.getActualPrice())
                                    > 0) {
                                PaymentUtil.pay(BillNoPayActivity.this, mOrderInfo.getActualId(),
                                        mOrderInfo.getTitle(), mOrderInfo.getTitle(),
                                        PriceFormatUtil.formatPrice(mOrderInfo.getActualPrice(), 2)
                                );
                            } else {
                                //无需支付，直接视为支付成功
                                payResult(true);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, BillNoPayActivity.this);
                    }
                }));
    }

    private void loadComplete(boolean isSuccess, int size, String error) {
        // The refresh indicator is stopped whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // A missing or empty list shows the empty state. getNoPayBill always passes an empty
            // error on success, so the plain empty message is used on that path.
            if (mList == null || (mList != null && mList.isEmpty())) {
                if (TextUtils.isEmpty(error)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(error);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.gone(vButton);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.visible(vButton);
                VisibleUtil.gone(mLoadStateView);
                // Fewer entries than pageSize means there is no further page. Pull-up is turned
                // off and an extra BillOutInfo(1) entry is added to the end of mList; a full page
                // allows pulling both ways.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new BillInfo.BillOutInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);

                //---选择重置
                mSelectNum = 0;
                cbSelectAll.setChecked(false);
                tvTotalPrice.setText("¥0.00");
                tvSettle.setText("去缴费(0)");
            }
        } else {
            // A failed refresh replaces the content with the failure view. A failed pull-up keeps
            // the content, shows a toast and steps pageIndex back, so the next pull-up asks for
            // the same page again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.gone(vButton);
                mLoadStateView.loadFailed(error);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(BillNoPayActivity.this, error);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Flattens each BillInfo's bill list into one list. Each entry is tagged with its position in
     * its group: 0 for a single-entry group, 1 for the first, 3 for middle entries and 2 for the
     * last. Example: a group of three gives 1, 3, 2.
     */
    private List<BillInfo.BillOutInfo> getList(List<BillInfo> list) {
        List<BillInfo.BillOutInfo> out = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BillInfo info = list.get(i);
                // Groups that are null or have no bills add nothing.
                if (info == null
                        || info.getBillList() == null
                        || info.getBillList().size() <= 0) {
                    continue;
                }

                for (int j = 0; j < info.getBillList().size(); j++) {
                    BillInfo.BillOutInfo infoIn = info.getBillList().get(j);
                    if (infoIn == null) {
                        continue;
                    }
                    if (j == 0) {
                        if (j == info.getBillList().size() - 1) {
                            //单个日期
                            infoIn.setType(0);
                        } else {
                            //头部
                            infoIn.setType(1);
                        }
                    } else {
                        if (j == info.getBillList().size() - 1) {
                            //尾部
                            infoIn.setType(2);
                        } else {
                            //中间的月份
                            infoIn.setType(3);
                        }
                    }
                    out.add(infoIn);
                }
            }
        }

        return out;
    }

    //支付后的结果页面
    private void payResult(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent(this, BillResultActivity.class);
            intent.putExtra("key_is_invoice", true);
            // The result screen gets an invoice flag and the order's sub id. Request code 131
            // identifies its return in onActivityResult.
            intent.putExtra("key_bill_id", mOrderInfo.getSubId());
            startActivityForResult(intent, 131);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (PaymentUtil.isPayResult(requestCode, resultCode, data)) {
            // A payment result that is not a success leaves this screen open, because payResult
            // acts only on success.
            payResult(PaymentUtil.isPaySuccess(data));
        }

        // Whatever the result screen returns, this screen reports RESULT_OK to its caller and
        // closes.
        if (requestCode == 131) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests for both elements are cancelled, so no response reaches this destroyed
        // activity.
        VolleyUtil.getInstance().cancelPendingRequests(mNoPayBillElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBillOrderElement);
    }
}
