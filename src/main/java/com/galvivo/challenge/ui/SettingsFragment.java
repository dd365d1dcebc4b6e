/*
 * Manages the settings screen, with a daily reminder time, an on/off switch, a portal link and a
 * progress reset. Reminder storage and text go through MoreFragmentPresenter, which receives this
 * fragment as its view and calls setReminderText. Picking a time opens TimePickerFragment as a
 * child fragment. That fragment takes its parent as its OnTimeSetListener, so the chosen time
 * returns to onTimeSet here. The switch and onTimeSet are kept in step by detaching the switch
 * listener during programmatic changes.
 */
package com.galvivo.challenge.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvivo.challenge.R;
import com.galvivo.challenge.event.ResetEvent;
import com.galvivo.challenge.interfaces.MoreFragmentPresenterInterface;
import com.galvivo.challenge.interfaces.UpdateableFragment;
import com.galvivo.challenge.model.Reminder;
import com.galvivo.challenge.presenter.MoreFragmentPresenter;
import com.galvivo.challenge.presenter.MoreFragmentViewInterface;
import com.galvivo.challenge.utils.Utils;

import de.greenrobot.event.EventBus;

public class SettingsFragment extends Fragment implements UpdateableFragment, MoreFragmentViewInterface, TimePickerDialog.OnTimeSetListener {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    private OnFragmentInteractionListener mListener;
    private TextView mTime;
    private LinearLayout mReminderContainer;
    private SwitchCompat mReminderSwitch;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Created with this fragment as its view, so the presenter can call back into setReminderText.
     */
    private MoreFragmentPresenterInterface mMoreFragmentPresenterInterface = new MoreFragmentPresenter(this);
    private TextView mReset;
    private TextView mPortal;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    /**
     * Null check needed because onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMoreFragmentPresenterInterface.onActivityCreated();
        // mTime is looked up before load() runs, so setReminderText has a view to write into if
        // the presenter calls it.
        mTime = (TextView) getView().findViewById(R.id.time);
        mReminderContainer = (LinearLayout) getView().findViewById(R.id.reminder_container);
        mReminderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment timerFragment = new TimePickerFragment();
                Bundle bundle = new Bundle();
                Reminder reminder = Utils.loadReminder();
                bundle.putInt(TimePickerFragment.HOUR, reminder.getHour());
                bundle.putInt(TimePickerFragment.MINUTE, reminder.getMinute());
                timerFragment.setArguments(bundle);
                // The child fragment manager makes this fragment the picker's parent, which is
                // where TimePickerFragment gets its OnTimeSetListener.
                timerFragment.show(getChildFragmentManager(), TimePickerFragment.class.getSimpleName());
            }
        });

        mMoreFragmentPresenterInterface.load();

        mReminderSwitch = (SwitchCompat) getView().findViewById(R.id.reminderSwitch);
        // Runs before the listener is attached, so restoring the saved state does not trigger a
        // save or disable.
        initSwitch();

        mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Reminder reminder = Utils.loadReminder();
                if (isChecked) {
                    // Turning the switch on re-enables the last stored time by going through the
                    // same path as picking it. The view argument is null because no picker is
                    // involved.
                    onTimeSet(null, reminder.getHour(), reminder.getMinute());
                } else {
                    mMoreFragmentPresenterInterface.onDisableReminder();
                }
            }
        };
        mReminderSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mPortal = (TextView) getView().findViewById(R.id.portal);
        mPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showPortal();
            }
        });

        mReset = (TextView) getView().findViewById(R.id.reset_days);
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.resetCompletedDays();
                // Posting ResetEvent lets other components on the default bus refresh after the
                // stored days are cleared.
                EventBus.getDefault().post(new ResetEvent());
                Toast.makeText(getContext(), "Reset completed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Mirrors the stored reminder's enabled flag onto the switch.
     */
    private void initSwitch() {
        Reminder reminder = Utils.loadReminder();
        if (reminder.isEnabled()) {
            mReminderSwitch.setChecked(true);
        } else {
            mReminderSwitch.setChecked(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void update() {

    }

    @Override
    public void setReminderText(String reminderText) {
        if (reminderText == null) {
            // A null text from the presenter means no reminder is stored, and the label shows "Not
            // set".
            mTime.setText("Not set");
        } else {
            mTime.setText(reminderText);
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // store reminder
        mMoreFragmentPresenterInterface.onTimeSet(hourOfDay, minute);
        Toast.makeText(getActivity(), " Reminder set for everyday at " + Utils.get12HourString(hourOfDay, minute),
                Toast.LENGTH_SHORT).show();

        // The switch is turned on to match the new reminder only when it is off. The listener is
        // detached first, because otherwise the check would call onTimeSet again. When the call
        // comes from the switch itself, the switch is already checked and this block is skipped.
        if (!mReminderSwitch.isChecked()) {
            mReminderSwitch.setOnCheckedChangeListener(null);
            mReminderSwitch.setChecked(true);
            mReminderSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
