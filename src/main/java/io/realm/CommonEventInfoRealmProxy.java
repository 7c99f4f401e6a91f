/*
 * Routes CommonEventInfo through its ProxyState. The static methods give the schema, table name
 * and column check, and they pass copy and insert work to ProxyState with the model class and a
 * cache map. realmGet$proxyState exposes the instance's state.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.CommonEventInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CommonEventInfo: reads and writes its row in the open realm.
 */
public class CommonEventInfoRealmProxy extends CommonEventInfo implements RealmObjectProxy {
    /**
     * Final and bound to this instance for the proxy's lifetime.
     */
    private final ProxyState<CommonEventInfo> proxyState = new ProxyState<CommonEventInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Only the model name is given, with no field names, so no columns are declared here.
        return new OsObjectSchemaInfo("CommonEventInfo");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_CommonEventInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static CommonEventInfo copyOrUpdate(Realm realm, CommonEventInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Passes no field values, matching the empty column list above.
        return ProxyState.copy(realm, CommonEventInfo.class, object, cache);
    }

    public static long insert(Realm realm, CommonEventInfo object, Map<RealmModel, Long> cache) {
        // Sends the class, the object and the cache to ProxyState, the same as copyOrUpdate.
        return ProxyState.insert(realm, CommonEventInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to CommonEventInfo; a different model type throws
            // ClassCastException once the earlier ones are already inserted.
            insert(realm, (CommonEventInfo) objects.next(), cache);
        }
    }
}
