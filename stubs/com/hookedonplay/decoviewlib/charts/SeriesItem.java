// Stand-in for the DecoView chart library's series, which no registry here serves: a range, a
// position in it, a colour and a line width, and the listeners told when it moves or shows.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one chart series' colour, range, line width, position and visibility. Its listeners are
 * called once, straight away, each time setPosition or setVisible is called, with the values
 * passed in. In DecoView, by contrast, the listeners are called again and again while the chart
 * animates the change.
 */
public class SeriesItem {

    private final int mColor;
    private final float mMinValue;
    private final float mMaxValue;
    private final float mLineWidth;
    private float mPosition;
    private boolean mVisible;
    private final List<SeriesItemListener> mListeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        mColor = builder.mColor;
        mMinValue = builder.mMinValue;
        mMaxValue = builder.mMaxValue;
        mPosition = builder.mInitialValue;
        mVisible = builder.mVisible;
        mLineWidth = builder.mLineWidth;
    }

    public int getColor() {
        return mColor;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public float getPosition() {
        return mPosition;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setPosition(float position, float percentComplete) {
        mPosition = position;
        for (SeriesItemListener listener : mListeners) {
            listener.onSeriesItemAnimationProgress(percentComplete, position);
        }
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        for (SeriesItemListener listener : mListeners) {
            listener.onSeriesItemDisplayProgress(visible ? 1f : 0f);
        }
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        mListeners.add(listener);
    }

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    public static class Builder {
        private final int mColor;
        private float mMinValue = 0f;
        private float mMaxValue = 100f;
        private float mInitialValue = 0f;
        private boolean mVisible = true;
        private float mLineWidth = 30f;

        public Builder(int color) {
            mColor = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            mMinValue = minValue;
            mMaxValue = maxValue;
            mInitialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            mVisible = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            mLineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
