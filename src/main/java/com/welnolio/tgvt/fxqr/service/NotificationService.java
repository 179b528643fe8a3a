/*
 * Keeps a custom status-bar notification whose row of mode labels switches the device power mode.
 * showNotification builds the notification and its RemoteViews, and each label's tap sends an
 * explicit broadcast to NotificationBroadcast. That receiver relays it as com.notify.broad, which
 * the inner ModeReceiver registered by startNotifications handles by applying the chosen
 * PowerModeManager mode, recolouring the labels, posting an UpdateModeEvent and re-posting
 * notification id 1. The remoteViews, notification and notificationManager fields are shared
 * between building, recolouring and re-posting, so showNotification has to run before any recolour
 * can reach the screen. Bound clients reach the service object through LocalBinder.
 */
package com.welnolio.tgvt.fxqr.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.power.PowerModeManager;

import com.welnolio.tgvt.fxqr.MainActivity;
import com.welnolio.tgvt.fxqr.PowerSaveActivity;
import com.welnolio.tgvt.fxqr.R;
import com.welnolio.tgvt.fxqr.bean.UpdateModeEvent;
import com.welnolio.tgvt.fxqr.receiver.NotificationBroadcast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class NotificationService extends Service {
    /**
     * The last built notification; it and notificationManager stay null until showNotification
     * runs, and both re-post paths check them before calling notify.
     */
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Layout built by buildRemoteViews and given to the notification; dimModeColors, updateMode
     * and ModeReceiver change its text colours and then re-post id 1 to show the change.
     */
    public RemoteViews remoteViews;
    public ModeReceiver modeReceiver;

    /**
     * Returned by onBind, so a client in the same process can call getService and use the running
     * instance directly, for example to call updateMode.
     */
    public class LocalBinder extends Binder {
        public NotificationService getService() {
            return NotificationService.this;
        }
    }

      /**
       * Handles the relay from NotificationBroadcast by mapping skip_action to an index from 0 to
       * 4. An unknown name gives -1, which matches no branch and only re-posts the notification.
       */
      public class ModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.notify.broad")) {
                String skipAction = intent.getStringExtra("skip_action");
                if (skipAction == null) {
                    return;
                }
                int i = -1;
                switch (skipAction) {
                    case "notify_power_save":
                        i = 0;
                        break;
                    case "notify_create":
                        i = 1;
                        break;
                    case "notify_smart":
                        i = 2;
                        break;
                    case "notify_long":
                        i = 3;
                        break;
                    case "notify_sleep":
                        i = 4;
                        break;
                    default:
                        break;
                }
                // Index 0 is the power-save label. Unless PowerSaveActivity is already on top, it
                // opens that activity and then acts like index 3: it highlights tvLongMode,
                // applies the power-save mode and posts UpdateModeEvent(3).
                if (i == 0) {
                    //电池清理
                    Log.i("NotificationBroadcast", "onReceive: notify_power_save");
                    PowerModeManager.collapseStatusBar(context);
                    // Returning here also skips the recolour and the re-post below, so the
                    // notification is left as it was.
                    if (ActivityUtils.getTopActivity() instanceof PowerSaveActivity) {
                        return;
                    }
                    Intent intent1 = new Intent(context, PowerSaveActivity.class);
                    // Starting an activity from the service context rather than from an activity
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    // Dimming all four mode labels before highlighting one leaves exactly one of
                    // them coloured; each branch below follows the same order.
                    NotificationService.this.dimModeColors();
                    NotificationService.this.remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(context, R.color.bg_0965FF));
                    PowerModeManager.applyPowerSaveMode(context);
                    EventBus.getDefault().post(new UpdateModeEvent(3));
                } else if (i == 1) {
                    //创建模式
                    Log.i("NotificationBroadcast", "onReceive: notify_create");
                    NotificationService.this.dimModeColors();
                    NotificationService.this.remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(context, R.color.bg_0965FF));
                    PowerModeManager.collapseStatusBar(context);
                    PowerModeManager.applyCustomMode(context);
                    EventBus.getDefault().post(new UpdateModeEvent(1));
                } else if (i == 2) {
                    //智能模式
                    Log.i("NotificationBroadcast", "onReceive: notify_smart");
                    NotificationService.this.dimModeColors();
                    NotificationService.this.remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(context, R.color.bg_0965FF));
                    PowerModeManager.applyStandbyMode(context);
                    EventBus.getDefault().post(new UpdateModeEvent(2));
                } else if (i == 3) {
                    //长续航模式
                    Log.i("NotificationBroadcast", "onReceive: notify_long");
                    NotificationService.this.dimModeColors();
                    NotificationService.this.remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(context, R.color.bg_0965FF));
                    PowerModeManager.applyPowerSaveMode(context);
                    EventBus.getDefault().post(new UpdateModeEvent(3));
                } else if (i == 4) {
                    //超强省电模式
                    Log.i("NotificationBroadcast", "onReceive: notify_sleep");
                    NotificationService.this.dimModeColors();
                    NotificationService.this.remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(context, R.color.bg_0965FF));
                    PowerModeManager.applyUltraSaveMode(context);
                    EventBus.getDefault().post(new UpdateModeEvent(4));
                }
                // The text colours set above appear only once notification id 1 is posted again,
                // and the post is skipped while either field is still null.
                if (!(NotificationService.this.notificationManager == null || NotificationService.this.notification == null)) {
                    NotificationService.this.notificationManager.notify(1, NotificationService.this.notification);
                }
            }
        }
    }

    /**
     * Builds the notification layout, colours the label of the saved mode and gives each label its
     * own tap broadcast. The powerMode preference picks the label: 1 create, 2 smart, 3 long, 4
     * sleep; 0 (the default when unset) or any other value leaves all four dimmed. For example, a
     * stored 3 dims all four and then turns tvLongMode to bg_0965FF.
     */
    public final RemoteViews buildRemoteViews() {
        this.remoteViews = new RemoteViews(AppUtils.getAppPackageName(), R.layout.view_notify);
        this.remoteViews.setTextViewText(R.id.tvAppName, AppUtils.getAppName());
        this.remoteViews.setImageViewResource(R.id.ivLogo, R.mipmap.ic_launcher_round);
        int mode = SPUtils.getInstance().getInt("powerMode", 0);
        dimModeColors();
        if (mode == 1) {
            this.remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(this, R.color.bg_0965FF));
        } else if (mode == 2) {
            this.remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(this, R.color.bg_0965FF));
        } else if (mode == 3) {
            this.remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(this, R.color.bg_0965FF));
        } else if (mode == 4) {
            this.remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(this, R.color.bg_0965FF));
        }
        // Each tap sends an explicit broadcast to NotificationBroadcast, which tells the buttons
        // apart only by action.
        Intent powerSave = new Intent(this, NotificationBroadcast.class);
        powerSave.setAction("notify_power_save");
        PendingIntent powerPi = PendingIntent.getBroadcast(this, 1, powerSave, PendingIntent.FLAG_UPDATE_CURRENT);
        this.remoteViews.setOnClickPendingIntent(R.id.tvPowSave, powerPi);

        Intent create = new Intent(this, NotificationBroadcast.class);
        create.setAction("notify_create");
        // Request code 1 is shared with the power-save intent, but the two stay separate
        // PendingIntents because their actions differ, so FLAG_UPDATE_CURRENT does not let one
        // replace the other.
        PendingIntent createPi = PendingIntent.getBroadcast(this, 1, create, PendingIntent.FLAG_UPDATE_CURRENT);
        this.remoteViews.setOnClickPendingIntent(R.id.tvCreateMode, createPi);

        Intent smart = new Intent(this, NotificationBroadcast.class);
        smart.setAction("notify_smart");
        PendingIntent smartPi = PendingIntent.getBroadcast(this, 2, smart, PendingIntent.FLAG_UPDATE_CURRENT);
        this.remoteViews.setOnClickPendingIntent(R.id.tvSmartMode, smartPi);

        Intent batteryLife = new Intent(this, NotificationBroadcast.class);
        batteryLife.setAction("notify_long");
        PendingIntent batteryLifePi = PendingIntent.getBroadcast(this, 3, batteryLife, PendingIntent.FLAG_UPDATE_CURRENT);
        this.remoteViews.setOnClickPendingIntent(R.id.tvLongMode, batteryLifePi);

        Intent sleep = new Intent(this, NotificationBroadcast.class);
        sleep.setAction("notify_sleep");
        PendingIntent sleepPi = PendingIntent.getBroadcast(this, 4, sleep, PendingIntent.FLAG_UPDATE_CURRENT);
        this.remoteViews.setOnClickPendingIntent(R.id.tvSleepMode, sleepPi);

        return this.remoteViews;
    }

    /**
     * Gets the system NotificationManager, creates channel 1 on Android 8 and later, and posts the
     * custom-view notification with id 1. If the manager is null, nothing is built and
     * notification stays unset.
     */
    public final void showNotification() {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (this.notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id "1" must match the one passed to NotificationCompat.Builder
                // below, or on Android 8 and later the notification has no channel to post to.
                NotificationChannel notificationChannel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("notification description");
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                // The pattern waits 0 ms, then vibrates for 100 ms.
                notificationChannel.setVibrationPattern(new long[] {0, 100});
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
            // Tapping the notification itself opens MainActivity; CLEAR_TOP brings an existing
            // instance forward and closes the activities above it.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
            RemoteViews views = buildRemoteViews();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "1");
            // The same views serve as the collapsed and the expanded content, so both sizes show
            // the mode labels.
            builder.setAutoCancel(false).setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setOngoing(false).setContent(views).setCustomContentView(views).setCustomBigContentView(views).setSmallIcon(R.mipmap.ic_launcher_round);
            this.notification = builder.build();
            // Assigning replaces all flags the builder set with FLAG_ONGOING_EVENT alone, so the
            // notification ends up ongoing despite setOngoing(false) above.
            this.notification.flags = Notification.FLAG_ONGOING_EVENT;
            this.notificationManager.notify(1, this.notification);
        }
    }

    /**
     * Builds and posts the notification before registering the receiver, so remoteViews and
     * notification exist by the time ModeReceiver, which writes to remoteViews without a null
     * check, can run.
     */
    public void startNotifications() {
        showNotification();
        registerModeReceiver();
    }

    public final void registerModeReceiver() {
        if (this.modeReceiver != null) return; // one receiver per service, or each tap is handled twice
        this.modeReceiver = new ModeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.notify.broad");
        // Because the receiver is not exported, only broadcasts from this app reach it, such as
        // NotificationBroadcast's package-restricted relay.
        ContextCompat.registerReceiver(this, this.modeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Resets the four mode labels to tv_7D879E. tvPowSave is not among them, so its colour is
     * never changed here. It does nothing before buildRemoteViews has run.
     */
    public final void dimModeColors() {
        if (this.remoteViews != null) {
            this.remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(this, R.color.tv_7D879E));
            this.remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(this, R.color.tv_7D879E));
            this.remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(this, R.color.tv_7D879E));
            this.remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(this, R.color.tv_7D879E));
        }
    }


    /**
     * Highlights the label for mode (1 create, 2 smart, 3 long, 4 sleep; other values leave all
     * four dimmed) and re-posts notification id 1. Unlike ModeReceiver, it neither changes the
     * device mode nor posts an event.
     */
    public void  updateMode(int mode){
        dimModeColors();
        if (remoteViews != null) {
            if (mode==1) {
                remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(this, R.color.bg_0965FF));
            } else if (mode==2) {
                remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(this, R.color.bg_0965FF));
            } else if (mode==3) {
                remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(this, R.color.bg_0965FF));
            } else if (mode==4) {
                remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(this, R.color.bg_0965FF));
            }
        }

        if (notificationManager != null &&   notification != null) {
            notificationManager.notify(1, notification);
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, but each one returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only after registerModeReceiver has run, and unregistering a
        // receiver that was never registered would throw.
        if (this.modeReceiver != null) {
            unregisterReceiver(this.modeReceiver);
        }
    }
}
