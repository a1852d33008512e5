/*
 * Holds process-wide mutable values in public static fields that any code can read and overwrite.
 * Nothing here synchronizes access, and all values return to these defaults whenever the process
 * starts again.
 */
package net.bravalin.tv.guide.indonesia.data;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Config;
import net.bravalin.tv.guide.indonesia.api.data.entities.Country;
import net.bravalin.tv.guide.indonesia.api.data.entities.Language;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;

public class StaticData {

    public static int page = 1;
    public static String dateString = "";
    /**
     * This raw list accepts any objects. getFavorites turns each one into text through string
     * concatenation.
     */
    public static ArrayList favorites = new ArrayList();
    public static boolean unity_init_error = false;
    public static boolean isSubcribed = false;

    public static Country country = null;
    public static Country defaultCountry = null;
    public static List<Programme> programmes;
    public static Config config;
    public static Language language = null;

    /**
     * Joins the favorites with commas and no spaces, so [12, 40, 7] becomes "12,40,7". An empty
     * list returns "". The result is rebuilt on every call.
     */
    public static String getFavorites() {
        String result = "";
        for (int i = 0; i < favorites.size(); i++) {
            if (result.equals("")) {
                result += favorites.get(i);
            } else {
                result += "," + favorites.get(i);
            }
        }
        return result;
    }
}
