/*
 * Keeps a managed Profile's email and cmn in its realm row, reading and writing each by column
 * name through a ProxyState bound to this object. The schema declares those two fields in that
 * order. copyOrUpdate and insert read them through the getters and hand them to ProxyState after
 * the class, the object and the cache.
 */
package io.realm;

import com.weldedex.cymera.sns.data.Profile;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed Profile: reads and writes its row in the open realm.
 */
public class ProfileRealmProxy extends Profile implements RealmObjectProxy {
    private final ProxyState<Profile> proxyState = new ProxyState<Profile>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String getEmail() {
        return proxyState.getString("email");
    }

    @Override
    public void setEmail(String value) {
        // The setter writes straight to the row through proxyState, using the column name as
        // spelled in the schema.
        proxyState.set("email", value);
    }

    @Override
    public String getCmn() {
        return proxyState.getString("cmn");
    }

    @Override
    public void setCmn(String value) {
        proxyState.set("cmn", value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("Profile", "email", "cmn");
    }

    public static String getTableName() {
        return "class_Profile";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static Profile copyOrUpdate(Realm realm, Profile object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The values go as email then cmn, the schema's order. A Profile proxy passed in supplies
        // its row values through the getters above.
        return ProxyState.copy(realm, Profile.class, object, cache, object.getEmail(), object.getCmn());
    }

    public static long insert(Realm realm, Profile object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, Profile.class, object, cache, object.getEmail(), object.getCmn());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (Profile) objects.next(), cache);
        }
    }
}
