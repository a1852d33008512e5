/*
 * Holds one channel entry as Gson reads it, with the title of the programme currently on air and
 * the channel's programmes nested as Programme objects. The category getter falls back to a
 * localized placeholder, as Programme's does. The two title getters differ only in how they treat
 * a missing title.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import net.bravalin.tv.guide.indonesia.R;

public class Today {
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

    /**
     * Holds the nested Programme objects from the programmes array. It is null when the JSON has
     * no such field, since nothing here initializes it.
     */
    @SerializedName("programmes")
    private List<Programme> programmes;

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

    /**
     * A null or empty category becomes the common_no_category string, and that string is stored
     * back into the field, so later reads return the placeholder.
     */
    public String getChannel_category(Activity activity) {
        if(channel_category == null){
            channel_category = activity.getString(R.string.common_no_category);
        }else if(channel_category.equals("")) {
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
     * Strips line feeds as Programme's title getter does, so "Night\nShow" becomes "NightShow".
     * The title must be non-null here; getOnAirProgramme is the variant that tolerates an absent
     * title.
     */
    public String getProgramme_title() {
        return programme_title.replace("\n","");
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    /**
     * Returns "-" when no on-air title was sent, and otherwise the title with line feeds removed.
     * An empty title stays empty rather than becoming "-".
     */
    public String getOnAirProgramme() {
        if(programme_title == null) {
            return "-";
        }else{
            return programme_title.replace("\n","");
        }
    }

    public List<Programme> getProgrammes() {
        return programmes;
    }

    public void setProgrammes(List<Programme> programmes) {
        this.programmes = programmes;
    }
}
