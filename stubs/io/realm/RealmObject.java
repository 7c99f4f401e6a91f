/*
 * Stand-in for the Realm database library (io.realm, in-memory): base class of the model classes.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    /**
     * Removes a managed object's row; the realm must be in a write transaction.
     */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ProxyState state = ((RealmObjectProxy) object).realmGet$proxyState();
        state.checkWritable();
        state.getRow().delete();
    }
}
