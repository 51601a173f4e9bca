package com.norrevio.usa;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PrefsHelper;

/**
 * Keeps playback going as a foreground service. "startSevice" posts the notification naming the
 * station saved under "nameStationisPlaying", "stopService" removes it and stops, and
 * "turnoffSleeptimer" (the sleep timer's end) also stops the player.
 */
public class SettingServiceRadio extends Service {
    // Storage folder of the station list, between PrefsHelper.storageBaseUrl and the date path.
    public static String apiPath = "usa-radio";
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("startSevice".equals(action)) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(PrefsHelper.getString(this, "nameStationisPlaying"))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } else if ("stopService".equals(action) || "turnoffSleeptimer".equals(action)) {
            if ("turnoffSleeptimer".equals(action) && MainActivity.player != null) {
                MainActivity.player.setPlayWhenReady(false);
            }
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
