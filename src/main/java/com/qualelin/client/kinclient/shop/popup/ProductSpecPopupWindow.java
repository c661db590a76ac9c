/*
 * Shows a popup where the user picks one spec of a product and a purchase count, then passes
 * add-to-cart and buy clicks on to listeners set by the caller. The constructor inflates the
 * layout and wires every control. setDetailInfo fills the spec tags, price, validity text and
 * button states from a ProductDetailInfo, and the spec tag listener reads mDetailInfo, so it
 * relies on setDetailInfo having run first. Tag checks, the minus and plus controls and the count
 * text watcher all write the shared mBuyNum and mCurrentIndex, which the caller reads back through
 * getBuyNum and getSpecIndex.
 */
package com.qualelin.client.kinclient.shop.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.shop.data.ProductDetailInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.taggroup.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecPopupWindow extends PopupWindow {

    private Context mContext;
    private ProductDetailInfo mDetailInfo;

    private ImageView iv_close;
    private ImageView iv_pic;
    private TextView tv_name;
    private TextView tv_summary;
    private TextView tv_price;
    private TextView tv_num_sub;
    private TextView tv_num_add;
    private EditText et_num;
    private Button btn_trolley;
    private Button btn_buy;
    private Button btn_offered;
    private TagGroup tagGroupSpec;
    private TextView tv_owner_price;
    private View v_num;

    // 如果是服务或者套餐就显示有效期
    private TextView tv_validity;

    /**
     * Count shown in et_num. The minus and plus handlers, the text watcher, a spec switch and
     * setDetailInfo all write it.
     */
    private int mBuyNum = 1;
    /**
     * Index into the product's spec list of the selected spec. It is kept when another
     * ProductDetailInfo is set, and is reset to 0 only when it is out of range for the new list.
     */
    private int mCurrentIndex = 0;
    // 最小起售数量,是后台配置，默认前端为1，最小为1
    private int mMinNum = 1;
    // 限购数量：-1代表无限制
    private int mLimitNum = 0;
    /**
     * Caller callbacks for the two action buttons. They are looked up at click time, so they may
     * be set before or after setDetailInfo, and a null one makes its button do nothing.
     */
    private View.OnClickListener mAddTrolleyListener;
    private View.OnClickListener mBuyListener;

    public ProductSpecPopupWindow(Context context) {

        mContext = context;
        // Inflated without a parent, so the window size is set explicitly below rather than taken
        // from the layout root.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.layout_pop_product_spec, null);

        //设置View
        this.setContentView(mRootView);
        //设置弹出窗体的宽和高wrap_content/fill_parent/固定大小
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //点击外部可取消
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the background drawable set above, a touch outside dismisses the window.
        // Being focusable lets the window take key input, so the back key dismisses it too.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.animPopupWindow);

        iv_close = mRootView.findViewById(R.id.iv_close);
        iv_pic = mRootView.findViewById(R.id.iv_pic);
        tv_name = mRootView.findViewById(R.id.tv_name);
        tv_summary = mRootView.findViewById(R.id.tv_summary);
        tv_price = mRootView.findViewById(R.id.tv_price);
        tv_num_sub = mRootView.findViewById(R.id.tv_num_sub);
        tv_num_add = mRootView.findViewById(R.id.tv_num_add);
        et_num = mRootView.findViewById(R.id.et_num);
        btn_trolley = mRootView.findViewById(R.id.btn_trolley);
        btn_buy = mRootView.findViewById(R.id.btn_buy);
        btn_offered = mRootView.findViewById(R.id.tv_offered);
        tagGroupSpec = mRootView.findViewById(R.id.tag_product_spec);
        tv_owner_price = mRootView.findViewById(R.id.tv_owner_price);
        v_num = mRootView.findViewById(R.id.id_num);
        tv_validity = mRootView.findViewById(R.id.tv_validity);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductSpecPopupWindow.this.dismiss();
            }
        });

        tv_num_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only while above the spec's minimum. For example, with mMinNum 2 and
                // a count of 3, one tap gives 2 and the next tap shows the toast. The setText call
                // fires the watcher below, which parses the text back into mBuyNum.
                if (mBuyNum > mMinNum) {
                    mBuyNum --;
                    et_num.setText("" + mBuyNum);
                } else {
                    ToastUtil.showToastShort(mContext, "当前已经是最小购买数量");
                }
            }
        });
        tv_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments only while below mLimitNum, which setDetailInfo clamps into 0..9999.
                // For example, with a limit of 5 and a count of 5, the tap shows the toast.
                if (mBuyNum < mLimitNum) {
                    mBuyNum ++;
                    et_num.setText("" + mBuyNum);
                } else {
                    ToastUtil.showToastShort(mContext, "当前已经是单账号限制购买数量");
                }
            }
        });
        // 输入框不可输入数量
        et_num.setFocusable(false);
        // The field can't take focus, so its text comes only from setText calls in this class. The
        // watcher keeps mBuyNum in step with whatever was written.
        et_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                // Empty text yields 1 without rewriting the field. "0" is rewritten to "1", which
                // fires this watcher again and then parses 1.
                if (TextUtils.isEmpty(value)) {
                    mBuyNum = 1;
                } else if (value.equals("0")) {
                    mBuyNum = 1;
                    et_num.setText("1");
                } else {
                    mBuyNum = Integer.parseInt(value);
                }
            }
        });
        btn_trolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddTrolleyListener != null) {
                    mAddTrolleyListener.onClick(view);
                }
            }
        });
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBuyListener != null) {
                    mBuyListener.onClick(view);
                }
            }
        });

        // Runs when the user checks a spec tag. Positions at or beyond the size of the spec list
        // are ignored, and a valid position becomes mCurrentIndex before that spec's data is
        // shown.
        tagGroupSpec.setCheckListener(new TagGroup.CheckListener() {
            @Override
            public void check(int position) {
                LogUtil.e("SPEC", "position: " + position);
                // update images
                if (position < mDetailInfo.getProductSpecInfo().size()) {
                    mCurrentIndex = position;

                    ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mCurrentIndex);
                    if (specInfo != null) {
                        if (specInfo.getSpecImageList() != null && specInfo.getSpecImageList().size() > 0) {
                            ImageInfo imageInfo = specInfo.getSpecImageList().get(0);
                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                GlideUtil.loadImage(mContext, imageInfo.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                            } else {
                                GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                            }
                        } else {
                            // With no spec images, or a first image without a URL, the placeholder
                            // is shown.
                            GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                        }
                        // The price is formatted to two decimals. When the spec has a unit, a
                        // slash and the unit follow, so unit "kg" gives the formatted price then
                        // "/kg".
                        String price = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
                        if (!TextUtils.isEmpty(specInfo.getUnit())) {
                            price = price + "/" + specInfo.getUnit();
                        }
                        tv_price.setText(price);
                        // The owner price is blanked when it is missing or exactly "0"; any other
                        // value is formatted to two decimals after the 业主价¥ prefix.
                        if (TextUtils.isEmpty(specInfo.getOwnerPrice()) || "0".equals(specInfo.getOwnerPrice())) {
                            tv_owner_price.setText("");
                        } else {
                            tv_owner_price.setText(String.format("业主价¥%s", PriceFormatUtil.formatPrice(specInfo.getOwnerPrice(), 2)));
                        }

                        // Type "3" adds the spec's use count to the validity text, type "4" shows
                        // only the spec name and validity, and every other type clears it.
                        if ("3".equals(mDetailInfo.getProductType())) {
                            tv_validity.setText(String.format("已选%s，%d次，有效期%s", specInfo.getSpecName(), specInfo.getUseCount(), specInfo.getValidityStr()));
                        } else if ("4".equals(mDetailInfo.getProductType())) {
                            tv_validity.setText(String.format("已选%s，有效期%s", specInfo.getSpecName(), specInfo.getValidityStr()));
                        } else {
                            tv_validity.setText("");
                        }

                        // 设置最小购买数量
                        mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
                        // A lowest number below 1 is raised to 1. The count is then reset to that
                        // minimum, so switching spec drops the quantity chosen before.
                        if (mMinNum < 1) {
                            mMinNum = 1;
                        }
                        mBuyNum = mMinNum;
                        et_num.setText("" + mBuyNum);
                    }
                }
            }
        });
    }

    /**
     * Applies buyNum first. When detailInfo is null or the same object as before, the method stops
     * there, so calling it again with the same object only refreshes the count. For a new object
     * with a non-empty spec list, the selected spec's minimum replaces buyNum further down.
     */
    public void setDetailInfo(ProductDetailInfo detailInfo, int buyNum) {
        mBuyNum = buyNum;
        et_num.setText("" + mBuyNum);
        if (detailInfo == null || mDetailInfo == detailInfo) {
            return;
        }
        mDetailInfo = detailInfo;
        if (mDetailInfo.getProductSpecInfo() != null && mDetailInfo.getProductSpecInfo().size() > 0) {
            List<String> tags = new ArrayList<>();
            // Null spec entries get no tag, so the tag list can be shorter than the spec list.
            for (int i = 0; i < mDetailInfo.getProductSpecInfo().size(); i++) {
                // 获取规格名称的集合
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(i);
                if (specInfo != null) {
                    tags.add(specInfo.getSpecName());
                }
            }
            tagGroupSpec.setTags(tags);
            // mCurrentIndex is kept from the previous product while it is still in range;
            // otherwise the first spec is selected.
            if (mCurrentIndex >= mDetailInfo.getProductSpecInfo().size()) {
                mCurrentIndex = 0;
            }
            // set tag group
            if (mCurrentIndex < mDetailInfo.getProductSpecInfo().size()) {
                tagGroupSpec.getTagAt(mCurrentIndex).setChecked(true);

                // 展示当前选中规格的数据
                ProductDetailInfo.ProductSpecInfo specInfo = mDetailInfo.getProductSpecInfo().get(mCurrentIndex);
                if (specInfo != null) {
                    // When the first image has no URL, no load runs here and iv_pic keeps its
                    // current image. When there is no image list, the placeholder is loaded.
                    if (specInfo.getSpecImageList() != null && specInfo.getSpecImageList().size() > 0) {
                        ImageInfo imageInfo = specInfo.getSpecImageList().get(0);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), iv_pic, R.drawable.pic_image_placeholder);
                        }
                    } else {
                        GlideUtil.loadImage(mContext, "", iv_pic, R.drawable.pic_image_placeholder);
                    }
                    // Uses the same price, owner price, validity and minimum-count steps as the
                    // tag listener, applied to the spec at mCurrentIndex.
                    String price = PriceFormatUtil.formatPrice(specInfo.getPrice(), 2);
                    if (!TextUtils.isEmpty(specInfo.getUnit())) {
                        price = price + "/" + specInfo.getUnit();
                    }
                    tv_price.setText(price);
                    if (TextUtils.isEmpty(specInfo.getOwnerPrice()) || "0".equals(specInfo.getOwnerPrice())) {
                        tv_owner_price.setText("");
                    } else {
                        tv_owner_price.setText(String.format("业主价¥%s", PriceFormatUtil.formatPrice(specInfo.getOwnerPrice(), 2)));
                    }

                    if ("3".equals(mDetailInfo.getProductType())) {
                        tv_validity.setText(String.format("已选%s，%d次，有效期%s", specInfo.getSpecName(), specInfo.getUseCount(), specInfo.getValidityStr()));
                    } else if ("4".equals(mDetailInfo.getProductType())) {
                        tv_validity.setText(String.format("已选%s，有效期%s", specInfo.getSpecName(), specInfo.getValidityStr()));
                    } else {
                        tv_validity.setText("");
                    }
                    // 设置最小购买数量
                    mMinNum = PriceFormatUtil.convertInt(specInfo.getLowestNum());
                    if (mMinNum < 1) {
                        mMinNum = 1;
                    }
                    mBuyNum = mMinNum;
                    et_num.setText("" + mBuyNum);
                }
            }
        }

        tv_name.setText(mDetailInfo.getProductName());
        // Labels are joined with a middle dot, so ["A", "B", "C"] becomes "A·B·C". With no labels
        // the summary is empty.
        String label = "";
        if (mDetailInfo.getLabel() != null && !mDetailInfo.getLabel().isEmpty()) {
            for (int i = 0; i < mDetailInfo.getLabel().size(); i++) {
                if (i != 0) {
                    label += "·";
                }
                label = label + mDetailInfo.getLabel().get(i);
            }
        }
        tv_summary.setText(label);

        // Lack of stock is checked before the purchase flag. The cart and buy buttons show only
        // when isStock is "1" and isBuy is not "1". Otherwise a disabled btn_offered shows the
        // reason.
        if (!"1".equals(mDetailInfo.getIsStock())) {
            // 无库存
            VisibleUtil.gone(btn_trolley);
            VisibleUtil.gone(btn_buy);
            VisibleUtil.visible(btn_offered);
            btn_offered.setEnabled(false);
            btn_offered.setText("无库存，缺货中");
        } else {
            if ("1".equals(mDetailInfo.getIsBuy())) {
                VisibleUtil.gone(btn_trolley);
                VisibleUtil.gone(btn_buy);
                VisibleUtil.visible(btn_offered);
                btn_offered.setEnabled(false);
                btn_offered.setText("达到购买上限");
            } else {
                VisibleUtil.visible(btn_trolley);
                VisibleUtil.visible(btn_buy);
                VisibleUtil.gone(btn_offered);
            }
        }

        // Takeaway products hide the cart button whatever the stock branch above chose.
        if (mDetailInfo.isTakeAway()) {
            VisibleUtil.gone(btn_trolley);
        }

        // Negative limits and limits above 9999 become 9999, so -1 gives 9999. A limit of 0 stays
        // 0, and then every tap on the plus control shows the toast.
        mLimitNum = mDetailInfo.getLimitNum();
        if (mLimitNum < 0 || mLimitNum > 9999) {
            mLimitNum = 9999;
        }
        // Both views are reset before the type checks, so the state of a previously set product
        // doesn't carry over. Types "3" and "4" replace the quantity row with the validity line.
        VisibleUtil.visible(v_num);
        VisibleUtil.gone(tv_validity);
        // Only type "1" and unrecognised types keep the cart button; the check after the type
        // branches hides it for types "2" to "5".
        boolean enableTrolley = false;
        if ("1".equals(mDetailInfo.getProductType())) {
            enableTrolley = true;
        } else if ("2".equals(mDetailInfo.getProductType())) {
            // 不可加入购物车
        } else if ("3".equals(mDetailInfo.getProductType())) {
            VisibleUtil.gone(v_num);
            VisibleUtil.visible(tv_validity);
        } else if ("4".equals(mDetailInfo.getProductType())) {
            VisibleUtil.gone(v_num);
            VisibleUtil.visible(tv_validity);
        } else if ("5".equals(mDetailInfo.getProductType())) {
            // 不可加入购物车
        } else {
            // unknown
            enableTrolley = true;
        }

        if (!enableTrolley) {
            VisibleUtil.gone(btn_trolley);
        }
    }

    /**
     * Returns the count as last written by any of the paths that update it, including the spec
     * minimum applied on a spec change.
     */
    public int getBuyNum() {
        return mBuyNum;
    }

    /**
     * Returns an index into getProductSpecInfo(), the full spec list, not into the tag list built
     * from its non-null entries.
     */
    public int getSpecIndex() {
        return mCurrentIndex;
    }

    public void setAddTrolleyListener(View.OnClickListener listener) {
        mAddTrolleyListener = listener;
    }
    public void setBuyListener(View.OnClickListener listener) {
        mBuyListener = listener;
    }
}
