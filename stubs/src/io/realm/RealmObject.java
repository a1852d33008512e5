// Stand-in for Realm's object base. It has no fields of its own, so only the entity's fields are
// stored.
package io.realm;

public abstract class RealmObject {
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
