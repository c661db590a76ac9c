/*
 * Drives a RecyclerView of coupon rows, and optionally a footer spacer, from a list of
 * BaseDataInfo items. Each item's dateType picks the holder type. The flags isGain and isPick,
 * plus mCouponId, are read when a row is bound and decide how ContentViewHolder renders it. In
 * claim mode the row's button follows getStatus; otherwise the row follows useStatus. One shared
 * click listener serves both the row and the claim button, and both views carry the bound
 * CouponInfo as their tag.
 */
package com.qualelin.client.kinclient.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class CouponRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private List<? extends BaseDataInfo> mList;
    private int colorGray, colorTheme, colorBlack;
    /**
     * Attached to every coupon row when its holder is built, so set it before the first setList;
     * holders created earlier keep whatever listener was current then.
     */
    private View.OnClickListener mListener;
    private Context mContext;
    /**
     * True selects claim mode, which renders from getStatus; false selects use mode, which renders
     * from useStatus.
     */
    private boolean isGain = false;
    /**
     * Id of the coupon whose checkbox is ticked when isPick is true; null or empty ticks none.
     */
    private String mCouponId;
    private boolean isPick = false;

    /**
     * Resolves the three text colors once, so setEnabled only swaps ints on every bind.
     */
    public CouponRecyclerAdapter(Context context) {
        mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        colorGray = mContext.getResources().getColor(R.color.normal_gray);
        colorTheme = mContext.getResources().getColor(R.color.theme_color);
        colorBlack = mContext.getResources().getColor(R.color.dark_black);
    }

    /**
     * Keeps the caller's list itself and redraws every row; a null list shows nothing, because
     * getItemCount then returns 0.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * This setter and the next two don't refresh the view, so call them before setList or call
     * notifyDataSetChanged afterwards.
     */
    public void setIsGain(boolean isGain) {
        this.isGain = isGain;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public void setIsPick(boolean isPick) {
        this.isPick = isPick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // 0: coupon item, 1: footer
        switch (viewType) {
            case 0:
                view = mLayoutInflater.inflate(R.layout.layout_recycler_item_coupon, null);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT (full width, content height), set
                // here because inflating with a null parent drops the layout's own root params.
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                holder = new ContentViewHolder(view);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                holder = new FootViewHolder(view);
                break;
            default:
                // Any dateType other than 0 or 1 stops here with an exception.
                throw new RuntimeException("there is no type that matches the type " +
                        viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Any item of type 0 must be a CouponInfo, or this cast throws ClassCastException.
            CouponInfo info = (CouponInfo) mList.get(position);
            if (info != null) {
                contentHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so mList is non-null here.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private CheckBox cb_default;
        private View v_item;
        private ImageView iv_pic;
        private TextView tv_money, tv_value, tv_discount, tv_sill, tv_valid_tag, tv_valid_date;
        private TextView tv_gain, tv_desc;
        private View v_action;

        public ContentViewHolder(View itemView) {
            super(itemView);
            cb_default = (CheckBox) itemView.findViewById(R.id.cb_default);
            v_item = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_discount = (TextView) itemView.findViewById(R.id.tv_discount);
            tv_sill = (TextView) itemView.findViewById(R.id.tv_sill);
            tv_gain = (TextView) itemView.findViewById(R.id.tv_gain);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_valid_date = (TextView) itemView.findViewById(R.id.tv_valid_date);
            tv_valid_tag = (TextView) itemView.findViewById(R.id.tv_valid_tag);
            v_action = itemView.findViewById(R.id.id_action);
            // Bound once per holder, not per bind, which is why mListener must be set early.
            v_item.setOnClickListener(mListener);
        }

        public void showView(CouponInfo info) {
            // For example, type "1" with value "10" shows tv_money and "10"; type "2" hides
            // tv_money and shows discountNum beside tv_discount.
            if ("1".equals(info.getCouponType())) {
                VisibleUtil.visible(tv_money);
                VisibleUtil.gone(tv_discount);
                tv_value.setText(info.getValue());
            } else {
                VisibleUtil.gone(tv_money);
                VisibleUtil.visible(tv_discount);
                tv_value.setText(info.getDiscountNum());
            }
            tv_sill.setText(info.getDescription());
            tv_desc.setText(info.getUseScope());
            // Start "S" and end "E" print as "S-E"; a null time prints as the word null.
            tv_valid_date.setText(String.format("%s-%s", info.getStartUseTime(), info.getEndUseTime()));
            if (!isPick) {
                VisibleUtil.gone(cb_default);
            } else {
                VisibleUtil.visible(cb_default);
                // Ticked only when mCouponId is non-empty and equal to this coupon's id.
                cb_default.setChecked(!TextUtils.isEmpty(mCouponId) && mCouponId.equals(info.getCouponId()));
            }
            if (isGain) {
                // In claim mode the row itself never takes clicks; only the "claim now" button for
                // getStatus "1" does.
                v_item.setClickable(false);
                if ("0".equals(info.getGetStatus())) {
                    setEnabled(false);
                    // "0" shows "all claimed", "2" shows "already claimed", and any other value
                    // shows "cannot claim", each greyed out.
                    tv_gain.setText("已领完");
                    tv_gain.setEnabled(false);
                } else if ("1".equals(info.getGetStatus())) {
                    setEnabled(true);
                    tv_gain.setText("立即领取");
                    tv_gain.setEnabled(true);
                    tv_gain.setOnClickListener(mListener);
                    // The tag lets the shared listener know which coupon to claim.
                    tv_gain.setTag(info);
                } else if ("2".equals(info.getGetStatus())) {
                    setEnabled(false);
                    tv_gain.setText("已领取");
                    tv_gain.setEnabled(false);
                } else {
                    setEnabled(false);
                    tv_gain.setText("不可领取");
                    tv_gain.setEnabled(false);
                }
            } else {
                // Reset before the checks because holders are reused; only useStatus "1" ("go
                // use") makes the row clickable again.
                v_item.setClickable(false);
                if ("1".equals(info.getUseStatus())) {
                    setEnabled(true);
                    tv_gain.setText("去使用");
                    v_item.setClickable(true);
                } else if ("2".equals(info.getUseStatus()) || "3".equals(info.getUseStatus())) {
                    setEnabled(false);
                    // "2" and "3" both show "used"; "4" shows "expired".
                    tv_gain.setText("已使用");
                } else if ("4".equals(info.getUseStatus())) {
                    setEnabled(false);
                    tv_gain.setText("已过期");
                }
                v_item.setTag(info);
            }
        }

        /**
         * Switches the row between theme/black colors with the "on" jagged edge and all-gray
         * colors with the "off" edge, and enables or disables the row view.
         */
        public void setEnabled(boolean isEnable) {
            v_item.setEnabled(isEnable);
            if (isEnable) {
                tv_money.setTextColor(colorTheme);
                tv_discount.setTextColor(colorTheme);
                tv_value.setTextColor(colorTheme);
                tv_sill.setTextColor(colorTheme);
                tv_valid_tag.setTextColor(colorBlack);
                tv_valid_date.setTextColor(colorBlack);
                v_action.setBackgroundResource(R.drawable.pic_jagged_on);
            } else {
                tv_money.setTextColor(colorGray);
                tv_discount.setTextColor(colorGray);
                tv_value.setTextColor(colorGray);
                tv_sill.setTextColor(colorGray);
                tv_valid_tag.setTextColor(colorGray);
                tv_valid_date.setTextColor(colorGray);
                v_action.setBackgroundResource(R.drawable.pic_jagged_off);
            }
        }

    }

    /**
     * Footer row: its text is hidden and only the spacer shows, fixed at creation because
     * onBindViewHolder never binds it.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_foot;
        private View vSpace;

        public FootViewHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            vSpace = itemView.findViewById(R.id.id_space);
            VisibleUtil.gone(tv_foot);
            VisibleUtil.visible(vSpace);
        }
    }
}
