/*
 * Caches the views of one list_channel row so SearchAdapter can bind a channel without repeated
 * lookups. Each field is found once by id in the constructor, and a field stays null if the
 * inflated layout has no view with that id.
 */
package net.bravalin.tv.guide.indonesia.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bravalin.tv.guide.indonesia.R;

public class ChannelHolder extends RecyclerView.ViewHolder {

    public TextView txtChannel, txtStartOnAir, txtStartNext, txtNext, txtOnAir, txtImg;
    public ImageView imgChannel, imgBookmark;
    /**
     * boxChannel takes the row click; boxTxtImg and txtImg go to GlobalMethods.loadImage alongside
     * imgChannel.
     */
    public RelativeLayout boxChannel, boxTxtImg;
    public LinearLayout boxProgramme;

    public ChannelHolder(View v) {
        super(v);
        txtChannel = v.findViewById(R.id.txtChannel);
        txtStartOnAir = v.findViewById(R.id.txtStartOnAir);
        txtStartNext = v.findViewById(R.id.txtStartNext);
        txtNext = v.findViewById(R.id.txtNext);
        txtOnAir = v.findViewById(R.id.txtOnAir);
        imgChannel = v.findViewById(R.id.imgChannel);
        imgBookmark = v.findViewById(R.id.imgBookmark);
        boxChannel = v.findViewById(R.id.boxChannel);
        boxProgramme = v.findViewById(R.id.boxProgramme);
        txtImg = v.findViewById(R.id.txtImg);
        boxTxtImg = v.findViewById(R.id.boxTxtImg);
    }
}
