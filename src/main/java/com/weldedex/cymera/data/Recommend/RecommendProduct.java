package com.weldedex.cymera.data.Recommend;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.RecommendProductRealmProxy; no code reads a field of it.
 */
public class RecommendProduct extends RealmObject {
}
