package net.bravalin.tv.guide.indonesia.api.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the guide API's answers.
 */
public class ApiResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;
}
