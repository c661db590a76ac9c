/*
 * List-item form of a recommended entry built on BaseDataInfo, carrying its id, product id,
 * headings, signer, images and view count, all exposed through getters only.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class FineGoodsInfo extends BaseDataInfo {
    private String id;
    private String productId;
    private String title;
    private String subHeading;
    private String signer;
    /**
     * Spelled singerLogo here while FineGoodsDetailInfo uses signerLogo, so code moving data
     * between the two must map this field by hand.
     */
    private String singerLogo;
    /**
     * A single String, unlike profilePhoto, which is a list of ImageInfo.
     */
    private String recommendImages;
    private int viewNum;
    private List<ImageInfo> profilePhoto;
    public FineGoodsInfo() {
    }
    public FineGoodsInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getProductId() {
        return productId;
    }
    public String getTitle() {
        return title;
    }
    public String getSubHeading() {
        return subHeading;
    }
    public String getSigner() {
        return signer;
    }
    public String getSingerLogo() {
        return singerLogo;
    }
    public String getRecommendImages() {
        return recommendImages;
    }
    public int getViewNum() {
        return viewNum;
    }
    public List<ImageInfo> getProfilePhoto() {
        return profilePhoto;
    }
}
