/*
 * Shows another user's profile and offers the actions allowed by their relationship with the
 * logged-in user: viewing posts, chatting, blacklisting or unblacklisting, and adding or deleting
 * a friend. On create it reads the FriendInfo passed in the intent and shows a loading state. It
 * then asks the server for the relationship status, and that response decides one of three
 * outcomes: the profile with friend buttons, the profile with stranger buttons, or a failure
 * message. Each mutating action goes through one shared confirm dialog and then a Volley request.
 * Success sets RESULT_OK for the caller. Adding a friend or blacklisting closes the screen, while
 * unblacklisting or deleting reloads the status through refreshView.
 */
package com.qualelin.client.kinclient.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.ChatActivity;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.family.FriendPostsActivity;
import com.qualelin.client.kinclient.friend.data.FriendInfo;
import com.qualelin.client.kinclient.friend.data.FriendStatusInfo;
import com.qualelin.client.kinclient.friend.download.AddBlacklistElement;
import com.qualelin.client.kinclient.friend.download.AddFriendElement;
import com.qualelin.client.kinclient.friend.download.DeleteFriendElement;
import com.qualelin.client.kinclient.friend.download.GetFriendInfoElement;
import com.qualelin.client.kinclient.friend.download.RemoveBlacklistElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

public class FriendDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_headpic)
    CircularImageView iv_headpic;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.id_posts)
    View v_posts;
    @BindView(R.id.id_chat)
    View v_chat;
    @BindView(R.id.id_add_blacklist)
    View v_add_blacklist;
    @BindView(R.id.id_add_friend)
    View v_add_friend;
    @BindView(R.id.id_delete_friend)
    View v_delete_friend;
    @BindView(R.id.id_remove_blacklist)
    View v_remove_blacklist;

    /**
     * One dialog instance serves all four confirmations. Each show...Dialog method overwrites its
     * title, text, buttons and listener, so only the most recently configured action can fire on
     * confirm.
     */
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Created once in initData and reused for every request of its kind. Each element carries the
     * request parameters, parses the response (see getFriendInfo), and is the handle passed to
     * cancelPendingRequests in onDestroy.
     */
    private GetFriendInfoElement mGetFriendInfoElement;
    private AddBlacklistElement mAddBlacklistElement;
    private RemoveBlacklistElement mRemoveBlacklistElement;
    private AddFriendElement mAddFriendElement;
    private DeleteFriendElement mDeleteFriendElement;

    /**
     * Supplied by the caller under "key_friend_info" and possibly null. When null, every load ends
     * in the empty state and every action click returns without doing anything.
     */
    private FriendInfo mFriendInfo;
    /**
     * Only picks the initial title. getFriendInfo's response overwrites the title once the real
     * status is known.
     */
    private boolean isFromContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        // Binding must come after setContentView and before initActionBar, because initActionBar
        // writes to the bound vActionBar and tvActionTitle.
        ButterKnife.bind(this);

        mFriendInfo = (FriendInfo) getIntent().getSerializableExtra("key_friend_info");
        isFromContacts = getIntent().getBooleanExtra("key_is_from_contacts", false);

        initActionBar();

        initView();

        initData();

        // Content starts hidden behind the load-state view. Only the friend and stranger branches
        // of getFriendInfo reveal mUiContainer.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        if (null != mFriendInfo) {
            getFriendInfo(mFriendInfo.getUserId());
        } else {
            mLoadStateView.loadEmpty();
        }
    }

    @OnClick(R.id.ibtn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_retry)
    public void reload() {
        // Retry taps are ignored while a status request is already in flight, so repeated taps
        // cannot queue duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        if (null != mFriendInfo) {
            getFriendInfo(mFriendInfo.getUserId());
        } else {
            mLoadStateView.loadEmpty();
        }
    }

    @OnClick(R.id.id_posts)
    public void friendPosts() {
        // Fast repeat taps are dropped so one gesture cannot open the posts screen twice.
        if (ResubmitUtil.isRepeatClick())
            return;

        if (null != mFriendInfo) {
            Intent intent = new Intent(this, FriendPostsActivity.class);
            intent.putExtra("key_user_id", mFriendInfo.getUserId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.id_chat)
    public void toChat() {
        if (ResubmitUtil.isRepeatClick())
            return;

        if (null != mFriendInfo) {
            HouseKeeperInfo item = new HouseKeeperInfo();
            item.setProfilePhoto(mFriendInfo.getProfilePhoto());
            item.setUserId(mFriendInfo.getUserId());
            item.setUserName(mFriendInfo.getUserName());
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("key_house_user_info", item);
            // Request code 124 is the one matched in onActivityResult, which is how this screen
            // learns the chat has closed.
            startActivityForResult(intent, 124);
        }
    }

    @OnClick(R.id.id_add_blacklist)
    public void addBlacklist() {
        if (ResubmitUtil.isRepeatClick())
            return;

        // This guard and the one inside the dialog listener both check mFriendInfo, so a null
        // profile never reaches a request.
        if (null == mFriendInfo)
            return;

        showAddBlacklistDialog(mFriendInfo.getUserName());
    }

    @OnClick(R.id.id_remove_blacklist)
    public void removeBlacklist() {
        if (ResubmitUtil.isRepeatClick())
            return;

        if (null == mFriendInfo)
            return;

        showRemoveBlacklistDialog(mFriendInfo.getUserName());
    }

    @OnClick(R.id.id_add_friend)
    public void addFriend() {
        if (ResubmitUtil.isRepeatClick())
            return;

        if (null == mFriendInfo)
            return;

        showAddFriendDialog(mFriendInfo.getUserName());
    }

    @OnClick(R.id.id_delete_friend)
    public void deleteFriend() {
        if (ResubmitUtil.isRepeatClick())
            return;

        if (null == mFriendInfo)
            return;

        showDeleteFriendDialog(mFriendInfo.getUserName());
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        if (isFromContacts) {
            tvActionTitle.setText("好友资料");
        } else {
            tvActionTitle.setText("用户资料");
        }
    }

    private void initView() {
        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mGetFriendInfoElement = new GetFriendInfoElement();
        mAddBlacklistElement = new AddBlacklistElement();
        mRemoveBlacklistElement = new RemoveBlacklistElement();
        mAddFriendElement = new AddFriendElement();
        mDeleteFriendElement = new DeleteFriendElement();
    }

    private void showAddBlacklistDialog(String name) {
        mConfirmDialog.setConfirmTitle("加入黑名单");
        mConfirmDialog.setConfirmInfo(String.format("    是否把%s加入黑名单？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                // isOk is false for the cancel button, and in that case no request is sent.
                if (isOk && null != mFriendInfo) {
                    addBlacklist(mFriendInfo.getUserId());
                }
            }
        });
        mConfirmDialog.show();
    }

    private void showRemoveBlacklistDialog(String name) {
        mConfirmDialog.setConfirmTitle("黑名单移除");
        mConfirmDialog.setConfirmInfo(String.format("    是否把%s移除黑名单？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk && null != mFriendInfo) {
                    // Unlike the other three actions, this one sends the profile's getId() rather
                    // than getUserId() as the request parameter.
                    removeBlacklist(mFriendInfo.getId());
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
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk && null != mFriendInfo) {
                    addFriend(mFriendInfo.getUserId());
                }
            }
        });
        mConfirmDialog.show();
    }

    private void showDeleteFriendDialog(String name) {
        mConfirmDialog.setConfirmTitle("删除好友");
        mConfirmDialog.setConfirmInfo(String.format("    是否确认删除好友%s？", name));
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk && null != mFriendInfo) {
                    deleteFriend(mFriendInfo.getUserId());
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getFriendInfo(String toUserId) {
        // Parameters are set on the shared element just before queuing. The same element then
        // parses the response string into a FriendStatusInfo.
        mGetFriendInfoElement.setParams(toUserId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetFriendInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FriendStatusInfo info = mGetFriendInfoElement.parseResponse(response);
                        if (null != info) {
                            // The branches are tested in order: own profile, blacklisted, friend,
                            // tourist, pending application, then plain stranger. For example, a
                            // status with isBlack 1 and isFriend 1 shows the blacklist failure,
                            // because that branch comes first. The own-profile check compares
                            // against the cached login user id and runs only when the response
                            // parsed.
                            if (null != mFriendInfo && !TextUtils.isEmpty(mFriendInfo.getUserId()) && mFriendInfo.getUserId().equals(CacheUtil.getLoginInfo().getUserId())) {
                                tvActionTitle.setText("用户资料");
                                mLoadStateView.loadFailed("你不能添加自己到通讯录");
                            } else if (1 == info.getIsBlack()) {
                                tvActionTitle.setText("用户资料");
                                mLoadStateView.loadFailed("黑名单用户，无法加为好友");
                            } else if (1 == info.getIsFriend()) {
                                // Friends get posts, chat, blacklist and delete. Unblacklist and
                                // add-friend are hidden, since all visibility is set explicitly on
                                // every load.
                                tvActionTitle.setText("好友资料");
                                VisibleUtil.gone(mLoadStateView);
                                VisibleUtil.visible(mUiContainer);
                                showDetail(mFriendInfo);
                                VisibleUtil.visible(v_posts);
                                VisibleUtil.visible(v_chat);
                                VisibleUtil.visible(v_add_blacklist);
                                VisibleUtil.visible(v_delete_friend);
                                VisibleUtil.gone(v_remove_blacklist);
                                VisibleUtil.gone(v_add_friend);
                            } else if (1 == info.getIsTourist()) {
                                tvActionTitle.setText("用户资料");
                                mLoadStateView.loadFailed("游客用户，无法加为好友");
                            } else if (1 == info.getIsApply()) {
                                tvActionTitle.setText("用户资料");
                                mLoadStateView.loadFailed("您已经提交好友申请，请勿多次提交");
                            } else {
                                // Any user not caught by an earlier branch is treated as a
                                // stranger: only add-friend and blacklist are shown, and posts and
                                // chat stay hidden.
                                tvActionTitle.setText("用户资料");
                                VisibleUtil.gone(mLoadStateView);
                                VisibleUtil.visible(mUiContainer);
                                showDetail(mFriendInfo);
                                VisibleUtil.gone(v_posts);
                                VisibleUtil.gone(v_chat);
                                VisibleUtil.visible(v_add_blacklist);
                                VisibleUtil.gone(v_delete_friend);
                                VisibleUtil.gone(v_remove_blacklist);
                                VisibleUtil.visible(v_add_friend);
                            }
                        } else {
                            // A response that parses to null is shown as empty data rather than as
                            // an error.
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors show the helper's message in the load-state
                        // view. From there, the retry control calls reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, FriendDetailActivity.this));
                    }
                }));
    }

    /**
     * A null profile leaves the views untouched. The head picture falls back to the male
     * placeholder drawable, and the sex field maps "1" to the male icon and "2" to the female
     * icon; any other value, including null, hides the icon.
     */
    private void showDetail(FriendInfo info) {
        if (null != info) {
            GlideUtil.loadImage(this, info.getProfilePhoto(), iv_headpic, R.drawable.pic_headpic_male);
            tv_name.setText(info.getUserName());

            if ("1".equals(info.getSex())) {
                VisibleUtil.visible(iv_sex);
                iv_sex.setImageResource(R.drawable.pic_male);
            } else if ("2".equals(info.getSex())) {
                VisibleUtil.visible(iv_sex);
                iv_sex.setImageResource(R.drawable.pic_female);
            } else {
                VisibleUtil.gone(iv_sex);
            }
        }
    }

    private void addBlacklist(String toUserId) {
        // The loading dialog shown here is dismissed in both callbacks, so a failed request never
        // leaves it on screen.
        showLoadingDialog();

        mAddBlacklistElement.setParams(toUserId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAddBlacklistElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(FriendDetailActivity.this, "加入黑名单成功");
                        // RESULT_OK signals the caller that the relationship changed, and then
                        // this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, FriendDetailActivity.this);
                    }
                }));
    }

    private void removeBlacklist(String blackId) {
        showLoadingDialog();

        mRemoveBlacklistElement.setParams(blackId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRemoveBlacklistElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(FriendDetailActivity.this, "移除黑名单成功");
                        setResult(RESULT_OK);
                        // Unlike adding to the blacklist, this keeps the screen open and reloads
                        // the status so the buttons match the new relationship.
                        refreshView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, FriendDetailActivity.this);
                    }
                }));
    }

    private void addFriend(String toUserId) {
        showLoadingDialog();

        mAddFriendElement.setParams(toUserId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAddFriendElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        // After a successful application the screen closes. If it were reopened,
                        // the status would now take the pending-application branch in
                        // getFriendInfo.
                        ToastUtil.showToast(FriendDetailActivity.this, "好友申请成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, FriendDetailActivity.this);
                    }
                }));
    }

    private void deleteFriend(String friendId) {
        showLoadingDialog();

        mDeleteFriendElement.setParams(friendId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mDeleteFriendElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(FriendDetailActivity.this, "删除好友成功");
                        setResult(RESULT_OK);
                        // The reload typically lands in the stranger branch, which swaps the
                        // friend buttons for add-friend and blacklist.
                        refreshView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, FriendDetailActivity.this);
                    }
                }));
    }

    /**
     * Repeats the loading sequence from onCreate: hide the content, show loading, and request the
     * status again for the same user.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        if (null != mFriendInfo) {
            getFriendInfo(mFriendInfo.getUserId());
        } else {
            mLoadStateView.loadEmpty();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 124) {
            // The event is posted on every return from the chat screen, whatever its result code.
            // Only RESULT_OK also passes a result back to this screen's caller and reloads the
            // status.
            EventBus.getDefault().post(new EventUtil(16));

            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                refreshView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled through its element, so Volley delivers no response or
        // error to listeners that would touch this destroyed activity's views or dialogs.
        VolleyUtil.getInstance().cancelPendingRequests(mGetFriendInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAddBlacklistElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRemoveBlacklistElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAddFriendElement);
        VolleyUtil.getInstance().cancelPendingRequests(mDeleteFriendElement);
    }
}
