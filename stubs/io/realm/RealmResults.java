// Stand-in for Realm Java (io.realm:realm-android-library): RealmResults, the read-only list of
// stored objects a query found; the delete methods remove them from the in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            realm.removeManaged(row);
        }
        rows.clear();
        return true;
    }

    public boolean deleteFirstFromRealm() {
        realm.checkWrite();
        if (rows.isEmpty()) {
            return false;
        }
        realm.removeManaged(rows.remove(0));
        return true;
    }
}
