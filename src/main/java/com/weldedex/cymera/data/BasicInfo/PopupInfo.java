package com.weldedex.cymera.data.BasicInfo;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.PopupInfoRealmProxy; no code reads a field of it.
 */
public class PopupInfo extends RealmObject {
}
