/*
 * Drives the comment input bar shown under a post list: comment() asks the server whether the user
 * may post, then shows the bar with any draft and raises the keyboard, and send() or hide() close
 * it. A soft-keyboard listener and the flags isSend and showEmoji share state, so a keyboard hide
 * not caused by send() saves the text as a draft through OnDraftListener, and it closes the bar
 * unless the emoji panel took the keyboard's place. The emoji panel is a ViewPager of 8-column
 * grids built once in the constructor. The host must forward touches to dispatchTouchEvent and
 * call destroy() when done.
 */
package com.qualelin.client.kinclient.family.helper;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.adapter.EmotionGridViewAdapter;
import com.qualelin.client.kinclient.chat.adapter.EmotionPagerAdapter;
import com.qualelin.client.kinclient.chat.util.EmotionUtils;
import com.qualelin.client.kinclient.chat.util.Utils;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.qualelin.client.kinclient.circle.download.CheckForbidElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.SoftKeyBoardListener;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表底部的评论输入栏：先查禁言再显示；键盘/表情切换；未发送就收起时把输入内容交回作为草稿
 */
public class CommentInputHelper {
    private BaseSwipBackActivity mActivity;
    /**
     * One element is reused for every mute check so that destroy() can cancel whatever check is
     * still pending.
     */
    private CheckForbidElement mCheckForbidElement = new CheckForbidElement();
    /**
     * v_ime_space is optional: every use checks it for null, and when present it is sized to the
     * keyboard height so the bar sits above the keyboard.
     */
    private View v_send, v_emoji, v_ime_space;
    private EditText et_send;
    private TextView tv_send;
    private ImageView iv_emoji;
    private ViewPager viewpager_emoji;
    private EmojiIndicatorView indicator_emoji;
    private OnDraftListener mDraftListener;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    /**
     * isSend is true only between send() and the keyboard-hide callback it triggers; showEmoji is
     * true while the emoji panel stands in for the keyboard.
     */
    private boolean isSend, showEmoji;

