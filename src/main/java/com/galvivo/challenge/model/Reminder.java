package com.galvivo.challenge.model;

/**
 * A daily reminder time, in 24-hour form, and whether it is switched on.
 */
public class Reminder {

    private int mHour;
    private int mMinute;
    private boolean mEnabled;

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        this.mMinute = minute;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
