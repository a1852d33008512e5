/*
 * Guide API answer whose "data" field holds a single Config object, read through getData.
 */
package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

import net.bravalin.tv.guide.indonesia.api.data.entities.Config;

public class RConfig extends ApiResponse {
    @SerializedName("data")
    private Config data;

    public Config getData() {
        return data;
    }
}
