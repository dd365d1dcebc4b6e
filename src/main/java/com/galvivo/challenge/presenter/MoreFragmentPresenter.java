/*
 * Mediates between the reminder view and MoreFragmentModel. load shows the stored time. onTimeSet
 * saves and schedules through the model, then shows the new time without reloading.
 * onDisableReminder only tells the model and leaves the view text unchanged. onActivityCreated
 * seeds a default reminder when none is stored.
 */
package com.galvivo.challenge.presenter;

import com.galvivo.challenge.interfaces.MoreFragmentPresenterInterface;
import com.galvivo.challenge.model.MoreFragmentModel;
import com.galvivo.challenge.model.Reminder;
import com.galvivo.challenge.utils.Utils;

public class MoreFragmentPresenter implements MoreFragmentPresenterInterface {

    private final MoreFragmentViewInterface mMoreFragmentView;
    private MoreFragmentModel mModel;

    public MoreFragmentPresenter(MoreFragmentViewInterface moreFragmentView) {
        mModel = new MoreFragmentModel();
        mMoreFragmentView = moreFragmentView;
    }

    @Override
    public void load() {

        String time = mModel.loadData(); // load data through the model and set the String to the View
        mMoreFragmentView.setReminderText(time);
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        mModel.onTimeSet(hour, minute);
        // Formats the same hour and minute passed to the model, so the shown text matches what was
        // saved.
        mMoreFragmentView.setReminderText(Utils.get12HourString(hour,minute));
    }

    @Override
    public void onDisableReminder() {
        mModel.disable();
    }

    @Override
    public void onActivityCreated() { // if we don't have data we set some defaults
        initReminder();
    }

    /**
     * Leaves a stored reminder untouched; otherwise it saves a disabled reminder at 19:30, so
     * later loads find data.
     */
    private void initReminder() {
        Reminder reminder = Utils.loadReminder();
        if (reminder == null) {
            reminder = new Reminder();
            reminder.setEnabled(false);
            reminder.setMinute(30);
            reminder.setHour(19);
            Utils.saveReminder(reminder);
        }

    }

}
