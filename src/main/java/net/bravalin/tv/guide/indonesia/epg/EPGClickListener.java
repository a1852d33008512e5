/*
 * Callback contract for taps in the programme guide: an event cell with its event and channel
 * positions, a channel header, or the reset button.
 */
package net.bravalin.tv.guide.indonesia.epg;

import net.bravalin.tv.guide.indonesia.epg.domain.EPGChannel;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGEvent;

public interface EPGClickListener {
    void onEventClicked(int eventPos, int channelPos, EPGEvent event);
    void onChannelClicked(int channelPos, EPGChannel channel);
    void onResetButtonClicked();
}
