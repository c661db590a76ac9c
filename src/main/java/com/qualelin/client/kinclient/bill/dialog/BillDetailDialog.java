/*
 * Shows a bill's line items in a list inside a dialog with one confirm button. The caller passes a
 * BillInfo.BillOutInfo to setConfirmInfo before showing the dialog. onCreate wires the views and
 * an OnShowListener, and each time the dialog is shown that listener rebuilds the adapter rows
 * from the stored info: detail rows tagged type 3, then one total row tagged type 4. Pressing the
 * button dismisses the dialog and then reports true to the registered OnConfirmClickListener.
 */
package com.qualelin.client.kinclient.bill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.bill.adapter.BillDetailRecyclerAdapter;
import com.qualelin.client.kinclient.bill.data.BillInfo;

import java.util.ArrayList;
import java.util.List;

public class BillDetailDialog extends Dialog {
    private Context mContext;
    private TextView tv_title;
    private RecyclerView recycler;
    private TextView tv_single;

    private BillDetailRecyclerAdapter mAdapter;

    private OnConfirmClickListener mListener;
    /**
     * Read only inside the show listener, so a value set while the dialog is showing appears on
     * the next show.
     */
    private BillInfo.BillOutInfo mInfo;

    public BillDetailDialog(Context context) {
        super(context, R.style.baseDialogStyle);
        mContext = context;
    }

    public BillDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bill_detail);
        tv_title = findViewById(R.id.tv_confirm_title);
        recycler = findViewById(R.id.recycler_list);
        tv_single = findViewById(R.id.tv_confirm_single);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BillDetailRecyclerAdapter(mContext);
        recycler.setAdapter(mAdapter);

        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs; with no listener registered, the click only
                // closes the dialog.
                dismiss();
                if (null != mListener) {
                    mListener.onBaseConfirmClick(true);
                }
            }
        });

        // Dialog holds a single show listener, so a caller's own setOnShowListener after onCreate
        // replaces this one and the list is no longer rebuilt.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Null info, a null date list or an empty one clears the adapter, and no total row
                // is added.
                if (null == mInfo || null == mInfo.getShouldDateList() || mInfo.getShouldDateList().size() <= 0) {
                    mAdapter.setList(null);
                } else {
                    List<BillInfo.BillDetailInfo> list = new ArrayList<>();
                    for (int i = 0; i < mInfo.getShouldDateList().size(); i++) {
                        BillInfo.BillDetailInfo detailInfo = mInfo.getShouldDateList().get(i);
                        // Null entries are skipped. The kept entries are the same objects held by
                        // mInfo, so their type is changed in place. For example, three entries
                        // with one null give two detail rows plus the total row.
                        if (null != detailInfo) {
                            detailInfo.setDateType(3);
                            list.add(detailInfo);
                        }
                    }

                    // 合计行
                    BillInfo.BillDetailInfo info = new BillInfo.BillDetailInfo();
                    info.setItemStr("总计");
                    info.setShouldAmount(mInfo.getTotalAmount());
                    info.setDateType(4);
                    list.add(info);
                    mAdapter.setList(list);
                }
            }
        });
    }

    /**
     * 设置账单详情的内容
     */
    public void setConfirmInfo(BillInfo.BillOutInfo info) {
        mInfo = info;
    }

    public void setConfirmTitle(String title) {
    }

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean isConfirm);

    }
}
