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

import java.util.ArrayList;
import java.util.List;

/** A bottom sheet of choices with a title and a cancel button. */
public class ActionSheet extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final List<String> mItems = new ArrayList<>();
    private CharSequence mTitle;
    private OnItemSelectedListener mListener;

    public ActionSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void addItem(String item) {
        mItems.add(item);
    }

    public void clearItem() {
        mItems.clear();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int m = (int) (10 * dp);
        root.setPadding(m, m, m, m);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(round(dp));
        if (mTitle != null && mTitle.length() > 0) {
            TextView title = row(context, dp, mTitle, Color.GRAY, 13);
            group.addView(title);
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (group.getChildCount() > 0) group.addView(line(context));
            final int position = i;
            TextView item = row(context, dp, mItems.get(i), 0xFF333333, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) mListener.onItemSelected(position);
                }
            });
            group.addView(item);
        }
        root.addView(group);

        TextView cancel = row(context, dp, "取消", 0xFF333333, 16);
        cancel.setBackground(round(dp));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = m;
        root.addView(cancel, lp);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private static TextView row(Context context, float dp, CharSequence text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * dp));
        return view;
    }

    private static View line(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xFFE5E5E5);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private static GradientDrawable round(float dp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(10 * dp);
        return d;
    }
}
