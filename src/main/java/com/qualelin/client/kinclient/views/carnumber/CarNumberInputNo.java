/*
 * Builds a plate-number keyboard in code. Rows of single-character keys come from getKeyRows, then
 * a last row holds the special keys from getSpecKeys, a delete key and a submit key. Every key
 * reports to one listener: type 0 with its text, types 1 and 2 with null. Subclasses change only
 * the key sets by overriding the two getters, which the constructor calls before any subclass
 * field is initialised.
 */
package com.qualelin.client.kinclient.views.carnumber;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号码键盘：数字、字母，最后一位可用的特殊字，删除和提交键
 */
public class CarNumberInputNo extends LinearLayout {

    /**
     * type: 0 输入字符, 1 提交, 2 删除
     */
    public interface OnCarNumberInputClickListener {
        void onCarNumberInputClick(int type, String text);
    }

    /**
     * Null until set, and clicks are dropped while it is null.
     */
    private OnCarNumberInputClickListener mListener;
    /**
     * Keeps the special keys so setSpecEnabled can reach them later. It stays empty when
     * getSpecKeys returns no characters.
     */
    private List<TextView> mSpecKeys = new ArrayList<>();
    private TextView mSubmitKey;

    public CarNumberInputNo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        int pad = dp(3);
        setPadding(pad, pad, pad, pad);
        // Each character of a row string becomes one key, so a row of n characters gives n equally
        // weighted keys.
        for (String row : getKeyRows()) {
            LinearLayout line = newRow();
            for (int i = 0; i < row.length(); i++) {
                addKey(line, row.substring(i, i + 1), 0);
            }
        }
        LinearLayout last = newRow();
        String spec = getSpecKeys();
        for (int i = 0; i < spec.length(); i++) {
            mSpecKeys.add(addKey(last, spec.substring(i, i + 1), 0));
        }
        // The last row holds the special keys, then delete, then submit.
        addKey(last, "删除", 2);
        // The cast of the submit key's background below works because addKey always gives each key
        // a GradientDrawable background.
        mSubmitKey = addKey(last, "确定", 1);
        mSubmitKey.setTextColor(Color.WHITE);
        ((GradientDrawable) mSubmitKey.getBackground()).setColor(getResources().getColor(R.color.theme_color));
        // The special keys start disabled and dimmed until a caller enables them.
        setSpecEnabled(false);
    }

    /**
     * Each string is one row, with one key per character.
     */
    protected String[] getKeyRows() {
        return new String[]{"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
    }

    protected String getSpecKeys() {
        return "港澳学警挂";
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives
        // 4.5 + 0.5, which is 5px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout newRow() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        // Each row is full width and 46dp tall, and the keys inside share its width by weight.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(46)));
        return line;
    }

    private TextView addKey(LinearLayout line, final String text, final int type) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        // Character keys use 17sp text and command keys use 14sp.
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == 0 ? 17 : 14);
        key.setTextColor(Color.BLACK);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        key.setBackground(bg);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only character keys send their text. Delete and submit send null, so the
                    // listener must branch on type.
                    mListener.onCarNumberInputClick(type, type == 0 ? text : null);
                }
            }
        });
        // Width comes from weight: 1 for character keys and 1.5 for command keys. The default last
        // row totals 5 + 1.5 + 1.5 = 8, so submit gets 1.5/8 of the space left after margins. With
        // no special keys, delete and submit get half each.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, type == 0 ? 1 : 1.5f);
        params.setMargins(dp(3), dp(3), dp(3), dp(3));
        line.addView(key, params);
        return key;
    }

    public void setOnCarNumberInputClickListener(OnCarNumberInputClickListener listener) {
        mListener = listener;
    }

    /**
     * mSubmitKey is assigned in the constructor, so it is set whenever this can be called.
     */
    public void setSubmitText(String text) {
        mSubmitKey.setText(text);
    }

    public void setSubmitEnabled(boolean enabled) {
        mSubmitKey.setEnabled(enabled);
        // A disabled key is dimmed to 40% opacity and no longer fires its click listener.
        mSubmitKey.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * 特殊字(港澳学警挂)只能用于最后一位
     */
    public void setSpecEnabled(boolean enabled) {
        // With no special keys this loop does nothing.
        for (TextView key : mSpecKeys) {
            key.setEnabled(enabled);
            key.setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
