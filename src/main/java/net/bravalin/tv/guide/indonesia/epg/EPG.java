/*
 * Builds a day's programme guide from an EPGData. recalculateAndRedraw fills a fixed-width channel
 * column and, inside one sideways scroll, one row of event cells per channel. Cell widths and the
 * gaps before cells are minutes from a shared origin times PX_PER_MINUTE. Both columns sit in one
 * vertical ScrollView, so each row stays beside its channel. After a rebuild, the first layout
 * pass scrolls to the current time, and every sideways scroll shifts the text of cells cut by the
 * left edge. Taps on a channel, an event or the Now button go to the EPGClickListener if one is
 * set.
 */
package net.bravalin.tv.guide.indonesia.epg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGChannel;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGEvent;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

/**
 * Programme guide: a fixed column of channels and, beside it, one sideways scroll holding a row
 * of events per channel, each as wide as its duration.
 */
public class EPG extends LinearLayout {
    /**
     * Horizontal scale in raw pixels, not scaled by density. A 90-minute programme is 540 px wide.
     */
    public static final int PX_PER_MINUTE = 6;
    /**
     * Left and right padding of event cells in pixels. keepTextInView adds to the left padding.
     */
    static final int CELL_PADDING = 8;

    EPGData epgData;
    EPGClickListener clickListener;
    LinearLayout channels, rows;
    HorizontalScrollView timeline;
    /**
     * Start time in epoch millis of the earliest first event over all channels. It is x = 0 of
     * every row.
     */
    long origin;
    /**
     * Set by recalculateAndRedraw and cleared by the next onLayout, which performs the deferred
     * scroll to now.
     */
    boolean scrollPending;
    /**
     * Density-scaled from dp values. At density 2 they are 112, 240 and 80 px.
     */
    int rowHeight, channelWidth, logoSize;

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (56 * density);
        channelWidth = (int) (120 * density);
        logoSize = (int) (40 * density);

