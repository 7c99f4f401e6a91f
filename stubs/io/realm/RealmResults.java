/*
 * Stand-in for the Realm database library (io.realm, in-memory): live results over a table; each
 * row is read through the module mediator's newInstance.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.AbstractList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;

    RealmResults(Realm realm, Class<E> clazz, Table table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, table.getRow(location));
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return table.size();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }
}
