/*
 * Pages over StaticData.programmes and creates a Content fragment for each index. The page count
 * follows that static list's current size.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.fragment.Content;

public class ContentAdapter extends FragmentStatePagerAdapter {

    Context context;
    Activity activity;

    public ContentAdapter(@NonNull FragmentManager fm, Context context, Activity activity) {
        // With this behavior only the visible page's fragment reaches RESUMED, and neighbouring
        // pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        return Content.newInstance(activity,context,position);
    }

    @Override
    public int getCount() {
        // Read at call time, so replacing StaticData.programmes changes the count only once the
        // adapter is notified.
        return StaticData.programmes.size();
    }
}
