/*
 * Describes one product type from the API, read-only. Its name fills a home-list row, the whole
 * object goes to the category screen on a tap, and its seq is passed on to the detail screen.
 */
package com.weldedex.cymera.sns.itemshop.data;

/**
 * A product type (category) of the item shop, as the API sends it.
 */
public final class ProductType {
    private int productTypeSeq;
    private String productTypeCode;
    private String productTypeNm;
    private String viewType;

    public int getProductTypeSeq() {
        return productTypeSeq;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getProductTypeNm() {
        return productTypeNm;
    }

    public String getViewType() {
        return viewType;
    }
}
