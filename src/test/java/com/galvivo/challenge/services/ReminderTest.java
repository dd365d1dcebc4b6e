/*
 * Tests the reminder path outside the UI. Running ReminderService once has to post exactly one
 * notification; its text is one of reminder_strings with "%s" filled in by "Challenge", and
 * tapping it opens MainActivity. A boot broadcast with a saved reminder has to re-arm the alarm
 * and start the service. A boot with nothing saved, or any other action, must schedule and start
 * nothing.
 */
package com.galvivo.challenge.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvivo.challenge.AppHarness;
import com.galvivo.challenge.R;
import com.galvivo.challenge.model.MoreFragmentModel;
import com.galvivo.challenge.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

public class ReminderTest extends AppHarness {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void reminderPostsOneNotificationThatOpensTheApp() {
        // handleIntent runs the service's work on the test thread, so the notification exists as
        // soon as the call returns.
        Robolectric.buildIntentService(ReminderService.class, new Intent(mApp, ReminderService.class))
                .create().handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) mApp
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Challenge", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        List<String> texts = new ArrayList<>();
        for (String text : mApp.getResources().getStringArray(R.array.reminder_strings)) {
            // Any entry of the array is accepted, so the test does not depend on which string the
            // service chose.
            texts.add(text.replace("%s", "Challenge"));
        }
        assertTrue(texts.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootWithASavedReminderSetsItsAlarmAndRemindsAtOnce() {
        // Saves a 6:45 reminder and schedules its alarm through the model's own code, so the boot
        // path sees real saved state.
        new MoreFragmentModel().onTimeSet(6, 45);
        // Alarms do not survive a restart.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarmManager().cancel(alarm.operation);
        }
        // Sent as a broadcast, so the receiver is reached through its manifest registration,
        // unlike the direct onReceive calls in the next test.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertEquals(ReminderService.class.getName(),
                shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        assertEquals(ReminderService.class.getName(),
                shadowOf(mApp).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootWithoutAReminderOrAnotherActionOnlyLogs() {
        // This call comes before any reminder is saved, so it covers the no-reminder case; the
        // timezone call below covers an action other than boot.
        new BootReceiver().onReceive(mApp, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new MoreFragmentModel().onTimeSet(6, 45);
        // Cancelling the alarm that onTimeSet made empties the list, so any alarm found later can
        // only come from the receiver.
        alarmManager().cancel(alarms().peekNextScheduledAlarm().operation);
        new BootReceiver().onReceive(mApp, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(shadowOf(mApp).getNextStartedService());
    }
}
