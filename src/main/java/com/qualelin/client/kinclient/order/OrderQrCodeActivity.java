/*
 * Shows a pickup QR code for one order. onCreate reads the order id, page title and product type
 * from the intent. refreshDetail then shows the loading view, and getQrCode requests the code
 * through Volley using OrderQrCodeElement. A non-empty parsed response replaces the loading view
 * with the content and goes to showDetails, which builds the QR text and renders it off the main
 * thread in DrawCodeTask. Tapping the loading view retries, tapping the code calls refreshCode,
 * and onDestroy cancels pending requests for the element.
 */
package com.qualelin.client.kinclient.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.qualelin.client.kinclient.order.download.OrderQrCodeElement;
import com.qualelin.client.kinclient.passage.passphrase.EncodingHandler;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class OrderQrCodeActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * The next three fields are intent extras read once in onCreate; each is null when its extra
     * is absent.
     */
    private String mId;
    private String mTitle;
    private String mProductType;
    /**
     * Shared by getQrCode and refreshCode, which both reset its params to mId before queuing.
     * onDestroy also passes it when cancelling pending requests.
     */
    private OrderQrCodeElement mOrderQrCodeElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_qr_code);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mId = getIntent().getStringExtra("key_order_id");
        mTitle = getIntent().getStringExtra("key_page_title");
        mProductType = getIntent().getStringExtra("key_product_type");

        initView();
        initData();

        // Must follow initData, because getQrCode uses mOrderQrCodeElement, which initData
        // creates.
        refreshDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // While a load is running, further taps on the loading view return early, so no duplicate
        // request is queued.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getQrCode();
    }

    @OnClick(R.id.iv_code)
    public void refresh() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        refreshCode();
    }

    private void initView() {
        tvActionTitle.setText("自取二维码");
    }

    private void initData() {
        mOrderQrCodeElement = new OrderQrCodeElement();
    }

    private void getQrCode() {
        mOrderQrCodeElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOrderQrCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String details = mOrderQrCodeElement.parseResponse(response);
                // An empty parse result leaves the loading view in its empty state until the user
                // taps it to reload.
                if (!TextUtils.isEmpty(details)) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(details);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, OrderQrCodeActivity.this));
            }
        }));
    }

    private void showDetails(String details) {
        if (details == null) {
            return;
        }
        tv_title.setText(mTitle);

        // QR content: order id, a product type suffix, then the code from the server
        String detail = mId;
        // Example: with mId "1001", product type "3" and details "ab", the QR text becomes
        // "1001SETab". With a null or unlisted type there is no suffix, giving "1001ab". Calling
        // equals on the literal avoids a failure when mProductType is null.
        if ("2".equals(mProductType)) {
            detail = detail + "OFF";
        } else if ("3".equals(mProductType)) {
            detail = detail + "SET";
        } else if ("4".equals(mProductType)) {
            detail = detail + "VIP";
        }
        detail = detail + details;

        // The QR bitmap is encoded in doInBackground, off the main thread.
        new DrawCodeTask().execute(detail);
    }

    /**
     * Unlike getQrCode, refresh keeps the current screen, uses a blocking dialog and toasts
     * success for every non-empty response.
     */
    private void refreshCode() {
        showLoadingDialog();
        mOrderQrCodeElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOrderQrCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String details = mOrderQrCodeElement.parseResponse(response);

                // The dialog is dismissed before the empty check, so it closes on every successful
                // response.
                dissmissLoadingDialog();

                // An empty result keeps the QR code already shown and shows no toast.
                if (TextUtils.isEmpty(details)) {
                    return;
                }

                ToastUtil.showToast(OrderQrCodeActivity.this, "刷新成功");

                showDetails(details);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // Because the content screen is already visible, errors here go to
                // VolleyErrorHelper instead of the load-state view.
                VolleyErrorHelper.handleError(error, OrderQrCodeActivity.this);
            }
        }));
    }

    private void refreshDetail() {
        // Resets the screen to the loading state before the first fetch.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getQrCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued with this element, so no response callback touches the
        // finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mOrderQrCodeElement);
    }

    private class DrawCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // The requested size is 270dp converted to pixels for the current screen density.
            Bitmap qrCode = EncodingHandler.createQRCode(strings[0], DimenUtil.dp2px(OrderQrCodeActivity.this, 270.0F));
            return qrCode;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap is ignored, and a null iv_code is also ignored, so a task that
            // finishes after the views are cleared draws nothing.
            if (bitmap != null) {
                if (iv_code != null) {
                    iv_code.setImageBitmap(bitmap);
                }
            }
        }
    }
}
