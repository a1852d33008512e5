package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import io.realm.Realm;

import net.bravalin.tv.guide.indonesia.api.data.entities.Country;
import net.bravalin.tv.guide.indonesia.api.data.entities.Language;
import net.bravalin.tv.guide.indonesia.data.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startSeedsAndRegistersOnceThenRestoresAfterRestart() throws Exception {
        App.serve();
        // Counts users before starting, so the check still holds if the shared server already has
        // users from earlier tests.
        int users = App.server.users().size();
        App.start();
        App.waitFor(() -> App.server.users().size() == users + 1);
        // Startup registers the country's apps id, 527, and stores it with language id in Realm.
        assertEquals("527", App.server.users().get(users));
        assertEquals("527", Realm.getDefaultInstance().where(Country.class).findFirst().getAppsId());
        assertEquals("id", Realm.getDefaultInstance().where(Language.class).findFirst().getCode());
        assertNotNull(StaticData.config);
        assertFalse(StaticData.isSubcribed);
        // Startup has replaced the monospace typeface with the tw.ttf font.
        assertEquals("tw.ttf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());

        // Clearing the static country and language makes the restart restore them; an unchanged
        // user count shows that registration ran once.
        StaticData.country = null;
        StaticData.language = null;
        App.restart();
        assertEquals(users + 1, App.server.users().size());
        assertEquals("527", StaticData.country.getAppsId());
        assertEquals("id", StaticData.language.getCode());
    }

    @Test
    public void mainScreenShowsFlagYearAndExitsOnBack() throws Exception {
        MainActivity main = App.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgFlag).getVisibility());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) main.findViewById(R.id.txtCopyright)).getText().toString().contains(year));
        main.onBackPressed();
        // Back first shows a ProgressDialog, and the screen finishes afterwards.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        App.waitFor(main::isFinishing);
    }

    @Test
    public void subscribeBoxTilesAndBannerFollowPayment() throws Exception {
        MainActivity main = App.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.boxSubscribe).getVisibility());
        assertEquals(R.drawable.watchlist, image(main, R.id.imgWatchlist));
        assertEquals(R.drawable.ic_basic, image(main, R.id.imgBasic));
        ViewGroup banner = main.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Paid, the subscribe box is gone, the watchlist and basic tiles take their premium
        // drawables, and the banner container stays empty.
        main = App.start(true);
        assertTrue(StaticData.isSubcribed);
        assertEquals(View.GONE, main.findViewById(R.id.boxSubscribe).getVisibility());
        assertEquals(R.drawable.green, image(main, R.id.imgWatchlist));
        assertEquals(R.drawable.ic_premium, image(main, R.id.imgBasic));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
    }

    /**
     * Resource id that the ImageView's drawable was created from, read through Robolectric's
     * shadow.
     */
    static int image(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
