/*
 * Declares an empty Realm module carrying only the RealmModule annotation.
 */
package io.realm;

import io.realm.annotations.RealmModule;

@RealmModule
class DefaultRealmModule {

}
