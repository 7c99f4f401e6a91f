/*
 * Routes CommonDataRecord through its ProxyState. The static methods give the schema, table name
 * and column check, and they pass copy and insert work to ProxyState with the model class and a
 * cache map. realmGet$proxyState exposes the instance's state.
 */
package io.realm;

import com.weldedex.common.data.CommonDataRecord;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CommonDataRecord: reads and writes its row in the open realm.
 */
public class CommonDataRecordRealmProxy extends CommonDataRecord implements RealmObjectProxy {
    /**
     * Final and created with this instance, so each proxy has exactly one state.
     */
    private final ProxyState<CommonDataRecord> proxyState = new ProxyState<CommonDataRecord>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Built from the model name alone, so no columns are declared here.
        return new OsObjectSchemaInfo("CommonDataRecord");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_CommonDataRecord";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static CommonDataRecord copyOrUpdate(Realm realm, CommonDataRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Passes the class, the object and the cache but no field values, as the schema lists
        // none.
        return ProxyState.copy(realm, CommonDataRecord.class, object, cache);
    }

    public static long insert(Realm realm, CommonDataRecord object, Map<RealmModel, Long> cache) {
        // Like copyOrUpdate, this sends no field values.
        return ProxyState.insert(realm, CommonDataRecord.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to CommonDataRecord; another type throws ClassCastException
            // after the earlier elements were inserted.
            insert(realm, (CommonDataRecord) objects.next(), cache);
        }
    }
}
