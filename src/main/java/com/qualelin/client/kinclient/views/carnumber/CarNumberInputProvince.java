/*
 * Reuses the plate keyboard with four rows of province abbreviation keys and no special keys, so
 * its last row holds only delete and submit.
 */
package com.qualelin.client.kinclient.views.carnumber;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 车牌省份简称键盘
 */
public class CarNumberInputProvince extends CarNumberInputNo {

    public CarNumberInputProvince(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] getKeyRows() {
        // The superclass constructor reads these rows, turning each character into one key.
        return new String[]{"京津沪渝冀豫云辽", "黑湘皖鲁新苏浙赣", "鄂桂甘晋蒙陕吉闽", "贵粤青藏川宁琼"};
    }

    @Override
    protected String getSpecKeys() {
        return "";
    }
}
