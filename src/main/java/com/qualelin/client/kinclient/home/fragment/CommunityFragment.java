/*
 * Shows a two-tab page: a themed action bar with a fixed title, and above it all a tab strip over
 * a view pager holding two child fragments. onCreateView inflates the layout, binds the annotated
 * views through ButterKnife and styles the action bar. It then starts an RxJava chain that builds
 * the page list off the main thread and installs the adapter and tab strip back on the main
 * thread. The Unbinder and the chain's Disposable are kept as fields so that onDestroyView can
 * release both once the view is gone.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.circle.fragment.CommunityActivitiesFragment;
import com.qualelin.client.kinclient.circle.fragment.HobbyGroupFragment;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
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

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_action_fill)
    View vActionFill;
    @BindView(R.id.iv_action_bar_trolley)
    ImageView ivActionTrolley;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    private ModuleInfo mModuleInfo;

    /**
     * Handle of the page-building chain; disposing it in onDestroyView stops a late onNext from
     * touching views that have already been unbound.
     */
    private Disposable mSubscriber;
    /**
     * Returned by ButterKnife.bind and null until onCreateView runs, which is why onDestroyView
     * checks it before unbinding.
     */
    private Unbinder mUnbinder;

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community, container, false);
        // Binding must come before the three init calls, since they read the annotated view
        // fields, which stay null until bind assigns them.
        mUnbinder = ButterKnife.bind(this, rootView);
        initActionBar();
        initView();
        initData();
        return rootView;
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void search() {
        if(ResubmitUtil.isRepeatClick()) {
            return;
        }
    }

    private void initData() {
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.theme_color);
        tvActionTitle.setTextColor(getResources().getColor(R.color.theme_white));
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        tvActionTitle.setText("\u5e78\u798f\u793e");
        VisibleUtil.gone(ivActionTrolley);
        ivActionTrolley.setImageResource(R.drawable.pic_search_white);
    }

    private void initView() {
        // The emitter produces exactly one FragmentPagerItems and then completes, so the onNext
        // below runs once for each time the view is created.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                // Tabs appear in the order they are added: the activities fragment first, then the
                // hobby group fragment.
                pages.add(FragmentPagerItem.of("\u793e\u533a\u6d3b\u52a8",CommunityActivitiesFragment.class));
                pages.add(FragmentPagerItem.of("\u4e1a\u4e3b\u5e78\u798f\u793e",HobbyGroupFragment.class));
                e.onNext(pages);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>(){
            @Override
            public void onNext(FragmentPagerItems value) {
                super.onNext(value);
                // getChildFragmentManager makes the page fragments children of this fragment, so
                // their lifecycle follows this fragment rather than the activity.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), value);
                mViewPager.setAdapter(adapter);
                // The tab strip is attached only after the pager has its adapter, so the strip has
                // the adapter's pages to draw tabs from.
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
    protected void onViewVisible(boolean isViewCreated) {
        // The status bar is changed only when the base class reports visibility with the view
        // already created.
        if(isViewCreated) {
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field; calling it a second time would make the binding class
        // throw IllegalStateException.
        if(mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Disposing cancels delivery if the page list has not yet reached onNext, so the adapter
        // is never set on a pager whose field was just cleared.
        if(mSubscriber != null) {
            mSubscriber.dispose();
        }
    }
}
