/*
 * Builds a post from required text plus either up to nine photos or one recorded video, uploads
 * any attachments that have no server id yet, then sends the post. Tapping a slot records its
 * position in mIndex, which onActivityResult later uses to know where the picked photo goes; a
 * recorded video always takes slot 0. mImageType decides which attachment fields submit, the
 * upload callbacks and submitPosts read. submit queues uploads on UploadAdapter, onUploadFinished
 * stores each returned id, and onUploadCompleted calls submitPosts only once every attachment has
 * an id.
 */
package com.qualelin.client.kinclient.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.chat.VideoPlayActivity;
import com.qualelin.client.kinclient.chat.VideoRecorderActivity;
import com.qualelin.client.kinclient.chat.util.VideoUtil;
import com.qualelin.client.kinclient.family.download.FamilyPostedElement;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.InputMethodUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息发布
 */
public class FamilyPostedActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    /**
     * Log tag for every LogUtil call in this activity.
     */
    private final String TAG = "FamilyPostedActivity";

    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    /**
     * Slot views in array order, so ivPhotos[i] always shows mBitmap[i]; the nine ids map to
     * indexes 0 to 8.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5,
            R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8, R.id.iv_pic9})
    ImageView[] ivPhotos;

    @BindView(R.id.et_desc)
    EditText etDesc;

    @BindView(R.id.tv_desc_num)
    TextView tvDescNum;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    private ActionSheet mActionSheet;

    private TakePhotoUtil mTakePhotoUtil;

    /**
     * Bitmap per slot, with null meaning empty; slots stay filled from 0 upward because
     * deletePhoto shifts later photos down.
     */
    private Bitmap[] mBitmap = new Bitmap[9];

    /**
     * Upload id per slot; an empty string means the bitmap in that slot still has to be uploaded.
     */
    private String[] mImgId = {"", "", "", "", "", "", "", "", ""};

    // 0: 无附件, 1: 图片, 2: 视频
    private int mIndex, mImageType = 0;

    /**
     * Video thumbnail shown in slot 0; it is uploaded as task 0.
     */
    private Bitmap mThumb;

    /**
     * mVideoPath is the local file from the recorder; the two ids are empty until their uploads
     * succeed.
     */
    private String mThumbId, mVideoPath, mVideoId;

    /**
     * Request parameters for the post; also the tag used to cancel the request in onDestroy.
     */
    private FamilyPostedElement mPostedElement;

    /**
     * Shared by photo and video deletion; each caller sets its own listener before show, so the
     * last one set is the one that runs.
     */
    private BaseConfirmDialog mConfirmDialog;

    //upload
    private UploadAdapter mUploadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_posted);

        // Binding must come first, because initActionBar and initView use the bound views.
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();
    }

    @OnClick(R.id.iv_actionbar_left)
    public void back() {
        finish();
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5,
            R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8, R.id.iv_pic9})
    public void addPhotos(View v) {

        // Drops rapid repeat taps so the picker or viewer is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Stores the tapped slot in mIndex, which onActivityResult and the delete dialog read
        // later.
        switch (v.getId()) {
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

        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5,
            R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8, R.id.iv_pic9})
    public boolean delPhotos(View v) {

        // Maps the long-pressed view to its slot; an unmatched id stays at 0.
        int index = 0;
        switch (v.getId()) {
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

        // Only a filled slot opens the menu. Returning true consumes the long press, while false
        // on an empty slot lets Android treat the press as a normal click.
        if (index < mBitmap.length && mBitmap[index] != null) {
            // Sets the slot that the delete or replace choice acts on.
            mIndex = index;
            showMenuAction();
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_play)
    public void playVideo() {

        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Plays only after a video has been recorded; mVideoPath is null or empty otherwise.
        if (!TextUtils.isEmpty(mVideoPath)) {
            playVideo(mVideoPath);
        }
    }

    @OnLongClick(R.id.iv_play)
    public boolean delVideo(View v) {

        // A long press gives a delete option only while a video exists.
        if (!TextUtils.isEmpty(mVideoPath)) {
            delVideoDialog();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {

        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Text is required even when attachments are present.
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }

        InputMethodUtils.hide(this, this);

        // The dialog is dismissed in createPosts' callbacks, or in onUploadCompleted if an upload
        // is missing.
        showLoadingDialog();

        // isSubmit stays true when nothing needs uploading, such as text only or ids already kept
        // from an earlier failed attempt; otherwise posting waits for onUploadCompleted.
        boolean isSubmit = true;
        if (mImageType == 1) {
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                    // Task numbers start at 1, and onUploadFinished subtracts 1. For example, slot
                    // index 2 is queued as task 3 and its id lands in mImgId[2].
                    mUploadAdapter.addUploadTask((i + 1), mBitmap[i]);
                    isSubmit = false;
                }
            }
        } else if (mImageType == 2) {
            if (mThumb != null && TextUtils.isEmpty(mThumbId)) {
                // For a video, task 0 is the thumbnail and task 1 is the file, matching the
                // branches in onUploadFinished.
                mUploadAdapter.addUploadTask(0, mThumb);
                isSubmit = false;
            }

            if (mVideoPath != null && TextUtils.isEmpty(mVideoId)) {
                mUploadAdapter.addUploadTask(1, mVideoPath);
                isSubmit = false;
            }
        }

        if (isSubmit) {
            submitPosts();
        }
    }

    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("信息发布");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("发布");
    }

    private void initView() {
        //动作窗口
        mActionSheet = new ActionSheet(this);

        //拍照
        mTakePhotoUtil = new TakePhotoUtil(this);

        //上传
        mUploadAdapter = new UploadAdapter(this, this);

        //EditText
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 512 after every edit, e.g. "37/512".
                tvDescNum.setText(s.length() + "/512");
            }
        });

        //confirm dialog
        mConfirmDialog = new BaseConfirmDialog(this);
        // Default photo-deletion text; delPhotoDialog sets the same values again before showing.
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk) {
                    LogUtil.e(TAG, "deletePhoto index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });
    }

    private void initData() {
        // Starts empty; submitPosts fills its parameters just before each send.
        mPostedElement = new FamilyPostedElement();
    }

    //查看大图
    private void addViewLargerPhoto() {

        // A filled slot opens the viewer. Slots are filled without gaps, so mIndex is also the
        // photo's position in the compacted bitmapList.
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {

            List<Bitmap> bitmapList = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    bitmapList.add(mBitmap[i]);
                }
            }

            ViewLargerImageHelper.viewLargerBitmap(this, bitmapList, mIndex, true);

        } else {
            // An empty slot, which is the visible "add" placeholder, opens the picker at once.
            showPhotoAction(0);
        }
    }

    //添加照片
    private void showPhotoAction(long delayMillis) {

        // The choices follow mImageType: photos only once a photo exists, video only once a video
        // exists, both when nothing is attached. This keeps photos and video from being mixed.
        if (mImageType == 1) {
            mActionSheet.setTitle("选择图片");
            mActionSheet.clearItem();
            mActionSheet.addItem("拍照");
            mActionSheet.addItem("从相册选取");
            mActionSheet.setCanceledOnTouchOutside(true);
            mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index == 0) {
                        mTakePhotoUtil.takePhoto();
                    } else if (index == 1) {
                        mTakePhotoUtil.selectPhoto();
                    }
                }
            });
        } else if (mImageType == 2) {
            mActionSheet.setTitle("选择视频");
            mActionSheet.clearItem();
            mActionSheet.addItem("视频");
            mActionSheet.setCanceledOnTouchOutside(true);
            mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index == 0) {
                        // Recording again replaces the current video, because takeVideoResult
                        // overwrites the path and thumbnail.
                        takeVideo();
                    }
                }
            });
        } else {
            mActionSheet.setTitle("请选择图片视频");
            mActionSheet.clearItem();
            mActionSheet.addItem("拍照");
            mActionSheet.addItem("视频");
            mActionSheet.addItem("从相册选取");
            mActionSheet.setCanceledOnTouchOutside(true);
            mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index == 0) {
                        mTakePhotoUtil.takePhoto();
                    } else if (index == 1) {
                        takeVideo();
                    } else if (index == 2) {
                        mTakePhotoUtil.selectPhoto();
                    }
                }
            });
        }
        // A positive delay posts show() on a Handler. showMenuAction uses 400 ms when it reopens
        // this same sheet from inside its own item callback.
        if (delayMillis > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, delayMillis);
        } else {
            mActionSheet.show();
        }
    }

    //选择操作
    private void showMenuAction() {
        // Reconfigures the shared sheet, which replaces whatever items and listener the picker
        // left on it.
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    delPhotoDialog();
                } else if (index == 1) {
                    // Replace reopens the picker for the same mIndex; the result overwrites that
                    // slot and clears its id so it is uploaded again.
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    //删除图片，后面的图片依次前移
    private void deletePhoto(final int index) {

        // Shifts later photos down one slot. With slots 0 to 3 filled and 1 deleted: slot 1 takes
        // 2, slot 2 takes 3, and slot 3 finds slot 4 empty, so it becomes the placeholder and slot
        // 4 is hidden.
        if (index < mBitmap.length) {
            if (mBitmap[index] != null) {
                // The removed bitmap is recycled before its reference is overwritten by the shift.
                mBitmap[index].recycle();
            }

            int nextIndex;
            for (int i = index; i < mBitmap.length; i++) {
                nextIndex = (i + 1);
                if (nextIndex < mBitmap.length) {
                    if (mBitmap[nextIndex] != null) {
                        mBitmap[i] = mBitmap[nextIndex];
                        mImgId[i] = mImgId[nextIndex];
                        ivPhotos[i].setImageBitmap(mBitmap[i]);
                    } else {
                        mBitmap[i] = null;
                        mImgId[i] = "";
                        ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                        // The cleared slot is now the single visible "add" placeholder, so the
                        // slot after it is hidden.
                        VisibleUtil.gone(ivPhotos[nextIndex]);
                        break;
                    }
                } else {
                    // The last slot has no next slot; it is cleared and stays visible as the
                    // placeholder.
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                    break;
                }
            }
        }

        // With no photos left, the type returns to 0, so the picker offers video again.
        isPhotoEmpty();
    }

    // 如果照片集合为空，则重置附件类型
    private void isPhotoEmpty() {
        boolean isEmpty = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                isEmpty = false;
                break;
            }
        }

        if (isEmpty) {
            mImageType = 0;
        }
    }

    // 删除
    private void delPhotoDialog() {
        // Re-sets the listener, since delVideoDialog may have replaced it on the shared dialog.
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk) {
                    LogUtil.e(TAG, "deletePhoto index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });
        mConfirmDialog.show();
    }

    //删除视频
    private void delVideoDialog() {
        // On confirm, slot 0 goes back to the placeholder, the thumbnail is recycled, the recorded
        // file is deleted and both ids are cleared.
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该视频？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk) {
                    VisibleUtil.gone(iv_play);
                    ivPhotos[0].setImageResource(R.drawable.pic_add_photo);

                    if (mThumb != null) {
                        mThumb.recycle();
                        mThumb = null;
                    }

                    mThumbId = "";

                    deleteVideo();

                    mVideoId = "";
                    mImageType = 0;
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Request code 132 is matched in onActivityResult to read the recording.
     */
    private void takeVideo() {
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        startActivityForResult(intent, 132);
    }

    private void takeVideoResult(String videoPath, int videoTime) {
        if (!TextUtils.isEmpty(videoPath)) {
            // Builds a thumbnail from the recorded file with 640 and 640 as size arguments; the
            // log below prints "null" if none was made.
            mThumb = VideoUtil.createVideoThumbnail(videoPath, 640, 640);

            LogUtil.e(TAG, "thumb: " + (mThumb == null ? "null" : mThumb.getWidth() + ", " + mThumb.getHeight()));

            mVideoPath = videoPath;
            // A video always uses slot 0, whatever slot was tapped.
            ivPhotos[0].setImageBitmap(mThumb);
            VisibleUtil.visible(iv_play);

            // A new recording clears the old ids, so both the thumbnail and the video upload
            // again.
            mThumbId = "";
            mVideoId = "";
            mImageType = 2;
        }
    }

    private void playVideo(String videoPath) {

        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("key_video_source", videoPath);
        startActivity(intent);
    }

    private void deleteVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            // Removes the recorded file from storage; the boolean result of delete is ignored.
            new File(mVideoPath).delete();
            mVideoPath = null;
        }
    }

    private void submitPosts() {

        // The post type is sent as "1" for photos, "2" for video and "0" for text only. For
        // photos, all nine mImgId entries, empty ones included, go to ImageStrUtil.spliceImageStr.
        if (mImageType == 1) {
            mPostedElement.setParams(CacheUtil.getProjectId(), etDesc.getText().toString().trim(),
                    "1", ImageStrUtil.spliceImageStr(mImgId), "");
        } else if (mImageType == 2) {
            // The video id is passed before the thumbnail id.
            mPostedElement.setParams(CacheUtil.getProjectId(), etDesc.getText().toString().trim(),
                    "2", mVideoId, mThumbId);
        } else {
            mPostedElement.setParams(CacheUtil.getProjectId(), etDesc.getText().toString().trim(),
                    "0", "", "");
        }

        createPosts();
    }

    private void createPosts() {
        // On success, clearView recycles the bitmaps and deletes the video file, and RESULT_OK
        // tells the caller the post was created.
        JsonStringRequest request = new JsonStringRequest(mPostedElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                ToastUtil.showToast(FamilyPostedActivity.this, "发帖成功");
                clearView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure, attachments and their ids are kept, so the next submit re-sends
                // without uploading them again.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, FamilyPostedActivity.this);
            }
        });

        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns the screen to its start state: slot 0 shows the placeholder and the other slots are
     * hidden. It also deletes any recorded video file.
     */
    private void clearView() {
        etDesc.setText("");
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

        if (mThumb != null) {
            mThumb.recycle();
            mThumb = null;
        }

        mThumbId = "";

        deleteVideo();

        mVideoId = "";
        mImageType = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // TakePhotoUtil decides whether this result is a photo. The bitmap goes to the slot in
        // mIndex, and the next slot is revealed as the new placeholder.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            ivPhotos[mIndex].setImageBitmap(mBitmap[mIndex]);

            // Clears the id so a replaced photo is uploaded at the next submit.
            mImgId[mIndex] = "";
            if ((mIndex + 1) < mBitmap.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }

            mImageType = 1;

        }

        // Handles only a successful recording with data; a cancelled recording leaves the state
        // unchanged.
        if (requestCode == 132 && resultCode == RESULT_OK && data != null) {
            String videoPath = data.getStringExtra("video_path");
            int videoTime = data.getIntExtra("video_time", 0);

            LogUtil.e(TAG, "take video: " + videoPath + ", " + videoTime);

            takeVideoResult(videoPath, videoTime);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight post by its tag, releases the helpers, then recycles bitmaps and
        // deletes an unsent video file through clearView.
        VolleyUtil.getInstance().cancelPendingRequests(mPostedElement);//取消请求
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        clearView();
    }

    @Override
    public void onUploadFinished(int index, int successNum, String fileId) {
        LogUtil.i(TAG, "onUploadFinished:" + index + "," + fileId);
        if (successNum == 0) {
            if (mImageType == 1) {
                mImgId[index - 1] = fileId;
            } else if (mImageType == 2) {
                if (index == 0) {
                    mThumbId = fileId;
                } else if (index == 1) {
                    mVideoId = fileId;
                }
            }
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i(TAG, "onUploadCompleted!");

        boolean isDispatch = true;
        if (mImageType == 1) {
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                    isDispatch = false;
                }
            }
        } else if (mImageType == 2) {
            if (mThumb != null && TextUtils.isEmpty(mThumbId)) {
                isDispatch = false;
            }

            if (mVideoPath != null && TextUtils.isEmpty(mVideoId)) {
                isDispatch = false;
            }
        }

        if (isDispatch) {
            submitPosts();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(FamilyPostedActivity.this, getString(R.string.error_failed));
        }

    }

}
