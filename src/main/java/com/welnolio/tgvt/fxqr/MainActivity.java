/*
 * Switches among five tabs in flContainer. showTab walks all five indices in one transaction: it
 * adds the chosen tab on first use or shows it, hides every other tab that exists, and recolours
 * each label. Tabs are found again by their tag, so a fragment keeps its state while hidden.
 * Fragments the FragmentManager restores after recreation are reused instead of being added a
 * second time.
 */
package com.welnolio.tgvt.fxqr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolio.tgvt.fxqr.fragment.tab.FourFragment;
import com.welnolio.tgvt.fxqr.fragment.tab.HomeFragment;
import com.welnolio.tgvt.fxqr.fragment.tab.SecondFragment;
import com.welnolio.tgvt.fxqr.fragment.tab.SettingFragment;
import com.welnolio.tgvt.fxqr.fragment.tab.ThirdFragment;

/**
 * Hosts the five tabs; each tab's fragment is added once (tag "tab" + index) and then shown or
 * hidden.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tvTabHome)
    public TextView tvTabHome;
    @BindView(R.id.tvTabSecond)
    public TextView tvTabSecond;
    @BindView(R.id.tvTabThird)
    public TextView tvTabThird;
    @BindView(R.id.tvTabFour)
    public TextView tvTabFour;
    @BindView(R.id.tvTabSetting)
    public TextView tvTabSetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Opens on the home tab. After recreation, the restored "tab0" is found by its tag and
        // shown rather than added again.
        showTab(0);
    }

    @OnClick({R.id.tvTabHome, R.id.tvTabSecond, R.id.tvTabThird, R.id.tvTabFour, R.id.tvTabSetting})
    public void onClick(View view) {
        // Tab ids map to indices 0 to 4, which must match both createTab and the tabs array in
        // showTab.
        switch (view.getId()) {
            case R.id.tvTabHome:
                showTab(0);
                break;
            case R.id.tvTabSecond:
                showTab(1);
                break;
            case R.id.tvTabThird:
                showTab(2);
                break;
            case R.id.tvTabFour:
                showTab(3);
                break;
            case R.id.tvTabSetting:
                showTab(4);
                break;
        }
    }

    public final Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new SecondFragment();
            case 2:
                return new ThirdFragment();
            case 3:
                return new FourFragment();
            case 4:
                return new SettingFragment();
            // Index 0 and any value outside 1 to 4 both give HomeFragment.
            default:
                return new HomeFragment();
        }
    }

    public final void showTab(int index) {
        TextView[] tabs = {tvTabHome, tvTabSecond, tvTabThird, tvTabFour, tvTabSetting};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The tag "tab" + i is the only link between an index and its fragment; index 2, for
            // example, looks for "tab2".
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    // Tabs are created lazily, so a tab that has never been visited has no
                    // fragment at all.
                    transaction.add(R.id.flContainer, createTab(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                // A tab that has never been opened has no fragment and needs nothing here.
                transaction.hide(fragment);
            }
            // Labels are coloured in the same pass as the fragments, so the highlighted label
            // always matches the tab on screen.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.bg_0965FF : R.color.tv_7D879E));
        }
        // commitNow applies the transaction before returning, so the next showTab's
        // findFragmentByTag sees a fragment that was just added. With a plain commit, two quick
        // taps could add the same tab twice.
        transaction.commitNow();
    }
}
