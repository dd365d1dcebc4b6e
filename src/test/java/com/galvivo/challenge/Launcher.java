/*
 * Prints the app's first screen instead of asserting. It starts MainActivity through the harness
 * and runs two seconds of main-thread work. It then prints the toolbar title, each page title with
 * the current one in brackets, and every non-empty text in the current page's view tree, depth
 * first.
 */
package com.galvivo.challenge;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.challenge.ui.MainActivity;

import org.junit.Test;

/**
 * Starts the app as Android would (MainApplication, then the launcher MainActivity) and prints
 * what its first screen shows. Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Launcher extends AppHarness {

    @Test
    public void start() {
        MainActivity main = startMain();
        // Queued and delayed main-thread work runs first, so late UI updates are in place before
        // any text is read.
        idle(2000);
        System.out.println("== " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            boolean current = i == pager.getCurrentItem();
            System.out.println((current ? "[" : " ") + pager.getAdapter().getPageTitle(i) + (current ? "]" : ""));
        }
        print(page(main, pager.getCurrentItem()));
    }

    private static void print(View view) {
        // Empty TextViews print nothing; only ViewGroups are walked into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
