/*
 * Hosts the app's three swipeable pages in one ViewPager and keeps them current. The activity
 * subscribes itself to the default EventBus from onCreate until onDestroy. An
 * ExerciseCompletedEvent or ResetEvent calls notifyDataSetChanged on the pager adapter, which
 * makes the pager ask each page it holds for its position; getItemPosition uses that moment to let
 * any UpdateableFragment refresh in place. The progress page's onLetsGoClicked callback switches
 * the pager to the diary page.
 */
package com.galvivo.challenge.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.galvivo.challenge.R;
import com.galvivo.challenge.event.ExerciseCompletedEvent;
import com.galvivo.challenge.event.ResetEvent;
import com.galvivo.challenge.interfaces.UpdateableFragment;

import de.greenrobot.event.EventBus;

/**
 * The launcher: Progress, Diary and Settings pages. Completed and reset days refresh every page
 * through EventBus.
 */
public class MainActivity extends AppCompatActivity implements ProgressFragment.OnIntergractionListener,
        SettingsFragment.OnFragmentInteractionListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Index of the diary page, used by both getItem and onLetsGoClicked, so it has to stay in step
     * with the order of titles in mTitles.
     */
    private static final int DIARY_PAGE = 1;
    private ViewPager mViewPager;
    private PagesAdapter mPagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mPagesAdapter = new PagesAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mPagesAdapter);
        // Registration comes after the adapter is set, so an event handler never sees
        // mPagesAdapter as null; the matching unregister in onDestroy stops the bus from holding
        // on to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(ExerciseCompletedEvent event) {
        Log.d(TAG, "Exercise completed");
        // No page is rebuilt here: the pager responds by calling getItemPosition for each page it
        // holds, and that is where the refresh happens.
        mPagesAdapter.notifyDataSetChanged();
    }

    public void onEvent(ResetEvent event) {
        Log.d(TAG, "Days reset");
        mPagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLetsGoClicked() {
        mViewPager.setCurrentItem(DIARY_PAGE);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        private final String[] mTitles = {"Progress", "Diary", "Settings"};

        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager has no fragment yet for
         * the position; every position other than 0 and DIARY_PAGE, in practice 2, gives the
         * settings page.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ProgressFragment.newInstance(null, null);
                case DIARY_PAGE:
                    return DiaryFragment.newInstance();
                default:
                    return new SettingsFragment();
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for positions 0 to 2; any other index throws
            // ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        /**
         * Called for each page on notifyDataSetChanged: pages that can refresh do so in place.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof UpdateableFragment) {
                ((UpdateableFragment) object).update();
            }
            // The superclass answers POSITION_UNCHANGED, so after the in-place update the pager
            // keeps the same fragment instance instead of recreating it.
            return super.getItemPosition(object);
        }
    }
}
