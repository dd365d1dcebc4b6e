/*
 * Lists the challenge days and opens DailyChallengeActivity for the day that is tapped. Each
 * onResume or update() reloads the completed-days set from preferences into DiaryAdapter, then
 * starts a LoadDiaryTask. The task's result comes back as a local broadcast, and
 * onChallengeReceiver turns it into adapter data. The receiver is registered in onResume and
 * unregistered in onPause, so a result sent while the fragment is paused reaches no one.
 */
package com.galvivo.challenge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.R;
import com.galvivo.challenge.adapter.DiaryAdapter;
import com.galvivo.challenge.interfaces.UpdateableFragment;
import com.galvivo.challenge.model.ChallengeItem;
import com.galvivo.challenge.task.LoadDiaryTask;
import com.galvivo.challenge.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class DiaryFragment extends Fragment implements UpdateableFragment {

    /**
     * DailyChallengeActivity reads this extra under the literal "challenge_item", so the two names
     * must match.
     */
    public static final String CHALLENGE_ITEM = "challenge_item";
    private RecyclerView mRecyclerView;
    private DiaryAdapter mChallengeItemAdapter;
    private Set<String> mCompletedItems = new HashSet<>();

    public DiaryFragment() {
    }

    @SuppressWarnings("unused")
    public static DiaryFragment newInstance() {
        DiaryFragment fragment = new DiaryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challengeitem_list, container, false);

        // The list is set up only when the layout root is a RecyclerView; onResume and update use
        // mChallengeItemAdapter without a null check and depend on this branch.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mChallengeItemAdapter = new DiaryAdapter(new OnChallengeItemClickedListener() {
                @Override
                public void onClicked(ChallengeItem item, int day) {
                    Intent intent = new Intent(getActivity(), DailyChallengeActivity.class);
                    intent.putExtra(CHALLENGE_ITEM, item);
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(mChallengeItemAdapter);
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before load() starts the task, so the result broadcast already has a
        // receiver.
        IntentFilter challengeReceiverIntentFilter = new IntentFilter(LoadDiaryTask.BROADCAST_CHALLENGES);
        LocalBroadcastManager.getInstance(MainApplication.getInstance()).
                registerReceiver(onChallengeReceiver, challengeReceiverIntentFilter);

        // Yields the stored set, or an empty one, and the adapter is given this same set.
        mCompletedItems = Utils.getPref().getStringSet("COMPLETED_CHALLENGES", new HashSet<String>());
        mChallengeItemAdapter.setCompletedItems(mCompletedItems);
        load();
    }

    private BroadcastReceiver onChallengeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ChallengeItem> challengeItems = intent
                    .getParcelableArrayListExtra(LoadDiaryTask.BROADCAST_CHALLENGES_PARAM);
            if (mChallengeItemAdapter != null) {
                mChallengeItemAdapter.setData(challengeItems);
                // With 3 completed days, this scrolls to position 5.
                mRecyclerView.smoothScrollToPosition(mCompletedItems.size() + 2);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(MainApplication.getInstance()).unregisterReceiver(onChallengeReceiver);

    }

    private void load() {
        LoadDiaryTask loadTask = new LoadDiaryTask();
        // THREAD_POOL_EXECUTOR lets loads run in parallel instead of waiting in the serial default
        // queue.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void update() {
        // Same refresh as onResume but without registering the receiver, so its result reaches the
        // list only while the fragment is resumed.
        mCompletedItems = Utils.getPref().getStringSet("COMPLETED_CHALLENGES", new HashSet<String>());
        mChallengeItemAdapter.setCompletedItems(mCompletedItems);
        load();
    }

    /**
     * Implemented inline in onCreateView and passed to the DiaryAdapter constructor.
     */
    public interface OnChallengeItemClickedListener {
        public void onClicked(ChallengeItem item, int day);
    }
}
