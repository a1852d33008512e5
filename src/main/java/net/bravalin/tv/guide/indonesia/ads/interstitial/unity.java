/*
 * Shows a Unity interstitial once UnityAds reports it ready and polls every milis_wait ms while it
 * is not. The flow ends on finish or error by dismissing the dialog and either finishing the
 * activity or calling going_to().
 */
package net.bravalin.tv.guide.indonesia.ads.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.unity3d.ads.UnityAds;

import net.bravalin.tv.guide.indonesia.ads.listener.Contract;
import net.bravalin.tv.guide.indonesia.ads.listener.UnityAdsListener;
import net.bravalin.tv.guide.indonesia.data.StaticData;

public class unity extends Contract {
    Activity activity;
    Context context;
    Boolean is_end;

    ProgressDialog progressDialog;
    int milis_wait = 3000;
    int counter = 3;

    public unity(Activity activity, Context context, Boolean is_end, ProgressDialog progressDialog) {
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
        if (UnityAds.isReady()) {
            // The listener is set only when an ad is ready, right before show, so the finish or
            // error of this showing triggers end().
            UnityAds.setListener(new UnityAdsListener() {
                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    end();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String placementId) {
                    end();
                }

                @Override
                public void onUnityAdsReady(String placementId) {

                }

                @Override
                public void onUnityAdsStart(String placementId) {

                }

                @Override
                public void onUnityAdsClick(String placementId) {

                }
            });
            UnityAds.show(activity);
        } else {
            // A recorded init error in StaticData ends the flow at once, without any polling.
            if(StaticData.unity_init_error){
                end();
            }else {
                // Otherwise counter 3 allows three delayed retries, four readiness checks over
                // about 9 seconds, before ending without an ad.
                if(counter ==0){
                    end();
                }else {
                    counter--;
                    new Handler().postDelayed(this::show, milis_wait);
                }
            }
        }
    }
}
