/*
 * Loads a font from the app's assets and writes it by reflection into the named static field of
 * Typeface, so later reads of that field give the new font. An unknown field name or denied access
 * only prints the stack trace and leaves the field as it was. An exception from createFromAsset is
 * raised before the try and is not caught here.
 */
package net.bravalin.tv.guide.indonesia.plugin;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces (e.g. "MONOSPACE") with a font from assets.
 */
public class FontOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
