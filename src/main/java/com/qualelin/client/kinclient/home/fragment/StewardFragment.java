/*
 * Runs the steward chat screen for the user's current house. Replies from the intelligent
 * assistant are shown as steward messages, and the screen also has buttons to open a one-to-one
 * chat, show the steward's card or file a repair. onCreateView binds the views and wires the
 * listeners, then loadData checks the user's house and chains to getHouseKeeper. That call reveals
 * the chat, starts the ChatHelper connection once, and loads the first history page and the
 * function chips. Text messages go straight to ChatHelper, while picture, voice and video messages
 * are shown first with a pending status and sent from onUploadFinished once their uploads succeed.
 * The function, voice and emoji panels shut each other through the showFunc, showVoice and
 * showEmoji flags, and onDestroyView undoes the registrations, timer, uploads and pending
 * requests.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.chat.ChatActivity;
import com.qualelin.client.kinclient.chat.VideoPlayActivity;
import com.qualelin.client.kinclient.chat.VideoRecorderActivity;
import com.qualelin.client.kinclient.chat.adapter.BrainFunctionRecyclerAdapter;
import com.qualelin.client.kinclient.chat.adapter.ChatMessageRecyclerAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionGridViewAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionPagerAdapter;
import com.qualelin.client.kinclient.chat.data.BrainFromInfo;
import com.qualelin.client.kinclient.chat.data.BrainFunctionInfo;
import com.qualelin.client.kinclient.chat.data.ChatMessageInfo;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.chat.download.BrainEvaluateElement;
import com.qualelin.client.kinclient.chat.download.BrainFunctionElement;
import com.qualelin.client.kinclient.chat.download.GetHouseKeeperElement;
import com.qualelin.client.kinclient.chat.helper.ChatHelper;
import com.qualelin.client.kinclient.chat.popup.VoicePopupWindow;
import com.qualelin.client.kinclient.chat.util.AudioRecoderUtils;
import com.qualelin.client.kinclient.chat.util.EmotionUtils;
import com.qualelin.client.kinclient.chat.util.MediaManager;
import com.qualelin.client.kinclient.chat.util.Utils;
import com.qualelin.client.kinclient.chat.util.VideoUtil;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.dialog.KeeperCardDialog;
import com.qualelin.client.kinclient.friend.download.ChatMessageElement;
import com.qualelin.client.kinclient.house.ChooseHouseActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.PermissionUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 管家：与本房屋管家的聊天，智能助手先行答复，可转人工、呼叫管家、报修
 */
