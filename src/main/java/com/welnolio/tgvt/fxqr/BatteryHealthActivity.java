/*
 * Shows battery facts from two sources. Capacity and current are read once in init, from the power
 * profile and from PowerModeManager. Health, temperature, voltage and technology are redrawn by a
 * receiver on each ACTION_BATTERY_CHANGED broadcast. That broadcast is sticky, so registering also
 * delivers the last known state at once and the fields fill in without waiting for a change. The
 * receiver is kept in a field so onDestroy can unregister it.
 */
package com.welnolio.tgvt.fxqr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import app.power.BatteryUtils;
import app.power.PowerModeManager;

/**
 * Battery health, temperature, voltage, technology, capacity and current.
 */
public class BatteryHealthActivity extends BaseActivity {
    @BindView(R.id.tvHealth)
    public TextView tvHealth;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvTechnology)
    public TextView tvTechnology;
    @BindView(R.id.tvCapacity)
    public TextView tvCapacity;
    @BindView(R.id.tvCurrent)
    public TextView tvCurrent;
    @BindArray(R.array.battery_health)
    public String[] healthNames;

    public BroadcastReceiver batteryReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_health;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // A capacity of 0 means the power profile could not be read. The int cast drops the
        // fraction, so 3000.6 mAh shows as 3000.
        tvCapacity.setText(getString(R.string.capacity_value, String.valueOf((int) BatteryUtils.getBatteryCapacity(this))));
        // The file holds the current as text; empty when it is absent.
        String current = PowerModeManager.readBatteryCurrent().trim();
        tvCurrent.setText(TextUtils.isEmpty(current) ? getString(R.string.unknown) : getString(R.string.current_value, current));
        // Called last, after the one-off fields are set. The override below creates the receiver
        // and registers it.
        registerBatteryReceiver();
    }

    @Override
    public void registerBatteryReceiver() {
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showBatteryInfo(intent);
            }
        };
        // Registered here and unregistered in onDestroy, so updates arrive for as long as the
        // activity lives.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public final void showBatteryInfo(Intent intent) {
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        // EXTRA_HEALTH is used directly as an index into battery_health, so the array must follow
        // the BatteryManager constants (2 is BATTERY_HEALTH_GOOD). A missing extra gives 0, and
        // any value outside the array shows unknown.
        tvHealth.setText(health >= 0 && health < healthNames.length ? healthNames[health] : getString(R.string.unknown));
        // Temperature comes in tenths of a degree, voltage in mV.
        tvTemperature.setText(getString(R.string.temperature_value, String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f)));
        // Worked example: an EXTRA_TEMPERATURE of 312 shows as 31.2 above, and an EXTRA_VOLTAGE of
        // 3850 shows as 3.85 here. A missing extra prints 0.0, not unknown.
        tvVoltage.setText(getString(R.string.voltage_value, String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f)));
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // A null technology string and an empty one both fall back to unknown.
        tvTechnology.setText(TextUtils.isEmpty(technology) ? getString(R.string.unknown) : technology);
    }

    @OnClick({R.id.tvPrecautions, R.id.ivPageBack})
    public void onClick(View view) {
        // Only the two bound ids reach this method, so any view that is not the precautions text
        // is the back icon.
        if (view.getId() == R.id.tvPrecautions) {
            startActivity(new Intent(this, PrecautionsActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no receiver exists, because unregisterReceiver throws for a receiver that
        // was never registered.
        if (batteryReceiver != null) unregisterReceiver(batteryReceiver);
    }
}
