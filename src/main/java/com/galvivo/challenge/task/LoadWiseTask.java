/*
 * Reads the asset guide.txt line by line on a background thread. Each line becomes a Wisdom: its
 * text is the segment before the first '#' and its author is the next '#'-separated segment. The
 * finished list goes to the OnLoadComplete listener on the main thread. setListener must be called
 * before execute, because onPostExecute calls the listener with no null check.
 */
package com.galvivo.challenge.task;

import android.os.AsyncTask;
import android.util.Log;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.model.Wisdom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LoadWiseTask extends AsyncTask<Void, Void, List<Wisdom>> {

    private static final String TAG = LoadWiseTask.class.getSimpleName();
    private OnLoadComplete mListener;

    public void setListener(OnLoadComplete listener) {
        this.mListener = listener;
    }

    /**
     * Filled during the run and returned as it is, so the lines parsed before an error are still
     * delivered.
     */
    private List<Wisdom> wisdomList = new ArrayList<>();

    @Override
    protected List<Wisdom> doInBackground(Void... params) {
        BufferedReader input = null;
        try {
            input = new BufferedReader(new InputStreamReader(MainApplication.getInstance()
                    .getAssets().open("guide.txt")));
            String mLine;
            while ((mLine = input.readLine()) != null) {
                Log.d(TAG, mLine);
                String[] split = mLine.split("#");
                Wisdom wisdom = new Wisdom();
                // A line without '#' splits into one element, so split[1] throws, and the catch
                // below stops reading at that line.
                wisdom.setAuthor(split[1]);
                wisdom.setText(split[0]);
                wisdomList.add(wisdom);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return wisdomList;
    }

    @Override
    protected void onPostExecute(List<Wisdom> wisdoms) {
        mListener.onComplete(wisdoms);
        super.onPostExecute(wisdoms);
    }

    public interface OnLoadComplete<T> {
        void onComplete(T response);
    }
}
