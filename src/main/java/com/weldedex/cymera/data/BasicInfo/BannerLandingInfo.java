package com.weldedex.cymera.data.BasicInfo;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.BannerLandingInfoRealmProxy; no code reads a field of it.
 */
public class BannerLandingInfo extends RealmObject {
}
