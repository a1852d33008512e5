/*
 * Shows the programmes on air now for the current country in a RecyclerView. loadData fetches them
 * through the Retrofit ApiList.onair call, stores the list in StaticData.programmes and rebuilds
 * the shared data list in place before notifying the adapter, so the adapter built in onCreate
 * keeps the same list object. An HTTP error or a failed call shows a toast and closes the page.
 * The page adds one to StaticData.page when created and removes it again in onDestroy.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bravalin.tv.guide.indonesia.adapter.OnAirAdapter;
import net.bravalin.tv.guide.indonesia.ads.Banner;
import net.bravalin.tv.guide.indonesia.api.ApiClient;
import net.bravalin.tv.guide.indonesia.api.ApiList;
import net.bravalin.tv.guide.indonesia.api.Server;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.api.data.response.RProgramme;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;
import net.bravalin.tv.guide.indonesia.plugin.RVItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnAirActivity extends BaseActivity {
    List<Programme> programme;
    ApiList api;
    private RecyclerView recyclerView;
    /**
     * Raw list shared with OnAirAdapter; loadData fills it with AbstractData wrappers and never
     * replaces the reference.
     */
    ArrayList data = new ArrayList<AbstractData>();
    private OnAirAdapter pAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Incremented before super.onCreate and paired with the decrement in onDestroy.
        StaticData.page++;
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        // The custom action bar layout must be set before its txtTitle can be looked up below.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.action_bar);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_on_air);

        TextView txtTitle = mActionBar.getCustomView().findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.onair_page_title));

        recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RVItemDecoration(this, LinearLayoutManager.VERTICAL));
        pAdapter = new OnAirAdapter(this, getApplicationContext(), data);
        recyclerView.setAdapter(pAdapter);

        loadData();

        Banner banner = new Banner(this, getApplicationContext());
        banner.show();
    }

    void loadData(){
        // A new loading dialog is shown for each call, including reloads from onActivityResult,
        // and each response or failure dismisses it.
        final ProgressDialog pd = GlobalMethods.showDialogLoading(this);
        api = ApiClient.getClient().create(ApiList.class);
        Call<RProgramme> cl = api.onair(Server.server_key(),StaticData.country.getAppsId());
        cl.enqueue(new Callback<RProgramme>() {
            @Override
            public void onResponse(Call<RProgramme> call, Response<RProgramme> response) {
                pd.dismiss();
                GlobalMethods.hideLoading(OnAirActivity.this);
                int code = response.code();
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // closes the page.
                if(code==200) {
                    programme = response.body().getData();

                    StaticData.programmes = programme;
                    // Clearing first makes a reload replace the list rather than append to it.
                    // Each programme gets its index as position, so three results become positions
                    // 0, 1 and 2 in server order.
                    data.clear();
                    int i = 0;
                    Iterator<Programme> iter = programme.iterator();
                    while (iter.hasNext()) {
                        AbstractData nc = new AbstractData();
                        nc.data_type = AbstractData.type.PROGRAMME;
                        nc.programme = iter.next();
                        nc.position = i++;
                        data.add(nc);
                    }
                    OnAirActivity.this.pAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                    OnAirActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<RProgramme> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                OnAirActivity.this.finish();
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

        // When GlobalMethods.activityResult accepts the request and result codes, the options menu
        // is rebuilt and the on-air list is fetched again.
        if (GlobalMethods.activityResult(requestCode, resultCode)) {
            invalidateOptionsMenu();
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StaticData.page--;
    }
}
