/*
 * Shows the payment-record screen. It has a title bar with an invoice entry and a two-tab pager:
 * one tab for payment bills (BillFragment) and one for billing-period info (BillDateFragment).
 * onCreate inflates the layout, binds views and fills the action bar, then builds the tab list on
 * a background thread with RxJava. The result arrives on the main thread, where it becomes the
 * pager adapter and is linked to the tab strip. The subscription handle is kept so onDestroy can
 * dispose it.
 */
package com.qualelin.client.kinclient.bill;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bill.fragment.BillDateFragment;
import com.qualelin.client.kinclient.bill.fragment.BillFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItem;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItemAdapter;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItems;
import com.juize.tools.views.viewpager.ScrollableViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BillListActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager_house)
    ScrollableViewPager mViewPager;

    /**
     * Handle of the tab-building subscription, set in initView. onDestroy disposes it so a late
     * onNext cannot touch the views of a destroyed activity.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // Binding must follow setContentView, because it looks views up in the inflated layout. It
        // must also come before initActionBar and initView, which use the bound fields.
        ButterKnife.bind(this);

        initActionBar();

        initView();

        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void invoice(){
        // A second tap that comes too soon after the last is dropped, so only one invoice screen
        // opens.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, BillInvoiceActivity.class);
        startActivity(intent);
    }

    private void initActionBar() {
        tvActionTitle.setText("缴费记录");

        // The menu text view is hidden by default in the layout's action bar; it is shown here as
        // the "开发票" (issue invoice) entry that invoice() handles.
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("开发票");
    }

    private void initView() {
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                // Tabs appear in the order they are added: bills first, then billing periods.
                FragmentPagerItems pages = new FragmentPagerItems(BillListActivity.this);

                pages.add(FragmentPagerItem.of("缴费账单", BillFragment.class));
                pages.add(FragmentPagerItem.of("账期信息", BillDateFragment.class));

                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems value) {
                        super.onNext(value);

                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), value);
                        // The adapter has to be on the pager before setViewPager, because the tab
                        // strip builds its tabs from the pager's adapter when linked.
                        mViewPager.setAdapter(adapter);
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the observer from receiving a result after the activity is gone.
        mSubscriber.dispose();
    }

    private void initData() {

    }
}
