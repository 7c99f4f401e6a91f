/*
 * Stand-in for the Realm database library (io.realm, in-memory): a query over one model class.
 */
package io.realm;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * No filters exist in this stub, so findAll always yields every row.
     */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(realm, clazz, realm.getTable(clazz));
    }
}
