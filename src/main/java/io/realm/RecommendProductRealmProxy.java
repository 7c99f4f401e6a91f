/*
 * Links RecommendProduct objects to their realm rows through a ProxyState created with this proxy.
 * The static methods name the class_RecommendProduct table and a schema with no fields, and
 * validateTable joins the two into column info. copy and insert forward only the class, the object
 * and the cache to ProxyState.
 */
package io.realm;

import com.weldedex.cymera.data.Recommend.RecommendProduct;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed RecommendProduct: reads and writes its row in the open realm.
 */
public class RecommendProductRealmProxy extends RecommendProduct implements RealmObjectProxy {
    private final ProxyState<RecommendProduct> proxyState = new ProxyState<RecommendProduct>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("RecommendProduct");
    }

    public static String getTableName() {
        return "class_RecommendProduct";
    }

    /**
     * The validate flag goes to ColumnInfo as given, and the table name and schema come from the
     * methods above.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static RecommendProduct copyOrUpdate(Realm realm, RecommendProduct object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, RecommendProduct.class, object, cache);
    }

    public static long insert(Realm realm, RecommendProduct object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, RecommendProduct.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Casts each element to RecommendProduct and inserts it with the one shared cache until
        // the iterator runs dry.
        while (objects.hasNext()) {
            insert(realm, (RecommendProduct) objects.next(), cache);
        }
    }
}
