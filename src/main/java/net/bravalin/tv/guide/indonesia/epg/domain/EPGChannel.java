/*
 * Holds the four strings of one guide channel exactly as passed to the constructor and exposes
 * them through getters only; nothing is checked, so any of them may be null.
 */
package net.bravalin.tv.guide.indonesia.epg.domain;

/**
 * A channel row of the guide.
 */
public class EPGChannel {
    String name;
    String imageURL;
    String nameid;
    String id;

    public EPGChannel(String name, String imageURL, String nameid, String id) {
        this.name = name;
        this.imageURL = imageURL;
        this.nameid = nameid;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getNameid() {
        return nameid;
    }

    public String getId() {
        return id;
    }
}
