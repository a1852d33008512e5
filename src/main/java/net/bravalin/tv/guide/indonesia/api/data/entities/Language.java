/*
 * Realm record that pairs a language code with its display name. The code is the primary key, so
 * one row exists per code, and Realm uses the empty constructor to load rows.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Language extends RealmObject {
    @PrimaryKey
    private String code;
    private String name;

    public Language() {}

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
