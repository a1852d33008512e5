/*
 * Divider decoration for a RecyclerView in the given orientation. It draws a light grey
 * GradientDrawable with a 1×1 intrinsic size in place of the theme's divider, so each divider is
 * one pixel thick.
 */
package net.bravalin.tv.guide.indonesia.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A 1px light grey line between list rows.
 */
public class RVItemDecoration extends DividerItemDecoration {

    public RVItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.LTGRAY);
        line.setSize(1, 1);
        setDrawable(line);
    }
}
