package com.weldedex.cymera.drm.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.MyItemsInfoRealmProxy; no code reads a field of it.
 */
public class MyItemsInfo extends RealmObject {
}
