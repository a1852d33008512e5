/*
 * Walks the unpaid offer screens through the UI: the main screen's subscribe box leads to the
 * offer page, and the first channel in the channel list leads to the offer dialog. App.follow
 * picks up each started screen, and App.waitFor polls until the loaded prices appear. After each
 * purchase tap the main looper is idled, and neither the subscription flag nor the screen's
 * finishing state may change. Closing the page, or taking the dialog's action row, then leaves the
 * screen.
 */
package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bravalin.tv.guide.indonesia.adapter.holder.ChannelHolder;
import net.bravalin.tv.guide.indonesia.data.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 10 and 11: the offer page and the offer dialog, unpaid; the stand-in store sells nothing. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    /**
     * Reads the shown text of a TextView in the activity; an id that is not a TextView fails with
     * a ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void offerPageShowsPricesBuysNothingAndCloses() throws Exception {
        MainActivity main = App.start();
        main.findViewById(R.id.boxSubscribe).performClick();
        OfferActivity offer = App.follow(main, OfferActivity.class);
        // Prices fill in after loading, so this waits for a non-empty monthly price before both
        // prices are compared.
        App.waitFor(() -> !text(offer, R.id.priceMonthly).isEmpty());
        assertEquals("IDR 15,000.00", text(offer, R.id.priceMonthly));
        assertEquals("IDR 150,000.00", text(offer, R.id.priceYearly));

        offer.findViewById(R.id.boxMonthly).performClick();
        // Runs whatever the click posted to the main thread, so a late subscribe or finish would
        // show up in the asserts below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StaticData.isSubcribed);
        assertFalse(offer.isFinishing());

        offer.findViewById(R.id.img_close).performClick();
        assertTrue(offer.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps as on a device
    public void offerDialogBuysNothingAndContinuesToProgrammeList() throws Exception {
        MainActivity main = App.start();
        main.findViewById(R.id.boxChannel).performClick();
        ChannelListActivity list = App.follow(main, ChannelListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        ChannelHolder row = App.waitFor(() -> (ChannelHolder) rv.findViewHolderForAdapterPosition(0));
        row.boxChannel.performClick();
        OfferDialogActivity dialog = App.follow(list, OfferDialogActivity.class);
        App.waitFor(() -> text(dialog, R.id.txtPrice).contains("IDR 15,000.00"));

        // The window holds the whole dialog: its last row gets the height it needs.
        View action = dialog.findViewById(R.id.boxAction);
        int given = action.getHeight();
        // A height spec of 0 is UNSPECIFIED mode with size 0, so this measures the row's natural
        // height at its laid-out width. If the window had squeezed the row, the two heights would
        // differ.
        action.measure(View.MeasureSpec.makeMeasureSpec(action.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertEquals(action.getMeasuredHeight(), given);

        dialog.findViewById(R.id.btnSubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StaticData.isSubcribed);
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.boxAction).performClick();
        ProgrammeListActivity programmes = App.follow(dialog, ProgrammeListActivity.class);
        assertEquals("garuda-satu", programmes.channel_nameid);
        assertTrue(dialog.isFinishing());
        // Leaving through the action row counts as not bought: RESULT_CANCELED, which
        // GlobalMethods.activityResult treats as false.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
