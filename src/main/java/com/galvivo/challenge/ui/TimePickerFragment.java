package com.galvivo.challenge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Must be shown from a parent fragment implementing TimePickerDialog.OnTimeSetListener.
 */
public class TimePickerFragment extends DialogFragment {

    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";
    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A null parent casts without error and leaves the listener null.
            mOnTimeSetListener = (TimePickerDialog.OnTimeSetListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Parent Must implement TimePickerDialog.OnTimeSetListener");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the time passed in the arguments as the initial values for the picker
        int hour = getArguments().getInt(HOUR);
        int minute = getArguments().getInt(MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), mOnTimeSetListener, hour, minute,
                false);
    }
}
