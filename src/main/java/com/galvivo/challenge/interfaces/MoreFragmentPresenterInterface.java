/*
 * Operations the reminder settings screen forwards to its presenter.
 */
package com.galvivo.challenge.interfaces;

public interface MoreFragmentPresenterInterface {

    void load();

    void onTimeSet(int hour, int minute);

    void onDisableReminder();

    void onActivityCreated();
}
