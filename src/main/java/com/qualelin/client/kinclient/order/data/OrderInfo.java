/*
 * Models one order in an order list as a row, through BaseDataInfo's view type, with title, shop,
 * status text, images, price, unit, count and total. All amounts are kept as strings, unlike the
 * detail classes, where the actual cost is a float.
 */
package com.qualelin.client.kinclient.order.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class OrderInfo extends BaseDataInfo {
    private String id;
    private String title;
    private String companyName;
    private String subStatusStr;
    private List<ImageInfo> imgList;
    private String label;
    private String price;
    private String unit;
    private String totalNum;
    /**
     * A string here, while the detail classes hold the actual cost as a float.
     */
    private String actualCost;
    public OrderInfo() {
    }
    public OrderInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getSubStatusStr() {
        return subStatusStr;
    }
    public List<ImageInfo> getImgList() {
        return imgList;
    }
    public String getLabel() {
        return label;
    }
    public String getPrice() {
        return price;
    }
    public String getUnit() {
        return unit;
    }
    public String getTotalNum() {
        return totalNum;
    }
    public String getActualCost() {
        return actualCost;
    }
}
