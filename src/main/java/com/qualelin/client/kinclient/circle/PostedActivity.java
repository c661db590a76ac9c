/*
 * Lets the user compose a post with a title, a required body and up to twenty pictures, uploads
 * each picture that has no server id yet, and then sends the post. Picture state lives in three
 * index-aligned stores: the image views, the bitmaps and the upload ids. mIndex names the slot
 * that the current tap, menu, confirm dialog or photo result acts on. Submitting queues uploads
 * numbered slot+1, and each finished upload writes its id back. When the adapter reports
 * completion, the post is sent only if every bitmap has an id; a successful send clears the form,
 * returns RESULT_OK and closes the screen.
 */
package com.qualelin.client.kinclient.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.circle.download.PostedElement;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 发帖
 */
public class PostedActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    /**
     * Twenty-one views but only twenty bitmap and id slots, so view i pairs with slot i for i
     * below 20. Handlers and onActivityResult reveal the next view after a slot is filled.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7,
            R.id.iv_pic8, R.id.iv_pic9, R.id.iv_pic10, R.id.iv_pic11, R.id.iv_pic12, R.id.iv_pic13, R.id.iv_pic14,
            R.id.iv_pic15, R.id.iv_pic16, R.id.iv_pic17, R.id.iv_pic18, R.id.iv_pic19, R.id.iv_pic20, R.id.iv_pic21})
    ImageView[] ivPhotos;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * Group id read from the "key_group_id" intent extra and sent with the post; it is null if the
     * extra is absent.
     */
    private String mId;

    // 当前操作的图片位置
    private int mIndex;
    /**
     * Slot i holds the picture shown in ivPhotos[i], or null. mImgId[i] holds that picture's
     * server id, where an empty string means it still has to be uploaded.
     */
    private Bitmap[] mBitmap = new Bitmap[20];
    // 上传图片后的id
    private String[] mImgId = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Built once in initData and refilled by submitRepair; it also serves as the key for
     * cancelling its pending request in onDestroy.
     */
    private PostedElement mPostedElement;
    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;

    private BaseConfirmDialog mConfirmDialog;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Read before initView and initData, so the group id is in place before any submit can
        // happen.
        mId = getIntent().getStringExtra("key_group_id");
        initActionBar();
        initView();
        initData();
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * A tap on a view maps it to its slot, then either previews the filled pictures or offers
     * camera or gallery for an empty slot.
     */
    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7,
            R.id.iv_pic8, R.id.iv_pic9, R.id.iv_pic10, R.id.iv_pic11, R.id.iv_pic12, R.id.iv_pic13, R.id.iv_pic14,
            R.id.iv_pic15, R.id.iv_pic16, R.id.iv_pic17, R.id.iv_pic18, R.id.iv_pic19, R.id.iv_pic20, R.id.iv_pic21})
    public void addPhotos(View view) {
        // Ignores rapid repeat taps so one touch does not open two sheets or previews.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // An id with no case here, such as the twenty-first view, leaves mIndex at its previous
        // value.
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
            case R.id.iv_pic10:
                mIndex = 9;
                break;
            case R.id.iv_pic11:
                mIndex = 10;
                break;
            case R.id.iv_pic12:
                mIndex = 11;
                break;
            case R.id.iv_pic13:
                mIndex = 12;
                break;
            case R.id.iv_pic14:
                mIndex = 13;
                break;
            case R.id.iv_pic15:
                mIndex = 14;
                break;
            case R.id.iv_pic16:
                mIndex = 15;
                break;
            case R.id.iv_pic17:
                mIndex = 16;
                break;
            case R.id.iv_pic18:
                mIndex = 17;
                break;
            case R.id.iv_pic19:
                mIndex = 18;
                break;
            case R.id.iv_pic20:
                mIndex = 19;
                break;
        }
        addViewLargerPhoto();
    }

    /**
     * A long press opens the delete or replace menu only for a slot that holds a bitmap. It
     * returns false for an empty slot, so the press is not consumed.
     */
    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7,
            R.id.iv_pic8, R.id.iv_pic9, R.id.iv_pic10, R.id.iv_pic11, R.id.iv_pic12, R.id.iv_pic13, R.id.iv_pic14,
            R.id.iv_pic15, R.id.iv_pic16, R.id.iv_pic17, R.id.iv_pic18, R.id.iv_pic19, R.id.iv_pic20, R.id.iv_pic21})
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
            case R.id.iv_pic10:
                index = 9;
                break;
            case R.id.iv_pic11:
                index = 10;
                break;
            case R.id.iv_pic12:
                index = 11;
                break;
            case R.id.iv_pic13:
                index = 12;
                break;
            case R.id.iv_pic14:
                index = 13;
                break;
            case R.id.iv_pic15:
                index = 14;
                break;
            case R.id.iv_pic16:
                index = 15;
                break;
            case R.id.iv_pic17:
                index = 16;
                break;
            case R.id.iv_pic18:
                index = 17;
                break;
            case R.id.iv_pic19:
                index = 18;
                break;
            case R.id.iv_pic20:
                index = 19;
                break;
        }
        // mIndex is updated only here, so a long press on an empty slot does not move the slot the
        // other handlers act on.
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validates the body, then uploads pending pictures or posts straight away. The title may be
     * empty.
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        InputMethodUtils.hide(this, this);
        showLoadingDialog();
        // Stays true only when no picture needs uploading; in that case no upload callback will
        // arrive, so the post must be sent here.
        boolean needSubmit = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                // Task number is slot+1. onUploadFinished subtracts one to find the slot again, so
                // both sides must keep this offset in step.
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                needSubmit = false;
            }
        }
        // When uploads were queued, sending waits for onUploadCompleted instead.
        if (needSubmit) {
            submitRepair();
        }
    }

    /**
     * 设置头部
     */
    private void initActionBar() {
        tvActionTitle.setText("发帖");
        // The menu view starts hidden, and its label is set ahead of being shown.
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("发布");
    }

    /**
     * Creates the reusable sheet, photo helper, upload adapter (with this activity as listener)
     * and the delete confirmation dialog.
     */
    private void initView() {
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean sure) {
                // On confirmation, deletePhoto receives the slot chosen by the last long press,
                // which was stored in mIndex.
                if (sure) {
                    LogUtil.e("del", "index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });
    }

    private void initData() {
        mPostedElement = new PostedElement();
    }

    /**
     * Previews all filled slots. Filled slots stay packed from slot 0 because deletePhoto shifts
     * them down, so mIndex is also the position in the list handed to the viewer.
     */
    private void addViewLargerPhoto() {
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> list = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    list.add(mBitmap[i]);
                }
            }
            ViewLargerImageHelper.viewLargerBitmap(this, list, mIndex, true);
        } else {
            // An empty slot opens the picker at once, with no delay.
            showPhotoAction(0);
        }
    }

    /**
     * 添加图片Action
     */
    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    mTakePhotoUtil.takePhoto();
                } else if (which == 1) {
                    mTakePhotoUtil.selectPhoto();
                }
            }
        });
        // The same sheet instance is reused for both menus, so a positive delay defers show()
        // through a Handler on the current thread instead of showing it immediately.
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
     * 菜单Action
     */
    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    mConfirmDialog.show();
                } else if (which == 1) {
                    // Choosing replace reopens the picker after 400 ms for the same mIndex; the
                    // new result overwrites the slot and clears its id so it is uploaded again.
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * Recycles the bitmap at mIndex and closes the gap by shifting later slots, ids and images
     * down by one. Example: slots 0–2 filled and slot 1 deleted. Slot 2 moves into 1, then slot 3
     * is empty, so slot 2 is cleared to the add placeholder, view 3 is hidden and the loop stops.
     */
    private void deletePhoto(int index) {
        if (mIndex < mBitmap.length) {
            if (mBitmap[mIndex] != null) {
                mBitmap[mIndex].recycle();
            }
            int next;
            for (int i = mIndex; i < mBitmap.length; i++) {
                next = i + 1;
                if (next < mBitmap.length) {
                    if (mBitmap[next] != null) {
                        mBitmap[i] = mBitmap[next];
                        mImgId[i] = mImgId[next];
                        ivPhotos[i].setImageBitmap(mBitmap[i]);
                    } else {
                        mBitmap[i] = null;
                        mImgId[i] = "";
                        ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                        // Hides the view after the new empty slot, so only one add placeholder
                        // stays visible.
                        VisibleUtil.gone(ivPhotos[next]);
                        break;
                    }
                } else {
                    // When the last slot (19) is reached there is no next slot, so it is simply
                    // cleared.
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                }
            }
        }
    }

    /**
     * 提交发帖
     */
    private void submitRepair() {
        // Gathers the project id from cache, the group id, the trimmed title and body, and the
        // whole id array, which ImageStrUtil joins into one image string.
        mPostedElement.setParams(CacheUtil.getProjectId(), mId, etTitle.getText().toString().trim(),
                etDesc.getText().toString().trim(), ImageStrUtil.spliceImageStr(mImgId));
        createRepair();
    }

    private void createRepair() {
        // On success, the loading dialog is dismissed, the form is cleared, RESULT_OK is set and
        // the screen finishes. On error, the dialog is dismissed and the VolleyError is passed to
        // VolleyErrorHelper, which leaves the form intact for another try.
        JsonStringRequest request = new JsonStringRequest(mPostedElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(PostedActivity.this, "发帖成功");
                clearView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PostedActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Resets text, views and both stores. Every view but the first falls back to hidden, and every
     * held bitmap is recycled before its reference is dropped.
     */
    private void clearView() {
        etTitle.setText("");
        etDesc.setText("");
        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
            if (i > 0) {
                VisibleUtil.gone(ivPhotos[i]);
            }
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that TakePhotoUtil accepts as its own fill the slot at mIndex, which was
        // set by the tap or long press that opened the picker.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            ivPhotos[mIndex].setImageBitmap(mBitmap[mIndex]);
            // Clears any earlier id so a replaced picture counts as not uploaded in submit and
            // onUploadCompleted.
            mImgId[mIndex] = "";
            // Reveals the next add slot. For slot 19 the check stops here, so the twenty-first
            // view is not revealed.
            if (mIndex + 1 < 20) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a post still in flight, then releases the photo helper and upload adapter, so no
        // callback reaches this finished activity.
        VolleyUtil.getInstance().cancelPendingRequests(mPostedElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int which, int dBoolean, String dResult) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + which + "," + dResult);
        // Records the returned id only when the status is 0. Any other status leaves the slot
        // empty, and onUploadCompleted then treats the slot as failed.
        if (dBoolean == 0) {
            mImgId[which - 1] = dResult;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        // needSubmit drops to false if any bitmap still lacks an id, for example when one of three
        // uploads returned a non-zero status.
        boolean needSubmit = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                needSubmit = false;
            }
        }
        if (needSubmit) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }
}
