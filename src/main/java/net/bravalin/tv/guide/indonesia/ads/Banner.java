/*
 * Places one banner ad into the activity's banner_container view, picking the ad network from the
 * current page's banner setting in StaticData.config. The constructor resolves the network once
 * and looks up the container, so it must run after the activity's layout holding
 * R.id.banner_container is set. show() then dispatches to one loader, which builds the ad view,
 * adds it to the container and starts its load. Subscribed users get DISABLED, which no case in
 * show() handles, so nothing is added.
 */
package net.bravalin.tv.guide.indonesia.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.api.data.entities.Config;
import net.bravalin.tv.guide.indonesia.data.StaticData;

public class Banner {
    Activity activity;
    Context context;
    Config.AdsType type;

    RelativeLayout banner_container;

    int counter = 5;
    int milis_wait = 3000;

    public Banner(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        type = Config.AdsType.FromInt(StaticData.config.getAds(StaticData.page).getBanner());
        if(StaticData.isSubcribed){
            type = Config.AdsType.DISABLED;
        }
        banner_container = activity.findViewById(R.id.banner_container);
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

    void facebook(){
        AdView adView = new AdView(activity, StaticData.config.getFacebook_banner_placement(), AdSize.BANNER_HEIGHT_50);
        banner_container.addView(adView);
        adView.loadAd();
    }

    void admob(){
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(activity);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(StaticData.config.getAdmob_banner());
        banner_container.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void appodeal(){
        // Appodeal banners are shown only once the SDK reports one loaded; otherwise show() runs
        // again after milis_wait ms. With counter starting at 5, that is at most five retries, six
        // checks over about 15 seconds, after which the container is left empty without notice.
        if(Appodeal.isLoaded(Appodeal.BANNER_VIEW)){
            BannerView bna = (BannerView) activity.getLayoutInflater().inflate(R.layout.banner_appodeal,null);
            banner_container.addView(bna);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(activity,Appodeal.BANNER_VIEW);
        }else{
            if(counter!=0) {
                counter--;
                new Handler().postDelayed(this::show, milis_wait);
            }
        }
    }
}
