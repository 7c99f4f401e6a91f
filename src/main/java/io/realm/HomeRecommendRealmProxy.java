/*
 * Backs a managed HomeRecommend with a ProxyState bound to this instance. The static methods give
 * the realm the class_HomeRecommend table, a schema with no fields and the column info built from
 * both. copyOrUpdate and insert delegate to ProxyState with only the class, the object and the
 * cache.
 */
package io.realm;

import com.weldedex.cymera.data.HomeRecommend;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed HomeRecommend: reads and writes its row in the open realm.
 */
public class HomeRecommendRealmProxy extends HomeRecommend implements RealmObjectProxy {
    private final ProxyState<HomeRecommend> proxyState = new ProxyState<HomeRecommend>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("HomeRecommend");
    }

    public static String getTableName() {
        return "class_HomeRecommend";
    }

    /**
     * Takes the table name and the schema from the two methods above and passes validate on
     * unchanged.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static HomeRecommend copyOrUpdate(Realm realm, HomeRecommend object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, HomeRecommend.class, object, cache);
    }

    public static long insert(Realm realm, HomeRecommend object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, HomeRecommend.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Loops until the iterator is empty, casting each element to HomeRecommend and reusing one
        // cache for all of them.
        while (objects.hasNext()) {
            insert(realm, (HomeRecommend) objects.next(), cache);
        }
    }
}
