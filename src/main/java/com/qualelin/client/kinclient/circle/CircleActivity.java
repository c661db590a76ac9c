/*
 * Shows a two-tab screen with interest groups and the community in a swipeable pager under a
 * collapsing app bar. onCreate binds the views, then runs initActionBar, initView and initData in
 * that order. As the app bar collapses, the themed action bar fades out and a search and back
 * overlay fades in. The tab list is built on a new thread and handed to the main thread, which
 * sets up the pager. The resulting Disposable is kept in mSubscriber and disposed in onDestroy. An
 * OK result for request code 150 is passed on as this activity's own OK result.
 */
package com.qualelin.client.kinclient.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.circle.fragment.HobbyGroupFragment;
import com.qualelin.client.kinclient.circle.fragment.ProjectIntegralFragment;
import com.qualelin.client.kinclient.jump.JumpUtil;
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

/**
 * 业主圈
 */
public class CircleActivity extends BaseSwipBackActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate; findRequiredView throws if an id is missing from
	 * activity_circle.
	 */
	@BindView(R.id.viewpager)
	ScrollableViewPager mViewPager;

	@BindView(R.id.smart_tab_layout)
	SmartTabLayout mSmartTabLayout;
	@BindView(R.id.id_action_bar) View vActionBar;
	@BindView(R.id.img_action_bar_back) ImageView ivActionBack;
	@BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
	@BindView(R.id.id_action_fill) View vActionFill;
	@BindView(R.id.iv_action_bar_trolley) ImageView ivActionTrolley;

	/**
	 * These overlay controls start transparent and gone, and become visible only while the app bar
	 * is scrolled away from fully expanded.
	 */
	@BindView(R.id.id_search) View v_search;
	@BindView(R.id.iv_search) ImageView iv_search;
	@BindView(R.id.iv_back) ImageView iv_back;
	@BindView(R.id.appbar) AppBarLayout appbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_circle);
		// Must come after setContentView so the ids resolve, and before initActionBar, which
		// dereferences the bound fields.
		ButterKnife.bind(this);
		StatusBarUtil.setTransparentForImageViewInFragment(this, null);
		initActionBar();
		initView();
		initData();
	}

	@OnClick(R.id.img_action_bar_back) public void back() {
		finish();
	}

	@OnClick(R.id.iv_action_bar_trolley) public void search() {
		// Returns early when ResubmitUtil reports a repeat click, so the search screen is not
		// opened twice.
		if (ResubmitUtil.isRepeatClick()) return;
		JumpUtil.jumpSearchGroup(CircleActivity.this, "搜索小组");
	}

	@OnClick(R.id.iv_back) public void back2() {
		finish();
	}

	@OnClick(R.id.iv_search) public void search2() {
		if (ResubmitUtil.isRepeatClick()) return;
		JumpUtil.jumpSearchGroup(CircleActivity.this, "搜索小组");
	}

	private void initActionBar() {
		vActionBar.setBackgroundResource(R.color.theme_color);
		tvActionTitle.setTextColor(getResources().getColor(R.color.theme_white));
		VisibleUtil.visible(vActionFill);
		tvActionTitle.setText("业主圈");
		VisibleUtil.visible(ivActionTrolley);
		ivActionTrolley.setImageResource(R.drawable.pic_search_white);

		// Matches the listener's output at verticalOffset 0, where alpha is 1 and antiAlpha is 0.
		v_search.getBackground().setAlpha(0);
		iv_search.setAlpha(0f);
		VisibleUtil.gone(iv_search);
		iv_back.setAlpha(0f);
		VisibleUtil.gone(iv_back);
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				int heightAppBar = DimenUtil.dp2px(CircleActivity.this, 72);
				int heightActionBar = DimenUtil.dp2px(CircleActivity.this, 48);

				// verticalOffset is zero or negative. At 0 alpha is 1; at -24dp it is 0.5; at
				// -48dp or beyond it is clamped to 0.
				float alpha = (heightActionBar - Math.abs(verticalOffset)) * 1.0f / heightActionBar;
				if (alpha < 0) {
					alpha = 0;
				}
				vActionBar.setAlpha(alpha);
				// Below 0.3 the status bar switches mode because the action bar behind it is
				// nearly invisible.
				if (alpha < 0.3f) {
					StatusBarUtil.setLightMode(CircleActivity.this);//设置深色
				} else {
					StatusBarUtil.setDarkMode(CircleActivity.this);
				}

				float antiAlpha = (1 - alpha);
				v_search.getBackground().setAlpha((int) (255f * antiAlpha));
				// Top padding grows from 0 when expanded to (72-48)dp, which is 24dp, when fully
				// collapsed; antiAlpha 0.5 gives 12dp.
				v_search.setPadding(0, (int) ((heightAppBar - heightActionBar) * antiAlpha), 0, 0);

				iv_search.setAlpha(antiAlpha);
				iv_back.setAlpha(antiAlpha);
				// antiAlpha is exactly 0 only at offset 0, where alpha computes to exactly 1, so
				// the overlay is gone only when fully expanded.
				if (antiAlpha == 0) {
					VisibleUtil.gone(iv_search);
					VisibleUtil.gone(iv_back);
				} else {
					VisibleUtil.visible(iv_search);
					VisibleUtil.visible(iv_back);
				}
			}
		});
	}

	private void initView() {
		// The page list is built on Schedulers.newThread, and the adapter is attached on the main
		// thread because it touches views and the fragment manager.
		mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
			@Override
			public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
				FragmentPagerItems pages = new FragmentPagerItems(CircleActivity.this);
				// Tab order and titles: the first tab is HobbyGroupFragment and the second is
				// ProjectIntegralFragment.
				pages.add(FragmentPagerItem.of("兴趣小组", HobbyGroupFragment.class));
				pages.add(FragmentPagerItem.of("所在社区", ProjectIntegralFragment.class));
				e.onNext(pages);
				e.onComplete();
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomerObserver<FragmentPagerItems>() {
			@Override
			public void onNext(FragmentPagerItems value) {
				super.onNext(value);
				FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), value);
				mViewPager.setAdapter(adapter);
				// Set after the adapter so the tab strip is built from the adapter's pages.
				mSmartTabLayout.setViewPager(mViewPager);
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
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
		// Only request code 150 with RESULT_OK is forwarded; other results are ignored.
		if (requestCode == 150 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
		}
	}

	/**
	 * Null until initView subscribes.
	 */
	private Disposable mSubscriber;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before initView assigned the subscription.
		if (null != mSubscriber) {
			mSubscriber.dispose();
		}
	}

}
