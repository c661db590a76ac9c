/*
 * Loading dialog fragment whose dialog is an AlertDialog wrapping an inflated layout with a
 * SpinKit spinner drawn as chasing dots in the theme color. Both show overloads catch and print
 * any exception, such as a commit after state was saved, instead of crashing.
 */
package com.qualelin.client.kinclient.base.loading;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.gzzt.client.R;

public class LoadingDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.style_loading_dialog_appcompat);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null root means layout params declared on the layout's root view are ignored.
        View view = inflater.inflate(R.layout.fragment_login_dialog, null);
        SpinKitView spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);

        ChasingDots chasingDots = new ChasingDots();
        chasingDots.setColor(getResources().getColor(R.color.theme_color));
        spinKitView.setIndeterminateDrawable(chasingDots);

        b.setView(view);
        b.setCancelable(false);
        return b.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets -1 instead of a back-stack id, so the return value tells
            // the two cases apart.
            return -1;
        }

    }
}
