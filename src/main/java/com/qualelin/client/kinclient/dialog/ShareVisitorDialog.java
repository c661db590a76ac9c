/*
 * Shows a share sheet anchored to the bottom of the screen, with four share targets and a cancel
 * button. Tapping a target dismisses the dialog and then passes that target's fixed index to the
 * listener set through setOnShareClickListener. Cancel only dismisses and reports nothing. The
 * listener is read at click time, so it can be set before or after the dialog is shown.
 */
package com.qualelin.client.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gzzt.client.R;

public class ShareVisitorDialog extends Dialog {

    private View v_sms;
    private View v_wexin;
    private View v_email;
    private View v_gallery;
    private TextView tv_cancel;

    public ShareVisitorDialog(Context context) {
        super(context, R.style.shareDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_visitor);

        Window window = getWindow();
        // Bottom gravity makes the window sit at the screen's lower edge instead of the centre.
        window.setGravity(Gravity.BOTTOM);

        v_sms = findViewById(R.id.id_sms);
        v_wexin = findViewById(R.id.id_wexin);
        v_email = findViewById(R.id.id_email);
        v_gallery = findViewById(R.id.id_gallery);
        tv_cancel = findViewById(R.id.tv_cancel);

        // Indices follow the order of these four calls: v_sms 0, v_wexin 1, v_email 2, v_gallery
        // 3, so the listener's switch on index must match this order.
        v_sms.setOnClickListener(new ClickListener(0));
        v_wexin.setOnClickListener(new ClickListener(1));
        v_email.setOnClickListener(new ClickListener(2));
        v_gallery.setOnClickListener(new ClickListener(3));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * It is an inner class rather than a static one, so it can call the dialog's dismiss and read
     * mShareClickListener when clicked.
     */
    class ClickListener implements View.OnClickListener {

        private int mIndex;

        public ClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Dismiss runs before the callback, so the callback sees the dialog already closed.
            // With no listener set, a tap just closes the dialog.
            dismiss();
            if (mShareClickListener != null) {
                mShareClickListener.onShareClick(mIndex);
            }
        }
    }

    private OnShareClickListener mShareClickListener;

    public void setOnShareClickListener(OnShareClickListener listener) {
        mShareClickListener = listener;
    }

    public interface OnShareClickListener {
        void onShareClick(int index);
    }
}
