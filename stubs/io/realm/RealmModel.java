// Stand-in for Realm Java (io.realm:realm-android-library): RealmModel, the marker interface of
// classes that the in-memory Realm stand-in stores.
package io.realm;

public interface RealmModel {
}
