/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method returns a Call that the
 * caller must execute or enqueue. Relative paths resolve against the base of whichever client
 * creates the interface. Every endpoint except userLocation sends an Authorization header, and
 * most also take an apps_id path segment. The POST methods send url-encoded form fields.
 */
package net.bravalin.tv.guide.indonesia.api;

import net.bravalin.tv.guide.indonesia.api.data.entities.Location;
import net.bravalin.tv.guide.indonesia.api.data.response.ApiResponse;
import net.bravalin.tv.guide.indonesia.api.data.response.RChannel;
import net.bravalin.tv.guide.indonesia.api.data.response.RConfig;
import net.bravalin.tv.guide.indonesia.api.data.response.RProgramme;
import net.bravalin.tv.guide.indonesia.api.data.response.RProgrammesAll;
import net.bravalin.tv.guide.indonesia.api.data.response.RSearch;
import net.bravalin.tv.guide.indonesia.api.data.response.RToday;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiList {

    @GET("json")
    Call<Location> userLocation();

    @GET("{apps_id}/channels")
    Call<RChannel> getChannels(@Header("Authorization") String auth, @Path("apps_id") String apps_id);

    @GET("{apps_id}/{ch_id}/programmes")
    Call<RProgramme> getProgrammes(@Header("Authorization") String auth, @Path("apps_id") String apps_id, @Path("ch_id") String ch_id);

    @GET("{apps_id}/{ch_id}/programmes_allday")
    Call<RProgrammesAll> getProgrammesAll(@Header("Authorization") String auth, @Path("apps_id") String apps_id, @Path("ch_id") String ch_id);

    @GET("{apps_id}/ads-config")
    Call<RConfig> getConfig(@Header("Authorization") String auth, @Path("apps_id") String apps_id);

    /**
     * Posts to the same insert/user path as insertUser, but sends the full set of user, device and
     * location fields.
     */
    @FormUrlEncoded
    @POST("insert/user")
    Call<ApiResponse> insertUserOld(
            @Header("Authorization") String auth,
            @Field("city_name") String city_name,
            @Field("country_code") String country_code,
            @Field("region_code") String region_code,
            @Field("user_email") String user_email,
            @Field("apps_id") String apps_id,
            @Field("device_id") String device_id,
            @Field("ip_address") String ip_address,
            @Field("token") String token,
            @Field("country") String country,
            @Field("region") String region
    );

    /**
     * The form body carries only apps_id.
     */
    @FormUrlEncoded
    @POST("insert/user")
    Call<ApiResponse> insertUser(
            @Header("Authorization") String auth,
            @Field("apps_id") String apps_id
    );

    /**
     * insert/ads-click and insert/ads-impression take the same three fields and differ only in
     * their path and in the name of the email field.
     */
    @FormUrlEncoded
    @POST("insert/ads-click")
    Call<ApiResponse> insertMagClick(
            @Header("Authorization") String auth,
            @Field("apps_id") String apps_id,
            @Field("mag_ads_id") String mag_ads_id,
            @Field("ads_click_email") String ads_click_email
    );

    @FormUrlEncoded
    @POST("insert/ads-impression")
    Call<ApiResponse> insertMagImpression(
            @Header("Authorization") String auth,
            @Field("apps_id") String apps_id,
            @Field("mag_ads_id") String mag_ads_id,
            @Field("ads_impression_email") String ads_impression_email
    );

    /**
     * ids is filled into a single path segment and URL-encoded by Retrofit, so a slash inside it
     * does not start a new segment.
     */
    @GET("{apps_id}/favorites/{ids}")
    Call<RChannel> getFavorites(@Header("Authorization") String auth, @Path("apps_id") String apps_id, @Path("ids") String ids);

    @GET("{apps_id}/today")
    Call<RToday> today(@Header("Authorization") String auth, @Path("apps_id") String apps_id);

    @GET("{apps_id}/today/{ids}")
    Call<RToday> todayWithIds(@Header("Authorization") String auth, @Path("apps_id") String apps_id, @Path("ids") String ids);

    /**
     * onair returns the same RProgramme type as getProgrammes.
     */
    @GET("{apps_id}/onair")
    Call<RProgramme> onair(@Header("Authorization") String auth, @Path("apps_id") String apps_id);

    /**
     * query is sent as a path segment, not as a query string. Retrofit rejects a null value with
     * IllegalArgumentException.
     */
    @GET("{apps_id}/search/{query}")
    Call<RSearch> search(@Header("Authorization") String auth, @Path("apps_id") String apps_id, @Path("query") String query);

}
