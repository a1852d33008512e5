/*
 * Supplies one ViewPager page per ProgrammesAll day entry, each a ProgrammeListFragment built from
 * that day's programmes and a day label. The fragment and the tab title compute the label the same
 * way. It is today, yesterday or tomorrow when the entry's yyyy-MM-dd date matches, and otherwise
 * a short weekday, day and month in the device configuration's locale. An unparsable date falls
 * back to the today label, and the page count depends on StaticData.isSubcribed.
 */
package net.bravalin.tv.guide.indonesia.adapter;

import android.app.Activity;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.api.data.entities.ProgrammesAll;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.fragment.ProgrammeListFragment;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class vpProgrammeAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference; getItem and getPageTitle index it by page position.
     */
    private List<ProgrammesAll> data;
    Activity activity;

    public vpProgrammeAdapter(FragmentManager fm, List<ProgrammesAll> data, Activity activity) {
        super(fm);
        this.data = data;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        String programme_day;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date formatted_date = sdf.parse(data.get(position).getDate());


            if (DateUtils.isToday(formatted_date.getTime())) programme_day = activity.getString(R.string.common_today);
            else if (GlobalMethods.isYesterday(formatted_date)) programme_day = activity.getString(R.string.common_yesterday);
            else if (GlobalMethods.isTomorrow(formatted_date)) programme_day = activity.getString(R.string.common_tomorrow);
            else programme_day = new SimpleDateFormat("E dd/MMM", activity.getResources().getConfiguration().locale).format(formatted_date);

        } catch (ParseException e) {
            programme_day = activity.getString(R.string.common_today);
        }

        // The label passed here is the same text getPageTitle returns for this position.
        return ProgrammeListFragment.newInstance(data.get(position).getProgrammes(), programme_day);
    }

    @Override
    public int getCount() {
        return dataSize();
    }

    /**
     * Subscribed users see every day, while others see only the first entry; an empty list gives 0
     * rather than 1. For example, with 7 entries a subscriber gets 7 pages and anyone else gets 1,
     * so only position 0 is ever requested.
     */
    int dataSize() {
        if (StaticData.isSubcribed) {
            return data.size();
        } else {
            if (data.size() == 0) {
                return data.size();
            } else {
                return 1;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date formatted_date = sdf.parse(data.get(position).getDate());


            if (DateUtils.isToday(formatted_date.getTime())) return activity.getString(R.string.common_today);
            else if (GlobalMethods.isYesterday(formatted_date)) return activity.getString(R.string.common_yesterday);
            else if (GlobalMethods.isTomorrow(formatted_date)) return activity.getString(R.string.common_tomorrow);
            else return new SimpleDateFormat("E dd/MMM", activity.getResources().getConfiguration().locale).format(formatted_date);

        } catch (ParseException e) {
            return activity.getString(R.string.common_today);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged
        // and rebuild it, so pages follow a changed list or subscription state.
        return POSITION_NONE;
    }

}
