/*
 * Stand-in for the Realm database library (io.realm, in-memory): implemented by the managed
 * proxy of each model class.
 */
package io.realm.internal;

import io.realm.ProxyState;

/**
 * Realm's interface also declares realm$injectObjectContext; this stub has only the getter.
 */
public interface RealmObjectProxy {
    ProxyState<?> realmGet$proxyState();
}
