/*
 * Opens the profile Realm file with only CymeraSnsProfileModule's classes and reads its first
 * Profile row. getProfile works on a Realm the caller owns and may create the row, whereas getCmn
 * opens and closes its own Realm and only reads.
 */
package com.weldedex.cymera.sns;

import com.weldedex.cymera.sns.data.Profile;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

/**
 * The signed-in user, whose profile is kept in its own store.
 */
public class SnsUser {
    private static final RealmConfiguration PROFILE_CONFIG = new RealmConfiguration.Builder()
            .name("cymera_sns_profile.realm").modules(new CymeraSnsProfileModule()).build();

    /** Opens the profile store; the caller closes it. */
    public static Realm getRealm() {
        return Realm.getInstance(PROFILE_CONFIG);
    }

    /** The stored profile. With none stored, one is created, which needs a write transaction. */
    public static Profile getProfile(Realm realm) {
        RealmResults<Profile> profiles = realm.where(Profile.class).findAll();
        // Only the first row counts; a created row is managed by the caller's Realm and is usable
        // only until that Realm closes.
        return profiles.isEmpty() ? realm.copyToRealm(new Profile()) : profiles.get(0);
    }

    /** The stored profile's member number, or null without a profile. */
    public static String getCmn() {
        Realm realm = getRealm();
        try {
            RealmResults<Profile> profiles = realm.where(Profile.class).findAll();
            // The value is read before finally closes the Realm, since a managed Profile cannot be
            // read after closing.
            return profiles.isEmpty() ? null : profiles.get(0).getCmn();
        } finally {
            realm.close();
        }
    }
}
