package net.bravalin.tv.guide.indonesia.api.data.entities;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Gson type adapter registered by ApiClient for Request; a request carries no fields.
 */
public class Request implements JsonDeserializer<Request> {

    @Override
    public Request deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Request();
    }
}
