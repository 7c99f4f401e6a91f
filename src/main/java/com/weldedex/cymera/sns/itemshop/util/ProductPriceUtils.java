/*
 * Holds the shop's shared price rules as static helpers: what counts as free, what counts as on
 * sale, and how a banner link becomes a product seq.
 */
package com.weldedex.cymera.sns.itemshop.util;

import com.weldedex.cymera.sns.itemshop.data.Product;

/**
 * Price rules of the item shop lists and banners.
 */
public final class ProductPriceUtils {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ProductPriceUtils() {
    }

    /**
     * A price of zero or less is free.
     */
    public static boolean isFree(float price) {
        // 0 and -1 are free; 0.01 is paid.
        return price <= 0f;
    }

    /**
     * On sale when the price charged is below the regular price shown.
     */
    public static boolean isOnSale(Product.PolicyPrice policyPrice) {
        // Null gives false. Price 0.99 against a display price of 1.99 is a sale; equal prices are
        // not.
        return policyPrice != null && policyPrice.getPrice() < policyPrice.getDisplayPrice();
    }

    /**
     * A product banner's link is the product seq; anything that is not a number gives 0.
     */
    public static int toProductSeq(String link) {
        try {
            // " 42 " parses to 42 after trimming. Null, "abc" or an out-of-range number all throw
            // a RuntimeException and give 0.
            return Integer.parseInt(link.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
