/*
 * Read-only holder for one recommended article: title, subheading, signer and logo, body content
 * and the RecommendProductInfo it features; with no setters, every field stays null unless filled
 * from outside these methods.
 */
package com.qualelin.client.kinclient.shop.data;

public class FineGoodsDetailInfo {
    private String title;
    private String subHeading;
    private String signer;
    private String signerLogo;
    private String content;
    private RecommendProductInfo productInfo;
    public String getTitle() {
        return title;
    }
    public String getSubHeading() {
        return subHeading;
    }
    public String getSigner() {
        return signer;
    }
    public String getSignerLogo() {
        return signerLogo;
    }
    public String getContent() {
        return content;
    }
    public RecommendProductInfo getProductInfo() {
        return productInfo;
    }
}
