/*
 * Caches the list_programme row views that SearchAdapter binds. These are the title, category and
 * start texts, and boxProgramme as background and click target. It also holds imgArrow, iconTxtImg
 * and txtImg, which that adapter passes to GlobalMethods.loadImage for the channel logo.
 */
package net.bravalin.tv.guide.indonesia.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bravalin.tv.guide.indonesia.R;

public class ProgrammeHolder extends RecyclerView.ViewHolder {

    public ImageView imgArrow;
    public TextView txtTitle, txtCategory, txtProgrammeStart, txtImg;
    public RelativeLayout boxProgramme, iconTxtImg;

    public ProgrammeHolder(View v) {
        super(v);

        imgArrow = v.findViewById(R.id.imgArrow);
        txtTitle = v.findViewById(R.id.txtTitle);
        txtCategory = v.findViewById(R.id.txtCategory);
        txtProgrammeStart = v.findViewById(R.id.txtProgrammeStart);
        boxProgramme = v.findViewById(R.id.boxProgramme);
        iconTxtImg = v.findViewById(R.id.iconTxtImg);
        txtImg = v.findViewById(R.id.txtImg);
    }
}
