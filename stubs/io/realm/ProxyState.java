/*
 * Stand-in for the Realm database library (io.realm, in-memory): the realm, row and columns a
 * managed proxy reads and writes, and the row writes of the proxies' copy and insert.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Map;

public final class ProxyState<E extends RealmModel> {
    private final BaseRealm realm;
    private final Row row;
    private final ColumnInfo columnInfo;

    /** Takes the realm, row and columns that the mediator's newInstance has set for this thread. */
    public ProxyState(E model) {
        // The library's constructor only keeps the model, and the proxy then sets realm and row
        // itself; here they are read from the thread's context at construction.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        realm = context.getRealm();
        row = context.getRow();
        columnInfo = context.getColumnInfo();
    }

    public Row getRow() {
        return row;
    }

    public Object get(String field) {
        realm.checkIfValid();
        return row.get(columnInfo.getColumnIndex(field));
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public long getLong(String field) {
        Object value = get(field);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String field) {
        return (int) getLong(field);
    }

    public void set(String field, Object value) {
        checkWritable();
        row.set(columnInfo.getColumnIndex(field), value);
    }

    void checkWritable() {
        realm.checkWritable();
    }

    private static boolean isManagedIn(RealmModel object, Realm realm) {
        return object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.sharedRealm == realm.sharedRealm;
    }

    /**
     * Copy as a proxy does it: an object of this realm comes back as it is, one already copied in
     * this call comes from the cache, any other gets a new row (values in column order).
     */
    public static <T extends RealmModel> T copy(Realm realm, Class<T> clazz, T object, Map<RealmModel, RealmObjectProxy> cache,
                                                Object... values) {
        if (isManagedIn(object, realm)) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return clazz.cast(cached);
        }
        realm.checkWritable();
        T managed = realm.get(clazz, realm.getTable(clazz).addRow(values));
        cache.put(object, (RealmObjectProxy) managed);
        return managed;
    }

    /** Insert as a proxy does it; returns the row index, writing each object once. */
    public static <T extends RealmModel> long insert(Realm realm, Class<T> clazz, T object, Map<RealmModel, Long> cache,
                                                     Object... values) {
        if (isManagedIn(object, realm)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Long cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        realm.checkWritable();
        long index = realm.getTable(clazz).addRow(values).getIndex();
        cache.put(object, index);
        return index;
    }
}
