package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.api.data.entities.Today;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.epg.EPG;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the timetable from the Timetable tile, unpaid; then the guide's rules. */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    @Test
    public void timetableShowsTodayAndLeadsThroughTheOfferDialog() throws Exception {
        MainActivity main = App.start();
        main.findViewById(R.id.boxTimetable).performClick();
        EPGActivity epg = App.follow(main, EPGActivity.class);
        // The view: [button, scroll[grid[channels, timeline[rows]]]].
        ViewGroup grid = (ViewGroup) ((ViewGroup) epg.epg.getChildAt(1)).getChildAt(0);
        ViewGroup channels = (ViewGroup) grid.getChildAt(0);
        HorizontalScrollView timeline = (HorizontalScrollView) grid.getChildAt(1);
        ViewGroup rows = (ViewGroup) timeline.getChildAt(0);
        App.waitFor(() -> rows.getChildCount() > 0);

        List<Today> today = epg.today;
        assertEquals(7, rows.getChildCount());
        assertEquals(7, channels.getChildCount());
        int black = epg.getResources().getColor(R.color.black);
        int onAir = -1;
        long origin = Long.MAX_VALUE;
        for (int i = 0; i < 7; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            List<Programme> programmes = today.get(i).getProgrammes();
            assertEquals(programmes.size(), row.getChildCount());
            origin = Math.min(origin, programmes.get(0).getProgramme_start().getTime());
            int marked = 0;
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView cell = (TextView) row.getChildAt(j);
                assertTrue(cell.getText().toString().endsWith(programmes.get(j).getProgramme_title()));
                if (cell.getCurrentTextColor() == black) {
                    marked++;
                    if (i == 0) onAir = j;
                }
            }
            assertEquals(1, marked);
        }

        // Reset scrolls back to now (half an hour before it at the left edge).
        int now = Math.max(0, EPG.widthFor(origin, System.currentTimeMillis()) - 30 * EPG.PX_PER_MINUTE);
        timeline.scrollTo(0, 0);
        epg.epg.getChildAt(0).performClick();
        assertEquals(now, timeline.getScrollX(), EPG.PX_PER_MINUTE);

        ((ViewGroup) rows.getChildAt(0)).getChildAt(onAir).performClick();
        OfferDialogActivity dialog = App.follow(epg, OfferDialogActivity.class);
        assertEquals(OfferDialogActivity.TYPE_TIMETABLE, dialog.type);
        dialog.findViewById(R.id.boxAction).performClick();
        ProgrammeActivity page = App.follow(dialog, ProgrammeActivity.class);
        assertEquals(onAir, page.contentPager.getCurrentItem());
        Programme p = StaticData.programmes.get(onAir);
        assertEquals(p.getTimeStart(page) + " - " + p.getTimeStop(page), page.txtIndication.getText().toString());

        channels.getChildAt(1).performClick();
        OfferDialogActivity channelDialog = App.follow(epg, OfferDialogActivity.class);
        assertEquals(OfferDialogActivity.TYPE_CHANNEL, channelDialog.type);
        assertEquals(today.get(1).getChannel_nameid(), channelDialog.channel_nameid);
    }

    @Test
    public void onAirFromStartUntilStopAndWidthByDuration() {
        long start = 1_000_000, stop = start + 3_600_000;
        assertFalse(EPGEvent.isOnAir(start, stop, start - 1));
        assertTrue(EPGEvent.isOnAir(start, stop, start));
        assertTrue(EPGEvent.isOnAir(start, stop, start + 1_800_000));
        assertFalse(EPGEvent.isOnAir(start, stop, stop));

        assertEquals(60 * EPG.PX_PER_MINUTE, EPG.widthFor(start, stop));
        assertEquals(EPG.PX_PER_MINUTE, EPG.widthFor(start, start + 90_000));
        assertEquals(0, EPG.widthFor(start, start + 59_999));
    }
}
