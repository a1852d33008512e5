/*
 * Shows an Appodeal interstitial once the SDK has one cached, polling every milis_wait ms until it
 * does or the counter runs out. It then ends by dismissing the dialog and either finishing the
 * activity or calling going_to().
 */
package net.bravalin.tv.guide.indonesia.ads.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import net.bravalin.tv.guide.indonesia.ads.listener.Contract;

public class appodeal extends Contract {
    Activity activity;
    Context context;
    Boolean is_end;

    ProgressDialog progressDialog;
    int milis_wait = 3000;
    /**
     * Number of delayed retries left before show() gives up.
     */
    int counter = 3;

    public appodeal(Activity activity, Context context, Boolean is_end, ProgressDialog progressDialog) {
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
        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)){
            // The callbacks are registered globally on Appodeal just before show. Only a close
            // ends the flow, so until then the dialog and the continuation wait.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean b) {

                }

                @Override
                public void onInterstitialFailedToLoad() {

                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialShowFailed() {

                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialClosed() {
                    end();
                }

                @Override
                public void onInterstitialExpired() {

                }
            });
            Appodeal.show(activity,Appodeal.INTERSTITIAL);
        }else{
            // counter starts at 3, so show() checks four times over about 9 seconds before ending
            // without an ad.
            if(counter ==0){
                end();
            }else {
                counter--;
                new Handler().postDelayed(this::show, milis_wait);
            }
        }
    }
}
