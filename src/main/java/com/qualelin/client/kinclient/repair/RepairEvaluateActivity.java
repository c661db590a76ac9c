/*
 * Lets the user rate and review a repair incident with a description, a star rating, up to three
 * photos, and optionally a yes/no self-handling choice and per-merchant tag scores. Intent extras
 * supply the incident id, the operate button, the page title, the arrival time and the merchant
 * id; a non-empty arrival time shows the duty section and a non-empty merchant id loads the tag
 * list. On submit the inputs are checked, and every photo with no uploaded id is queued on the
 * UploadAdapter. The form is posted only when onUploadCompleted finds every photo uploaded, or at
 * once when nothing was queued. mBitmap, mImgId and ivPhotos are parallel three-slot arrays, and
 * mIndex selects the slot that the click, long-press, dialog and activity-result handlers act on.
 */
package com.qualelin.client.kinclient.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.order.adapter.MerchantTagRecyclerAdapter;
import com.qualelin.client.kinclient.order.data.MerchantTagInfo;
import com.qualelin.client.kinclient.order.download.MerchantTagsElement;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentOperateElement;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修事件-评价
 */
public class RepairEvaluateActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    private IncidentOperateElement mIncidentOperateElement;
    private MerchantTagsElement mMerchantTagsElement;
    private ActionSheet mActionSheet;
    private UploadAdapter mUploadAdapter;
    private TakePhotoUtil mTakePhotoUtil;

    /**
     * Photo slots, null when empty; index i here matches mImgId[i] and ivPhotos[i].
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * Uploaded id per slot; an empty string means the slot still needs uploading, so submit queues
     * it again.
     */
    private String[] mImgId = {"", "", ""};

    /**
     * Slot that the pending action targets; it is set by a tap or long-press before the chooser,
     * the camera result or the delete dialog reads it.
     */
    private int mIndex;
    private String mId;
    private IncidentDetailInfo.ButtonInfo mButtonInfo;
    private String mTitle;
    private String mArriveTime;
    private String mMerchantId; //对点评中的商户分类产生影响
    /**
     * Toast text shown when the description is blank.
     */
    private String mHint = "请写下您的评价~";

    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerTag;
    @BindView(R.id.id_duty)
    View v_duty;
    @BindView(R.id.tv_duty_time)
    TextView tv_duty_time;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.rating_grade)
    RatingBar ratingGrade;
    @BindView(R.id.cb_duty_yes)
    CheckBox cb_duty_yes;
    @BindView(R.id.cb_duty_no)
    CheckBox cb_duty_no;

    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    private BaseConfirmDialog mConfirmDialog;
    private MerchantTagRecyclerAdapter mAdapter;
    private List<MerchantTagInfo> tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_evaluate);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mId = getIntent().getStringExtra("key_incident_id");
        mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra("key_incident_operate");
        mTitle = getIntent().getStringExtra("key_page_title");
        mArriveTime = getIntent().getStringExtra("key_incident_arrive_time");
        mMerchantId = getIntent().getStringExtra("key_merchant_id");

        initView();
        initData();
        if (!TextUtils.isEmpty(mMerchantId)) {
            //展示行业对点评的影响
            VisibleUtil.visible(recyclerTag);
            getMerchantTags();
        }
    }

    @OnClick(R.id.iv_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_action_bar_menu})
    public void release() {
        submit();
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Maps the tapped view to its slot; any other id leaves mIndex unchanged.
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
        }
        // An empty slot opens the photo chooser, and a filled one opens the larger-image viewer.
        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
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
        }
        // The long-press is consumed only on a filled slot; returning false on an empty slot lets
        // the event continue unhandled.
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Checks run in order: non-blank trimmed text, at least one star, then every tag score;
        // the first failure shows a toast and stops.
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, mHint);
            return;
        }
        if (ratingGrade.getRating() < 1) {
            ToastUtil.showToast(this, "评价至少一颗星");
            return;
        }
        if (!TextUtils.isEmpty(mMerchantId) && tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                MerchantTagInfo info = tagList.get(i);
                if (null != info) {
                    // A null or empty score, or one that convertInt turns into a value below 1,
                    // blocks submission, e.g. "0".
                    if (TextUtils.isEmpty(info.getScore()) || PriceFormatUtil.convertInt(info.getScore()) < 1) {
                        ToastUtil.showToast(this, "评价至少一颗星");
                        return;
                    }
                }
            }
        }

        // The loading dialog stays up across the uploads and is dismissed by the request callbacks
        // or by onUploadCompleted on failure.
        showLoadingDialog();

        int length = 0;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {//存在未上传的图片则先上传图片
                // Upload tags are slot + 1, so slot 2 is sent as tag 3, and onUploadFinished
                // subtracts one to write mImgId[2].
                mUploadAdapter.addUploadTask((i + 1), mBitmap[i]);
                length++;
            }
        }
        // When nothing was queued the form is posted here; otherwise onUploadCompleted posts it.
        if (length == 0) {//不需上传图片时直接提交
            submitOperate();
        }
    }

    /**
     * Together with dutyNo, this makes the two checkboxes act as an exclusive pair.
     */
    @OnClick(R.id.cb_duty_yes)
    public void dutyYes() {
        cb_duty_yes.setChecked(true);
        cb_duty_no.setChecked(false);
    }

    @OnClick(R.id.cb_duty_no)
    public void dutyNo() {
        cb_duty_yes.setChecked(false);
        cb_duty_no.setChecked(true);
    }

    private void initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            tvActionTitle.setText(mTitle);
        } else {
            tvActionTitle.setText("评价");
        }
        tvActionMenu.setText("发布");
        VisibleUtil.visible(tvActionMenu);
        // These helpers are created once and reused; the same ActionSheet serves both the chooser
        // and the photo menu.
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Confirming deletes the slot held in mIndex, which showMenuAction's long-press path set.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    LogUtil.e("del", "index: " + mIndex);
                    deletePhoto(mIndex);
                }

            }
        });
        // Clamps any change below one star back to 1, so the bar cannot rest at zero.
        ratingGrade.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    ratingBar.setRating(1);
                }
            }
        });
        // When an arrival time is given, the duty section shows that time with "yes" preselected.
        if (!TextUtils.isEmpty(mArriveTime)) {//展示是否自行处理
            VisibleUtil.visible(v_duty);
            tv_duty_time.setText(mArriveTime);
            dutyYes();
        } else {
            VisibleUtil.gone(v_duty);
        }
        recyclerTag.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; getMerchantTags fills it when the tag request returns.
        mAdapter = new MerchantTagRecyclerAdapter(this);
        recyclerTag.setAdapter(mAdapter);
    }

    private void initData() {
        mIncidentOperateElement = new IncidentOperateElement();
        mMerchantTagsElement = new MerchantTagsElement();
    }

    private void addViewLargerPhoto() {
        // An out-of-range or empty slot goes straight to the chooser with no delay.
        if (mIndex >= mBitmap.length || mBitmap[mIndex] == null) {
            showPhotoAction(0);
            return;
        }
        // The viewer gets only the filled slots, with mIndex as its start position; this matches
        // the tapped photo while filled slots stay packed from slot 0, as deletePhoto's shifting
        // keeps them.
        List<Bitmap> list = new ArrayList<>();
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                list.add(mBitmap[i]);
            }
        }
        ViewLargerImageHelper.viewLargerBitmap(this, list, mIndex, true);
    }

    /**
     * delay is in milliseconds; a positive value posts show() on a Handler instead of showing at
     * once.
     */
    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        // Items are cleared first because showMenuAction fills the same sheet with other items.
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Both choices return through onActivityResult, which stores the picture in
                    // slot mIndex.
                    mTakePhotoUtil.takePhoto();
                } else if (position == 1) {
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

    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Deletion goes through the confirm dialog, whose listener calls
                    // deletePhoto(mIndex).
                    mConfirmDialog.show();
                } else if (position == 1) {
                    // Re-upload reopens the shared sheet as the chooser after 400 ms; the new
                    // picture replaces slot mIndex.
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * Recycles the bitmap, shifts later photos and their ids one slot left, and resets the last
     * filled slot to the add placeholder. Example: with photos in slots 0 and 1, deleting 0 moves
     * slot 1 into 0, resets slot 1 to the placeholder, hides slot 2 and breaks.
     */
    private void deletePhoto(int index) {
        if (index >= mBitmap.length)
            return;

        if (null != mBitmap[index]) {
            mBitmap[index].recycle();
        }

        for (int i = index; i < mBitmap.length; i++) {
            // The last slot has no successor, so it is only cleared and there is nothing to hide.
            if (i + 1 >= mBitmap.length) {
                mBitmap[i] = null;
                mImgId[i] = "";
                ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                return;
            }
            if (null != mBitmap[i + 1]) {
                mBitmap[i] = mBitmap[i + 1];
                // The id moves with its bitmap, so a photo already uploaded is not uploaded again.
                mImgId[i] = mImgId[i + 1];
                ivPhotos[i].setImageBitmap(mBitmap[i]);
            } else {
                mBitmap[i] = null;
                mImgId[i] = "";
                ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                VisibleUtil.gone(ivPhotos[i + 1]);
                break;
            }
        }
    }

    private void submitOperate() {
        // Sends the incident id, operate id, trimmed text, the joined ids from spliceImageStr and
        // the rating cast to int, so 4.5 stars becomes 4.
        mIncidentOperateElement.setParams(mId, mButtonInfo.getOperateId(), etDesc.getText().toString().trim(),
                ImageStrUtil.spliceImageStr(mImgId), (int) ratingGrade.getRating());
        if (!TextUtils.isEmpty(mArriveTime)) {//判断是否自行处理按钮
            // "0" means neither box is checked, "1" yes and "2" no; it is sent only when the duty
            // section is shown.
            String indent = "0";
            if (cb_duty_yes.isChecked()) {
                indent = "1";
            } else if (cb_duty_no.isChecked()) {
                indent = "2";
            }
            mIncidentOperateElement.setParams(indent);
        }
        if (!TextUtils.isEmpty(mMerchantId)) {
            // Passes the same list that was handed to mAdapter when the tags loaded.
            mIncidentOperateElement.setParams(tagList);
        }
        incidentOperate(mButtonInfo);
    }

    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info) {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        // The toast reuses the button's operate name, and RESULT_OK tells the
                        // launching screen that the operation succeeded.
                        ToastUtil.showToast(RepairEvaluateActivity.this, info.getOperateName() + "成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();

                        VolleyErrorHelper.handleError(error, RepairEvaluateActivity.this);
                    }
                }));
    }

    private void getMerchantTags() {
        mMerchantTagsElement.setParams(mMerchantId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMerchantTagsElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed list is kept in tagList for submit's score check and the
                        // request, and is also shown by the adapter.
                        tagList = mMerchantTagsElement.parseResponse(response);
                        mAdapter.setList(tagList);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, RepairEvaluateActivity.this);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When TakePhotoUtil claims the result, the picture fills slot mIndex and its id is
        // cleared so submit uploads it.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            ivPhotos[mIndex].setImageBitmap(mBitmap[mIndex]);
            mImgId[mIndex] = "";

            // Filling slot 0 or 1 reveals the next slot; filling slot 2 reveals nothing.
            if (mIndex == 0) {
                ivPhotos[1].setVisibility(View.VISIBLE);
            } else if (mIndex == 1) {
                ivPhotos[2].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels requests queued with either element, so their callbacks do not run after the
        // screen is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantTagsElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int indexTag, int state, String url) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + indexTag + "," + url);
        if (state == 0) {
            mImgId[indexTag - 1] = url;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        boolean allUploaded = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {//存在未上传成功的图片
                allUploaded = false;
            }
        }
        if (allUploaded) {//图片均已上传时提交
            submitOperate();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }

}
