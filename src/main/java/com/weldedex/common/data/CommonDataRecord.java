package com.weldedex.common.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.CommonDataRecordRealmProxy; no code reads a field of it.
 */
public class CommonDataRecord extends RealmObject {
}
