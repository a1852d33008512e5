package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.realm.Realm;

import java.util.List;

import net.bravalin.tv.guide.indonesia.adapter.holder.*;
import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 6, 7 and 9: the channel, on-air, watchlist, programme-list and search screens. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @SuppressWarnings("unchecked")
    static <T> T row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return (T) App.waitFor(() -> rv.findViewHolderForAdapterPosition(i));
    }

    static ChannelListActivity channels(MainActivity main) {
        main.findViewById(R.id.boxChannel).performClick();
        return App.follow(main, ChannelListActivity.class);
    }

    static List<Favorites> stored() {
        return Realm.getDefaultInstance().where(Favorites.class).equalTo("apps_id", "527").findAll();
    }

    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertOfferDialog(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(OfferDialogActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2, next.intent.getIntExtra("type", 0));
        assertEquals(99, next.requestCode);
    }

    @Test
    public void channelListTogglesBookmarkAndOffersUnpaid() throws Exception {
        ChannelListActivity list = channels(App.start());
        ChannelHolder h = row(list, 0);
        Channel c = list.channels.get(0);
        assertEquals("Garuda Satu", h.txtChannel.getText().toString());
        assertEquals(c.getProg_on_air().getProgramme_title(), h.txtOnAir.getText().toString());
        assertEquals(c.getProg_next().getProgramme_title(), h.txtNext.getText().toString());
        h.imgBookmark.performClick();
        assertEquals(1, stored().size());
        assertEquals("101", stored().get(0).getChannel_id());
        assertEquals(R.drawable.ic_favorite_full_gt, icon(h.imgBookmark));
        assertEquals(list.getString(R.string.watchlist_added), ShadowToast.getTextOfLatestToast());
        h.imgBookmark.performClick();
        assertTrue(stored().isEmpty());
        assertEquals(R.drawable.ic_favorite_line_gt, icon(h.imgBookmark));
        h.boxChannel.performClick();
        assertOfferDialog(list);
    }

    @Test
    public void bookmarkOutlivesRestart() throws Exception {
        ((ChannelHolder) row(channels(App.start()), 1)).imgBookmark.performClick();
        ChannelHolder h = row(channels(App.restart()), 1);
        assertEquals(1, stored().size());
        assertEquals("102", stored().get(0).getChannel_id());
        assertEquals(R.drawable.ic_favorite_full_gt, icon(h.imgBookmark));
    }

    @Test
    public void onAirShowsProgressAndOffersUnpaid() throws Exception {
        MainActivity main = App.start();
        main.findViewById(R.id.boxOnAir).performClick();
        OnAirActivity onAir = App.follow(main, OnAirActivity.class);
        OnAirHolder h = row(onAir, 0);
        assertEquals("Garuda Satu", h.txtChannel.getText().toString());
        assertTrue(h.txtTitle.length() > 0);
        assertTrue(h.pbTime.getMax() > 0);
        assertTrue(h.pbTime.getProgress() >= 0 && h.pbTime.getProgress() <= h.pbTime.getMax());
        h.boxOnAir.performClick();
        assertOfferDialog(onAir);
    }

    @Test
    public void watchlistOffersUnpaidAndListsBookmarksPaid() throws Exception {
        MainActivity main = App.start();
        main.findViewById(R.id.boxFavorites).performClick();
        assertStarted(main, OfferActivity.class);
        main = App.start(true);
        ChannelListActivity list = channels(main);
        ((ChannelHolder) row(list, 0)).imgBookmark.performClick();
        ((ChannelHolder) row(list, 2)).imgBookmark.performClick();
        main.findViewById(R.id.boxFavorites).performClick();
        FavoritesActivity fav = App.follow(main, FavoritesActivity.class);
        FavoritesHolder first = row(fav, 0), second = row(fav, 1);
        assertEquals(2, fav.data.size());
        assertEquals("Garuda Satu", first.txtChannel.getText().toString());
        assertEquals("Sinema Emas", second.txtChannel.getText().toString());
        assertEquals(list.channels.get(0).getProgramme_on_air(), first.txtTitle.getText().toString());
        assertEquals(list.channels.get(2).getProgramme_on_air(), second.txtTitle.getText().toString());
        first.imgNotif.performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertEquals(fav.getString(R.string.notification_set), ShadowToast.getTextOfLatestToast());
    }

    static int pages(ProgrammeListActivity a) {
        ViewPager vp = a.findViewById(R.id.vp);
        return App.waitFor(() -> vp.getAdapter()).getCount();
    }

    @Test
    public void programmeListAllDaysPaidFirstDayUnpaid() throws Exception {
        ChannelListActivity list = channels(App.start(true));
        ((ChannelHolder) row(list, 0)).boxChannel.performClick();
        ProgrammeListActivity days = App.follow(list, ProgrammeListActivity.class);
        assertEquals(7, pages(days));
        assertEquals(View.GONE, days.findViewById(R.id.txtTomorrow).getVisibility());
        list = channels(App.start());
        ((ChannelHolder) row(list, 0)).boxChannel.performClick();
        OfferDialogActivity dialog = App.follow(list, OfferDialogActivity.class);
        dialog.findViewById(R.id.boxAction).performClick();
        days = App.follow(dialog, ProgrammeListActivity.class);
        assertEquals(1, pages(days));
        View tomorrow = days.findViewById(R.id.txtTomorrow);
        assertEquals(View.VISIBLE, tomorrow.getVisibility());
        tomorrow.performClick();
        assertStarted(days, OfferActivity.class);
    }

    static String search(SearchActivity s, String query) {
        s.edtSearch.setText(query);
        s.imgSearch.performClick();
        App.waitFor(() -> s.pbSearch.getVisibility() == View.GONE);
        RecyclerView.Adapter<?> a = ((RecyclerView) s.findViewById(R.id.recycler_view)).getAdapter();
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) types.append(a.getItemViewType(i));
        return types.toString();
    }

    @Test
    public void searchHintsOnEmptyBoxAndGroupsResults() throws Exception {
        MainActivity main = App.start();
        main.findViewById(R.id.btnSearch).performClick();
        SearchActivity s = App.follow(main, SearchActivity.class);
        s.imgSearch.performClick();
        assertEquals(s.getString(R.string.common_search_empty_box), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, s.pbSearch.getVisibility());
        assertEquals(0, s.data.size());
        // 3 header, 1 channel, 2 programme
        assertEquals("313", search(s, "berita kini"));
        assertEquals("Berita Kini", ((ChannelHolder) row(s, 1)).txtChannel.getText().toString());
        assertEquals("332222", search(s, "kartun"));
    }
}
