/*
 * Holds one home-screen banner as the API sends it, read-only. What a tap does depends on the
 * operation type, and the link is read according to it. A product link goes through
 * ProductPriceUtils.toProductSeq, which turns any non-numeric text into 0. The price object can be
 * null, and isOnSale accepts that.
 */
package com.weldedex.cymera.sns.itemshop.data;

/**
 * A top banner of the item shop home, as the API sends it. The operation type says what a tap
 * does; the link carries its target (product seq, URL, search keyword or notice link).
 */
public final class ShopBanner {
    private int bannerSeq;
    private String bannerImg;
    /**
     * Kept as the raw API string; nothing here parses it.
     */
    private String updateTm;
    private String operationType;
    private String link;
    private String addInfo;
    private int categorySeq;
    private int productTypeSeq;
    private int providerSeq;
    /**
     * Shares PolicyPrice with Product, so the same free and sale rules apply to banners.
     */
    private Product.PolicyPrice policyPrice;

    public int getBannerSeq() {
        return bannerSeq;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getUpdateTm() {
        return updateTm;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getLink() {
        return link;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public int getCategorySeq() {
        return categorySeq;
    }

    public int getProductTypeSeq() {
        return productTypeSeq;
    }

    public int getProviderSeq() {
        return providerSeq;
    }

    public Product.PolicyPrice getPolicyPrice() {
        return policyPrice;
    }
}
