// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A confirm dialog: optional title and text, cancel + OK buttons or one single button. */
public class BaseConfirmDialog extends Dialog {

    public interface OnConfirmClickListener {
        /** True for the OK or single button, false for cancel. */
        void onBaseConfirmClick(boolean confirm);
    }

    private String mTitle;
    private String mInfo;
    private String mCancel = "取消";
    private String mOk = "确定";
    private boolean isSingle;
    private int mInfoGravity = Gravity.LEFT;
    private OnConfirmClickListener mListener;

    public BaseConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public void setConfirmTitle(String title) {
        mTitle = title;
    }

    public void setConfirmInfo(String info) {
        mInfo = info;
    }

    public void setConfirmButton(String cancel, String ok) {
        isSingle = false;
        if (cancel != null && cancel.length() > 0) mCancel = cancel;
        if (ok != null && ok.length() > 0) mOk = ok;
    }

    public void setSingleButton(String ok) {
        isSingle = true;
        if (ok != null && ok.length() > 0) mOk = ok;
    }

    public void setInfoGravity(int gravity) {
        mInfoGravity = gravity;
    }

    @Override
    public void show() {
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);

        if (mTitle != null) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextSize(17);
            title.setTextColor(0xFF333333);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        if (mInfo != null) {
            TextView info = new TextView(context);
            info.setText(mInfo);
            info.setTextSize(15);
            info.setTextColor(0xFF666666);
            info.setGravity(mInfoGravity);
            info.setPadding(pad, pad, pad, 0);
            root.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = pad;
        root.addView(line, lp);

        LinearLayout buttons = new LinearLayout(context);
        if (!isSingle) {
            buttons.addView(button(context, dp, mCancel, 0xFF666666, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(button(context, dp, mOk, 0xFF3A8CFF, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private TextView button(Context context, float dp, String text, int color, final boolean confirm) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * dp));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onBaseConfirmClick(confirm);
            }
        });
        return view;
    }
}
