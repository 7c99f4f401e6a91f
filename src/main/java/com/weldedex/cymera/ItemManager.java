/*
 * Reads the item store's ProductInfo rows through one lazily created instance. Each lookup opens a
 * Realm on the cymera_sns.realm configuration and copies what it needs into ItemInfo values. The
 * Realm is closed in a finally block, so no Realm is left open and the results stay usable after
 * the call returns.
 */
package com.weldedex.cymera;

import com.weldedex.cymera.drm.data.ProductInfo;
import com.weldedex.cymera.sns.CymeraSnsModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Arrays;

/**
 * Looks up items in the stored products (ProductInfo rows of the item store).
 */
public class ItemManager {
    private static ItemManager instance;

    /**
     * Built once per instance, and it limits the Realm to the classes of CymeraSnsModule.
     */
    private final RealmConfiguration config = new RealmConfiguration.Builder()
            .name("cymera_sns.realm").modules(new CymeraSnsModule()).build();

    public enum ProductTypeCode {
        Filter("filter"), Light("light"), Border("border");

        public final String code;

        ProductTypeCode(String code) {
            this.code = code;
        }
    }

    public static class ItemInfo {
        private final int setId;
        private final String itemType;

        ItemInfo(int setId, String itemType) {
            this.setId = setId;
            this.itemType = itemType;
        }

        public int getSetId() {
            return setId;
        }

        /** The product type code of the item's set, e.g. "filter". */
        public String getItemTypeString() {
            return itemType;
        }
    }

    /**
     * synchronized so that two threads can't each create an instance on first use.
     */
    public static synchronized ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }

    /** One item per stored product (the user's items, for ItemShopMyItemActivity). */
    public java.util.List<ItemInfo> getItems() {
        Realm realm = Realm.getInstance(config);
        try {
            java.util.List<ItemInfo> items = new java.util.ArrayList<ItemInfo>();
            for (ProductInfo product : realm.where(ProductInfo.class).findAll()) {
                // Copies plain values out, because the ProductInfo rows can't be read once the
                // Realm closes.
                items.add(new ItemInfo(product.getSetId(), product.getTypeCode()));
            }
            return items;
        } finally {
            realm.close();
        }
    }

    /** The item of the stored product whose comma-separated item ids hold itemId; null if none. */
    public ItemInfo getItem(int itemId) {
        Realm realm = Realm.getInstance(config);
        try {
            for (ProductInfo product : realm.where(ProductInfo.class).findAll()) {
                String itemIds = product.getItemIds();
                // Matches whole ids as strings: with itemIds "12,5,40", ids 5 and 40 match but 4
                // does not. A space after a comma breaks the match, and the first matching product
                // in result order wins.
                if (itemIds != null && Arrays.asList(itemIds.split(",")).contains(Integer.toString(itemId))) {
                    return new ItemInfo(product.getSetId(), product.getTypeCode());
                }
            }
            return null;
        } finally {
            realm.close();
        }
    }
}
