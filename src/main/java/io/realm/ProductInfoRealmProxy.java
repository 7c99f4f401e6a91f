/*
 * Gives ProductInfo a managed form whose three properties, setId, typeCode and itemIds, are read
 * and written through a ProxyState by column name rather than through plain fields. The schema
 * lists the same three names. copyOrUpdate and insert read the values through the getters and pass
 * them to ProxyState in that same order, after the class, the object and the cache.
 */
package io.realm;

import com.weldedex.cymera.drm.data.ProductInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed ProductInfo: reads and writes its row in the open realm.
 */
public class ProductInfoRealmProxy extends ProductInfo implements RealmObjectProxy {
    private final ProxyState<ProductInfo> proxyState = new ProxyState<ProductInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int getSetId() {
        // The string is the column key, spelled as in getExpectedObjectSchemaInfo.
        return proxyState.getInt("setId");
    }

    @Override
    public void setSetId(int value) {
        proxyState.set("setId", value);
    }

    @Override
    public String getTypeCode() {
        return proxyState.getString("typeCode");
    }

    @Override
    public void setTypeCode(String value) {
        proxyState.set("typeCode", value);
    }

    @Override
    public String getItemIds() {
        return proxyState.getString("itemIds");
    }

    @Override
    public void setItemIds(String value) {
        proxyState.set("itemIds", value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("ProductInfo", "setId", "typeCode", "itemIds");
    }

    public static String getTableName() {
        return "class_ProductInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static ProductInfo copyOrUpdate(Realm realm, ProductInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // If object is itself a ProductInfoRealmProxy, these getters are the overrides above, so
        // the values come from its row.
        return ProxyState.copy(realm, ProductInfo.class, object, cache, object.getSetId(), object.getTypeCode(), object.getItemIds());
    }

    public static long insert(Realm realm, ProductInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, ProductInfo.class, object, cache, object.getSetId(), object.getTypeCode(), object.getItemIds());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // An empty iterator inserts nothing, and every element shares the one cache.
            insert(realm, (ProductInfo) objects.next(), cache);
        }
    }
}
