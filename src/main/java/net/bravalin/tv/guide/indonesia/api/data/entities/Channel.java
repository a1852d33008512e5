/*
 * Gson model of one channel, with an optional current and next programme nested inside it. The
 * getters and setters mirror the JSON fields. Three getters add display fallbacks: the category
 * overload falls back to a localized no-category string, and the programme title and on-air text
 * fall back to a dash.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import net.bravalin.tv.guide.indonesia.R;

public class Channel {
    @SerializedName("channel_id")
    private String channel_id;

    @SerializedName("channel_name")
    private String channel_name;

    @SerializedName("channel_category")
    private String channel_category;

    @SerializedName("channel_active")
    private String channel_active;

    @SerializedName("channel_image")
    private String channel_image;

    @SerializedName("channel_nameid")
    private String channel_nameid;

    @SerializedName("channel_siteurl")
    private String channel_siteurl;

    @SerializedName("created_date")
    private Date created_date;

    @SerializedName("programme_title")
    private String programme_title;

    @SerializedName("programme_on_air")
    private String programme_on_air;

    /**
     * The nested Programme objects stay null when the JSON lacks them, and their getters return
     * null with no default.
     */
    @SerializedName("prog_on_air")
    private Programme prog_on_air;

    @SerializedName("prog_next")
    private Programme prog_next;

    public Channel(){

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

    /**
     * Unlike the plain getter, this overload writes the fallback into the field. Later calls to
     * getChannel_category() therefore also return the localized text.
     */
    public String getChannel_category(Activity activity) {

        // Both null and an empty string get the fallback; a string made only of spaces is kept as
        // it is.
        if(channel_category == null){
            channel_category = activity.getString(R.string.common_no_category);
        }
        else if(channel_category.equals("")){
            channel_category = activity.getString(R.string.common_no_category);
        }

        return channel_category;
    }

    public void setChannel_category(String channel_category) {
        this.channel_category = channel_category;
    }

    public String getChannel_active() {
        return channel_active;
    }

    public void setChannel_active(String channel_active) {
        this.channel_active = channel_active;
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

    public String getChannel_siteurl() {
        return channel_siteurl;
    }

    public void setChannel_siteurl(String channel_siteurl) {
        this.channel_siteurl = channel_siteurl;
    }

    public Date getCreated_date() {
        return created_date;
    }

    public void setCreated_date(Date created_date) {
        this.created_date = created_date;
    }

    /**
     * Returns a dash for null and removes every newline with no space in its place. For example,
     * "News\nTonight" becomes "NewsTonight". Carriage returns are left in.
     */
    public String getProgramme_title() {
        if(programme_title == null){
            return "-";
        }

        return programme_title.replace("\n","");
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    /**
     * Only null gets the dash; an empty string is returned unchanged.
     */
    public String getProgramme_on_air() {

        if(programme_on_air == null){
            return "-";
        }

        return programme_on_air;
    }

    public void setProgramme_on_air(String programme_on_air) {
        this.programme_on_air = programme_on_air;
    }

    public Programme getProg_on_air() {
        return prog_on_air;
    }

    public void setProg_on_air(Programme prog_on_air) {
        this.prog_on_air = prog_on_air;
    }

    public Programme getProg_next() {
        return prog_next;
    }

    public void setProg_next(Programme prog_next) {
        this.prog_next = prog_next;
    }

}
