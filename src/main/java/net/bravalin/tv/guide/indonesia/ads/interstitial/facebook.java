/*
 * Loads a Facebook interstitial for the configured placement, shows it as soon as it loads, and
 * ends after the user dismisses it. On a load error it falls back to the Appodeal provider with
 * the same activity, is_end flag and loading dialog, so the dialog stays up until that provider
 * ends.
 */
package net.bravalin.tv.guide.indonesia.ads.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import net.bravalin.tv.guide.indonesia.ads.listener.Contract;
import net.bravalin.tv.guide.indonesia.data.StaticData;

public class facebook extends Contract {
    Activity activity;
    Context context;
    Boolean is_end;

    ProgressDialog progressDialog;

    public facebook(Activity activity, Context context, Boolean is_end, ProgressDialog progressDialog) {
        this.activity = activity;
        this.context = context;
        this.is_end = is_end;
        this.progressDialog = progressDialog;
    }

    public void end(){
        progressDialog.dismiss();
        if(is_end){
            activity.finish();
        }else{
            going_to();
        }
    }

    public void show(){

        InterstitialAd interstitialAd = new InterstitialAd(activity, StaticData.config.getFacebook_interstitial_placement());
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                end();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                new appodeal(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        // The anonymous fallback routes going_to() back to this facebook instance,
                        // so the continuation chosen by whoever created it still runs after
                        // Appodeal ends.
                        facebook.this.going_to();
                    }
                }.show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing happens only from onAdLoaded, so nothing is displayed until the SDK
                // reports a loaded ad.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }
}