public class StewardFragment extends BaseFragment implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_action_fill)
    View vActionFill;
    @BindView(R.id.iv_action_bar_trolley)
    ImageView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.btn_add_house)
    Button btn_add_house;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_keeper)
    TextView tv_keeper;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.iv_func)
    ImageView iv_func;
    @BindView(R.id.id_func)
    View id_func;
    @BindView(R.id.id_ime_space)
    View v_ime_space;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.tv_voice)
    TextView tv_voice;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.id_emoji)
    View v_emoji;
    @BindView(R.id.viewpager_emoji)
    ViewPager viewpager_emoji;
    @BindView(R.id.id_indicator_emoji)
    EmojiIndicatorView indicator_emoji;
    @BindView(R.id.id_privacy)
    View v_privacy;
    @BindView(R.id.recycler_brain)
    RecyclerView recyclerBrain;

    private Unbinder mUnbinder;
    /**
     * Read only by initActionBar, which runs inside onCreateView, so setModuleInfo must be called
     * before the view is created for the title to use it.
     */
    private ModuleInfo mModuleInfo;
    private RecyclerView recyclerView;
    private ChatMessageRecyclerAdapter mAdapter;
    private BrainFunctionRecyclerAdapter mBrainAdapter;
    private List<BaseDataInfo> mList;
    /**
     * History page number, starting at 1. Each pull-down raises it by one, and it is lowered again
     * when that page comes back empty or fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * True while a pull-down is loading older history. Those results are put in front of the list
     * and do not scroll it. False means the list is replaced and scrolled to the bottom.
     */
    private boolean isRefresh = false;
    private boolean showFunc = false;
    private boolean showVoice = false;
    private boolean showEmoji = false;
    /**
     * Guards ChatHelper.startChat so that repeated loadData runs, such as after a house switch,
     * register mChatListener only once. onDestroyView uses it to decide whether stopChat is
     * needed.
     */
    private boolean isChatStarted = false;

    /**
     * Set only by getHouseKeeper. Every send path and the message-list request need it to be
     * non-null, because newMessage and getMessageList read its user id.
     */
    private HouseKeeperInfo mKeeper;
    /**
     * Id of the last assistant reply. It lets the no-argument receive callback open the evaluation
     * dialog, and it is passed to evaluate.
     */
    private String mBrainMsgId;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private GetHouseKeeperElement mGetHouseKeeperElement;
    private ChatMessageElement mChatHistoryElement;
    private BrainFunctionElement mBrainFunctionElement;
    private BrainEvaluateElement mBrainEvaluateElement;
    private ChatHelper.onReceiveMessageListener mChatListener;
    private KeeperCardDialog mKeeperCardDialog;
    private BaseConfirmDialog mEvaluateDialog;

    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;
    /**
     * Running counter for upload ids. It is pre-incremented, so the first id is 1. A video takes
     * two ids: one for the file and one for its thumbnail.
     */
    private int mSendIndex = 0;
    /**
     * Maps each pending upload id to the message it fills in. Both ids of a video point to the
     * same ChatMessageInfo object, and onUploadFinished removes an entry when its upload reports.
     */
    private SparseArray<ChatMessageInfo> mSendMedias = new SparseArray<>();
    private AudioRecoderUtils mAudioRecoderUtils;
    private VoicePopupWindow mVoicePopup;
    private CountDownTimer mRecordTimer;
    /**
     * Set true right after the record timer starts and cleared when the finger lifts. onFinish
     * stops the recording only while it is still true.
     */
    private boolean isTimeout;

    public void setModuleInfo(ModuleInfo info) {
        mModuleInfo = info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before initActionBar and initView touch them, and
        // initData must create the request elements and the chat listener before loadData uses
        // them.
        View view = inflater.inflate(R.layout.fragment_steward, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Matched by unregister in onDestroyView. It delivers add-house and house-switch events to
        // onEvent.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initData();
        loadData();
        return view;
    }

    public void onEvent(EventUtil event) {
        // Adding a house or switching house can change which steward applies, so the whole
        // house-then-steward chain is reloaded.
        if (event.getEvent() == EventUtil.EVENT_ADD_HOUSE || event.getEvent() == EventUtil.EVENT_SWITCH_PROJECT_HOUSE) {
            loadData();
        }
    }

    /**
     * 转人工：打开与管家的单聊
     */
    @OnClick(R.id.iv_action_bar_trolley)
    public void manual() {
        // Needs a loaded steward, because the chat screen is opened with the steward's info as its
        // extra.
        if (ResubmitUtil.isRepeatClick() || mKeeper == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("key_house_user_info", mKeeper);
        startActivity(intent);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while a request is running, so a second load chain is
        // not started.
        if (mLoadStateView.isLoading()) {
            return;
        }
        loadData();
    }

    @OnClick(R.id.btn_add_house)
    public void addHouse() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Request code 113 is matched in onActivityResult, which posts an add-house event that
        // makes onEvent reload.
        startActivityForResult(new Intent(getContext(), ChooseHouseActivity.class), 113);
    }

    @OnClick(R.id.id_repair)
    public void repair() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        JumpUtil.jumpRepair(getContext(), "物业报修");
    }

    @OnClick(R.id.id_steward)
    public void callSteward() {
        if (ResubmitUtil.isRepeatClick() || mKeeper == null) {
            return;
        }
        // The dialog is created once in initView and refilled with the current steward each time
        // it opens.
        mKeeperCardDialog.setInfo(mKeeper);
        mKeeperCardDialog.show();
    }

    @OnClick(R.id.iv_close)
    public void close() {
        VisibleUtil.gone(v_privacy);
    }

    @OnClick(R.id.tv_send)
    public void send() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Trimmed, so input made only of whitespace counts as empty and nothing is sent.
        String msg = et_send.getText().toString().trim();
        if (TextUtils.isEmpty(msg) || mKeeper == null) {
            return;
        }
        sendText(msg);
        // Cleared only after a real send. afterTextChanged then swaps the send button back to the
        // function button.
        et_send.setText("");
    }

    @OnClick(R.id.iv_func)
    public void func() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Toggles the function panel. Opening it closes the voice and emoji panels and the
        // keyboard, so only one input area shows at a time.
        showFunc = !showFunc;
        if (showFunc) {
            hideVoice();
            hideEmoji();
            VisibleUtil.visible(id_func);
            InputMethodUtils.hide(getContext(), et_send);
        } else {
            VisibleUtil.gone(id_func);
        }
        // Scrolls after either change, because showing or hiding the panel changes the list's
        // visible height.
        scrollToBottom();
    }

    @OnClick(R.id.iv_voice)
    public void voice() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Voice mode swaps the text field for the hold-to-talk button. Leaving it restores the
        // field and reopens the keyboard on it.
        if (showVoice) {
            hideVoice();
            et_send.requestFocus();
            InputMethodUtils.show(getContext(), et_send);
        } else {
            showVoice = true;
            iv_voice.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(tv_voice);
            VisibleUtil.gone(et_send);
            hideEmoji();
            hideFunc();
            InputMethodUtils.hide(getContext(), et_send);
        }
    }

    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (showEmoji) {
            hideEmoji();
            InputMethodUtils.show(getContext(), et_send);
        } else {
            // Opening the emoji panel keeps focus in et_send but hides the keyboard. Focus is kept
            // because emoji clicks insert at et_send's selection start.
            showEmoji = true;
            iv_emoji.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(v_emoji);
            hideVoice();
            hideFunc();
            et_send.requestFocus();
            InputMethodUtils.hide(getContext(), et_send);
            scrollToBottom();
        }
    }

    @OnClick(R.id.id_video)
    public void video() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivityForResult(new Intent(getContext(), VideoRecorderActivity.class), 132);
    }

    @OnClick(R.id.id_image)
    public void selectImage() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mTakePhotoUtil.selectPhoto(false);
    }

    @OnClick(R.id.id_photo)
    public void takePhoto() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mTakePhotoUtil.takePhoto(false);
    }

    private void initActionBar() {
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        // Falls back to a fixed title when no module info was set or its name is empty.
        tvActionTitle.setText(mModuleInfo != null && !TextUtils.isEmpty(mModuleInfo.getName()) ? mModuleInfo.getName() : "管家");
        VisibleUtil.visible(tvActionMenu);
    }

    private void initView() {
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatMessageRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // A finger lifting from the message list closes the panels and the keyboard. Returning
        // false leaves the event to the list so it still scrolls.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideImeAndFunc();
                }
                return false;
            }
        });
        mAdapter.setVoiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessageInfo info = (ChatMessageInfo) v.getTag();
                if (info != null) {
                    // Prefers the local file path, which exists for messages recorded on this
                    // device. Otherwise it uses the message text, which onUploadFinished fills
                    // with the upload result and which history messages carry.
                    String path = TextUtils.isEmpty(info.getFilePath()) ? info.getMessage() : info.getFilePath();
                    if (!TextUtils.isEmpty(path)) {
                        MediaManager.playSound(path, null);
                    }
                }
            }
        });
        mAdapter.setVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessageInfo info = (ChatMessageInfo) v.getTag();
                if (info != null) {
                    String path = TextUtils.isEmpty(info.getFilePath()) ? info.getMessage() : info.getFilePath();
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                        intent.putExtra("key_video_source", path);
                        startActivity(intent);
                    }
                }
            }
        });
        // Pull-down loads the next older page into the top of the list. Pull-up is not used.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex++;
                getMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        et_send.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When the trimmed text is empty the function button shows, otherwise the send
                // button. So a field holding only spaces still shows the function button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    VisibleUtil.gone(tv_send);
                    VisibleUtil.visible(iv_func);
                } else {
                    VisibleUtil.visible(tv_send);
                    VisibleUtil.gone(iv_func);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        VisibleUtil.gone(tv_send);
        VisibleUtil.gone(v_ime_space);

        recyclerBrain.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBrainAdapter = new BrainFunctionRecyclerAdapter(getContext());
        mBrainAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrainFunctionInfo info = (BrainFunctionInfo) v.getTag();
                if (info != null && mKeeper != null && !ResubmitUtil.isRepeatClick()) {
                    // Tapping a function chip sends its function point as an ordinary text
                    // message. It needs a steward and passes the repeat-click check.
                    sendText(info.getFunctionPoint());
                }
            }
        });
        recyclerBrain.setAdapter(mBrainAdapter);

        mKeeperCardDialog = new KeeperCardDialog(getContext());
        mEvaluateDialog = new BaseConfirmDialog(getContext());
        mEvaluateDialog.setConfirmTitle("服务评价");
        mEvaluateDialog.setConfirmInfo("智能管家是否解决了您的问题？");
        mEvaluateDialog.setConfirmButton("未解决", "已解决");
        mEvaluateDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOK) {
                // A confirm with isOK true is reported as "1", anything else as "2". In both cases
                // mBrainMsgId names the reply being rated.
                evaluate(isOK ? "1" : "2");
            }
        });

        mTakePhotoUtil = new TakePhotoUtil(getActivity());
        mUploadAdapter = new UploadAdapter(getContext(), this);
        mVoicePopup = new VoicePopupWindow(getContext());
        mAudioRecoderUtils = new AudioRecoderUtils(ConfigUtil.FILE_RECORD);
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Maps the recorder's dB value to a level from 1 to 6. For example, db 55 gives
                // (45/15)+1 = 4, db 5 gives (int)(-0.33)+1 = 1, and db 100 gives 7, which is
                // clamped to 6.
                mVoicePopup.setDbLevel(Math.max(1, Math.min(6, (int) ((db - 10) / 15) + 1)));
            }

            @Override
            public void onStop(long time, String filePath) {
                // Recordings shorter than one second are dropped with a toast and never sent.
                if (time < 1000) {
                    ToastUtil.showToast(getContext(), "录音时间太短");
                    return;
                }
                sendVoice(filePath, time);
            }

            @Override
            public void onError() {
            }
        });
        // The button's tag tracks the gesture state: "0" means idle or no permission, "1" means
        // recording and sending on release, and "2" means recording but cancelling on release.
        // Returning true consumes every event, so MOVE and UP keep arriving here.
        tv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Reset to "0" first. If permission is missing, the later UP then neither
                        // stops nor cancels a recording.
                        tv_voice.setTag("0");
                        if (checkRecordPermission()) {
                            tv_voice.setText("松开结束");
                            tv_voice.setSelected(true);
                            tv_voice.setTag("1");
                            mVoicePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            mVoicePopup.setInfo(0);
                            mAudioRecoderUtils.startRecord(getContext());
                            // The 59-second timer starts together with the recorder, so onFinish
                            // can end a recording the user is still holding.
                            startTimer();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mVoicePopup.dismiss();
                        // Cleared before stopTimer, so a timer finishing in the meantime will not
                        // stop the recorder a second time.
                        isTimeout = false;
                        stopTimer();
                        // Cancel discards the recording. Stop ends it and leads to onStop, which
                        // checks the length and sends the voice message.
                        if ("2".equals(tv_voice.getTag())) {
                            mAudioRecoderUtils.cancelRecord();
                        } else if ("1".equals(tv_voice.getTag())) {
                            mAudioRecoderUtils.stopRecord();
                        }
                        tv_voice.setText("按住说话");
                        tv_voice.setSelected(false);
                        tv_voice.setTag("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Cancels when the finger leaves the button sideways or goes more than 50
                        // px above or below it. With a height of 120, y = -60 cancels, while y =
                        // 160 stays inside because the limit is 170.
                        boolean cancel = x < 0 || x > tv_voice.getWidth() || y < -50 || y > tv_voice.getHeight() + 50;
                        tv_voice.setTag(cancel ? "2" : "1");
                        mVoicePopup.setInfo(cancel ? 1 : 0);
                        break;
                }
                return true;
            }
        });
        initEmoji();
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mGetHouseKeeperElement = new GetHouseKeeperElement();
        mChatHistoryElement = new ChatMessageElement();
        mBrainFunctionElement = new BrainFunctionElement();
        mBrainEvaluateElement = new BrainEvaluateElement();
        mChatListener = new ChatHelper.onReceiveMessageListener() {
            @Override
            public void onReceiveMessage(ChatMessageInfo msg) {
                // Messages from the chat connection are shown only when they come from this
                // house's steward. Anything from other users is ignored here.
                if (mKeeper != null && msg != null && mKeeper.getUserId() != null && mKeeper.getUserId().equals(msg.getFromUserId())) {
                    addMessage(msg);
                }
            }

            @Override
            public void onReceiveMessage(BrainFromInfo info) {
                showBrainMessage(info);
            }

            @Override
            public void onReceiveMessage() {
                // The no-argument callback asks for an evaluation, but only while the fragment is
                // attached and some assistant reply has been received.
                if (isAdded() && !TextUtils.isEmpty(mBrainMsgId)) {
                    mEvaluateDialog.show();
                }
            }
        };
    }

    /**
     * 房屋认证后才有管家：先查当前房屋，再取管家
     */
    private void loadData() {
        // Shows the loading state and hides both the chat and the add-house button. A reload after
        // an event therefore always starts from the loading view.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(btn_add_house);
        mLoadStateView.loading();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CurrentUserInfo info = mCurrentUserInfoElement.parseResponse(s);
                // A user without a house id gets the empty state and the add-house button. The
                // steward is requested only when a house exists.
                if (info == null || TextUtils.isEmpty(info.getHouseId())) {
                    mLoadStateView.loadEmpty("认证房屋后即可联系您的管家");
                    VisibleUtil.visible(btn_add_house);
                } else {
                    getHouseKeeper();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void getHouseKeeper() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHouseKeeperElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mKeeper = mGetHouseKeeperElement.parseResponse(s);
                // A missing steward leaves the empty state showing, and the chat container stays
                // hidden.
                if (mKeeper == null) {
                    mLoadStateView.loadEmpty("暂无管家信息");
                    return;
                }
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                tv_keeper.setText(mKeeper.getUserName());
                mAdapter.setChatUserInfo(mKeeper);
                // The chat connection starts on the first successful steward load only. Later
                // reloads reuse it.
                if (!isChatStarted) {
                    isChatStarted = true;
                    ChatHelper.getInstance().startChat(ConfigUtil.getChatUri(), mChatListener);
                }
                // Every steward load resets paging, so the history is fetched again from page 1
                // and replaces the list.
                isRefresh = false;
                pageIndex = 1;
                getMessageList();
                getBrainFunction();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void getMessageList() {
        // Reads mKeeper without a null check. This works because it runs only after getHouseKeeper
        // has set it, and pull-down is reachable only once the chat container is shown.
        mChatHistoryElement.setParams(mKeeper.getUserId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mChatHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pullToRefresh.onRefreshComplete();
                List<ChatMessageInfo> infos = mChatHistoryElement.parseResponse(response);
                List<BaseDataInfo> list = new ArrayList<>();
                if (infos != null) {
                    // The page is reversed before use, so it appears in the opposite order from
                    // how it arrived. For a pull-down, the reversed page is inserted in one block
                    // at index 0.
                    Collections.reverse(infos);
                    list.addAll(infos);
                }
                // If the first page never arrived, mList is still null, so a pull-down result
                // replaces the list instead of being prepended.
                if (isRefresh && mList != null) {
                    if (list.size() == 0) {
                        // An empty older page undoes the increment. The next pull-down then asks
                        // for the same page again, and the index does not run past the end.
                        pageIndex--;
                    }
                    mList.addAll(0, list);
                } else {
                    mList = list;
                }
                mAdapter.setList(mList);
                if (!isRefresh) {
                    scrollToBottom();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                if (isRefresh) {
                    // A failed pull-down also undoes its increment. A failed first load leaves the
                    // list as it was.
                    pageIndex--;
                }
            }
        }));
    }

    private void getBrainFunction() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mBrainFunctionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BrainFunctionInfo> list = mBrainFunctionElement.parseResponse(response);
                mBrainAdapter.setList(list);
                // Chips are shown only when at least one function comes back. An empty list, a
                // null list or an error hides the row.
                if (list != null && list.size() > 0) {
                    VisibleUtil.visible(recyclerBrain);
                } else {
                    VisibleUtil.gone(recyclerBrain);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.gone(recyclerBrain);
            }
        }));
    }

    private void evaluate(String operateType) {
        mBrainEvaluateElement.setParams(mBrainMsgId, operateType);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mBrainEvaluateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ToastUtil.showToast(getContext(), "感谢您的评价");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, getContext());
            }
        }));
    }

    /**
     * 智能助手的答复以管家消息显示，原始内容保存在 messageJson 中
     */
    private void showBrainMessage(BrainFromInfo info) {
        if (info == null || mKeeper == null || mAdapter == null) {
            return;
        }
        // The id is stored even when the reply turns out to have nothing to show, so a later
        // evaluation refers to this reply.
        mBrainMsgId = info.getMsgId();
        // A non-empty answer wins over the text. With neither of them, the picture becomes a type
        // 2 message. With no text and no picture, nothing is added.
        String text = !TextUtils.isEmpty(info.getAnswer()) ? info.getAnswer() : info.getText();
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(info.getPicture())) {
            return;
        }
        ChatMessageInfo msg = new ChatMessageInfo();
        msg.setFromUserId(mKeeper.getUserId());
        // Dressed as a message from the steward to the logged-in user, so the adapter draws it on
        // the steward's side. The raw reply is kept in the message JSON.
        msg.setToUserId(CacheUtil.getLoginInfo().getUserId());
        msg.setCreateTime(info.getCreateTime());
        msg.setMsgType(TextUtils.isEmpty(text) ? 2 : 1);
        msg.setMessage(TextUtils.isEmpty(text) ? info.getPicture() : text);
        msg.setIsInteligence("1");
        msg.setMessageJson(info.toJson());
        addMessage(msg);
    }

    private void addMessage(ChatMessageInfo info) {
        if (mAdapter == null) {
            return;
        }
        // Every new message goes to the end of the adapter, and the list scrolls down to show it.
        mAdapter.addEndMessage(info);
        scrollToBottom();
    }

    /**
     * Builds an outgoing message from the logged-in user to the steward, stamped with the current
     * time. The types used here are 1 for text, 2 for picture, 3 for voice and 4 for video. The
     * fixed string fields are the same for every message.
     */
    private ChatMessageInfo newMessage(int msgType, String message) {
        ChatMessageInfo info = new ChatMessageInfo();
        info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
        info.setFromUserId(CacheUtil.getLoginInfo().getUserId());
        info.setMessage(message);
        info.setMsgType(msgType);
        info.setProjectId(CacheUtil.getProjectId());
        info.setToUserId(mKeeper.getUserId());
        info.setUserType("1");
        info.setType("single");
        info.setOs("1");
        info.setEdition("2.0");
        info.setIsInteligence("1");
        return info;
    }

    private void sendText(String msg) {
        ChatMessageInfo info = newMessage(1, msg);
        // Text needs no upload, so it is sent and shown at once.
        ChatHelper.getInstance().sendMessage(info);
        addMessage(info);
    }

    private void sendPic(Bitmap bitmap) {
        if (bitmap == null || mKeeper == null) {
            return;
        }
        ChatMessageInfo info = newMessage(2, "");
        info.setBitmap(bitmap);
        // Status 1 marks the upload as pending. onUploadFinished changes it to 2 on success or 3
        // on failure, and the adapter is then told to redraw.
        info.setStatus(1);
        // The message id is the upload id as a string. For example, with mSendIndex at 4 the
        // picture gets id "5" and is stored under key 5.
        info.setId("" + (++mSendIndex));
        mSendMedias.append(mSendIndex, info);
        addMessage(info);
        mUploadAdapter.addUploadTask(mSendIndex, bitmap);
    }

    private void sendVoice(String path, long time) {
        if (TextUtils.isEmpty(path) || mKeeper == null) {
            return;
        }
        ChatMessageInfo info = newMessage(3, "");
        info.setFilePath(path);
        // Rounds milliseconds up to whole seconds. For example, 1000 gives 1, 1001 gives 2 and
        // 1500 gives 2.
        info.setVoiceTime((int) ((time + 999) / 1000));
        info.setStatus(1);
        info.setId("" + (++mSendIndex));
        mSendMedias.append(mSendIndex, info);
        addMessage(info);
        mUploadAdapter.addUploadTask(mSendIndex, path);
    }

    /**
     * 视频文件和缩略图分两个上传任务，都完成后才发送
     */
    private void sendVideo(String path, int time) {
        if (TextUtils.isEmpty(path) || mKeeper == null) {
            return;
        }
        Bitmap thumb = VideoUtil.createVideoThumbnail(path, 320, 640);
        ChatMessageInfo info = newMessage(4, "");
        info.setFilePath(path);
        info.setVoiceTime(time);
        info.setBitmap(thumb);
        info.setStatus(1);
        info.setThumbStatus(1);
        // The video file and its thumbnail use consecutive ids. With mSendIndex at 4, the file is
        // upload 5 (the message id "5") and the thumbnail is upload 6 (thumbIndex 6), and both
        // keys map to this one message.
        info.setId("" + (++mSendIndex));
        mSendMedias.append(mSendIndex, info);
        mUploadAdapter.addUploadTask(mSendIndex, path);
        info.setThumbIndex(++mSendIndex);
        mSendMedias.append(mSendIndex, info);
        mUploadAdapter.addUploadTask(mSendIndex, thumb);
        addMessage(info);
    }

    @Override
    public void onUploadFinished(int id, int code, String result) {
        // Unknown ids are ignored, and removing the entry means a repeated callback for the same
        // id does nothing.
        ChatMessageInfo info = mSendMedias.get(id);
        if (info == null) {
            return;
        }
        mSendMedias.remove(id);
        // For a video, the id alone tells the thumbnail upload from the file upload. For every
        // other type the upload is always the main one.
        boolean isThumb = info.getMsgType() == 4 && id == info.getThumbIndex();
        if (code == 0) {
            if (isThumb) {
                info.setSmallImg(result);
                info.setThumbStatus(2);
            } else {
                info.setMessage(result);
                info.setStatus(2);
            }
            // Pictures and voice are sent as soon as their single upload succeeds. A video waits
            // until both the file and the thumbnail have reached status 2, whichever finishes
            // first. A copy is sent, not the shown object.
            if (info.getMsgType() != 4 || (info.getStatus() == 2 && info.getThumbStatus() == 2)) {
                ChatHelper.getInstance().sendMessage(ChatMessageInfo.clone(info));
            }
        } else if (isThumb) {
            // A failed upload only marks the part it covered as status 3. The message is never
            // sent, and its entry has already been removed.
            info.setThumbStatus(3);
        } else {
            info.setStatus(3);
        }
        if (mAdapter != null) {
            mAdapter.notifyChanged();
        }
    }

    @Override
    public void onUploadCompleted() {
    }

    private boolean checkRecordPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(getContext(), permissions)) {
            return true;
        }
        // Asks with request code 1010, which onRequestPermissionsResult passes back to
        // PermissionUtil. Returning false means this press records nothing, so the user must press
        // again after granting.
        PermissionUtil.requestPermissions(this, "需要手机录音权限", 1010, permissions, null);
        return false;
    }

    /**
     * 录音最长59秒，最后10秒提示剩余时长
     */
    private void startTimer() {
        // Counts down 59 seconds in one-second ticks. onTick shows the seconds left once 10 or
        // fewer remain, and onFinish ends the recording and resets the button as a release would.
        mRecordTimer = new CountDownTimer(59000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 9800 ms left shows as 9 seconds.
                int s = (int) (millisUntilFinished / 1000);
                if (s <= 10) {
                    mVoicePopup.setInfo("还可以说" + s + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Stops only if the finger has not lifted yet. After a lift, isTimeout is false
                // and the UP handler has already stopped or cancelled the recording.
                if (isTimeout) {
                    mVoicePopup.dismiss();
                    tv_voice.setText("按住说话");
                    tv_voice.setSelected(false);
                    tv_voice.setTag("0");
                    mAudioRecoderUtils.stopRecord();
                }
            }
        };
        mRecordTimer.start();
        isTimeout = true;
    }

    private void stopTimer() {
        if (mRecordTimer != null) {
            mRecordTimer.cancel();
            mRecordTimer = null;
        }
    }

    /**
     * Each hide helper acts only while its panel is open, so callers can call all of them without
     * first checking which panel is showing.
     */
    private void hideVoice() {
        if (showVoice) {
            showVoice = false;
            iv_voice.setImageResource(R.drawable.pic_voice);
            VisibleUtil.gone(tv_voice);
            VisibleUtil.visible(et_send);
        }
    }

    private void hideEmoji() {
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
        }
    }

    private void hideFunc() {
        if (showFunc) {
            showFunc = false;
            VisibleUtil.gone(id_func);
        }
    }

    private void hideImeAndFunc() {
        hideEmoji();
        hideFunc();
        // Focus is cleared as well as the keyboard hidden, so the field does not pull the keyboard
        // back up.
        et_send.clearFocus();
        InputMethodUtils.hide(getContext(), et_send);
    }

    private void scrollToBottom() {
        // Guarded on the list view and a non-empty adapter. With zero items there is no last
        // position to scroll to.
        if (recyclerView != null && mAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * 表情面板：每页23个表情加删除键
     */
    private void initEmoji() {
        int width = ScreenUtil.getScreenWidth(getContext());
        int spacing = Utils.dp2px(getContext(), 12);
        // Eight columns need nine gaps: the two side paddings plus seven spacings. For example, a
        // width of 1080 with a 36 px spacing gives (1080 - 324) / 8 = 94.
        int itemWidth = (width - spacing * 9) / 8;
        // Three rows need six spacings: the two paddings plus two vertical gaps, each twice the
        // spacing. With the numbers above that is 216 + 282 = 498.
        int height = spacing * 6 + itemWidth * 3;
        List<GridView> views = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String name : EmotionUtils.EMOTION_STATIC_MAP.keySet()) {
            names.add(name);
            // Names are cut into pages of 23, and the last page takes whatever is left. For
            // example, 50 names give pages of 23, 23 and 4.
            if (names.size() == 23) {
                views.add(createEmotionGridView(names, width, spacing, itemWidth, height));
                names = new ArrayList<>();
            }
        }
        if (names.size() > 0) {
            views.add(createEmotionGridView(names, width, spacing, itemWidth, height));
        }
        indicator_emoji.initIndicator(views.size());
        viewpager_emoji.setAdapter(new EmotionPagerAdapter(views));
        viewpager_emoji.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        viewpager_emoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int oldPosition = 0;

            @Override
            public void onPageSelected(int position) {
                // The listener keeps the previous page, so the indicator can animate from it to
                // the newly selected page.
                indicator_emoji.playByStartPointToNext(oldPosition, position);
                oldPosition = position;
            }
        });
    }

    private GridView createEmotionGridView(List<String> list, int width, int padding, int itemWidth, int height) {
        GridView gridView = new GridView(getContext());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(2 * padding);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        gridView.setAdapter(new EmotionGridViewAdapter(getContext(), list, itemWidth));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmotionGridViewAdapter adapter = (EmotionGridViewAdapter) parent.getAdapter();
                // The adapter's last position is treated as the delete key, which sends a DEL key
                // event to et_send.
                if (position == adapter.getCount() - 1) {
                    et_send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    String name = adapter.getItem(position);
                    // Inserts the name at the cursor and redraws the whole text with emotion
                    // images. The cursor then moves to just after the name, so with the cursor at
                    // 2 and a 4-character name it ends at 6.
                    int cursor = et_send.getSelectionStart();
                    StringBuilder sb = new StringBuilder(et_send.getText().toString());
                    sb.insert(cursor, name);
                    et_send.setText(Utils.getEmotionContent(getContext(), et_send, sb.toString()));
                    et_send.setSelection(cursor + name.length());
                }
            }
        });
        return gridView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhotoUtil gets the first look at every result. Only results it does not claim are
        // checked against the video code 132 and the add-house code 113.
        if (mTakePhotoUtil != null && mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            sendPic(mTakePhotoUtil.getBitmap(data));
        } else if (requestCode == 132 && resultCode == Activity.RESULT_OK && data != null) {
            sendVideo(data.getStringExtra("video_path"), data.getIntExtra("video_time", 0));
        } else if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            // Rather than reloading directly, the fragment posts the add-house event, and its own
            // onEvent subscription reloads along with any other subscribers.
            EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_ADD_HOUSE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1010) {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
        }
    }

    @Override
    protected void onViewVisible(boolean visible) {
        // On becoming hidden, the panels and keyboard are closed. The et_send check covers the
        // case where the view is not bound yet.
        if (visible) {
            StatusBarUtil.setDarkMode(getActivity());
        } else if (et_send != null) {
            hideImeAndFunc();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases everything set up in onCreateView and initView: the EventBus subscription, the
        // chat listener, the record timer, playback, photo and upload helpers, and every request
        // that is still queued. The views are unbound last.
        EventBus.getDefault().unregister(this);
        if (isChatStarted) {
            ChatHelper.getInstance().stopChat(mChatListener);
            isChatStarted = false;
        }
        stopTimer();
        MediaManager.release();
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        // Pending requests are cancelled per request element, so late responses cannot touch the
        // unbound views.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseKeeperElement);
        VolleyUtil.getInstance().cancelPendingRequests(mChatHistoryElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBrainFunctionElement);
        VolleyUtil.getInstance().cancelPendingRequests(mBrainEvaluateElement);
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
