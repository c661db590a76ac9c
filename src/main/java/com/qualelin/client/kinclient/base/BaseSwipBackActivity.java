/*
 * Base activity for swipe-back screens that mirrors the plain base activity: it registers with
 * ActivityUtil while alive, logs list size and heap use, wraps its context with Calligraphy and
 * resets resources to a default configuration on each access. Unlike that class, it reports
 * StatService page start and end on every resume and pause without a privacy check. It also adds
 * fragments to a container and manages one loading dialog guarded by a pending-show flag.
 */
package com.qualelin.client.kinclient.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.qualelin.client.kinclient.base.loading.LoadingDialogFragment;
import com.qualelin.client.kinclient.views.swipeback.base.SwipBackAppCompatActivity;
import com.juize.tools.utils.ActivityUtil;
import com.juize.tools.utils.LogUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseSwipBackActivity extends SwipBackAppCompatActivity {

    protected LoadingDialogFragment loadingDialog;
    private boolean dialogIsAdd = false;
    private String mPageName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        loadingDialog = new LoadingDialogFragment();
        ActivityUtil.getInstance().addActivity(this);
        LogUtil.e("BASE", "add size:" + ActivityUtil.getInstance().size());
        printMEM();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void addFragment(int layoutId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit is asynchronous, so the fragment is not attached when this returns, and
        // committing after onSaveInstanceState throws IllegalStateException.
        transaction.add(layoutId, fragment);
        transaction.commit();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // fontScale becomes 1 here, so text ignores the system font-size setting.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, getStatPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getStatPageName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        dissmissLoadingDialog();
        ActivityUtil.getInstance().removeActivity(this);
        LogUtil.e("BASE", "remove size:" + ActivityUtil.getInstance().size());
        super.onDestroy();
        // Heap is logged after super.onDestroy, so the figures reflect the state after the base
        // teardown.
        printMEM();
    }

    public void showLoadingDialog() {
        // isAdded alone is not enough because it stays false until the show transaction executes;
        // dialogIsAdd closes that gap.
        if (loadingDialog != null && !loadingDialog.isAdded() && !dialogIsAdd) {
            dialogIsAdd = true;
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    public void dissmissLoadingDialog() {
        if (loadingDialog != null
                && dialogIsAdd) {
            if (loadingDialog.isVisible()) {
                loadingDialog.dismiss();
            } else {
                loadingDialog.dismissAllowingStateLoss();
            }
            // Cleared even when the dialog was never shown, so a later showLoadingDialog can try
            // again.
            dialogIsAdd = false;
        }
    }

    private void printMEM() {
        int i1 = (int) Runtime.getRuntime().maxMemory();
        int i2 = (int) Runtime.getRuntime().totalMemory();
        int i3 = (int) Runtime.getRuntime().freeMemory();
        LogUtil.e("MEM", "M:" + i1 / 1024 / 1024 + "," + i2 / 1024 / 1024 + "," + i3 / 1024 / 1024);
    }

    protected void setStatPageName(String pageName) {
        mPageName = pageName;
    }

    private String getStatPageName() {
        return TextUtils.isEmpty(mPageName) ? this.getClass().getName() : mPageName;
    }
}
