package io.realm;

import com.weldedex.common.data.model.CouponInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CouponInfo: reads and writes its row in the open realm.
 */
public class a_2 extends CouponInfo implements RealmObjectProxy {
    private final ProxyState<CouponInfo> proxyState = new ProxyState<CouponInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo aHA() {
        return new OsObjectSchemaInfo("CouponInfo");
    }

    public static String aHB() {
        return "class_CouponInfo";
    }

    public static ColumnInfo a(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, aHB(), aHA(), validate);
    }

    public static CouponInfo a(Realm realm, CouponInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, CouponInfo.class, object, cache);
    }

    public static long b(Realm realm, CouponInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, CouponInfo.class, object, cache);
    }

    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            b(realm, (CouponInfo) objects.next(), cache);
        }
    }
}
