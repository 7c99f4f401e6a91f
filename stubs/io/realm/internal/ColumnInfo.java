/*
 * Stand-in for the Realm database library (io.realm, in-memory): where each field of a model
 * class is found in its table.
 */
package io.realm.internal;

import io.realm.exceptions.RealmException;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete here, unlike the library's abstract ColumnInfo, which each generated proxy subclasses
 * for its model.
 */
public class ColumnInfo {
    private final Map<String, Integer> indices = new HashMap<String, Integer>();

    /**
     * With validate set, a table that is missing or whose columns differ from the expected schema
     * needs a migration and is refused.
     */
    public ColumnInfo(SharedRealm sharedRealm, String tableName, OsObjectSchemaInfo expected, boolean validate) {
        Table table = sharedRealm.getTable(tableName);
        if (table == null) {
            throw new RealmException("Migration is required: table " + tableName + " is missing.");
        }
        if (validate && !table.getColumnNames().equals(expected.getColumnNames())) {
            throw new RealmException("Migration is required: the fields of " + expected.getClassName() + " changed.");
        }
        for (String column : expected.getColumnNames()) {
            indices.put(column, table.getColumnNames().indexOf(column));
        }
    }

    /** -1 for a field the table lacks. */
    public int getColumnIndex(String fieldName) {
        Integer index = indices.get(fieldName);
        return index == null ? -1 : index;
    }
}
