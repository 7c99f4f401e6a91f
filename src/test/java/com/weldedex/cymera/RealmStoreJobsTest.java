/*
 * Tests CommonUtil jobs that read and write the basic-info and profile Realm stores, opened with
 * the same store names and modules the app uses. Each test deletes its store first so it starts
 * empty. Tests that change the default Locale set it back afterwards.
 */
package com.weldedex.cymera;

import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.common.AppConfig;
import com.weldedex.cymera.data.BasicInfo.BasicInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfoDataManager;
import com.weldedex.cymera.data.BasicInfo.BasicInfoModule;
import com.weldedex.cymera.sns.CymeraSnsProfileModule;
import com.weldedex.cymera.sns.data.Profile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The jobs that keep their data in the Realm stores, each store opened through its module.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmStoreJobsTest {
    /**
     * Captured when JUnit creates the test instance, before any test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Restores the default so later tests do not run in English or Japanese.
        Locale.setDefault(locale);
    }

    /** An emptied store of the given name, opened as the app opens it. */
    private static RealmConfiguration emptyStore(String name, Object module) {
        RealmConfiguration config = new RealmConfiguration.Builder().name(name).modules(module).build();
        // Deletes the store's file so each test starts with no rows.
        Realm.deleteRealm(config);
        return config;
    }

    private static void store(RealmConfiguration config, RealmModel object) {
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        realm.copyToRealm(object);
        realm.commitTransaction();
        // Closes the instance so a later deleteRealm or getInstance on this store does not meet an
        // open one.
        realm.close();
    }

    @Test
    public void localeNoticeIsTheCodeOfTheDeviceLanguage() {
        RealmConfiguration config = emptyStore("cymera_basic_info.realm", new BasicInfoModule());
        Locale.setDefault(Locale.ENGLISH);
        // The store is empty, so there is no notice to read.
        assertNull(CommonUtil.getLocaleNotice());

        BasicInfo info = new BasicInfo();
        // Entries are <language>_<code>. With English as the default, the first en entry gives
        // "7".
        info.setNoticeFrontCamera("ko_12,en_7,en_8");
        store(config, info);
        assertEquals("7", CommonUtil.getLocaleNotice());
        Locale.setDefault(Locale.JAPANESE);
        // No ja entry exists, so the answer is null.
        assertNull(CommonUtil.getLocaleNotice());
    }

    @Test
    public void versionCheckStoresTheAppVersionInTheBasicInfo() {
        RealmConfiguration config = emptyStore("cymera_basic_info.realm", new BasicInfoModule());
        // On an empty store the check writes the current VERSION_NAME.
        CommonUtil.checkVersionUpdate(RuntimeEnvironment.getApplication());
        assertEquals(AppConfig.VERSION_NAME, BasicInfoDataManager.getInstance().getVersion());

        // An older version is stored, so the next check has to replace it.
        BasicInfoDataManager.getInstance().setVersion("0.9");
        CommonUtil.checkVersionUpdate(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getInstance(config);
        RealmResults<BasicInfo> rows = realm.where(BasicInfo.class).findAll();
        // The check updates the existing BasicInfo row and does not add a second one.
        assertEquals(1, rows.size());
        assertEquals(AppConfig.VERSION_NAME, rows.get(0).getVersion());
        realm.close();
    }

    @Test
    public void emailIsSavedInTheOneStoredProfile() {
        RealmConfiguration config = emptyStore("cymera_sns_profile.realm", new CymeraSnsProfileModule());
        CommonUtil.saveEmailToRealm("first@example.com");
        CommonUtil.saveEmailToRealm("second@example.com");

        Realm realm = Realm.getInstance(config);
        RealmResults<Profile> profiles = realm.where(Profile.class).findAll();
        // Both saves go into one Profile row, so the second email replaces the first.
        assertEquals(1, profiles.size());
        assertEquals("second@example.com", profiles.get(0).getEmail());
        realm.close();
    }
}
