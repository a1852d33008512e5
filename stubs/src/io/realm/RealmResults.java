// Stand-in for Realm's query results: a plain list of the stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
