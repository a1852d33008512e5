/*
 * Binds favorite-channel rows. Each row shows the channel, the programme on air with its category,
 * times and a progress bar of elapsed minutes, and the next programme. The bell icon schedules a
 * one-shot AlarmManager alarm that starts NotifService at the next programme's start, with title
 * and description extras. Tapping the row opens ProgrammeListActivity directly, with no
 * subscription check. Only CHANNEL rows are bound; any other row gets a list_favorite holder but
 * no data.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

import net.bravalin.tv.guide.indonesia.ProgrammeListActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.adapter.holder.FavoritesHolder;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;
import net.bravalin.tv.guide.indonesia.services.NotifService;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    /**
     * Raw list whose elements are cast to AbstractData on each bind.
     */
    ArrayList data;

    Realm realm;

    public FavoritesAdapter(Activity activity, Context context, ArrayList data) {
        this.activity = activity;
        this.context = context;
        this.data = data;

        realm = Realm.getDefaultInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoritesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_favorite,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbstractData data_abstract = (AbstractData) data.get(position);

        // Only CHANNEL entries are filled in.
        if(data_abstract.data_type==AbstractData.type.CHANNEL){
            final Channel channel = data_abstract.channel;
            FavoritesHolder favoritesHolder = (FavoritesHolder) holder;

            favoritesHolder.txtChannel.setText(channel.getChannel_name());

            GlobalMethods.loadImage(context,channel.getChannel_image(),favoritesHolder.imgChannel,favoritesHolder.boxTxtImg,favoritesHolder.txtImg, GlobalMethods.getChannelShortCode(channel.getChannel_name()));

            // alarm set
            Programme programme_on_air = channel.getProg_on_air();
            Programme programme_next = channel.getProg_next();
            if (programme_on_air!=null){
                favoritesHolder.txtTitle.setText(programme_on_air.getProgramme_title());
                favoritesHolder.txtCategory.setText(programme_on_air.getProgramme_category(activity));
                favoritesHolder.txtStart.setText(programme_on_air.getTimeStart(activity));
                favoritesHolder.txtEnd.setText(programme_on_air.getTimeStop(activity));

                // The time comes from GlobalMethods.getNow at bind time, so the bar does not
                // advance until the row is bound again.
                DateTime joda_now = GlobalMethods.getNow();
                DateTime joda_start = programme_on_air.DateTimeStart();
                DateTime joda_stop = programme_on_air.DateTimeStop();

                // For example, a programme from 19:00 to 20:30 sets max 90, and at 19:45 progress
                // is 45. toStandardMinutes drops partial minutes, so 19:45:50 still gives 45.
                Duration duration_programme = new Duration(joda_start,joda_stop);
                Duration duration_run = new Duration(joda_start,joda_now);

                int programme_minutes = duration_programme.toStandardMinutes().getMinutes();
                int run_minutes = duration_run.toStandardMinutes().getMinutes();

                favoritesHolder.pbTime.setMax(programme_minutes);
                // ProgressBar clamps progress to the range 0 to max, so a time before the start or
                // after the stop shows an empty or a full bar.
                favoritesHolder.pbTime.setProgress(run_minutes);

                // show notification: the reminder is for the next programme, the one still to start
                favoritesHolder.imgNotif.setOnClickListener(programme_next == null ? null : view -> {
                    // set notification
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The listener is installed only when programme_next was non-null at bind
                    // time. It captures that programme and the channel, so a later change to the
                    // list does not affect an existing row's reminder.
                    Intent intent = new Intent(context, NotifService.class);
                    intent.putExtra("title",activity.getString(R.string.notification_title));
                    intent.putExtra("description",activity.getString(R.string.notification_description,
                            programme_next.getTimeStart(activity),
                            programme_next.getProgramme_title()));
                    intent.putExtra("bigdescription",activity.getString(R.string.notification_big_description,
                            programme_next.getProgramme_title(),
                            channel.getChannel_name(),
                            programme_next.getTimeStart(activity)));
                    // Request code 0 makes every reminder share one PendingIntent, so setting a new
                    // reminder replaces the previous one, extras included.
                    PendingIntent pendingIntent = PendingIntent.getService(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

                    // set the alarm
                    Calendar calendar = Calendar.getInstance();
                    // The calendar starts from the programme's start instant to get the right
                    // date. Hour and minute are then overwritten from the displayed text, while
                    // seconds and milliseconds keep the start instant's values. For example, start
                    // text "21:30" sets hour 21 and minute 30.
                    calendar.setTimeInMillis(programme_next.DateTimeStart().getMillis());

                    // The start text must be "HH:mm"; any other format throws here. The time is
                    // on the programme's own day, which may be tomorrow.
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(programme_next.getTimeStart(activity).split(":")[0]));
                    calendar.set(Calendar.MINUTE, Integer.valueOf(programme_next.getTimeStart(activity).split(":")[1]));
                    // RTC fires on wall-clock time without waking a sleeping device. From API 19
                    // the system may deliver a set() alarm later than requested.
                    alarmManager.set(AlarmManager.RTC,calendar.getTimeInMillis(),pendingIntent);

                    Toast.makeText(context,activity.getString(R.string.notification_set),Toast.LENGTH_SHORT).show();
                });
            }else{
                // Nothing on air: clear what the recycled row last showed, and set no reminder.
                favoritesHolder.txtTitle.setText(channel.getProgramme_on_air());
                favoritesHolder.txtCategory.setText("");
                favoritesHolder.txtStart.setText("");
                favoritesHolder.txtEnd.setText("");
                // Only the progress is reset here. The max left from an earlier binding does not
                // matter at zero.
                favoritesHolder.pbTime.setProgress(0);
                favoritesHolder.imgNotif.setOnClickListener(null);
            }

            if(programme_next!=null){
                // Shown as start and title joined by " : ", for example "21:30 : News".
                favoritesHolder.txtNext.setText(programme_next.getTimeStart(activity)+" : "+programme_next.getProgramme_title());
            }else{
                favoritesHolder.txtNext.setText("-");
            }
            
            // Favorites open the programme list directly, unlike the channel and on-air lists,
            // which check StaticData.isSubcribed first.
            favoritesHolder.boxChannel.setOnClickListener(view -> {
                Intent intent = new Intent(activity, ProgrammeListActivity.class);
                intent.putExtra("channel_name",channel.getChannel_name());
                intent.putExtra("channel_nameid",channel.getChannel_nameid());
                intent.putExtra("channel_image",channel.getChannel_image());
                activity.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Every entry counts, including non-CHANNEL ones that are left unbound.
        return data.size();
    }
}
