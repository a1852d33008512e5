/*
 * Holds one TV programme entry as Gson reads it from JSON, with the airing channel's details
 * flattened into the same object. The category and description getters replace a null or empty
 * value with a localized placeholder from the Activity's resources and store it back into the
 * field. The time helpers turn the start and stop Dates into display strings in the Activity's
 * locale or into Joda DateTime values. isonair turns the numeric flag into a boolean.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.bravalin.tv.guide.indonesia.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Programme implements Serializable {
    @SerializedName("programme_id")
    private String programme_id;

    @SerializedName("programme_title")
    private String programme_title;

    @SerializedName("programme_category")
    private String programme_category;

    @SerializedName("programme_desc")
    private String programme_desc;

    @SerializedName("programme_start")
    private Date programme_start;

    @SerializedName("programme_stop")
    private Date programme_stop;

    @SerializedName("channel_nameid")
    private String channel_nameid;

    @SerializedName("created_date")
    private Date created_date;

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

    @SerializedName("channel_siteurl")
    private String channel_siteurl;

    /**
     * This stays 0 when the JSON lacks isonair, because Gson leaves primitive fields at their
     * default.
     */
    @SerializedName("isonair")
    private int isonair;

    public String getProgramme_id() {
        return programme_id;
    }

    public void setProgramme_id(String programme_id) {
        this.programme_id = programme_id;
    }

    /**
     * Removes every line feed, so a title sent as "Morning\nNews" reads "MorningNews"; carriage
     * returns are kept. The stored title must be non-null.
     */
    public String getProgramme_title() {
        return programme_title.replace("\n","");
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    /**
     * A null or empty category becomes the common_no_category resource string, and that string is
     * written back into the field. Later calls and any later read of the field see the placeholder
     * instead of the original value. A whitespace-only category is not treated as empty.
     */
    public String getProgramme_category(Activity activity) {
        if(programme_category == null) {
            programme_category = activity.getString(R.string.common_no_category);
        }else if(programme_category.equals("")) {
            programme_category = activity.getString(R.string.common_no_category);
        }
        return programme_category;
    }

    public void setProgramme_category(String programme_category) {
        this.programme_category = programme_category;
    }

    /**
     * Uses the same fallback as the category getter, with common_no_description, and likewise
     * overwrites the stored description.
     */
    public String getProgramme_desc(Activity activity) {
        if(programme_desc == null) {
            programme_desc = activity.getString(R.string.common_no_description);
        }else if(programme_desc.equals("")) {
            programme_desc = activity.getString(R.string.common_no_description);
        }
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public Date getProgramme_start() {
        return programme_start;
    }

    public void setProgramme_start(Date programme_start) {
        this.programme_start = programme_start;
    }

    public Date getProgramme_stop() {
        return programme_stop;
    }

    public void setProgramme_stop(Date programme_stop) {
        this.programme_stop = programme_stop;
    }

    public String getChannel_nameid() {
        return channel_nameid;
    }

    public void setChannel_nameid(String channel_nameid) {
        this.channel_nameid = channel_nameid;
    }

    public Date getCreated_date() {
        return created_date;
    }

    public void setCreated_date(Date created_date) {
        this.created_date = created_date;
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

    /**
     * The channel category gets the same null-or-empty fallback and write-back as the programme
     * category.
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

    public String getChannel_siteurl() {
        return channel_siteurl;
    }

    public void setChannel_siteurl(String channel_siteurl) {
        this.channel_siteurl = channel_siteurl;
    }

    /**
     * Formats the start as a 24-hour hour and minute, so a start at 7:05 in the evening gives
     * "19:05". It uses the device's default time zone and the Activity's configured locale. A new
     * formatter is built on each call because SimpleDateFormat keeps mutable state. The start must
     * be set.
     */
    public String getTimeStart(Activity activity) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", activity.getResources().getConfiguration().locale);
        return formatter.format(programme_start);
    }

    public String getTimeStop(Activity activity) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", activity.getResources().getConfiguration().locale);
        return formatter.format(programme_stop);
    }

    /**
     * Gives the whole timestamp to the second rather than just the clock time, using the same
     * locale and zone as getTimeStart.
     */
    public String ProgrammeStart(Activity activity) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", activity.getResources().getConfiguration().locale);
        return formatter.format(programme_start);
    }

    public String ProgrammeStop(Activity activity) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", activity.getResources().getConfiguration().locale);
        return formatter.format(programme_stop);
    }

    /**
     * Any nonzero flag counts as on air, so 1 and 2 both return true and only 0 returns false.
     */
    public boolean isonair() {
        if (isonair == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setIsonair(int isonair) {
        this.isonair = isonair;
    }

    /**
     * Converts the start Date to Joda time by printing it with the pattern and parsing that text
     * back, both in the default time zone. The DateTime keeps the same wall-clock time but drops
     * milliseconds, so 19:05:30.250 comes back as 19:05:30.000. Locale.ENGLISH keeps the printed
     * digits in the form the Joda pattern expects.
     */
    public DateTime DateTimeStart() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        return DateTime.parse(formatter.format(programme_start), dtf);
    }

    /**
     * Applies the same round trip as DateTimeStart to the stop time.
     */
    public DateTime DateTimeStop() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        return DateTime.parse(formatter.format(programme_stop), dtf);
    }
}
