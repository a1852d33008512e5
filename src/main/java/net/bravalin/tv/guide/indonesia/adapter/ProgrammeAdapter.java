/*
 * Binds a channel's programme schedule or programme search results. On-air rows get the accent
 * background, black text and a visible arrow; other rows get list_color and white text. Search
 * rows load the channel logo and open that channel's programme list. Schedule rows show an
 * Interstitial whose going_to copies the list's PROGRAMME entries and dataString into StaticData
 * and then opens ProgrammeActivity at the tapped entry. ContentAdapter then pages over that same
 * StaticData.programmes list.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.bravalin.tv.guide.indonesia.ProgrammeActivity;
import net.bravalin.tv.guide.indonesia.ProgrammeListActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.ads.Interstitial;
import net.bravalin.tv.guide.indonesia.adapter.holder.ProgrammeHolder;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class ProgrammeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    ArrayList data;

    /**
     * Passed on as StaticData.dateString when a schedule row is opened.
     */
    String dataString;

    public ProgrammeAdapter(Activity activity, Context context, ArrayList data, String dataString) {
        this.activity = activity;
        this.context = context;
        this.data = data;

        this.dataString = dataString;
    }

    @Override
    public int getItemViewType(int position) {
        AbstractData data_abstract = (AbstractData) data.get(position);
        if(data_abstract.data_type==AbstractData.type.PROGRAMME||
                data_abstract.data_type==AbstractData.type.SEARCH){
            return 1;
        }else{
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgrammeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_programme,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AbstractData data_abstract = (AbstractData) data.get(position);

        if(data_abstract.data_type==AbstractData.type.PROGRAMME||
            data_abstract.data_type==AbstractData.type.SEARCH){

            final Programme programme = data_abstract.programme;
            ProgrammeHolder programmeHolder = (ProgrammeHolder) holder;

            programmeHolder.txtTitle.setText(programme.getProgramme_title());
            programmeHolder.txtCategory.setText(programme.getProgramme_category(activity));

            programmeHolder.txtProgrammeStart.setText(programme.getTimeStart(activity));

            // Both branches set the arrow visibility and every color, so a recycled holder never
            // keeps another row's highlight.
            if(programme.isonair()){
                programmeHolder.imgArrow.setVisibility(View.VISIBLE);

                programmeHolder.boxProgramme.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                programmeHolder.txtTitle.setTextColor(activity.getResources().getColor(R.color.black));
                programmeHolder.txtCategory.setTextColor(activity.getResources().getColor(R.color.black));

                programmeHolder.txtProgrammeStart.setTextColor(activity.getResources().getColor(R.color.black));
            }else{
                programmeHolder.imgArrow.setVisibility(View.GONE);

                programmeHolder.boxProgramme.setBackgroundColor(activity.getResources().getColor(R.color.list_color));
                programmeHolder.txtTitle.setTextColor(activity.getResources().getColor(R.color.white));
                programmeHolder.txtCategory.setTextColor(activity.getResources().getColor(R.color.white));

                programmeHolder.txtProgrammeStart.setTextColor(activity.getResources().getColor(R.color.white));
            }

            // Search rows reuse imgArrow as the image target for the channel logo, so the arrow
            // view shows the logo instead. iconTxtImg is made visible before loadImage receives
            // it.
            if(data_abstract.data_type==AbstractData.type.SEARCH){
                programmeHolder.iconTxtImg.setVisibility(View.VISIBLE);
                GlobalMethods.loadImage(context,programme.getChannel_image(),programmeHolder.imgArrow,programmeHolder.iconTxtImg,programmeHolder.txtImg
                        , GlobalMethods.getChannelShortCode(programme.getChannel_name()));

                programmeHolder.boxProgramme.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, ProgrammeListActivity.class);
                    intent.putExtra("channel_name",programme.getChannel_name());
                    intent.putExtra("channel_nameid",programme.getChannel_nameid());
                    intent.putExtra("channel_image",programme.getChannel_image());
                    activity.startActivity(intent);
                });

            }else{
                programmeHolder.boxProgramme.setOnClickListener(view -> {

                    // interstitial ads
                    new Interstitial(activity,context,false){
                        @Override
                        protected void going_to() {
                            // The list is rebuilt on each tap from the adapter's current data,
                            // keeping PROGRAMME entries in their order. SEARCH and other rows
                            // never reach the pager.
                            ArrayList<Programme> programmes = new ArrayList<>();

                            for(AbstractData abstract_data : (ArrayList<AbstractData>)ProgrammeAdapter.this.data){
                                if(abstract_data.data_type==AbstractData.type.PROGRAMME){
                                    programmes.add(abstract_data.programme);
                                }
                            }

                            // set static data
                            StaticData.programmes = programmes;
                            // Both statics are written before startActivity, so ProgrammeActivity
                            // and ContentAdapter see the new values. ContentAdapter's page count
                            // is the size of this list.
                            StaticData.dateString = ProgrammeAdapter.this.dataString;
                            // intent
                            Intent intent = new Intent(ProgrammeAdapter.this.activity,ProgrammeActivity.class);
                            intent.putExtra("channel_name",programme.getChannel_name());
                            intent.putExtra("channel_image",programme.getChannel_image());
                            // The index comes from the tapped entry's own AbstractData.position
                            // field, not from the adapter position.
                            intent.putExtra("position",data_abstract.position);
                            ProgrammeAdapter.this.activity.startActivity(intent);
                        }
                    }.show();


                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including rows of view type 2 that are not bound.
        return data.size();
    }
}
