/*
 * Backs PopupInfo rows in the realm with a ProxyState bound to this proxy. The static side names
 * the class_PopupInfo table, declares an empty field list for it and builds column info from the
 * two. copyOrUpdate and insert pass ProxyState nothing beyond the class, the object and the cache.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.PopupInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed PopupInfo: reads and writes its row in the open realm.
 */
public class PopupInfoRealmProxy extends PopupInfo implements RealmObjectProxy {
    private final ProxyState<PopupInfo> proxyState = new ProxyState<PopupInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("PopupInfo");
    }

    public static String getTableName() {
        return "class_PopupInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static PopupInfo copyOrUpdate(Realm realm, PopupInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // No field values follow the cache, which matches the empty field list in the schema.
        return ProxyState.copy(realm, PopupInfo.class, object, cache);
    }

    public static long insert(Realm realm, PopupInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, PopupInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Each element is cast to PopupInfo and inserted in turn, all with the same cache.
        while (objects.hasNext()) {
            insert(realm, (PopupInfo) objects.next(), cache);
        }
    }
}
