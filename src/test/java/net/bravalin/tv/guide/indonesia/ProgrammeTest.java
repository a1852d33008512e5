/*
 * Reaches a programme's details by tapping through the main screen, the channel list, the offer
 * dialog when unpaid, and the programme list. It then checks the details pager, its share, search
 * and timer icons, the portrait lock, rebuilds of both screens, and the reminder's notification.
 * details() leaves the tapped row's start time and the list screen in static fields, so a test
 * reads them only after its own details() call. Alarms are read through the application's
 * AlarmManager.
 */
package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.bravalin.tv.guide.indonesia.adapter.holder.ChannelHolder;
import net.bravalin.tv.guide.indonesia.adapter.holder.ProgrammeHolder;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.services.NotifService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 15: the programme details pager and the reminder it sets. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest {
    /**
     * Start time text of the row tapped by the last details() call, compared with the details
     * header. It is static, so each call overwrites it.
     */
    static String tappedStart;
    /**
     * The programme list that the last details() call passed through, kept so a test can rebuild
     * it from its intent.
     */
    static ProgrammeListActivity days;

    static ProgrammeActivity details(boolean paid) throws Exception {
        return details(paid, 0);
    }

    /** From the start to the details of the first programme shown in the first channel's day given. */
    static ProgrammeActivity details(boolean paid, int dayIndex) throws Exception {
        MainActivity main = App.start(paid);
        main.findViewById(R.id.boxChannel).performClick();
        Activity from = App.follow(main, ChannelListActivity.class);
        RecyclerView channels = from.findViewById(R.id.recycler_view);
        ((ChannelHolder) App.waitFor(() -> channels.findViewHolderForAdapterPosition(0))).boxChannel.performClick();
        // Unpaid, tapping a channel goes through the offer dialog, whose action row continues to
        // the programme list; paid, the list opens directly.
        if (!paid) {
            from = App.follow(from, OfferDialogActivity.class);
            from.findViewById(R.id.boxAction).performClick();
        }
        days = App.follow(from, ProgrammeListActivity.class);
        RecyclerView day = dayRows(days, dayIndex);
        // Waits for the first row to be laid out, then takes its holder so its start time is kept
        // before the tap.
        ProgrammeHolder row = (ProgrammeHolder) day.getChildViewHolder(App.waitFor(() -> day.getChildAt(0)));
        tappedStart = row.txtProgrammeStart.getText().toString();
        row.boxProgramme.performClick();
        return App.follow(days, ProgrammeActivity.class);
    }

    /** The day's list of the programme list, once shown. */
    static RecyclerView dayRows(ProgrammeListActivity list, int dayIndex) {
        ListsTest.pages(list);
        ((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(dayIndex);
        return App.waitFor(() -> {
            // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
            // id>:<position>. Returning null until that fragment exists and has a view keeps
            // waitFor polling.
            Fragment f = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + dayIndex);
            return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view);
        });
    }

    static View page(ProgrammeActivity a) {
        // Idles the main looper so pending fragment work has run, then returns the view of the
        // first resumed fragment as the page on screen. If no fragment is resumed, it throws.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isResumed()) return f.getView();
        throw new AssertionError("no page shown");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The app sets alarms through its application context. */
    static AlarmManager alarms() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }

    @Test
    public void detailsPageMovesSharesSearchesAndSetsTimer() throws Exception {
        ProgrammeActivity a = details(true);
        String shown = a.txtIndication.getText().toString();
        // The header reads start and stop time in HH:mm, and its start must equal the time on the
        // tapped row, e.g. 20:00 - 21:30.
        assertTrue(shown, shown.matches(tappedStart + " - \\d\\d:\\d\\d"));
        int p = a.contentPager.getCurrentItem();
        a.txtRight.performClick();
        assertEquals(p + 1, a.contentPager.getCurrentItem());
        // substring(8) drops the start time and the dash, leaving the stop time. With 20:00 -
        // 21:30, the next programme's header must begin 21:30 - , so programmes follow back to
        // back.
        assertTrue(a.txtIndication.getText().toString().startsWith(shown.substring(8) + " - "));
        a.txtLeft.performClick();
        assertEquals(shown, a.txtIndication.getText().toString());
        View page = page(a);
        String title = text(page, R.id.txtTitle);
        page.findViewById(R.id.imgShare).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the title.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(title));
        page.findViewById(R.id.imgGoogle).performClick();
        // The search icon reuses the privacy policy's web view screen and loads a search URL with
        // the title encoded by Uri.encode.
        PrivacyPolicyActivity web = App.follow(a, PrivacyPolicyActivity.class);
        assertEquals("https://www.google.com/search?q=" + Uri.encode(title),
                shadowOf((WebView) web.findViewById(R.id.wvPP)).getLastLoadedUrl());
        page.findViewById(R.id.imgTimer).performClick();
        // Paid, the timer schedules an alarm and confirms it with the notification_set toast.
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertEquals(a.getString(R.string.notification_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timerUnpaidOpensOfferAndSetsNoAlarm() throws Exception {
        ProgrammeActivity a = details(false);
        page(a).findViewById(R.id.imgTimer).performClick();
        assertEquals(OfferActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A null here means the unpaid tap scheduled nothing; it only sent the user to the offer
        // page.
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void listAndDetailsStayPortraitAsTheirPagesAreNotRebuiltOnATurn() throws Exception {
        ProgrammeActivity a = details(false);
        for (Class<?> type : new Class<?>[] {ProgrammeListActivity.class, ProgrammeActivity.class}) {
            // Reads the screenOrientation declared in the manifest for both screens. Locked to
            // portrait, they are not rebuilt when the device turns.
            ActivityInfo info = a.getPackageManager().getActivityInfo(new ComponentName(a, type), 0);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
        }
    }

    /** A screen that the system rebuilds (for a new language, dark mode or window size) shows its pages again. */
    @Test
    public void rebuiltListAndDetailsShowTheirPagesAgain() throws Exception {
        ProgrammeActivity a = details(true);
        String title = text(page(a), R.id.txtTitle);
        // A fresh controller built from the same intent, followed by recreate(), runs the destroy
        // and rebuild with saved state that the system does on a configuration change. The shown
        // page must keep the same title.
        ActivityController<ProgrammeActivity> details = Robolectric.buildActivity(ProgrammeActivity.class, a.getIntent()).setup();
        details.recreate();
        assertEquals(title, text(page(details.get()), R.id.txtTitle));
        ActivityController<ProgrammeListActivity> list = Robolectric.buildActivity(ProgrammeListActivity.class, days.getIntent()).setup();
        // The first day's row count before the rebuild must match the count after it.
        int rows = dayRows(list.get(), 0).getAdapter().getItemCount();
        list.recreate();
        assertEquals(rows, dayRows(list.get(), 0).getAdapter().getItemCount());
    }

    @Test
    public void reminderPostsNotificationThatOpensTheApp() throws Exception {
        // Tomorrow's programmes start after the current time, so a reminder for them lies in the
        // future.
        ProgrammeActivity a = details(true, 1); // tomorrow's
        page(a).findViewById(R.id.imgTimer).performClick();
        // A later reminder replaces the earlier one and carries its own programme, at its start.
        a.txtRight.performClick();
        View page = page(a);
        page.findViewById(R.id.imgTimer).performClick();
        // The alarm left is set at the start of the programme now shown, looked up in
        // StaticData.programmes at the pager's position.
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(StaticData.programmes.get(a.contentPager.getCurrentItem()).getProgramme_start().getTime(), scheduled.triggerAtTime);
        Intent alarm = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(NotifService.class.getName(), alarm.getComponent().getClassName());
        // Runs the reminder's IntentService synchronously with the alarm's own intent, as happens
        // when the alarm fires.
        Robolectric.buildIntentService(NotifService.class, alarm).create().handleIntent();
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notification is expected, in a notification channel that exists, titled
        // notification_title and naming the shown programme.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals(a.getString(R.string.notification_title), shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().contains(text(page, R.id.txtTitle)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification opens the app at SplashActivity.
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}
