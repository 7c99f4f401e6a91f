/*
 * Stand-in for the Realm database library (io.realm, in-memory): the expected columns of one
 * model class's table.
 */
package io.realm.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only class and column names, unlike Realm's schema info, which also records each
 * property's type.
 */
public class OsObjectSchemaInfo {
    private final String className;
    private final List<String> columnNames;

    public OsObjectSchemaInfo(String className, String... columnNames) {
        this.className = className;
        this.columnNames = Collections.unmodifiableList(Arrays.asList(columnNames));
    }

    public String getClassName() {
        return className;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }
}
