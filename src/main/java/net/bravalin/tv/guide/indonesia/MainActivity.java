/*
 * Home screen of the guide: it binds the menu tiles, routes each tap through one onClick switch,
 * and redraws the subscription-dependent parts on every resume. The shared StaticData.isSubcribed
 * flag decides three things: whether Favorites opens directly or the offer page appears, whether
 * the subscribe box shows, and which icons are drawn. The channel list, on-air and timetable tiles
 * open their pages only from the going_to hook of an Interstitial subclass, while the other tiles
 * start their activity at once. OfferActivity is started without a request code, so a purchase
 * made there is picked up only through the static flag when onResume runs again.
 */
package net.bravalin.tv.guide.indonesia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import java.util.Calendar;

import net.bravalin.tv.guide.indonesia.ads.Banner;
import net.bravalin.tv.guide.indonesia.ads.Interstitial;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

/**
 * Serves as the click listener for all ten tappable views registered in onCreate, so a new tile
 * needs both a setOnClickListener call and a case in onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    CardView boxOnAir;
    ImageView imgChannel,imgTimetable,imgOnAir,imgWatchlist;
    TextView txtSubscribe, txtPremiumTimetable, txtPremiumWatchlist, txtPreviewOnAir;
    RelativeLayout boxSubscribe,boxPP,boxRate,boxHelp,boxSettings;
    CardView boxChannel,boxTimetable,boxFavorites;
    ImageView btnSearch;
    TextView txtCopyright;
    ImageView imgBasic,imgFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imgChannel = findViewById(R.id.imgChannel);
        imgTimetable = findViewById(R.id.imgTimetable);
        imgOnAir = findViewById(R.id.imgOnAir);
        imgWatchlist = findViewById(R.id.imgWatchlist);
        txtPremiumTimetable = findViewById(R.id.txtPremiumTimetable);
        txtPremiumWatchlist = findViewById(R.id.txtPremiumWatchlist);
        txtPreviewOnAir = findViewById(R.id.txtPreviewOnAir);
        boxSubscribe = findViewById(R.id.boxSubscribe);
        txtSubscribe = findViewById(R.id.txtSubscribe);
        boxPP = findViewById(R.id.boxPP);
        boxOnAir = findViewById(R.id.boxOnAir);
        boxChannel = findViewById(R.id.boxChannel);
        boxTimetable = findViewById(R.id.boxTimetable);
        boxFavorites = findViewById(R.id.boxFavorites);
        boxRate = findViewById(R.id.boxRate);
        boxHelp = findViewById(R.id.boxHelp);
        btnSearch = findViewById(R.id.btnSearch);
        txtCopyright = findViewById(R.id.txtCopyright);
        imgBasic = findViewById(R.id.imgBasic);
        imgFlag = findViewById(R.id.imgFlag);
        boxSettings = findViewById(R.id.boxSettings);


        boxSubscribe.setOnClickListener(this);
        boxSettings.setOnClickListener(this);
        boxPP.setOnClickListener(this);
        boxHelp.setOnClickListener(this);
        boxRate.setOnClickListener(this);
        boxChannel.setOnClickListener(this);
        boxOnAir.setOnClickListener(this);
        boxTimetable.setOnClickListener(this);
        boxFavorites.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        txtCopyright.setText(getString(R.string.copyright,
                Calendar.getInstance().get(Calendar.YEAR)));

        GlobalMethods.hideLoading(this);

        Banner banner = new Banner(this, getApplicationContext());
        banner.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, including the return from OfferActivity, which sets the static flag
        // after a purchase; this class only ever hides the box and does not make it visible again.
        if(StaticData.isSubcribed){
            boxSubscribe.setVisibility(View.GONE);
        } else {
            txtSubscribe.setText(getString(R.string.main_subscribe));
        }

        updateUi();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling that would finish this activity does
        // not run here. The only action is an Interstitial built with its third argument true and
        // no going_to override, while the tile taps pass false.
        Interstitial interstitialAd = new Interstitial(this, getApplicationContext(),true);
        interstitialAd.show();

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.boxChannel:
                // Navigation sits in the going_to override, so the channel list opens only when
                // Interstitial calls that hook, not directly after show().
                Interstitial interstitialAdChannel = new Interstitial(this, getApplicationContext(),false) {
                    @Override
                    public void going_to() {
                        Intent i = new Intent(MainActivity.this, ChannelListActivity.class);
                        startActivity(i);
                    }
                };
                interstitialAdChannel.show();

                break;

            case R.id.boxFavorites:
                // Favorites is for subscribers only; without the flag the offer page opens
                // instead.
                if(StaticData.isSubcribed) startActivity(new Intent(MainActivity.this,FavoritesActivity.class));
                else{
                   StartOfferPage();
                }
                break;
            case R.id.btnSearch:
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
                break;
            case R.id.boxHelp:
                Help();
                break;
            case R.id.boxOnAir:
                Interstitial interstitialAdOnAir = new Interstitial(this, getApplicationContext(),false) {
                    @Override
                    public void going_to() {
                        Intent i = new Intent(MainActivity.this, OnAirActivity.class);
                        startActivity(i);
                    }
                };
                interstitialAdOnAir.show();

                break;
            case R.id.boxPP:
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("title", getString(R.string.main_pp));
                // The title comes from a string resource and the address from StaticData.config,
                // which must already be loaded when this tile is tapped.
                intent.putExtra("url", StaticData.config.getPp_link());
                startActivity(intent);
                break;
            case R.id.boxRate:
                Rate();
                break;
            case R.id.boxSettings:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
            case R.id.boxSubscribe:
                // The guard matters only if the box is still visible while the flag is true, since
                // onResume hides the box for subscribers.
                if(!StaticData.isSubcribed) StartOfferPage();
                break;
            case R.id.boxTimetable:
                Interstitial interstitialAdTimetable = new Interstitial(this, getApplicationContext(),false) {
                    @Override
                    public void going_to() {
                        Intent i = new Intent(MainActivity.this, EPGActivity.class);
                        startActivity(i);
                    }
                };
                interstitialAdTimetable.show();

                break;
        }
    }

    /**
     * Help and Rate both open DialogActivity with the same four extras; only the strings and the
     * type code differ (2 here, 1 for Rate).
     */
    void Help(){
        Intent i = new Intent(MainActivity.this, DialogActivity.class);
        i.putExtra("title", getString(R.string.common_help_title));
        i.putExtra("description",getString(R.string.common_help_description));
        i.putExtra("action",getString(R.string.common_help_button));
        i.putExtra("type",2);
        startActivity(i);
    }

    void Rate(){
        Intent i = new Intent(MainActivity.this, DialogActivity.class);
        i.putExtra("title", getString(R.string.rate_subject));
        i.putExtra("description",getString(R.string.rate_text));
        i.putExtra("action",getString(R.string.rate_rate_now));
        i.putExtra("type",1);
        startActivity(i);
    }

    /**
     * Passing setting=true keeps OfferActivity's close icon visible. startActivity is used rather
     * than startActivityForResult, so the RESULT_OK set there is not delivered back here.
     */
    void StartOfferPage(){
        Intent i = new Intent(this, OfferActivity.class);
        i.putExtra("setting", true);
        startActivity(i);
    }

    /**
     * Loads the country flag, hides all three premium or preview labels, then picks icons by
     * subscription. In both branches the timetable, channel and on-air tiles use the same
     * drawables; only the watchlist icon and the basic or premium badge change.
     */
    void updateUi(){
        // StaticData.country must be set before the first resume, because its flag URL is read
        // without a check.
        Glide.with(getApplicationContext())
                .load(StaticData.country.getFlagURL())
                .into(imgFlag);

        txtPremiumWatchlist.setVisibility(View.GONE);
        txtPreviewOnAir.setVisibility(View.GONE);
        txtPremiumTimetable.setVisibility(View.GONE);

        if(StaticData.isSubcribed){
            imgTimetable.setImageDrawable(getResources().getDrawable(R.drawable.yellow));
            imgChannel.setImageDrawable(getResources().getDrawable(R.drawable.blue));
            imgWatchlist.setImageDrawable(getResources().getDrawable(R.drawable.green));
            imgOnAir.setImageDrawable(getResources().getDrawable(R.drawable.red));

            imgBasic.setImageDrawable(getResources().getDrawable(R.drawable.ic_premium));
        } else {
            imgTimetable.setImageDrawable(getResources().getDrawable(R.drawable.yellow));
            imgChannel.setImageDrawable(getResources().getDrawable(R.drawable.blue));
            imgWatchlist.setImageDrawable(getResources().getDrawable(R.drawable.watchlist));
            imgOnAir.setImageDrawable(getResources().getDrawable(R.drawable.red));

            imgBasic.setImageDrawable(getResources().getDrawable(R.drawable.ic_basic));
        }
    }
}
