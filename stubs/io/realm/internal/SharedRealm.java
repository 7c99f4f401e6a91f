/*
 * Stand-in for the Realm database library (io.realm, in-memory): the store behind one
 * configuration name. Stores live in memory for the process; delete empties one.
 */
package io.realm.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class SharedRealm {
    private static final Map<String, SharedRealm> stores = new HashMap<String, SharedRealm>();

    private final Map<String, Table> tables = new HashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion = -1;

    /**
     * Keys stores by a plain name and keeps them in memory for the process, unlike Realm's
     * getInstance, which takes a configuration and opens a file.
     */
    public static synchronized SharedRealm getInstance(String name) {
        SharedRealm store = stores.get(name);
        if (store == null) {
            store = new SharedRealm();
            stores.put(name, store);
        }
        return store;
    }

    /** Drops every table of the named store; objects read from it become invalid. */
    public static synchronized void delete(String name) {
        SharedRealm store = stores.remove(name);
        if (store != null) {
            store.clearTables();
        }
    }

    public synchronized Table getTable(String name) {
        return tables.get(name);
    }

    public synchronized Table createTable(String name, List<String> columnNames) {
        Table table = new Table(name, columnNames);
        tables.put(name, table);
        return table;
    }

    public synchronized void clearTables() {
        for (Table table : tables.values()) {
            table.clear();
        }
        tables.clear();
        schemaVersion = -1;
    }

    /** -1 while nothing has been stored. */
    public synchronized long getSchemaVersion() {
        return schemaVersion;
    }

    public synchronized void setSchemaVersion(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** One writer at a time per store, as Realm's write lock does. */
    public void beginTransaction() {
        writeLock.lock();
    }

    /**
     * Only releases the lock, since cells were written in place, unlike Realm, which makes a write
     * visible only on commit.
     */
    public void commitTransaction() {
        writeLock.unlock();
    }
}
