/*
 * Gives the app one shared object that reads and writes the basic info Realm file named in config.
 * Every method opens its own Realm, does one query or one transaction, and closes it in finally,
 * so no caller holds a Realm or a live object. Because of that, getBanner hands back an unmanaged
 * copy rather than the stored object, which would be unusable once the Realm closes.
 */
package com.weldedex.cymera.data.BasicInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

/**
 * Reads and writes the stored basic info: one BasicInfo row and the banners.
 */
public class BasicInfoDataManager {
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one instance and one
     * config.
     */
    private static BasicInfoDataManager instance;

    /**
     * Opens a file of its own that holds only BasicInfoModule's classes.
     */
    private final RealmConfiguration config = new RealmConfiguration.Builder()
            .name("cymera_basic_info.realm").modules(new BasicInfoModule()).build();

    public static synchronized BasicInfoDataManager getInstance() {
        if (instance == null) {
            instance = new BasicInfoDataManager();
        }
        return instance;
    }

    /** The comma-separated <language>_<code> notice list, or null. */
    public String getNoticeFrontCamera() {
        Realm realm = Realm.getInstance(config);
        try {
            BasicInfo info = findBasicInfo(realm);
            // An empty store gives null rather than creating a row; only setVersion creates one.
            return info == null ? null : info.getNoticeFrontCamera();
        } finally {
            realm.close();
        }
    }

    /** The app version stored by the last version check, or null. */
    public String getVersion() {
        Realm realm = Realm.getInstance(config);
        try {
            BasicInfo info = findBasicInfo(realm);
            return info == null ? null : info.getVersion();
        } finally {
            realm.close();
        }
    }

    public void setVersion(String version) {
        Realm realm = Realm.getInstance(config);
        try {
            realm.beginTransaction();
            // The lookup runs inside the transaction, so the row found or created here is the one
            // that is committed.
            BasicInfo info = findBasicInfo(realm);
            if (info == null) {
                // First write: copyToRealm makes the managed row, which may only happen inside the
                // transaction begun above.
                info = realm.copyToRealm(new BasicInfo());
            }
            info.setVersion(version);
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /** A copy of the first stored banner of the type, or null. */
    public BannerInfo getBanner(String type) {
        Realm realm = Realm.getInstance(config);
        try {
            // Takes the first banner, in findAll order, whose type equals the argument; type must
            // be non-null because equals is called on it, and a stored banner with a null type
            // never matches.
            for (BannerInfo stored : realm.where(BannerInfo.class).findAll()) {
                if (type.equals(stored.getType())) {
                    // Copies into a new unmanaged object, since the stored one is tied to the
                    // Realm closed in finally.
                    BannerInfo banner = new BannerInfo();
                    banner.setBannerId(stored.getBannerId());
                    banner.setType(stored.getType());
                    banner.setImageUrl(stored.getImageUrl());
                    banner.setLinkUrl(stored.getLinkUrl());
                    return banner;
                }
            }
            return null;
        } finally {
            realm.close();
        }
    }

    private static BasicInfo findBasicInfo(Realm realm) {
        RealmResults<BasicInfo> infos = realm.where(BasicInfo.class).findAll();
        // Only the first row counts; with none stored the callers get null.
        return infos.isEmpty() ? null : infos.get(0);
    }
}
