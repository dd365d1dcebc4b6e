/*
 * Checks that the launcher intent points at MainActivity, that the application object is
 * MainApplication, and that the pager has exactly three pages, titled Progress, Diary and Settings
 * in that order.
 */
package com.galvivo.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.galvivo.challenge.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppHarness {

    @Test
    public void appStartsOnMainActivityWithItsThreePages() {
        MainActivity main = startMain();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The class name comes from the package manager's launch intent, so this checks the
        // manifest's launcher entry, not only that startMain worked.
        assertEquals(MainActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals("Progress", pages.getPageTitle(0));
        assertEquals("Diary", pages.getPageTitle(1));
        assertEquals("Settings", pages.getPageTitle(2));
    }
}
