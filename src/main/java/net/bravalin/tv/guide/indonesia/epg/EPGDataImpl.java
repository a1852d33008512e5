/*
 * Builds the guide's data model from a list of Today rows. Each row becomes one EPGChannel and one
 * list of EPGEvent, stored at the same index in two parallel lists, so channel i and getEvents(i)
 * always describe the same row. The getters index straight into those lists and throw
 * IndexOutOfBoundsException for a position outside them. An empty input list leaves both lists
 * empty and makes hasData() false.
 */
package net.bravalin.tv.guide.indonesia.epg;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.api.data.entities.Today;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGChannel;
import net.bravalin.tv.guide.indonesia.epg.domain.EPGEvent;

/**
 * Guide data from today's rows; event j of channel i is programme j of today row i.
 */
public class EPGDataImpl implements EPGData {
    List<EPGChannel> channels = new ArrayList<>();
    List<List<EPGEvent>> events = new ArrayList<>();

    public EPGDataImpl(List<Today> today) {
        // Read once, before the loop, so every event's on-air flag is judged against the same
        // instant. An event is then on air only when start <= now < stop.
        long now = System.currentTimeMillis();
        for (Today t : today) {
            channels.add(new EPGChannel(t.getChannel_name(), t.getChannel_image(), t.getChannel_nameid(), t.getChannel_id()));
            List<EPGEvent> row = new ArrayList<>();
            for (Programme p : t.getProgrammes()) {
                row.add(new EPGEvent(p.getProgramme_title(), p.getProgramme_start().getTime(), p.getProgramme_stop().getTime(), now));
            }
            events.add(row);
        }
    }

    @Override
    public boolean hasData() {
        return !channels.isEmpty();
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public EPGChannel getChannel(int i) {
        return channels.get(i);
    }

    @Override
    public List<EPGEvent> getEvents(int i) {
        return events.get(i);
    }

    @Override
    public EPGEvent getEvent(int i, int j) {
        return events.get(i).get(j);
    }
}