        Button btnNow = new Button(context);
        btnNow.setText(R.string.epg_now);
        btnNow.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onResetButtonClicked();
        });
        addView(btnNow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        LinearLayout grid = new LinearLayout(context);
        channels = new LinearLayout(context);
        channels.setOrientation(VERTICAL);
        // Subclassed so every sideways scroll, by the user or by scrollTo, moves the cell text
        // along.
        timeline = new HorizontalScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                keepTextInView();
            }
        };
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        timeline.addView(rows);
        grid.addView(channels, new LayoutParams(channelWidth, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the timeline all the width left after the channel column.
        grid.addView(timeline, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        scroll.addView(grid);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Cell width of an event: its whole minutes times PX_PER_MINUTE.
     */
    public static int widthFor(long startMillis, long stopMillis) {
        // The cast truncates to whole minutes before multiplying. 10:00 to 10:45:30 gives 45
        // minutes, so 270 px, and a stop before the start gives a negative width.
        return (int) ((stopMillis - startMillis) / 60000) * PX_PER_MINUTE;
    }

    public void setEPGData(EPGData epgData) {
        this.epgData = epgData;
    }

    public void setEPGClickListener(EPGClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Rebuilds the channel column and the rows from the data, then scrolls to the current time.
     */
    public void recalculateAndRedraw() {
        channels.removeAllViews();
        rows.removeAllViews();
        // On null or empty data the old views are still removed, leaving an empty grid, and no
        // scroll is scheduled.
        if (epgData == null || !epgData.hasData()) return;

        // The timeline begins at the earliest start of all channels.
        origin = Long.MAX_VALUE;
        for (int i = 0; i < epgData.getChannelCount(); i++) {
            // Only non-empty channels count. Their first event is taken as their earliest.
            if (!epgData.getEvents(i).isEmpty()) origin = Math.min(origin, epgData.getEvent(i, 0).getStart());
        }
        for (int i = 0; i < epgData.getChannelCount(); i++) {
            channels.addView(channelCell(i, epgData.getChannel(i)), new LayoutParams(channelWidth, rowHeight));
            LinearLayout row = new LinearLayout(getContext());
            // end starts at origin, so the first margin is the gap from origin to the first start.
            // With origin 06:00 and a first event at 06:30, the margin is 30 × 6 = 180 px. An
            // event starting at the previous stop gets 0.
            long end = origin;
            for (int j = 0; j < epgData.getEvents(i).size(); j++) {
                EPGEvent event = epgData.getEvent(i, j);
                LayoutParams lp = new LayoutParams(widthFor(event.getStart(), event.getStop()), rowHeight);
                // A gap before the event keeps every row on the same time scale.
                lp.leftMargin = Math.max(0, widthFor(end, event.getStart()));
                row.addView(eventCell(i, j, event), lp);
                end = event.getStop();
            }
            // Same height as the channel cells, so each row lines up with its channel.
            rows.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight));
        }
        scrollPending = true;
        // Forces a layout pass so onLayout can run the pending scroll.
        requestLayout();
    }

    // The rows can only scroll once they are laid out.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            scrollToNow();
        }
    }

    /**
     * Scrolls the rows so the current time sits a third of the way in: every programme on air then
     * reaches into the visible part with room for its text.
     */
    public void scrollToNow() {
        if (epgData == null || !epgData.hasData()) return;
        // With origin 06:00 and now 09:00, now sits at 180 × 6 = 1080 px. With a 900 px timeline
        // the scroll is 1080 − 300 = 780, and a negative result is clamped to 0.
        timeline.scrollTo(Math.max(0, widthFor(origin, System.currentTimeMillis()) - timeline.getWidth() / 3), 0);
        keepTextInView();
    }

    /**
     * A cell that begins left of the visible edge moves its text with the edge, as far as its end
     * leaves room for the start time.
     */
    void keepTextInView() {
        int edge = timeline.getScrollX();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView cell = (TextView) row.getChildAt(j);
                // The room left for sliding is the width minus both paddings minus the width of
                // the first five characters, the HH:mm start time that eventCell puts first. A 540
                // px cell whose time measures 40 px has 540 − 16 − 40 = 484 px.
                int room = cell.getWidth() - 2 * CELL_PADDING - (int) Math.ceil(cell.getPaint().measureText(cell.getText(), 0, 5));
                // The offset is how far the edge lies past the cell's left, clamped to 0..room.
                // For a cell at 1000 with the edge at 1200, the padding becomes 208. A cell wholly
                // right of the edge, or a cell with negative room, keeps 8.
                int left = CELL_PADDING + Math.max(0, Math.min(edge - cell.getLeft(), room));
                // Padding is only set when it changes. The top and bottom values of 4 match
                // eventCell.
                if (cell.getPaddingLeft() != left) cell.setPadding(left, 4, CELL_PADDING, 4);
            }
        }
    }

    /**
     * A logo view plus a hidden box holding a text view are both handed to
     * GlobalMethods.loadImage, with the short code from getChannelShortCode. A tap reports the row
     * index i and this channel.
     */
    View channelCell(int i, EPGChannel channel) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setBackgroundColor(getResources().getColor(R.color.list_color));
        ImageView img = new ImageView(getContext());
        RelativeLayout box = new RelativeLayout(getContext());
        box.setVisibility(GONE);
        TextView txtImg = new TextView(getContext());
        txtImg.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.addView(txtImg, center);
        TextView name = new TextView(getContext());
        name.setText(channel.getName());
        name.setTextColor(getResources().getColor(R.color.white));
        name.setMaxLines(2);
        cell.addView(img, new LayoutParams(logoSize, logoSize));
        cell.addView(box, new LayoutParams(logoSize, logoSize));
        cell.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        GlobalMethods.loadImage(getContext().getApplicationContext(), channel.getImageURL(), img, box, txtImg, GlobalMethods.getChannelShortCode(channel.getName()));
        cell.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onChannelClicked(i, channel);
        });
        return cell;
    }

    /**
     * The cell's first line is the start time as HH:mm in the default locale and time zone, and
     * the title follows on the second line. A tap reports j as eventPos and i as channelPos, the
     * order EPGActivity.onEventClicked expects.
     */
    View eventCell(int i, int j, EPGEvent event) {
        TextView cell = new TextView(getContext());
        cell.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(event.getStart())) + "\n" + event.getTitle());
        cell.setMaxLines(2);
        cell.setPadding(CELL_PADDING, 4, CELL_PADDING, 4);
        // On-air events are marked as in the programme list: accent background, black text.
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(event.isOnAir() ? R.color.colorAccent : R.color.list_color));
        background.setStroke(1, getResources().getColor(R.color.black));
        cell.setBackground(background);
        cell.setTextColor(getResources().getColor(event.isOnAir() ? R.color.black : R.color.white));
        cell.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onEventClicked(j, i, event);
        });
        return cell;
    }
}
