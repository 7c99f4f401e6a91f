/*
 * Routes BannerLandingInfo through its ProxyState. The static methods give the schema, table name
 * and column check, and they pass copy and insert work to ProxyState with the model class and a
 * cache map. The instance hands out its state through realmGet$proxyState.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.BannerLandingInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed BannerLandingInfo: reads and writes its row in the open realm.
 */
public class BannerLandingInfoRealmProxy extends BannerLandingInfo implements RealmObjectProxy {
    /**
     * Final and created with this instance, so the proxy keeps one state for life.
     */
    private final ProxyState<BannerLandingInfo> proxyState = new ProxyState<BannerLandingInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Only the model name is given, with no field names, so no columns are declared here.
        return new OsObjectSchemaInfo("BannerLandingInfo");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_BannerLandingInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static BannerLandingInfo copy(Realm realm, BannerLandingInfo object, Map<RealmModel, RealmObjectProxy> cache) {
        // This model has copy rather than copyOrUpdate and takes no update flag; no field values
        // are passed.
        return ProxyState.copy(realm, BannerLandingInfo.class, object, cache);
    }

    public static long insert(Realm realm, BannerLandingInfo object, Map<RealmModel, Long> cache) {
        // Like copy, this passes only the class, the object and the cache.
        return ProxyState.insert(realm, BannerLandingInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to BannerLandingInfo, so a foreign type throws
            // ClassCastException partway, leaving the earlier elements inserted.
            insert(realm, (BannerLandingInfo) objects.next(), cache);
        }
    }
}
