/*
 * Asks the user to confirm a house choice for a named project. setInfo stores the project name,
 * and the OnShowListener writes it into the text view each time the dialog is shown. The cancel
 * and OK buttons report false and true to OnPromptClickListener and then dismiss, so the listener
 * runs while the dialog is still showing. Only the one-argument constructor is public, which fixes
 * the theme to normalDialogStyle.
 */
package com.qualelin.client.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gzzt.client.R;

/**
 * 选择房屋弹窗
 */
public class ChooseHouseDialog extends Dialog {

    private Button tv_cancel;
    private Button tv_ok;
    private TextView tv_project;
    /**
     * May be null, in which case TextView.setText shows empty text.
     */
    private String mProjectName;


    private OnPromptClickListener mListener;

    public void setOnPromptClickListener(OnPromptClickListener listener) {
        this.mListener = listener;
    }

    public interface OnPromptClickListener {
        void onPromptClick(boolean doFurther);
    }

    public ChooseHouseDialog(Context context) {
        super(context, R.style.normalDialogStyle);
    }

    private ChooseHouseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_house);
        tv_cancel = (Button) findViewById(R.id.btn_cancel);
        tv_ok = (Button) findViewById(R.id.btn_ok);
        tv_project = (TextView) findViewById(R.id.tv_project);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss here, the reverse of the order in the
                // other dialogs.
                if (mListener != null) {
                    mListener.onPromptClick(false);
                }
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPromptClick(true);
                }
                dismiss();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Calling setInfo while the dialog is already showing does not change this view
                // until the dialog is shown again.
                tv_project.setText(mProjectName);
            }
        });

    }

    public void setInfo(String project) {
        this.mProjectName = project;
    }
}
