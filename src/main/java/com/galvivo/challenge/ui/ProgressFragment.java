/*
 * Shows how far the user is through a fixed 30-day challenge and a random quote. On each resume,
 * loadData reads the completed-day set from shared preferences and draws an animated arc, a day
 * label and a percentage. A background task then fills in the quote. The action button either
 * hands off to the host activity through OnIntergractionListener or, once the goal is reached,
 * clears progress, broadcasts a ResetEvent and redraws. The host can also force a redraw through
 * update().
 */
package com.galvivo.challenge.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.challenge.R;
import com.galvivo.challenge.event.ResetEvent;
import com.galvivo.challenge.interfaces.UpdateableFragment;
import com.galvivo.challenge.model.Wisdom;
import com.galvivo.challenge.task.LoadWiseTask;
import com.galvivo.challenge.utils.Utils;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ProgressFragment extends Fragment implements UpdateableFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Number of days in the challenge; it is the arc's full range and the goal threshold.
     */
    private static final int MAX_VALUE = 30;
    private TextView mLetsGo;

    private String mParam1;
    private String mParam2;
    private OnIntergractionListener mListener;

    /**
     * The two strings travel in the arguments bundle, so they survive the fragment being
     * recreated; onCreate reads them back.
     */
    public static ProgressFragment newInstance(String param1, String param2) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ProgressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, and this runs before onResume, so loadData can rely on mLetsGo
        // being set.
        mLetsGo = (TextView) getView().findViewById(R.id.lets_go);


    }


    @Override
    public void onResume() {
        super.onResume();
        // loadData does nothing unless the fragment is added and visible.
        loadData();
        // The quote is loaded off the main thread on the shared thread pool, and the listener
        // receives the finished list.
        LoadWiseTask task = new LoadWiseTask();
        task.setListener(new LoadWiseTask.OnLoadComplete<List<Wisdom>>() {
            @Override
            public void onComplete(List<Wisdom> list) {
                // The view is gone if the user left before the quotes were read.
                if (getView() == null) {
                    return;
                }
                // random instance
                Random r = new Random();
                TextView tv = (TextView) getView().findViewById(R.id.info_text);
                TextView author = (TextView) getView().findViewById(R.id.author);
                tv.setText(null);
                // get a random item from the list
                Wisdom wisdom = list.get(r.nextInt(list.size()));
                tv.setText(wisdom.getText());
                author.setText(null);
                // The author name gets a leading space after being cleared.
                author.append(" " + wisdom.getAuthor());
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadData() {
        // Guards the getView() lookups below, since update() can be called when the fragment has
        // no visible view.
        if (isVisible() && isAdded()) {
            DecoView arcView = (DecoView) getView().findViewById(R.id.dynamicArcView);
            // Each refresh draws the arc anew, so the series of the last one go first.
            arcView.deleteAll();
            int totalDaysCompleted = 0;
            // Progress is the number of distinct completed-challenge entries; an empty set means
            // zero days.
            Set<String> stringSet = Utils.getPref().getStringSet("COMPLETED_CHALLENGES", new HashSet<String>(0));
            if (stringSet != null) {
                totalDaysCompleted = stringSet.size();
            }

            // Grey background track, drawn at full range (30 of 30) but hidden until the show
            // event below.
            arcView.addSeries(new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                    .setRange(0, MAX_VALUE, MAX_VALUE)
                    .setInitialVisibility(false)
                    .setLineWidth(64f)
                    .build());

            // Accent series starts at 0 and is later animated up to the completed-day count.
            final SeriesItem seriesItem1 = new SeriesItem.Builder(ContextCompat.getColor(getContext(), R.color.colorAccent))
                    .setRange(0, MAX_VALUE, 0)
                    .setLineWidth(64f)
                    .build();


            int series1Index = arcView.addSeries(seriesItem1);
            final TextView textPercentage = (TextView) getView().findViewById(R.id.percentage);
            final TextView textDay = (TextView) getView().findViewById(R.id.day);

            // The goal case holds once 30 or more days are done. For example, 4 completed days
            // gives "Day 5", and 30 gives "GOAL ! ".
            if (stringSet.size() + 1 >= MAX_VALUE + 1) {
                textDay.setText("GOAL ! ");
                mLetsGo.setText("Reset");
                mLetsGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the stored days, lets any EventBus subscribers react, and then
                        // redraws this arc back at day 1.
                        Utils.resetCompletedDays();
                        EventBus.getDefault().post(new ResetEvent());
                        loadData();

                    }
                });
            } else {
                textDay.setText("Day " + (stringSet.size() + 1));
                mLetsGo.setText("LETS GO");
                mLetsGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires a host attached through onAttach, which sets mListener.
                        mListener.onLetsGoClicked();
                    }
                });
            }
            seriesItem1.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                @Override
                public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                    // Maps the animated arc position onto 0..1 over the series range. For example,
                    // position 15 gives (15 - 0) / (30 - 0) = 0.5, shown as "50%".
                    float percentFilled = ((currentPosition - seriesItem1.getMinValue()) / (seriesItem1.getMaxValue() - seriesItem1.getMinValue()));
                    textPercentage.setText(String.format("%.0f%%", percentFilled * 100f));
                }

                @Override
                public void onSeriesItemDisplayProgress(float percentComplete) {

                }
            });
            // Makes the series visible at once, with no delay and no animation.
            arcView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                    .setDelay(0)
                    .setDuration(0)
                    .build());
            // After half a second, the accent series animates to the completed-day count.
            DecoEvent decoEvent = new DecoEvent.Builder(totalDaysCompleted).setIndex(series1Index).setDelay(500).build();
            arcView.addEvent(decoEvent);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnIntergractionListener, or this cast throws
        // ClassCastException.
        mListener = (OnIntergractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void update() {
        loadData();
    }

    public interface OnIntergractionListener {
        void onLetsGoClicked();

    }
}
