/*
 * Keeps CameraInfo's three string columns, statCode, statParam1 and statParam2, in the row through
 * ProxyState, addressed by column name. getExpectedObjectSchemaInfo lists the same three names.
 * copyOrUpdate and insert read the values through the getters and pass them to ProxyState in that
 * order. The static methods also give the table name and the column check.
 */
package io.realm;

import com.weldedex.camera.stat.CameraInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CameraInfo: reads and writes its row in the open realm.
 */
public class CameraInfoRealmProxy extends CameraInfo implements RealmObjectProxy {
    /**
     * One final state per proxy, created with this instance.
     */
    private final ProxyState<CameraInfo> proxyState = new ProxyState<CameraInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String getStatCode() {
        // The column string must match the schema list below; rename both together.
        return proxyState.getString("statCode");
    }

    @Override
    public void setStatCode(String value) {
        proxyState.set("statCode", value);
    }

    @Override
    public String getStatParam1() {
        // The two parameter columns are separate strings, statParam1 and statParam2, each with its
        // own accessor pair.
        return proxyState.getString("statParam1");
    }

    @Override
    public void setStatParam1(String value) {
        proxyState.set("statParam1", value);
    }

    @Override
    public String getStatParam2() {
        return proxyState.getString("statParam2");
    }

    @Override
    public void setStatParam2(String value) {
        proxyState.set("statParam2", value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Column order is statCode, statParam1, statParam2, the same as the argument order in
        // copyOrUpdate and insert.
        return new OsObjectSchemaInfo("CameraInfo", "statCode", "statParam1", "statParam2");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_CameraInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static CameraInfo copyOrUpdate(Realm realm, CameraInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Values come from the passed object's getters, so a proxy argument supplies its row's
        // values.
        return ProxyState.copy(realm, CameraInfo.class, object, cache, object.getStatCode(), object.getStatParam1(), object.getStatParam2());
    }

    public static long insert(Realm realm, CameraInfo object, Map<RealmModel, Long> cache) {
        // Passes the same three values in the same order as copyOrUpdate.
        return ProxyState.insert(realm, CameraInfo.class, object, cache, object.getStatCode(), object.getStatParam1(), object.getStatParam2());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to CameraInfo; another model type throws ClassCastException
            // partway through.
            insert(realm, (CameraInfo) objects.next(), cache);
        }
    }
}
