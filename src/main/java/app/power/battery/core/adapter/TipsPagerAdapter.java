/*
 * Supplies a fixed number of BatteryTipsFragment pages to a ViewPager and tells each page its
 * index through the "pagePosition" argument. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page reaches the resumed state.
 */
package app.power.battery.core.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnolio.tgvt.fxqr.fragment.BatteryTipsFragment;

/**
 * One BatteryTipsFragment page per battery tip.
 */
public class TipsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The number of entries in battery_tip_title and battery_tip_notice.
     */
    public static final int TIP_COUNT = 10;

    public TipsPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed. Neighbouring pages the pager keeps alive stay in the
        // started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BatteryTipsFragment fragment = new BatteryTipsFragment();
        Bundle bundle = new Bundle();
        // The index goes through the arguments Bundle rather than a constructor, so it survives
        // when the system recreates the fragment. Positions run from 0 to TIP_COUNT - 1.
        bundle.putInt("pagePosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed here rather than read from the tip arrays, so it has to be changed by
        // hand when tips are added or removed.
        return TIP_COUNT;
    }
}
