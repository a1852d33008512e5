package net.bravalin.tv.guide.indonesia.base;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import net.bravalin.tv.guide.indonesia.data.StaticData;

/**
 * Base of the screens after the splash: the stored language is the locale of their resources.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        if (StaticData.language != null) {
            Configuration config = new Configuration(newBase.getResources().getConfiguration());
            config.setLocale(new Locale(StaticData.language.getCode()));
            newBase = newBase.createConfigurationContext(config);
        }
        super.attachBaseContext(newBase);
    }
}
