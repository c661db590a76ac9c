/*
 * Runs a one-to-one chat screen with one peer. It loads history from the server page by page and
 * shows it in a pull-to-refresh RecyclerView, and it sends text, picture, voice and video
 * messages. Every send first asks the server whether the peer is a friend; only then does the
 * matching send method build a ChatMessageInfo and append it locally. Media is queued for upload
 * under ids from a shared counter and kept in mSendPics until onUploadFinished completes it and
 * pushes it through ChatHelper. Boolean flags keep the keyboard, voice, emoji and function panels
 * apart, and a Handler scrolls to the bottom or redraws. Leaving reloads the first page and
 * finishes once that request answers.
 */
package com.qualelin.client.kinclient.chat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.adapter.ChatMessageRecyclerAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionGridViewAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionPagerAdapter;
import com.qualelin.client.kinclient.chat.data.BrainFromInfo;
import com.qualelin.client.kinclient.chat.data.ChatMessageInfo;
import com.qualelin.client.kinclient.chat.data.HouseKeeperInfo;
import com.qualelin.client.kinclient.chat.helper.ChatHelper;
import com.qualelin.client.kinclient.chat.popup.VoicePopupWindow;
import com.qualelin.client.kinclient.chat.util.AudioRecoderUtils;
import com.qualelin.client.kinclient.chat.util.EmotionUtils;
import com.qualelin.client.kinclient.chat.util.MediaManager;
import com.qualelin.client.kinclient.chat.util.Utils;
import com.qualelin.client.kinclient.chat.util.VideoUtil;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.friend.data.FriendStatusInfo;
import com.qualelin.client.kinclient.friend.download.ChatMessageElement;
import com.qualelin.client.kinclient.friend.download.GetFriendInfoElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.SoftKeyBoardListener;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements UploadFinishedListener so that mUploadAdapter, built with this activity as its
 * listener, reports each finished upload task to onUploadFinished with the id it was queued under.
 */
