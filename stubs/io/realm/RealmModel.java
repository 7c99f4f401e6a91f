/*
 * Stand-in for the Realm database library (io.realm): an in-memory store with only the members
 * this app calls. Marker interface of every model class.
 */
package io.realm;

public interface RealmModel {
}
