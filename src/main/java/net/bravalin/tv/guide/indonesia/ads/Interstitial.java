/*
 * Shows one full-screen interstitial and then either finishes the activity or continues through
 * going_to(), depending on is_end. The constructor takes the network from the exit setting when
 * is_end is true and from the current page's interstitial setting otherwise, and a subscription
 * forces DISABLED. show() hands the activity, the flag and the one loading dialog to a provider
 * object whose going_to() forwards back here. That provider's end() then dismisses the shared
 * dialog and drives the same continuation.
 */
package net.bravalin.tv.guide.indonesia.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import net.bravalin.tv.guide.indonesia.ads.interstitial.admob;
import net.bravalin.tv.guide.indonesia.ads.interstitial.appodeal;
import net.bravalin.tv.guide.indonesia.ads.interstitial.facebook;
import net.bravalin.tv.guide.indonesia.ads.interstitial.ironsource;
import net.bravalin.tv.guide.indonesia.ads.interstitial.unity;
import net.bravalin.tv.guide.indonesia.ads.listener.Contract;
import net.bravalin.tv.guide.indonesia.api.data.entities.Config;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class Interstitial extends Contract {
    Activity activity;
    Context context;
    Config.AdsType type;
    Boolean is_end;

    ProgressDialog progressDialog;

    /**
     * is_end must be non-null, because it is unboxed here and again in end().
     */
    public Interstitial(Activity activity, Context context, Boolean is_end) {
        this.activity = activity;
        this.context = context;
        this.is_end = is_end;
        // The single dialog is created here before any ad loads; the provider's end(), or this
        // class's end() for skipped types, dismisses it.
        this.progressDialog = GlobalMethods.showDialogLoading(activity);
        if(is_end){
            type = Config.AdsType.FromInt(StaticData.config.getExit_type());
        }else{
            type = Config.AdsType.FromInt(StaticData.config.getAds(StaticData.page).getInterstitial());
        }
        if(StaticData.isSubcribed){
            type = Config.AdsType.DISABLED;
        }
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
        switch (type){
            case UNITY:
                // Each anonymous subclass routes going_to() to Interstitial.this, so the
                // continuation defined for this object runs rather than the provider's own.
                new unity(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        Interstitial.this.going_to();
                    }
                }.show();
                break;
            case APPODEAL:
                new appodeal(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        Interstitial.this.going_to();
                    }
                }.show();
                break;
            case ADMOB:
                new admob(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        Interstitial.this.going_to();
                    }
                }.show();
                break;
            case FACEBOOK:
                new facebook(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        Interstitial.this.going_to();
                    }
                }.show();
                break;
            case IRONSOURCE:
                new ironsource(activity, context, is_end, progressDialog){

                    @Override
                    public void going_to() {
                        Interstitial.this.going_to();
                    }
                }.show();
                break;
            // DISABLED, and any type without a provider here, skips the ad and continues at once.
            default:
                end();
                break;
        }
    }
}
