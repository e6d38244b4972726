// Stand-in for Realm Java (io.realm:realm-android-library): the interface of Realm's generated
// proxies. The in-memory stand-in makes no proxies, so the models' instanceof checks are false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
