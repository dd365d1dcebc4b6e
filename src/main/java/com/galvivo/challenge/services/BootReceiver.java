/*
 * Reacts to the device finishing boot by loading the stored reminder through Utils and, if one
 * exists, scheduling it again with Utils.setAlarmAndFireOffImmediately using its hour and minute.
 * Any other action, or a null reminder, only writes a debug log.
 */
package com.galvivo.challenge.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvivo.challenge.model.Reminder;
import com.galvivo.challenge.utils.Utils;

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "BootReceiver woke up");
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Reminder reminder = Utils.loadReminder();
            if(reminder!=null){
                Utils.setAlarmAndFireOffImmediately(reminder.getHour(),
                        reminder.getMinute());
            } else {
                Log.d(TAG, "BootReceiver some issue here reminder is null . Hah ahaaa");
            }

        } else {
            Log.d(TAG, "BootReceiver some issue here . Hah ahaaa");
        }
    }
}
