/*
 * Realm migration for the stat store that changes nothing for any old or new version number it is
 * given.
 */
package com.weldedex.camera.db;

import io.realm.BaseRealm;
import io.realm.RealmMigration;

/**
 * Migration of the stat store. Schema version 1 is the only one the stat classes have had, so an
 * older store has nothing to convert.
 */
public class StatMigration implements RealmMigration {
    @Override
    public void migrate(BaseRealm realm, long oldVersion, long newVersion) {
    }
}
