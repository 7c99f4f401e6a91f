/*
 * Stand-in for the Realm database library (io.realm, in-memory): names a store and the module
 * whose mediator serves it.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.lang.reflect.Constructor;

public class RealmConfiguration {
    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;
    private final RealmProxyMediator schemaMediator;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        schemaMediator = createSchemaMediator(builder.module);
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    RealmProxyMediator getSchemaMediator() {
        return schemaMediator;
    }

    /** The mediator generated for a module is io.realm.<ModuleSimpleName>Mediator. */
    private static RealmProxyMediator createSchemaMediator(Object module) {
        Class<?> moduleClass = module == null ? DefaultRealmModule.class : module.getClass();
        if (!moduleClass.isAnnotationPresent(RealmModule.class)) {
            throw new IllegalArgumentException(moduleClass.getName() + " is not a RealmModule. Add @RealmModule to the class definition.");
        }
        String mediatorName = "io.realm." + moduleClass.getSimpleName() + "Mediator";
        try {
            Constructor<?> constructor = Class.forName(mediatorName).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmProxyMediator) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + mediatorName + ": " + e);
        }
    }

    public static class Builder {
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private Object module;

        /**
         * No check here, unlike the library, which throws IllegalArgumentException for a null or
         * empty name.
         */
        public Builder name(String filename) {
            fileName = filename;
            return this;
        }

        /**
         * One module only; the library's modules also takes further modules as varargs.
         */
        public Builder modules(Object baseModule) {
            module = baseModule;
            return this;
        }

        /**
         * Negative versions are accepted here; the library throws IllegalArgumentException for
         * them.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
