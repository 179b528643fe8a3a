/*
 * Tab that pages through battery tips: once its view is ready, it fits the screen image through
 * adaptScreen and gives the ViewPager a TipsPagerAdapter. Page selections reach onPageChange
 * through the binding's listener and are ignored.
 */
package com.welnolio.tgvt.fxqr.fragment.tab;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.welnolio.tgvt.fxqr.R;

import app.power.battery.core.adapter.TipsPagerAdapter;
import app.power.battery.core.base.BaseFragment;

public class FourFragment extends BaseFragment {
    @BindView(R.id.ivScreen)
    public ImageView ivScreen;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        adaptScreen(ivScreen);
        // The pages are this fragment's children, so they are restored and removed with its view.
        viewPager.setAdapter(new TipsPagerAdapter(getChildFragmentManager()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_four;
    }

    @OnPageChange(R.id.viewPager)
    public void onPageChange(int position) {
    }
}
