/*
 * Binds programmes currently on air. Each row shows the channel, title, category, start and stop
 * times, the channel logo, and a progress bar of minutes elapsed since the start. Tapping a row
 * opens that channel's programme list for subscribers, or the offer dialog otherwise. This adapter
 * keeps no Realm instance and only reads the list it is given.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.bravalin.tv.guide.indonesia.OfferDialogActivity;
import net.bravalin.tv.guide.indonesia.ProgrammeListActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.adapter.holder.OnAirHolder;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class OnAirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    /**
     * Elements must be AbstractData; each callback casts them.
     */
    ArrayList data;

    public OnAirAdapter(Activity activity, Context context, ArrayList data) {
        this.activity = activity;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks PROGRAMME rows and 2 everything else. Both types inflate list_onair, but
        // only type-1 rows are filled in.
        AbstractData data_abstract = (AbstractData) data.get(position);
        if(data_abstract.data_type==AbstractData.type.PROGRAMME){
            return 1;
        }else{
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OnAirHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_onair,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AbstractData data_abstract = (AbstractData) data.get(position);

        if(data_abstract.data_type==AbstractData.type.PROGRAMME){

            final Programme programme = data_abstract.programme;
            OnAirHolder onAirHolder = (OnAirHolder) holder;

            onAirHolder.txtChannel.setText(programme.getChannel_name());
            onAirHolder.txtTitle.setText(programme.getProgramme_title());
            onAirHolder.txtCategory.setText(programme.getProgramme_category(activity));
            onAirHolder.txtStart.setText(programme.getTimeStart(activity));
            onAirHolder.txtEnd.setText(programme.getTimeStop(activity));

            GlobalMethods.loadImage(context,programme.getChannel_image(),onAirHolder.imgChannel,onAirHolder.boxTxtImg,onAirHolder.txtImg, GlobalMethods.getChannelShortCode(programme.getChannel_name()));

            // The time is taken once per bind, so progress is frozen until RecyclerView binds the
            // row again.
            DateTime joda_now = GlobalMethods.getNow();
            DateTime joda_start = programme.DateTimeStart();
            DateTime joda_stop = programme.DateTimeStop();

            // For example, a programme from 20:00 to 21:00 gives max 60, and at 20:20 the progress
            // is 20. Partial minutes are truncated, and ProgressBar clamps values outside the
            // range 0 to 60.
            Duration duration_programme = new Duration(joda_start,joda_stop);
            Duration duration_run = new Duration(joda_start,joda_now);

            int programme_minutes = duration_programme.toStandardMinutes().getMinutes();
            int run_minutes = duration_run.toStandardMinutes().getMinutes();

            onAirHolder.pbTime.setMax(programme_minutes);
            onAirHolder.pbTime.setProgress(run_minutes);

            onAirHolder.boxOnAir.setOnClickListener(view -> {

                // Unsubscribed users see the offer dialog with TYPE_CHANNEL and REQUEST_OFFER.
                if(StaticData.isSubcribed){
                    // The channel extras come from the programme itself, since on-air rows carry
                    // no Channel object.
                    Intent intent = new Intent(activity, ProgrammeListActivity.class);
                    intent.putExtra("channel_name",programme.getChannel_name());
                    intent.putExtra("channel_nameid",programme.getChannel_nameid());
                    intent.putExtra("channel_image",programme.getChannel_image());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, OfferDialogActivity.class);
                    intent.putExtra("type",OfferDialogActivity.TYPE_CHANNEL); // user want to access channel programme
                    intent.putExtra("channel_name",programme.getChannel_name());
                    intent.putExtra("channel_nameid",programme.getChannel_nameid());
                    intent.putExtra("channel_image",programme.getChannel_image());
                    activity.startActivityForResult(intent,OfferDialogActivity.REQUEST_OFFER);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, bound or not.
        return data.size();
    }
}
