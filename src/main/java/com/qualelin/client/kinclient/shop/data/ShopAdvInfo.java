/*
 * Holds one shop advertisement: title, code, image as a string and as an ImageInfo list, and
 * target data that says where a tap should lead. All fields are read-only through getters.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;

import java.util.List;

public class ShopAdvInfo extends BaseDataInfo {
    private String title;
    private String code;
    private String advertisingImg;
    /**
     * advertisingImgUrl is a list of ImageInfo even though its name ends in Url. The plain string
     * image is advertisingImg.
     */
    private List<ImageInfo> advertisingImgUrl;
    private String busClassify;
    private String productId;
    /**
     * skipBus and skipUrl hold the tap target as strings. Nothing in this class reads them or
     * checks them against each other.
     */
    private String skipBus;
    private String skipUrl;
    public ShopAdvInfo() {
    }
    public ShopAdvInfo(int dateType) {
        super(dateType);
    }
    public String getTitle() {
        return title;
    }
    public String getCode() {
        return code;
    }
    public String getAdvertisingImg() {
        return advertisingImg;
    }
    public List<ImageInfo> getAdvertisingImgUrl() {
        return advertisingImgUrl;
    }
    public String getBusClassify() {
        return busClassify;
    }
    public String getProductId() {
        return productId;
    }
    public String getSkipBus() {
        return skipBus;
    }
    public String getSkipUrl() {
        return skipUrl;
    }
}
