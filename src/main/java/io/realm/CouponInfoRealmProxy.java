/*
 * Links a CouponInfo to its realm row through a ProxyState built on this object, and gives the
 * realm the table name and expected schema, which lists no fields. So copyOrUpdate and insert pass
 * ProxyState only the class, the object and the cache, and the iterator form of insert runs each
 * object through the single-object insert.
 */
package io.realm;

import com.weldedex.common.data.model.CouponInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CouponInfo: reads and writes its row in the open realm.
 */
public class CouponInfoRealmProxy extends CouponInfo implements RealmObjectProxy {
    private final ProxyState<CouponInfo> proxyState = new ProxyState<CouponInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("CouponInfo");
    }

    public static String getTableName() {
        return "class_CouponInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static CouponInfo copyOrUpdate(Realm realm, CouponInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, CouponInfo.class, object, cache);
    }

    public static long insert(Realm realm, CouponInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, CouponInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Every object shares the same cache map, and an element of another model type fails the
        // cast with ClassCastException.
        while (objects.hasNext()) {
            insert(realm, (CouponInfo) objects.next(), cache);
        }
    }
}
