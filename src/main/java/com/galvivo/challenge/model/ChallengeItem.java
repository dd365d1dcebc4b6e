/*
 * One day of a challenge: a day number plus a list of challenge strings. It is Parcelable so it
 * can be passed between Android components. The parcel holds the string list followed by the day
 * int, and the parcel constructor and writeToParcel must keep that same order.
 */
package com.galvivo.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChallengeItem implements Parcelable {

    /**
     * Starts empty, so a freshly constructed item returns an empty list rather than null.
     */
    private List<String> mChallengeItems = new ArrayList<>(0);
    public int mDay;

    public ChallengeItem() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected ChallengeItem(Parcel in) {
        this.mChallengeItems = in.createStringArrayList();
        this.mDay = in.readInt();
    }

    public List<String> getChallengeItems() {
        return mChallengeItems;
    }

    @Override
    public String toString() {
        return "ChallengeItem{" +
                "mChallengeItems=" + mChallengeItems +
                ", mDay=" + mDay +
                '}';
    }

    public void setChallenge(List<String> challengeItems) {
        // Stores the given list reference itself; later changes to that list show through
        // getChallengeItems.
        this.mChallengeItems = challengeItems;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int day) {
        this.mDay = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.mChallengeItems);
        dest.writeInt(this.mDay);
    }

    /**
     * Creator that Parcelable unmarshalling uses; it builds items through the protected parcel
     * constructor.
     */
    public static final Parcelable.Creator<ChallengeItem> CREATOR = new Parcelable.Creator<ChallengeItem>() {
        @Override
        public ChallengeItem createFromParcel(Parcel source) {
            return new ChallengeItem(source);
        }

        @Override
        public ChallengeItem[] newArray(int size) {
            return new ChallengeItem[size];
        }
    };
}
