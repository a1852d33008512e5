/*
 * Loads and shows an AdMob interstitial, then ends by dismissing the shared loading dialog and
 * either finishing the activity or calling going_to(). The listener is attached before loadAd, so
 * every outcome arrives through it. A successful load shows the ad and closing it ends the flow. A
 * load failure hands the same activity, flag and dialog to the Appodeal provider.
 */
package net.bravalin.tv.guide.indonesia.ads.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.bravalin.tv.guide.indonesia.ads.listener.Contract;
import net.bravalin.tv.guide.indonesia.data.StaticData;

public class admob extends Contract {
    Activity activity;
    Context context;
    Boolean is_end;

    ProgressDialog progressDialog;

    public admob(Activity activity, Context context, Boolean is_end, ProgressDialog progressDialog) {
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
        InterstitialAd mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(StaticData.config.getAdmob_interstitial());

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The load callback checks isLoaded again and ends directly if the ad cannot be
                // shown, so the dialog does not stay open.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    end();
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                end();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                new appodeal(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        // The fallback forwards going_to() to this admob instance, so an override
                        // set on it still receives the continuation.
                        admob.this.going_to();
                    }
                }.show();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
