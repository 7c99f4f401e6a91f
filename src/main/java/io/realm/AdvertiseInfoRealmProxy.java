/*
 * Routes AdvertiseInfo through its ProxyState. The static methods give the schema, table name and
 * column check, and they pass copy and insert work to ProxyState with the model class and a cache
 * map. The instance exposes its state through realmGet$proxyState.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.AdvertiseInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed AdvertiseInfo: reads and writes its row in the open realm.
 */
public class AdvertiseInfoRealmProxy extends AdvertiseInfo implements RealmObjectProxy {
    /**
     * Created with this instance and final, so each proxy owns exactly one state for its whole
     * life.
     */
    private final ProxyState<AdvertiseInfo> proxyState = new ProxyState<AdvertiseInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Built from the bare model name with no field names after it, so this model declares no
        // columns here.
        return new OsObjectSchemaInfo("AdvertiseInfo");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_AdvertiseInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        // The validate flag is handed to ColumnInfo as given.
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static AdvertiseInfo copyOrUpdate(Realm realm, AdvertiseInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Passes no field values, in line with the empty column list above.
        return ProxyState.copy(realm, AdvertiseInfo.class, object, cache);
    }

    public static long insert(Realm realm, AdvertiseInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, AdvertiseInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Each element is cast to AdvertiseInfo, so an element of another model type throws
        // ClassCastException after the earlier ones were inserted. The same cache goes to every
        // call.
        while (objects.hasNext()) {
            insert(realm, (AdvertiseInfo) objects.next(), cache);
        }
    }
}
