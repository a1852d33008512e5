/*
 * Robolectric tests of the list screens reached from the main screen: the channel list and its
 * bookmark toggle, the on-air list, the options menu and a paid return from the offer page, the
 * subscription-only watchlist, the programme days pager and search grouping. Each test starts the
 * app through App, unpaid or paid, and moves between screens by clicking views and following the
 * started intent. Small helpers wait for recycler rows, read stored favourites from Realm and
 * check what was started. Global state such as StaticData.isSubcribed is set directly where the
 * offer page would set it.
 */
package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.realm.Realm;

import java.util.stream.Collectors;

import net.bravalin.tv.guide.indonesia.adapter.holder.*;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Favorites;
import net.bravalin.tv.guide.indonesia.data.AbstractData;
import net.bravalin.tv.guide.indonesia.data.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 6, 7, 9: channel list, on air, watchlist, programme list, search. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Runs the main looper until the recycler has bound a holder at position i, then returns it
     * cast to whatever holder type the caller assigns it to. A wrong type shows up as a
     * ClassCastException at the call site.
     */
    static <T> T row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return (T) App.waitFor(() -> rv.findViewHolderForAdapterPosition(i));
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return App.follow(from, type);
    }

    static ChannelListActivity channels(MainActivity main) {
        return open(main, R.id.boxChannel, ChannelListActivity.class);
    }

    /**
     * Lists the channel_id of every Favorites row whose apps_id is "527", formatted by
     * List.toString, e.g. "[101]", or "[]" when there are none.
     */
    static String ids() { // Indonesia's stored favourites
        return Realm.getDefaultInstance().where(Favorites.class).equalTo("apps_id", "527").findAll()
                .stream().map(Favorites::getChannel_id).collect(Collectors.toList()).toString();
    }

    /**
     * Compares icons by the resource id Robolectric recorded when the drawable was created, not by
     * pixels.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String txt(TextView v) {
        return v.getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start; when
     * nothing was started the call chain throws a NullPointerException.
     */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The offer dialog must be both the next plain start and the next start for result, with
     * request code 99.
     */
    static void assertOfferDialog(Activity from) {
        assertEquals(OfferDialogActivity.class.getName(), started(from));
        assertEquals(99, shadowOf(from).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void channelListBookmarks() throws Exception {
        ChannelListActivity list = channels(App.start());
        ChannelHolder h = row(list, 0);
        assertEquals("Garuda Satu", txt(h.txtChannel));
        // The first row's texts come from the activity's own channel list: the titles of the
        // programme on air and of the next one.
        assertEquals(list.channels.get(0).getProg_on_air().getProgramme_title(), txt(h.txtOnAir));
        assertEquals(list.channels.get(0).getProg_next().getProgramme_title(), txt(h.txtNext));
        // The logo can't be fetched here, so the row falls back to the channel's short code.
        App.waitFor(() -> h.boxTxtImg.getVisibility() == View.VISIBLE && txt(h.txtImg).equals("GS"));
        // Each tap toggles the stored favourite and the icon. The first tap adds "[101]", shows
        // the full icon and the added toast; the second removes it and shows the line icon.
        h.imgBookmark.performClick();
        assertEquals("[101]", ids());
        assertEquals(R.drawable.ic_favorite_full_gt, icon(h.imgBookmark));
        assertEquals(list.getString(R.string.watchlist_added), ShadowToast.getTextOfLatestToast());
        h.imgBookmark.performClick();
        assertEquals("[]", ids());
        assertEquals(R.drawable.ic_favorite_line_gt, icon(h.imgBookmark));
        // Tapping the row while unpaid opens the offer dialog instead of the channel.
        h.boxChannel.performClick();
        assertOfferDialog(list);
        // The third tap stores the favourite again before App.restart runs Application.onCreate
        // and the splash once more. The new list's first row must then read it back from Realm.
        h.imgBookmark.performClick(); // stored again: it outlives a restart
        ChannelHolder again = row(channels(App.restart()), 0);
        assertEquals("[101]", ids());
        assertEquals(R.drawable.ic_favorite_full_gt, icon(again.imgBookmark));
    }

    @Test
    public void onAirList() throws Exception {
        OnAirActivity onAir = open(App.start(), R.id.boxOnAir, OnAirActivity.class);
        OnAirHolder h = row(onAir, 0);
        assertEquals("Garuda Satu", txt(h.txtChannel));
        // Exactly one item decoration is expected on the on-air list.
        assertEquals(1, ((RecyclerView) onAir.findViewById(R.id.recycler_view)).getItemDecorationCount());
        assertTrue(h.txtTitle.length() > 0);
        // The progress bar must have a positive maximum and a progress within [0, max].
        assertTrue(h.pbTime.getMax() > 0 && h.pbTime.getProgress() >= 0 && h.pbTime.getProgress() <= h.pbTime.getMax());
        h.boxOnAir.performClick();
        assertOfferDialog(onAir);
    }

    @Test
    public void listMenuOpensSearchAndOfferThenAPaidOfferRefreshes() throws Exception {
        OnAirActivity onAir = open(App.start(), R.id.boxOnAir, OnAirActivity.class);
        row(onAir, 0);
        // The row count is taken before the paid result and compared afterwards, so the reload
        // must neither lose nor duplicate rows.
        int rows = onAir.data.size();
        RoboMenu menu = new RoboMenu(onAir);
        // Menu items are driven through a RoboMenu filled by the activity's own
        // onCreateOptionsMenu.
        onAir.onCreateOptionsMenu(menu);
        onAir.onOptionsItemSelected(menu.findItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), started(onAir));
        onAir.onOptionsItemSelected(menu.findItem(R.id.action_no_ads));
        Intent offer = shadowOf(onAir).getNextStartedActivityForResult().intent;
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        // The flag is set before the result is delivered because both the reload and the rebuilt
        // menu read it.
        StaticData.isSubcribed = true; // as the offer page sets it on a purchase
        shadowOf(onAir).receiveResult(offer, Activity.RESULT_OK, null);
        // The latest dialog right after the result is the loading dialog of the reload, and the
        // test waits for it to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        App.waitFor(() -> !loading.isShowing());
        assertEquals(rows, onAir.data.size());
        menu = new RoboMenu(onAir);
        onAir.onCreateOptionsMenu(menu);
        // A menu built after the purchase hides the remove-ads item.
        assertFalse(menu.findItem(R.id.action_no_ads).isVisible());
    }

    @Test
    public void watchlist() throws Exception {
        // Unpaid, the Favorites tile leads to the offer page; the test then starts the app again
        // as paid.
        MainActivity main = App.start();
        main.findViewById(R.id.boxFavorites).performClick();
        assertEquals(OfferActivity.class.getName(), started(main));
        main = App.start(true);
        ChannelListActivity list = channels(main);
        ((ChannelHolder) row(list, 0)).imgBookmark.performClick();
        ((ChannelHolder) row(list, 2)).imgBookmark.performClick();
        // Bookmarking rows 0 and 2 must give exactly two watchlist rows, in that order.
        FavoritesActivity fav = open(main, R.id.boxFavorites, FavoritesActivity.class);
        FavoritesHolder first = row(fav, 0), second = row(fav, 1);
        assertEquals(2, fav.data.size());
        assertEquals("Garuda Satu", txt(first.txtChannel));
        assertEquals("Sinema Emas", txt(second.txtChannel));
        assertEquals(list.channels.get(0).getProgramme_on_air(), txt(first.txtTitle));
        assertEquals(list.channels.get(2).getProgramme_on_air(), txt(second.txtTitle));
        // The reminder alarm must fire at the start time of the channel's next programme.
        first.imgNotif.performClick();
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // The reminder is for the programme still to come, at its start.
        Channel garuda = ((AbstractData) fav.data.get(0)).channel;
        assertEquals(garuda.getProg_next().getProgramme_start().getTime(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(fav.getString(R.string.notification_set), ShadowToast.getTextOfLatestToast());
        // The row bound again, to a channel with nothing on air, keeps nothing of its last programme.
        garuda.setProg_on_air(null);
        garuda.setProgramme_on_air(null);
        ((RecyclerView) fav.findViewById(R.id.recycler_view)).getAdapter().onBindViewHolder(first, 0);
        // With both on-air fields cleared and the same holder bound again, the reused row must
        // drop its last programme: the title becomes "-", the start becomes empty, and a tap on
        // the bell schedules nothing.
        assertEquals("-", txt(first.txtTitle));
        assertEquals("", txt(first.txtStart));
        first.imgNotif.performClick();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /**
     * Waits until the pager has an adapter, then returns its page count.
     */
    static int pages(ProgrammeListActivity a) {
        ViewPager vp = a.findViewById(R.id.vp);
        return App.waitFor(() -> vp.getAdapter()).getCount();
    }

    @Test
    public void programmeListDays() throws Exception {
        ChannelListActivity list = channels(App.start(true));
        ((ChannelHolder) row(list, 0)).boxChannel.performClick();
        ProgrammeListActivity days = App.follow(list, ProgrammeListActivity.class);
        // Paid, there are seven day pages, the first two titled today and tomorrow, and the
        // tomorrow link is hidden.
        assertEquals(7, pages(days));
        assertEquals(days.getString(R.string.common_today), ((ViewPager) days.findViewById(R.id.vp)).getAdapter().getPageTitle(0));
        assertEquals(days.getString(R.string.common_tomorrow), ((ViewPager) days.findViewById(R.id.vp)).getAdapter().getPageTitle(1));
        assertEquals(View.GONE, days.txtTomorrow.getVisibility());
        list = channels(App.start());
        ((ChannelHolder) row(list, 0)).boxChannel.performClick();
        // Unpaid, the row leads through the offer dialog's action to today's page only, and the
        // visible tomorrow link opens the offer page.
        days = open(App.follow(list, OfferDialogActivity.class), R.id.boxAction, ProgrammeListActivity.class);
        assertEquals(1, pages(days));
        assertEquals(View.VISIBLE, days.txtTomorrow.getVisibility());
        days.txtTomorrow.performClick();
        assertEquals(OfferActivity.class.getName(), started(days));
    }

    @Test
    public void aPaidOfferBeforeTheDaysHaveLoadedShowsThemAll() throws Exception {
        ChannelListActivity list = channels(App.start());
        ((ChannelHolder) row(list, 0)).boxChannel.performClick();
        Activity dialog = App.follow(list, OfferDialogActivity.class);
        dialog.findViewById(R.id.boxAction).performClick();
        // Created, its request still on the way, when the paid offer page answers.
        ProgrammeListActivity days = Robolectric.buildActivity(ProgrammeListActivity.class, shadowOf(dialog).getNextStartedActivity()).create().get();
        StaticData.isSubcribed = true; // as the offer page sets it on a purchase
        days.onActivityResult(OfferActivity.REQUEST_OFFER, Activity.RESULT_OK, null);
        assertEquals(7, pages(days));
    }

    /** The rows' types: I(ndicator) header, C(hannel), P(rogramme). */
    static String search(SearchActivity s, String query) {
        // Sets the query, clicks the search button and waits for the progress bar to hide before
        // reading the rows.
        s.edtSearch.setText(query);
        s.imgSearch.performClick();
        App.waitFor(() -> s.pbSearch.getVisibility() == View.GONE);
        StringBuilder types = new StringBuilder();
        for (Object d : s.data) types.append(((AbstractData) d).data_type.name().charAt(0));
        return types.toString();
    }

    @Test
    public void searchGroups() throws Exception {
        SearchActivity s = open(App.start(), R.id.btnSearch, SearchActivity.class);
        // An empty query gives no rows and a toast asking for text.
        assertEquals("", search(s, ""));
        assertEquals(s.getString(R.string.common_search_empty_box), ShadowToast.getTextOfLatestToast());
        // A channel name gives a header, that channel and a second header, with the channel at row
        // 1. A programme word gives two headers followed by four programmes.
        assertEquals("ICI", search(s, "berita kini"));
        assertEquals("Berita Kini", txt(((ChannelHolder) row(s, 1)).txtChannel));
        assertEquals("IIPPPP", search(s, "kartun"));
    }
}
