// Stand-in for the DecoView chart library's events, which no registry here serves: shows or hides
// series, or moves one to a new position, after a delay and over a duration.
package com.hookedonplay.decoviewlib.events;

/**
 * Only holds the values of a show or move event, for the delay and duration it is built with. Its
 * enum has just these two event types, while DecoView's also has others, such as exploding a
 * series.
 */
public class DecoEvent {

    /**
     * Index of an event that applies to every series.
     */
    public static final int ALL_SERIES = -1;

    public enum EventType {
        EVENT_SHOW,
        EVENT_MOVE
    }

    private final EventType mEventType;
    private final boolean mDisplay;
    private final float mEndPosition;
    private final int mIndex;
    private final long mDelay;
    private final long mDuration;

    private DecoEvent(Builder builder) {
        mEventType = builder.mEventType;
        mDisplay = builder.mDisplay;
        mEndPosition = builder.mEndPosition;
        mIndex = builder.mIndex;
        mDelay = builder.mDelay;
        mDuration = builder.mDuration;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getDelay() {
        return mDelay;
    }

    public long getDuration() {
        return mDuration;
    }

    public static class Builder {
        private final EventType mEventType;
        private boolean mDisplay;
        private float mEndPosition;
        private int mIndex = ALL_SERIES;
        private long mDelay;
        private long mDuration = 1000;

        public Builder(EventType eventType, boolean display) {
            mEventType = eventType;
            mDisplay = display;
        }

        public Builder(float endPosition) {
            mEventType = EventType.EVENT_MOVE;
            mEndPosition = endPosition;
        }

        public Builder setIndex(int index) {
            mIndex = index;
            return this;
        }

        public Builder setDelay(long delay) {
            mDelay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            mDuration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
