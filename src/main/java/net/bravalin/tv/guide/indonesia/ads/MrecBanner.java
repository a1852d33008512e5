/*
 * Loads a medium-rectangle ad into a container the caller supplies, using the current page's
 * native-ads setting to choose AdMob, Facebook or Appodeal. The container is made visible only by
 * a loader, so with DISABLED or an unhandled type it keeps the visibility the layout gave it. A
 * Facebook load error falls back to Appodeal, which waits for a loaded MREC through a
 * delayed-retry counter.
 */
package net.bravalin.tv.guide.indonesia.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MrecView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.api.data.entities.Config;
import net.bravalin.tv.guide.indonesia.data.StaticData;

public class MrecBanner {
    Activity activity;
    Context context;
    Config.AdsType type;

    RelativeLayout banner_container;

    int counter = 5;
    int milis_wait = 3000;

    public MrecBanner(Activity activity, Context context, RelativeLayout banner_container) {
        this.activity = activity;
        this.context = context;
        type = Config.AdsType.FromInt(StaticData.config.getAds(StaticData.page).getNative_ads());
        this.banner_container = banner_container;
        if(StaticData.isSubcribed){
            type = Config.AdsType.DISABLED;
        }
    }

    public void show(){
        switch (type){
            case ADMOB:
                admob();
                break;
            case FACEBOOK:
                facebook();
                break;
            case APPODEAL:
                appodeal();
        }
    }


    void admob(){
        banner_container.setVisibility(View.VISIBLE);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The AdMob unit id is the banner id from config, so only the ad size separates this from
        // the regular banner.
        adView.setAdUnitId(StaticData.config.getAdmob_banner());
        banner_container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    void facebook(){
        banner_container.setVisibility(View.VISIBLE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, StaticData.config.getFacebook_native_placement(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

        banner_container.addView(adView);

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load falls back to Appodeal on the same container; the
                // Facebook view added above stays in it.
                appodeal();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    void appodeal(){
        if(Appodeal.isLoaded(Appodeal.MREC)){
            banner_container.setVisibility(View.VISIBLE);
            MrecView mna = (MrecView) activity.getLayoutInflater().inflate(R.layout.banner_mrec_appodeal,null);
            // A fresh view id is generated and passed to setMrecViewId, so Appodeal is pointed at
            // this inflated view rather than at an id from the layout file.
            mna.setId(ViewCompat.generateViewId());
            banner_container.addView(mna);
            Appodeal.setMrecViewId(mna.getId());
            Appodeal.show(activity,Appodeal.MREC);
        }else{
            // When no MREC is loaded, the retry goes through show(), which dispatches again on
            // type. counter 5 with milis_wait 3000 allows up to five retries, then stops without
            // showing anything.
            if(counter!=0) {
                counter--;
                new Handler().postDelayed(this::show, milis_wait);
            }
        }
    }
}
