/*
 * Hosts the main screen: a pager that cannot be swiped, whose pages and bottom tab row are built
 * from a module list fetched from the server. On create it requests the current user's info and
 * caches its project id, then requests the module list for that project. A failed step still moves
 * on, and a failed module request builds the tabs from a null list. It may also check for a newer
 * version, jumps pages on EventBus events, sends activity results to a reload, a logout or the
 * steward page, and cancels its requests on destroy.
 */
package com.qualelin.client.kinclient.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.client.kinclient.home.adapter.HomeFragmentPagerAdapter;
import com.qualelin.client.kinclient.home.fragment.StewardFragment;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.login.GuideActivity;
import com.qualelin.client.kinclient.models.module.GetModuleElement;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.client.kinclient.setting.download.CheckVersionElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.qualelin.client.kinclient.utils.SharedPreferencesUtil;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.views.viewpager.ScrollableViewPager;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 首页：底部标签由后台的模块列表决定
 */
public class HomeActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_viewpager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.layout_tabs)
    LinearLayout layout_tabs;

    /**
     * Each request element below is reused for every call of its request and is passed to
     * cancelPendingRequests in onDestroy.
     */
    private HomeFragmentPagerAdapter mAdapter;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    private GetModuleElement mGetModuleElement;
    private CheckVersionElement mCheckVersionElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Unregistered in onDestroy; while registered, onEvent receives page-jump events.
        EventBus.getDefault().register(this);
        // initView and initData must run before the requests start, because the response callbacks
        // use mAdapter and the request elements.
        initView();
        initData();
        getCurrentUserInfo();
        // No version request is sent when the stored flag is already set; the flag is cleared on
        // the next line either way.
        if (!SharedPreferencesUtil.isCheckedVersion(this)) {
            checkVersion();
        }
        // 登录界面已提示过的版本只跳过这一次
        SharedPreferencesUtil.putIsCheckedVersion(this, false);
    }

    private void initView() {
        // Swiping between pages is off, so pages change only through tab clicks, onEvent jumps or
        // code.
        mViewPager.setScrollable(false);
        mAdapter = new HomeFragmentPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps the tab highlight in step with page changes made in code, such as jumps from
        // onEvent.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
            }
        });
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mGetModuleElement = new GetModuleElement();
        mCheckVersionElement = new CheckVersionElement();
    }

    /**
     * 首页内容区域的高度（不含底部标签）
     */
    public int getContentHeight() {
        // Before the first layout the pager height is 0. The fallback is then the screen height
        // minus the tab row height, e.g. 1920 - 150 = 1770, and the tab row height may itself
        // still be 0.
        if (mViewPager.getHeight() > 0) {
            return mViewPager.getHeight();
        }
        return getResources().getDisplayMetrics().heightPixels - layout_tabs.getHeight();
    }

    public void onEvent(EventUtil event) {
        // The Integer payload is mapped to a position by the adapter. A negative position means
        // the page is not present, and the event is ignored.
        if (event.getEvent() == EventUtil.EVENT_JUMP_HOMEPAGE && event.getInfo() instanceof Integer) {
            int index = mAdapter.getPageIndex((Integer) event.getInfo());
            if (index >= 0) {
                mViewPager.setCurrentItem(index, false);
            }
        }
    }

    private void getCurrentUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CurrentUserInfo info = mCurrentUserInfoElement.parseResponse(s);
                if (info != null) {
                    CacheUtil.setProjectId(info.getProjectId());
                }
                // The module list is requested whether or not the user info arrived, so the tabs
                // are always built. After an error the project id left in the cache is used.
                getModuleList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getModuleList();
            }
        }));
    }

    private void getModuleList() {
        // The project id comes from the cache and may be null if it was never set or was cleared.
        mGetModuleElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetModuleElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                showTabs(mGetModuleElement.parseResponse(s));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 取不到模块时使用默认的首页和我的
                showTabs(null);
            }
        }));
    }

    private void showTabs(List<ModuleInfo> list) {
        mAdapter.setList(list);
        // Setting the limit to the page count keeps every loaded page alive instead of recreating
        // it when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        // Clearing first lets showTabs run again after a project switch without duplicating tabs.
        layout_tabs.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.setText(mAdapter.getPageTitle(i));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, mAdapter.getIconResId(i), 0, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index, false);
                }
            });
            // Zero width with weight 1 splits the row evenly, e.g. 4 tabs take a quarter each.
            layout_tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // A reload can shrink the page count. If the current position is now out of range, for
        // example position 3 with only 3 pages, the pager goes back to page 0.
        if (mViewPager.getCurrentItem() >= mAdapter.getCount()) {
            mViewPager.setCurrentItem(0, false);
        }
        // The highlight is applied directly because the page listener runs only when the selected
        // page actually changes.
        setTabSelected(mViewPager.getCurrentItem());
        // Runs each time the tabs are built, after the pages exist, so a pending push can open the
        // message list.
        openPush();
    }

    /**
     * Highlights only the tab at position and resets every other tab; a position outside the row
     * leaves none selected.
     */
    private void setTabSelected(int position) {
        for (int i = 0; i < layout_tabs.getChildCount(); i++) {
            TextView tab = (TextView) layout_tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.theme_color : R.color.theme_gray));
        }
    }

    /**
     * 由推送通知启动时，打开消息列表
     */
    private void openPush() {
        // The push info is cleared before jumping, so later calls to showTabs, e.g. after a
        // project switch, do not open the list again.
        if (CacheUtil.getPushInfo() != null) {
            CacheUtil.setPushInfo(null);
            JumpUtil.jumpMessageList(this, CacheUtil.getProjectId());
        }
    }

    private void checkVersion() {
        mCheckVersionElement.setParams(AppUtil.getVersionName(this));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCheckVersionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VersionUpdateInfo info = mCheckVersionElement.parseResponse(response);
                // Only isUpdate values "001" and "002" show the dialog; a null parse result or any
                // other value does nothing, and request errors are ignored.
                if (info != null && ("001".equals(info.getIsUpdate()) || "002".equals(info.getIsUpdate()))) {
                    VersionUpdateDialog dialog = new VersionUpdateDialog(HomeActivity.this);
                    dialog.setVersionInfo(info);
                    dialog.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 切换项目（110）或在我的房屋中变更了房屋（112）后重新加载模块和各个页面
        if ((requestCode == 110 || requestCode == 112) && resultCode == Activity.RESULT_OK) {
            // Marks the adapter for refresh, runs the user-info and module-list chain again, and
            // posts EVENT_SWITCH_PROJECT_HOUSE to other subscribers.
            mAdapter.setRefresh(true);
            getCurrentUserInfo();
            EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_SWITCH_PROJECT_HOUSE));
        } else if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            logout();
        } else {
            // 管家页选图、拍照由本界面发起，结果交给它处理
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Any other result, including codes 110, 112 or 115 without RESULT_OK, is
                // forwarded to each StewardFragment. instanceof also skips null entries in the
                // fragment list.
                if (fragment instanceof StewardFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 退出登录：清除密码（不再自动登录）和登录信息，回到引导界面
     */
    private void logout() {
        // The username and remember flag are written back with their current values; only the
        // password becomes empty.
        SharedPreferencesUtil.putLoginStatus(this, SharedPreferencesUtil.getLoginUsername(this), "",
                SharedPreferencesUtil.isLoginRemember(this));
        CacheUtil.setLoginInfo(null);
        CacheUtil.setUserInfo(null);
        CacheUtil.setProjectId(null);
        Intent intent = new Intent(this, GuideActivity.class);
        // NEW_TASK with CLEAR_TASK removes the whole back stack, so Back cannot return to this
        // screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the pending requests keeps callbacks from reaching this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetModuleElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckVersionElement);
    }
}
