/*
 * Shows the detail page of one programme, picked by position from the shared StaticData.programmes
 * list. newInstance sets the fields directly and also stores the position in the arguments, so
 * onCreateView can reload them after the system rebuilds the page. onCreateView fills the text
 * views, wires the share, reminder and three search buttons, and sets the progress bar from the
 * start and stop times against the current time. onResume shows an MREC banner and then hides its
 * container for subscribers.
 */
package net.bravalin.tv.guide.indonesia.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import net.bravalin.tv.guide.indonesia.OfferActivity;
import net.bravalin.tv.guide.indonesia.PrivacyPolicyActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.ads.MrecBanner;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;
import net.bravalin.tv.guide.indonesia.services.NotifService;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class Content extends Fragment{

    private TextView txtTitle;
    private TextView txtCategory;
    private TextView txtDescription;
    private TextView txtDuration;
    private TextView txtStart,txtEnd;

    private ImageView imgOnAir;
    private ImageView imgShare;
    private ImageView imgGoogle;
    private ImageView imgIMDB;
    private ImageView imgWikipedia;
    private ImageView imgTimer;
    private ProgressBar pbTime;
    private RelativeLayout banner_container;

    /**
     * The programme on this page; it stays null until set_param runs, and onCreateView takes that
     * null as the sign to reload from the arguments.
     */
    private Programme data;
    private Context context;
    /**
     * After a rebuild, activity is getActivity() and context is the application context, not the
     * activity.
     */
    private Activity activity;


    /**
     * The position must be a valid index into StaticData.programmes, or the lookup in set_param
     * throws before the fragment is returned.
     */
    public static Content newInstance(Activity activity, Context context, int position) {
        Content content = new Content();
        content.set_param(activity, context, position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        content.setArguments(args);
        return content;
    }

    /**
     * The lookup reads the shared list when it is called, so after a rebuild the same position is
     * read again from whatever the list holds then.
     */
    public void set_param(Activity activity, Context context, int position) {
        this.context = context;
        this.activity = activity;
        this.data = StaticData.programmes.get(position);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // A page that the system rebuilds comes back through the no-argument constructor, with
        // only its arguments.
        if (data == null)
            set_param(getActivity(), getActivity().getApplicationContext(), getArguments().getInt("position"));

        View rootView = inflater.inflate(R.layout.fragment_content, container, false);

        txtTitle = rootView.findViewById(R.id.txtTitle);
        imgOnAir = rootView.findViewById(R.id.imgOnAir);
        imgShare = rootView.findViewById(R.id.imgShare);
        imgTimer = rootView.findViewById(R.id.imgTimer);
        imgGoogle = rootView.findViewById(R.id.imgGoogle);
        imgIMDB = rootView.findViewById(R.id.imgIMDB);
        imgWikipedia = rootView.findViewById(R.id.imgWikipedia);
        txtCategory = rootView.findViewById(R.id.txtCategory);
        txtDescription = rootView.findViewById(R.id.txtDescription);
        txtDuration = rootView.findViewById(R.id.txtDuration);
        txtStart = rootView.findViewById(R.id.txtStart);
        txtEnd = rootView.findViewById(R.id.txtEnd);
        pbTime = rootView.findViewById(R.id.pbTime);
        banner_container = rootView.findViewById(R.id.banner_container);


        txtCategory.setText(data.getProgramme_category(activity));
        txtDescription.setText(data.getProgramme_desc(activity));
        txtTitle.setText(data.getProgramme_title());
        txtStart.setText(getString(R.string.common_start, data.getTimeStart(activity)));
        txtEnd.setText(getString(R.string.common_end, data.getTimeStop(activity)));
        // The shared text fills a format string with the title, channel, start, stop, app name,
        // and a store link built from this app's package name.
        imgShare.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(
                            R.string.common_share_desc,
                            data.getProgramme_title(),
                            data.getChannel_name(),
                            data.getTimeStart(activity),
                            data.getTimeStop(activity),
                            getString(R.string.app_name),
                            Uri.parse(
                                    "http://play.google.com/store/apps/details?id=" + context.getPackageName()
                            )
                    )
            );
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent,getString(R.string.common_share_title)));
        });
        imgTimer.setOnClickListener(view -> {
            // Only subscribers get a reminder; others are sent to OfferActivity with the "setting"
            // extra set to true.
            if (StaticData.isSubcribed){
                AlarmManager alarmManager =
                        (AlarmManager) context.getSystemService(Activity.ALARM_SERVICE);
                Intent intent = new Intent(context, NotifService.class);
                intent.putExtra("title",getString(R.string.notification_title));
                intent.putExtra("description",getString(
                        R.string.notification_description,
                        data.getTimeStart(activity),
                        data.getProgramme_title()));
                intent.putExtra("bigdescription",getString(
                        R.string.notification_big_description,
                        data.getProgramme_title(),
                        data.getChannel_name(),
                        data.getTimeStart(activity)));
                // Request code 0 and the same target service mean a later timer replaces the
                // pending one instead of adding a second, with this programme's extras.
                PendingIntent pintent = PendingIntent.getService(context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
                // The date comes from the start instant in the device's default time zone; hour
                // and minute are then overwritten from the start text, which must be "H:mm"-style
                // with a colon. For example, "20:30" gives 20:30 on that day, and the seconds and
                // milliseconds of the start instant are kept.
                Calendar calendar =  Calendar.getInstance();
                calendar.setTimeInMillis(data.DateTimeStart().getMillis());
                calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(data.getTimeStart(activity).split(":")[0]));
                calendar.set(Calendar.MINUTE, Integer.valueOf(data.getTimeStart(activity).split(":")[1]));
                // The alarm is at the programme's start, on its own day; a start already past
                // gives a time in the past.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pintent);
                Toast.makeText(context, getString(R.string.notification_set), Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(activity, OfferActivity.class);
                intent.putExtra("setting",true);
                startActivity(intent);
            }
        });
        // All three search buttons open PrivacyPolicyActivity with a title and a url extra, and
        // URL-encode the title with Uri.encode; for example, "Tom & Jerry" becomes
        // "Tom%20%26%20Jerry".
        imgGoogle.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            intent.putExtra("title", "Google "+getString(R.string.common_search_title));
            intent.putExtra("url", "https://www.google.com/search?q="+Uri.encode(data.getProgramme_title()));
            startActivity(intent);
        });
        imgIMDB.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            intent.putExtra("title", "IMDB "+getString(R.string.common_search_title));
            intent.putExtra("url", "http://www.imdb.com/search/title?title="+Uri.encode(data.getProgramme_title()));
            startActivity(intent);
        });

        imgWikipedia.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            intent.putExtra("title", "Wikipedia "+getString(R.string.common_search_title));
            intent.putExtra("url", "https://en.wikipedia.org/w/index.php?search="+Uri.encode(data.getProgramme_title())+"&title=Special:Search&go=Go");
            startActivity(intent);
        });

        // Both durations are measured from the start, and toStandardMinutes drops partial minutes.
        // For example, a show from 20:00 to 21:30 viewed at 20:45 gives a max of 90 and a progress
        // of 45.
        DateTime now = GlobalMethods.getNow();
        DateTime start = data.DateTimeStart();
        DateTime end = data.DateTimeStop();
        Duration playDuration = new Duration(start,end);
        Duration nowDuration = new Duration(start,now);
        int totalMinutes = playDuration.toStandardMinutes().getMinutes();
        int nowMinutes = nowDuration.toStandardMinutes().getMinutes();
        pbTime.setMax(totalMinutes);
        // ProgressBar keeps the progress within 0..max, so a show not yet started shows empty and
        // one already ended shows full.
        pbTime.setProgress(nowMinutes);
        txtDuration.setText(getString(R.string.common_duration, String.valueOf(playDuration.toStandardMinutes().getMinutes())));
        // The on-air badge follows isonair() once, when the view is built, and is not refreshed
        // while the page stays open.
        if (data.isonair()){
            imgOnAir.setVisibility(View.VISIBLE);
        }else{
            imgOnAir.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Each resume builds and shows a new MrecBanner in the container; the container is then hidden
     * or shown by subscription status.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Skips the banner when the layout gave no banner_container.
        if (banner_container != null) {
            MrecBanner mrecBanner = new MrecBanner(getActivity(), getContext(), banner_container);
            mrecBanner.show();

            if (StaticData.isSubcribed){
                banner_container.setVisibility(View.GONE);
            }else{
                banner_container.setVisibility(View.VISIBLE);
            }
        }
    }
}
