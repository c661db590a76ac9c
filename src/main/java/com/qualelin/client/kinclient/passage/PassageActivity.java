/*
 * Shows a QR pass code for opening doors and keeps a CodeConnectUtil connection open only while
 * the screen is in the foreground. onCreate binds views, builds the two listeners, creates the
 * request elements and sends three startup requests that seed the code generator and decide
 * whether the visitor button shows. Whenever GenerateCodeUtil reports a new pass code, it is
 * encoded, drawn into iv_code by a background task and reported to the server. The isAuto flag
 * links a tap on the image to that report, so that only a tap-triggered report shows its result.
 * onResume opens and onPause closes the connection and generator, and onDestroy closes the
 * connection and cancels the pending requests.
 */
package com.qualelin.client.kinclient.passage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.passage.download.GetLastQrNumElement;
import com.qualelin.client.kinclient.passage.download.GetRefreshTimeElement;
import com.qualelin.client.kinclient.passage.download.RefreshPasscodeElement;
import com.qualelin.client.kinclient.passage.passphrase.CodeConnectUtil;
import com.qualelin.client.kinclient.passage.passphrase.ConnectReceiveInfo;
import com.qualelin.client.kinclient.passage.passphrase.EncodeUtil;
import com.qualelin.client.kinclient.passage.passphrase.EncodingHandler;
import com.qualelin.client.kinclient.passage.passphrase.GenerateCodeUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.visitor.download.VisitorUsableElement;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.SystemCallUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class PassageActivity extends BaseSwipBackActivity {

    private final String TAG = "PassageActivity";

    @BindView(R.id.tv_action_bar_title)

    TextView tvActionTitle;
    @BindView(R.id.btn_submit)
    Button btn_visitor;
    @BindView(R.id.iv_code)


    ImageView iv_code;

    private String mPassCode;
    private GetLastQrNumElement mGetLastQrNumElement;
    private GetRefreshTimeElement mGetRefreshTimeElement;
    private RefreshPasscodeElement mRefreshPasscodeElement;
    private VisitorUsableElement mVisitorUsableElement;
    private CodeConnectUtil.CodeConnectListener codeConnectListener;
    private GenerateCodeUtil.PassCodeChangedListener passCodeChangedListener;
    /**
     * True means the next pass-code report stays silent; refresh() clears it and refreshPassCode
     * copies it and then sets it back to true.
     */
    private boolean isAuto = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passage);
        // Must run before initView, which writes tvActionTitle; the fields are filled by
        // PassageActivity_ViewBinding.
        ButterKnife.bind(this);

        initView();
        // initView runs first because initData hands codeConnectListener to CodeConnectUtil, and
        // that field is only assigned in initView.
        initData();

        // The three requests are queued together, so their responses can arrive in any order.
        getLastQrNum();
        getRefreshTime();
        getVisitorUsable();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_code)
    public void refresh() {

        // Taps that ResubmitUtil reports as repeats are dropped before anything changes.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Marks the coming pass-code report as user-triggered, so refreshPassCode shows its
        // success or error.
        isAuto = false;
        GenerateCodeUtil.updateForce();

    }

    @OnClick(R.id.tv_face)
    public void face() {

        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        startActivity(new Intent(this, FaceIdentifyActivity.class));
    }

    @OnClick(R.id.btn_submit)
    public void visitor() {

        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        JumpUtil.jumpVisitor(this);
    }

    private void initView() {

        tvActionTitle.setText("二维码开锁");

        codeConnectListener = new CodeConnectUtil.CodeConnectListener() {
            @Override
            public void onFailed() {
                LogUtil.e(TAG, "onFailed");
                // A failure always triggers a reconnect, while onClose reconnects only when
                // isShutdown is false.
                CodeConnectUtil.getInstance().tryReconnection();
            }

            @Override
            public void onClose(boolean isShutdown) {
                LogUtil.e(TAG, "onClose:" + isShutdown);
                if (!isShutdown) {
                    CodeConnectUtil.getInstance().tryReconnection();
                }
            }

            @Override
            public void onTextMessage(String message) {
                LogUtil.e(TAG, "onTextMessage:" + message);

                // Empty or null messages are skipped, and JSON that Gson cannot parse leaves
                // entity null, so it is skipped as well.
                if (!TextUtils.isEmpty(message)) {

                    ConnectReceiveInfo entity;

                    try {
                        entity = new Gson().fromJson(message, ConnectReceiveInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        entity = null;
                    }

                    if (entity != null) {

                        // Only "connect" and "openDoor" are handled; "connect" is just logged, and
                        // any other act is ignored.
                        if ("connect".equals(entity.getAct())) {

                            LogUtil.e(TAG, "act connect...");

                        } else if ("openDoor".equals(entity.getAct())) {

                            // Both branches force a new pass code and show the server's
                            // description; only code "000" also vibrates the phone.
                            if ("000".equals(entity.getCode())) {

                                GenerateCodeUtil.updateForce();

                                SystemCallUtil.callVibrate(PassageActivity.this);
                                ToastUtil.showToast(PassageActivity.this, entity.getDescribe());

                            } else {

                                GenerateCodeUtil.updateForce();
                                ToastUtil.showToast(PassageActivity.this, entity.getDescribe());

                            }

                        }

                    }

                }

            }
        };

        passCodeChangedListener = new GenerateCodeUtil.PassCodeChangedListener() {
            @Override
            public void onPassCodeChanged(String passCode) {

                // Kept in the field so refreshPassCode can send this same code to the server.
                mPassCode = passCode;

                // The QR payload combines the user id, the pass code, the literal "B" and the app
                // version name.
                String code = EncodeUtil.encodeKey(CacheUtil.getLoginInfo().getUserId(), mPassCode, "B", AppUtil.getVersionName(PassageActivity.this));
                LogUtil.e(TAG, "pass code changed");

                // Drawing runs off the UI thread, and the server report goes out at once without
                // waiting for the bitmap.
                new DrawPassCodeTask().execute(code);

                refreshPassCode();

            }
        };

    }

    private void initData() {

        mGetLastQrNumElement = new GetLastQrNumElement();
        mGetRefreshTimeElement = new GetRefreshTimeElement();
        mRefreshPasscodeElement = new RefreshPasscodeElement();
        mVisitorUsableElement = new VisitorUsableElement();

        // Code type 1 is set again in openConnection before each open.
        CodeConnectUtil.getInstance().setCodeType(1);
        CodeConnectUtil.getInstance().setCodeConnectListener(codeConnectListener);

    }


    @Override
    public void onResume() {
        super.onResume();

        // The connection lives only between onResume and onPause.
        openConnection();

    }

    @Override
    public void onPause() {
        super.onPause();

        closeConnection();

    }

    private void openConnection() {

        // The generator gets the listener on every resume and is destroyed on every pause, so its
        // lifetime follows the connection's.
        GenerateCodeUtil.updatePassCode(passCodeChangedListener);

        CodeConnectUtil.getInstance().setCodeType(1);
        CodeConnectUtil.getInstance().openConnection();

    }

    private void closeConnection() {

        GenerateCodeUtil.destroy();

        CodeConnectUtil.getInstance().closeConnection();

    }

    /**
     * A non-static inner task, so it holds the activity until it finishes.
     */
    private class DrawPassCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtil.d(TAG, "绘制通行二维码");
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only strings[0] is encoded, at a side of 180 dp converted to pixels for this device.
            return EncodingHandler.createQRCode(strings[0], DimenUtil.dp2px(PassageActivity.this, 180.0F));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The result is not shown if encoding returned null or the view field has been
            // cleared.
            if (bitmap != null && iv_code != null) {
                iv_code.setImageBitmap(bitmap);
            }
        }

    }

    private void refreshPassCode() {

        // The flag is copied before the reset so the callbacks see the value from when this
        // request was made.
        final boolean auto = isAuto;

        isAuto = true;

        mRefreshPasscodeElement.setParams(mPassCode);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRefreshPasscodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An automatic report stays silent on both success and error.
                if (!auto) {
                    ToastUtil.showToast(PassageActivity.this, "刷新成功");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!auto) {
                    VolleyErrorHelper.handleError(error, PassageActivity.this);
                }
            }
        }));

    }

    private void getLastQrNum() {

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetLastQrNumElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A non-empty last QR number from the server seeds the generator; an empty result
                // or a request error leaves it unchanged.
                String num = mGetLastQrNumElement.parseResponse(response);

                if (!TextUtils.isEmpty(num)) {
                    GenerateCodeUtil.updateForce(num);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));

    }

    private void getRefreshTime() {

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetRefreshTimeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String time = mGetRefreshTimeElement.parseResponse(response);

                if (!TextUtils.isEmpty(time)) {
                    // The text is converted to an int and passed to the int overload of
                    // updateForce; an empty value or an error changes nothing.
                    GenerateCodeUtil.updateForce(PriceFormatUtil.convertInt(time));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));

    }

    private void getVisitorUsable() {

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVisitorUsableElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response body is not read: any success shows the button and any error hides
                // it.
                VisibleUtil.visible(btn_visitor);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VisibleUtil.gone(btn_visitor);
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses close() here, whereas onPause uses closeConnection().
        CodeConnectUtil.getInstance().close();

        // Each element is the key for cancelling its own queued request, so no callback runs after
        // the activity is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mRefreshPasscodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetLastQrNumElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetRefreshTimeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorUsableElement);

    }

}
