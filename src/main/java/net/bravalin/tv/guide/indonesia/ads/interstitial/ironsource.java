/*
 * Shows an IronSource interstitial by installing a global listener and then requesting a load. The
 * listener shows the ad when it is ready and ends on close, load failure or show failure. Each of
 * these paths dismisses the dialog and either finishes the activity or calls going_to().
 */
package net.bravalin.tv.guide.indonesia.ads.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import net.bravalin.tv.guide.indonesia.ads.listener.Contract;

public class ironsource extends Contract {
    Activity activity;
    Context context;
    Boolean is_end;

    ProgressDialog progressDialog;

    public ironsource(Activity activity, Context context, Boolean is_end, ProgressDialog progressDialog) {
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
        // The listener must be set before loadInterstitial, since readiness and failure are
        // reported only through it.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // The ad is shown under the fixed placement name DefaultInterstitial.
                IronSource.showInterstitial("DefaultInterstitial");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // Unlike the AdMob and Facebook providers, a load failure here ends directly, with
                // no Appodeal fallback.
                end();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                end();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                end();
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        IronSource.loadInterstitial();
    }
}
