/*
 * Shows an article page with a signer, heading, rich-text body and one linked product, loaded for
 * the product id in the launching intent. A single request element is reused: each fetch resets
 * its params from mId, sends it through the shared Volley queue, and parses the response into
 * mDetailInfo. Until a parse succeeds, the load-state view covers the hidden content container and
 * shows loading, empty or failure; tapping it retries. The stored info also backs the product
 * card's click, which opens ProductDetailActivity for the linked product.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.shop.data.FineGoodsDetailInfo;
import com.qualelin.client.kinclient.shop.download.FineGoodsDetailElement;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.richtext.RichTextUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class FineGoodsDetailActivity extends BaseSwipBackActivity {


    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.iv_signer_headpic)
    CircularImageView iv_signer_headpic;// 撰稿人头像
    @BindView(R.id.tv_signer)
    TextView tv_signer;// 撰稿人
    @BindView(R.id.tv_head)
    TextView tv_head;// 标题
    @BindView(R.id.tv_subhead)
    TextView tv_subhead;// 副标题
    @BindView(R.id.tv_content)
    TextView tv_content;// 内容
    @BindView(R.id.iv_pic)
    ImageView iv_pic;// 商品图片
    @BindView(R.id.tv_name)
    TextView tv_name;// 商品名称
    @BindView(R.id.tv_summary)
    TextView tv_summary;// 商品简介
    @BindView(R.id.tv_price)
    TextView tv_price;// 商品价格

    /**
     * Read from the "key_product_id" extra; null if the extra is absent, and passed unchanged to
     * setParams on every fetch and retry.
     */
    private String mId;

    /**
     * Shared by every fetch: its params are reset before each request, it parses the response, and
     * onDestroy cancels pending requests through it.
     */
    private FineGoodsDetailElement mFineGoodsDetailElement;
    /**
     * Null until a response parses; showView and productDetail both check it before use.
     */
    private FineGoodsDetailInfo mDetailInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine_goods_detail);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_product_id");

        initView();
        initData();

        // The content stays hidden and the load-state view shows loading until the first response
        // arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getFineGoodsDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during an in-flight request are ignored, so repeated taps cannot queue duplicate
        // requests.
        if (mLoadStateView.isLoading()) return;

        mLoadStateView.loading();
        getFineGoodsDetail();
    }

    @OnClick(R.id.id_product)
    public void productDetail() {
        // Repeat taps are dropped first; then the parsed info and its product must both exist,
        // since a response can arrive without product info.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mDetailInfo == null || mDetailInfo.getProductInfo() == null) {
            return;
        }

        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("key_product_id", mDetailInfo.getProductInfo().getId());
        startActivity(intent);
    }

    private void initView() {
        // The bar starts transparent with an empty title; showView fills the title once data
        // arrives.
        vActionBar.setBackgroundResource(R.color.transparent);
        tvActionTitle.setText("");
    }

    private void initData() {
        mFineGoodsDetailElement = new FineGoodsDetailElement();
    }

    private void getFineGoodsDetail() {
        // Params are set again on each call because the same element serves the first load and
        // every retry.
        mFineGoodsDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mFineGoodsDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result counts as empty content and shows the empty state; only a
                // Volley error reaches the failure message below.
                mDetailInfo = mFineGoodsDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showView();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, FineGoodsDetailActivity.this));
            }
        }));
    }

    private void showView() {
        if (mDetailInfo != null) {
            String title = mDetailInfo.getTitle();
            // The action-bar title is capped at 10 characters plus an ellipsis: a 14-character
            // title keeps its first 10 and gains "…", while tv_head below still gets the full
            // title.
            if (TextUtils.isEmpty(title)) {
                title = "";
            } else if (title.length() > 10) {
                title = title.substring(0, 10) + "…";
            }
            tvActionTitle.setText(title);

            GlideUtil.loadImage(this, mDetailInfo.getSignerLogo(), iv_signer_headpic, R.drawable.pic_headpic_male);
            tv_signer.setText(mDetailInfo.getSigner());

            tv_head.setText(mDetailInfo.getTitle());
            tv_subhead.setText(mDetailInfo.getSubHeading());
            RichTextUtil.setRichText(this, tv_content, mDetailInfo.getContent(), R.drawable.pic_image_placeholder);

            // Without product info the product views keep their layout defaults, and productDetail
            // will not navigate.
            if (mDetailInfo.getProductInfo() != null) {
                GlideUtil.loadImage(this, mDetailInfo.getProductInfo().getProductImage(), iv_pic, R.drawable.pic_image_placeholder);
                tv_name.setText(mDetailInfo.getProductInfo().getProductName());
                tv_summary.setText(mDetailInfo.getProductInfo().getLabelName());
                tv_price.setText(PriceFormatUtil.formatPrice(mDetailInfo.getProductInfo().getProductPrice(), 2));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending for this element are cancelled so their listeners do not update a
        // destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mFineGoodsDetailElement);
    }
}
