/*
 * Shows a member QR code for the id passed in the "key_incident_id" extra. onCreate shows the
 * loading state and requests the detail through ComboDetailElement. A parsed ComboInfo reveals the
 * content and goes to showDetails, which either draws a QR code in DrawCodeTask or shows the
 * expired image. Tapping the code sends the same request again through refreshCode behind a
 * dialog, and the menu item opens VipHistoryActivity. One element object is reused by every
 * request, so setParams runs before each send and onDestroy cancels by that element.
 */
package com.qualelin.client.kinclient.combo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.qualelin.client.kinclient.combo.data.ComboInfo;
import com.qualelin.client.kinclient.combo.download.ComboDetailElement;
import com.qualelin.client.kinclient.passage.passphrase.EncodingHandler;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

//会员详情
public class VipDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;//标题
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_code)
    ImageView iv_code;

    /**
     * Shared by getComboDetail and refreshCode; each sets its params again before sending.
     */
    private ComboDetailElement mComboDetailElement;

    /**
     * Null if the launching intent carried no value under this key.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        mId = getIntent().getStringExtra("key_incident_id");
        initView();
        initData();

        refreshDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void history() {
        // Taps that isRepeatClick reports as repeats are dropped, so one tap opens one history
        // screen.
        if (ResubmitUtil.isRepeatClick())
            return;
        Intent i = new Intent(this, VipHistoryActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // While a load is running, taps on the state view do nothing, so only one detail request
        // is in flight.
        if (mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        getComboDetail();
    }

    @OnClick(R.id.iv_code)
    public void refresh() {
        // Repeated taps are filtered the same way, so each accepted tap sends one refresh request.
        if (ResubmitUtil.isRepeatClick())
            return;
        refreshCode();
    }

    private void initView() {
        tvActionTitle.setText("会员二维码");
        // The menu slot is made visible here and used as the link to the history screen.
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("使用记录");
    }

    private void initData() {
        mComboDetailElement = new ComboDetailElement();
    }



    private void getComboDetail() {
        mComboDetailElement.setParams(mId);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mComboDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ComboInfo info = mComboDetailElement.parseResponse(response);
                // A null parse leaves the content hidden and turns the state view into its empty
                // state, which a tap can reload.
                if (info != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(info);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the state view stays in front showing the message; tapping it calls
                // reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, VipDetailActivity.this));
            }
        }));
    }

    private void showDetails(ComboInfo info) {
        if (info == null)
            return;

        // Only a positive day count gives a code; zero or a negative count shows the expired image
        // instead.
        if (PriceFormatUtil.convertInt(info.getSurplusDays()) > 0) {
            String id = info.getId() + "VIP";
            String date = info.getInvalidTime();
            // The encoded text joins the id, the literal VIP and the invalid time: id 7 with
            // invalid time abc gives 7VIPabc.
            String content = id + date;

            // The bitmap is built off the main thread, and each call starts a new task.
            new DrawCodeTask().execute(content);
        } else {
            iv_code.setImageResource(R.drawable.pic_code_expired);
        }
    }

    /**
     * Uses a dialog instead of the full loading state, so the current code stays visible while
     * refetching. A null parse result shows no toast and leaves the image unchanged.
     */
    private void refreshCode(){
        showLoadingDialog();
        mComboDetailElement.setParams(mId);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mComboDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ComboInfo info = mComboDetailElement.parseResponse(response);
                dissmissLoadingDialog();
                if (info != null) {
                    ToastUtil.showToast(VipDetailActivity.this, "刷新成功");
                }
                showDetails(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // handleError reports the failure while the current content stays on screen.
                VolleyErrorHelper.handleError(error, VipDetailActivity.this);
            }
        }));
    }

    private void refreshDetail() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getComboDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for the shared element, so neither callback runs on a destroyed
        // activity.
        VolleyUtil.getInstance().cancelPendingRequests(mComboDetailElement);
    }

    /**
     * Encodes args[0] with EncodingHandler.createQRCode at 270dp converted to pixels, and sets the
     * result on iv_code back on the main thread.
     */
    private class DrawCodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            return EncodingHandler.createQRCode(args[0], DimenUtil.dp2px(VipDetailActivity.this, 270f));
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null bitmap leaves the image as it is; iv_code is null once unbind has cleared it,
            // as when the task finishes after the views are gone.
            if (result != null && iv_code != null)
                iv_code.setImageBitmap(result);
        }
    }
}
