/*
 * Fetches one channel's schedule from the server by the "channel_nameid" extra and shows it in a
 * ViewPager. onCreate builds a custom action bar with the channel name and logo. loadData then
 * sends an asynchronous Retrofit request; on success its callback builds a vpProgrammeAdapter from
 * the response data, and on failure or a non-200 code it shows a toast and closes the screen. The
 * "tomorrow" label opens OfferActivity for a result and is hidden while StaticData.isSubcribed is
 * set. StaticData.page is raised on create and lowered on destroy.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.bravalin.tv.guide.indonesia.adapter.vpProgrammeAdapter;
import net.bravalin.tv.guide.indonesia.ads.Banner;
import net.bravalin.tv.guide.indonesia.api.ApiClient;
import net.bravalin.tv.guide.indonesia.api.ApiList;
import net.bravalin.tv.guide.indonesia.api.Server;
import net.bravalin.tv.guide.indonesia.api.data.response.RProgrammesAll;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgrammeListActivity extends BaseActivity {

    String channel_name;
    String channel_nameid;
    String channel_image;

    ArrayList data = new ArrayList<>();

    ApiList api;

    /**
     * Stays null until a request succeeds, which is why onResume and onActivityResult check it
     * before notifying.
     */
    private vpProgrammeAdapter adapter;

    private ViewPager vp;

    TextView txtTitle;

    TextView txtImg;
    ImageView imgTitle;
    RelativeLayout iconTxtImg;

    TextView txtTomorrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Paired with the decrement in onDestroy, so each live instance counts once in the shared
        // counter.
        StaticData.page += 1;

        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        // With DISPLAY_SHOW_CUSTOM as the only option, the custom view replaces the default title;
        // the up arrow is then switched back on by the calls below.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.action_bar);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_programme_list);
        channel_name = getIntent().getStringExtra("channel_name");
        channel_nameid = getIntent().getStringExtra("channel_nameid");
        channel_image = getIntent().getStringExtra("channel_image");

        // The title, logo and text views live in the custom action bar view, so they are looked up
        // on it and not on the activity content.
        txtTitle = ab.getCustomView().findViewById(R.id.txtTitle);
        txtTitle.setText(channel_name);

        imgTitle = ab.getCustomView().findViewById(R.id.imgTitle);

        txtImg = ab.getCustomView().findViewById(R.id.txtImg);
        iconTxtImg = ab.getCustomView().findViewById(R.id.iconTxtImg);
        iconTxtImg.setVisibility(View.VISIBLE);

        txtTomorrow = findViewById(R.id.txtTomorrow);
        txtTomorrow.setOnClickListener(
                (e) -> gotoOfferPage()
        );

        GlobalMethods.loadImage(
                getApplicationContext(),
                channel_image,
                imgTitle,
                iconTxtImg,
                txtImg,
                GlobalMethods.getChannelShortCode(channel_name)
        );

        vp = findViewById(R.id.vp);

        // vp must be assigned before this call, because the response callback sets the adapter on
        // it.
        loadData();

        new Banner(this, getApplicationContext()).show();

    }

    /**
     * REQUEST_OFFER routes the result through GlobalMethods.activityResult in onActivityResult.
     */
    void gotoOfferPage() {
        Intent intent = new Intent(this, OfferActivity.class);
        intent.putExtra("setting", true);
        startActivityForResult(intent, OfferActivity.REQUEST_OFFER);
    }

    void loadData() {

        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        final ProgressDialog pd = GlobalMethods.showDialogLoading(this);

        api = ApiClient.getClient().create(ApiList.class);
        // The request is keyed by the server key, the selected country's apps id and the channel's
        // id extra.
        Call<RProgrammesAll> programmesCall = api.getProgrammesAll(Server.server_key(), StaticData.country.getAppsId(), channel_nameid);
        programmesCall.enqueue(new Callback<RProgrammesAll>() {
            @Override
            public void onResponse(Call<RProgrammesAll> call, Response<RProgrammesAll> response) {

                // Both loading indicators are closed before the status code is checked.
                pd.dismiss();
                GlobalMethods.hideLoading(ProgrammeListActivity.this);

                // Only exactly 200 counts as success; any other code, including another 2xx, shows
                // a toast and ends the screen.
                if (response.code() == 200) {

                    FragmentManager fm = getSupportFragmentManager();
                    adapter = new vpProgrammeAdapter(fm, response.body().getData(), ProgrammeListActivity.this);
                    adapter.notifyDataSetChanged();
                    vp.setAdapter(adapter);

                } else {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<RProgrammesAll> call, Throwable t) {

                pd.dismiss();
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Menu creation and item handling are both delegated to GlobalMethods, which receives this
        // activity.
        return GlobalMethods.createMenu(this, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return GlobalMethods.menuEvents(this, item);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (GlobalMethods.activityResult(requestCode, resultCode)) {
            // invalidateOptionsMenu makes onCreateOptionsMenu run again, so
            // GlobalMethods.createMenu rebuilds the menu after a result that activityResult
            // accepts.
            invalidateOptionsMenu();

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pages are rebuilt each time the screen comes back to the front, but only once the
        // adapter exists.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (StaticData.isSubcribed) {
            txtTomorrow.setVisibility(View.GONE);
        } else {
            txtTomorrow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the increment made in onCreate.
        StaticData.page -= 1;
    }

}
