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

    public static OsObjectSchemaInfo aHA() {
        return new OsObjectSchemaInfo("ProductInfo", "setId", "typeCode", "itemIds");
    }

    public static String aHB() {
        return "class_ProductInfo";
    }

    public static ColumnInfo m(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, aHB(), aHA(), validate);
    }

    public static ProductInfo a(Realm realm, ProductInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, ProductInfo.class, object, cache, object.getSetId(), object.getTypeCode(), object.getItemIds());
    }

    public static long b(Realm realm, ProductInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, ProductInfo.class, object, cache, object.getSetId(), object.getTypeCode(), object.getItemIds());
    }

    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            b(realm, (ProductInfo) objects.next(), cache);
        }
    }
}
