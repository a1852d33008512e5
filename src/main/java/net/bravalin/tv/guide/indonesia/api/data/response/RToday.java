/*
 * Carries a Gson-mapped "data" list of Today items together with the ApiResponse fields, plus
 * prefix and first-element helpers.
 */
package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Today;

public class RToday extends ApiResponse {
    @SerializedName("data")
    private List<Today> data;

    public List<Today> getData() {
        return data;
    }

    public void setData(List<Today> data) {
        this.data = data;
    }

    /**
     * Returns a fresh list of the first position items; position must not exceed the size, or the
     * loop throws, and 0 yields an empty list.
     */
    public List<Today> getData(int position) {
        List<Today> result = new ArrayList<>();
        for (int i = 0; i < position; i++) {
            result.add(data.get(i));
        }
        return result;
    }

    /**
     * Throws on an empty or unset list.
     */
    public Today first() {
        return data.get(0);
    }
}
