/*
 * Lets the user look up another account by the phone number typed into the search box, then send
 * it a friend request or blacklist it. A search runs two chained Volley requests: searchFriend
 * stores the match in mFriendInfo, and only when there is a match does getFriendInfo check the
 * relationship status before the profile is shown. mSearchVal, kept current by the text watcher,
 * and mFriendInfo are the state shared by the search, the confirm dialogs and the add requests.
 * Views are bound and the four request elements built in onCreate before any click or editor
 * action can run, and onDestroy cancels whatever each element still has queued.
 */
package com.qualelin.client.kinclient.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.qualelin.client.kinclient.friend.data.FriendStatusInfo;
import com.qualelin.client.kinclient.friend.download.AddBlacklistElement;
import com.qualelin.client.kinclient.friend.download.AddFriendElement;
import com.qualelin.client.kinclient.friend.download.GetFriendInfoElement;
import com.qualelin.client.kinclient.friend.download.SearchFriendElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

/**
 * Description:添加朋友
 */

public class AddFriendActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_headpic)
    CircularImageView iv_headpic;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.iv_sex)
    ImageView iv_sex;

    /**
     * Trimmed search text, rewritten after every edit; it is null until the user types, which is
     * why callers test it with TextUtils.isEmpty.
     */
    private String mSearchVal;
    /**
     * Each element is reused for every request of its kind and is also the key passed to
     * cancelPendingRequests in onDestroy.
     */
    private SearchFriendElement mSearchFriendElement;
    private GetFriendInfoElement mGetFriendInfoElement;
    private AddBlacklistElement mAddBlacklistElement;
    private AddFriendElement mAddFriendElement;

    /**
     * Result of the last search response; an error response leaves the previous value in place,
     * and both the blacklist and add actions read it.
     */
    private FriendInfo mFriendInfo;
    /**
     * One dialog shared by both confirm flows; each show method overwrites its title, text,
     * buttons and listener before showing it.
     */
    private BaseConfirmDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding has to come before initActionBar and initView, which both use the bound views.
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Tapping the load-state view retries the search. Taps are ignored while it is loading, and
     * empty input or the user's own phone number from the cached profile only shows a toast.
     */
    @OnClick({R.id.layout_loading_status})
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }

        if (TextUtils.isEmpty(mSearchVal)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }

        if (mSearchVal.equals(CacheUtil.getUserInfo().getMobilePhone())) {
            ToastUtil.showToast(this, "你不能添加自己到通讯录");
            return;
        }
        InputMethodUtils.hide(this, this);
        mLoadStateView.loading();
        //搜索好友
        searchFriend();
    }

    /**
     * ResubmitUtil filters rapid repeat taps, and nothing happens until a search has set
     * mFriendInfo.
     */
    @OnClick(R.id.id_add_blacklist)
    public void addBlacklist() {
        if (ResubmitUtil.isRepeatClick())
            return;

        if (mFriendInfo != null) {
            showAddBlacklistDialog(mFriendInfo.getUserName());
        }
    }

    /**
     * Same guards as addBlacklist, leading to the friend-request dialog.
     */
    @OnClick(R.id.id_add_friend)
    public void addFriend() {
        if (ResubmitUtil.isRepeatClick())
            return;

        if (mFriendInfo != null) {
            showAddFriendDialog(mFriendInfo.getUserName());
        }
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("添加朋友");
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a number typed with surrounding spaces is compared and sent
                // without them.
                mSearchVal = s.toString().trim();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it
                // even when validation fails; any other action returns false and gets default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchVal)) {
                        ToastUtil.showToast(AddFriendActivity.this, "请输入手机号");
                    } else {
                        if (mSearchVal.equals(CacheUtil.getUserInfo().getMobilePhone())) {
                            ToastUtil.showToast(AddFriendActivity.this, "你不能添加自己到通讯录");
                        } else {
                            InputMethodUtils.hide(AddFriendActivity.this, AddFriendActivity.this);
                            refreshView();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mSearchFriendElement = new SearchFriendElement();
        mGetFriendInfoElement = new GetFriendInfoElement();
        mAddBlacklistElement = new AddBlacklistElement();
        mAddFriendElement = new AddFriendElement();

    }

    /**
     * The name only fills the message through String.format; the listener reads mFriendInfo again
     * at confirm time to get the user id.
     */
    private void showAddBlacklistDialog(String name) {
        mConfirmDialog.setConfirmTitle("加入黑名单");
        mConfirmDialog.setConfirmInfo(String.format("    是否把%s加入黑名单？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirmed) {
                // Cancel, or a result cleared in the meantime, does nothing.
                if (confirmed && mFriendInfo != null) {
                    //添加到黑名单
                    addBlacklist(mFriendInfo.getUserId());
                }
            }
        });
        mConfirmDialog.show();
    }

    private void showAddFriendDialog(String name) {
        mConfirmDialog.setConfirmTitle("加好友");
        mConfirmDialog.setConfirmInfo(String.format("    是否申请加%s为好友？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirmed) {
                if (confirmed && mFriendInfo != null) {
                    //添加好友
                    addFriend(mFriendInfo.getUserId());
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Sends the current trimmed text. A response replaces mFriendInfo with the parsed match, or
     * with null when there is none. A match starts the status lookup, so the loading state lasts
     * across both requests.
     */
    private void searchFriend() {
        mSearchFriendElement.setParams(mSearchVal);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSearchFriendElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mFriendInfo = mSearchFriendElement.parseResponse(response);
                if (mFriendInfo != null) {
                    getFriendInfo(mFriendInfo.getUserId());
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message goes to the load-state view, which the user can tap to retry through
                // reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, AddFriendActivity.this));
            }
        }));
    }

    /**
     * Checks the found user's relationship with the current user before the profile is shown.
     */
    private void getFriendInfo(String otherUserId) {
        mGetFriendInfoElement.setParams(otherUserId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetFriendInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FriendStatusInfo friendStatusInfo = mGetFriendInfoElement.parseResponse(response);
                if (friendStatusInfo != null) {

                    // The flags are tested in order: pending request, blacklisted, already a
                    // friend, tourist. The first one equal to 1 wins, so a user with both isApply
                    // and isFriend set reports the pending request. Each of these cases shows a
                    // message on the load-state view instead of the profile.
                    if (1 == friendStatusInfo.getIsApply()) {
                        //已提交申请
                        mLoadStateView.loadFailed("您已经提交好友申请，请勿多次提交");
                    } else if (1 == friendStatusInfo.getIsBlack()) {
                        //黑名单用户
                        mLoadStateView.loadFailed("黑名单用户，无法加为好友");
                    } else if (1 == friendStatusInfo.getIsFriend()) {
                        //已是好友
                        mLoadStateView.loadFailed("该用户已经是您的好友");
                    } else if (1 == friendStatusInfo.getIsTourist()) {
                        //游客
                        mLoadStateView.loadFailed("游客用户，无法加为好友");
                    } else {

                        //显示
                        VisibleUtil.gone(mLoadStateView);
                        // Only when no flag is set does the profile container replace the
                        // load-state view.
                        VisibleUtil.visible(mUiContainer);
                        showDetail(mFriendInfo);
                    }

                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, AddFriendActivity.this));
            }
        }));
    }

    /**
     * A null argument leaves the card unchanged. The male head picture is passed to GlideUtil as
     * the fallback drawable. A sex code of "1" shows the male icon and "2" the female icon; any
     * other value, including null, hides the icon.
     */
    private void showDetail(FriendInfo friendInfo) {
        if (friendInfo != null) {
            GlideUtil.loadImage(AddFriendActivity.this, friendInfo.getProfilePhoto(), iv_headpic, R.drawable.pic_headpic_male);
            tv_name.setText(friendInfo.getUserName());
            if ("1".equals(friendInfo.getSex())) {
                VisibleUtil.visible(iv_sex);
                iv_sex.setImageResource(R.drawable.pic_male);
            } else if ("2".equals(friendInfo.getSex())) {
                VisibleUtil.visible(iv_sex);
                iv_sex.setImageResource(R.drawable.pic_female);
            } else {
                VisibleUtil.gone(iv_sex);
            }

        }

    }

    /**
     * A loading dialog covers the request. Any success response shows a toast, returns RESULT_OK
     * to the caller and closes the screen. On failure it only dismisses the dialog and lets
     * VolleyErrorHelper report the error, so the screen stays open.
     */
    private void addBlacklist(String otherUserId) {
        showLoadingDialog();
        mAddBlacklistElement.setParams(otherUserId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAddBlacklistElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(AddFriendActivity.this, "加入黑名单成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, AddFriendActivity.this);
            }
        }));

    }

    /**
     * Same flow as addBlacklist, but sends a friend request for the given user.
     */
    private void addFriend(String otherUserId) {
        showLoadingDialog();
        mAddFriendElement.setParams(otherUserId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAddFriendElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(AddFriendActivity.this, "好友申请成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, AddFriendActivity.this);
            }
        }));

    }

    /**
     * Used by the keyboard search action. Unlike reload, it first re-shows the load-state view and
     * hides the profile container, because an earlier successful lookup may have swapped them.
     */
    private void refreshView() {

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();
        //搜索好友
        searchFriend();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each element is passed so requests still queued for that kind are cancelled when the
        // activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mSearchFriendElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetFriendInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAddBlacklistElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAddFriendElement);
    }
}
