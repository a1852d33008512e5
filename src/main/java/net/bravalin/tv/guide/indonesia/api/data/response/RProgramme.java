/*
 * Maps the JSON "data" array of a response onto a list of Programme objects, alongside whatever
 * ApiResponse holds, and adds helpers that read a leading slice or the first element.
 */
package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;

public class RProgramme extends ApiResponse {
    @SerializedName("data")
    private List<Programme> data;

    public List<Programme> getData() {
        return data;
    }

    public void setData(List<Programme> data) {
        this.data = data;
    }

    /**
     * Copies the first position elements in order into a new list: 0 gives an empty list, and a
     * position above the list size throws IndexOutOfBoundsException.
     */
    public List<Programme> getData(int position) {
        List<Programme> result = new ArrayList<>();
        for (int i = 0; i < position; i++) {
            result.add(data.get(i));
        }
        return result;
    }

    /**
     * Throws if the list is empty or was never filled.
     */
    public Programme first() {
        return data.get(0);
    }
}
