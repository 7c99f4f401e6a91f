/*
 * Stand-in for the Realm database library (io.realm, in-memory): one stored row.
 */
package io.realm.internal;

/**
 * A class holding boxed values here, whereas in Realm Row is an interface with typed getters per
 * column, such as getLong and getString.
 */
public class Row {
    private final Table table;
    private final long index;
    private final Object[] cells;
    private volatile boolean attached = true;

    Row(Table table, long index, Object[] cells) {
        this.table = table;
        this.index = index;
        this.cells = cells;
    }

    public long getIndex() {
        return index;
    }

    /** A column the table lacks (index -1) reads as null. */
    public Object get(int column) {
        checkAttached();
        synchronized (table) {
            return column < 0 ? null : cells[column];
        }
    }

    public void set(int column, Object value) {
        checkAttached();
        if (column < 0) {
            throw new IllegalArgumentException("No such column in table " + table.getName());
        }
        synchronized (table) {
            cells[column] = value;
        }
    }

    public void delete() {
        checkAttached();
        table.remove(this);
        attached = false;
    }

    void detach() {
        attached = false;
    }

    private void checkAttached() {
        if (!attached) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
    }
}
