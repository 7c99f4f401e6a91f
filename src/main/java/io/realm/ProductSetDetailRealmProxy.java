/*
 * Maps ProductSetDetail onto its realm row: productSetDetailImg and productSetXml are read by
 * column name through a ProxyState tied to this proxy. The schema names those two fields. copy and
 * insert take their values from the getters and pass them to ProxyState in schema order, after the
 * class, the object and the cache.
 */
package io.realm;

import com.weldedex.cymera.sns.itemshop.data.ProductSetDetail;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed ProductSetDetail: reads and writes its row in the open realm.
 */
public class ProductSetDetailRealmProxy extends ProductSetDetail implements RealmObjectProxy {
    private final ProxyState<ProductSetDetail> proxyState = new ProxyState<ProductSetDetail>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The read goes through proxyState by column name, using the spelling in
     * getExpectedObjectSchemaInfo.
     */
    @Override
    public String getProductSetDetailImg() {
        return proxyState.getString("productSetDetailImg");
    }

    @Override
    public String getProductSetXml() {
        return proxyState.getString("productSetXml");
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("ProductSetDetail", "productSetDetailImg", "productSetXml");
    }

    public static String getTableName() {
        return "class_ProductSetDetail";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static ProductSetDetail copyOrUpdate(Realm realm, ProductSetDetail object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The two values keep the schema order, productSetDetailImg first and then productSetXml.
        // A proxy passed in as object supplies them from its own row through the overridden
        // getters.
        return ProxyState.copy(realm, ProductSetDetail.class, object, cache, object.getProductSetDetailImg(), object.getProductSetXml());
    }

    public static long insert(Realm realm, ProductSetDetail object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, ProductSetDetail.class, object, cache, object.getProductSetDetailImg(), object.getProductSetXml());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (ProductSetDetail) objects.next(), cache);
        }
    }
}
