/*
 * Top-level comment entry built on BaseDataInfo with nickname, creation time, text, appraisal
 * value, images and profile photos; GrouponDetailInfo uses this class, whereas ProductDetailInfo's
 * nested ProductCommentInfo lacks createTime and the base class.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class ProductCommentInfo extends BaseDataInfo {
    private String nickName;
    private String createTime;
    private String description;
    /**
     * Kept as a String, so any numeric rating must be parsed by the reader.
     */
    private String appraisalVal;
    private List<ImageInfo> imgUrlList;
    private List<ImageInfo> profilePhotoList;
    public ProductCommentInfo() {
    }
    public ProductCommentInfo(int dateType) {
        super(dateType);
    }
    public String getNickName() {
        return nickName;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getDescription() {
        return description;
    }
    public String getAppraisalVal() {
        return appraisalVal;
    }
    public List<ImageInfo> getImgUrlList() {
        return imgUrlList;
    }
    public List<ImageInfo> getProfilePhotoList() {
        return profilePhotoList;
    }
}
