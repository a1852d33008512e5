package net.bravalin.tv.guide.indonesia.epg.domain;

/**
 * A programme cell of the guide; start and stop are epoch millis.
 */
public class EPGEvent {
    String title;
    long start;
    long stop;
    boolean onAir;

    public EPGEvent(String title, long start, long stop, long now) {
        this.title = title;
        this.start = start;
        this.stop = stop;
        this.onAir = isOnAir(start, stop, now);
    }

    /**
     * On air from its start up to, not including, its stop.
     */
    public static boolean isOnAir(long start, long stop, long now) {
        return start <= now && now < stop;
    }

    public String getTitle() {
        return title;
    }

    public long getStart() {
        return start;
    }

    public long getStop() {
        return stop;
    }

    public boolean isOnAir() {
        return onAir;
    }
}
