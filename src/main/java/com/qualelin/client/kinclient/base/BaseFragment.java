/*
 * Base fragment that reports page start and end to StatService on resume and pause, and turns
 * user-visible hints into onViewVisible calls that only fire once the activity is created. Hints
 * that arrive earlier are stored and replayed in onActivityCreated; after onDestroyView they are
 * only stored again until the next onActivityCreated. It also owns one loading dialog per
 * fragment, created in onCreate.
 */
package com.qualelin.client.kinclient.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.qualelin.client.kinclient.base.loading.LoadingDialogFragment;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {

    protected LoadingDialogFragment loadingDialog;
    private boolean isVisible = false;
    /**
     * True only between onActivityCreated and onDestroyView.
     */
    private boolean isCreate = false;
    private String mPageName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialogFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreate = true;
        // Replays the last hint, or false if none has arrived yet, so subclasses always get an
        // initial call here.
        onViewVisible(isVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), getStatPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), getStatPageName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible = isVisibleToUser;
        if (isCreate) {
            onViewVisible(isVisible);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreate = false;
    }

    /**
     * Empty hook for subclasses; receives the current hint each time it is replayed or changes.
     */
    protected void onViewVisible(boolean isVisible) {

    }

    public void showLoadingDialog() {
        // isAdded and the attached fragment manager (set as soon as show is called, before the
        // transaction commits) stop the same dialog instance being added twice.
        if (loadingDialog != null && !loadingDialog.isAdded()
                && loadingDialog.getFragmentManager() == null) {
            loadingDialog.show(getFragmentManager(), "loading");
        }
    }

    public void dissmissLoadingDialog() {
        // Having no fragment manager means show was never called or the dialog is already gone, so
        // there is nothing to dismiss.
        if (loadingDialog != null && loadingDialog.getFragmentManager() != null) {
            loadingDialog.dismiss();
        }
    }

    protected void setStatPageName(String pageName) {
        mPageName = pageName;
    }

    private String getStatPageName() {
        // A null or empty name falls back to the concrete subclass's fully qualified class name,
        // so every page still gets a label.
        return TextUtils.isEmpty(mPageName) ? this.getClass().getName() : mPageName;
    }
}
