package net.bravalin.tv.guide.indonesia.api;

public class Server {

    /**
     * Value of the Authorization header of every guide API call.
     */
    public static String server_key() {
        return "tvguide-stub-key";
    }
}
