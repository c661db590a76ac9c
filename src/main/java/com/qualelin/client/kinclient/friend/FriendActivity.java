/*
 * Hosts a two-page pager, with a chat list at index 0 and a contact list at index 1, switched by
 * two tab views. The tabs' selected state and the action bar title follow the current page. The
 * pager's adapter is built in an RxJava chain: the page list is created on a new thread, and the
 * adapter is set in onNext on the main thread. onCreate selects the chat tab through chatList, and
 * onDestroy disposes the subscription. showChatMask and showFriendMask are public toggles for the
 * two tab mask views.
 */
package com.qualelin.client.kinclient.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.friend.fragment.ChatFragment;
import com.qualelin.client.kinclient.friend.fragment.FriendFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.juize.tools.utils.VisibleUtil;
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

public class FriendActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_viewpager)
    ScrollableViewPager mViewPager;

    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.id_chat_mask)
    View v_chat_mask;

    @BindView(R.id.tv_friend)
    TextView tv_friend;
    @BindView(R.id.id_friend_mask)
    View v_friend_mask;

    /**
     * Handle to the pager-building chain; disposed in onDestroy so its onNext no longer runs after
     * the activity is destroyed.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();
        // Starts on the chat tab so the tab states and the title match page 0.
        chatList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.id_chat)
    public void chatList() {
        tv_chat.setSelected(true);
        tv_friend.setSelected(false);
        tvActionTitle.setText("聊天列表");
        // Passing false switches pages without the scroll animation.
        mViewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.id_friend)
    public void friendList() {
        tv_chat.setSelected(false);
        tv_friend.setSelected(true);
        tvActionTitle.setText("通讯录");
        mViewPager.setCurrentItem(1, false);
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("聊天列表");
    }

    private void initView() {

        // The page list is built via subscribeOn(Schedulers.newThread()) and delivered via
        // observeOn(AndroidSchedulers.mainThread()), so setAdapter runs on the UI thread.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                // The order of the adds fixes the page indexes that chatList (0) and friendList
                // (1) rely on.
                FragmentPagerItems pages = new FragmentPagerItems(FriendActivity.this);
                pages.add(FragmentPagerItem.of("聊天列表", ChatFragment.class));
                pages.add(FragmentPagerItem.of("通讯录", FriendFragment.class));

                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems pagerItems) {
                        super.onNext(pagerItems);
                        // Uses this activity's support fragment manager, so the two fragments are
                        // owned by this activity.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
                        mViewPager.setAdapter(adapter);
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

    public void showChatMask(boolean isShow) {
        if (isShow) {
            VisibleUtil.visible(v_chat_mask);
        } else {
            VisibleUtil.invisible(v_chat_mask);
        }
    }

    public void showFriendMask(boolean isShow) {
        if (isShow) {
            VisibleUtil.visible(v_friend_mask);
        } else {
            VisibleUtil.invisible(v_friend_mask);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips dispose if mSubscriber was never assigned.
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
    }
}
