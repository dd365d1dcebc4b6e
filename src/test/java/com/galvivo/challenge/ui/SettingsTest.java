/*
 * Robolectric tests for the reminder settings page. The first test drives one reminder through a
 * sequence, with each check depending on the step before it: pick a time in the picker, confirm
 * it, switch the reminder off, then switch it on again. At each step it checks the label, the
 * switch, the toast, the saved reminder, the boot receiver's enabled state and the scheduled
 * alarm. Other tests check that the portal click produces exactly one log line tagged "SessionM",
 * the 12-hour formatting, whether an alarm falls today or tomorrow, and that a saved reminder
 * survives the presenter loading. Two helpers read the boot receiver's state and inspect the next
 * scheduled alarm.
 */
package com.galvivo.challenge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.galvivo.challenge.AppHarness;
import com.galvivo.challenge.R;
import com.galvivo.challenge.model.Reminder;
import com.galvivo.challenge.presenter.MoreFragmentPresenter;
import com.galvivo.challenge.presenter.MoreFragmentViewInterface;
import com.galvivo.challenge.services.BootReceiver;
import com.galvivo.challenge.services.ReminderService;
import com.galvivo.challenge.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SettingsTest extends AppHarness {

    @Test
    public void reminderIsPickedSwitchedOffAndOnAgain() {
        View settings = page(startMain(), 2);
        TextView time = (TextView) settings.findViewById(R.id.time);
        SwitchCompat reminderSwitch = (SwitchCompat) settings.findViewById(R.id.reminderSwitch);
        // Before any time is picked, the page shows the 7:30 PM default and the switch is off.
        assertEquals("7:30 PM", time.getText().toString());
        assertFalse(reminderSwitch.isChecked());

        settings.findViewById(R.id.reminder_container).performClick();
        idle(0);
        // The picker is read back as the latest dialog shown; its starting 19:30 must match the
        // label's 7:30 PM.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shadowPicker = shadowOf(picker);
        assertEquals(19, shadowPicker.getHourOfDay());
        assertEquals(30, shadowPicker.getMinute());
        // updateTime stands in for the user turning the picker to 6:45, and the positive button
        // confirms it.
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming updates the label and turns the switch on. It also shows a toast, enables the
        // boot receiver and schedules a 6:45 alarm.
        assertEquals("6:45 AM", time.getText().toString());
        assertTrue(reminderSwitch.isChecked());
        assertEquals(" Reminder set for everyday at 6:45 AM", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
        assertAlarmAt(6, 45);

        // The checks follow the click directly. Switching off must clear every scheduled alarm,
        // disable the saved reminder and disable the boot receiver.
        reminderSwitch.performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(Utils.loadReminder().isEnabled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        // Switching on again without reopening the picker must bring back the 6:45 alarm, so the
        // chosen time is kept while the reminder is off.
        reminderSwitch.performClick();
        assertTrue(Utils.loadReminder().isEnabled());
        assertAlarmAt(6, 45);
    }

    @Test
    public void portalRequestReachesTheRewardsService() {
        View settings = page(startMain(), 2);
        settings.findViewById(R.id.portal).performClick();
        // The SessionM stub logs under its simple class name, so the click must produce exactly
        // one log line with that tag.
        assertEquals(1, ShadowLog.getLogsForTag("SessionM").size());
    }

    @Test
    public void timesShowInTwelveHourForm() {
        // These lines cover the edge cases. Hour 0 gives 12 AM and hour 12 gives 12 PM. Minutes
        // are padded to two digits ("12:05"), but hours are not ("7:30").
        assertEquals("7:30 PM", Utils.get12HourString(19, 30));
        assertEquals("12:05 AM", Utils.get12HourString(0, 5));
        assertEquals("12:00 PM", Utils.get12HourString(12, 0));
        assertEquals("11:59 AM", Utils.get12HourString(11, 59));
    }

    @Test
    public void alarmGoesOffTodayWhenTheTimeIsAheadElseTomorrow() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        // Only the hour and minute reach setAlarm, so the test bounds the wait instead of matching
        // an exact instant: above 0 and at most 2 minutes.
        Utils.setAlarm(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        long wait = alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= 2 * 60 * 1000);

        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        // Two minutes back has already passed today, so the alarm must go to tomorrow. For
        // example, at 10:00, setAlarm(9, 58) waits about 23 h 58 min, which lies inside the 22–25
        // hour window.
        Utils.setAlarm(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        // A count of one shows that the second setAlarm leaves a single alarm scheduled, not two.
        assertEquals(1, alarms().getScheduledAlarms().size());
        wait = alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // About a day ahead, give or take a daylight-saving hour.
        assertTrue(wait > 22 * AlarmManager.INTERVAL_HOUR && wait <= 25 * AlarmManager.INTERVAL_HOUR);
    }

    @Test
    public void defaultReminderIsSavedOnlyWhenNoneIs() {
        // This asserts that no reminder is stored when the test starts, so the reminder saved next
        // is the only one.
        assertNull(Utils.loadReminder());
        Reminder saved = new Reminder();
        saved.setHour(6);
        saved.setMinute(45);
        saved.setEnabled(true);
        Utils.saveReminder(saved);
        // The anonymous view can only capture effectively final locals, so a one-element array
        // lets it hand the shown text back to the test.
        final String[] shown = new String[1];
        MoreFragmentPresenter presenter = new MoreFragmentPresenter(new MoreFragmentViewInterface() {
            @Override
            public void setReminderText(String text) {
                shown[0] = text;
            }
        });
        presenter.onActivityCreated();
        presenter.load();
        // Showing 6:45 and staying enabled after onActivityCreated and load proves the 7:30
        // default did not overwrite the saved reminder.
        assertEquals("6:45 AM", shown[0]);
        assertTrue(Utils.loadReminder().isEnabled());
    }

    private static int bootReceiverState() {
        Context app = RuntimeEnvironment.getApplication();
        // This returns one of PackageManager's COMPONENT_ENABLED_STATE_* values for BootReceiver,
        // which the tests compare with ENABLED or DISABLED.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class));
    }

    private static void assertAlarmAt(int hour, int minute) {
        // The helper inspects only the next scheduled alarm. It checks that the alarm is
        // RTC_WAKEUP, repeats daily and targets ReminderService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(ReminderService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Only the local hour and minute of the trigger time are compared, not the date, so an
        // alarm for today or tomorrow both pass.
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, trigger.get(Calendar.MINUTE));
    }
}
