/*
 * Holds one stored product row, an int setId, a typeCode and an itemIds string, read and written
 * only through these accessors.
 */
package com.weldedex.cymera.drm.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.ProductInfoRealmProxy.
 */
public class ProductInfo extends RealmObject {
    /**
     * An int, so a row whose set id was never written reads 0 rather than null.
     */
    private int setId;
    private String typeCode;
    private String itemIds;

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }
}
