/*
 * Static helpers for the app's lasting state in the application's default SharedPreferences: the
 * completed day numbers, stored as a string set, and the reminder's hour, minute and enabled flag.
 * The reminder helpers tie that state to AlarmManager. setAlarm schedules a daily wake-up alarm
 * that starts ReminderService, and onDisableReminder cancels the same PendingIntent and saves the
 * reminder as disabled. Every helper gets its context from MainApplication.getInstance(), so that
 * instance has to exist before any call.
 */
package com.galvivo.challenge.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.model.Reminder;
import com.galvivo.challenge.services.ReminderService;
import com.sessionm.api.SessionM;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stored progress and reminder, the daily reminder alarm and the rewards portal, all on the app
 * context.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    /**
     * The tests read the completed days by this literal key, so renaming it breaks them.
     */
    private static final String COMPLETED_CHALLENGES = "COMPLETED_CHALLENGES";
    private static final String REMINDER_HOUR = "REMINDER_HOUR";
    private static final String REMINDER_MINUTE = "REMINDER_MINUTE";
    private static final String REMINDER_ENABLED = "REMINDER_ENABLED";

    public static SharedPreferences getPref() {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
    }

    public static void addToCompletedSet(int day) {
        // Read-modify-write of the whole set: adding a day that is already there leaves the stored
        // set unchanged.
        Set<String> completed = loadCompletedSet();
        completed.add(String.valueOf(day));
        getPref().edit().putStringSet(COMPLETED_CHALLENGES, completed).apply();
    }

    public static void removeFromCompletedSet(int day) {
        Set<String> completed = loadCompletedSet();
        // Removing a day that is not in the set changes nothing, but the set is still written
        // back.
        completed.remove(String.valueOf(day));
        getPref().edit().putStringSet(COMPLETED_CHALLENGES, completed).apply();
    }

    /**
     * A copy, since the set getStringSet returns must not be changed.
     */
    private static Set<String> loadCompletedSet() {
        return new HashSet<>(getPref().getStringSet(COMPLETED_CHALLENGES, new HashSet<String>(0)));
    }

    public static void resetCompletedDays() {
        // Dropping the key, rather than storing an empty set, makes contains() false afterwards,
        // which the reset tests check.
        getPref().edit().remove(COMPLETED_CHALLENGES).apply();
    }

    /**
     * Returns null when no reminder was ever saved.
     */
    public static Reminder loadReminder() {
        SharedPreferences pref = getPref();
        // The hour key alone marks a saved reminder; saveReminder writes all three keys together
        // in one edit.
        if (!pref.contains(REMINDER_HOUR)) {
            return null;
        }
        Reminder reminder = new Reminder();
        reminder.setHour(pref.getInt(REMINDER_HOUR, 0));
        reminder.setMinute(pref.getInt(REMINDER_MINUTE, 0));
        reminder.setEnabled(pref.getBoolean(REMINDER_ENABLED, false));
        return reminder;
    }

    public static void saveReminder(Reminder reminder) {
        getPref().edit()
                .putInt(REMINDER_HOUR, reminder.getHour())
                .putInt(REMINDER_MINUTE, reminder.getMinute())
                .putBoolean(REMINDER_ENABLED, reminder.isEnabled())
                .apply();
    }

    /**
     * For example 19, 30 gives "7:30 PM" and 0, 5 gives "12:05 AM".
     */
    public static String get12HourString(int hour, int minute) {
        // Both 0 and 12 map to 12, so the clock never shows 0; hour 12 counts as PM because it is
        // not below 12. Locale.US keeps the digits ASCII.
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%d:%02d %s", hour12, minute, hour < 12 ? "AM" : "PM");
    }

    /**
     * Repeats daily from the next hour:minute, today if it is still ahead, else tomorrow. Setting
     * it again replaces the earlier alarm, since the PendingIntent is the same.
     */
    public static void setAlarm(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to tomorrow; for example, a 06:45 target at 06:45:30
        // first fires the next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d(TAG, "Reminder alarm at " + calendar.getTime());
        // RTC_WAKEUP counts wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours from the first trigger.
        getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getReminderIntent());
    }

    public static void setAlarmAndFireOffImmediately(int hour, int minute) {
        setAlarm(hour, minute);
        // Besides scheduling, this starts ReminderService once right away, so a notification
        // appears without waiting for the first trigger.
        ReminderService.startActionSendNotification(MainApplication.getInstance());
    }

    public static void onDisableReminder() {
        // Cancel matches an equal PendingIntent, and getReminderIntent builds the same one
        // setAlarm used, so this removes that alarm.
        getAlarmManager().cancel(getReminderIntent());
        Reminder reminder = loadReminder();
        reminder.setEnabled(false);
        saveReminder(reminder);
    }

    public static void showPortal() {
        SessionM.presentPortal();
    }

    private static AlarmManager getAlarmManager() {
        return (AlarmManager) MainApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getReminderIntent() {
        Context context = MainApplication.getInstance();
        // The fixed request code 0 and the same explicit Intent make each call produce an equal
        // PendingIntent; FLAG_UPDATE_CURRENT reuses an existing one.
        return PendingIntent.getService(context, 0, new Intent(context, ReminderService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
