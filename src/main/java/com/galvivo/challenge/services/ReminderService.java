/*
 * Posts a reminder notification each time the service is started. startActionSendNotification
 * starts it with a plain intent, and onHandleIntent runs on the IntentService worker thread and
 * passes control to createNotification. That method picks a random line from reminder_strings,
 * puts the app name into it and posts it under one fixed id. Tapping the notification opens
 * MainActivity.
 */
package com.galvivo.challenge.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvivo.challenge.R;
import com.galvivo.challenge.ui.MainActivity;

import java.util.Random;

public class ReminderService extends IntentService {
    private static final String TAG = ReminderService.class.getSimpleName();
    /**
     * Every post uses this one id, so the notification manager replaces the previous reminder
     * instead of stacking a new one.
     */
    private static final int REMINDER_NOTIFICATION_ID = 1;


    public static void startActionSendNotification(Context context) {
        Log.d(TAG, "Inside startActionSendNotification ");
        Intent intent = new Intent(context, ReminderService.class);
        context.startService(intent);
    }

    public ReminderService() {
        super("ReminderService");

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Inside onHandleIntent ");
        handleActionSendNotification();
    }


    private void handleActionSendNotification() {
        Log.d(TAG, "Inside handleActionSendNotification ");
        createNotification(getApplicationContext());
    }

    private void createNotification(Context context) {
        Log.d(TAG, "Inside createNotification ");
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this).
                        setSmallIcon(R.drawable.ic_stat_example);
        String[] reminderStrings = context.getResources().getStringArray(R.array.reminder_strings);
        // nextInt(length) gives an index from 0 to length minus 1, so an empty string array would
        // throw here.
        int position = new Random().nextInt(reminderStrings.length);
        String content = reminderStrings[position];
        String title = getString(R.string.app_name);
        // replaceAll reads "%s" as a regular expression, which matches just those two literal
        // characters, so each occurrence becomes the app name.
        content = content.replaceAll("%s", title);

        Intent notifyIntent = new Intent(this, MainActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(title).setContentText(content);
        builder.setAutoCancel(true);
        builder.setContentIntent(notifyPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(REMINDER_NOTIFICATION_ID, builder.build());

        Log.d(TAG, "Notification done ");
    }

}
