/*
 * Gives MyItemsInfo its managed form: a ProxyState tied to this object, plus the table name
 * class_MyItemsInfo and a schema with no fields, which validateTable combines into column info.
 * With no fields to carry, copyOrUpdate and insert forward only the class, the object and the
 * cache to ProxyState.
 */
package io.realm;

import com.weldedex.cymera.drm.data.MyItemsInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed MyItemsInfo: reads and writes its row in the open realm.
 */
public class MyItemsInfoRealmProxy extends MyItemsInfo implements RealmObjectProxy {
    /**
     * Created together with the proxy, so realmGet$proxyState returns this same instance every
     * time.
     */
    private final ProxyState<MyItemsInfo> proxyState = new ProxyState<MyItemsInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("MyItemsInfo");
    }

    public static String getTableName() {
        return "class_MyItemsInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static MyItemsInfo copyOrUpdate(Realm realm, MyItemsInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, MyItemsInfo.class, object, cache);
    }

    public static long insert(Realm realm, MyItemsInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, MyItemsInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Every object shares one cache map, and an element that is not a MyItemsInfo throws
        // ClassCastException at the cast.
        while (objects.hasNext()) {
            insert(realm, (MyItemsInfo) objects.next(), cache);
        }
    }
}
