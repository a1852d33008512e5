/*
 * Startup screen that loads the selected country and language, fetches remote configuration,
 * initializes ad SDKs and billing, and then opens MainActivity. initCountry runs first because the
 * splash image and the config request both read the country values it places in StaticData. The
 * config callback sets StaticData.config, starts the ad SDKs and then billing. Once billing is
 * ready, it records the subscription state and navigates on, so MainActivity starts with config
 * and isSubcribed already set. A non-200 response or a network failure shows a toast and closes
 * the app without going further.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appodeal.ads.Appodeal;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;

import io.realm.Realm;

import net.danlew.android.joda.JodaTimeAndroid;
import net.bravalin.tv.guide.indonesia.ads.listener.UnityAdsListener;
import net.bravalin.tv.guide.indonesia.api.ApiClient;
import net.bravalin.tv.guide.indonesia.api.ApiList;
import net.bravalin.tv.guide.indonesia.api.Server;
import net.bravalin.tv.guide.indonesia.api.data.entities.Country;
import net.bravalin.tv.guide.indonesia.api.data.entities.Language;
import net.bravalin.tv.guide.indonesia.api.data.response.ApiResponse;
import net.bravalin.tv.guide.indonesia.api.data.response.RConfig;
import net.bravalin.tv.guide.indonesia.data.CountryData;
import net.bravalin.tv.guide.indonesia.data.LanguageData;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    ApiList apiApps;
    private BillingProcessor bp;
    ImageView imgSplash;

    Realm realm;

    /**
     * ID under which createNotificationChannel registers the channel; notifications must use this
     * same ID to be shown on that channel.
     */
    public static final String CHANNEL_ID = "programme_notification";
    public static final String CHANNEL_NAME = "Programme Notification";
    public static final String CHANNEL_DESC = "Programme Notification";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        JodaTimeAndroid.init(this);
        createNotificationChannel();
        apiApps= ApiClient.getAppsClient().create(ApiList.class);
        realm=Realm.getDefaultInstance();
        // Must come before the Glide load and the config request, which read StaticData.country
        // and StaticData.defaultCountry.
        initCountry();

        imgSplash=findViewById(R.id.imgSplash);
        Glide.with(this.getApplicationContext())
                .load(StaticData.country.getSplashURL())
                .into(imgSplash);

        // Config is requested with the server key and the default country's apps ID, not the
        // stored country's.
        apiApps.getConfig(Server.server_key(),StaticData.defaultCountry.getAppsId()).enqueue(new Callback<RConfig>() {
            @Override
            public void onResponse(Call<RConfig> call, Response<RConfig> response) {
                if(response.code()==200){
                    // Set before any ad SDK is started, because their IDs and keys come from this
                    // config.
                    StaticData.config=response.body().getData();
                    StaticData.config.init_ads_page();
                    UnityAds.initialize(SplashActivity.this,StaticData.config.getUnity_id(),new UnityAdsListener());
                    IronSource.init(SplashActivity.this,StaticData.config.getMobilecore_id(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
                    AudienceNetworkAds.initialize(SplashActivity.this.getApplicationContext());
                    MobileAds.initialize(SplashActivity.this, initializationStatus -> {
                    });
                    Appodeal.initialize(SplashActivity.this, StaticData.config.getAppodeal_key(), Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.MREC,false);
                    MobileAds.initialize(SplashActivity.this);
                    // Started last; only its initialized callback leads on to MainActivity.
                    initBilling();
                }else{
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RConfig> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Finishing the splash keeps back navigation from MainActivity from returning here.
     */
    void gotomain(){
        Intent in=new Intent(this,
                MainActivity.class);
        startActivity(in);
        finish();

    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESC);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * When billing is initialized, the callback reloads owned purchases, stores the result of
     * GlobalMethods.checkSubscription in StaticData.isSubcribed, and then navigates to the main
     * screen.
     */
    void initBilling()
    {
        bp = new BillingProcessor(this, getString(R.string.lisence_key), getString(R.string.merchant_id),
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onProductPurchased(String s, TransactionDetails transactionDetails) {



                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                    }

                    @Override
                    public void onBillingError(int i, Throwable throwable) {

                    }

                    @Override
                    public void onBillingInitialized() {
                        bp.loadOwnedPurchasesFromGoogle();
                        StaticData.isSubcribed=GlobalMethods.checkSubscription(bp,SplashActivity.this);
                        gotomain();
                    }
                });

    }

    /**
     * Fire-and-forget registration on first run; the outcome is only logged, and startup does not
     * wait for it.
     */
    void insertUser(){
        ApiClient.getAppsClient().create(ApiList.class).insertUser(Server.server_key(),StaticData.defaultCountry.getAppsId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                Log.w("user","user inserted");
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.w("user","user insert fail");
            }
        });
    }
    /**
     * defaultCountry is always refreshed from CountryData, using the element at index 1. If Realm
     * holds no Country yet, the default becomes the current country, its language code is resolved
     * through LanguageData, and both are stored in one transaction after any old rows are cleared.
     * Otherwise, the stored country and the first stored Language are loaded into StaticData.
     */
    void initCountry(){
        StaticData.defaultCountry = (Country) CountryData.InitSelectedCountry(getApplicationContext()).get(1);
        Country country=realm.where(Country.class).findFirst();
        if(country==null){
            insertUser();
            StaticData.country= StaticData.defaultCountry;
            StaticData.language=LanguageData.getLanguageFromCode(StaticData.country.getLanguage());
            realm.beginTransaction();
            // Clearing before copying keeps a single Country and a single Language row, matching
            // the findFirst reads on later starts.
            realm.delete(Country.class);
            realm.copyToRealm(StaticData.country);
            realm.delete(Language.class);
            realm.copyToRealm(StaticData.language);
            realm.commitTransaction();
        }else{
            StaticData.country=country;
            StaticData.language=realm.where(Language.class).findFirst();
        }
    }


}
