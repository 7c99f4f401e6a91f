/*
 * Stand-in for the Realm database library (io.realm, in-memory): one table of rows.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Table {
    private final String name;
    private final List<String> columnNames;
    private final List<Row> rows = new ArrayList<Row>();
    private long nextIndex;

    Table(String name, List<String> columnNames) {
        this.name = name;
        this.columnNames = Collections.unmodifiableList(new ArrayList<String>(columnNames));
    }

    public String getName() {
        return name;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    /** Values are in column order. */
    public synchronized Row addRow(Object... values) {
        Object[] cells = new Object[columnNames.size()];
        System.arraycopy(values, 0, cells, 0, Math.min(values.length, cells.length));
        Row row = new Row(this, nextIndex++, cells);
        rows.add(row);
        return row;
    }

    /**
     * Realm's Table.size returns a long, and rows are fetched by long index through getCheckedRow
     * or getUncheckedRow; here both use int positions.
     */
    public synchronized int size() {
        return rows.size();
    }

    public synchronized Row getRow(int position) {
        return rows.get(position);
    }

    synchronized void remove(Row row) {
        rows.remove(row);
    }

    synchronized void clear() {
        for (Row row : rows) {
            row.detach();
        }
        rows.clear();
    }
}
