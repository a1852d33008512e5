/*
 * At process start, sets the bundled tw.ttf font in place of the MONOSPACE default, then makes a
 * local Realm database named tvguide.db the default for later Realm calls.
 */
package net.bravalin.tv.guide.indonesia.base;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.bravalin.tv.guide.indonesia.plugin.FontOverride;

public final class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        FontOverride.setDefaultFont(this, "MONOSPACE", "tw.ttf");

        // Realm.init must run before the configuration is built and set as the default.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("tvguide.db")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }
}
