package net.bravalin.tv.guide.indonesia.api.data.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of a channel's programmes; date as yyyy-MM-dd.
 */
public class ProgrammesAll {
    @SerializedName("date")
    private String date;

    @SerializedName("programmes")
    private List<Programme> programmes;

    public String getDate() {
        return date;
    }

    public List<Programme> getProgrammes() {
        return programmes;
    }
}
