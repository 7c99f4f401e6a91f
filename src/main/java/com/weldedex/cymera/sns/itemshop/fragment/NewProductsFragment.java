/*
 * Supplies the "new" sort key that the shared list page sends with its product request.
 */
package com.weldedex.cymera.sns.itemshop.fragment;

/**
 * A category's products, newest first.
 */
public class NewProductsFragment extends ItemshopListFragment {
    @Override
    String sort() {
        return "new";
    }
}
