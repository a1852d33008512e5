/*
 * Guide API search answer. Its "data" object holds two lists, matching channels and matching
 * programmes, reached through getData and then getChannel or getProgramme.
 */
package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;

public class RSearch extends ApiResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Channels whose name and programmes whose title match the query.
     */
    public static class Data {
        /**
         * The JSON key is singular although it holds a list of channels.
         */
        @SerializedName("channel")
        private List<Channel> channel;

        /**
         * Also a list, of programmes, under a singular key.
         */
        @SerializedName("programme")
        private List<Programme> programme;

        public List<Channel> getChannel() {
            return channel;
        }

        public List<Programme> getProgramme() {
            return programme;
        }
    }
}
