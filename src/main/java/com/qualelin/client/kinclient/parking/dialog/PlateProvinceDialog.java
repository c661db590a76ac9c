/*
 * Dialog that shows the plate-prefix characters in a six-column grid and reports the chosen one.
 * Each time the dialog is shown, the list is rebuilt from PROVINCE, and the entry equal to
 * mProvince is marked selected. setConfirmInfo must therefore be called before show for its value
 * to be preselected. Tapping an item moves the single selection and updates mProvince. OK
 * dismisses and passes mProvince to the listener, while Cancel only dismisses.
 */
package com.qualelin.client.kinclient.parking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.parking.adapter.ProvinceRecyclerAdapter;
import com.qualelin.client.kinclient.parking.data.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号的省份选择Dialog
 **/

public class PlateProvinceDialog extends Dialog {

    private ProvinceRecyclerAdapter mAdapter;

    /**
     * mList stays null until the first onShow; item taps can only happen after the adapter has
     * been filled from it, so the click handler does not check for null.
     */
    private List<ProvinceInfo> mList;
    private TextView tv_ok;

    /* 省份 */
    private String mProvince = "";
    private RecyclerView recyclerView;

    public PlateProvinceDialog(Context context) {
        // The one-argument constructor applies the project's baseDialogStyle theme; the
        // two-argument form lets the caller choose the theme.
        super(context, R.style.baseDialogStyle);
    }

    public PlateProvinceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 37 entries in a six-column grid give six full rows plus one item on a seventh row; the array
     * order is the on-screen order.
     */
    private final String[] PROVINCE = {"粤", "京", "津", "冀", "晋", "蒙","黑", "吉", "辽",
            "沪", "苏", "皖", "浙", "鲁", "闽", "赣", "鄂","湘", "桂", "琼",
            "贵", "川", "渝", "云", "豫", "陕", "甘", "宁", "新","藏", "青",
            "使", "领", "警", "学", "港", "澳" };

    private OnProvinceClickListener mListener;

    public void setOnConfirmClickListener(OnProvinceClickListener listener) {
        this.mListener = listener;
    }

    public void setConfirmTitle(String title) {
    }

    public void setConfirmButton(String cancel, String ok) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plate_province);
        recyclerView = (RecyclerView) this.findViewById(R.id.id_recycler);

        tv_cancel = (TextView) this.findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) this.findViewById(R.id.tv_confirm_ok);
        // Six columns per row; changing this count changes the grid's row count but not the
        // selection logic.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mAdapter = new ProvinceRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is expected to tag each item view with its ProvinceInfo; an untagged
                // view yields null and the tap is ignored.
                ProvinceInfo info = (ProvinceInfo)view.getTag();
                if (info != null) {
                    // Clearing every entry first keeps at most one item selected, then the tapped
                    // one is marked and the whole grid redrawn.
                    for (int i = 0; i < mList.size(); i++) {
                        ProvinceInfo provinceInfo = mList.get(i);
                        if (provinceInfo != null) {
                            provinceInfo.setSelect(false);
                        }
                    }
                    info.setSelect(true);
                    mProvince = info.getName();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener can open other UI without this
                // dialog still on screen.
                dismiss();

                if (mListener != null) {
                    mListener.onProvinceClick(mProvince);
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Rebuilding on every show resets any selection left from an earlier, cancelled
                // session to whatever mProvince holds now.
                mList = getProvinceList();
                mAdapter.setList(mList);
            }
        });
    }

    public void setConfirmInfo(String province) {
        mProvince = province;
    }

    private List<ProvinceInfo> getProvinceList() {
        List<ProvinceInfo> list = new ArrayList<>();
        for (int i = 0; i < PROVINCE.length; i++) {
            // Selection is decided by exact string equality with mProvince, so only a value
            // spelled exactly as in PROVINCE preselects an item.
            list.add(new ProvinceInfo(PROVINCE[i], PROVINCE[i].equals(mProvince)));
        }
        return list;
    }

    private TextView tv_cancel;

    /**
     * Callback fired only from the OK button, with the selected character as a String.
     */
    public interface OnProvinceClickListener {
        void onProvinceClick(String province);
    }

}
