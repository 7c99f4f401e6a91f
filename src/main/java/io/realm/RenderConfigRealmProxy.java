/*
 * Provides the managed form of RenderConfig: a ProxyState bound to this object, and static methods
 * naming the class_RenderConfig table, an empty field list and the column info built from them.
 * With no fields to copy, copyOrUpdate and insert forward just the class, the object and the cache
 * to ProxyState.
 */
package io.realm;

import com.weldedex.cymera.render.data.RenderConfig;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed RenderConfig: reads and writes its row in the open realm.
 */
public class RenderConfigRealmProxy extends RenderConfig implements RealmObjectProxy {
    /**
     * There is one ProxyState per proxy, fixed at construction and returned by
     * realmGet$proxyState.
     */
    private final ProxyState<RenderConfig> proxyState = new ProxyState<RenderConfig>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("RenderConfig");
    }

    public static String getTableName() {
        return "class_RenderConfig";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static RenderConfig copyOrUpdate(Realm realm, RenderConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, RenderConfig.class, object, cache);
    }

    public static long insert(Realm realm, RenderConfig object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, RenderConfig.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // An empty iterator inserts nothing, and other model types fail the RenderConfig cast.
        while (objects.hasNext()) {
            insert(realm, (RenderConfig) objects.next(), cache);
        }
    }
}
