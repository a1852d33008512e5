/*
 * Guide API answer whose "data" field is a list of channels, read through getData by the channel
 * list and favourites screens.
 */
package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;

public class RChannel extends ApiResponse {
    @SerializedName("data")
    private List<Channel> data;

    public List<Channel> getData() {
        return data;
    }
}
