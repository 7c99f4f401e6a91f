/*
 * Stand-in for the Realm database library (io.realm, in-memory): an open instance. Every model
 * operation goes through the configuration's module mediator and the proxies it names.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Realm extends BaseRealm {
    private final RealmProxyMediator mediator;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmModel>, ColumnInfo>();

    private Realm(RealmConfiguration configuration) {
        super(configuration);
        mediator = configuration.getSchemaMediator();
    }

    /**
     * A new instance on every call, unlike the library, which hands back a reference-counted
     * instance cached per thread and configuration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration);
        realm.openSchema();
        return realm;
    }

    /** Empties the store of this configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Always reports true and never checks for open instances, unlike the library, which
        // throws IllegalStateException while an instance of the configuration is still open.
        SharedRealm.delete(configuration.getRealmFileName());
        return true;
    }

    /**
     * Creates the module's tables on first open. A changed schema version runs the migration;
     * a store that still does not match is emptied when the configuration allows it, else refused.
     */
    private void openSchema() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> expected = mediator.getExpectedObjectSchemaInfoMap();
        sharedRealm.beginTransaction();
        try {
            long stored = sharedRealm.getSchemaVersion();
            long wanted = configuration.getSchemaVersion();
            if (stored > wanted) {
                throw new IllegalArgumentException("Provided schema version " + wanted + " is less than last set version " + stored + ".");
            }
            boolean versionChanged = stored >= 0 && stored != wanted;
            if (configuration.shouldDeleteRealmIfMigrationNeeded() && (versionChanged || !tablesMatch(expected))) {
                sharedRealm.clearTables();
            } else if (versionChanged) {
                if (configuration.getMigration() == null) {
                    throw new RealmException("Migration is required: schema version changed from " + stored + " to " + wanted + ".");
                }
                configuration.getMigration().migrate(this, stored, wanted);
            }
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                String tableName = mediator.getTableName(clazz);
                if (sharedRealm.getTable(tableName) == null) {
                    sharedRealm.createTable(tableName, expected.get(clazz).getColumnNames());
                }
                columnInfos.put(clazz, mediator.validateTable(clazz, sharedRealm, true));
            }
            sharedRealm.setSchemaVersion(wanted);
        } finally {
            sharedRealm.commitTransaction();
        }
    }

    private boolean tablesMatch(Map<Class<? extends RealmModel>, OsObjectSchemaInfo> expected) {
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            Table table = sharedRealm.getTable(mediator.getTableName(clazz));
            if (table != null && !table.getColumnNames().equals(expected.get(clazz).getColumnNames())) {
                return false;
            }
        }
        return true;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkWritable();
        return mediator.copyOrUpdate(this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public void insert(RealmModel object) {
        checkWritable();
        mediator.insert(this, object, new HashMap<RealmModel, Long>());
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkWritable();
        mediator.insert(this, objects);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return sharedRealm.getTable(mediator.getTableName(clazz));
    }

    <E extends RealmModel> E get(Class<E> clazz, Row row) {
        return mediator.newInstance(clazz, this, row, columnInfos.get(clazz), false, Collections.<String>emptyList());
    }
}
