/*
 * Holds one item-shop product exactly as it arrives from the API, with read-only getters and no
 * logic. The list pages, the search screen and the detail screen all read it. Those screens take
 * its price from the nested PolicyPrice, and ProductPriceUtils and BillingPriceFormatter interpret
 * that price.
 */
package com.weldedex.cymera.sns.itemshop.data;

import java.util.ArrayList;

/**
 * An item shop product, as the API sends it.
 */
public final class Product {
    /**
     * Passed to the detail screen as a string and turned back into an int for sign-in.
     */
    private int productSeq;
    private String productNm;
    private int productCnt;
    /**
     * The list taps read this type's productTypeSeq without a null check.
     */
    private ProductType productType;
    /**
     * Read without a null check when a list row is tapped; isOnSale and getDurationText do accept
     * null.
     */
    private PolicyPrice policyPrice;
    private String buyTypeCode;
    private String displayFlag;
    private String newFlag;
    private String productWideImg;
    /**
     * Can be null or empty, and the detail screen attaches its preview pager only when images are
     * present.
     */
    private ArrayList<String> previewImgs;
    /**
     * Given as-is to ProductSetAdapter on the detail screen.
     */
    private ArrayList<ProductSetDetail> productSets;
    private int categorySeq;
    private int brandSeq;
    private int providerSeq;

    public int getProductSeq() {
        return productSeq;
    }

    public String getProductNm() {
        return productNm;
    }

    public int getProductCnt() {
        return productCnt;
    }

    public ProductType getProductType() {
        return productType;
    }

    public PolicyPrice getPolicyPrice() {
        return policyPrice;
    }

    public String getBuyTypeCode() {
        return buyTypeCode;
    }

    public String getDisplayFlag() {
        return displayFlag;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public String getProductWideImg() {
        return productWideImg;
    }

    public ArrayList<String> getPreviewImgs() {
        return previewImgs;
    }

    public ArrayList<ProductSetDetail> getProductSets() {
        return productSets;
    }

    public int getCategorySeq() {
        return categorySeq;
    }

    public int getBrandSeq() {
        return brandSeq;
    }

    public int getProviderSeq() {
        return providerSeq;
    }

    /**
     * The price charged, the regular price shown beside it, the currency unit, and the last day
     * (yyyy-MM-dd) of a limited-time price, if any.
     */
    public static final class PolicyPrice {
        /**
         * A value of 0 or below counts as free everywhere in the shop.
         */
        private float price;
        /**
         * When it is above price, isOnSale reports a sale.
         */
        private float displayPrice;
        private String displayUnit;
        /**
         * getDurationText parses this; null, empty or unparsable text all mean no end date.
         */
        private String endDate;

        public float getPrice() {
            return price;
        }

        public float getDisplayPrice() {
            return displayPrice;
        }

        public String getDisplayUnit() {
            return displayUnit;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
