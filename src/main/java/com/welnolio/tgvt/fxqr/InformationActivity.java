/*
 * Builds a list of labels and values. init gathers the values from SystemSettings into an array in
 * the same order as the information_labels resource, then inflates one item_information row per
 * label into llInfo. Resource strings supply the units, on/off text and ringer mode. Labels and
 * values are paired only by position, so adding or reordering an entry means changing both the
 * resource and the array.
 */
package com.welnolio.tgvt.fxqr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import app.power.SystemSettings;

/**
 * Device and settings facts from SystemSettings, one row per entry of information_labels.
 */
public class InformationActivity extends BaseActivity {
    @BindView(R.id.llInfo)
    public LinearLayout llInfo;
    @BindArray(R.array.information_labels)
    public String[] labels;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    /**
     * Each value is computed once, on create, and nothing refreshes it while the screen is open.
     * For example, a screen-off timeout of 30000 ms shows as 30 through R.string.seconds. A
     * network name of the form NETWORK_X shows as X.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Same order as information_labels.
        String[] values = {
                SystemSettings.getDeviceModel(),
                SystemSettings.getOsVersion(),
                SystemSettings.getResolution(),
                getString(R.string.size_inch, String.valueOf(SystemSettings.getScreenSizeInches(this))),
                String.valueOf(SystemSettings.getCpuCount()),
                SystemSettings.getCpuAbi(),
                getString(R.string.size_gb, SystemSettings.formatSize(SystemSettings.getTotalMemory())),
                getString(R.string.size_gb, SystemSettings.formatSize(SystemSettings.getAvailableMemory(this))),
                getString(R.string.size_gb, SystemSettings.getTotalStorage(this)),
                getString(R.string.size_gb, SystemSettings.getAvailableStorage()),
                SystemSettings.getIpAddress(),
                SystemSettings.getNetworkName(),
                SystemSettings.getNetworkInfo().name().replace("NETWORK_", ""),
                String.valueOf(SystemSettings.getScreenBrightness(this)),
                getString(R.string.seconds, String.valueOf(SystemSettings.getScreenOffTimeout(this) / 1000)),
                getString(SystemSettings.isBluetoothEnabled() ? R.string.on : R.string.off),
                getString(SystemSettings.getHapticFeedbackEnabled(this) == 1 ? R.string.on : R.string.off),
                getString(SystemSettings.getSoundEffectsEnabled(this) == 1 ? R.string.on : R.string.off),
                getString(SystemSettings.isRingerNormal(this) ? R.string.ringer_normal : R.string.ringer_silent)
        };
        LayoutInflater inflater = LayoutInflater.from(this);
        // The loop runs to labels.length, so values needs at least that many entries or values[i]
        // throws. The array holds 19 values, and any beyond the label count are never shown.
        for (int i = 0; i < labels.length; i++) {
            // Passing llInfo as parent with attachToRoot false gives the row LinearLayout layout
            // params but leaves attaching it to addView below.
            View row = inflater.inflate(R.layout.item_information, llInfo, false);
            ((TextView) row.findViewById(R.id.tvInfoLabel)).setText(labels[i]);
            ((TextView) row.findViewById(R.id.tvInfoValue)).setText(values[i]);
            // Rows are only ever appended, so running init a second time would duplicate the list.
            llInfo.addView(row);
        }
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }
}
