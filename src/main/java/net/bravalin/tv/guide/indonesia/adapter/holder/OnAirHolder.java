/*
 * Holds the views of one row, shaped like FavoritesHolder but without txtNext and imgNotif. It
 * exposes a pbTime progress bar, the channel logo and name, title, category, start and end texts,
 * and the boxOnAir and boxTxtImg layouts. Each view is found once by id in the constructor.
 */
package net.bravalin.tv.guide.indonesia.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bravalin.tv.guide.indonesia.R;

public class OnAirHolder extends RecyclerView.ViewHolder {

    public ProgressBar pbTime;
    public ImageView imgChannel;
    public TextView txtTitle, txtCategory, txtStart, txtEnd, txtChannel, txtImg;
    public RelativeLayout boxOnAir, boxTxtImg;

    public OnAirHolder(View v) {
        super(v);

        pbTime = v.findViewById(R.id.pbTime);
        imgChannel = v.findViewById(R.id.imgChannel);
        txtTitle = v.findViewById(R.id.txtTitle);
        txtCategory = v.findViewById(R.id.txtCategory);
        txtStart = v.findViewById(R.id.txtStart);
        txtEnd = v.findViewById(R.id.txtEnd);
        txtChannel = v.findViewById(R.id.txtChannel);
        boxOnAir = v.findViewById(R.id.boxOnAir);
        boxTxtImg = v.findViewById(R.id.boxTxtImg);
        txtImg = v.findViewById(R.id.txtImg);
    }
}
