/*
 * Carries every item-shop endpoint's reply in one shape; fields a request doesn't fill stay null,
 * so readers check them.
 */
package com.weldedex.cymera.sns.itemshop.data;

import com.weldedex.cymera.model.BaseResponse;

import java.util.ArrayList;

/**
 * The item shop API's answer; each request fills the fields it asks for.
 */
public class ItemShopResponse extends BaseResponse {
    public ArrayList<ShopBanner> banners;
    public ArrayList<ProductType> productTypes;
    public ArrayList<Product> products;
    public Product product;
}
