/*
 * Shows one repair or complaint incident and lets the user act on it. onCreate reads the incident
 * id from the intent, builds the views, the call-confirm dialog and the request elements, then
 * starts loading. The loaded detail is flattened into a single list for the recycler adapter: the
 * detail entry first, then each transaction, then a trailing entry of type 1. Up to two action
 * buttons are set from the server's button list. An action either posts an operation or opens
 * RepairEvaluateActivity. Either path ends by reloading the detail and setting RESULT_OK for the
 * screen that launched this one.
 */
package com.qualelin.client.kinclient.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.repair.adapter.IncidentDetailRecyclerAdapter;
import com.qualelin.client.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.client.kinclient.repair.download.IncidentDetailElement;
import com.qualelin.client.kinclient.repair.download.IncidentOperateElement;
import com.juize.tools.utils.SystemCallUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_operate)
    View vOperate;
    /**
     * Only two buttons exist, so any server buttons beyond the second are never shown.
     */
    @BindViews({R.id.btn_1, R.id.btn_2})
    Button[] btnOperates;

    private RecyclerView recyclerView;
    private IncidentDetailRecyclerAdapter mDetailRecyclerAdapter;

    private String mId;
    private String mIncidentType;
    private IncidentDetailElement mIncidentDetailElement;
    private IncidentDetailInfo mIncidentDetailInfo;
    private IncidentOperateElement mIncidentOperateElement;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * The number is set when a phone entry is tapped and read again when the dialog is confirmed,
     * so the dialog dials whichever number was tapped last.
     */
    private String mPhoneNumber;
    /**
     * One listener serves both buttons, because each button carries its ButtonInfo as a tag.
     */
    private View.OnClickListener mOperateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);

        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mId=getIntent().getStringExtra("key_incident_id");
        mIncidentType=getIntent().getStringExtra("key_incident_type");

        // initData must run before getIncidentDetail, which uses mIncidentDetailElement.
        // mConfirmDialog is created in initView after the phone listener is set, but that listener
        // only reads the dialog on a later tap.
        initView();
        initData();

        // The content stays hidden behind the loading view until a non-null detail arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Tapping the state view during a load is ignored, so a second request is not queued on
        // top of the first.
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getIncidentDetail();
    }

    private void initView(){
        tvActionTitle.setText("工单详情");

        // Pull-to-refresh is turned off; the wrapper is used only for the RecyclerView it
        // contains.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView=pullToRefresh.getRefreshableView();
        LinearLayoutManager mRecyclerLayout=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mRecyclerLayout);
        mDetailRecyclerAdapter=new IncidentDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mDetailRecyclerAdapter);

        // The adapter puts the phone number in the tapped view's tag. An empty or missing number
        // shows no dialog.
        mDetailRecyclerAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumber=(String)v.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)){
                    mConfirmDialog.setConfirmInfo(mPhoneNumber);
                    mConfirmDialog.show();
                }
            }
        });

        mOperateListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncidentDetailInfo.ButtonInfo buttonInfo=(IncidentDetailInfo.ButtonInfo)v.getTag();
                if (buttonInfo!=null){
                    buttonOperate(buttonInfo);
                }
            }
        };

        mConfirmDialog=new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消","拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        // confirm is true only for the second button, "拨打" (dial). The number is checked again
        // because the dialog is shown only for non-empty values, but mPhoneNumber is a shared
        // field.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm&&!TextUtils.isEmpty(mPhoneNumber)){
                    SystemCallUtil.callUp(RepairDetailActivity.this,mPhoneNumber);
                }
            }
        });
    }

    private void initData(){
        mIncidentDetailElement=new IncidentDetailElement();
        mIncidentOperateElement=new IncidentOperateElement();
    }

    private void getIncidentDetail(){
        mIncidentDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result counts as "no data" and shows the empty state. A network
                // failure instead shows the failure message from VolleyErrorHelper.
                mIncidentDetailInfo=mIncidentDetailElement.parseResponse(response);
                if (mIncidentDetailInfo!=null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails();
                }else{
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError,RepairDetailActivity.this));
            }
        }));
    }

    private void showDetails(){
        List<BaseDataInfo> dataInfos=new ArrayList<>();
        if (mIncidentDetailInfo!=null){
            if (mIncidentDetailInfo.getDetailInfo()!=null){
                // Complaint incidents ("cmplain") get date type 3 and all others get 2; this is
                // set on the detail object before it goes to the adapter.
                if ("cmplain".equals(mIncidentDetailInfo.getDetailInfo().getIncidentType())){
                    mIncidentDetailInfo.getDetailInfo().setDateType(3);
                }else{
                    mIncidentDetailInfo.getDetailInfo().setDateType(2);
                }
                dataInfos.add(mIncidentDetailInfo.getDetailInfo());
            }
            if (mIncidentDetailInfo.getTransactionList()!=null){
                for (int i=0;i<mIncidentDetailInfo.getTransactionList().size();i++){
                    dataInfos.add(mIncidentDetailInfo.getTransactionList().get(i));
                }
            }
            // With a missing or empty button list, the whole operate bar is hidden and the buttons
            // are left as they were.
            if (mIncidentDetailInfo.getOperateButtonList()!=null&&mIncidentDetailInfo.getOperateButtonList().size()>0){
                VisibleUtil.visible(vOperate);
                // Example: with one server button, btnOperates[0] shows its name and gets the
                // listener, and btnOperates[1] is hidden because index 1 is not below size 1. A
                // null entry in the list also hides its button.
                for (int i=0;i<btnOperates.length;i++){
                    if (i<mIncidentDetailInfo.getOperateButtonList().size()){
                        IncidentDetailInfo.ButtonInfo buttonInfo=mIncidentDetailInfo.getOperateButtonList().get(i);
                        if (buttonInfo!=null){
                            VisibleUtil.visible(btnOperates[i]);
                            btnOperates[i].setText(buttonInfo.getOperateName());
                            btnOperates[i].setOnClickListener(mOperateListener);
                            btnOperates[i].setTag(buttonInfo);
                        }else{
                            VisibleUtil.gone(btnOperates[i]);
                        }
                    }else{
                        VisibleUtil.gone(btnOperates[i]);
                    }
                }
            }else{
                VisibleUtil.gone(vOperate);
            }
            // The trailing entry of type 1 is added whenever detail info exists, even when the
            // detail and transactions are absent.
            dataInfos.add(new BaseDataInfo(1));
        }
        mDetailRecyclerAdapter.setList(dataInfos);
    }

    private void incidentOperate(final IncidentDetailInfo.ButtonInfo info){
        showLoadingDialog();
        // The operation is posted for this incident with the button's operate id. The progress
        // dialog stays up until one of the two callbacks closes it.
        mIncidentOperateElement.setParams(mId,info.getOperateId(),"","",0);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(RepairDetailActivity.this,info.getOperateName()+"成功");
                // After a successful operation the detail is reloaded, because the incident state
                // and the button set may have changed. RESULT_OK tells the caller that its list
                // may be stale.
                refreshDetail();
                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError,RepairDetailActivity.this);
            }
        }));
    }

    private void buttonOperate(IncidentDetailInfo.ButtonInfo buttonInfo){
        if (buttonInfo!=null){
            // Button types "01" and "05" post the operation directly, and "03" opens the
            // evaluation screen. Any other type does nothing.
            if ("01".equals(buttonInfo.getButtonType())){
                incidentOperate(buttonInfo);
            }else if ("03".equals(buttonInfo.getButtonType())){
                Intent mIntent=new Intent(this,RepairEvaluateActivity.class);
                mIntent.putExtra("key_incident_id",mId);
                mIntent.putExtra("key_incident_operate",buttonInfo);
                // The arrive time is null unless the incident type is "repair".
                mIntent.putExtra("key_incident_arrive_time",getArriveTime());
                // Request code 114 is matched in onActivityResult to reload after a successful
                // evaluation.
                startActivityForResult(mIntent,114);
            }else if ("05".equals(buttonInfo.getButtonType())){
                incidentOperate(buttonInfo);
            }
        }
    }

    private String getArriveTime(){
        if (mIncidentDetailInfo!=null&&mIncidentDetailInfo.getDetailInfo()!=null){
            if ("repair".equals(mIncidentDetailInfo.getDetailInfo().getIncidentType())){
                return mIncidentDetailInfo.getDetailInfo().getArriveWoTime();
            }
        }
        return null;
    }

    /**
     * The same steps as the initial load in onCreate: hide the content, show the spinner, and
     * fetch again.
     */
    private void refreshDetail(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled evaluation or any other request code leaves the screen unchanged.
        if (requestCode==114&&resultCode==RESULT_OK){
            refreshDetail();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks do not touch the views of a destroyed
        // activity.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}
