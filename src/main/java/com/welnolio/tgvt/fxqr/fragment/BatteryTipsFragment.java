/*
 * Shows one battery-saving tip page: onCreate reads the page position from the arguments, and
 * onCreateView uses it as the index into the icon table and both bound string arrays. The view is
 * inflated only once, then bound, then filled with the icon, title and text at that index.
 */
package com.welnolio.tgvt.fxqr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnolio.tgvt.fxqr.R;

public class BatteryTipsFragment extends Fragment {

    @BindView(R.id.ivTipIcon)
    public ImageView ivTipIcon;
    @BindView(R.id.tvTipTitle)
    public TextView tvTipTitle;
    @BindView(R.id.tvTipContent)
    public TextView tvTipContent;

    @BindArray(R.array.battery_tip_title)
    public String[] tipTitle;
    @BindArray(R.array.battery_tip_notice)
    public String[] tipNotice;

    public View rootView;
    /**
     * Stays 0 when there are no arguments or no pagePosition key. It must be lower than the length
     * of all three arrays, and tipIcons holds ten, or onCreateView throws
     * ArrayIndexOutOfBoundsException.
     */
    public int pageIndex = 0;

    public int[] tipIcons = {
            R.mipmap.ic_location_service,
            R.mipmap.ic_temperature_tip,
            R.mipmap.ic_batttery_half,
            R.mipmap.ic_charging_tip,
            R.mipmap.ic_software_update,
            R.mipmap.ic_low_volume,
            R.mipmap.ic_back_app_refresh,
            R.mipmap.ic_mail_app,
            R.mipmap.ic_adjust_screen,
            R.mipmap.ic_airplane_mode
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("pagePosition", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later call reuses the first inflated view, and binding again points the fields at that
        // same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_battery_tip, container, false);
        }
        ButterKnife.bind(this, rootView);

        ivTipIcon.setImageResource(tipIcons[pageIndex]);

        tvTipTitle.setText(tipTitle[pageIndex]);
        tvTipContent.setText(tipNotice[pageIndex]);

        return rootView;
    }
}
