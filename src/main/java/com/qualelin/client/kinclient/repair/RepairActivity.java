/*
 * Collects a repair request (address, type, visit time, description and up to three photos) and
 * submits it. The address and type come back from other screens through onActivityResult under
 * request codes 106 and 105, the time comes from a wheel picker, and photos come from
 * TakePhotoUtil into slot mIndex. submit() checks the fields and queues uploads for photos that
 * have no server id yet. It then creates the incident at once, or waits for onUploadCompleted,
 * which creates it only when every photo has an id. mBitmap and mImgId are parallel three-slot
 * arrays that deletePhoto keeps packed from slot 0.
 */
package com.qualelin.client.kinclient.repair;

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
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.image.ViewLargerImageHelper;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.client.kinclient.repair.download.IncidentCreateElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.datetimepicker.WheelDatePickerDialog;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepairActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener,
        WheelDatePickerDialog.OnDateTimePickListener {

    private IncidentCreateElement mIncidentCreateElement;
    private ActionSheet mActionSheet;
    private UploadAdapter mUploadAdapter;
    private TakePhotoUtil mTakePhotoUtil;
    private BaseConfirmDialog mConfirmDialog;
    private WheelDatePickerDialog mDateTimeDialog;

    /**
     * Slot i is the bitmap shown in ivPhotos[i], and mImgId[i] is the id the upload returned for
     * it.
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * An empty string means the slot's photo is not uploaded; submit() and onUploadCompleted()
     * test this with TextUtils.isEmpty.
     */
    private String[] mImgId = {"", "", ""};
    /**
     * The slot that the current photo action targets. It is set on tap or long press and read
     * later, when the camera or gallery result or the delete confirmation arrives.
     */
    private int mIndex;

    private IncidentTypeInfo mTypeInfo;
    private BuildInfo.HouseInfo mHouseInfo;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.tv_repair_type)
    TextView tvType;
    @BindView(R.id.tv_service_time)
    TextView tvTime;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // A missing or empty title falls back to the default text in initView.
        initView(getIntent().getStringExtra("key_page_title"));
        // This same instance is passed to cancelPendingRequests in onDestroy, so every request
        // must be built from it.
        mIncidentCreateElement = new IncidentCreateElement();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void repairList() {
        if (ResubmitUtil.isRepeatClick()) return;
        JumpUtil.jumpRepairList(this);
    }

    @OnClick(R.id.id_type)
    public void repairType() {
        if (ResubmitUtil.isRepeatClick()) return;
        // The type screen is opened with the address's isHomeArea flag, so an address has to be
        // chosen first.
        if (mHouseInfo == null) {
            ToastUtil.showToast(this, "请先选择报修地址");
            return;
        }
        Intent intent = new Intent(this, IncidentTypeNewActivity.class);
        intent.putExtra("key_incident_type", "repair");
        intent.putExtra("key_is_home_area", mHouseInfo.isHomeArea());
        // Request code 105 is matched in onActivityResult to read the chosen type.
        startActivityForResult(intent, 105);
    }

    @OnClick(R.id.id_time)
    public void serviceTime() {
        if (ResubmitUtil.isRepeatClick()) return;
        // The dialog is created in initView, which onCreate runs before any click can arrive.
        mDateTimeDialog.show();
    }

    @OnClick(R.id.id_addr)
    public void repairAddr() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Request code 106 is matched in onActivityResult to read the chosen house.
        startActivityForResult(new Intent(this, IncidentAddrActivity.class), 106);
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) return;
        mIndex = photoIndex(view);
        // An empty slot opens the photo-source sheet; a filled slot opens the viewer at that
        // photo.
        if (mBitmap[mIndex] == null) {
            showPhotoAction(0);
            return;
        }
        // Only non-null bitmaps go to the viewer. mIndex still equals the list position while the
        // filled slots are contiguous from slot 0, which deletePhoto preserves by shifting later
        // photos down.
        List<Bitmap> list = new ArrayList<>();
        for (Bitmap bitmap : mBitmap) {
            if (bitmap != null) {
                list.add(bitmap);
            }
        }
        ViewLargerImageHelper.viewLargerBitmap(this, list, mIndex, true);
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public boolean delPhotos(View view) {
        int index = photoIndex(view);
        if (mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            // Returning true consumes the long press. An empty slot returns false, so nothing
            // happens beyond the normal click handling.
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        if (mHouseInfo == null) {
            ToastUtil.showToast(this, "请选择报修地址");
            return;
        }
        if (mTypeInfo == null) {
            ToastUtil.showToast(this, "请选择报修类型");
            return;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择上门时间");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请描述报修内容");
            return;
        }
        // The loading dialog stays up until createIncident gets a response, or until
        // onUploadCompleted finds a failed photo.
        showLoadingDialog();
        int length = 0;
        // Only photos with a bitmap and no id are queued, so a retry re-uploads just the ones that
        // failed. Each task is tagged i+1, and onUploadFinished maps it back with indexTag - 1;
        // for example, slot 2 gets tag 3, which writes mImgId[2].
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                mUploadAdapter.addUploadTask((i + 1), mBitmap[i]);
                length++;
            }
        }
        // With nothing to upload, the incident is created directly instead of waiting for the
        // upload callback.
        if (length == 0) {
            createIncident();
        }
    }

    private void initView(String title) {
        tvActionTitle.setText(TextUtils.isEmpty(title) ? "报修" : title);
        tvActionMenu.setText("报修记录");
        VisibleUtil.visible(tvActionMenu);
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        // The activity is passed as both context and listener, so upload results arrive in
        // onUploadFinished and onUploadCompleted.
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    // mIndex was set by the long press that opened the menu leading to this
                    // dialog.
                    deletePhoto(mIndex);
                }
            }
        });
        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setMinuteIncrease(10);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
    }

    /**
     * Maps a photo view to its slot; any id other than the second and third pictures falls back to
     * slot 0.
     */
    private int photoIndex(View view) {
        if (view.getId() == R.id.iv_pic2) return 1;
        if (view.getId() == R.id.iv_pic3) return 2;
        return 0;
    }

    /**
     * A positive delay shows the sheet later through a Handler. showMenuAction passes 400, so this
     * same mActionSheet is shown again after its own item callback rather than from inside it.
     */
    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        // The sheet is shared with showMenuAction, so its items and listener are replaced every
        // time it is shown.
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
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
                    mConfirmDialog.show();
                } else if (position == 1) {
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * Recycles the slot's bitmap, moves each later photo and its id down one slot, resets the
     * first slot with no successor to the add placeholder, and hides the slot after it. Example:
     * with slots 0 and 1 filled, deleting 0 copies slot 1 into 0, then clears slot 1 and hides
     * slot 2.
     */
    private void deletePhoto(int index) {
        if (null != mBitmap[index]) {
            // The bitmap is recycled before the shift overwrites the array's reference to it.
            mBitmap[index].recycle();
        }
        for (int i = index; i < mBitmap.length; i++) {
            if (i + 1 < mBitmap.length && null != mBitmap[i + 1]) {
                mBitmap[i] = mBitmap[i + 1];
                mImgId[i] = mImgId[i + 1];
                ivPhotos[i].setImageBitmap(mBitmap[i]);
            } else {
                mBitmap[i] = null;
                mImgId[i] = "";
                ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                if (i + 1 < mBitmap.length) {
                    VisibleUtil.gone(ivPhotos[i + 1]);
                }
                break;
            }
        }
    }

    private void createIncident() {
        String addr = tvAddr.getText().toString().trim();
        // All three mImgId entries, including empty ones for unused slots, are handed to
        // ImageStrUtil.spliceImageStr.
        mIncidentCreateElement.setParams("repair", mTypeInfo.getName(), mTypeInfo.getCode(), mHouseInfo.getHouseId(), addr,
                tvTime.getText().toString().trim(), etDesc.getText().toString().trim(), ImageStrUtil.spliceImageStr(mImgId));
        mIncidentCreateElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCreateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success the screen closes and the repair list opens in its place.
                        dissmissLoadingDialog();
                        ToastUtil.showToast(RepairActivity.this, "提交成功");
                        JumpUtil.jumpRepairList(RepairActivity.this);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // mImgId keeps the ids already uploaded, so a new submit after this error skips
                // those uploads.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RepairActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == RESULT_OK && data != null) {
            mTypeInfo = (IncidentTypeInfo) data.getSerializableExtra("key_incident_type_info");
            // A result without a type clears the shown name.
            tvType.setText(mTypeInfo == null ? "" : mTypeInfo.getName());
        } else if (requestCode == 106 && resultCode == RESULT_OK && data != null) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
            if (houseInfo != null) {
                // The type is cleared when there was no earlier address or when isHomeArea
                // changes, because the type list depends on that flag. Switching between two
                // addresses of the same kind keeps the type.
                if (mHouseInfo == null || mHouseInfo.isHomeArea() != houseInfo.isHomeArea()) {
                    mTypeInfo = null;
                    tvType.setText("");
                }
                mHouseInfo = houseInfo;
                // A home-area address shows project, building, unit and house names joined
                // together; any other address shows only the house name.
                tvAddr.setText(houseInfo.isHomeArea() ? houseInfo.getFullProjectName() + houseInfo.getBuildName()
                        + houseInfo.getUnitName() + houseInfo.getHouseName() : houseInfo.getHouseName());
            }
        } else if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            ivPhotos[mIndex].setImageBitmap(mBitmap[mIndex]);
            // A new photo invalidates any earlier id for the slot, so submit() uploads it again.
            mImgId[mIndex] = "";
            // Reveals the next slot so another photo can be added; slot 2 is the last one.
            if (mIndex < 2) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending create request so its callbacks do not run on a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCreateElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int indexTag, int state, String url) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + indexTag + "," + url);
        // Only state 0 stores the url. Any other state leaves the slot's id empty, which
        // onUploadCompleted treats as a failure.
        if (state == 0) {
            mImgId[indexTag - 1] = url;
        }
    }

    @Override
    public void onUploadCompleted() {
        // Any photo still without an id aborts the submit with an error toast. Ids that did arrive
        // are kept for the next attempt.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                dissmissLoadingDialog();
                ToastUtil.showToast(this, getString(R.string.error_failed));
                return;
            }
        }
        createIncident();
    }

    @Override
    public void onDateTimePick(boolean fromOrTo, String errorMessage) {
        // The picker reports true for an accepted pick. The month is zero-based in Calendar, so
        // MONTH 2 prints as "03".
        if (fromOrTo) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mDateTimeDialog.getPickDate());
            tvTime.setText(String.format("%d-%02d-%02d %02d:%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
        } else {
            // On rejection the picker's own message is shown and the previous time is kept.
            ToastUtil.showToast(this, errorMessage);
        }
    }
}
