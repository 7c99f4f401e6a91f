/*
 * Stand-in for the Realm database library (io.realm, in-memory): called when a stored schema
 * version is older than the configuration's.
 */
package io.realm;

public interface RealmMigration {
    /**
     * Gets a BaseRealm here; the library passes a DynamicRealm.
     */
    void migrate(BaseRealm realm, long oldVersion, long newVersion);
}
