/*
 * Shows the signed-in user's face photo for the current project and lets them upload a first photo
 * or replace the existing one. onCreate starts two independent requests: getFaceInfo fetches the
 * stored photo and sets hasFace, which decides what the submit button does, while getVisitorUsable
 * only toggles the visitor button. A new photo goes through TakePhotoUtil, then UploadAdapter,
 * whose callbacks store the returned id in mImgId. onUploadCompleted then either calls uploadFace
 * directly or chains updateFace into uploadFace. Each successful upload ends in refreshView, which
 * fetches the photo again so the screen and hasFace match the server.
 */
package com.qualelin.client.kinclient.passage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.passage.download.GetFaceElement;
import com.qualelin.client.kinclient.passage.download.UpdateFaceElement;
import com.qualelin.client.kinclient.passage.download.UploadFaceElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.visitor.download.VisitorUsableElement;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.upload.UploadAdapter;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.TakePhotoUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * Registers itself as the UploadAdapter listener so that image-upload results arrive in
 * onUploadFinished and onUploadCompleted.
 */
public class FaceIdentifyActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.btn_visitor)
    Button btn_visitor;

    private String mTitle;
    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;
    private Bitmap mBitmap;
    /**
     * Server id of the most recently uploaded image; it is reset to "" before each upload, so an
     * empty value afterwards means the upload failed.
     */
    private String mImgId;
    private GetFaceElement mGetFaceElement;
    private UploadFaceElement mUploadFaceElement;
    private UpdateFaceElement mUpdateFaceElement;
    private VisitorUsableElement mVisitorUsableElement;
    /**
     * getFaceInfo sets this to 1 or 2 and never back to 0; a failed fetch leaves it at its
     * previous value.
     */
    private int hasFace = 0;//0 未加载；1 已上传；2 暂未上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_identify);
        // Binding must come before initView and the loading calls below, because they use the
        // injected view fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mTitle = getIntent().getStringExtra("key_page_title");
        initView();
        initData();

        // Hides the content and shows the spinner until getFaceInfo answers; the visitor-button
        // request runs in parallel and does not touch this state.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getFaceInfo();
        getVisitorUsable();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void passage() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(this, PassageActivity.class));
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a fetch is already running, so a second request is not queued. Only
        // the face info is retried, not the visitor check.
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getFaceInfo();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        // While the face state is still unknown (for example after a failed first fetch), the
        // button retries the fetch instead of opening the picker, so an upload can't start before
        // the code knows whether to upload or update.
        if (hasFace == 0) {
            if (mLoadStateView.isLoading()) return;
            mLoadStateView.loading();
            getFaceInfo();
        } else {
            mActionSheet.show();
        }
    }

    @OnClick(R.id.btn_visitor)
    public void visitor() {
        if (ResubmitUtil.isRepeatClick()) return;
        JumpUtil.jumpVisitorList(this, CacheUtil.getProjectId());
    }

    private void initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            tvActionTitle.setText(mTitle);
        } else {
            tvActionTitle.setText("人脸信息");
        }
        // The menu text is set but the view stays hidden, so passage() can't be reached from this
        // screen as it stands.
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("二维码开锁");

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Item 0 opens the camera and item 1 the gallery, matching the order of the
                // addItem calls above; both pass the same pair of arguments.
                if (position == 0) {
                    mTakePhotoUtil.takePhoto(400, 500);
                } else if (position == 1) {
                    mTakePhotoUtil.selectPhoto(400, 500);
                }
            }
        });
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
    }

    private void initData() {
        mGetFaceElement = new GetFaceElement();
        mUploadFaceElement = new UploadFaceElement();
        mUpdateFaceElement = new UpdateFaceElement();
        mVisitorUsableElement = new VisitorUsableElement();
    }

    private void getFaceInfo() {
        ListStringRequest stringRequest = new ListStringRequest(mGetFaceElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the first URL of the parsed list is shown. A null or empty list is treated
                // as "no photo yet", which switches submit to a first upload.
                List<String> strings = mGetFaceElement.parseResponse(response);
                if (strings != null && strings.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    GlideUtil.loadImageNoHolder(FaceIdentifyActivity.this, strings.get(0), iv_face, R.drawable.pic_headpic_male);
                    hasFace = 1;
                    btn_submit.setText("更新照片");
                } else {
                    mLoadStateView.loadEmpty("暂无照片");
                    hasFace = 2;
                    btn_submit.setText("上传照片");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading view shows the error text and stays visible; tapping it
                // calls reload().
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, FaceIdentifyActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(stringRequest);
    }

    private void uploadFace(String projectId, String imgId) {
        showLoadingDialog();
        // The element keeps the request parameters and also serves as the tag that onDestroy uses
        // to cancel pending requests.
        mUploadFaceElement.setParams(projectId, imgId);
        JsonStringRequest jsonStringRequest = new JsonStringRequest(mUploadFaceElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(FaceIdentifyActivity.this, "上传成功");
                // Re-fetches instead of showing the local bitmap, so hasFace becomes 1 and the
                // button text changes to update.
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, FaceIdentifyActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(jsonStringRequest);
    }

    private void updateFace(String projectId) {
        showLoadingDialog();
        mUpdateFaceElement.setParams(projectId);
        JsonStringRequest request = new JsonStringRequest(mUpdateFaceElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading dialog is not dismissed here; uploadFace shows it again and closes
                // it in its own callbacks. The update request is sent first and uploadFace runs
                // only after it succeeds.
                uploadFace(CacheUtil.getProjectId(), mImgId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, FaceIdentifyActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getVisitorUsable() {
        ListStringRequest listStringRequest = new ListStringRequest(mVisitorUsableElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response body is ignored: a successful request shows the visitor button and
                // a failed one hides it. The cast requires btn_submit to sit directly in a
                // LinearLayout.
                VisibleUtil.visible(btn_visitor);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_submit.getLayoutParams();
                params.weight = 1f;
                btn_submit.setLayoutParams(params);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.gone(btn_visitor);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_submit.getLayoutParams();
                // With the visitor button gone, the submit button gets weight 1.5 instead of 1;
                // how much width that gives depends on the weights in the layout.
                params.weight = 1.5f;
                btn_submit.setLayoutParams(params);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getFaceInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // activityResult returns true only for results it recognizes as a finished photo pick, so
        // other activity results pass through untouched.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap = mTakePhotoUtil.getBitmap(data);
            // Clearing the id first lets onUploadCompleted tell a failed upload (still empty) from
            // a successful one.
            mImgId = "";
            showLoadingDialog();
            // Task id 1 identifies the only upload this screen makes. The loading dialog opened
            // here is closed by onUploadCompleted or by the request chain it starts.
            mUploadAdapter.addUploadTask(1, mBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        // Each element object doubles as a request tag, so these calls drop any responses that
        // would arrive after the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mGetFaceElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUploadFaceElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateFaceElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorUsableElement);
    }

    @Override
    public void onUploadFinished(int taskId, int resultCode, String url) {
        // Only result code 0 records the id; any other code leaves mImgId empty, and
        // onUploadCompleted then reports failure.
        if (resultCode == 0) {
            mImgId = url;
        }
    }

    @Override
    public void onUploadCompleted() {
        if (!TextUtils.isEmpty(mImgId)) {
            // A replaced photo goes through updateFace, which then submits the new id.
            if (hasFace == 1) {
                updateFace(CacheUtil.getProjectId());
            } else if (hasFace == 2) {
                uploadFace(CacheUtil.getProjectId(), mImgId);
            }
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }
}
