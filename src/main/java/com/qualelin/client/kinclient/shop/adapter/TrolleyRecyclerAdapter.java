/*
 * Shows a shopping cart as one flat RecyclerView list, where each item's getDateType() picks its
 * row: 2 for a shop header, 0 for a product, 1 for a footer. Header and product rows are filled
 * from TrolleyInfo and TrolleyInfo.TrolleyProductInfo. Quantity and selection changes are written
 * straight into those model objects, and then the clicked view, tagged with its model, is passed
 * to listener callbacks the caller registered. A delete-mode flag swaps each row's spacer for a
 * delete icon. The delete listeners are attached when a holder is created, so they must be set
 * before rows are first built.
 */
package com.qualelin.client.kinclient.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.TrolleyInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class TrolleyRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Every element's getDateType() must be 0, 1 or 2, and elements of type 2 and 0 must be
     * TrolleyInfo and TrolleyProductInfo, because onBindViewHolder casts them by holder type.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener selectShopListener;
    private View.OnClickListener selectProductListener;
    private View.OnClickListener delShopListener;
    private View.OnClickListener delProductListener;
    /**
     * Fired after a minus or plus click changes a product's pick count, with the clicked view
     * tagged with that product.
     */
    private View.OnClickListener mNumChangedListener;

    /**
     * When true, header and product rows show their delete icon in place of the spacer view.
     */
    private boolean isDelete = false;


    public TrolleyRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole data set and redraws all rows; passing null makes the list empty.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Attached to header delete icons in HeadViewHolder's constructor, so holders created before
     * this call keep the old listener; the icon carries its TrolleyInfo as its tag.
     */
    public void setDeleteShopListener(View.OnClickListener listener) {
        this.delShopListener = listener;
    }

    /**
     * Follows the same timing rule as the shop delete listener, applied to product rows; the
     * icon's tag is the TrolleyProductInfo bound to it.
     */
    public void setDeleteProductListener(View.OnClickListener listener) {
        this.delProductListener = listener;
    }

    public void setNumChangedListener(View.OnClickListener listener) {
        this.mNumChangedListener = listener;
    }

    public void setSelectShopListener(View.OnClickListener listener) {
        this.selectShopListener = listener;
    }

    public void setSelectProductListener(View.OnClickListener listener) {
        this.selectProductListener = listener;
    }

    /**
     * Rebinds every row so the delete icons and spacers flip at once.
     */
    public void setDeleteMode(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        // 2: shop header, 0: product item, 1: footer
        if (2 == viewType) {
            // Inflating with a null parent drops the layout root's own size attributes, so full
            // width (-1, MATCH_PARENT) and wrap-content height (-2) are set by hand.
            convertView = mLayoutInflater.inflate(R.layout.layout_recycler_item_trolley_shop, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new HeadViewHolder(convertView);
        } else if (0 == viewType) {
            convertView = mLayoutInflater.inflate(R.layout.layout_recycler_item_trolley, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new ContentViewHolder(convertView);
        } else if (1 == viewType) {
            convertView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            return new FootViewHolder(convertView);
        } else {
            // Any other type value from getDateType() stops here with an exception.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows match neither branch, so they get no binding.
        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder headHolder = (HeadViewHolder) holder;
            final TrolleyInfo info = (TrolleyInfo) mList.get(position);
            if (info != null) {
                headHolder.tv_shop_name.setText(info.getCompanyName());
                headHolder.cb_select.setChecked(info.isSelect());
                // A new listener is set on every bind because holders are recycled across
                // different shops.
                headHolder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox flips its own checked state on click; flipping the model as
                        // well keeps both equal, since bind set the box from the model.
                        info.setSelect(!info.isSelect());
                        if (TrolleyRecyclerAdapter.this.selectShopListener != null) {
                            v.setTag(info);
                            TrolleyRecyclerAdapter.this.selectShopListener.onClick(v);
                        }
                    }
                });

                // Tagged on every bind so the delete listener, fixed at holder creation, sees the
                // shop now shown.
                headHolder.iv_delete.setTag(info);
                if (isDelete) {
                    VisibleUtil.gone(headHolder.v_del_space);
                    VisibleUtil.visible(headHolder.iv_delete);
                } else {
                    VisibleUtil.visible(headHolder.v_del_space);
                    VisibleUtil.gone(headHolder.iv_delete);
                }
            }
        } else if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            final TrolleyInfo.TrolleyProductInfo info = (TrolleyInfo.TrolleyProductInfo) mList.get(position);
            if (info != null) {
                // Picks the first spec image if its URL is non-empty, then the first product
                // image, and otherwise leaves the URL empty; only the first entry of each list is
                // checked.
                String url = "";
                if (info.getSpecImageList() != null && info.getSpecImageList().size() > 0) {
                    ImageInfo imageInfo = info.getSpecImageList().get(0);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        url = imageInfo.getUrl();
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    if (info.getProductImageList() != null && info.getProductImageList().size() > 0) {
                        ImageInfo imageInfo = info.getProductImageList().get(0);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            url = imageInfo.getUrl();
                        }
                    }
                }
                GlideUtil.loadImage(mContext, url, contentHolder.iv_pic, R.drawable.pic_image_placeholder);

                String name = info.getProductName() + "-" + info.getSpecName();
                contentHolder.tv_name.setText(name);

                // Joins labels with a middle dot, e.g. ["A","B","C"] gives "A·B·C"; no labels
                // gives an empty line.
                String summary = "";
                if (info.getLabel() != null && !info.getLabel().isEmpty()) {
                    for (int i = 0; i < info.getLabel().size(); i++) {
                        if (i != 0) {
                            summary += "·";
                        }
                        summary += info.getLabel().get(i);
                    }
                }
                contentHolder.tv_summary.setText(summary);

                String price = PriceFormatUtil.formatPrice(info.getPrice(), 2);
                contentHolder.tv_price.setText(price);

                contentHolder.et_num.setText("" + info.getPickNum());
                // Not focusable, so the count can't be typed and only changes through the minus
                // and plus buttons.
                contentHolder.et_num.setFocusable(false);
                // Captured as a final local for the anonymous listeners below.
                final EditText etNum = contentHolder.et_num;
                contentHolder.tv_num_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The floor is the product's lowest purchase number, but never below 1.
                        // For example, with a lowest number of 3, a pick count of 5 drops to 4; at
                        // 3 only a short toast is shown and no listener fires.
                        int limit = PriceFormatUtil.convertInt(info.getLowestNum());
                        limit = limit < 1 ? 1 : limit;
                        if (info.getPickNum() > limit) {
                            info.setPickNum(info.getPickNum() - 1);
                            etNum.setText("" + info.getPickNum());
                            if (mNumChangedListener != null) {
                                v.setTag(info);
                                mNumChangedListener.onClick(v);
                            }
                        } else {
                            ToastUtil.showToastShort(mContext, "当前已经是最小购买数量");
                        }

                    }
                });
                contentHolder.tv_num_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fixed ceiling: at 9999 the click does nothing and shows no message.
                        int limit = 9999;
                        if (info.getPickNum() < limit) {
                            info.setPickNum(info.getPickNum() + 1);
                            etNum.setText("" + info.getPickNum());
                            if (mNumChangedListener != null) {
                                v.setTag(info);
                                mNumChangedListener.onClick(v);
                            }
                        }

                    }
                });

                // The same model-and-box toggle as the shop header, reported to the product
                // selection listener.
                contentHolder.cb_select.setChecked(info.isSelect());
                contentHolder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.setSelect(!info.isSelect());
                        if (TrolleyRecyclerAdapter.this.selectProductListener != null) {
                            v.setTag(info);
                            TrolleyRecyclerAdapter.this.selectProductListener.onClick(v);
                        }
                    }
                });

                // The same per-bind tagging as the shop row, so a reused holder deletes the
                // product now shown.
                contentHolder.iv_delete.setTag(info);
                if (isDelete) {
                    VisibleUtil.gone(contentHolder.v_del_space);
                    VisibleUtil.visible(contentHolder.iv_delete);
                } else {
                    VisibleUtil.visible(contentHolder.v_del_space);
                    VisibleUtil.gone(contentHolder.iv_delete);
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list, before setList or after setList(null), counts as empty.
        if (this.mList == null) {
            return 0;
        } else {
            return this.mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for positions below getItemCount(), so mList is non-null here; the value
        // chooses the holder in onCreateViewHolder.
        return mList.get(position).getDateType();
    }


    /**
     * Holds a product row's views; the delete listener is bound once here, not on each bind.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private CheckBox cb_select;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_summary;
        private TextView tv_price;
        private TextView tv_num_sub;
        private TextView tv_num_add;
        private EditText et_num;

        private View v_del_space;
        private ImageView iv_delete;

        public ContentViewHolder(View view) {
            super(view);
            this.cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            this.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_num_sub = (TextView) view.findViewById(R.id.tv_num_sub);
            this.tv_num_add = (TextView) view.findViewById(R.id.tv_num_add);
            this.et_num = (EditText) view.findViewById(R.id.et_num);

            this.v_del_space = view.findViewById(R.id.id_del_space);
            this.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            // Reads the adapter's delProductListener as it stands when this holder is built.
            this.iv_delete.setOnClickListener(delProductListener);
        }
    }

    class HeadViewHolder extends BaseRecyclerViewHolder {
        private CheckBox cb_select;
        private TextView tv_shop_name;

        private View v_del_space;
        private ImageView iv_delete;

        public HeadViewHolder(View view) {
            super(view);
            this.cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            this.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);

            this.v_del_space = view.findViewById(R.id.id_del_space);
            this.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            this.iv_delete.setOnClickListener(delShopListener);
        }
    }

    /**
     * Footer row whose only job is to make its spacer view visible.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        private View vSpace;

        public FootViewHolder(View view) {
            super(view);
            this.vSpace = view.findViewById(R.id.id_space);
            VisibleUtil.visible(vSpace);
        }
    }


}
