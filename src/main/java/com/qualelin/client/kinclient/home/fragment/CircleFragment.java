/*
 * Shows a collapsing header with an action bar and two tabbed child pages. As the app bar scrolls,
 * the action bar fades out, a search strip fades in, and the status bar icon mode switches to
 * match. onCreateView binds the views; initActionBar then sets the starting look and installs the
 * offset listener, and initView builds the tab pages off the main thread and attaches them on it.
 * mStatusBarLightMode records the last mode the scroll listener chose so onViewVisible can reapply
 * it, and onDestroyView releases the view bindings and the page-building subscription.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import com.qualelin.client.kinclient.circle.fragment.HobbyGroupFragment;
import com.qualelin.client.kinclient.circle.fragment.ProjectIntegralFragment;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.juize.tools.utils.DimenUtil;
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

public class CircleFragment extends BaseFragment {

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
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.id_search)
    View v_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private ModuleInfo mModuleInfo;
    private Unbinder mUnbinder;
    /**
     * Disposed in onDestroyView so the page list is not delivered to views that no longer exist.
     */
    private Disposable mSubscriber;
    /**
     * Last status bar mode the offset listener picked; it stays false until the header scrolls far
     * enough to choose light mode.
     */
    private boolean mStatusBarLightMode;

    public void setModuleInfo(ModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Binding must happen before the init methods, because all of them use bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initActionBar();
        initView();
        initData();
        return view;
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void search() {
        // The repeat-click guard keeps rapid taps from opening the group search screen more than
        // once.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        JumpUtil.jumpSearchGroup(getContext(), "搜索小组");
    }

    @OnClick(R.id.iv_search)
    public void search2() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        JumpUtil.jumpSearchGroup(getContext(), "搜索小组");
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.theme_color);
        tvActionTitle.setTextColor(getResources().getColor(R.color.theme_white));
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        tvActionTitle.setText("业主圈");
        VisibleUtil.visible(ivActionTrolley);
        // The trolley slot in the action bar is reused as a search button.
        ivActionTrolley.setImageResource(R.drawable.pic_search_white);
        // The search strip starts fully transparent and its icon gone, matching an unscrolled
        // header.
        v_search.getBackground().setAlpha(0);
        iv_search.setAlpha(0.0f);
        VisibleUtil.gone(iv_search);
        mStatusBarLightMode = false;

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades over the first 48dp of scroll. Here percentage is the action bar's
                // opacity: 1 at offset 0 and 0 at 48dp or more. For example, offset -24dp gives
                // 0.5, so the bar is half opaque and the status bar stays dark. Below 0.3, past
                // about 33.6dp of scroll, it switches to light mode.
                int maxScroll = DimenUtil.dp2px(getContext(), 72);
                int minScroll = DimenUtil.dp2px(getContext(), 48);
                float percentage = (minScroll - Math.abs(verticalOffset)) * 1.0f / minScroll;
                if (percentage < 0) {
                    percentage = 0;
                }

                vActionBar.setAlpha(percentage);
                if (percentage < 0.3f) {
                    mStatusBarLightMode = true;
                    StatusBarUtil.setLightMode(getActivity());
                } else {
                    mStatusBarLightMode = false;
                    StatusBarUtil.setDarkMode(getActivity());
                }

                // Inverted, percentage now drives the search strip. At 0.5 the strip's background
                // alpha is 127, its top padding is 0.5 × (72dp − 48dp) = 12dp, and the icon is
                // half opaque. The icon is hidden only when the strip is fully transparent.
                percentage = 1 - percentage;
                v_search.getBackground().setAlpha((int) (255 * percentage));
                v_search.setPadding(0, (int) ((maxScroll - minScroll) * percentage), 0, 0);
                iv_search.setAlpha(percentage);
                if (percentage == 0) {
                    VisibleUtil.gone(iv_search);
                } else {
                    VisibleUtil.visible(iv_search);
                }
            }
        });
    }

    private void initView() {
        // Builds the two tab page descriptors on a new thread and attaches them on the main
        // thread. The child fragment manager is used because the pages live inside this fragment.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                pages.add(FragmentPagerItem.of("兴趣小组", HobbyGroupFragment.class));
                pages.add(FragmentPagerItem.of("所在社区", ProjectIntegralFragment.class));
                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems pages) {
                        super.onNext(pages);
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getChildFragmentManager(), pages);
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

    private void initData() {

    }

    @Override
    protected void onViewVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (mStatusBarLightMode) {
                StatusBarUtil.setLightMode(getActivity());
            } else {
                StatusBarUtil.setDarkMode(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
    }

}
