/*
 * Holds the views of one favorites row, found once by id when the holder is created, for an
 * adapter to fill. Besides the channel name and logo, it exposes title, category, start and end
 * texts, a pbTime progress bar, txtNext and an imgNotif icon. Any id the inflated layout lacks
 * leaves its field null.
 */
package net.bravalin.tv.guide.indonesia.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bravalin.tv.guide.indonesia.R;

public class FavoritesHolder extends RecyclerView.ViewHolder {

    public ProgressBar pbTime;
    public ImageView imgChannel, imgNotif;
    public TextView txtTitle, txtCategory, txtStart, txtEnd, txtChannel, txtNext, txtImg;
    public RelativeLayout boxChannel, boxTxtImg;

    public FavoritesHolder(View v) {
        super(v);
        pbTime = v.findViewById(R.id.pbTime);
        imgChannel = v.findViewById(R.id.imgChannel);
        txtTitle = v.findViewById(R.id.txtTitle);
        txtCategory = v.findViewById(R.id.txtCategory);
        txtStart = v.findViewById(R.id.txtStart);
        txtEnd = v.findViewById(R.id.txtEnd);
        txtChannel = v.findViewById(R.id.txtChannel);
        boxChannel = v.findViewById(R.id.boxChannel);
        txtNext = v.findViewById(R.id.txtNext);
        imgNotif = v.findViewById(R.id.imgNotif);
        txtImg = v.findViewById(R.id.txtImg);
        boxTxtImg = v.findViewById(R.id.boxTxtImg);
    }
}
