/*
 * Holds a product set's detail image and XML as a Realm object; with no setters, its values come
 * only from how it is filled.
 */
package com.weldedex.cymera.sns.itemshop.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.ProductSetDetailRealmProxy.
 */
public class ProductSetDetail extends RealmObject {
    private String productSetDetailImg;
    private String productSetXml;

    public String getProductSetDetailImg() {
        return productSetDetailImg;
    }

    public String getProductSetXml() {
        return productSetXml;
    }
}