public class ChatActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.iv_func)
    ImageView iv_func;
    /**
     * The function panel holding the gallery, camera and video buttons; it is shown and hidden
     * only together with the showFunc flag.
     */
    @BindView(R.id.id_func)
    View id_func;
    /**
     * The hold-to-talk button, shown in place of et_send in voice mode; its tag string doubles as
     * the recording state: "0" idle, "1" recording and will send, "2" recording and will be
     * discarded.
     */
    @BindView(R.id.tv_voice)
    TextView tv_voice;
    @BindView(R.id.id_emoji)
    View v_emoji;
    @BindView(R.id.viewpager_emoji)
    ViewPager viewpager_emoji;
    @BindView(R.id.id_indicator_emoji)
    EmojiIndicatorView indicator_emoji;

    /**
     * History shown in the list. A normal load replaces it with the first page, and a pull-down
     * refresh inserts each older page at index 0.
     */
    private List<BaseDataInfo> mList;

    private RecyclerView recyclerView;
    //进行下拉刷新
    private boolean isRefresh = false;
    /**
     * One-based page number of the last history request. Pull-down raises it, refreshMessage and
     * clearRedDot reset it to 1, and loadComplete steps it back when a refresh page fails or comes
     * back empty.
     */
    private int pageIndex = 1;
    /**
     * Number of messages asked for per history page.
     */
    private int pageSize = 10;
    /**
     * Set only by clearRedDot; once true, the next history response or error closes the activity
     * instead of updating the list.
     */
    private boolean isClear = false;

    private TakePhotoUtil mTakePhotoUtil;

    private ChatMessageRecyclerAdapter mAdapter;

    /**
     * The four show flags mirror which input panel is open; each toggle closes the conflicting
     * ones before opening its own.
     */
    private boolean showFunc = false;
    private boolean showIme = false;
    private boolean showVoice = false;
    private boolean showEmoji = false;
    /**
     * Created in initView on the main thread. Message 1 scrolls to the last item and message 2
     * asks the adapter to redraw after an upload status change.
     */
    private Handler mHandler;
    private ChatHelper.onReceiveMessageListener mChatListener;
    /**
     * Peer taken from the intent extra and possibly null; initActionBar, send and getMessageList
     * check for null before using it.
     */
    private HouseKeeperInfo mChatUserInfo;
    private ChatMessageElement mChatHistoryElement;
    private GetFriendInfoElement mGetFriendInfoElement;

    private UploadAdapter mUploadAdapter;
    //发送图片的序号
    private int mSendPicIndex = 0;
    /**
     * Maps an upload id to the message waiting on that upload. Entries are removed one id at a
     * time in onUploadFinished, and a video's message sits under two keys until both callbacks
     * arrive.
     */
    private SparseArray<ChatMessageInfo> mSendPics;

    /**
     * Order matters: views must be bound and the peer read before initActionBar and initView use
     * them, and initData registers the chat listener before the first page request goes out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mChatUserInfo = (HouseKeeperInfo) getIntent().getSerializableExtra("key_house_user_info");
        isFromContacts = getIntent().getBooleanExtra("key_is_from_contacts", false);
        initActionBar();
        initView();
        initData();
        //从第一页获取
        getMessageList();
    }

    /**
     * The back arrow does not finish directly; clearRedDot reloads page 1 and the response or
     * error then closes the screen.
     */
    @OnClick(R.id.id_goback)
    public void back() {
        clearRedDot();
    }

    /**
     * Trimmed text is sent through the friend check in sendMessage. The field is emptied right
     * after the request is queued, before the server has answered.
     */
    @OnClick(R.id.tv_send)
    public void send() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        String msg = et_send.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mChatUserInfo == null) {
            return;
        }
        sendMessage(1, msg, 0, null);
        //清空数据
        et_send.setText("");
    }

    //更多（选择相册和拍照）
    @OnClick(R.id.iv_func)
    public void func() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Closing the panel returns focus and the keyboard to et_send. Opening it first closes
        // voice and emoji mode, then hides the keyboard.
        if (showFunc) {
            showFunc = false;
            VisibleUtil.gone(id_func);
            et_send.requestFocus();
            InputMethodUtils.show(this, et_send);
        } else {
            showFunc = true;
            VisibleUtil.visible(id_func);
            if (showVoice) {
                showVoice = false;
                iv_voice.setImageResource(R.drawable.pic_voice);
                VisibleUtil.gone(tv_voice);
                VisibleUtil.visible(et_send);
            }
            if (showEmoji) {
                showEmoji = false;
                iv_emoji.setImageResource(R.drawable.pic_emoji);
                VisibleUtil.gone(v_emoji);
            }
            et_send.clearFocus();
            InputMethodUtils.hide(this, et_send);
            // The 100 ms delay lets the layout settle after the keyboard and panels change size
            // before the list scrolls to its last item.
            mHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    //语音
    @OnClick(R.id.iv_voice)
    public void voice() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Leaving voice mode restores the edit field and keyboard. Entering it swaps et_send for
        // the hold-to-talk button and shows the keyboard icon, and it closes the emoji and
        // function panels.
        if (showVoice) {
            showVoice = false;
            iv_voice.setImageResource(R.drawable.pic_voice);
            VisibleUtil.gone(tv_voice);
            VisibleUtil.visible(et_send);
            et_send.requestFocus();
            InputMethodUtils.show(this, et_send);
        } else {
            showVoice = true;
            iv_voice.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(tv_voice);
            VisibleUtil.gone(et_send);
            if (showEmoji) {
                showEmoji = false;
                iv_emoji.setImageResource(R.drawable.pic_emoji);
                VisibleUtil.gone(v_emoji);
            }
            if (showFunc) {
                showFunc = false;
                VisibleUtil.gone(id_func);
            }
            et_send.clearFocus();
            InputMethodUtils.hide(this, et_send);
        }
    }

    //表情
    @OnClick(R.id.iv_emoji)
    public void emoji() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Opening the emoji panel keeps et_send focused while hiding the keyboard, so emoji taps
        // insert at the current cursor through getSelectionStart.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
            et_send.requestFocus();
            InputMethodUtils.show(this, et_send);
        } else {
            showEmoji = true;
            iv_emoji.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(v_emoji);
            if (showVoice) {
                showVoice = false;
                iv_voice.setImageResource(R.drawable.pic_voice);
                VisibleUtil.gone(tv_voice);
                VisibleUtil.visible(et_send);
            }
            if (showFunc) {
                showFunc = false;
                VisibleUtil.gone(id_func);
            }
            et_send.requestFocus();
            InputMethodUtils.hide(this, et_send);
            mHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    //视频
    @OnClick(R.id.id_video)
    public void video() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Request code 132 is matched in onActivityResult to pick up the recorded file path and
        // length.
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        startActivityForResult(intent, 132);
    }

    //相册
    @OnClick(R.id.id_gallery)
    public void selectImage() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The chosen image comes back through onActivityResult, where
        // mTakePhotoUtil.activityResult recognises it and the bitmap is sent as type 2.
        mTakePhotoUtil.selectPhoto(false);
    }

    //照相
    @OnClick(R.id.id_camera)
    public void takePhoto() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Same return path as selectImage; the captured bitmap arrives in onActivityResult and
        // goes out as a picture message.
        mTakePhotoUtil.takePhoto(false);
    }

    private void initActionBar() {
        // With no peer, the title keeps whatever the layout sets.
        if (mChatUserInfo != null) {
            tvActionTitle.setText(mChatUserInfo.getUserName());
        }
    }

    /**
     * Wires the list, adapter callbacks, pull-to-refresh, text watcher, keyboard listener,
     * Handler, photo and upload helpers, recording button and emoji pages. mVoicePopup and
     * mAudioRecoderUtils are built after the touch listener that uses them, which is fine because
     * they are read only when a touch arrives.
     */
    private void initView() {
        //1.初始化RecyclerView
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ChatMessageRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        //点击隐藏输入法和更多
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击空余区域时，隐藏键盘
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ResubmitUtil.isRepeatClick()) {
                        return false;
                    }
                    hideImeAndFunc();
                }
                return false;
            }
        });
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                hideImeAndFunc();
            }
        });
        //播放录音
        mAdapter.setVoiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                // Each voice bubble carries its ChatMessageInfo as the view tag. A message sent in
                // this session plays from its local filePath; otherwise the message text is used,
                // which onUploadFinished sets to the uploaded location.
                ChatMessageInfo info = (ChatMessageInfo) v.getTag();
                if (info != null) {
                    String path = info.getFilePath();
                    if (TextUtils.isEmpty(path)) {
                        path = info.getMessage();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        LogUtil.e("RECORD", "play: " + path + ", " + info.getVoiceTime());
                        // Only one clip plays at a time. Tapping the bubble that is playing stops
                        // it and restores its icon; tapping another first restores the old
                        // bubble's icon, then starts the new one.
                        if (animView != null) {
                            if (animView == (ImageView) v) {
                                LogUtil.e("RECORD", "stop current...");
                                MediaManager.stop();
                                animView.setImageResource(res);
                                animView = null;
                                return;
                            }
                            animView.setImageResource(res);
                            animView = null;
                        }
                        animView = (ImageView) v;
                        if (animView != null) {
                            // dateType 0 selects the left-side animation and still icon, and any
                            // other value selects the right-side pair. res is kept so the still
                            // icon can be restored later.
                            if (info.getDateType() == 0) {
                                animationRes = R.drawable.anim_voice_left;
                                res = R.drawable.pic_voice_left3;
                            } else {
                                animationRes = R.drawable.anim_voice_right;
                                res = R.drawable.pic_voice_right3;
                            }
                            animView.setImageResource(animationRes);
                            animationDrawable = (AnimationDrawable) animView.getDrawable();
                            animationDrawable.start();
                            // On completion the icon is restored only if animView is still set,
                            // because a stop by tap or onPause has already cleared it.
                            MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (animView != null) {
                                        animView.setImageResource(res);
                                        animView = null;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        //播放视频
        mAdapter.setVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                ChatMessageInfo info = (ChatMessageInfo) v.getTag();
                if (info != null) {
                    String path = info.getFilePath();
                    if (TextUtils.isEmpty(path)) {
                        path = info.getMessage();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        LogUtil.e("VIDEO", "play: " + path + ", " + info.getVoiceTime());
                        Intent i = new Intent(ChatActivity.this, VideoPlayActivity.class);
                        i.putExtra("key_video_source", path);
                        startActivity(i);
                    }
                }
            }
        });
        //下拉刷新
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
        //输入框
        et_send.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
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
        // When the keyboard opens, the emoji and function panels close so only one input surface
        // is visible, then the list scrolls to the bottom.
        mSoftKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

                    @Override
                    public void keyBoardShow(int height) {
                        LogUtil.e("CHAT", "keyBoardShow..." + height);
                        showIme = true;
                        //显示输入法时，隐藏表情和更多
                        if (showEmoji) {
                            showEmoji = false;
                            iv_emoji.setImageResource(R.drawable.pic_emoji);
                            VisibleUtil.gone(v_emoji);
                        }
                        if (showFunc) {
                            showFunc = false;
                            VisibleUtil.gone(id_func);
                        }
                        mHandler.sendEmptyMessageDelayed(1, 100);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        LogUtil.e("CHAT", "keyBoardHide..." + height);
                        //隐藏输入法时，只滚动到底部
                        showIme = false;
                        mHandler.sendEmptyMessageDelayed(1, 100);
                    }
                }

        );
        //重置输入框状态
        et_send.setText("");
        // Starts in the same state afterTextChanged gives empty text: send hidden, function button
        // shown.
        tv_send.setEnabled(true);
        VisibleUtil.gone(tv_send);
        VisibleUtil.visible(iv_func);
        mAdapter.setChatUserInfo(mChatUserInfo);
        // The no-argument Handler binds to the main thread's looper because initView runs in
        // onCreate, so both messages touch views on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (mAdapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition((mAdapter.getItemCount()) - 1);
                    }
                } else if (msg.what == 2) {
                    mAdapter.notifyChanged();
                }
            }
        };
        //照相或选照片工具
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        //录音
        tv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指一按下去就开始录音
                        tv_voice.setTag("0");
                        if (checkRecordPermission()) {
                            tv_voice.setText("松开结束");
                            tv_voice.setSelected(true);
                            tv_voice.setTag("1");
                            mVoicePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            mVoicePopup.setInfo(0);
                            mAudioRecoderUtils.startRecord(ChatActivity.this);
                            startTimer();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://手指抬起时停止或放弃录音
                        mVoicePopup.dismiss();
                        // isTimeout is cleared before the timer stops, so a late onFinish cannot
                        // call stopRecord a second time after the finger is lifted.
                        isTimeout = false;
                        stopTimer();
                        if (tv_voice.getTag().equals("2")) {
                            //放弃录音
                            mAudioRecoderUtils.cancelRecord();
                        } else if (tv_voice.getTag().equals("1")) {
                            //完成录音
                            mAudioRecoderUtils.stopRecord();
                        }
                        tv_voice.setText("按住说话");
                        tv_voice.setSelected(false);
                        tv_voice.setTag("0");
                        break;
                    case MotionEvent.ACTION_MOVE://滑动到取消的时候要进行判断出来
                        // Dragging out of the button's area marks the recording for discard, and
                        // the popup switches to its cancel state while keeping the countdown flag.
                        if (wantToCancle(x, y)) {
                            tv_voice.setTag("2");
                            mVoicePopup.setInfo(1, tenCountDown);
                        } else {
                            tv_voice.setTag("1");
                            mVoicePopup.setInfo(0, tenCountDown);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mVoicePopup = new VoicePopupWindow(this);
        mAudioRecoderUtils = new AudioRecoderUtils(ConfigUtil.FILE_RECORD);
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
                                                              /**
                                                               * 录音中...db为声音分贝，time为录音时长
                                                               *
                                                               * @param db   声音大小
                                                               * @param time 录音时长(毫秒)
                                                               */
                                                              @Override
                                                              public void onUpdate(double db, long time) {
                                                                  LogUtil.e("RECORD", "dB: " + db + ", " + time);
                                                                  //db:槽位数；
                                                                  if (db <= 25) {
                                                                      mVoicePopup.setDbLevel(1);
                                                                  } else if (db > 25 && db <= 40) {
                                                                      mVoicePopup.setDbLevel(2);
                                                                  } else if (db > 40 && db <= 55) {
                                                                      mVoicePopup.setDbLevel(3);
                                                                  } else if (db > 55 && db <= 70) {
                                                                      mVoicePopup.setDbLevel(4);
                                                                  } else if (db > 70 && db <= 85) {
                                                                      mVoicePopup.setDbLevel(5);
                                                                  } else if (db > 85) {
                                                                      mVoicePopup.setDbLevel(6);
                                                                  }

                                                              }

                                                              /**
                                                               * 停止录音
                                                               * @param time 录音时长(毫秒)
                                                               * @param filePath 文件路径
                                                               */
                                                              @Override
                                                              public void onStop(long time, final String filePath) {
                                                                  LogUtil.e("RECORD", filePath + ", " + time);
                                                                  // Recordings under one second are dropped with a
                                                                  // toast and never reach sendMessage, for example a
                                                                  // 800 ms press.
                                                                  if (time < 1000) {
                                                                      //时间太短了
                                                                      ToastUtil.showToast(ChatActivity.this, "录音时间太短");
                                                                      return;
                                                                  }
                                                                  // A finished recording goes through the friend check
                                                                  // as type 3, with its length in milliseconds as the
                                                                  // duration.
                                                                  sendMessage(3, filePath, time, null);
                                                              }

                                                              @Override
                                                              public void onError() {

                                                              }
                                                          }

        );
        //初始化表情
        initEmoji();
    }

    private void initData() {
        mChatHistoryElement = new ChatMessageElement();
        mGetFriendInfoElement = new GetFriendInfoElement();
        // Only messages whose fromUserId equals the peer's userId trigger a reload. A match
        // reloads page 1 instead of appending the received message.
        mChatListener = new ChatHelper.onReceiveMessageListener() {

            @Override
            public void onReceiveMessage(ChatMessageInfo msg) {
                LogUtil.e("CHAT", "onReceiveMessage chat...");
                if (mChatUserInfo != null && msg != null &&
                        mChatUserInfo.getUserId() != null && mChatUserInfo.getUserId().equals(msg.getFromUserId())) {
                    refreshMessage();
                }
            }

            @Override
            public void onReceiveMessage(BrainFromInfo info) {
                // 不用处理
            }

            @Override
            public void onReceiveMessage() {
                LogUtil.e("CHAT", "onReceiveMessage success...");
            }
        };
        // Registered here and removed with stopChat in onDestroy using the same listener instance.
        ChatHelper.getInstance().startChat(ConfigUtil.getChatUri(), mChatListener);
    }

    /**
     * Closes the emoji and function panels and the keyboard but leaves voice mode as it is.
     */
    private void hideImeAndFunc() {
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
        }
        if (showFunc) {
            showFunc = false;
            VisibleUtil.gone(id_func);
        }
        et_send.clearFocus();
        InputMethodUtils.hide(this, et_send);
    }

    // 判断手势变化，滑出按钮区域取消发送
    private boolean wantToCancle(int x, int y) {
        // 超过按钮的宽度
        if (x < 0 || x > tv_voice.getWidth()) {
            return true;
        }
        // 超过按钮的高度 上下滑动的宽容度
        if (y < -50 || y > tv_voice.getHeight() + 50) {
            return true;
        }
        // Coordinates are relative to the button. Any x outside 0..width cancels, while the
        // vertical range allows 50 px of slack; with a 100 px tall button, y from -50 to 150 keeps
        // recording and y = -60 cancels.
        return false;
    }

    /**
     * Returns true only when audio and both storage permissions are held. Otherwise it asks for
     * them under code 1010 and returns false, so the press that asked does not record and the user
     * must press again after granting.
     */
    private boolean checkRecordPermission() {
        if (!PermissionUtil.hasPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE})) {
            PermissionUtil.requestPermissions(this,
                    "需要手机录音权限",
                    1010,
                    new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    null);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 开始计时，限制录音时长，最后10秒提示剩余时长
     */
    private void startTimer() {
        // Caps a recording at 59 seconds with one-second ticks. The remaining seconds use integer
        // division, for example 9400 ms left gives 9, and from 10 down the popup shows the seconds
        // left.
        mRecordTimer = new CountDownTimer(59000L, LIMIT_MILLIS_IMMEDIATE) {

            @Override
            public void onTick(long millisUntilFinished) {
                int ms = (int) (millisUntilFinished / 1000);
                LogUtil.e("RECORD", "count down: " + ms);
                if (ms <= LIMIT_SECONDS_WARN) {
                    tenCountDown = true;
                    mVoicePopup.setInfo("还可以说" + ms + "秒");
                }
            }

            @Override
            public void onFinish() {
                LogUtil.e("RECORD", "count down finish!");
                // isTimeout is still true only if the finger never lifted, so onFinish stops and
                // sends the recording itself only in the time-out case.
                if (isTimeout) {
                    mVoicePopup.dismiss();
                    tv_voice.setText("按住说话");
                    tv_voice.setSelected(false);
                    tv_voice.setTag("0");
                    //到时间，停止录音
                    mAudioRecoderUtils.stopRecord();
                }
                tenCountDown = false;
            }
        };
        mRecordTimer.start();
        // tenCountDown starts false and turns true in the last ten seconds; the MOVE handler
        // passes it to the popup so the countdown text survives switching between send and cancel
        // states.
        tenCountDown = false;
        isTimeout = true;
    }

    private void stopTimer() {
        if (mRecordTimer != null) {
            mRecordTimer.cancel();
            mRecordTimer = null;
        }
        tenCountDown = false;
    }

    //获取消息列表
    private void getMessageList() {
        // The loading dialog is shown only for the closing reload started by clearRedDot.
        if (isClear) {
            showLoadingDialog();
        }
        // Without a peer the request is still sent, with an empty user id.
        String userId = mChatUserInfo == null ? "" : mChatUserInfo.getUserId();
        mChatHistoryElement.setParams(userId, pageIndex, pageSize);
        Request request = new ListStringRequest(mChatHistoryElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // In closing mode the content is ignored, and both the success and error
                        // paths finish the activity.
                        if (isClear) {
                            finish();
                            return;
                        }
                        List<ChatMessageInfo> infos = mChatHistoryElement.parseResponse(response);
                        //列表反转
                        if (infos != null && infos.size() > 0) {
                            // The parsed page is reversed before use, so the adapter gets the
                            // items in the opposite order from the response, and the newest sits
                            // last where the list scrolls after a normal load.
                            Collections.reverse(infos);
                        }
                        // On refresh, an older page goes in front of what is shown; on a normal
                        // load, the first page replaces the list outright.
                        if (isRefresh) {
                            if (mList == null) {
                                mList = convertList(infos);
                            } else {
                                mList.addAll(0, convertList(infos));
                            }
                        } else {
                            mList = convertList(infos);
                        }
                        // The size passed is the parsed count before convertList drops null
                        // entries; loadComplete uses it only to tell an empty page.
                        loadComplete(true, infos != null ? infos.size() : 0, "");
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isClear) {
                            finish();
                            return;
                        }
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ChatActivity.this));
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Never returns null: a null or empty input gives an empty list, and null items are skipped.
     */
    private List<BaseDataInfo> convertList(List<ChatMessageInfo> infos) {
        List<BaseDataInfo> list = new ArrayList<>();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                ChatMessageInfo info = infos.get(i);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Always ends the pull-to-refresh spinner. A refresh that fails or returns nothing steps
     * pageIndex back, for example from 3 to 2, so the next pull asks for page 3 again. Only
     * non-refresh loads jump to the bottom; refreshes keep the reader's position.
     */
    private void loadComplete(boolean isSuc, int size, String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSuc) {
            if (isRefresh && size == 0) {
                pageIndex = pageIndex - 1;
            }
            mAdapter.setList(mList);
            if (!isRefresh) {
                if (mAdapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition((mAdapter.getItemCount()) - 1);
                }
            }
        } else {
            if (isRefresh) {
                pageIndex = pageIndex - 1;
            }
        }
    }

    /**
     * 清空小红点，并回到前一页面
     */
    private void clearRedDot() {
        // Hides the keyboard, sets isClear and requests page 1; the activity then finishes from
        // the response or error handler of that request.
        InputMethodUtils.hide(this, et_send);
        isClear = true;
        pageIndex = 1;
        getMessageList();
    }

    /**
     * Text needs no upload, so the message is handed to ChatHelper at once and appended locally.
     * It assumes mChatUserInfo is set, which send() checks before the friend check.
     */
    private void sendText(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            final ChatMessageInfo info = new ChatMessageInfo();
            info.setFromUserId(CacheUtil.getLoginInfo().getUserId());
            //houseId
            info.setHouseId(null);
            info.setMessage(msg);
            //1文字
            info.setMsgType(1);
            info.setProjectId(CacheUtil.getProjectId());
            info.setToUserId(mChatUserInfo.getUserId());
            //得用户
            info.setUserType("1");
            info.setType("single");
            info.setOs("1");
            info.setEdition("2.0");
            info.setIsFriend("1");
            ChatHelper.getInstance().sendMessage(info);
            mAdapter.addEndMessage(info);
            recyclerView.scrollToPosition((mAdapter.getItemCount()) - 1);
        }
    }

    /**
     * Gives the message the next counter id, for example "1" for the first media message, and
     * shows the bitmap locally with status 1. The same id keys both mSendPics and the upload task,
     * so onUploadFinished can find it.
     */
    private void sendPic(final Bitmap b) {
        if (b != null) {
            final ChatMessageInfo info = new ChatMessageInfo();
            info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
            info.setFromUserId(CacheUtil.getLoginInfo().getUserId());
            //houseId
            info.setHouseId(null);
            info.setMessage("");
            //2图片
            info.setMsgType(2);
            info.setProjectId(CacheUtil.getProjectId());
            info.setToUserId(mChatUserInfo.getUserId());
            //得用户
            info.setUserType("1");
            info.setType("single");
            info.setOs("1");
            info.setEdition("2.0");
            info.setIsFriend("1");
            info.setId("" + (++mSendPicIndex));
            info.setBitmap(b);
            //1初始值、2上传成功、3上传失败
            info.setStatus(1);
            mAdapter.addEndMessage(info);
            //跳到底部
            recyclerView.scrollToPosition((mAdapter.getItemCount()) - 1);
            if (mSendPics == null) {
                mSendPics = new SparseArray<>();
            }
            mSendPics.append(mSendPicIndex, info);
            mUploadAdapter.addUploadTask(mSendPicIndex, b);
        }
    }

    /**
     * Converts the length from milliseconds to whole seconds, rounding up: 1500 ms gives (1500 +
     * 999) / 1000 = 2 and 1000 ms gives 1. Sub-second clips never reach here because onStop drops
     * them.
     */
    private void sendVoice(final String path, final long time) {
        if (!TextUtils.isEmpty(path)) {
            final ChatMessageInfo info = new ChatMessageInfo();
            info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
            info.setFromUserId(CacheUtil.getLoginInfo().getUserId());
            //houseId
            info.setHouseId(null);
            info.setMessage("");
            //3语音
            info.setMsgType(3);
            info.setProjectId(CacheUtil.getProjectId());
            info.setToUserId(mChatUserInfo.getUserId());
            //得用户
            info.setUserType("1");
            info.setType("single");
            info.setOs("1");
            info.setEdition("2.0");
            info.setIsFriend("1");
            info.setId("" + (++mSendPicIndex));
            info.setFilePath(path);
            //duration、voiceTime(单位：秒、大于0的整数,不足1s时，视为1s)
            info.setVoiceTime((int) ((time + 1000 - 1) / 1000));
            //1初始值、2上传成功、3上传失败
            info.setStatus(1);
            mAdapter.addEndMessage(info);
            //跳到底部
            recyclerView.scrollToPosition((mAdapter.getItemCount()) - 1);
            if (mSendPics == null) {
                mSendPics = new SparseArray<>();
            }
            mSendPics.append(mSendPicIndex, info);
            mUploadAdapter.addUploadTask(mSendPicIndex, path);
        }
    }

    /**
     * The duration arrives as the recorder's int value and is stored as voiceTime unchanged, with
     * no millisecond conversion as in sendVoice. A thumbnail is made from the file and shown while
     * both parts upload.
     */
    private void sendVedio(final String path, final int time) {
        if (!TextUtils.isEmpty(path)) {
            Bitmap thumb = VideoUtil.createVideoThumbnail(path, 320, 640);
            LogUtil.e("VIDEO", "thumb: " + path + ", " + thumb);
            final ChatMessageInfo info = new ChatMessageInfo();
            info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), null));
            info.setFromUserId(CacheUtil.getLoginInfo().getUserId());
            //houseId
            info.setHouseId(null);
            info.setMessage("");
            //4视频
            info.setMsgType(4);
            info.setProjectId(CacheUtil.getProjectId());
            info.setToUserId(mChatUserInfo.getUserId());
            //得用户
            info.setUserType("1");
            info.setType("single");
            info.setOs("1");
            info.setEdition("2.0");
            info.setIsFriend("1");
            info.setId("" + (++mSendPicIndex));
            info.setFilePath(path);
            //duration、voiceTime(单位：秒、大于0的整数)
            info.setVoiceTime(time);
            //1初始值、2上传成功、3上传失败
            info.setStatus(1);
            info.setBitmap(thumb);
            //1初始值、2上传成功、3上传失败
            info.setThumbStatus(1);
            mAdapter.addEndMessage(info);
            //跳到底部
            recyclerView.scrollToPosition((mAdapter.getItemCount()) - 1);
            if (mSendPics == null) {
                mSendPics = new SparseArray<>();
            }
            // Two uploads share one message: the file under the current id and the thumbnail under
            // the next. For example, a counter at 4 puts the file at 5 and the thumbnail at 6,
            // records 6 as thumbIndex, and leaves the counter at 6.
            mSendPics.append(mSendPicIndex, info);
            mUploadAdapter.addUploadTask(mSendPicIndex, path);
            mSendPicIndex += 1;
            info.setThumbIndex(mSendPicIndex);
            mSendPics.append(mSendPicIndex, info);
            mUploadAdapter.addUploadTask(mSendPicIndex, thumb);
        }
    }

    /**
     * Used when a new message arrives. isRefresh false makes page 1 replace the list, dropping
     * older pages loaded by pull-down, and scrolls to the bottom.
     */
    private void refreshMessage() {
        isRefresh = false;
        pageIndex = 1;
        getMessageList();
    }

    /**
     * Skips the default back behaviour; the activity closes only after the clearRedDot reload
     * answers.
     */
    @Override
    public void onBackPressed() {
        clearRedDot();
    }

    /**
     * Photo results are checked first through mTakePhotoUtil; video results use code 132 and
     * resultCode -1, the value of RESULT_OK. The path and time extras are then sent as type 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            sendMessage(2, null, 0, mTakePhotoUtil.getBitmap(data));
        }
        //录到视频
        if (requestCode == 132) {
            if (resultCode == -1) {
                //正常拍摄
                if (data != null) {
                    String path = data.getStringExtra("video_path");
                    int time = data.getIntExtra("video_time", 0);
                    LogUtil.e("VIDEO", path + ", " + time);
                    sendMessage(4, path, time, null);
                }
            }
        }
    }

    private boolean isFromContacts = false;

    /**
     * Only the recording permission request code is forwarded to PermissionUtil; other codes go to
     * the superclass alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1010) {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
        }
    }

    /**
     * Pausing stops any clip that is playing and restores its bubble icon, then closes the panels
     * and the keyboard.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (animView != null) {
            LogUtil.e("RECORD", "stop...");
            MediaManager.stop();
            animView.setImageResource(res);
            animView = null;
        }
        hideImeAndFunc();
    }

    /**
     * Unregisters the chat listener, cancels pending Volley requests tagged with either request
     * element, and releases the photo, upload, media and keyboard helpers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatHelper.getInstance().stopChat(mChatListener);
        VolleyUtil.getInstance().cancelPendingRequests(mChatHistoryElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetFriendInfoElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        MediaManager.release();
        if (mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.destroy();
        }
    }

    /**
     * status_code 0 means success. On success the uploaded result, with uploadParams appended when
     * set, becomes the message or thumbnail; failure sets status 3 and redraws. A clone is pushed
     * to ChatHelper, so the adapter keeps its own object.
     */
    @Override
    public void onUploadFinished(int id, int status_code, String result) {
        LogUtil.i("StewardFragment", "onUploadFinished:" + id + "," + status_code + "," + result);
        if (mSendPics != null) {
            ChatMessageInfo info = mSendPics.get(id);
            if (info != null) {
                // A video is two upload tasks sharing one info: the file under its own id and the
                // thumbnail under getThumbIndex(). The half that finishes second, and sees the
                // other half's status at 2, sends the message. So the order of the two
                // callbacks does not matter.
                if (info.getMsgType() == 4) {
                    //视频
                    if (id == info.getThumbIndex()) {
                        if (status_code == 0) {
                            //缩略图
                            result = !TextUtils.isEmpty(info.getUploadParams2()) ? (result + info.getUploadParams2()) : result;
                            info.setSmallImg(result);
                            info.setThumbStatus(2);
                            mHandler.sendEmptyMessage(2);
                            if (info.getStatus() == 2) {
                                //视频已上传成功
                                ChatHelper.getInstance().sendMessage(ChatMessageInfo.clone(info));
                            }
                        } else {
                            //上传失败
                            info.setThumbStatus(3);
                            mHandler.sendEmptyMessage(2);
                        }
                    } else {
                        if (status_code == 0) {
                            //视频
                            result = !TextUtils.isEmpty(info.getUploadParams()) ? (result + info.getUploadParams()) : result;
                            info.setMessage(result);
                            info.setStatus(2);
                            mHandler.sendEmptyMessage(2);
                            if (info.getThumbStatus() == 2) {
                                //缩略图已上传成功
                                ChatHelper.getInstance().sendMessage(ChatMessageInfo.clone(info));
                            }
                        } else {
                            //上传失败
                            info.setStatus(3);
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                } else {
                    //其他类型
                    if (status_code == 0) {
                        //上传成功
                        result = !TextUtils.isEmpty(info.getUploadParams()) ? (result + info.getUploadParams()) : result;
                        info.setMessage(result);
                        info.setStatus(2);
                        mHandler.sendEmptyMessage(2);
                        ChatHelper.getInstance().sendMessage(ChatMessageInfo.clone(info));
                    } else {
                        //上传失败
                        info.setStatus(3);
                        mHandler.sendEmptyMessage(2);
                    }
                }
                // Only this upload id is removed; a video's other id stays mapped until its own
                // callback arrives. If one half fails, the other half's success never sends the
                // message.
                mSendPics.remove(id);
            }
        }
    }

/////////////////////////////////////////以下是录音所用变量//////////////////////////////////////////////

    private AnimationDrawable animationDrawable;

    /**
     * The voice bubble now playing, or null when nothing plays. Its presence is what lets a second
     * tap, onPause or completion restore the still icon.
     */
    private ImageView animView;

    /**
     * Records to a file and reports levels and the final path and length through the listener set
     * in initView.
     */
    private AudioRecoderUtils mAudioRecoderUtils;
    private VoicePopupWindow mVoicePopup;

    /**
     * Countdown tick interval in milliseconds.
     */
    private static final int LIMIT_MILLIS_IMMEDIATE = 1000;
    /**
     * Seconds left at which the popup starts showing the remaining time.
     */
    private static final int LIMIT_SECONDS_WARN = 10;


    //录音时长限制，超过停止录音
    private CountDownTimer mRecordTimer;
    /**
     * True during the last ten seconds of the recording limit, reset by startTimer, onFinish and
     * stopTimer.
     */
    private boolean tenCountDown;//倒计时10秒
    /**
     * True from startTimer until the finger lifts; onFinish stops the recording itself only while
     * it holds.
     */
    private boolean isTimeout;

    private SoftKeyBoardListener mSoftKeyBoardListener;

    /**
     * Animation drawable set on the playing bubble.
     */
    private int animationRes = 0;
    /**
     * Still icon to put back on the bubble when playback ends or is stopped.
     */
    private int res = 0;

/////////////////////////////////////////以下是表情所用变量及方法//////////////////////////////////////////////

    //表情
    private EmotionPagerAdapter mEmojiAdapter;

    /**
     * Sizes the emoji pages from the screen width. For example, with a 1080 px screen and a 36 px
     * gap, each emoji is (1080 - 324) / 8 = 94 px wide. The page height is then 36 * 6 + 94 * 3
     * = 498 px.
     */
    public void initEmoji() {
        int width = ScreenUtil.getScreenWidth(this);
        //GridView水平方向之间距离
        int horizontalSpacing = Utils.dp2px(this, 12);
        int emoji_width = (width - horizontalSpacing * 9) / 8;
        int height = horizontalSpacing * 6 + emoji_width * 3;
        List<GridView> viewList = new ArrayList<>();

        // Splits the emoji names into pages of 23 in the map's key order plus a last partial page,
        // for example 50 names give pages of 23, 23 and 4. The grid click handler treats the
        // adapter's last position as delete.
        List<String> gridViewList = new ArrayList<>();
        String whatjp;
        for (Iterator it = EmotionUtils.EMOTION_STATIC_MAP.keySet().iterator(); it.hasNext(); ) {
            whatjp = (String) it.next();
            gridViewList.add(whatjp);
            if (gridViewList.size() == 23) {
                viewList.add(createEmotionGridView(gridViewList, width, horizontalSpacing, emoji_width, height));
                gridViewList = new ArrayList<>();
            }
        }
        if (gridViewList.size() > 0) {
            viewList.add(createEmotionGridView(gridViewList, width, horizontalSpacing, emoji_width, height));
        }

        //init indicator point
        indicator_emoji.initIndicator(viewList.size());

        //init adapter
        mEmojiAdapter = new EmotionPagerAdapter(viewList);
        viewpager_emoji.setAdapter(mEmojiAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        viewpager_emoji.setLayoutParams(params);
        //监听ViewPager的动作，切换页面时更新指示点
        viewpager_emoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Previous page, kept so the indicator can animate from it to the newly selected page.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //change Point State
                indicator_emoji.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Eight columns, with the padding equal to the horizontal gap and twice that between rows. Two
     * paddings and two row gaps make the six gaps used in initEmoji's height: 2 + 2 × 2 = 6.
     */
    private GridView createEmotionGridView(List<String> list, int screenWidth, int
            padding, int itemWidth, int height) {
        final GridView gridView = new GridView(this);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(2 * padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, height);
        gridView.setLayoutParams(params);

        final EmotionGridViewAdapter mGridViewAdapter = new EmotionGridViewAdapter(this, list, itemWidth);
        gridView.setAdapter(mGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter ada = (EmotionGridViewAdapter) adapter;
                    // The last cell acts as delete by sending a DEL key-down to et_send, which
                    // removes the character before the cursor.
                    if (position == ada.getCount() - 1) {
                        et_send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                                .KEYCODE_DEL));
                    } else {
                        // Inserts the name at the cursor, rebuilds the text through
                        // Utils.getEmotionContent, then puts the cursor after the insert, for
                        // example from 3 to 7 for a four-character name.
                        String emotionName = ada.getItem(position);
                        //每次更新view都是根据偏移量offerset而更新
                        //所以需要跟踪最新的光标位置
                        int curPosition = et_send.getSelectionStart();
                        //插入或删除指定位置的字符
                        StringBuilder sb = new StringBuilder(et_send.getText()
                                .toString());
                        sb.insert(curPosition, emotionName);
                        et_send.setText(Utils.getEmotionContent(ChatActivity.this,
                                et_send, sb.toString()));
                        //EditText的光标偏移设置
                        et_send.setSelection(curPosition + emotionName.length());
                    }
                }
            }
        });
        return gridView;
    }

    /**
     * 先向服务器查询是否是好友
     *
     * @param type     1文字、2图片、3语音、4视频
     * @param message  文字、文件路径
     * @param duration 语音、视频有效
     * @param bitmap   图片
     */
    private void sendMessage(final int type, final String message, final long duration, final Bitmap bitmap) {
        // Every send path, including uploads, waits for this round trip before anything appears
        // locally. A friend status of 1 routes by type; otherwise blacklist, then tourist, then
        // not-friend each show a toast and set result -1. A network error shows the error and
        // sends nothing.
        mGetFriendInfoElement.setParams(mChatUserInfo.getUserId());
        Request request = new ListStringRequest(mGetFriendInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FriendStatusInfo info = mGetFriendInfoElement.parseResponse(response);
                        if (info != null && 1 == info.getIsFriend()) {
                            //1文字
                            if (type == 1) {
                                sendText(message);
                            }
                            //2图片
                            else if (type == 2) {
                                sendPic(bitmap);
                            }
                            //3语音
                            else if (type == 3) {
                                sendVoice(message, duration);
                            }
                            //4视频
                            else if (type == 4) {
                                sendVedio(message, (int) duration);
                            }
                        } else if (info != null && 1 == info.getIsBlack()) {
                            ToastUtil.showToast(ChatActivity.this, "该用户是黑名单用户，发送信息失败");
                            ChatActivity.this.setResult(-1);
                        } else if (info != null && 1 == info.getIsTourist()) {
                            ToastUtil.showToast(ChatActivity.this, "该用户为游客，发送信息失败");
                            ChatActivity.this.setResult(-1);
                        } else {
                            ToastUtil.showToast(ChatActivity.this, "该用户还不是您的好友，发送信息失败");
                            ChatActivity.this.setResult(-1);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, ChatActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Left empty; per-task results are all handled in onUploadFinished.
     */
    @Override
    public void onUploadCompleted() {
    }
}
