/*
 * Shows the names from LanguageData.allLanguage as a plain list in a dialog pinned to the bottom
 * of the screen at full width. Tapping a row passes the matching Language to the listener and then
 * closes the dialog. Builder collects the listener and the dialog theme style, and build() copies
 * them into the picker. showBottomSheet takes the activity that hosts the dialog.
 */
package net.bravalin.tv.guide.indonesia.plugin.LanguagePicker;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Language;
import net.bravalin.tv.guide.indonesia.data.LanguageData;

/**
 * Bottom sheet listing LanguageData.allLanguage; a tap hands the language to the listener.
 */
public class mLanguagePicker {

    public interface OnLanguageListener {
        void onSelectLanguage(Language language);
    }

    OnLanguageListener listener;
    int style;

    mLanguagePicker(Builder builder) {
        this.listener = builder.listener;
        this.style = builder.style;
    }

    public void showBottomSheet(Activity activity) {
        AppCompatDialog dialog = new AppCompatDialog(activity, style);
        List<String> names = new ArrayList<>();
        // The adapter's rows follow the order of allLanguage, which is why a clicked position can
        // index that list directly. If the list changed while the dialog is open, a position would
        // no longer match its name.
        for (Language language : LanguageData.allLanguage) names.add(language.getName());
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The listener is called without a null check, so the builder must be given one before
            // a row can be tapped.
            listener.onSelectLanguage(LanguageData.allLanguage.get(position));
            dialog.dismiss();
        });
        dialog.setContentView(list);
        // Pins the window to the bottom of the screen, as wide as the screen and only as tall as
        // the list.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public static class Builder {
        Activity activity;
        OnLanguageListener listener;
        int style;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder listener(OnLanguageListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public mLanguagePicker build() {
            return new mLanguagePicker(this);
        }
    }
}
