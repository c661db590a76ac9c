/*
 * Shows the signed-in user's profile and sends edits of it. onCreate binds views, builds the photo
 * action sheet, TakePhotoUtil and UploadAdapter, creates the two request elements, then calls
 * getUserInfo, which fills the text views and caches the result in CacheUtil. Nickname, sex and
 * email edits open other screens with request code 122, and a RESULT_OK reply triggers a reload. A
 * new head picture goes from onActivityResult to the upload callbacks to updateUserInfo. mBitmap
 * and mImgId carry state across those steps, and the loading dialog opened before the upload stays
 * up until that chain ends.
 */
package com.qualelin.client.kinclient.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.login.data.UserInfo;
import com.qualelin.client.kinclient.login.download.GetUserInfoElement;
import com.qualelin.client.kinclient.personal.download.UpdateUserInfoElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class PersonalActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.iv_headpic)
    CircularImageView iv_headpic;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.tv_phone)
    TextView tv_phone;


    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;
    private GetUserInfoElement mGetUserInfoElement;
    private UpdateUserInfoElement mUpdateUserInfoElement;

    /**
     * Null until getUserInfo parses a response; it is passed to the edit screens and needed for
     * the head picture update.
     */
    private UserInfo mUserInfo;
    /**
     * Picture taken in onActivityResult; it is shown in iv_headpic only after the server update
     * succeeds.
     */
    private Bitmap mBitmap;
    /**
     * Id from the latest upload, reset to null before each new upload so onUploadCompleted cannot
     * reuse an id from an earlier picture.
     */
    private String mImgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        ButterKnife.bind(this);

        initView();
        initData();
        getUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_head_pic)
    public void changeHeadpic() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        mActionSheet.show();
    }

    @OnClick(R.id.ll_nick_name)
    public void changeNickname() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        // Request code 122 is shared by the nickname, sex and email screens, and onActivityResult
        // handles all three alike by reloading the profile.
        startActivityForResult(intent, 122);
    }

    @OnClick(R.id.ll_sex)
    public void changeSex() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, ChooseSexActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        startActivityForResult(intent, 122);
    }

    @OnClick(R.id.ll_email)
    public void changeEmail() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, ChangeEmailActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        startActivityForResult(intent, 122);
    }

    @OnClick(R.id.ll_pwd)
    public void changePwd() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Started without a result, so a password change does not trigger a reload here.
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    private void initView() {
        tvActionTitle.setText("个人信息");

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        // Position 0 calls takePhoto and 1 calls selectPhoto, matching the order the two items
        // were added; other positions do nothing.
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
        mTakePhotoUtil = new TakePhotoUtil(PersonalActivity.this);
        mUploadAdapter = new UploadAdapter(PersonalActivity.this, this);
    }

    private void initData() {
        mGetUserInfoElement = new GetUserInfoElement();
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void getUserInfo() {
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();

                mUserInfo = mGetUserInfoElement.parseResponse(response);
                // The cache is set before the null check, so a response that parses to null stores
                // null there too.
                CacheUtil.setUserInfo(mUserInfo);

                if (mUserInfo != null) {
                    GlideUtil.loadImage(PersonalActivity.this, mUserInfo.getProfilePhoto(), iv_headpic, R.drawable.pic_headpic_male);
                    tv_name.setText(mUserInfo.getName());
                    tv_nickname.setText(mUserInfo.getNickname());
                    // Maps "1" and "2" to their labels; any other code shows an empty field.
                    String sex = "";
                    if ("1".equals(mUserInfo.getSex())) {
                        sex = "男";
                    } else if ("2".equals(mUserInfo.getSex())) {
                        sex = "女";
                    }
                    tv_sex.setText(sex);
                    tv_email.setText(mUserInfo.getEmail());
                    tv_phone.setText(mUserInfo.getMobilePhone());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PersonalActivity.this);
            }
        }));
    }

    /**
     * Does not show the loading dialog itself; it relies on the one opened in onActivityResult
     * before the upload. On success it shows mBitmap and sets RESULT_OK without closing the
     * screen.
     */
    private void updateUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mUpdateUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(PersonalActivity.this, "更新成功");
                iv_headpic.setImageBitmap(mBitmap);
                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PersonalActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When TakePhotoUtil accepts the result, the bitmap is uploaded as task type 1. mImgId is
        // cleared first so only this upload's callback can supply an id.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap = mTakePhotoUtil.getBitmap(data);
            mImgId = null;
            showLoadingDialog();
            mUploadAdapter.addUploadTask(1, mBitmap);
        }

        if (requestCode == 122 && resultCode == RESULT_OK) {
            getUserInfo();
            // Passes RESULT_OK on to whatever started this screen, so the caller also learns the
            // profile changed.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
    }

    /**
     * Only status 0 records the id; any other status leaves mImgId as it was, null since the
     * upload started.
     */
    @Override
    public void onUploadFinished(int type, int status, String imgId) {
        if (status == 0) {
            mImgId = imgId;
        }
    }

    @Override
    public void onUploadCompleted() {
        // An empty id closes the dialog with an error toast. With an id, only the user id and the
        // sixth argument are set, and updateUserInfo's listeners close the dialog. Without user
        // info the dialog just closes.
        if (TextUtils.isEmpty(mImgId)) {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        } else {
            if (mUserInfo != null) {
                mUpdateUserInfoElement.setParams(mUserInfo.getId(), null, null, null, null, mImgId, null);
                updateUserInfo();
            } else {
                dissmissLoadingDialog();
            }
        }
    }
}
