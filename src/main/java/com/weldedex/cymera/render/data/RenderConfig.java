package com.weldedex.cymera.render.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.RenderConfigRealmProxy; no code reads a field of it.
 */
public class RenderConfig extends RealmObject {
}
