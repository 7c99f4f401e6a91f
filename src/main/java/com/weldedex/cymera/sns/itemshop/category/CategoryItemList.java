/*
 * Groups the callback type through which product lists report row taps.
 */
package com.weldedex.cymera.sns.itemshop.category;

import com.weldedex.cymera.sns.itemshop.data.Product;

/**
 * A list of a category's products.
 */
public interface CategoryItemList {

    /**
     * Told which product a row tap chose.
     */
    interface ProductSelectionListener {
        /**
         * Implemented by the category list pages and the search screen, and both open the tapped
         * product's detail.
         */
        void onProductSelected(Product product);
    }
}
