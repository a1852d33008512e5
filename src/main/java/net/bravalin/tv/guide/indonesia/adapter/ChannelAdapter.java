/*
 * Binds channel and search rows into a RecyclerView. Each row shows the channel name and logo, and
 * channel rows also show the programme on air and the next one. A heart icon reflects, and on tap
 * toggles, a Realm Favorites record for the current country's apps id. The Realm instance opened
 * in the constructor is shared by the bind-time lookup and the click handler, and is reopened only
 * if the field is null. Tapping the row opens the channel's programme list or, for unsubscribed
 * users, the offer dialog.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.ArrayList;

import net.bravalin.tv.guide.indonesia.OfferDialogActivity;
import net.bravalin.tv.guide.indonesia.ProgrammeListActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.adapter.holder.ChannelHolder;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Favorites;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    /**
     * Raw list: every callback casts its elements to AbstractData, so any other element type
     * throws ClassCastException.
     */
    ArrayList data;

    Realm realm;

    public ChannelAdapter(Activity activity, Context context, ArrayList data) {
        this.activity = activity;
        this.context = context;
        this.data = data;

        // One default Realm serves every bound row, so binding and toggling must stay on the
        // thread that created the adapter, as Realm instances are thread-confined.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 marks CHANNEL and SEARCH rows and 2 everything else. onCreateViewHolder ignores
        // it and inflates list_channel for both, and onBindViewHolder leaves type-2 rows unbound.
        AbstractData data_abstract = (AbstractData) data.get(position);
        if(data_abstract.data_type==AbstractData.type.CHANNEL||
                data_abstract.data_type==AbstractData.type.SEARCH){
            return 1;
        }else{
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_channel,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AbstractData data_abstract = (AbstractData) data.get(position);

        if(data_abstract.data_type==AbstractData.type.CHANNEL||
                data_abstract.data_type==AbstractData.type.SEARCH){

            final Channel channel = data_abstract.channel;
            final ChannelHolder channelHolder = (ChannelHolder) holder;

            channelHolder.txtChannel.setText(channel.getChannel_name());

            // initial field visibility setting
            if(data_abstract.data_type==AbstractData.type.SEARCH){
                channelHolder.boxProgramme.setVisibility(View.GONE);
            }else{
                channelHolder.txtOnAir.setText(channel.getProgramme_on_air());
                // With no next programme the title shows "-" and the start label is left empty, so
                // no null text reaches the views.
                channelHolder.txtNext.setText(channel.getProg_next()!=null?channel.getProg_next().getProgramme_title():"-");
                channelHolder.txtStartNext.setText(channel.getProg_next()!=null?channel.getProg_next().getTimeStart(activity)+" : ":"");
            }

            GlobalMethods.loadImage(context,channel.getChannel_image(),channelHolder.imgChannel,channelHolder.boxTxtImg,channelHolder.txtImg, GlobalMethods.getChannelShortCode(channel.getChannel_name()));

            // bookmark icon set
            if (realm == null)
                realm = Realm.getDefaultInstance();
            // A channel counts as a favorite only within the current country. The query filters
            // first on StaticData.country's apps id and then on the channel id, so the same
            // channel saved under another apps id still shows the outline icon.
            Favorites favorites = realm.where(Favorites.class)
                    .equalTo("apps_id",StaticData.country.getAppsId())
                    .findAll().where()
                    .equalTo("channel_id",channel.getChannel_id())
                    .findFirst();
            if(favorites!=null){
                channelHolder.imgBookmark.setImageResource(R.drawable.ic_favorite_full_gt);
            }else{
                channelHolder.imgBookmark.setImageResource(R.drawable.ic_favorite_line_gt);
            }
            // bookmark listener
            channelHolder.imgBookmark.setOnClickListener(view -> realm.executeTransaction(realm -> {

                // This lambda runs inside executeTransaction, so the lookup and the insert or
                // delete commit together. Its realm parameter shadows the field.
                int bookmark_icon;

                // The lookup is repeated at tap time instead of reusing the bind-time result,
                // because the favorite may have been added or removed since the row was bound.
                Favorites storedFavorite = realm.where(Favorites.class)
                        .equalTo("apps_id",StaticData.country.getAppsId())
                        .findAll().where()
                        .equalTo("channel_id",channel.getChannel_id())
                        .findFirst();

                if(storedFavorite==null){
                    // Ids come from the maximum over all Favorites, not only this country's. With
                    // stored ids 3 and 7 the new id is 8. An empty table gives a null max and id
                    // 1.
                    Number maxId = realm.where(Favorites.class).max("id");
                    int id = (maxId == null) ? 1 : maxId.intValue() + 1;

                    Favorites newFavorite = new Favorites(id,
                            channel.getChannel_id(),
                            channel.getChannel_name(),
                            channel.getChannel_category(activity),
                            channel.getChannel_image(),
                            channel.getChannel_nameid(),
                            StaticData.country.getAppsId());

                    realm.copyToRealm(newFavorite);

                    Toast.makeText(context,activity.getString(R.string.watchlist_added),Toast.LENGTH_SHORT).show();

                    bookmark_icon = R.drawable.ic_favorite_full_gt;
                }else{

                    bookmark_icon = R.drawable.ic_favorite_line_gt;

                    // The icon id is chosen before the delete because storedFavorite cannot be
                    // read after deleteFromRealm.
                    storedFavorite.deleteFromRealm();

                    Toast.makeText(context,activity.getString(R.string.watchlist_removed),Toast.LENGTH_SHORT).show();
                }
                // The icon is swapped in place without notifying the adapter. The next bind reads
                // the stored state again through the query above.
                channelHolder.imgBookmark.setImageResource(bookmark_icon);

            }));

            // menu programme listener
            channelHolder.boxChannel.setOnClickListener(view -> {

                // Unsubscribed users get the offer dialog instead; REQUEST_OFFER lets the
                // activity handle its result.
                if(StaticData.isSubcribed){
                    // The extras channel_name, channel_nameid and channel_image are the same three
                    // the other lists send to ProgrammeListActivity.
                    Intent intent = new Intent(activity, ProgrammeListActivity.class);
                    intent.putExtra("channel_name",channel.getChannel_name());
                    intent.putExtra("channel_nameid",channel.getChannel_nameid());
                    intent.putExtra("channel_image",channel.getChannel_image());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, OfferDialogActivity.class);
                    intent.putExtra("type",OfferDialogActivity.TYPE_CHANNEL); // user want to access channel programme
                    intent.putExtra("channel_name",channel.getChannel_name());
                    intent.putExtra("channel_nameid",channel.getChannel_nameid());
                    intent.putExtra("channel_image",channel.getChannel_image());
                    activity.startActivityForResult(intent,OfferDialogActivity.REQUEST_OFFER);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes type-2 rows, which get a holder but no data.
        return data.size();
    }
}
