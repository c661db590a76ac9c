/*
 * Shows one visitor registration, fetched by the id passed in the launching intent, and lets the
 * user share an image of it. onCreate binds the views, builds the share dialog and the request
 * element, shows the loading view and calls getVisitorDetail. The Volley response is parsed into
 * mDetailInfo, which showDetail renders while a background task draws the QR bitmap. The four
 * share actions reuse one screenshot and one saved file, each created on first use and kept in
 * fields across clicks. onDestroy recycles the bitmap, deletes the file unless it went to the
 * gallery, and cancels the pending request.
 */
package com.qualelin.client.kinclient.visitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.dialog.ShareVisitorDialog;
import com.qualelin.client.kinclient.passage.passphrase.EncodingHandler;
import com.qualelin.client.kinclient.share.ShareAdapter;
import com.qualelin.client.kinclient.visitor.data.VisitorDetailInfo;
import com.qualelin.client.kinclient.visitor.download.VisitorDetailElement;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.SystemCallUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.io.File;

/**
 * Implements ShareAdapter.ShareListener so that the WeChat share, which passes this activity as
 * its listener, reports auth and share outcomes through the callbacks at the end of the class.
 */
public class VisitorDetailActivity extends BaseSwipBackActivity implements ShareAdapter.ShareListener{

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_bar_trolley)
    ImageView ivActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_code)
    ImageView iv_code;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_code)
    TextView tv_code;

    //-----------------------------------------------------------
    private String mId;
    /**
     * One element is reused for every load: getVisitorDetail sets its params before each request,
     * and onDestroy passes it to cancelPendingRequests.
     */
    private VisitorDetailElement mVisitorDetailElement;
    /**
     * Stays null until a response parses into a non-null value; showDetail and the SMS share read
     * from it.
     */
    private VisitorDetailInfo mDetailInfo;

    //分享对话框
    private ShareVisitorDialog mShareDialog;
    private final String SHARE_TITLE = "访客通行证";
    /**
     * The same title and empty description are passed to the SMS, WeChat and email shares.
     */
    private final String SHARE_DESC = "";

    //截图
    @BindView(R.id.id_container) View v_container;
    /**
     * Taken only when a share first needs it, then reused by every later share, so all shares send
     * the same image.
     */
    private Bitmap mScreenshot;//截图
    /**
     * Written once by the first share that needs a file (SMS, email or gallery) and reused by the
     * others.
     */
    private File mSaveFile;//保存图片到本地
    /**
     * Becomes true only after the image reaches the gallery. Later gallery taps then just report
     * success, and onDestroy keeps the file instead of deleting it.
     */
    private boolean isSaveToGallery = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Passed unchanged to setParams; nothing here checks for a missing extra.
        mId = getIntent().getStringExtra("key_visitor_id");
        initActionBar();
        initView();
        initData();
        // The content container stays hidden behind the loading view until a response parses into
        // a non-null detail.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getVisitorDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void shareVisitor(){
        // Ignores taps that ResubmitUtil counts as repeats, so a double tap does not open the
        // dialog twice.
        if (ResubmitUtil.isRepeatClick()) return;
        showShareDialog();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        //防止重复加载
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getVisitorDetail();
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar(){
        tvActionTitle.setText("登记详情");
        ivActionMenu.setImageResource(R.drawable.pic_share_white);
    }

    private void initView(){
        mShareDialog = new ShareVisitorDialog(this);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setOnShareClickListener(new ShareVisitorDialog.OnShareClickListener() {
            @Override
            public void onShareClick(int tag) {
                // Tag 0 sends SMS, 1 shares to WeChat, 2 sends email and 3 saves to the gallery;
                // any other tag does nothing.
                if (tag == 0){
                    shareSms();
                }else if (tag == 1){
                    shareWexin();
                }else if (tag == 2){
                    shareEmail();
                }else if (tag == 3){
                    shareGallery();
                }
            }
        });
    }

    private void initData(){
        mVisitorDetailElement = new VisitorDetailElement();
    }

    private void getVisitorDetail(){
        // The reused element must get the id before each request is built.
        mVisitorDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVisitorDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result leaves the container hidden and turns the loading
                        // view into its empty state.
                        mDetailInfo = mVisitorDetailElement.parseResponse(response);
                        if (mDetailInfo != null){
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetail();
                        }else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure message is shown in the loading view, which stays tappable
                        // for reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,VisitorDetailActivity.this));
                    }
                }));
    }

    private void showDetail(){
        if (mDetailInfo != null){
            if (!TextUtils.isEmpty(mDetailInfo.getQrVal())){
                // Puts a dash after every character and then drops the last one. For example,
                // "4821" becomes "4-8-2-1-" and then "4-8-2-1". The isEmpty check guarantees at
                // least one character, so deleteCharAt always has a trailing dash to remove.
                StringBuilder buffer = new StringBuilder();
                for (int i =0;i<mDetailInfo.getQrVal().length();i++){
                    buffer.append(mDetailInfo.getQrVal().charAt(i));
                    buffer.append("-");
                }
                buffer.deleteCharAt(buffer.length()-1);
                tv_code.setText(buffer.toString());
                // The QR image encodes the raw value, not the dashed text, and is drawn off the
                // main thread.
                new DrawPassCodeTask().execute(mDetailInfo.getQrVal());
            }else{
                tv_code.setText("");
            }
            tv_time.setText(mDetailInfo.getVisitTime());
            // Only status "1" hides the status label and shows the share icon. Any other value,
            // including null, shows the label and hides sharing.
            if ("1".equals(mDetailInfo.getStatus())){
                VisibleUtil.gone(tv_status);
                VisibleUtil.visible(ivActionMenu);
            }else {
                VisibleUtil.visible(tv_status);
                VisibleUtil.gone(ivActionMenu);
            }
            tv_addr.setText(mDetailInfo.getVisitAddr());
            tv_name.setText(mDetailInfo.getName());
        }
    }

    /**
     * 创建二维码
     */
    private class DrawPassCodeTask extends AsyncTask<String, Void, Bitmap>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... data) {
            // Encodes the first argument into a square QR bitmap whose size is 220 dp converted to
            // pixels for this screen.
            return EncodingHandler.createQRCode(data[0], DimenUtil.dp2px(VisitorDetailActivity.this,220));
        }

        @Override
        protected void onPostExecute(Bitmap aBoolean) {
            super.onPostExecute(aBoolean);
            // The encoder result may be null, and the image is only set when both the bitmap and
            // the view exist.
            if (aBoolean != null && iv_code != null){
                iv_code.setImageBitmap(aBoolean);
            }
        }
    }

    private void showShareDialog(){
        mShareDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mShareDialog.getWindow().getAttributes();
        // Widens the dialog window to the display width after show(), so the dialog spans the
        // screen.
        lp.width = display.getWidth(); //设置宽度
        mShareDialog.getWindow().setAttributes(lp);
    }

    /**
     * 截屏
     */
    private void screenshot(){
        // Captures v_container as it looks at the first share; later shares reuse this bitmap.
        mScreenshot = SystemCallUtil.getBitmapFromView(v_container);
    }

    /**
     * 以彩信发送截图
     */
    private void shareSms(){
        if (mScreenshot == null) screenshot();
        // If saving returns null, the send below is skipped and no message is shown.
        if (mSaveFile == null) mSaveFile = SystemCallUtil.saveBitmapToLocal(mScreenshot);
        if (mSaveFile != null){
            // sendMMS returns false when no message could be started, which produces the toast
            // below.
            boolean result = SystemCallUtil.sendMMS(this,mDetailInfo.getPhone(),SHARE_TITLE,SHARE_DESC,Uri.fromFile(mSaveFile));
            if(!result) ToastUtil.showToast(this,"你的设备没插卡或不支持短信功能");
        }
    }
    private void shareWexin(){
        if (mScreenshot == null) screenshot();
        // WeChat takes the bitmap directly, with no saved file. Passing this as the listener
        // routes its results to onResult, onError and onCancel.
        ShareAdapter.shareWXImage(this,SHARE_TITLE,SHARE_DESC,mScreenshot,null,this);
    }
    private void shareEmail(){
        if (mScreenshot == null) screenshot();
        // Reuses a file that an earlier SMS or gallery share already saved.
        if (mSaveFile == null) mSaveFile = SystemCallUtil.saveBitmapToLocal(mScreenshot);
        if (mSaveFile != null){
            boolean result = SystemCallUtil.sendEmail(this,SHARE_TITLE,SHARE_DESC,Uri.fromFile(mSaveFile));
            if(!result) ToastUtil.showToast(this,"分享邮件失败");
        }
    }
    private void shareGallery() {
        // The image is already in the gallery, so the tap only repeats the success message.
        if (isSaveToGallery){
            ToastUtil.showToast(this,"保存成功");
            return;
        }
        if (mScreenshot == null) screenshot();
        // With no file yet, saveBitmapToGallery both writes the image and returns the file. If an
        // earlier SMS or email share already made a file, that file is passed to saveFileToGallery
        // instead. On failure, the method returns before setting isSaveToGallery.
        if (mSaveFile == null){
            mSaveFile = SystemCallUtil.saveBitmapToGallery(this,mScreenshot);
        }else {
            if (!SystemCallUtil.saveFileToGallery(this,mSaveFile)){
                ToastUtil.showToast(this,"保存失败");
                return;
            }
        }
        // Success is reported only when a file exists. This also covers a null result from
        // saveBitmapToGallery.
        if (mSaveFile != null){
            isSaveToGallery = true;
            ToastUtil.showToast(this,"保存成功");
        }else {
            ToastUtil.showToast(this,"保存失败");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so ShareAdapter can finish share and auth flows that return
        // through this activity.
        ShareAdapter.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mScreenshot != null) mScreenshot.recycle();
        // A file that was put in the gallery is kept; one used only for SMS or email is deleted.
        if (mSaveFile != null && !isSaveToGallery) mSaveFile.delete();
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorDetailElement);
    }

    /**
     * A successful auth needs no message; the share result arrives through onResult.
     */
    @Override
    public void onAuthComplete(String shareType, int requestType) {

    }

    @Override
    public void onAuthError(String shareType, int requestType, String msg) {
        ToastUtil.showToast(this,getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String shareType, int requestType) {
        ToastUtil.showToast(this,getString(R.string.auth_cancel));
    }

    @Override
    public void onResult(String platform) {
        ToastUtil.showToast(this,getString(R.string.share_success));
    }

    @Override
    public void onError(String platform, String msg) {
        ToastUtil.showToast(this,getString(R.string.share_fail));
    }

    @Override
    public void onCancel(String platform) {
        ToastUtil.showToast(this,getString(R.string.share_cancel));
    }
}
