/*
 * Small dialog screen that takes its title, description and button text from the starting intent.
 * The button's action depends on the int extra "type", and the dialog closes on a tap outside or
 * after the button press.
 */
package net.bravalin.tv.guide.indonesia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;

/**
 * Rate (type 1: the store page) and Help (type 2: an email to support) dialog.
 */
public class DialogActivity extends BaseActivity {
    TextView txtTitle, txtDescription;
    Button btnAction;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        setFinishOnTouchOutside(true);

        txtTitle = findViewById(R.id.txtTitle);
        txtDescription = findViewById(R.id.txtDescription);
        btnAction = findViewById(R.id.btnAction);

        txtTitle.setText(getIntent().getStringExtra("title"));
        txtDescription.setText(getIntent().getStringExtra("description"));
        btnAction.setText(getIntent().getStringExtra("action"));
        // Without a "type" extra the default of 1 applies, so the button opens the store page.
        type = getIntent().getIntExtra("type", 1);

        btnAction.setOnClickListener(view -> {
            // Any type other than 1 or 2 does nothing except close the dialog.
            if (type == 1) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } else if (type == 2) {
                // ACTION_SENDTO with a mailto URI is answered only by email apps. The subject is
                // the app name.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + StaticData.config.getEmail_support()));
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(i);
            }
            // Runs after either action, so the dialog closes once the target activity has been
            // started.
            finish();
        });
    }
}
