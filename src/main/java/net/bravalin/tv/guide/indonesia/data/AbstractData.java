/*
 * Represents one list row as a mutable record: its kind, position, and an optional channel,
 * programme or message. The nested enum converts between kinds and integer ids.
 */
package net.bravalin.tv.guide.indonesia.data;

import net.bravalin.tv.guide.indonesia.api.data.entities.Channel;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;

public class AbstractData {
    public int position = 0;
    public type data_type = null;
    public Channel channel = null;
    public Programme programme = null;
    public String message = "";

    public enum type {
        NOTHING(-1),
        ADS(0),
        CHANNEL(2),
        PROGRAMME(3),
        SEARCH(4),
        /**
         * The ids skip 1, so they are not ordinal positions.
         */
        INDICATOR(5),;

        private int id;

        type(int id) {
            this.id = id;
        }

        /**
         * Scans the constants in declaration order. An unknown id such as 1 or 7 returns NOTHING,
         * never null.
         */
        public static type type_form_int(int id) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].Compare(id)) {
                    return values()[i];
                }
            }
            return NOTHING;
        }

        public int getID() {
            return id;
        }

        public boolean IsEmpty() {
            return this.equals(NOTHING);
        }

        public boolean Compare(int id) {
            return this.id == id;
        }
    }
}
