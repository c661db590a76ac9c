/*
 * Shows the communities (projects) of one city and lets the user pick one, which is then made the
 * user's active project on the server before the screen moves on. On start it loads the
 * city-to-projects list, keeps the group whose city name matches mCityName, and feeds those
 * projects to the adapter; a new city from the city picker or from device location re-filters the
 * cached list without another request. A tap in the first-choice flow adds the project and then
 * opens home. Otherwise the tap chains requests: current project, then all projects, then switch
 * or add. Each chain ends in jumpNext, and the chained callbacks read the tapped project from
 * mProjectInfo.
 */
package com.qualelin.client.kinclient.project;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.login.LoginActivity;
import com.qualelin.client.kinclient.project.adapter.ProjectAdapter;
import com.qualelin.client.kinclient.project.data.CityProjectInfo;
import com.qualelin.client.kinclient.project.data.ProjectInfo;
import com.qualelin.client.kinclient.project.download.AddProjectElement;
import com.qualelin.client.kinclient.project.download.AllProjectElement;
import com.qualelin.client.kinclient.project.download.CurrentProjectElement;
import com.qualelin.client.kinclient.project.download.GetCityProjectListElement;
import com.qualelin.client.kinclient.project.download.SwitchProjectElement;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.location.LocationUtils;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PermissionsUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.io.Serializable;
import java.util.List;

/**
 * The activity is its own item click listener, registered on the list in initView.
 */
