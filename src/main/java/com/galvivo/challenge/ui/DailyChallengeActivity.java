/*
 * Shows one day's challenges, received as the challenge_item extra, as a checklist. The adapter
 * keeps one checked flag per row. When every flag is true it appends the ALL_DONE marker, which
 * renders as a congratulation card, stores the day through Utils and posts an
 * ExerciseCompletedEvent. Unchecking a row while the card is shown removes the card and removes
 * the day from the stored set. Days already in COMPLETED_CHALLENGES open fully checked, with the
 * card already shown.
 */
package com.galvivo.challenge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.R;
import com.galvivo.challenge.event.ExerciseCompletedEvent;
import com.galvivo.challenge.model.ChallengeItem;
import com.galvivo.challenge.utils.Utils;

import activity.ExerciseDetails;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DailyChallengeActivity extends AppCompatActivity {

    private static final String TAG = DailyChallengeActivity.class.getSimpleName();

    private boolean mGivenPerkAlready = false;
    private RecyclerView mRecyclerView;
    /**
     * Completed day numbers as strings. They are read once in onCreate before the adapter is
     * built, because the adapter constructor checks this set.
     */
    private Set<String> mCompletedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ChallengeItem challengeItem = getIntent().getParcelableExtra("challenge_item");
        getSupportActionBar().setTitle("Day " + challengeItem.getDay());
        Log.d(TAG, "items" + challengeItem.toString());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCompletedItems = Utils.getPref().getStringSet("COMPLETED_CHALLENGES", new HashSet<String>(0));
        MyRecyclerAdapter adapter = new MyRecyclerAdapter(challengeItem);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * A shared base type, so that one adapter can return both the success card and the challenge
     * rows.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the success card; its text is set once when the view is inflated, so it is never bound
     * later.
     */
    public class CardViewHolder extends BaseViewHolder {
        public CardViewHolder(View view) {
            super(view);
        }
    }

    public class CustomViewHolder extends BaseViewHolder {
        private AppCompatCheckBox mAppCompatCheckBox;
        protected TextView textView;

        public CustomViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.title);
            mAppCompatCheckBox = (AppCompatCheckBox) view.findViewById(R.id.view);
        }
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private static final int VIEW_TYPE_CHALLENGE = 0;

        private static final int VIEW_TYPE_SUCCESS = 1;
        public static final String ALL_DONE = "ALL_DONE";
        private ChallengeItem mChallengeItem;

        /**
         * Checked state for each position, created in the constructor for every item present at
         * that moment, including the marker when the day starts completed.
         */
        private List<Boolean> mToggledPositon;

        public MyRecyclerAdapter(ChallengeItem challengeItem) {
            this.mChallengeItem = challengeItem;
            // The argument only sets the capacity; the list stays empty until the loop below fills
            // it.
            this.mToggledPositon = new ArrayList<>(challengeItem.getChallengeItems().size());
            boolean flag = false;
            // Days are stored as strings, so the int day is converted first; day 4 matches the
            // entry "4".
            if (mCompletedItems.contains(String.valueOf(mChallengeItem.getDay()))) {
                /**
                 * this should help us in the common case which is the ALL_DONE card which signifies
                 * the day is completed , so we can show it right when the ChallengeItem comes
                 */
                flag = true;
                mChallengeItem.getChallengeItems().add(ALL_DONE);
            }
            // This runs after the marker may have been appended, so a completed day with 5
            // challenges gets 6 true flags, while an open day gets 5 false ones.
            for (int i = 0; i < mChallengeItem.getChallengeItems().size(); i++) {
                mToggledPositon.add(flag);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            BaseViewHolder holder;
            View view;
            if (viewType == VIEW_TYPE_SUCCESS) {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.card_success, viewGroup, false);
                TextView tv = (TextView) view.findViewById(R.id.info_text);
                // A new random goodjob phrase is picked each time a card view is created, not each
                // time one is bound.
                String[] testArray = getResources().getStringArray(R.array.goodjob);
                Random r = new Random();
                int position = r.nextInt(testArray.length);
                tv.setText(testArray[position]);

                holder = new CardViewHolder(view);
            } else {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.challenge_row, viewGroup, false);
                holder = new CustomViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int position) {

            if (getItemViewType(position) == VIEW_TYPE_SUCCESS) {
            } else {
                CustomViewHolder vh1 = (CustomViewHolder) viewHolder;
                String challegeName = mChallengeItem.getChallengeItems().get(position);
                vh1.textView.setText(challegeName.trim());
                vh1.textView.setTypeface(MainApplication.getMediumTypeFace());
                // Tapping the name opens ExerciseDetails, passing the untrimmed name.
                vh1.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DailyChallengeActivity.this, ExerciseDetails.class);
                        intent.putExtra(ExerciseDetails.EXERCISE_NAME, challegeName);
                        startActivity(intent);
                    }
                });
                // The box shows its flag, set with no listener attached so that it flips nothing.
                vh1.mAppCompatCheckBox.setOnCheckedChangeListener(null);
                vh1.mAppCompatCheckBox.setChecked(mToggledPositon.get(position));
                vh1.mAppCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Flips the stored flag instead of reading isChecked; position is the
                        // value captured when the row was bound.
                        boolean currentState = mToggledPositon.get(position);
                        mToggledPositon.set(position, !currentState);
                        boolean didAllSetToTrue = true; //assume all set to true
                        // The scan covers every flag, including the marker's flag on a day that
                        // started completed; in an open day of 3 rows, checking the last unchecked
                        // row makes them all true.
                        for (int i = 0; i < mToggledPositon.size(); i++) {
                            //look for a toggled toggled false. if found one set to false.
                            if (!mToggledPositon.get(i)) {
                                didAllSetToTrue = false;
                                break;
                            }
                        }
                        if (didAllSetToTrue) { //congrats
                            addCompletedCard();
                        } else if (mChallengeItem.getChallengeItems().contains(ALL_DONE)) {
                            // we are uncompleting exercises that were just earlier loaded
                            int index = mChallengeItem.getChallengeItems().indexOf(ALL_DONE);
                            mChallengeItem.getChallengeItems().remove(index);
                            notifyItemRemoved(index);
                            Utils.removeFromCompletedSet(mChallengeItem.getDay());
                        }
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // Counts the challenge names plus the marker when it is present, or 0 when there is no
            // item.
            return mChallengeItem != null ? mChallengeItem.getChallengeItems().size() : 0;
        }

        /**
         * Steps in order: append the marker, report the insert at the new last index, store the
         * day, post the event, then scroll so the card is visible. No flag is added for the new
         * marker position.
         */
        public void addCompletedCard() {
            mChallengeItem.getChallengeItems().add(ALL_DONE);
            notifyItemInserted(mChallengeItem.getChallengeItems().size() - 1);
            Utils.addToCompletedSet(mChallengeItem.getDay());
            EventBus bus = EventBus.getDefault();
            ExerciseCompletedEvent exerciseCompletedEvent = new ExerciseCompletedEvent();
            bus.post(exerciseCompletedEvent);
            mRecyclerView.scrollToPosition(mChallengeItem.getChallengeItems().size()-1);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes only from the string at that position, so the marker is
            // recognised wherever it sits in the list.
            return mChallengeItem.getChallengeItems().get(position).equals(ALL_DONE) ?
                    VIEW_TYPE_SUCCESS : VIEW_TYPE_CHALLENGE;
        }

    }

}
