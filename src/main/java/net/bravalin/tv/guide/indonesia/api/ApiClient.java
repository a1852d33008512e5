/*
 * Builds and caches three Retrofit clients, one per base URL. Each is created on the first call to
 * its getter and then reused. The tv and apps clients pass their URL through root, so a system
 * property can move them to another host. The location client uses a fixed base. All three share
 * the same Gson setup: a Request type adapter and a yyyy-MM-dd HH:mm:ss date format.
 */
package net.bravalin.tv.guide.indonesia.api;

import com.google.gson.GsonBuilder;

import net.bravalin.tv.guide.indonesia.api.data.entities.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit getClient(){

        // The client is built only once, so setting tvguide.api.root after the first call does not
        // change the cached instance.
        if(retrofit_tv == null){
            retrofit_tv = new Retrofit.Builder()
                    .baseUrl(root("https://api.tvguide.example/tv/"))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapter(Request.class, new Request())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create()))
                    .build();
        }

        return retrofit_tv;
    }

    public static Retrofit getAppsClient(){

        if(retrofit_apps == null){
            retrofit_apps = new Retrofit.Builder()
                    .baseUrl(root("https://api.tvguide.example/apps/"))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapter(Request.class, new Request())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create()))
                    .build();
        }

        return retrofit_apps;
    }

    public static Retrofit getLocation(){

        // This base is not passed through root, so the system property never redirects the
        // location client.
        if(retrofit_location == null){
            retrofit_location = new Retrofit.Builder()
                    .baseUrl("http://ip-api.com")
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapter(Request.class, new Request())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create()))
                    .build();
        }

        return retrofit_location;
    }

    // The system property tvguide.api.root, when set, replaces the API root of the URL.
    static String root(String url){
        return url.replace("https://api.tvguide.example/", System.getProperty("tvguide.api.root", "https://api.tvguide.example/"));
    }

    /**
     * Each cached instance is null until its matching getter first runs, and is then kept for the
     * life of the class.
     */
    private static Retrofit retrofit_tv = null;
    private static Retrofit retrofit_apps = null;
    private static Retrofit retrofit_location = null;

}
