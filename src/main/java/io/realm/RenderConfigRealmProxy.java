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
public class u extends RenderConfig implements RealmObjectProxy {
    private final ProxyState<RenderConfig> proxyState = new ProxyState<RenderConfig>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo aHA() {
        return new OsObjectSchemaInfo("RenderConfig");
    }

    public static String aHB() {
        return "class_RenderConfig";
    }

    public static ColumnInfo i(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, aHB(), aHA(), validate);
    }

    public static RenderConfig a(Realm realm, RenderConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, RenderConfig.class, object, cache);
    }

    public static long b(Realm realm, RenderConfig object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, RenderConfig.class, object, cache);
    }

    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            b(realm, (RenderConfig) objects.next(), cache);
        }
    }
}
