package com.weldedex.cymera.data.BasicInfo;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.AdvertiseInfoRealmProxy; no code reads a field of it.
 */
public class AdvertiseInfo extends RealmObject {
}
