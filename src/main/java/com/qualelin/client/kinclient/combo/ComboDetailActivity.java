/*
 * Shows the details of one package: its title, remaining days and remaining uses, plus a QR code
 * built from the package id and its expiry time. onCreate reads an id from the launching Intent,
 * then refreshDetail shows the loading view and getComboDetail sends a request. The response hides
 * the loading view and fills the screen through showDetails, which starts a background
 * DrawCodeTask to render the code. Tapping the code runs refreshCode, which sends the same request
 * again behind a dialog. Tapping the menu opens ComboHistoryActivity.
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

public class ComboDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Read from the "key_incident_id" extra and passed to setParams before every request, so both
     * the first load and each refresh ask for the same package.
     */
    private String mId;
    /**
     * A single instance serves both getComboDetail and refreshCode, and onDestroy uses it as the
     * tag to cancel pending requests, so it must exist before any request is queued.
     */
    private ComboDetailElement mComboDetailElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_detail);
        ButterKnife.bind(this);
        //get incident id from intent
        mId = getIntent().getStringExtra("key_incident_id");

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initView();
        // initData has to run before refreshDetail, because getComboDetail dereferences
        // mComboDetailElement straight away.
        initData();

        refreshDetail();
    }

    @OnClick({R.id.img_action_bar_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_action_bar_menu})
    public void history() {
        // Drops a tap that ResubmitUtil reports as a repeat, so a double tap opens only one
        // history screen.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, ComboHistoryActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.layout_loading_status})
    public void reload() {
        // The load state view is itself clickable, so tapping it while a request is in flight
        // would queue a second, overlapping request without this check.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getComboDetail();
    }

    @OnClick({R.id.iv_code})
    public void refresh() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        refreshCode();
    }

    private void initView() {
        tvActionTitle.setText("套餐二维码");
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
                // A response that parses to null counts as "nothing to show": the load state view
                // stays visible in its empty state, and the details container stays hidden.
                ComboInfo info = mComboDetailElement.parseResponse(response);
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
                // The failure message goes into the load state view, and tapping that view calls
                // reload to try again.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ComboDetailActivity.this));
            }

        }));
    }

    private void showDetails(ComboInfo info) {
        // refreshCode passes the parsed result through even when it is null, so this guard leaves
        // the current details and code as they are in that case.
        if (info == null) {
            return;
        }
        tv_title.setText(info.getTitle());
        tv_days.setText(String.format("剩余天数 : %s天", info.getSurplusDays()));
        tv_count.setText(String.format("剩余次数 : %s", info.getSurplusNum()));

        // The days value is converted to an int before the check. For example, "3" gives 3, so a
        // code is drawn; "0" gives 0, so the expired image is shown instead.
        if (PriceFormatUtil.convertInt(info.getSurplusDays()) > 0) {
            // The encoded text is the id, the literal "SET", then the invalid time. For id "12"
            // and invalid time "T", the text is "12SETT".
            String content = info.getId() + "SET";
            content += info.getInvalidTime();
            // Encoding runs on a background thread through AsyncTask so that building the bitmap
            // does not block the UI thread.
            new DrawCodeTask().execute(content);
        } else {
            iv_code.setImageResource(R.drawable.pic_code_expired);
        }
    }

    /**
     * Unlike the first load, this path leaves the details on screen and uses a dialog, so a failed
     * or empty refresh never blanks the page.
     */
    private void refreshCode() {
        showLoadingDialog();
        mComboDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mComboDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ComboInfo info = mComboDetailElement.parseResponse(response);
                // The dialog is dismissed before the null check, so it closes whether or not any
                // data came back.
                dissmissLoadingDialog();
                if (info != null) {
                    ToastUtil.showToast(ComboDetailActivity.this, "刷新成功");
                }
                showDetails(info);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ComboDetailActivity.this);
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
        // Only queued network requests tagged with the element are cancelled. A DrawCodeTask that
        // is already running can still finish, which is why onPostExecute checks iv_code.
        VolleyUtil.getInstance().cancelPendingRequests(mComboDetailElement);
    }

    /**
     * 画二维码
     */
    private class DrawCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The side length is 270dp converted to pixels for this screen, so the code has the
            // same physical size on every density.
            Bitmap bitmap = EncodingHandler.createQRCode(params[0], DimenUtil.dp2px(ComboDetailActivity.this, 270.0F));
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The bitmap is applied only when encoding produced one and the view field is still
            // set, since the task can finish after the view has gone.
            if (result != null && iv_code != null) {
                iv_code.setImageBitmap(result);
            }
        }
    }
}
