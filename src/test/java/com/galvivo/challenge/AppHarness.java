package com.galvivo.challenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvivo.challenge.ui.MainActivity;
import com.galvivo.challenge.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app's screens as Android would and closes them after each test, so that no screen
 * stays subscribed to EventBus. AsyncTasks run their background work inline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : mControllers) {
            controller.close();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mControllers.add(controller);
        idle(0);
        return controller.get();
    }

    /** Starts the activity that the given one asked Android to start. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    /** Starts the screen that Android's launcher opens for the app. */
    protected MainActivity startMain() {
        Context app = RuntimeEnvironment.getApplication();
        return start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Runs what the main thread has due, now and over the given time. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static void completeDays(int days) {
        for (int day = 1; day <= days; day++) {
            Utils.addToCompletedSet(day);
        }
    }

    /** The view of MainActivity's page at the given position, once it is shown. */
    protected static View page(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        idle(0);
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    protected static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    protected static ShadowAlarmManager alarms() {
        return shadowOf(alarmManager());
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
