/*
 * Opens the settings, privacy policy, help and rate screens from the main screen's boxes and
 * checks what they show and which intents they start. Preferences are found by key in the settings
 * fragment, dialogs through ShadowDialog, and started intents through the activity's shadow. Where
 * a start comes later, App.waitFor polls for it. The language test restarts the app to see the
 * chosen locale applied, and the subscription test starts the app both unpaid and paid.
 */
package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import io.realm.Realm;

import net.bravalin.tv.guide.indonesia.api.data.entities.Language;
import net.bravalin.tv.guide.indonesia.data.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application id, expected at the end of the store links.
     */
    static final String PACKAGE = "net.bravalin.tv.guide.indonesia";

    /**
     * Clicks a main screen box and returns the activity of the given type that the click started.
     */
    static <T extends Activity> T open(MainActivity main, int box, Class<T> type) {
        main.findViewById(box).performClick();
        return App.follow(main, type);
    }

    /**
     * Looks a preference up by key in the PreferenceFragmentCompat placed in R.id.settings; an
     * absent key gives null.
     */
    static Preference pref(SettingsActivity settings, String key) {
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings)).findPreference(key);
    }

    /**
     * Clicks a preference and polls until an activity start is recorded, then returns that intent.
     */
    static Intent clicked(SettingsActivity settings, String key) {
        pref(settings, key).performClick();
        return App.waitFor(() -> shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void settingsShowVersionAndPickedLanguageHoldsAfterRestart() throws Exception {
        SettingsActivity settings = open(App.start(), R.id.boxSettings, SettingsActivity.class);
        assertEquals("Version 1.0", pref(settings, "about").getSummary().toString());
        pref(settings, "language").performClick();
        // The language dialog's choices sit in a ListView inside its window, found by searching
        // the decor view.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int i = 0;
        while (!"Deutsche".equals(list.getAdapter().getItem(i))) i++;
        list.performItemClick(null, i, i);
        // The choice is stored in Realm as code de, and a restart prompt shows as an AlertDialog.
        assertEquals("de", Realm.getDefaultInstance().where(Language.class).findFirst().getCode());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart instanceof AlertDialog && restart.isShowing());

        // Clearing the cached language makes the restarted app read it back from storage, so the
        // German locale shows that it was persisted.
        StaticData.language = null;
        MainActivity main = App.restart();
        assertEquals("de", main.getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Depth-first search of the view tree for the first ListView, returning null when there is
     * none. A view that is not a group ends the loop at once.
     */
    static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void subscriptionEntriesFollowPaymentAndMoreCountriesOpensLink() throws Exception {
        SettingsActivity settings = open(App.start(), R.id.boxSettings, SettingsActivity.class);
        // Unpaid, the premium entry is hidden, and no_premium answers with the
        // setting_no_subscription toast.
        assertFalse(pref(settings, "premium").isVisible());
        pref(settings, "no_premium").performClick();
        assertEquals(settings.getString(R.string.setting_no_subscription), App.waitFor(ShadowToast::getTextOfLatestToast));
        Intent more = clicked(settings, "country");
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(StaticData.config.getMore_link(), more.getDataString());

        // After a paid start the two entries swap, and premium opens the store's subscription
        // management page for the monthly sku and this package.
        settings = open(App.start(true), R.id.boxSettings, SettingsActivity.class);
        assertTrue(pref(settings, "premium").isVisible() && !pref(settings, "no_premium").isVisible());
        Intent manage = clicked(settings, "premium");
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=tvguide_monthly&package=" + PACKAGE,
                manage.getDataString());
    }

    @Test
    public void privacyPolicyLoadsConfigLink() throws Exception {
        PrivacyPolicyActivity pp = open(App.start(), R.id.boxPP, PrivacyPolicyActivity.class);
        // The web view loads the link from the served config, and the action bar takes the main_pp
        // title.
        assertEquals("http://tvguide.example/privacy-policy", shadowOf(pp.webview).getLastLoadedUrl());
        assertEquals(pp.getString(R.string.main_pp), pp.getSupportActionBar().getTitle());
    }

    @Test
    public void helpMailsSupportAndRateOpensStorePage() throws Exception {
        MainActivity main = App.start();
        // Help and rate share DialogActivity. Help's button starts an ACTION_SENDTO mailto intent
        // and closes the dialog.
        DialogActivity help = open(main, R.id.boxHelp, DialogActivity.class);
        assertEquals(help.getString(R.string.common_help_title), help.txtTitle.getText().toString());
        assertEquals(help.getString(R.string.common_help_description), help.txtDescription.getText().toString());
        help.btnAction.performClick();
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@tvguide.example", mail.getDataString());
        assertTrue(help.isFinishing());

        DialogActivity rate = open(main, R.id.boxRate, DialogActivity.class);
        rate.btnAction.performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate's button opens the store page of this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, store.getDataString());
    }
}
