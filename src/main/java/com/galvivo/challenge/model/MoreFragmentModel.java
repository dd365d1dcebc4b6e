/*
 * Reads and writes the daily reminder through Utils and keeps BootReceiver's enabled state in step
 * with it. Setting a time enables the receiver, saves an enabled Reminder and schedules the alarm.
 * Disabling hands off to Utils, then disables the receiver. loadData turns the stored reminder
 * into a 12-hour display string. The context comes from MainApplication's static instance, so the
 * application must already be created.
 */
package com.galvivo.challenge.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.services.BootReceiver;
import com.galvivo.challenge.utils.Utils;

// This Class is responsible for saving and loading reminder data
public class MoreFragmentModel{

    private static final String TAG = MoreFragmentModel.class.getSimpleName();

    /**
     * Returns null when no reminder is stored; otherwise it formats the stored hour and minute,
     * without consulting the enabled flag.
     */
    public String loadData() {
        Reminder reminder = Utils.loadReminder();
        if (reminder == null) {
            return null;
        } else {
            return Utils.get12HourString(reminder.getHour(), reminder.getMinute());
        }
    }

    public void onTimeSet(int hourOfDay, int minute) {
        Log.d(TAG, "On time set");
        Log.d(TAG, "hourOfDay " + hourOfDay);
        Log.d(TAG, "minute " + minute);
        // Enabling BootReceiver through PackageManager lets it receive its broadcasts again;
        // DONT_KILL_APP keeps the running process alive during the change.
        ComponentName receiver = new ComponentName(MainApplication.getInstance().getApplicationContext(),
                BootReceiver.class);
        PackageManager pm = MainApplication.getInstance().getApplicationContext().getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Saves a new enabled Reminder with the chosen time before scheduling the alarm for the
        // same hour and minute.
        Reminder reminder = new Reminder();
        reminder.setHour(hourOfDay);
        reminder.setMinute(minute);
        reminder.setEnabled(true);
        Utils.saveReminder(reminder);
        Utils.setAlarm(hourOfDay, minute);
    }

    public void disable() {
        Utils.onDisableReminder();
        ComponentName receiver = new ComponentName(MainApplication.getInstance().getApplicationContext(),
                BootReceiver.class);
        PackageManager pm = MainApplication.getInstance().getApplicationContext().getPackageManager();
        // Turns the receiver off only after Utils has disabled the reminder, mirroring the enable
        // step in onTimeSet.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }


}
