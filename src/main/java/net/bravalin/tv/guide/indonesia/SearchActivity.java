/*
 * Searches channels and programmes on the server and lists the matches in a RecyclerView. A search
 * starts from the keyboard's search action or from the search icon. do_search rejects an empty
 * box, shows progress, hides the keyboard and sends an asynchronous request. On a 200 response the
 * data list is cleared and refilled in place as a flat run of header rows and result rows, and
 * SearchAdapter is notified to redraw.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.adapter.SearchAdapter;
import net.bravalin.tv.guide.indonesia.api.ApiClient;
import net.bravalin.tv.guide.indonesia.api.ApiList;
import net.bravalin.tv.guide.indonesia.api.Server;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.api.data.response.RSearch;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    /**
     * The list handed to SearchAdapter; every successful search clears and refills it.
     */
    ArrayList data = new ArrayList<>();

    List<Programme> programme;
    List<Channel> channels;

    ApiList api;

    EditText edtSearch;

    ProgressBar pbSearch;
    ImageView imgSearch;
    ImageView imgBack;

    String search_query;

    private RecyclerView recycler_view;

    private SearchAdapter sAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        pbSearch = findViewById(R.id.pbSearch);
        edtSearch = findViewById(R.id.edtSearch);
        imgSearch = findViewById(R.id.imgSearch);
        imgBack = findViewById(R.id.imgBack);

        recycler_view = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        sAdapter = new SearchAdapter(this, getApplicationContext(), data);
        recycler_view.setAdapter(sAdapter);


        // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves them to the
        // default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                do_search(v);
                return true;
            }
            return false;
        });

        // Both triggers pass a View to do_search, whose window token is then used to hide the
        // keyboard.
        imgSearch.setOnClickListener((e) -> do_search(e));

        imgBack.setOnClickListener((e) -> onBackPressed());

    }

    public void do_search(View view) {

        // Only an exactly empty string is rejected; text made only of spaces is still sent as the
        // query.
        if (edtSearch.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.common_search_empty_box), Toast.LENGTH_SHORT).show();
        } else {

            final ProgressDialog pd =GlobalMethods.showDialogLoading(this);

            // The spinner takes the icon's place while the request runs, and both callbacks swap
            // them back.
            pbSearch.setVisibility(View.VISIBLE);
            imgSearch.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            search_query = edtSearch.getText().toString();

            api = ApiClient.getClient().create(ApiList.class);
            // The query is sent along with the server key and the selected country's apps id.
            Call<RSearch> searchCall = api.search(Server.server_key(), StaticData.country.getAppsId(), search_query);
            searchCall.enqueue(new Callback<RSearch>() {
                @Override
                public void onResponse(Call<RSearch> call, Response<RSearch> response) {

                    pd.dismiss();
                    pbSearch.setVisibility(View.GONE);
                    imgSearch.setVisibility(View.VISIBLE);

                    if (response.code() == 200) {

                        // Scrolls back to the top so a new result set is seen from its first row.
                        recycler_view.scrollToPosition(0);

                        RSearch.Data sdata = response.body().getData();
                        channels = sdata.getChannel();
                        programme = sdata.getProgramme();

                        // k numbers result rows across both sections but skips headers: with 2
                        // channels and 3 programmes, the channels get 0 and 1 and the programmes 2
                        // to 4, while their list indices are 1, 2 and 4, 5, 6.
                        int k = 0;
                        AbstractData ad;

                        // Cleared first so rows from the previous search do not remain.
                        data.clear();

                        // Both headers are added even when a section has no matches, so an empty
                        // result still shows two header rows.
                        ad = new AbstractData();
                        ad.data_type = AbstractData.type.INDICATOR;
                        ad.message = getString(R.string.search_result_channels);
                        data.add(ad);

                        for (Channel c : channels) {
                            ad = new AbstractData();
                            ad.data_type = AbstractData.type.CHANNEL;
                            ad.channel = c;
                            ad.position = k++;
                            data.add(ad);
                        }

                        ad = new AbstractData();
                        ad.data_type = AbstractData.type.INDICATOR;
                        ad.message = getString(R.string.search_result_programmes);
                        data.add(ad);

                        for (Programme p : programme) {
                            ad = new AbstractData();
                            ad.data_type = AbstractData.type.PROGRAMME;
                            ad.programme = p;
                            ad.position = k++;
                            data.add(ad);
                        }

                        sAdapter.notifyDataSetChanged();

                    } else {
                        // A non-200 response closes the screen, whereas onFailure below keeps it
                        // open and only shows a toast.
                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }

                @Override
                public void onFailure(Call<RSearch> call, Throwable t) {

                    pd.dismiss();
                    pbSearch.setVisibility(View.GONE);
                    imgSearch.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();

                }
            });

        }

    }

}
