/*
 * Supplies the "hot" sort key that the shared list page sends with its product request.
 */
package com.weldedex.cymera.sns.itemshop.fragment;

/**
 * A category's products, most downloaded first.
 */
public class HotProductsFragment extends ItemshopListFragment {
    @Override
    String sort() {
        return "hot";
    }
}
