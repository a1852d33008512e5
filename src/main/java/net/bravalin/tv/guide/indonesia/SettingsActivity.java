/*
 * Hosts a preference screen that shows the app version, the subscription state, a link to more
 * countries and a language picker, all driven by the shared StaticData values. The activity hands
 * itself to the fragment through a plain field before committing it, because the fragment's setup
 * code uses that reference to build the picker. Click listeners call methods that either open
 * external pages, query billing, or show the picker. onResume refreshes the summaries and the
 * premium rows from StaticData. Choosing a language stores it in Realm and then forces a full
 * process restart so startup code reloads it.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import io.realm.Realm;

import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Language;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;
import net.bravalin.tv.guide.indonesia.plugin.LanguagePicker.mLanguagePicker;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        SettingsFragment sf=new SettingsFragment();
        // This must be assigned before the transaction commits, since onCreatePreferences passes
        // activity to the language picker builder.
        sf.activity=this;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, sf)
                .commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.setting_page_title));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow, enabled in onCreate, behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Set by the host activity rather than taken from getActivity(); it is used for the
         * picker, the restart dialog, billing, toasts and string lookups.
         */
        Activity activity;

        /**
         * Looked up by key in onCreatePreferences; premiumP and noPremiumP are never both visible,
         * which updateUi enforces.
         */
        Preference aboutP,premiumP,noPremiumP,countryP,languageP;

        mLanguagePicker lPicker;

        /**
         * Filled in onAttach, which runs before onCreatePreferences and onResume, so it is set by
         * the time onResume formats the about summary.
         */
        String appVersion;

        /**
         * Replaced on every billing click; the callbacks read this field, so they act on whichever
         * processor was created most recently.
         */
        BillingProcessor bp;


        Realm realm;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // This Realm instance is opened here and closed in onDestroy.
            realm=Realm.getDefaultInstance();
            // The picker reports the chosen Language to updateLanguage.
            lPicker = new mLanguagePicker.Builder()
                    .with(activity)
                    .listener(this::updateLanguage)
                    .style(R.style.CountryPickerStyle)
                    .build();
            aboutP=findPreference("about");

            premiumP=findPreference("premium");
            premiumP.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    openSubscriptionPage();
                    // Returning false leaves the click unconsumed, so the preference can still run
                    // its default click handling.
                    return false;
                }
            });

            noPremiumP=findPreference("no_premium");
            noPremiumP.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    checkBilling();
                    return false;
                }
            });

            countryP=findPreference("country");
            countryP.setTitle(getString(R.string.common_more)+" "+getString(R.string.google_play_store));
            countryP.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    moreCountries();
                    return false;
                }
            });

            languageP=findPreference("language");
            languageP.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    lPicker.showBottomSheet(getActivity());
                    return false;
                }
            });
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            try {
                // Reads versionName from the installed package's info; flag 0 requests no extra
                // data.
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Fallback shown in the about summary when the package lookup fails.
                appVersion = "0.0";
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            aboutP.setSummary(activity.getString(R.string.setting_version,appVersion));
            languageP.setSummary(StaticData.language.getName());
            // Called on every resume so the premium rows follow StaticData.isSubcribed even if it
            // changed while this screen was hidden.
            updateUi();
        }

        /**
         * Replaces the stored language: deleting every Language row before copying the new one
         * keeps at most one row, which is what SplashActivity reads with findFirst on the next
         * start.
         */
        void updateLanguage(Language language) {
            StaticData.language = language;
            // Realm writes must happen inside a transaction; the delete and the copy are committed
            // together.
            realm.beginTransaction();
            realm.delete(Language.class);
            realm.copyToRealm(StaticData.language);
            realm.commitTransaction();
            languageP.setSummary(StaticData.language.getName());

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog);
            alertDialogBuilder.setTitle(getString(R.string.setting_restart_box_title));
            alertDialogBuilder.setMessage(getString(R.string.setting_restart_box_desc));
            // With cancel disabled, the restart button is the only way to close the dialog.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(getString(R.string.setting_restart_box_button), (dialog, which) -> {
                Intent i = activity.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                // The launch intent is started with CLEAR_TOP and NEW_TASK, then finishAffinity
                // closes this task and the process is killed, so the new process rebuilds
                // StaticData from Realm with the new language.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                activity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        void updateUi() {
            if(StaticData.isSubcribed){
                noPremiumP.setVisible(false);
                premiumP.setVisible(true);
            }else{
                noPremiumP.setVisible(true);
                premiumP.setVisible(false);
            }
        }

        /**
         * Billing setup is asynchronous: a loading dialog is shown and all work happens in
         * onBillingInitialized, which refreshes owned purchases, recomputes isSubcribed, hides the
         * dialog, updates the premium rows and reports the result in a toast.
         */
        void checkBilling(){
            ProgressDialog pd=GlobalMethods.showDialogLoading(getActivity());
            bp = new BillingProcessor(activity, getString(R.string.lisence_key), getString(R.string.merchant_id),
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
                            StaticData.isSubcribed=GlobalMethods.checkSubscription(bp,activity);
                            pd.dismiss();
                            updateUi();
                            if(StaticData.isSubcribed){
                                Toast.makeText(activity,getString(R.string.setting_premium_subscription), Toast.LENGTH_SHORT).show();
                            }else{
                                 Toast.makeText(activity,getString(R.string.setting_no_subscription), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }

        /**
         * Opens the Play Store subscriptions page once billing is ready. If any subscription is
         * owned, the link names the first SKU and this package; for an owned list of ["abc"] the
         * URL ends in "?sku=abc&package=" plus the package name, while an empty list gives the
         * plain subscriptions page.
         */
        void openSubscriptionPage(){
            ProgressDialog pd=GlobalMethods.showDialogLoading(getActivity());
            bp = new BillingProcessor(activity, getString(R.string.lisence_key), getString(R.string.merchant_id),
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
                            String url;
                            List<String> ListSku = bp.listOwnedSubscriptions();
                            if (ListSku.size() > 0) {
                                String sku = ListSku.get(0);
                                url = "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + getActivity().getPackageName();
                            } else {
                                url = "https://play.google.com/store/account/subscriptions";
                            }
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                            }
                            pd.dismiss();
                        }
                    });

        }

        void moreCountries(){

            // StaticData.config is filled by SplashActivity from the config response before the
            // main screens open.
            Uri uri = Uri.parse(StaticData.config.getMore_link());
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(webIntent);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Pairs with the Realm instance opened in onCreatePreferences.
            realm.close();
        }

    }

}
