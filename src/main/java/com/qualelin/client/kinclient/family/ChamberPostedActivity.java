/*
 * Composes and publishes either a discussion topic (mPostedType 1: tag, description text, up to
 * nine photos) or a vote (mPostedType 2: title, option list, deadline, single or multiple choice).
 * ButterKnife-bound click handlers change shared state: the per-slot photo arrays mBitmap and
 * mImgId, the option list mVoteList drawn by the adapter, and the mode set by selectTopic and
 * selectVote. For a topic, submit first queues uploads for photos that have no server id.
 * onUploadFinished records each returned id, and onUploadCompleted calls submitPosted only once
 * every photo has one. submitPosted fills the shared request element, and createPosted sends it
 * and closes the screen on success.
 */
package com.qualelin.client.kinclient.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.family.adapter.ChamberVoteRecyclerAdapter;
import com.qualelin.client.kinclient.family.data.TopicTagInfo;
import com.qualelin.client.kinclient.family.download.ChamberSaveElement;
import com.qualelin.client.kinclient.family.download.ChamberTopicTagElement;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.DateFormatUtil;
import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.datetimepicker.WheelDatePickerDialog;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：圆桌议事-发布议事
 */
public class ChamberPostedActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.id_topic)
    View v_topic;
    @BindView(R.id.id_vote)
    View v_vote;
    @BindView(R.id.cb_topic)
    CheckBox cb_topic;
    @BindView(R.id.cb_vote)
    CheckBox cb_vote;
    @BindView(R.id.et_title)
    EditText et_vote_title;
    @BindView(R.id.tv_title_num)
    TextView tv_title_num;
    @BindView(R.id.tv_vote_option)
    TextView tv_vote_option;
    @BindView(R.id.tv_vote_time)
    TextView tv_vote_time;
    @BindView(R.id.tv_topic_tag)
    TextView tv_topic_tag;
    @BindView(R.id.et_desc)
    EditText et_topic_desc;
    @BindView(R.id.tv_desc_num)
    TextView tv_desc_num;
    /**
     * Nine photo slots in display order; view i always pairs with mBitmap[i] and mImgId[i].
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3,
            R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8, R.id.iv_pic9})
    ImageView[] ivPhotos;
    /**
     * Picked bitmap per slot, where null means the slot is empty; deletePhoto shifts later entries
     * down to close a gap.
     */
    private Bitmap[] mBitmap = new Bitmap[9];
    /**
     * Server id per slot; an empty string means the bitmap there has not been uploaded yet, and
     * submit uses that to choose what to upload before posting.
     */
    private String[] mImgId = new String[]{"", "", "", "", "", "", "", "", ""};
    private ChamberVoteRecyclerAdapter mAdapter;
    private ActionSheet mActionSheet;
    private WheelDatePickerDialog mDateTimeDialog;
    private TakePhotoUtil mTakePhotoUtil;
    private ChamberSaveElement mPostedElement;
    private ChamberTopicTagElement mChamberTopicTagElement;
    private List<TopicTagInfo> mTopicTagList;

    private UploadAdapter mUploadAdapter;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * Option texts edited through the adapter; it starts with two empty entries and voteAdd caps
     * it at 20.
     */
    private List<String> mVoteList;
    /**
     * mIndex is the slot the current picker, delete or camera result acts on; mVoteOption is 1 for
     * single choice or n for "up to n" choices.
     */
    private int mIndex, mVoteOption = 1;
    private int mPostedType;// 1议事，2投票
    private TopicTagInfo mTopicTagInfo;

    /**
     * Views must be bound before initActionBar and initView touch them; initView ends by calling
     * selectTopic, so the topic form is shown first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chamber_posted);
        ButterKnife.bind(this);
        initActionBar();
        initView();
        initData();
    }

    @OnClick(R.id.tv_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_topic)
    public void selectTopic() {
        // Only toggles which form is visible; inputs already typed into the vote form are kept.
        cb_topic.setChecked(true);
        cb_vote.setChecked(false);
        VisibleUtil.visible(v_topic);
        VisibleUtil.gone(v_vote);
        mPostedType = 1;
    }

    @OnClick(R.id.ll_vote)
    public void selectVote() {
        cb_topic.setChecked(false);
        cb_vote.setChecked(true);
        VisibleUtil.gone(v_topic);
        VisibleUtil.visible(v_vote);
        mPostedType = 2;
        // The default deadline is now plus 7*24*3600*1000 = 604,800,000 ms (seven days), which
        // still fits in an int before being added to the long timestamp.
        if (TextUtils.isEmpty(tv_vote_time.getText())) {
            tv_vote_time.setText(DateFormatUtil.formatTime(System.currentTimeMillis() + 7 * 24 * 3600 * 1000, "yyyy-MM-dd HH:mm"));
        }
        // The default is applied only when the label is empty, so an earlier choice survives
        // switching between forms.
        if (TextUtils.isEmpty(tv_vote_option.getText())) {
            mVoteOption = 1;
            tv_vote_option.setText("单选");
        }
    }

    @OnClick(R.id.rl_topic_tag)
    public void topicTag() {
        if (ResubmitUtil.isRepeatClick()) return;
        InputMethodUtils.hide(this, this);
        // The tag list is fetched on first use, and getTopicTag opens the picker from its
        // response; later taps reuse the cached list.
        if (mTopicTagList == null || mTopicTagList.size() == 0)
            getTopicTag();
        else showTopicTagPicker();
    }

    @OnClick(R.id.tv_add_vote)
    public void voteAdd() {
        if (ResubmitUtil.isRepeatClick()) return;
        // A null list means no options yet; a full list of 20 is refused with a toast before
        // anything is appended.
        if (mVoteList != null && mVoteList.size() == 20) {
            ToastUtil.showToast(this, "最多创建20个投票选项");
            return;
        }
        if (mVoteList == null) mVoteList = new ArrayList<>();
        mVoteList.add("");
        // Appending an empty string adds a blank row, and submit rejects the vote until it is
        // filled.
        mAdapter.setList(mVoteList);
    }

    @OnClick(R.id.ll_vote_time)
    public void voteTime() {
        if (ResubmitUtil.isRepeatClick()) return;
        // The dialog is configured in initView, and its listener writes the picked deadline into
        // tv_vote_time.
        mDateTimeDialog.show();
    }

    @OnClick(R.id.ll_vote_option)
    public void voteOption() {
        if (ResubmitUtil.isRepeatClick()) return;
        showVoteOptionPicker();
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3,
            R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8, R.id.iv_pic9})
    public void addPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) return;
        // Each slot view maps to its index; the case order matches the order of the ivPhotos
        // binding.
        switch (view.getId()) {
            case R.id.iv_pic1:
                mIndex = 0;
                break;
            case R.id.iv_pic2:
                mIndex = 1;
                break;
            case R.id.iv_pic3:
                mIndex = 2;
                break;
            case R.id.iv_pic4:
                mIndex = 3;
                break;
            case R.id.iv_pic5:
                mIndex = 4;
                break;
            case R.id.iv_pic6:
                mIndex = 5;
                break;
            case R.id.iv_pic7:
                mIndex = 6;
                break;
            case R.id.iv_pic8:
                mIndex = 7;
                break;
            case R.id.iv_pic9:
                mIndex = 8;
                break;
        }
        // A filled slot opens the full-size viewer, and an empty one opens the camera/gallery
        // sheet.
        addViewLargerPhoto();
    }

    /**
     * Long press only acts on filled slots; returning false for an empty slot leaves the press
     * unconsumed, so the normal click can follow.
     */
    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3,
            R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8, R.id.iv_pic9})
    public boolean delPhotos(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.iv_pic1:
                index = 0;
                break;
            case R.id.iv_pic2:
                index = 1;
                break;
            case R.id.iv_pic3:
                index = 2;
                break;
            case R.id.iv_pic4:
                index = 3;
                break;
            case R.id.iv_pic5:
                index = 4;
                break;
            case R.id.iv_pic6:
                index = 5;
                break;
            case R.id.iv_pic7:
                index = 6;
                break;
            case R.id.iv_pic8:
                index = 7;
                break;
            case R.id.iv_pic9:
                index = 8;
                break;
        }
        // mIndex is set only once the slot is known to hold a photo, so the delete and re-upload
        // actions that follow target that slot.
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        } else return false;
    }

    /**
     * Each mode validates its fields in order and stops at the first missing one with a toast.
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        if (mPostedType == 1) {
            if (mTopicTagInfo == null) {
                ToastUtil.showToast(this, "请选择话题标签");
                return;
            }
            if (TextUtils.isEmpty(et_topic_desc.getText().toString().trim())) {
                ToastUtil.showToast(this, "请输入话题内容");
                return;
            }
            InputMethodUtils.hide(this, this);
            showLoadingDialog();
            // isSubmit stays true only when no slot holds a bitmap without an id; uploads use task
            // id slot+1, so a photo in slot 2 goes up as task 3, and onUploadCompleted resumes the
            // post.
            boolean isSubmit = true;
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                    mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                    isSubmit = false;
                }
            }
            if (isSubmit) {
                submitPosted();
            }
        } else {
            if (TextUtils.isEmpty(et_vote_title.getText().toString().trim())) {
                ToastUtil.showToast(this, "请输入投票标题");
                return;
            }
            // 没有选项或有空选项时都需要提示
            boolean voteDesc = true;
            if (mVoteList != null && mVoteList.size() > 0) {
                voteDesc = false;
                for (int i = 0; i < mVoteList.size(); i++) {
                    if (TextUtils.isEmpty(mVoteList.get(i))) {
                        voteDesc = true;
                        break;
                    }
                }
            }
            if (voteDesc) {
                ToastUtil.showToast(this, "请输入选项描述");
                return;
            }
            // Both labels are filled by selectVote; they are checked again because removing
            // options can clear the choice label.
            if (TextUtils.isEmpty(tv_vote_time.getText().toString().trim())) {
                ToastUtil.showToast(this, "请选择投票截止时间");
                return;
            }
            if (TextUtils.isEmpty(tv_vote_option.getText().toString().trim())) {
                ToastUtil.showToast(this, "请选择单选/多选");
                return;
            }
            InputMethodUtils.hide(this, this);
            showLoadingDialog();
            submitPosted();
        }
    }

    /**
     * The menu text acts as the publish button, bound to submit.
     */
    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("发布议事");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("发布");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ChamberVoteRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The adapter puts each row's position in the close button's tag, and that position is
        // removed from mVoteList.
        mAdapter.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                if (mVoteList != null && position < mVoteList.size()) {
                    mVoteList.remove(position);
                    mAdapter.setList(mVoteList);
                    // A multi-choice limit that now reaches or exceeds the option count is reset
                    // to single choice and its label cleared, so submit asks for a new choice.
                    // Example: with three options and mVoteOption 2, removing one leaves two, and
                    // 2 >= 2 triggers the reset.
                    if (mVoteOption > 1 && mVoteOption >= mVoteList.size()) {
                        mVoteOption = 1;
                        tv_vote_option.setText("");
                    }
                }
            }
        });
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Confirming deletes the slot that delPhotos stored in mIndex.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm) {
                    LogUtil.e("del", "index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });
        et_topic_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the current length against 512; no limit is enforced here.
                tv_desc_num.setText(s.length() + "/512");
            }
        });
        et_vote_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the current length against 30.
                tv_title_num.setText(s.length() + "/30");
            }
        });
        // The failure toast states a minimum of 15 minutes after now; the default interval 60*24*7
        // = 10080, the number of minutes in seven days, matches the default set in selectVote.
        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(1);
        mDateTimeDialog.setDefaultInterval(60 * 24 * 7);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(new WheelDatePickerDialog.OnDateTimePickListener() {
            @Override
            public void onDateTimePick(boolean success, String showMsg) {
                if (success) {
                    // Calendar months start at 0, hence the +1, so month index 2 is written as
                    // "03"; the text matches the "yyyy-MM-dd HH:mm" pattern used in selectVote.
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTimeInMillis(mDateTimeDialog.getPickDate());
                    String string = String.format("%d-%02d-%02d %02d:%02d",
                            mCalendar.get(Calendar.YEAR),
                            mCalendar.get(Calendar.MONTH) + 1,
                            mCalendar.get(Calendar.DAY_OF_MONTH),
                            mCalendar.get(Calendar.HOUR_OF_DAY),
                            mCalendar.get(Calendar.MINUTE));
                    tv_vote_time.setText(string);
                } else {
                    ToastUtil.showToast(ChamberPostedActivity.this, "投票截止时间请晚于当前时间15分钟");
                }
            }
        });
        // A new vote starts with two blank option rows.
        mVoteList = new ArrayList<>();
        mVoteList.add("");
        mVoteList.add("");
        mAdapter.setList(mVoteList);
        selectTopic();
    }

    /**
     * These request elements are reused for every request and act as the tags that onDestroy
     * cancels by.
     */
    private void initData() {
        mPostedElement = new ChamberSaveElement();
        mChamberTopicTagElement = new ChamberTopicTagElement();
    }

    private void addViewLargerPhoto() {
        // The viewer gets only the non-null bitmaps, with mIndex as the start position. That
        // position matches the compacted list when filled slots form an unbroken run from slot 0,
        // which deletePhoto maintains.
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    bitmaps.add(mBitmap[i]);
                }
            }
            ViewLargerImageHelper.viewLargerBitmap(this, bitmaps, mIndex, true);
        } else {
            showPhotoAction(0);
        }
    }

    /**
     * 显示拍照还是选取照片对话框
     */
    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    // 拍照选取图片
                    mTakePhotoUtil.takePhoto();
                } else if (index == 1) {
                    // 从相册选取图片
                    mTakePhotoUtil.selectPhoto();
                }
            }
        });
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, delay);
        } else {
            mActionSheet.show();
        }
    }

    /**
     * Delete asks for confirmation first. Re-upload reopens the photo source sheet for the same
     * mIndex, and onActivityResult then replaces the bitmap and clears its id so it is uploaded
     * again.
     */
    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    mConfirmDialog.show();
                } else if (index == 1) {
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * Recycles the slot's bitmap, then moves each later filled slot down one place with its id and
     * image. At the first empty successor it clears the current slot, shows the add placeholder
     * and hides the next view. Example: slots 0 to 2 filled, delete 0: slot 0 takes slot 1, slot 1
     * takes slot 2, then slot 2 is cleared and view 3 hidden. When all nine are filled, slot 8 is
     * cleared without hiding anything.
     */
    private void deletePhoto(int index) {
        if (index < mBitmap.length) {
            if (mBitmap[index] != null) {
                mBitmap[index].recycle();
            }
            for (int i = index; i < mBitmap.length; i++) {
                if ((i + 1) < mBitmap.length) {
                    if (mBitmap[i + 1] != null) {
                        mBitmap[i] = mBitmap[i + 1];
                        mImgId[i] = mImgId[i + 1];
                        ivPhotos[i].setImageBitmap(mBitmap[i]);
                    } else {
                        mBitmap[i] = null;
                        mImgId[i] = "";
                        ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                        VisibleUtil.gone(ivPhotos[i + 1]);
                        break;
                    }
                } else {
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                }
            }
        }
    }

    /**
     * Reached directly from submit, or from onUploadCompleted after uploads. Topics send the tag
     * id, description and joined image ids; votes send title, deadline text, options and
     * mVoteOption as a string; null fills the fields the other mode does not use.
     */
    private void submitPosted() {
        if (mPostedType == 1) {
            mPostedElement.setParams(CacheUtil.getProjectId(), "1",
                    mTopicTagInfo == null ? "" : mTopicTagInfo.getId(), et_topic_desc.getText().toString().trim(),
                    ImageStrUtil.spliceImageStr(mImgId), null, null, null);
        } else {
            mPostedElement.setParams(CacheUtil.getProjectId(), "2", null,
                    et_vote_title.getText().toString().trim(), null,
                    tv_vote_time.getText().toString().trim(), mVoteList, mVoteOption + "");
        }
        createPosted();
    }


    /**
     * 创建帖子接口
     */
    private void createPosted() {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPostedElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ChamberPostedActivity.this, "发帖成功");
                clearView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChamberPostedActivity.this);
            }
        }));
    }

    /**
     * 获取议事话题标签列表
     */
    private void getTopicTag() {
        showLoadingDialog();
        mChamberTopicTagElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mChamberTopicTagElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mTopicTagList = mChamberTopicTagElement.parseResponse(response);
                if (mTopicTagList != null && mTopicTagList.size() > 0)
                    showTopicTagPicker();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChamberPostedActivity.this);
            }
        }));
    }

    /**
     * 选择话题标签对话框
     */
    private void showTopicTagPicker() {
        // A new picker is built on every call; options1 indexes directly into mTopicTagList.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                mTopicTagInfo = mTopicTagList.get(options1);
                tv_topic_tag.setText(mTopicTagInfo.getTopicTagName());
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("")
                .setSubCalSize(16).setTitleSize(18).setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color)).setCancelColor(getResources().getColor(R.color.theme_gray))
                .setContentTextSize(16).setOutSideCancelable(true).build();
        pickerView.setPicker(mTopicTagList, null, null);
        pickerView.show();
    }


    /**
     * 选择单选/多选对话框
     */
    private void showVoteOptionPicker() {
        // Entries are single choice plus "up to k" for k = 2 to the option count, so position p
        // maps to mVoteOption p+1. Example: four options give 单选, 最多选2项, 最多选3项, 最多选4项, and picking
        // the third sets mVoteOption to 3.
        final List<String> stringList = new ArrayList<>();
        stringList.add("单选");
        if (mVoteList != null && mVoteList.size() > 0) {
            for (int i = 1; i < mVoteList.size(); i++) {
                stringList.add(String.format("最多选%d项", (i + 1)));
            }
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                tv_vote_option.setText(stringList.get(options1));
                mVoteOption = options1 + 1;
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("")
                .setSubCalSize(16).setTitleSize(18).setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color)).setCancelColor(getResources().getColor(R.color.theme_gray))
                .setContentTextSize(16).setOutSideCancelable(true).build();
        pickerView.setPicker(stringList, null, null);
        pickerView.show();
    }

    /**
     * Restores the initial form: placeholders in every slot with slots 1 to 8 hidden, bitmaps
     * recycled, ids emptied, two blank options, and the deadline and choice labels cleared. It
     * runs after a successful post and again in onDestroy.
     */
    private void clearView() {
        tv_topic_tag.setText("");
        mTopicTagInfo = null;
        et_topic_desc.setText("");
        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
            if (i > 0) VisibleUtil.gone(ivPhotos[i]);
        }
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }
        for (int i = 0; i < mImgId.length; i++) {
            mImgId[i] = "";
        }
        et_vote_title.setText("");
        mVoteList = new ArrayList<>();
        mVoteList.add("");
        mVoteList.add("");
        mAdapter.setList(mVoteList);
        tv_vote_time.setText("");
        mVoteOption = 1;
        tv_vote_option.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhotoUtil decides whether the result belongs to it. The bitmap goes into the slot
        // the user tapped before the sheet opened, its id is reset so submit uploads it, and the
        // next slot is revealed to offer another add.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            ivPhotos[mIndex].setImageBitmap(mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if ((mIndex + 1) < mBitmap.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the two element tags stops their Volley callbacks from running after the
        // activity is gone; clearView then recycles the held bitmaps.
        VolleyUtil.getInstance().cancelPendingRequests(mPostedElement);
        VolleyUtil.getInstance().cancelPendingRequests(mChamberTopicTagElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        clearView();
    }

    @Override
    public void onUploadFinished(int taskId, int errorCode, String errorMsg) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + taskId + "," + errorMsg);
        if (errorCode == 0) {
            mImgId[taskId - 1] = errorMsg;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        boolean isSubmit = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                isSubmit = false;
            }
        }
        if (isSubmit) {
            submitPosted();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }
}
