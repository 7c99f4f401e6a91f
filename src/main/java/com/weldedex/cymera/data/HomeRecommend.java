package com.weldedex.cymera.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.HomeRecommendRealmProxy; no code reads a field of it.
 */
public class HomeRecommend extends RealmObject {
}
