/*
 * Wraps a list_indicator row by exposing its single text view, which SearchAdapter fills with an
 * indicator record's message.
 */
package net.bravalin.tv.guide.indonesia.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bravalin.tv.guide.indonesia.R;

public class IndicatorHolder extends RecyclerView.ViewHolder {

    public TextView txtIndicator;

    public IndicatorHolder(View v) {
        super(v);
        txtIndicator = v.findViewById(R.id.txtIndicator);
    }
}
