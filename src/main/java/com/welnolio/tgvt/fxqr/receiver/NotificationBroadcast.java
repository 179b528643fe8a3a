/*
 * Receives the notification-button broadcasts, each identified only by its action, and relays them
 * in two ways. It posts a NotifyEvent with the action name on the default EventBus, and it sends
 * an in-app broadcast with action com.notify.broad that carries the same name in skip_action;
 * NotificationService's ModeReceiver turns that broadcast into a mode change. Five action names
 * are recognised, but the relay broadcast is sent for any non-null action.
 */
package com.welnolio.tgvt.fxqr.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welnolio.tgvt.fxqr.bean.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an action there is no name to switch on, so nothing is posted or relayed.
        if (intent.getAction() == null) {
            Log.i("NotificationBroadcast", "onReceive: action = null");
            return;
        }
        Intent main = new Intent("com.notify.broad");
        // Restricting the relay to this app's package keeps other apps from receiving it, and a
        // receiver registered as not exported still gets it.
        main.setPackage(context.getPackageName());
        switch (intent.getAction()) {
            case "notify_power_save":  //电量清理
                EventBus.getDefault().post(new NotifyEvent("notify_power_save"));
                Log.i("NotificationBroadcast", "onReceive: notify_power_save");
                main.putExtra("skip_action", "notify_power_save");
                break;
            case "notify_create":  //创建模式

                EventBus.getDefault().post(new NotifyEvent("notify_create"));
                Log.i("NotificationBroadcast", "onReceive: notify_create");
                main.putExtra("skip_action", "notify_create");
                break;
            case "notify_smart":  //智能模式
                EventBus.getDefault().post(new NotifyEvent("notify_smart"));
                Log.i("NotificationBroadcast", "onReceive: notify_smart");
                main.putExtra("skip_action", "notify_smart");
                break;
            case "notify_long": //长续航模式
                EventBus.getDefault().post(new NotifyEvent("notify_long"));
                Log.i("NotificationBroadcast", "onReceive: notify_long");
                main.putExtra("skip_action", "notify_long");
                break;
            case "notify_sleep":  //超强省电模式
                EventBus.getDefault().post(new NotifyEvent("notify_sleep"));
                Log.i("NotificationBroadcast", "onReceive: notify_sleep");
                main.putExtra("skip_action", "notify_sleep");
                break;
            // An unknown action still reaches the sendBroadcast below, but without a skip_action
            // extra, which ModeReceiver ignores because it returns on a null extra.
            default:

                break;
        }
        context.sendBroadcast(main);
    }
}
