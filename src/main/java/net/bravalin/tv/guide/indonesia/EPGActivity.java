/*
 * Shows today's timetable for the current country in the EPG view. loadData fetches a list of
 * Today entries, wraps it in EPGDataImpl and asks the view to rebuild. The activity is the view's
 * click listener. When StaticData.isSubcribed is true, event and channel taps open
 * ProgrammeActivity or ProgrammeListActivity directly; otherwise they go through
 * OfferDialogActivity with REQUEST_OFFER. A returned result that passes
 * GlobalMethods.activityResult rebuilds the menu and fetches the timetable again. StaticData.page
 * is raised on create and lowered on destroy.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import java.util.List;

import net.bravalin.tv.guide.indonesia.ads.Banner;
import net.bravalin.tv.guide.indonesia.api.ApiClient;
import net.bravalin.tv.guide.indonesia.api.ApiList;
import net.bravalin.tv.guide.indonesia.api.Server;
import net.bravalin.tv.guide.indonesia.api.data.entities.Today;
import net.bravalin.tv.guide.indonesia.api.data.response.RToday;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.epg.EPG;
import net.bravalin.tv.guide.indonesia.epg.EPGClickListener;
import net.bravalin.tv.guide.indonesia.epg.EPGDataImpl;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGChannel;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGEvent;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Today's timetable of the current country's channels.
 */
public class EPGActivity extends BaseActivity implements EPGClickListener {
    /**
     * Kept after loading because onEventClicked looks up a channel's programmes by row index in
     * this list.
     */
    List<Today> today;
    ApiList api;
    /**
     * The guide view from the layout, filled again after each successful load.
     */
    EPG epg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and is undone in onDestroy.
        StaticData.page++;
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.action_bar);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_epg);

        TextView txtTitle = mActionBar.getCustomView().findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.timetable_page_title));

        epg = findViewById(R.id.epg);
        epg.setEPGClickListener(this);

        // Asynchronous, so the banner is shown while the request is still running.
        loadData();

        Banner banner = new Banner(this, getApplicationContext());
        banner.show();
    }

    void loadData(){
        final ProgressDialog pd = GlobalMethods.showDialogLoading(this);
        api = ApiClient.getClient().create(ApiList.class);
        // The server key and the current country's apps id are read when the call is made.
        Call<RToday> cl = api.today(Server.server_key(),StaticData.country.getAppsId());
        cl.enqueue(new Callback<RToday>() {
            @Override
            public void onResponse(Call<RToday> call, Response<RToday> response) {
                pd.dismiss();
                int code = response.code();
                if(code==200) {
                    today = response.body().getData();
                    // Each load builds a new data object. recalculateAndRedraw then removes every
                    // earlier cell, so a reload replaces the grid instead of adding to it.
                    epg.setEPGData(new EPGDataImpl(today));
                    epg.recalculateAndRedraw();
                } else {
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                    // Non-200 answers close the screen after the toast.
                    EPGActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<RToday> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                // A failed request closes the screen as well.
                EPGActivity.this.finish();
            }
        });
    }

    @Override
    public void onEventClicked(int eventPos, int channelPos, EPGEvent event) {
        // EPG.eventCell passes its row index as channelPos and its index within the row as
        // eventPos. For example, the third cell of the fifth row gives channelPos 4 and eventPos
        // 2, and channelPos picks the entry of today at that index.
        Today channel = today.get(channelPos);
        // Set before the branch, so the direct path and the offer path find the same programmes.
        StaticData.programmes = channel.getProgrammes();
        // dateString gets the localized word for today, not a formatted date.
        StaticData.dateString = getString(R.string.common_today);
        if(StaticData.isSubcribed){
            Intent intent = new Intent(this, ProgrammeActivity.class);
            intent.putExtra("channel_name",channel.getChannel_name());
            intent.putExtra("channel_image",channel.getChannel_image());
            intent.putExtra("position",eventPos);
            startActivity(intent);
        }else{
            // The offer dialog's continue opens the same programme page.
            Intent intent = new Intent(this, OfferDialogActivity.class);
            // The extras are the same as in the subscribed branch plus the type. The result comes
            // back to onActivityResult.
            intent.putExtra("type",OfferDialogActivity.TYPE_TIMETABLE);
            intent.putExtra("channel_name",channel.getChannel_name());
            intent.putExtra("channel_image",channel.getChannel_image());
            intent.putExtra("position",eventPos);
            startActivityForResult(intent,OfferDialogActivity.REQUEST_OFFER);
        }
    }

    @Override
    public void onChannelClicked(int channelPos, EPGChannel channel) {
        // As a channel tap in the channel list.
        if(StaticData.isSubcribed){
            // Unlike the event path, this sends the channel's nameid along with its name and
            // image.
            Intent intent = new Intent(this, ProgrammeListActivity.class);
            intent.putExtra("channel_name",channel.getName());
            intent.putExtra("channel_nameid",channel.getNameid());
            intent.putExtra("channel_image",channel.getImageURL());
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, OfferDialogActivity.class);
            // The extras are the same with TYPE_CHANNEL, and the result is handled in
            // onActivityResult like an event offer.
            intent.putExtra("type",OfferDialogActivity.TYPE_CHANNEL);
            intent.putExtra("channel_name",channel.getName());
            intent.putExtra("channel_nameid",channel.getNameid());
            intent.putExtra("channel_image",channel.getImageURL());
            startActivityForResult(intent,OfferDialogActivity.REQUEST_OFFER);
        }
    }

    @Override
    public void onResetButtonClicked() {
        // Reached from the EPG's Now button.
        epg.scrollToNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return GlobalMethods.createMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return GlobalMethods.menuEvents(this, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both offer requests return here. When activityResult reports true, the grid is fetched
        // and rebuilt.
        if (GlobalMethods.activityResult(requestCode, resultCode)) {
            invalidateOptionsMenu();
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the increment in onCreate.
        StaticData.page--;
    }
}
