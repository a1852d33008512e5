/*
 * Checks, mostly without the UI, the rules the screens build on. These cover which activity
 * results mean a purchase, which product ids count as a subscription, yesterday and tomorrow for a
 * Date, ads settings per page, favorites joining, an empty day list for an unknown channel, and
 * the on-air screen when the API is down. The tests that change static state, such as
 * StaticData.favorites and the purchases, reset it afterwards. The API server is started again on
 * its old port.
 */
package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.Purchases;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;

import java.net.URI;
import java.util.Arrays;
import java.util.Date;

import net.bravalin.tv.guide.indonesia.api.data.entities.Config;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.GuideServer;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
     */
    static final long DAY = 24 * 3600_000L;

    @Test
    public void offerResultCountsOnlyOfferScreensComingBackOk() {
        // Only the two offer request codes with RESULT_OK give true. Any other code, here 1, gives
        // false even with RESULT_OK.
        assertTrue(GlobalMethods.activityResult(OfferActivity.REQUEST_OFFER, Activity.RESULT_OK));
        assertTrue(GlobalMethods.activityResult(OfferDialogActivity.REQUEST_OFFER, Activity.RESULT_OK));
        assertFalse(GlobalMethods.activityResult(OfferActivity.REQUEST_OFFER, Activity.RESULT_CANCELED));
        assertFalse(GlobalMethods.activityResult(OfferDialogActivity.REQUEST_OFFER, Activity.RESULT_CANCELED));
        assertFalse(GlobalMethods.activityResult(1, Activity.RESULT_OK));
    }

    @Test
    public void subscriptionIsEitherIdOwned() throws Exception {
        MainActivity main = App.start();
        BillingProcessor bp = new BillingProcessor(main, "", "", new BillingProcessor.IBillingHandler() {
            public void onProductPurchased(String id, TransactionDetails details) {}
            public void onPurchaseHistoryRestored() {}
            public void onBillingError(int code, Throwable error) {}
            public void onBillingInitialized() {}
        });
        // With no id owned the result is false; owning either the monthly or the yearly id alone
        // gives true.
        assertFalse(GlobalMethods.checkSubscription(bp, main));
        Purchases.own("tvguide_monthly");
        assertTrue(GlobalMethods.checkSubscription(bp, main));
        // Purchases is used through static calls, so it is cleared after each own. This keeps the
        // yearly check and later tests unpaid.
        Purchases.clear();
        Purchases.own("tvguide_yearly");
        assertTrue(GlobalMethods.checkSubscription(bp, main));
        Purchases.clear();
    }

    @Test
    public void yesterdayAndTomorrow() {
        long now = System.currentTimeMillis();
        assertTrue(GlobalMethods.isYesterday(new Date(now - DAY)));
        assertFalse(GlobalMethods.isTomorrow(new Date(now - DAY)));
        assertFalse(GlobalMethods.isYesterday(new Date(now)));
        assertFalse(GlobalMethods.isTomorrow(new Date(now)));
        assertTrue(GlobalMethods.isTomorrow(new Date(now + DAY)));
        assertFalse(GlobalMethods.isYesterday(new Date(now + DAY)));
    }

    @Test
    public void adsPerPageFallBackToTypesAndTypeZeroDisables() {
        // Gson reads the quoted numbers as ints. Page 2 is listed with banner 4, interstitial 7
        // and native 9; page 5 is not listed.
        Config c = new Gson().fromJson("{banner_type:'1',interstitial_type:'0',native_type:'4',ads_page:"
                + "[{page:'2',banner:'4',interstitial:'7',native:'9'}]}", Config.class);
        c.init_ads_page();
        Config.AdsPage listed = c.getAds(2), missing = c.getAds(5);
        // The listed page gets its own banner and native values (4 and 9) but interstitial 0,
        // because interstitial_type 0 turns that slot off even where the page names 7. The
        // unlisted page falls back to the top-level types 1, 0 and 4.
        assertEquals(Arrays.asList(4, 0, 9), Arrays.asList(listed.getBanner(), listed.getInterstitial(), listed.getNative_ads()));
        assertEquals(Arrays.asList(1, 0, 4), Arrays.asList(missing.getBanner(), missing.getInterstitial(), missing.getNative_ads()));
        assertEquals(Config.AdsType.FACEBOOK, Config.AdsType.FromInt(4));
        assertEquals(Config.AdsType.DISABLED, Config.AdsType.FromInt(0));
        // An unknown number such as 99 maps to ADMOB.
        assertEquals(Config.AdsType.ADMOB, Config.AdsType.FromInt(99));
    }

    /**
     * Opens ProgrammeListActivity directly for a channel nameid, skipping the channel list, and
     * waits until the day pager has an adapter.
     */
    static PagerAdapter days(String nameid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProgrammeListActivity.class)
                .putExtra("channel_name", "X").putExtra("channel_nameid", nameid);
        ViewPager vp = Robolectric.buildActivity(ProgrammeListActivity.class, i).setup().get().findViewById(R.id.vp);
        return App.waitFor(vp::getAdapter);
    }

    @Test
    public void unpaidChannelWithNoDaysHasNoPage() throws Exception {
        App.start();
        assertEquals(0, days("no-such-channel").getCount());
    }

    @Test
    public void favoritesJoinWithCommas() {
        // favorites is static and shared, so it is emptied before and after the test. Three ids
        // join as 3,7,9 with no spaces.
        StaticData.favorites.clear();
        assertEquals("", StaticData.getFavorites());
        StaticData.favorites.addAll(Arrays.asList("3", "7", "9"));
        assertEquals("3,7,9", StaticData.getFavorites());
        StaticData.favorites.clear();
    }

    @Test
    public void screenShowsErrorAndClosesWhenTheApiIsDown() throws Exception {
        MainActivity main = App.start();
        // The port is kept so that, in finally, the server starts again at the same URL even if an
        // assert fails; later tests use App.server.
        int port = URI.create(App.server.url()).getPort();
        App.server.stop();
        try {
            main.findViewById(R.id.boxOnAir).performClick();
            OnAirActivity onAir = App.follow(main, OnAirActivity.class);
            // With the API down, the on-air screen shows an error toast and finishes itself.
            App.waitFor(onAir::isFinishing);
            assertEquals("error", ShadowToast.getTextOfLatestToast());
        } finally {
            App.server = GuideServer.start(port);
        }
    }
}
