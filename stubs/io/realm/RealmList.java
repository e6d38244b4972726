// Stand-in for Realm Java (io.realm:realm-android-library): RealmList, a plain list with a public
// no-argument constructor, so Gson can fill it and the in-memory Realm can copy it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