    public CommentInputHelper(BaseSwipBackActivity activity, View vSend, EditText etSend, TextView tvSend, ImageView ivEmoji,
                              View vEmoji, ViewPager viewpager, EmojiIndicatorView indicator, View vImeSpace,
                              OnDraftListener listener) {
        mActivity = activity;
        v_send = vSend;
        et_send = etSend;
        tv_send = tvSend;
        iv_emoji = ivEmoji;
        v_emoji = vEmoji;
        viewpager_emoji = viewpager;
        indicator_emoji = indicator;
        v_ime_space = vImeSpace;
        mDraftListener = listener;
        // Keeps the send button enabled only when the trimmed text is not empty, so whitespace
        // alone cannot be sent.
        et_send.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_send.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        // The listener is created in the constructor and holds the activity until destroy() is
        // called.
        mSoftKeyBoardListener = new SoftKeyBoardListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (v_ime_space != null) {
                    VisibleUtil.visible(v_ime_space);
                    // The cast requires v_ime_space's parent to be a LinearLayout; any other
                    // parent throws ClassCastException here.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v_ime_space.getLayoutParams();
                    lp.height = height;
                    v_ime_space.setLayoutParams(lp);
                }
                // The keyboard reappearing means the user left the emoji panel, so the panel is
                // closed and its button goes back to the emoji icon.
                if (showEmoji) {
                    showEmoji = false;
                    iv_emoji.setImageResource(R.drawable.pic_emoji);
                    VisibleUtil.gone(v_emoji);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (v_ime_space != null) {
                    VisibleUtil.gone(v_ime_space);
                }
                // A hide caused by send() only clears the flag, so the sent text is not saved as a
                // draft.
                if (isSend) {
                    isSend = false;
                } else {
                    // Any other hide saves the current text as a draft, including the one caused
                    // by switching to the emoji panel.
                    saveDraft();
                    // When the emoji panel replaced the keyboard, the bar must stay open, so it is
                    // closed only when showEmoji is false.
                    if (!showEmoji) {
                        et_send.clearFocus();
                        VisibleUtil.gone(v_send);
                    }
                }
            }
        });
        // Builds the emoji pages once; the grid sizes are fixed from the screen width read at this
        // moment.
        initEmoji();
    }

    /**
     * 评论：未被禁言则显示输入栏并带出草稿，被禁言则提示申诉
     */
    public void comment(final String draft) {
        // The loading dialog is dismissed on both the success and the error paths.
        mActivity.showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCheckForbidElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                mActivity.dissmissLoadingDialog();
                // Only the reply value "1" opens the input bar; any other value, including a null
                // parse result, shows the muted-user dialog.
                if ("1".equals(mCheckForbidElement.parseResponse(data))) {
                    show(draft);
                } else {
                    BaseConfirmDialog confirmDialog = new BaseConfirmDialog(mActivity);
                    confirmDialog.setConfirmTitle("提示");
                    confirmDialog.setConfirmInfo("由于您之前提交的内容被多个用户举报，现在您已被系统禁言。如需申诉，请联系管理员。");
                    confirmDialog.setConfirmButton("取消", "联系管理员");
                    confirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onBaseConfirmClick(boolean isConfirm) {
                            // Confirming goes to the mute appeal screen with an empty argument;
                            // cancelling just closes the dialog.
                            if (isConfirm) JumpUtil.jumpMuteAppeal(mActivity, "");
                        }
                    });
                    confirmDialog.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, mActivity);
            }
        }));
    }

    /**
     * Fills the bar with the draft, rendered by Utils.getEmotionContent, and puts the cursor at
     * the end; a null draft becomes an empty string.
     */
    private void show(String draft) {
        VisibleUtil.visible(v_send);
        // Raises the bar above its sibling views in the same parent.
        v_send.bringToFront();
        et_send.setText(Utils.getEmotionContent(mActivity, et_send, draft == null ? "" : draft));
        et_send.setSelection(et_send.getText().length());
        et_send.requestFocus();
        // The keyboard request runs 100 ms later on the current thread's looper, after the bar has
        // been made visible and given focus above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.show(mActivity, et_send);
            }
        }, 100);
    }

    /**
     * 发送：收起输入栏并返回输入内容
     */
    public String send() {
        // The text is read and trimmed before anything is hidden; it is not cleared from the
        // field, and the next show() replaces it.
        String content = et_send.getText().toString().trim();
        // When the emoji panel is open the keyboard is already down, so no hide callback will come
        // and the flag must stay false; otherwise the flag would swallow the next real hide and
        // its draft save.
        isSend = !showEmoji;
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
        }
        // Closes the panel before hiding the bar so that the next comment() starts from keyboard
        // mode.
        et_send.clearFocus();
        InputMethodUtils.hide(mActivity, et_send);
        VisibleUtil.gone(v_send);
        return content;
    }

    /**
     * Toggles between keyboard and emoji panel, keeping the bar open and focused in both modes.
     */
    public void emoji() {
        // Panel to keyboard: the later keyBoardShow callback finds showEmoji already false and
        // skips its own reset.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
            et_send.requestFocus();
            InputMethodUtils.show(mActivity, et_send);
        } else {
            // showEmoji is set before the keyboard is hidden, so the keyBoardHide callback sees it
            // and keeps the bar open while it saves the draft.
            showEmoji = true;
            iv_emoji.setImageResource(R.drawable.pic_keyboard);
            VisibleUtil.visible(v_emoji);
            // The keyboard spacer is removed now because the panel takes its place.
            if (v_ime_space != null) {
                VisibleUtil.gone(v_ime_space);
            }
            et_send.requestFocus();
            InputMethodUtils.hide(mActivity, et_send);
        }
    }

    /**
     * Closes the bar without sending, saving the text as a draft either way.
     */
    public void hide() {
        // With the panel open no keyboard-hide callback will fire, so the draft is saved here; in
        // keyboard mode the callback saves it instead.
        if (showEmoji) {
            showEmoji = false;
            iv_emoji.setImageResource(R.drawable.pic_emoji);
            VisibleUtil.gone(v_emoji);
            saveDraft();
        }
        et_send.clearFocus();
        InputMethodUtils.hide(mActivity, et_send);
        VisibleUtil.gone(v_send);
    }

    /**
     * 输入栏显示时，点在输入栏外面则收起输入栏并消费该事件
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on the first press while the bar is visible, so moves and releases of the same
        // gesture are not consumed.
        if (v_send.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Gets the bar's top-left corner in window coordinates and compares it with the raw
            // event position.
            int[] l = {0, 0};
            v_send.getLocationInWindow(l);
            // Bounds are strict, so a press exactly on an edge counts as outside. Example: a bar
            // at (0, 1500) sized 1080 by 200 treats a press at y 1400 as outside and closes.
            if (!(ev.getX() > l[0] && ev.getX() < l[0] + v_send.getWidth()
                    && ev.getY() > l[1] && ev.getY() < l[1] + v_send.getHeight())) {
                hide();
                // Returning true tells the host the press was used to close the bar and must not
                // reach the views under it.
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called by the host when done; it cancels a pending mute check and releases the
     * keyboard listener.
     */
    public void destroy() {
        VolleyUtil.getInstance().cancelPendingRequests(mCheckForbidElement);
        mSoftKeyBoardListener.destroy();
    }

    /**
     * Sends the trimmed text even when it is empty, so the listener can clear an old draft; a null
     * listener means drafts are dropped.
     */
    private void saveDraft() {
        if (mDraftListener != null) {
            mDraftListener.onDraft(et_send.getText().toString().trim());
        }
    }

    /**
     * Splits all emoji names into pages and wires each page to the dot indicator.
     */
    private void initEmoji() {
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        int spacing = Utils.dp2px(mActivity, 12);
        // Eight columns need nine gaps: the left and right padding plus seven between columns.
        // Example: width 1080 px and 36 px spacing give (1080 - 324) / 8 = 94 px per item.
        int itemWidth = (screenWidth - spacing * 9) / 8;
        // Three rows need six spacing units: padding top and bottom (2) plus two row gaps of
        // double spacing (4). With the numbers above: 94 * 3 + 36 * 6 = 498 px.
        int gvHeight = itemWidth * 3 + spacing * 6;
        List<GridView> gvList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Pages follow the key order of EMOTION_STATIC_MAP, so the emoji order on screen is that
        // map's iteration order.
        for (String name : EmotionUtils.EMOTION_STATIC_MAP.keySet()) {
            names.add(name);
            // 23 names per page, one short of the 24 cells in an 8 by 3 grid.
            if (names.size() == 23) {
                gvList.add(createGridView(names, screenWidth, spacing, itemWidth, gvHeight));
                names = new ArrayList<>();
            }
        }
        // Adds the last, partly filled page; if the names divide evenly, no empty page is created.
        if (names.size() > 0) {
            gvList.add(createGridView(names, screenWidth, spacing, itemWidth, gvHeight));
        }
        indicator_emoji.initIndicator(gvList.size());
        viewpager_emoji.setAdapter(new EmotionPagerAdapter(gvList));
        // Fixes the pager to the height of one grid so the panel does not change size between
        // pages.
        viewpager_emoji.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, gvHeight));
        viewpager_emoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from the old dot to the new
            // one.
            int oldPagerPos = 0;

            @Override
            public void onPageSelected(int position) {
                indicator_emoji.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }
        });
    }

    /**
     * Builds one page grid; padding is reused for both the outer padding and the gaps, matching
     * the size math in initEmoji.
     */
    private GridView createGridView(List<String> names, int screenWidth, int padding, int itemWidth, int gvHeight) {
        GridView gv = new GridView(mActivity);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(8);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        // Rows are spaced by twice the padding, as counted in the gvHeight formula.
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, gvHeight));
        final EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mActivity, names, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last adapter position is a backspace key: a DEL key press is sent to the
                // field, which deletes the character before the cursor.
                if (position == adapter.getCount() - 1) {
                    et_send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    String name = adapter.getItem(position);
                    // The name is inserted at the selection start, so any selected text is kept,
                    // not replaced.
                    int index = et_send.getSelectionStart();
                    StringBuilder sb = new StringBuilder(et_send.getText().toString());
                    sb.insert(index, name);
                    // The raw text with the inserted name is rendered again so emoji names show as
                    // images.
                    et_send.setText(Utils.getEmotionContent(mActivity, et_send, sb.toString()));
                    // Places the cursor just after the inserted name. Example: text "hi" with the
                    // cursor at 2 and a name 7 characters long puts the cursor at 9.
                    et_send.setSelection(index + name.length());
                }
            }
        });
        return gv;
    }

    /**
     * Receives the trimmed input whenever the bar closes without sending.
     */
    public interface OnDraftListener {
        void onDraft(String content);
    }
}
