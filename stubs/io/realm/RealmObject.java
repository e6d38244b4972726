// Stand-in for Realm Java (io.realm:realm-android-library): RealmObject, the base class of stored
// models. Nothing here is called by the app; the store lives in Realm.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
