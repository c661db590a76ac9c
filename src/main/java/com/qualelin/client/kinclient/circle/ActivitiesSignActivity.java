/*
 * Shows the result of scanning an activity sign-in code. The intent extra is parsed as JSON with a
 * type and an id. If it is not an activitySign record with an id, the screen goes straight to the
 * rescan state; otherwise it posts the user id and activity id through Volley and maps the
 * returned status onto a result state. signResult stores that state in mType and sets the image,
 * message, detail link and button text, and submit uses mType to decide whether to reopen the
 * scanner or just close.
 */
package com.qualelin.client.kinclient.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.qualelin.client.kinclient.circle.data.SignStatusInfo;
import com.qualelin.client.kinclient.circle.download.ActivitiesSignElement;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.zxing.activity.CaptureActivity;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class ActivitiesSignActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_result)
    ImageView ivResult;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Set only through signResult; submit compares it with 1 to decide whether to reopen the
     * scanner.
     */
    private int mType = 0;//0:默认，1：重新扫描，2，未报名，3，签到成功，4，重复签到

    private String mId;
    private ActivitiesSignElement mActivitiesSignElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_sign);

        //初始化控件，给相应组件设置数据
        ButterKnife.bind(this);

        // Holds the raw scanned text at this point; isActivitiesSign replaces it with the parsed
        // activity id.
        mId = getIntent().getStringExtra("key_activity_id");

        initActionBar();
        initView();
        initData();

        // Example: an extra of {"type":"activitySign","id":"42"} sets mId to "42" and sends the
        // request; any other text, or text that fails to parse, shows state 1 with no network
        // call.
        if (!isActivitiesSign(mId)) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            signResult(1);
        }else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            activitiesSign();
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is running; otherwise the request is repeated with the
        // same mId.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        activitiesSign();
    }

    @OnClick(R.id.tv_detail)
    public void detail(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Opens the detail page for the cached project with request code 0 and an empty status.
        JumpUtil.jumpActivitiesDetail(this, CacheUtil.getProjectId(), mId,"活动详情","",0);
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mType == 1) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // The scanner gets flags asking it to jump to target 1 on its own after a scan; this
            // screen closes in both branches.
            intent.putExtra("key_scan_auto_jump", true);
            intent.putExtra("key_scan_jump_target", 1);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 初始化头部
     */
    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("活动签到");
    }

    private void initView() {

    }

    private void initData() {
        mActivitiesSignElement = new ActivitiesSignElement();
    }

    /**
     * 获取数据
     */
    private void activitiesSign() {
        // The user id comes from the cached login info and the activity id from the parsed scan.
        mActivitiesSignElement.setParams(CacheUtil.getLoginInfo().getUserId(), mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mActivitiesSignElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SignStatusInfo signStatusInfo = mActivitiesSignElement.parseResponse(response);
                // An unparsable reply keeps the container hidden and shows the empty state, which
                // can be tapped to retry.
                if (signStatusInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    //0：未报名，1：签到成功，2：重复签到
                    if ("0".equals(signStatusInfo.getStatus())) {
                        signResult(2);
                    } else if("1".equals(signStatusInfo.getStatus())){
                        signResult(3);
                    } else if ("2".equals(signStatusInfo.getStatus())){
                        signResult(4);
                    } else {
                        // Any status other than 0, 1 or 2 falls back to the rescan state.
                        signResult(1);
                    }
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure view stays up; tapping it calls reload, which sends the same request
                // again.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ActivitiesSignActivity.this));
            }
        }));
    }

    private void signResult(int type){
        // mType is recorded before the views are set, so a type outside 1 to 4 changes mType but
        // leaves the views unchanged.
        mType = type;
        //0:默认，1：重新扫描，2，未报名，3，签到成功，4，重复签
        if (type == 1) {
            //1：重新扫描
            ivResult.setImageResource(R.drawable.pic_info);
            tvMessage.setText("请扫描正确的二维码");
            // The detail link is hidden for a rescan because there is no valid activity id to
            // open.
            VisibleUtil.gone(tv_detail);
            btn_submit.setText("重新扫描");
        } else if (type == 2) {
            //2，未报名
            ivResult.setImageResource(R.drawable.pic_info);
            tvMessage.setText("尚未报名参加活动，请先报名再来签到");
            VisibleUtil.visible(tv_detail);
            tv_detail.setText("点击查看活动详情，参与报名  >");
            btn_submit.setText("返回");
        } else if (type == 3) {
            //3，签到成功
            ivResult.setImageResource(R.drawable.pic_success);
            tvMessage.setText("签到成功");
            VisibleUtil.visible(tv_detail);
            tv_detail.setText("点击查看活动详情  >");
            btn_submit.setText("返回");
        } else if (type == 4) {
            //4，重复签
            ivResult.setImageResource(R.drawable.pic_info);
            tvMessage.setText("您已签到，请勿重复签到");
            VisibleUtil.visible(tv_detail);
            tv_detail.setText("点击查看活动详情  >");
            btn_submit.setText("返回");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mActivitiesSignElement);
    }

    /**
     * 解析字符串是否是活动签到
     */
    private boolean isActivitiesSign(String str){
        // Null or empty text returns false without parsing.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Gson fills type and id by field name; malformed JSON throws, which is caught,
                // and the method returns false.
                ResultInfo result = new Gson().fromJson(str, ResultInfo.class);
                if (result != null && "activitySign".equals(result.type)) {
                    // mId is overwritten even when the parsed id is empty, and in that case the
                    // method returns false.
                    mId = result.id;
                    return !TextUtils.isEmpty(result.id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 扫码结果封装类
     */
    class ResultInfo{
        /**
         * Filled by Gson from the scanned JSON; either field stays null if the key is absent.
         */
        public String type;
        public String id;
    }
}