public class ChooseCommunityActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.list_project)
    ListView mListView;

    /**
     * Null until the city list request succeeds; it is also passed to the city picker, so opening
     * the picker before then sends null.
     */
    private List<CityProjectInfo> mCityList;
    /**
     * Projects of the group matching mCityName, rebuilt by getProjectList; null when no group
     * matches.
     */
    private List<ProjectInfo> mProjectList;

    private ProjectAdapter mAdapter;

    /**
     * Each element describes one request and is also the tag that onDestroy cancels by; all are
     * created in initData before any request is sent.
     */
    private GetCityProjectListElement mGetCityProjectListElement;
    private AddProjectElement mAddProjectElement;
    private AllProjectElement mAllProjectElement;
    private SwitchProjectElement mSwitchProjectElement;
    private CurrentProjectElement mCurrentProjectElement;

    /**
     * Kept without the suffix character that the city label appends, so it can be compared
     * directly with the group city names.
     */
    private String mCityName = "深圳";

    /**
     * The last tapped project; the getCurrentProject and getAllProject callbacks read its id when
     * they run, so a later tap changes what they act on.
     */
    private ProjectInfo mProjectInfo;

    /**
     * Chooses the first-time flow (add, then open home) over the switching flow (check, switch or
     * add, then return a result).
     */
    private boolean isFirstChoose = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        isFirstChoose = getIntent().getBooleanExtra("key_is_first_choose_project", false);
        initView();
        // initData must run before getCityProjectList, which builds its request from
        // mGetCityProjectListElement.
        initData();
        getCityProjectList();

        // On start the permission is asked with no tip; the tip is shown only when the user taps
        // the location button.
        getLocationPermission(false);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // In the first-choice flow there is no earlier screen to return to, so back reopens login
        // before finishing.
        if (isFirstChoose) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.tv_city)
    public void changeCity() {
        if (ResubmitUtil.isRepeatClick())
            return;

        Intent intent = new Intent(this, ChooseCityActivity.class);
        intent.putExtra("key_city_name", mCityName);
        intent.putExtra("key_city_list", (Serializable) mCityList);
        // Request code 101 is the one onActivityResult checks to read the chosen city.
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.tv_location)
    public void location() {
        if (ResubmitUtil.isRepeatClick())
            return;

        getLocationPermission(true);
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        mAdapter = new ProjectAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        tvCity.setText(mCityName + "市");
    }

    private void initData() {
        mGetCityProjectListElement = new GetCityProjectListElement();
        mAddProjectElement = new AddProjectElement();
        mAllProjectElement = new AllProjectElement();
        mSwitchProjectElement = new SwitchProjectElement();
        mCurrentProjectElement = new CurrentProjectElement();
    }

    private void getCityProjectList() {
        showLoadingDialog();
        ListStringRequest request = new ListStringRequest(mGetCityProjectListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        // Parse, filter by the current city, then show; if the location callback
                        // already changed mCityName, this filter uses the new name.
                        mCityList = mGetCityProjectListElement.parseResponse(response);
                        getProjectList();
                        mAdapter.setList(mProjectList);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseCommunityActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }


    private void getProjectList() {
        // Reset so that a city with no matching group shows null, not the previous city's
        // projects. The loop does not stop at a match, so when two groups share a name the last
        // one wins.
        mProjectList = null;
        if (mCityList != null) {
            for (int i = 0; i < mCityList.size(); i++) {
                CityProjectInfo info = mCityList.get(i);
                if (info != null && mCityName.equals(info.getCityName())) {
                    mProjectList = info.getProjectInfoVos();
                }
            }
        }
    }

    private void addProject(String projectId) {
        showLoadingDialog();
        // Parameters are set on the shared element before the request is built from it.
        mAddProjectElement.setParams(projectId);

        ListStringRequest request = new ListStringRequest(mAddProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        jumpNext();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseCommunityActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getAllProject() {
        showLoadingDialog();
        ListStringRequest request = new ListStringRequest(mAllProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading dialog is left up here; switchProject or addProject shows it
                        // again and dismisses it in its own callbacks.
                        List<ProjectInfo> projectList = mAllProjectElement.parseResponse(response);
                        // A project the user already has is switched to, any other is added; for
                        // example a tapped id found in the returned list leads to switchProject.
                        if (hasAddProject(mProjectInfo.getProjectId(), projectList)) {
                            switchProject(mProjectInfo.getProjectId());
                        } else {
                            addProject(mProjectInfo.getProjectId());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseCommunityActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void switchProject(String projectId) {
        showLoadingDialog();
        mSwitchProjectElement.setParams(projectId, true);

        ListStringRequest request = new ListStringRequest(mSwitchProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        jumpNext();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseCommunityActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getCurrentProject() {
        showLoadingDialog();
        ListStringRequest request = new ListStringRequest(mCurrentProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ProjectInfo projectInfo = mCurrentProjectElement.parseResponse(response);
                        // Only a different project goes on to getAllProject; a null parsed project
                        // also takes that path, because isCurrentProject returns false for it.
                        if (isCurrentProject(mProjectInfo.getProjectId(), projectInfo)) {
                            // 选择的是当前项目
                            dissmissLoadingDialog();
                            jumpNext();
                        } else {
                            getAllProject();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseCommunityActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }


    private boolean hasAddProject(String projectId, List<ProjectInfo> projectList) {
        // Returns false for a null id or a null or empty list, and skips null entries; the first
        // matching id returns true.
        if (projectId != null && projectList != null && projectList.size() > 0) {
            for (int i = 0; i < projectList.size(); i++) {
                if (projectList.get(i) != null && projectId.equals(projectList.get(i).getProjectId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCurrentProject(String projectId, ProjectInfo projectInfo) {
        // Null-safe: a null id or a null project counts as not current.
        if (projectId != null && projectInfo != null && projectId.equals(projectInfo.getProjectId())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PermissionsUtil first; only then is the city picker's result
        // handled.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The cached city list is filtered again for the new name, with no new
                    // request.
                    mCityName = data.getStringExtra("key_city_name");
                    tvCity.setText(mCityName + "市");
                    LogUtil.e("city", "onActivityResult city:" + mCityName);
                    getProjectList();
                    mAdapter.setList(mProjectList);

                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by their element tags so their callbacks do not run
        // against a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mGetCityProjectListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAddProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mAllProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSwitchProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentProjectElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored, so the tap sends no request.
        mProjectInfo = (ProjectInfo) mAdapter.getItem(position);
        if (mProjectInfo != null) {
            LogUtil.e("project", mProjectInfo.getProjectId() + ", " + mProjectInfo.getProjectName());
            // The first choice skips the current-project check and adds directly.
            if (isFirstChoose) {
                addProject(mProjectInfo.getProjectId());
            } else {
                getCurrentProject();
            }
        }
    }

    private void jumpNext() {
        if (isFirstChoose) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The flag is stored before RESULT_OK is returned to the calling screen.
            SharedPreferencesUtil.putIsFirstEnterHome(this, true);

            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that PermissionsUtil can deliver the result to the callback given in
        // getLocationPermission.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void getLocationPermission(final boolean isShowPermissionTip) {
        // Request code 1001; location starts only when the callback reports the permission as
        // granted, and a denial does nothing here.
        PermissionsUtil.getPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001,
                isShowPermissionTip, new PermissionsUtil.PermissionsResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode, boolean isPermissionGranted, String[] Permissions) {
                if (isPermissionGranted) {
                    getLocation();
                }
            }
        });
    }

    private void getLocation() {
        LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean isSuccess, String province, String city, String district, double lat, double longitude) {
                LogUtil.e("LOCATION", "onlocation:" + isSuccess + "," + province + "," + city + "," + district + "," + lat + "," + longitude);
                // Failed or empty results keep the current city name and list.
                if (isSuccess && city != null && !TextUtils.isEmpty(city)) {
                    mCityName = city;
                    // The suffix is stripped so the stored name matches the group names and the
                    // label shows it once; a city "X市" is stored as "X" and shown as "X市".
                    if (mCityName.contains("市")) {
                        mCityName = mCityName.replaceAll("市", "");
                    }
                    tvCity.setText(mCityName + "市");
                    // Re-filter only when the list has loaded; otherwise the pending list response
                    // filters with the name just set.
                    if (mCityList != null && mCityList.size() > 0) {
                        getProjectList();
                        mAdapter.setList(mProjectList);
                    }
                }
            }
        });
    }
}
