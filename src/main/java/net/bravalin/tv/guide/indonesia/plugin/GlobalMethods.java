/*
 * Static helpers that the screens call directly; they keep no state of their own and read the
 * global StaticData values where needed. They cover loading indicators, the subscription check,
 * the list screens' options menu, channel logos with a text fallback, and comparing dates with the
 * device's current day. menuEvents and activityResult work as a pair: the first starts
 * OfferActivity for a result with OfferActivity.REQUEST_OFFER, and the second accepts that request
 * code, or OfferDialogActivity's, together with RESULT_OK.
 */
package net.bravalin.tv.guide.indonesia.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.Date;

import net.bravalin.tv.guide.indonesia.OfferActivity;
import net.bravalin.tv.guide.indonesia.OfferDialogActivity;
import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.SearchActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;

/**
 * Helpers shared by the screens and adapters.
 */
public class GlobalMethods {

    /**
     * Shows the dialog straight away and returns it, so the caller owns dismissing it; a tap
     * outside does not close it.
     */
    public static ProgressDialog showDialogLoading(Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        return pd;
    }

    /**
     * Hides the screen's R.id.loading view, if its layout has one.
     */
    public static void hideLoading(Activity activity) {
        View loading = activity.findViewById(R.id.loading);
        if (loading != null) loading.setVisibility(View.GONE);
    }

    /**
     * The user counts as subscribed when either the monthly or the yearly product id, both read
     * from string resources, is owned. The yearly check runs only if the monthly one is false.
     */
    public static boolean checkSubscription(BillingProcessor bp, Activity activity) {
        return bp.isSubscribed(activity.getString(R.string.subscribe_monthly_id))
                || bp.isSubscribed(activity.getString(R.string.subscribe_yearly_id));
    }

    /**
     * Options menu of the list screens; "remove ads" only while unpaid.
     */
    public static boolean createMenu(Activity activity, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_list, menu);
        // StaticData.isSubcribed is read only when the menu is built, so after a purchase the menu
        // must be created again for this item to hide.
        menu.findItem(R.id.action_no_ads).setVisible(!StaticData.isSubcribed);
        return true;
    }

    /**
     * Returns true for the three handled items and false for any other, so the caller can pass
     * unhandled items on. The offer screen receives the boolean extra "setting" set to true.
     */
    public static boolean menuEvents(Activity activity, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            activity.startActivity(new Intent(activity, SearchActivity.class));
        } else if (id == R.id.action_no_ads) {
            Intent intent = new Intent(activity, OfferActivity.class);
            intent.putExtra("setting", true);
            activity.startActivityForResult(intent, OfferActivity.REQUEST_OFFER);
        } else if (id == android.R.id.home) {
            activity.onBackPressed();
        } else {
            return false;
        }
        return true;
    }

    /**
     * True when an offer screen came back with RESULT_OK.
     */
    public static boolean activityResult(int requestCode, int resultCode) {
        return (requestCode == OfferActivity.REQUEST_OFFER || requestCode == OfferDialogActivity.REQUEST_OFFER)
                && resultCode == Activity.RESULT_OK;
    }

    /**
     * Shows the channel logo when the config allows it and there is a url; otherwise, or when the
     * load fails, the box with the short code.
     */
    public static void loadImage(Context context, String url, ImageView image, RelativeLayout box, TextView txt, String shortCode) {
        // The logo and the short-code box are never shown together: the image is made visible and
        // the box hidden before loading starts, and a failed load swaps them back.
        if (StaticData.config.showChannelIcon() && !TextUtils.isEmpty(url)) {
            image.setVisibility(View.VISIBLE);
            box.setVisibility(View.GONE);
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    showShortCode(image, box, txt, shortCode);
                    // Returning false lets Glide carry on with its own failure handling for the
                    // target. By this point the short code is already visible in the box.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(image);
        } else {
            showShortCode(image, box, txt, shortCode);
        }
    }

    private static void showShortCode(ImageView image, RelativeLayout box, TextView txt, String shortCode) {
        image.setVisibility(View.GONE);
        box.setVisibility(View.VISIBLE);
        txt.setText(shortCode);
    }

    /**
     * Initials of the name's words in upper case, at most 3; a one-word name gives its first
     * letters, e.g. "Trans TV" gives "TT" and "Indosiar" gives "IND".
     */
    public static String getChannelShortCode(String name) {
        // The name is trimmed and split on runs of whitespace. A four-word name such as "A B C D"
        // gives "ABCD", which is then cut to "ABC". A blank name gives the single word "", so the
        // result is "". A null name throws a NullPointerException.
        String[] words = name.trim().split("\\s+");
        String code = words[0];
        if (words.length > 1) {
            code = "";
            for (String word : words) code += word.charAt(0);
        }
        code = code.toUpperCase();
        return code.length() > 3 ? code.substring(0, 3) : code;
    }

    public static DateTime getNow() {
        return DateTime.now();
    }

    /**
     * A date moved one day forward lands on today only if the date was yesterday; isTomorrow moves
     * it one day back instead.
     */
    public static boolean isYesterday(Date date) {
        return isToday(date, 1);
    }

    public static boolean isTomorrow(Date date) {
        return isToday(date, -1);
    }

    /**
     * Whether the date moved by the given days falls on today.
     */
    private static boolean isToday(Date date, int days) {
        // Only the year and the day of year are compared, in the default time zone, so the time of
        // day is ignored. Calendar.add rolls over month and year ends, so 31 December plus one day
        // is 1 January of the next year.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.add(Calendar.DATE, days);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
