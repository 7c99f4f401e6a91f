/*
 * Routes CoercionUpdate through its ProxyState. The static methods give the schema, table name and
 * column check, and they pass copy and insert work to ProxyState with the model class and a cache
 * map. realmGet$proxyState exposes the instance's state.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.CoercionUpdate;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CoercionUpdate: reads and writes its row in the open realm.
 */
public class CoercionUpdateRealmProxy extends CoercionUpdate implements RealmObjectProxy {
    /**
     * Final and tied to this instance for the proxy's whole life.
     */
    private final ProxyState<CoercionUpdate> proxyState = new ProxyState<CoercionUpdate>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Only the model name is given, with no field names, so no columns are declared here.
        return new OsObjectSchemaInfo("CoercionUpdate");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_CoercionUpdate";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static CoercionUpdate copy(Realm realm, CoercionUpdate object, Map<RealmModel, RealmObjectProxy> cache) {
        // This model has copy rather than copyOrUpdate and takes no update flag; no field values
        // are passed.
        return ProxyState.copy(realm, CoercionUpdate.class, object, cache);
    }

    public static long insert(Realm realm, CoercionUpdate object, Map<RealmModel, Long> cache) {
        // Passes only the class, the object and the cache, matching the empty column list.
        return ProxyState.insert(realm, CoercionUpdate.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to CoercionUpdate; a foreign type throws ClassCastException
            // after the earlier ones were inserted.
            insert(realm, (CoercionUpdate) objects.next(), cache);
        }
    }
}
