/*
 * Builds the challenge list off the main thread with ChallengeGenerator. It hands the list back as
 * a local broadcast with the BROADCAST_CHALLENGES action and the list in the
 * BROADCAST_CHALLENGES_PARAM extra, so a receiver needs no reference to the task.
 */
package com.galvivo.challenge.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.model.ChallengeItem;

import generator.ChallengeGenerator;

import java.util.ArrayList;
import java.util.List;

public class LoadDiaryTask extends AsyncTask<Void, Void, List<ChallengeItem>> {

    public static final String BROADCAST_CHALLENGES = "BROADCAST_CHALLENGES";
    public static final String BROADCAST_CHALLENGES_PARAM = "BROADCAST_CHALLENGES_PARAM";

    @Override
    protected List<ChallengeItem> doInBackground(Void... params) {
        ChallengeGenerator challengeGenerator = new ChallengeGenerator();
        List<ChallengeItem> challenges = challengeGenerator.getChallenges();
        return challenges;
    }

    @Override
    protected void onPostExecute(List<ChallengeItem> items) {
        Intent intent = new Intent(BROADCAST_CHALLENGES);
        // The cast only works if getChallenges returns an ArrayList, and putting the list in an
        // extra needs Parcelable items; any other List type throws ClassCastException.
        intent.putParcelableArrayListExtra(BROADCAST_CHALLENGES_PARAM, (ArrayList<? extends Parcelable>) items);
        LocalBroadcastManager.getInstance(MainApplication.getInstance()).
                sendBroadcast(intent);
    }
}
