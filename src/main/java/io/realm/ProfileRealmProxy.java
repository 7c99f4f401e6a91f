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

    public static OsObjectSchemaInfo aHA() {
        return new OsObjectSchemaInfo("Profile", "email", "cmn");
    }

    public static String aHB() {
        return "class_Profile";
    }

    public static ColumnInfo o(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, aHB(), aHA(), validate);
    }

    public static Profile a(Realm realm, Profile object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return ProxyState.copy(realm, Profile.class, object, cache, object.getEmail(), object.getCmn());
    }

    public static long b(Realm realm, Profile object, Map<RealmModel, Long> cache) {
        return ProxyState.insert(realm, Profile.class, object, cache, object.getEmail(), object.getCmn());
    }

    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            b(realm, (Profile) objects.next(), cache);
        }
    }
}
