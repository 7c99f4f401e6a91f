/*
 * Keeps BasicInfo's two string fields, noticeFrontCamera and version, in the row through
 * ProxyState, addressed by column name. getExpectedObjectSchemaInfo lists the same two names.
 * copyOrUpdate and insert read both values through the getters and give them to ProxyState in that
 * order. The static methods also supply the table name and the column check.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.BasicInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed BasicInfo: reads and writes its row in the open realm.
 */
public class BasicInfoRealmProxy extends BasicInfo implements RealmObjectProxy {
    /**
     * One final state per proxy, created with this instance.
     */
    private final ProxyState<BasicInfo> proxyState = new ProxyState<BasicInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String getNoticeFrontCamera() {
        // The column string must equal the name in getExpectedObjectSchemaInfo; rename both
        // together.
        return proxyState.getString("noticeFrontCamera");
    }

    @Override
    public void setNoticeFrontCamera(String value) {
        proxyState.set("noticeFrontCamera", value);
    }

    @Override
    public String getVersion() {
        // Reads the version column as a string, with no parsing.
        return proxyState.getString("version");
    }

    @Override
    public void setVersion(String value) {
        proxyState.set("version", value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Column order here, noticeFrontCamera then version, matches the argument order in
        // copyOrUpdate and insert.
        return new OsObjectSchemaInfo("BasicInfo", "noticeFrontCamera", "version");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_BasicInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static BasicInfo copyOrUpdate(Realm realm, BasicInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Values come from the passed object's getters, so a proxy argument supplies what its row
        // holds.
        return ProxyState.copy(realm, BasicInfo.class, object, cache, object.getNoticeFrontCamera(), object.getVersion());
    }

    public static long insert(Realm realm, BasicInfo object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, BasicInfo.class, object, cache, object.getNoticeFrontCamera(), object.getVersion());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to BasicInfo; another model type throws ClassCastException once
            // the earlier elements are already inserted.
            insert(realm, (BasicInfo) objects.next(), cache);
        }
    }
}
