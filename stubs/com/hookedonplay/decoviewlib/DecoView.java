// Stand-in for the DecoView chart library's view, which no registry here serves: draws each
// visible series as an arc from the top, clockwise, its range spanning the full circle, and runs
// events on the main thread after their delay.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> mSeries = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns the new series' index, which events use to target it.
     */
    public int addSeries(SeriesItem seriesItem) {
        mSeries.add(seriesItem);
        invalidate();
        return mSeries.size() - 1;
    }

    /**
     * Removes every series and drops the events still waiting to run.
     */
    public void deleteAll() {
        mSeries.clear();
        mHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    public void addEvent(final DecoEvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mSeries.size(); i++) {
                    if (event.getIndex() == DecoEvent.ALL_SERIES || event.getIndex() == i) {
                        // In this stub an EVENT_SHOW sets visibility at once, reporting display
                        // progress only as 0 or 1 and ignoring the event's duration, whereas the
                        // DecoView library animates the reveal over that duration.
                        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW) {
                            mSeries.get(i).setVisible(event.isDisplay());
                        } else {
                            move(mSeries.get(i), event);
                        }
                    }
                }
                invalidate();
            }
        }, event.getDelay());
    }

    private void move(final SeriesItem seriesItem, DecoEvent event) {
        ValueAnimator animator = ValueAnimator.ofFloat(seriesItem.getPosition(), event.getEndPosition());
        animator.setDuration(event.getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seriesItem.setPosition((Float) animation.getAnimatedValue(), animation.getAnimatedFraction());
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        for (SeriesItem seriesItem : mSeries) {
            if (!seriesItem.isVisible()) {
                continue;
            }
            float inset = seriesItem.getLineWidth() / 2;
            mBounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                    (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
            mPaint.setColor(seriesItem.getColor());
            mPaint.setStrokeWidth(seriesItem.getLineWidth());
            float sweep = 360f * (seriesItem.getPosition() - seriesItem.getMinValue())
                    / (seriesItem.getMaxValue() - seriesItem.getMinValue());
            canvas.drawArc(mBounds, -90f, sweep, false, mPaint);
        }
    }
}
