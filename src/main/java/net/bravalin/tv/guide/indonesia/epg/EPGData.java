/*
 * Exposes guide data by index: whether any exists, the channel count, each channel, and its events
 * by channel and event position.
 */
package net.bravalin.tv.guide.indonesia.epg;

import java.util.List;

import net.bravalin.tv.guide.indonesia.epg.domain.EPGChannel;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGEvent;

public interface EPGData {
    boolean hasData();
    int getChannelCount();
    EPGChannel getChannel(int i);
    List<EPGEvent> getEvents(int i);
    EPGEvent getEvent(int i, int j);
}
