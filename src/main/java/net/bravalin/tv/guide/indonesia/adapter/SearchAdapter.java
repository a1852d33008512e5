/*
 * Feeds a RecyclerView with a mixed search result list whose items are AbstractData records tagged
 * as channel, programme or indicator. getItemViewType maps the tag to an int, onCreateViewHolder
 * inflates the matching row layout and holder, and onBindViewHolder fills that holder from the
 * record at the same position. Channel rows read and toggle a Favorites entry in the default
 * Realm, scoped to the current country's apps id. Channel and programme rows both open
 * ProgrammeListActivity with a channel's name, nameid and image as extras. The list passed in is
 * kept as is, so getItemCount follows its size.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.ArrayList;

import net.bravalin.tv.guide.indonesia.ProgrammeListActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.adapter.holder.ChannelHolder;
import net.bravalin.tv.guide.indonesia.adapter.holder.IndicatorHolder;
import net.bravalin.tv.guide.indonesia.adapter.holder.ProgrammeHolder;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Favorites;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    /**
     * Raw list: every element must be an AbstractData, since each lookup casts it and any other
     * type throws ClassCastException.
     */
    ArrayList data;
    /**
     * Realm instance opened in the constructor and shared by every channel bind and bookmark
     * click; onBindViewHolder reopens it if it is null.
     */
    Realm realm;

    public SearchAdapter(Activity activity, Context context, ArrayList data) {
        this.activity = activity;
        this.context = context;
        this.data = data;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 1, 2 and 3 stand for channel, programme and indicator. Any other tag yields 4,
        // which onCreateViewHolder sends to its final branch, so that record gets an indicator
        // row.
        AbstractData abs_data = (AbstractData) data.get(position);

        if (abs_data.data_type == AbstractData.type.CHANNEL) return 1;
        else if (abs_data.data_type == AbstractData.type.PROGRAMME) return 2;
        else if (abs_data.data_type == AbstractData.type.INDICATOR) return 3;
        else return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ChannelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_channel, parent, false));
        } else if (viewType == 2) {
            return new ProgrammeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_programme, parent, false));
        } else {
            return new IndicatorHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_indicator, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the record's tag rather than the holder's view type; the two agree because
        // both come from data_type at the same position. A tag outside the three known ones gets
        // no text set here.
        AbstractData abs_data = (AbstractData) data.get(position);
        if (abs_data.data_type == AbstractData.type.CHANNEL) {
            final Channel channel = abs_data.channel;
            ChannelHolder channel_holder = (ChannelHolder) holder;

            channel_holder.txtChannel.setText(channel.getChannel_name());
            // Search rows show only the channel name and logo, so the programme block of the
            // channel layout is hidden.
            channel_holder.boxProgramme.setVisibility(View.GONE);
            GlobalMethods.loadImage(context, channel.getChannel_image(), channel_holder.imgChannel, channel_holder.boxTxtImg, channel_holder.txtImg, GlobalMethods.getChannelShortCode(channel.getChannel_name()));

            if (realm == null)
                realm = Realm.getDefaultInstance();
            // A channel counts as a favorite only within the current country: the query first
            // keeps Favorites whose apps_id matches StaticData.country, then takes the first with
            // this channel_id. The heart icon reflects that lookup at bind time.
            Favorites favorites = realm.where(Favorites.class).equalTo("apps_id", StaticData.country.getAppsId()).findAll().where().equalTo("channel_id", channel.getChannel_id()).findFirst();
            if (favorites != null) {
                channel_holder.imgBookmark.setImageResource(R.drawable.ic_favorite_full_gt);
            } else {
                channel_holder.imgBookmark.setImageResource(R.drawable.ic_favorite_line_gt);
            }

            // The toggle runs inside a Realm write transaction and looks the favorite up again
            // rather than reusing the bind-time result, so a click acts on what is stored at that
            // moment.
            channel_holder.imgBookmark.setOnClickListener(v -> {
                realm.executeTransaction(realm -> {
                    int ic_bookmark;
                    Favorites storedFavorite = realm.where(Favorites.class).equalTo("apps_id", StaticData.country.getAppsId()).findAll().where().equalTo("channel_id", channel.getChannel_id()).findFirst();
                    if (storedFavorite != null) {
                        ic_bookmark = R.drawable.ic_favorite_line_gt;
                        storedFavorite.deleteFromRealm();
                        Toast.makeText(context, activity.getString(R.string.watchlist_removed), Toast.LENGTH_SHORT).show();
                    } else {
                        ic_bookmark = R.drawable.ic_favorite_full_gt;
                        // New ids are one past the largest stored id across all countries, or 1
                        // when the table is empty; for example, stored ids 3 and 7 give 8. max
                        // returns null on an empty table, hence the check.
                        Number currentMaxId = realm.where(Favorites.class).max("id");
                        int nextId;
                        if (currentMaxId == null) {
                            nextId = 1;
                        } else {
                            nextId = currentMaxId.intValue() + 1;
                        }

                        // The record carries the current apps_id so that later lookups for this
                        // country find it; the category string is resolved through the activity.
                        Favorites insert_favorites = new Favorites(nextId, channel.getChannel_id(), channel.getChannel_name(), channel.getChannel_category(activity), channel.getChannel_image(), channel.getChannel_nameid(), StaticData.country.getAppsId());
                        realm.copyToRealm(insert_favorites);
                        Toast.makeText(context, activity.getString(R.string.watchlist_added), Toast.LENGTH_SHORT).show();
                    }

                    // The icon is set after the write, inside the same callback, so it matches the
                    // new stored state.
                    channel_holder.imgBookmark.setImageResource(ic_bookmark);
                });
            });

            channel_holder.boxChannel.setOnClickListener(v -> {
                // Tapping the row opens the channel's schedule; ProgrammeListActivity receives the
                // channel as name, nameid and image extras.
                Intent intent = new Intent(activity, ProgrammeListActivity.class);
                intent.putExtra("channel_name", channel.getChannel_name());
                intent.putExtra("channel_nameid", channel.getChannel_nameid());
                intent.putExtra("channel_image", channel.getChannel_image());

                activity.startActivity(intent);
            });

        } else if (abs_data.data_type == AbstractData.type.PROGRAMME) {
            final Programme programme = abs_data.programme;
            ProgrammeHolder programme_holder = (ProgrammeHolder) holder;

            programme_holder.txtTitle.setText(programme.getProgramme_title());
            programme_holder.txtCategory.setText(programme.getProgramme_category(activity));
            programme_holder.txtProgrammeStart.setText(programme.getTimeStart(activity));

            // On-air programmes get the accent background with black text, and others get
            // list_color with white text. Both branches set all four colors because a recycled
            // holder would otherwise keep the previous row's colors.
            if (programme.isonair()) {
                programme_holder.boxProgramme.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                programme_holder.txtTitle.setTextColor(activity.getResources().getColor(R.color.black));
                programme_holder.txtCategory.setTextColor(activity.getResources().getColor(R.color.black));
                programme_holder.txtProgrammeStart.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                programme_holder.boxProgramme.setBackgroundColor(activity.getResources().getColor(R.color.list_color));
                programme_holder.txtTitle.setTextColor(activity.getResources().getColor(R.color.white));
                programme_holder.txtCategory.setTextColor(activity.getResources().getColor(R.color.white));
                programme_holder.txtProgrammeStart.setTextColor(activity.getResources().getColor(R.color.white));
            }

            // Made visible on every bind so a reused holder does not keep an earlier visibility
            // state; these views show the programme's channel logo.
            programme_holder.imgArrow.setVisibility(View.VISIBLE);
            programme_holder.iconTxtImg.setVisibility(View.VISIBLE);
            GlobalMethods.loadImage(context, programme.getChannel_image(), programme_holder.imgArrow, programme_holder.iconTxtImg, programme_holder.txtImg, GlobalMethods.getChannelShortCode(programme.getChannel_name()));

            // As with a channel row, tapping a programme opens its channel's schedule rather than
            // the single programme.
            programme_holder.boxProgramme.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ProgrammeListActivity.class);
                intent.putExtra("channel_name", programme.getChannel_name());
                intent.putExtra("channel_nameid", programme.getChannel_nameid());
                intent.putExtra("channel_image", programme.getChannel_image());

                activity.startActivity(intent);
            });
        } else if (abs_data.data_type == AbstractData.type.INDICATOR) {
            IndicatorHolder indicator_holder = (IndicatorHolder) holder;

            // An indicator row shows only the record's message text.
            indicator_holder.txtIndicator.setText(abs_data.message);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every record, indicators included.
        return data.size();
    }
}
