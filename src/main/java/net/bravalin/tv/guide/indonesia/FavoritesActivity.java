/*
 * Shows the current country's favourite channels. The channel ids stored in Realm for the
 * country's apps id are collected into StaticData.favorites and sent to the guide API, and the
 * returned channels fill the adapter's rows. Loading happens in onResume, so it runs after
 * onCreate and again each time the screen comes back to the front. With no favourites the list is
 * emptied and no request is made. Errors show a toast and close the screen. StaticData.page is
 * raised in onCreate and lowered in onDestroy.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bravalin.tv.guide.indonesia.adapter.FavoritesAdapter;
import net.bravalin.tv.guide.indonesia.ads.Banner;
import net.bravalin.tv.guide.indonesia.api.ApiClient;
import net.bravalin.tv.guide.indonesia.api.ApiList;
import net.bravalin.tv.guide.indonesia.api.Server;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Favorites;
import net.bravalin.tv.guide.indonesia.api.data.response.RChannel;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;
import net.bravalin.tv.guide.indonesia.plugin.RVItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the current country's favourite channels (from Realm) with the on-air programme.
 */
public class FavoritesActivity extends BaseActivity {
    List<Channel> channels;
    ApiList api;
    /**
     * Default Realm instance opened in onCreate and queried on every loadData call. It is already
     * set when loadData first runs, because onResume follows onCreate.
     */
    Realm realm;
    private RecyclerView recyclerView;
    /**
     * Shared with FavoritesAdapter and refilled in place, never replaced.
     */
    ArrayList data = new ArrayList<AbstractData>();
    private FavoritesAdapter fAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the decrement in onDestroy.
        StaticData.page++;
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.action_bar);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_favorites);

        TextView txtTitle = mActionBar.getCustomView().findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.watchlist_page_title));

        // Opened here, before onResume's first loadData uses it.
        realm = Realm.getDefaultInstance();

        recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RVItemDecoration(this, LinearLayoutManager.VERTICAL));
        fAdapter = new FavoritesAdapter(this, getApplicationContext(), data);
        recyclerView.setAdapter(fAdapter);

        Banner banner = new Banner(this, getApplicationContext());
        banner.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here so that coming back shows the current favourites.
        loadData();
    }

    void loadData(){
        // The shared StaticData.favorites is emptied and rebuilt from Realm on every load. Ids of
        // another country or of a removed favourite therefore do not remain.
        StaticData.favorites.clear();
        // Only rows whose apps_id equals the current country's are taken, and each row adds its
        // channel id.
        for (Favorites f : realm.where(Favorites.class).equalTo("apps_id",StaticData.country.getAppsId()).findAll()) {
            StaticData.favorites.add(f.getChannel_id());
        }
        // Emptied here as well, so the early return for no favourites leaves no old rows.
        data.clear();

        // No favourites: the empty list, and no request.
        if (StaticData.favorites.isEmpty()) {
            fAdapter.notifyDataSetChanged();
            return;
        }

        // Only reached with at least one favourite, so the loading dialog is never shown for an
        // empty list.
        final ProgressDialog pd = GlobalMethods.showDialogLoading(this);
        api = ApiClient.getClient().create(ApiList.class);
        // StaticData.getFavorites supplies the ids just collected, in the form this call takes.
        Call<RChannel> cl = api.getFavorites(Server.server_key(),StaticData.country.getAppsId(),StaticData.getFavorites());
        cl.enqueue(new Callback<RChannel>() {
            @Override
            public void onResponse(Call<RChannel> call, Response<RChannel> response) {
                pd.dismiss();
                int code = response.code();
                if(code==200) {
                    channels = response.body().getData();

                    // Cleared again here, so two overlapping requests do not double the rows.
                    data.clear();
                    int i = 0;
                    Iterator<Channel> iter = channels.iterator();
                    while (iter.hasNext()) {
                        AbstractData nc = new AbstractData();
                        nc.data_type = AbstractData.type.CHANNEL;
                        nc.channel = iter.next();
                        // Positions follow the API's order from 0, not the order of the Realm
                        // rows.
                        nc.position = i++;
                        data.add(nc);
                    }
                    FavoritesActivity.this.fAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                    // Non-200 answers close the screen after the toast.
                    FavoritesActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<RChannel> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                // A failed request closes the screen as well.
                FavoritesActivity.this.finish();
            }
        });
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

        // onResume, which follows, reloads the list.
        if (GlobalMethods.activityResult(requestCode, resultCode)) {
            // Makes onCreateOptionsMenu rebuild the menu through GlobalMethods.createMenu.
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the increment in onCreate.
        StaticData.page--;
    }
}
