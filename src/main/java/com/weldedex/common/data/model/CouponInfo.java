package com.weldedex.common.data.model;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.CouponInfoRealmProxy; no code reads a field of it.
 */
public class CouponInfo extends RealmObject {
}
