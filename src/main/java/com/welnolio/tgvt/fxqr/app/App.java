/*
 * Sets up the app process: initializes the utility library and the ad SDK, loads the stored set of
 * charging days into chargingDays, then registers a battery receiver that records today's date
 * whenever the device reports charging or full.
 */
package com.welnolio.tgvt.fxqr.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import app.power.PowerModeManager;

import java.util.HashSet;
import java.util.Set;

public class App extends Application {
    /**
     * The days ("yyyyMMdd") on which the phone was seen charging, kept under "chargingDays".
     */
    public static Set<String> chargingDays = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        BFYAdMethod.initAd(this, PowerModeManager.getAdConfig());
        // Copied into a new HashSet so the receiver can add to it.
        chargingDays = new HashSet<>(SPUtils.getInstance().getStringSet("chargingDays"));
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A broadcast without a status gets -1 and is dropped here with every other
                // non-charging state.
                if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) return;
                // add returns false for a day already in the set, so preferences are written only
                // when a new day is added; ten charging broadcasts on one day cause a single
                // write.
                if (chargingDays.add(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"))) {
                    SPUtils.getInstance().put("chargingDays", chargingDays);
                }
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
