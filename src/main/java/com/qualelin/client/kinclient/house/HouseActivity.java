/*
 * Shows the user's housing in two tabs, current houses and other houses, each backed by its own
 * fragment, and offers a menu action that opens ManageHouseActivity. The tab list is built inside
 * an RxJava Observable on a new thread and delivered to the main thread. There it is wrapped in a
 * FragmentPagerItemAdapter and attached to the pager and the tab strip. The subscription is kept
 * so onDestroy can dispose it, and an OK result from the management screen closes this screen with
 * OK as well.
 */
package com.qualelin.client.kinclient.house;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.house.fragment.CurrentHouseFragment;
import com.qualelin.client.kinclient.house.fragment.OtherHouseFragment;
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

public class HouseActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvMenu;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager_house)
    ScrollableViewPager mViewPager;

    /**
     * Handle of the tab-building subscription. initView assigns it during onCreate, so it is set
     * before onDestroy disposes it.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void manageHouse() {
        // The tap is skipped when ResubmitUtil reports a repeat click, before ManageHouseActivity
        // is started.
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(this, ManageHouseActivity.class);
        // Request code 111 is the code that onActivityResult checks.
        startActivityForResult(intent, 111);
    }

    private void initView() {
        tvTitle.setText("居住信息");
        VisibleUtil.visible(tvMenu);
        tvMenu.setText("管理房屋");

        // The tab list is built off the main thread and received back on the main thread, where
        // the adapter and views are set.
        mSubscriber = Observable
                .create(new ObservableOnSubscribe<FragmentPagerItems>() {
                    @Override
                    public void subscribe(ObservableEmitter<FragmentPagerItems> observableEmitter) throws Exception {
                        // Items are added in display order, so the first one added becomes the
                        // first tab.
                        final FragmentPagerItems features = new FragmentPagerItems(HouseActivity.this);
                        features.add(FragmentPagerItem.of("当前房屋", CurrentHouseFragment.class));
                        features.add(FragmentPagerItem.of("其他房屋", OtherHouseFragment.class));
                        observableEmitter.onNext(features);
                        observableEmitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems fragmentPagerItems) {
                        super.onNext(fragmentPagerItems);
                        final FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), fragmentPagerItems);
                        // setAdapter comes before setViewPager, so the tab layout is attached to a
                        // pager that already has its pages.
                        mViewPager.setAdapter(fragmentPagerItemAdapter);
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    // Errors and completion only defer to CustomerObserver; if the emitter fails,
                    // onNext never runs and no tabs appear.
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

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK from the management screen closes this one with OK as well, passing the result on to
        // this screen's caller.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery of the tab list if the activity is destroyed before onNext
        // runs, so the callback does not touch the views of a destroyed screen.
        mSubscriber.dispose();
    }
}
