/*
 * Backs a RecyclerView of challenge days, one row per ChallengeItem, labelled from Day 1. Each
 * row's view type comes from a set of completed day numbers held as strings. A day in the set gets
 * the done layout. The row whose position equals the set's size gets the start layout, and only
 * that row gets a click listener, which reports its item and 1-based day. All other rows get the
 * empty layout. setData and setCompletedItems replace this state and refresh every row.
 */
package com.galvivo.challenge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.challenge.MainApplication;
import com.galvivo.challenge.R;
import com.galvivo.challenge.model.ChallengeItem;
import com.galvivo.challenge.ui.DiaryFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int COMPLETED = 1;
    private static final int NONE = 0;
    private static final int START = 2;
    private List<ChallengeItem> mChallengeItem = new ArrayList<>(0);
    /**
     * Holds 1-based day numbers as strings, such as "1" and "2", matched against position + 1.
     */
    private Set<String> mCompletedItems = new HashSet<>(0);
    /**
     * May be null, in which case clicks on the start row do nothing.
     */
    private final DiaryFragment.OnChallengeItemClickedListener mListener;

    public DiaryAdapter(DiaryFragment.OnChallengeItemClickedListener listener) {
        mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder;
        // Any type other than COMPLETED or START falls through to the empty layout.
        if (viewType == COMPLETED) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_challengeitem_done, parent, false);
            holder = new CompletedViewHolder(view);
        } else if (viewType == START) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_challengeitem_start, parent, false);
            holder = new StartViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_challengeitem_empty, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Position 0 is labelled "Day 1".
        holder.mDayView.setText("Day " + (position + 1));
        // With days 1 and 2 completed, the set size is 2, so position 2 (Day 3) is the row that
        // gets a click listener.
        if (position == mCompletedItems.size()) {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Passes position + 1 so the listener receives the day number rather than
                        // the list index.
                        mListener.onClicked(mChallengeItem.get(position), position + 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The completed check runs first. For example, with the set {"3"}, size 1: position 1 (Day
        // 2) is START, position 2 (Day 3) is COMPLETED, and position 0 is NONE.
        if (mCompletedItems != null) {
            if (mCompletedItems.contains(String.valueOf(position + 1))) {
                return COMPLETED;
            } else if (mCompletedItems.size() == position) {
                return START;
            }
        }
        return NONE;
    }

    @Override
    public int getItemCount() {
        return mChallengeItem.size();
    }

    /**
     * Keeps the caller's list itself as the backing list; getItemCount follows its size.
     */
    public void setData(ArrayList<ChallengeItem> data) {
        mChallengeItem = data;
        notifyDataSetChanged();
    }

    public void setCompletedItems(Set<String> completedItems) {
        mCompletedItems = completedItems;
        // Null becomes an empty set, so the size and contains checks always have a set; with an
        // empty set, position 0 is the start row.
        if (mCompletedItems == null) mCompletedItems = new HashSet<>(0);
        notifyDataSetChanged();
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mDayView;

        /**
         * Each of the three row layouts must contain a TextView with id day, which receives the
         * medium Roboto typeface.
         */
        public BaseViewHolder(View view) {
            super(view);
            mView = view;
            mDayView = (TextView) view.findViewById(R.id.day);
            mDayView.setTypeface(MainApplication.getMediumTypeFace());
        }
    }

    /**
     * Adds nothing to the base holder; the three subclasses only mark which layout was inflated.
     */
    public class CompletedViewHolder extends BaseViewHolder {
        public CompletedViewHolder(View view) {
            super(view);
        }

    }

    public class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public class StartViewHolder extends BaseViewHolder {
        public StartViewHolder(View view) {
            super(view);
        }
    }
}
