/*
 * Stores one favourite channel as a Realm record keyed by an integer id. It holds the channel's
 * identifiers, display name, category, image reference and an apps_id string. The full constructor
 * fills every column at once, and the empty one lets Realm build managed copies.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Favorites extends RealmObject {
    /**
     * Realm keeps one row per id, so each favourite needs a distinct id. Writing a second object
     * with an existing id either fails or overwrites, depending on which Realm insert call is
     * used.
     */
    @PrimaryKey
    int id;
    String channel_id, channel_name, channel_category, channel_image, channel_nameid, apps_id;

    public Favorites(int id, String channel_id, String channel_name, String channel_category, String channel_image, String channel_nameid, String apps_id) {
        this.id = id;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_category = channel_category;
        this.channel_image = channel_image;
        this.channel_nameid = channel_nameid;
        this.apps_id = apps_id;
    }

    /**
     * Realm needs a public no-argument constructor to create and load objects, so this must stay
     * even though it sets nothing.
     */
    public Favorites() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_category() {
        return channel_category;
    }

    public void setChannel_category(String channel_category) {
        this.channel_category = channel_category;
    }

    public String getChannel_image() {
        return channel_image;
    }

    public void setChannel_image(String channel_image) {
        this.channel_image = channel_image;
    }

    public String getChannel_nameid() {
        return channel_nameid;
    }

    public void setChannel_nameid(String channel_nameid) {
        this.channel_nameid = channel_nameid;
    }

    public String getApps_id() {
        return apps_id;
    }

    public void setApps_id(String apps_id) {
        this.apps_id = apps_id;
    }
}
