/*
 * Holds the deserialized "data" array of ProgrammesAll entries on top of the ApiResponse base,
 * with accessors for the whole list, a prefix of it or its head.
 */
package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.ProgrammesAll;

public class RProgrammesAll extends ApiResponse {
    @SerializedName("data")
    private List<ProgrammesAll> data;

    public List<ProgrammesAll> getData() {
        return data;
    }

    public void setData(List<ProgrammesAll> data) {
        this.data = data;
    }

    /**
     * Builds a new list from indexes 0 to position minus 1, so getData(3) on five entries returns
     * the first three, and getData(6) throws IndexOutOfBoundsException.
     */
    public List<ProgrammesAll> getData(int position) {
        List<ProgrammesAll> result = new ArrayList<>();
        for (int i = 0; i < position; i++) {
            result.add(data.get(i));
        }
        return result;
    }

    /**
     * Fails when data is empty or null.
     */
    public ProgrammesAll first() {
        return data.get(0);
    }
}
