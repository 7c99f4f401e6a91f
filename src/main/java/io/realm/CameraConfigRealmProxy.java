/*
 * Keeps CameraConfig's timestamp as a long column and value as a string column, both reached
 * through ProxyState by name. The static methods give the schema, table name and column check.
 * copyOrUpdate and insert read both fields through the getters and pass them on in schema order.
 */
package io.realm;

import com.weldedex.camera.stat.CameraConfig;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed CameraConfig: reads and writes its row in the open realm.
 */
public class CameraConfigRealmProxy extends CameraConfig implements RealmObjectProxy {
    /**
     * Final and bound to this instance, so the proxy keeps a single state.
     */
    private final ProxyState<CameraConfig> proxyState = new ProxyState<CameraConfig>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public long getTimestamp() {
        // Uses getLong, so the timestamp keeps its full long range.
        return proxyState.getLong("timestamp");
    }

    @Override
    public void setTimestamp(long value) {
        proxyState.set("timestamp", value);
    }

    @Override
    public String getValue() {
        // The column is named "value", the same word as the setter's parameter; only the string
        // literal picks the column.
        return proxyState.getString("value");
    }

    @Override
    public void setValue(String value) {
        proxyState.set("value", value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Columns are listed timestamp then value, the same order used in copyOrUpdate and insert.
        return new OsObjectSchemaInfo("CameraConfig", "timestamp", "value");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_CameraConfig";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static CameraConfig copyOrUpdate(Realm realm, CameraConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The long timestamp is autoboxed to Long when passed alongside the object arguments.
        return ProxyState.copy(realm, CameraConfig.class, object, cache, object.getTimestamp(), object.getValue());
    }

    public static long insert(Realm realm, CameraConfig object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, CameraConfig.class, object, cache, object.getTimestamp(), object.getValue());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to CameraConfig; a different type throws ClassCastException
            // after the earlier ones were inserted.
            insert(realm, (CameraConfig) objects.next(), cache);
        }
    }
}
