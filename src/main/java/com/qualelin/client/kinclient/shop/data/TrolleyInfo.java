/*
 * Holds one company's group in the shopping trolley: company, invoice flag, coupons, a group
 * selection flag and its list of TrolleyProductInfo lines. Each line has its own selection flag
 * and picked count, and both can be changed through setters. Nothing in these classes keeps the
 * group flag and the line flags in step, so code that toggles one level must update the other.
 */
package com.qualelin.client.kinclient.shop.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class TrolleyInfo extends BaseDataInfo {
    private String companyId;
    private String companyName;
    private String isInvoice;
    /**
     * Coupons here are plain strings, not CouponInfo objects.
     */
    private List<String> couponList;
    /**
     * The group-level selection flag is false on construction until setSelect is called.
     */
    private boolean select;
    private List<TrolleyProductInfo> productInfo;
    public TrolleyInfo() {
    }
    public TrolleyInfo(int dateType) {
        super(dateType);
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getIsInvoice() {
        return isInvoice;
    }
    public List<String> getCouponList() {
        return couponList;
    }
    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
    public List<TrolleyProductInfo> getProductInfo() {
        return productInfo;
    }

    /**
     * One product line in the trolley. Its server fields are read-only, while pickNum and select
     * can be changed on the client.
     */
    public static class TrolleyProductInfo extends BaseDataInfo {
        private String id;
        private String productId;
        private String productName;
        private String productImage;
        private List<ImageInfo> productImageList;
        private String price;
        private List<String> label;
        private String specId;
        private String specName;
        private String specImage;
        private List<ImageInfo> specImageList;
        /**
         * buyNum is a String while pickNum is an int. pickNum is the value client code can change,
         * and the two are not kept in step here.
         */
        private String buyNum;
        private int pickNum;
        /**
         * lowestNum is a String, so comparing it with pickNum needs a conversion first.
         */
        private String lowestNum;
        private String unit;
        /**
         * The per-line selection flag is independent of the enclosing TrolleyInfo.select.
         */
        private boolean select;
        public TrolleyProductInfo() {
        }
        public TrolleyProductInfo(int dateType) {
            super(dateType);
        }
        public String getId() {
            return id;
        }
        public String getProductId() {
            return productId;
        }
        public String getProductName() {
            return productName;
        }
        public String getProductImage() {
            return productImage;
        }
        public List<ImageInfo> getProductImageList() {
            return productImageList;
        }
        public String getPrice() {
            return price;
        }
        public List<String> getLabel() {
            return label;
        }
        public String getSpecId() {
            return specId;
        }
        public String getSpecName() {
            return specName;
        }
        public String getSpecImage() {
            return specImage;
        }
        public List<ImageInfo> getSpecImageList() {
            return specImageList;
        }
        public String getBuyNum() {
            return buyNum;
        }
        public int getPickNum() {
            return pickNum;
        }
        public void setPickNum(int pickNum) {
            this.pickNum = pickNum;
        }
        public String getLowestNum() {
            return lowestNum;
        }
        public String getUnit() {
            return unit;
        }
        public boolean isSelect() {
            return select;
        }
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
