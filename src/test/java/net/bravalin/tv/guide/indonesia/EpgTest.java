/*
 * Checks the guide screen opened from the main screen's Timetable tile without a subscription,
 * then the pure rules for on-air state and cell width. The first test finds the channel column and
 * the timeline rows by walking the EPG view's children and compares them with the activity's today
 * list. It checks that each row marks exactly one cell on air, and that on-air texts stay in view
 * while the guide is scrolled and its button is pressed. It then follows taps on a programme and
 * on a channel into the offer dialogs.
 */
package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.time.Duration;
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
        // Child indexes follow the layout shown above, so any change to the EPG view's nesting
        // breaks these casts.
        ViewGroup channels = (ViewGroup) grid.getChildAt(0);
        HorizontalScrollView timeline = (HorizontalScrollView) grid.getChildAt(1);
        ViewGroup rows = (ViewGroup) timeline.getChildAt(0);
        // Rows are filled only after the data arrives, so the test runs the looper until the first
        // row exists before reading anything.
        App.waitFor(() -> rows.getChildCount() > 0);

        List<Today> today = epg.today;
        // The channel column and the timeline must agree with each other and with the seven
        // channel rows the test expects.
        assertEquals(7, rows.getChildCount());
        assertEquals(7, channels.getChildCount());
        int black = epg.getResources().getColor(R.color.black);
        TextView[] onAir = new TextView[7];
        for (int i = 0; i < 7; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            List<Programme> programmes = today.get(i).getProgrammes();
            assertEquals(programmes.size(), row.getChildCount());
            int marked = 0;
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView cell = (TextView) row.getChildAt(j);
                assertTrue(cell.getText().toString().endsWith(programmes.get(j).getProgramme_title()));
                // An on-air cell is recognised only by its black text colour. The loop keeps the
                // last black cell of each row, and the assert below requires that it is the only
                // one.
                if (cell.getCurrentTextColor() == black) {
                    marked++;
                    onAir[i] = cell;
                }
            }
            assertEquals(1, marked);
        }

        // Opened, and after "Now" from either end, each programme on air shows its time and title;
        // scrolled sideways, texts move with the left edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Visits scroll position 0 and then rows.getWidth(), which scrollTo clamps to the farthest
        // reachable position. Each round first checks the on-air texts left by the previous step.
        // It then scrolls, checks the texts against the new edge, and clicks the guide's button,
        // whose effect the next round and the final loop check.
        for (int end : new int[] {0, rows.getWidth()}) {
            for (TextView cell : onAir) assertTrue(cell.getText().toString(), textShows(timeline, cell));
            timeline.scrollTo(end, 0);
            assertTextsFollowEdge(timeline, rows);
            epg.epg.getChildAt(0).performClick();
        }
        for (TextView cell : onAir) assertTrue(cell.getText().toString(), textShows(timeline, cell));

        // The index is read before the click because the programme page must open at the same
        // position in its pager and in StaticData.programmes.
        int onAirFirst = ((ViewGroup) rows.getChildAt(0)).indexOfChild(onAir[0]);
        onAir[0].performClick();
        OfferDialogActivity dialog = App.follow(epg, OfferDialogActivity.class);
        assertEquals(OfferDialogActivity.TYPE_TIMETABLE, dialog.type);
        dialog.findViewById(R.id.boxAction).performClick();
        ProgrammeActivity page = App.follow(dialog, ProgrammeActivity.class);
        assertEquals(onAirFirst, page.contentPager.getCurrentItem());
        Programme p = StaticData.programmes.get(onAirFirst);
        assertEquals(p.getTimeStart(page) + " - " + p.getTimeStop(page), page.txtIndication.getText().toString());

        channels.getChildAt(1).performClick();
        OfferDialogActivity channelDialog = App.follow(epg, OfferDialogActivity.class);
        assertEquals(OfferDialogActivity.TYPE_CHANNEL, channelDialog.type);
        assertEquals(today.get(1).getChannel_nameid(), channelDialog.channel_nameid);
    }

    /** The cell's text begins in the visible part of the rows, with room there for its start time. */
    static boolean textShows(HorizontalScrollView timeline, TextView cell) {
        // The text begins after the cell's left padding. It counts as showing when that point is
        // at or right of the scroll position and the width of the first five characters still fits
        // before the right end of the visible area.
        int start = cell.getLeft() + cell.getPaddingLeft(), edge = timeline.getScrollX();
        return start >= edge && start + cell.getPaint().measureText(cell.getText(), 0, 5) <= edge + timeline.getWidth();
    }

    /** A cell that begins left of the edge has its text at the edge, while its end leaves room. */
    static void assertTextsFollowEdge(HorizontalScrollView timeline, ViewGroup rows) {
        // padding is the 8 px gap the assertions expect between a cell's left end, or the scroll
        // edge, and the start of its text.
        int edge = timeline.getScrollX(), padding = 8;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView cell = (TextView) row.getChildAt(j);
                int start = cell.getLeft() + cell.getPaddingLeft();
                // room is what is left between the edge and the cell's right end after padding on
                // both sides and five characters. For example, with edge 100, right end 300 and
                // five characters 40 px wide, room is 300 - 100 - 16 - 40 = 144, so the text must
                // start at 108. Cells that begin left of the edge with under 1 px of room are not
                // checked.
                float room = cell.getRight() - edge - 2 * padding - cell.getPaint().measureText(cell.getText(), 0, 5);
                if (cell.getLeft() >= edge) assertEquals(cell.getLeft() + padding, start);
                else if (room >= 1) assertEquals(edge + padding, start);
            }
        }
    }

    @Test
    public void onAirFromStartUntilStopAndWidthByDuration() {
        // Uses a one-hour programme starting at 1,000,000 ms. On air is inclusive at the start and
        // exclusive at the stop, so the instant before the start and the stop itself are both off
        // air.
        long start = 1_000_000, stop = start + 3_600_000;
        assertFalse(EPGEvent.isOnAir(start, stop, start - 1));
        assertTrue(EPGEvent.isOnAir(start, stop, start));
        assertTrue(EPGEvent.isOnAir(start, stop, start + 1_800_000));
        assertFalse(EPGEvent.isOnAir(start, stop, stop));

        // widthFor counts whole minutes. Sixty minutes give 60 × PX_PER_MINUTE, 90,000 ms (1.5
        // minutes) counts as 1 minute, and 59,999 ms counts as 0.
        assertEquals(60 * EPG.PX_PER_MINUTE, EPG.widthFor(start, stop));
        assertEquals(EPG.PX_PER_MINUTE, EPG.widthFor(start, start + 90_000));
        assertEquals(0, EPG.widthFor(start, start + 59_999));
    }
}
