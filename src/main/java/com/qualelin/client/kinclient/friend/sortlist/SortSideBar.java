/*
 * Draws a vertical strip of index labels, 26 letters plus '#' by default, each in an equal slice
 * of the view's height, and reports touches to a listener. Dragging highlights the label under the
 * finger and calls onTouchingChanged with that label and true. Lifting clears the highlight and
 * calls it with an empty string and false. setLetters replaces the labels with a set centred in
 * the fixed 27-slot array and blanks the rest.
 */
package com.qualelin.client.kinclient.friend.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gzzt.client.R;

/**
 * 侧拉后的侧边面板
 */
public class SortSideBar extends View {

    private OnTouchingChangedListener mListener;
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Index of the highlighted slot; -1 means none.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    public void setOnTouchingChangedListener(
            OnTouchingChangedListener onTouchingChangedListener) {
        this.mListener = onTouchingChangedListener;
    }

    public interface OnTouchingChangedListener {
        void onTouchingChanged(String s, boolean focus);
    }

    public SortSideBar(Context context) {
        super(context);
    }

    public SortSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SortSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Integer division, e.g. height 540 over 27 slots gives 20 px, so label i's baseline sits
        // at 20 * (i + 1).
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#000000"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_sub));
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#666666"));
                paint.setFakeBoldText(true);
            }

            // Centres each label horizontally by its measured text width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);

            // Reset clears color, bold and size so a highlight doesn't carry over to the next
            // label; the loop sets them again at its top.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingChangedListener listener = mListener;
        // Maps touch y to a slot, e.g. y 100 on a 540 px view gives 100 / 540 * 27 = 5, which is
        // "F"; touches above or below the view fall outside the range check below.
        final int pickPosition = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchingChanged("", false);
                }
                break;

            default:
                setBackgroundResource(0);
                // Fires only when the slot changes, so the listener hears each label once while
                // the finger stays on it; blank slots are highlighted but not reported.
                if (oldChoose != pickPosition) {
                    if (pickPosition >= 0 && pickPosition < letters.length) {
                        choose = pickPosition;
                        invalidate();
                        if (letters[pickPosition] != null && !"".equals(letters[pickPosition])) {
                            if (listener != null) {
                                listener.onTouchingChanged(letters[pickPosition], true);
                            }
                        }
                    }
                }
                break;
        }

        return true;
    }

    /**
     * 设置拥有的字母列表
     */
    @SuppressWarnings("unused")
    public void setLetters(String[] letters) {
        if (letters == null || letters.length < 1) {
            clearLetter();
            invalidate();
            return;
        }

        // 先清除上次设置的可选择字母
        clearLetter();
        // Centres the new set, e.g. 5 letters start at 27/2 - 5/2 = 11 and fill slots 11 to 15.
        int start = this.letters.length / 2 - letters.length / 2;
        for (int i = 0; i < letters.length; i++) {
            this.letters[start + i] = letters[i];
        }
        invalidate();
    }

    private void clearLetter() {
        for (int i = 0; i < this.letters.length; i++) {
            // Blank slots draw nothing and are never reported on touch.
            this.letters[i] = "";
        }
    }
}
