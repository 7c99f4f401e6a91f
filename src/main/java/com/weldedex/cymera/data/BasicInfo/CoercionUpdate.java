package com.weldedex.cymera.data.BasicInfo;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.CoercionUpdateRealmProxy; no code reads a field of it.
 */
public class CoercionUpdate extends RealmObject {
}
