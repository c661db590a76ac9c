/*
 * Shows a 7-cell plate number with one selected cell. init must run before any other method,
 * because it creates the cells and values the others index into. Input arrives through inputText,
 * deleteText and setText, which write mNumbers, redraw cell texts in changed and move the
 * selection in select. Either step can notify the listener, which receives the selected index or a
 * copy of the values.
 */
package com.qualelin.client.kinclient.views.carnumber;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;

/**
 * 车牌号码输入框：7 格，第 0 格为省份简称，点击格子选中
 */
public class CarNumberView extends LinearLayout {

    /**
     * The arrays, the selection range 0..6 and setText's cap all depend on this count.
     */
    private static final int COUNT = 7;

    public interface OnCarNumberSelectedListener {
        void onCarNumberSelected(int pos);

        void onCarNumberChanged(String[] numbers);
    }

    private TextView[] mCells = new TextView[COUNT];
    /**
     * Holds one string per cell, empty when blank. Entries are null until init runs.
     */
    private String[] mNumbers = new String[COUNT];
    /**
     * Index of the cell that inputText and deleteText act on. It stays within 0..COUNT-1.
     */
    private int mSelected = 0;
    private OnCarNumberSelectedListener mListener;

    public CarNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnCarNumberSelectedListener(OnCarNumberSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Calling this again rebuilds the cells, empties every value and selects cell 0, which fires
     * onCarNumberSelected(0).
     */
    public void init() {
        removeAllViews();
        // Margins and height are converted from dp to px by truncation.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        int height = (int) (46 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int pos = i;
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.BLACK);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a cell only moves the selection and notifies. It leaves the values
                    // unchanged.
                    select(pos, true);
                }
            });
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(cell, params);
            mCells[i] = cell;
            mNumbers[i] = "";
        }
        select(0, true);
    }

    /**
     * Rebuilds every background on each call. The selected cell gets a 1dp theme-colour stroke and
     * the others light grey.
     */
    private void select(int pos, boolean notify) {
        mSelected = pos;
        for (int i = 0; i < COUNT; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            bg.setStroke((int) getResources().getDisplayMetrics().density,
                    i == pos ? getResources().getColor(R.color.theme_color) : Color.LTGRAY);
            mCells[i].setBackground(bg);
        }
        if (notify && mListener != null) {
            mListener.onCarNumberSelected(pos);
        }
    }

    private void changed(boolean notify) {
        for (int i = 0; i < COUNT; i++) {
            mCells[i].setText(mNumbers[i]);
        }
        if (notify && mListener != null) {
            // Sends a clone so listeners cannot change mNumbers through the array they receive.
            mListener.onCarNumberChanged(mNumbers.clone());
        }
    }

    /**
     * 从第 0 格起依次填入，选中下一个空格
     */
    public void setText(String text, boolean notify) {
        for (int i = 0; i < COUNT; i++) {
            // Characters past the seventh are ignored, and null or short text leaves the remaining
            // cells empty.
            mNumbers[i] = text != null && i < text.length() ? text.substring(i, i + 1) : "";
        }
        changed(notify);
        // Selects the first empty cell, capped at the last: "ABC" selects index 3, while 7 or more
        // characters select index 6. Listeners hear onCarNumberChanged first, then
        // onCarNumberSelected.
        int next = text == null ? 0 : Math.min(text.length(), COUNT - 1);
        select(next, notify);
    }

    public String getText() {
        // Joins the cells in order. Empty cells add nothing, so cells "A", "", "B" give "AB".
        StringBuilder builder = new StringBuilder();
        for (String number : mNumbers) {
            builder.append(number);
        }
        return builder.toString();
    }

    /**
     * True only when every cell holds text. Null values from before init count as empty.
     */
    public boolean isInputCompleted() {
        for (String number : mNumbers) {
            if (TextUtils.isEmpty(number)) {
                return false;
            }
        }
        return true;
    }

    public void inputText(String text, boolean notify) {
        // Overwrites the selected cell, then advances one cell unless it is already on the last.
        // At index 6, repeated input keeps replacing that cell.
        mNumbers[mSelected] = text;
        changed(notify);
        if (mSelected < COUNT - 1) {
            select(mSelected + 1, notify);
        }
    }

    /**
     * 当前格为空时退回前一格并清除，否则清除当前格
     */
    public void deleteText(boolean notify) {
        // With cell 3 selected and empty, the selection moves to 2 and cell 2 is cleared. If cell
        // 3 is filled, only cell 3 is cleared. Here the listener hears the selection change before
        // the value change.
        if (TextUtils.isEmpty(mNumbers[mSelected]) && mSelected > 0) {
            select(mSelected - 1, notify);
        }
        mNumbers[mSelected] = "";
        changed(notify);
    }
}
