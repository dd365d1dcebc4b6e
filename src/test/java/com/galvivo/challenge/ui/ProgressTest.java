/*
 * Checks the progress page and both reset paths. With some days done, the page shows the next day,
 * the share of thirty days completed, a quote from guide.txt, and a button that switches to the
 * diary. With all thirty done, the button clears the days and the arc redraws empty. A reset from
 * settings clears storage and refreshes the diary. Another test checks that LoadWiseTask turns
 * every guide.txt line into one Wisdom, in order.
 */
package com.galvivo.challenge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvivo.challenge.AppHarness;
import com.galvivo.challenge.R;
import com.galvivo.challenge.adapter.DiaryAdapter;
import com.galvivo.challenge.model.Wisdom;
import com.galvivo.challenge.task.LoadWiseTask;
import com.galvivo.challenge.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ProgressTest extends AppHarness {

    /** Long enough for the arc's move event: 500 ms delay, then 1 s. */
    private static final long ARC_MILLIS = 2000;

    @Test
    public void progressShowsTheNextDayItsShareAndAQuoteAndLetsGoOpensTheDiary() throws IOException {
        completeDays(3);
        MainActivity main = startMain();
        View progress = page(main, 0);
        idle(ARC_MILLIS);
        assertEquals("Day 4", text(progress, R.id.day));
        // 3 of 30 days is 10%.
        assertEquals("10%", text(progress, R.id.percentage));
        // The author is shown with one leading character, which is dropped here before text and
        // author are joined with "#" in guide.txt's form.
        String quote = text(progress, R.id.info_text) + "#" + text(progress, R.id.author).substring(1);
        assertTrue(guideLines().contains(quote));

        assertEquals("LETS GO", text(progress, R.id.lets_go));
        progress.findViewById(R.id.lets_go).performClick();
        // Position 1 is the diary page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void atThirtyDaysTheButtonResetsTheChallenge() {
        completeDays(30);
        View progress = page(startMain(), 0);
        idle(ARC_MILLIS);
        // The expected text includes its trailing space exactly.
        assertEquals("GOAL ! ", text(progress, R.id.day));
        assertEquals("100%", text(progress, R.id.percentage));
        assertEquals("Reset", text(progress, R.id.lets_go));

        progress.findViewById(R.id.lets_go).performClick();
        idle(ARC_MILLIS);
        // Reset removes the key rather than storing an empty set.
        assertFalse(Utils.getPref().contains("COMPLETED_CHALLENGES"));
        assertEquals("Day 1", text(progress, R.id.day));
        assertEquals("0%", text(progress, R.id.percentage));
        assertEquals("LETS GO", text(progress, R.id.lets_go));
        // Only the new grey track and the empty progress arc are drawn, not the old full arc.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        progress.findViewById(R.id.dynamicArcView).draw(canvas);
        ShadowCanvas arcs = Shadows.shadowOf(canvas);
        assertEquals(2, arcs.getArcPaintHistoryCount());
        // The second arc drawn is the progress arc, and at 0% it sweeps nothing.
        assertEquals(0f, arcs.getDrawnArc(1).sweepAngle, 0f);
    }

    @Test
    public void twentyNineDaysStillShowDayThirty() {
        completeDays(29);
        View progress = page(startMain(), 0);
        // Fewer than thirty completed still points at a day: 29 done shows day 30, not the goal
        // state.
        assertEquals("Day 30", text(progress, R.id.day));
        assertEquals("LETS GO", text(progress, R.id.lets_go));
    }

    @Test
    public void resetFromSettingsClearsTheDaysAndRefreshesTheDiary() {
        completeDays(3);
        MainActivity main = startMain();
        RecyclerView diary = (RecyclerView) page(main, 1);
        View settings = page(main, 2);
        // The reset button sits on the settings page; the toast and the diary refresh it triggers
        // are checked after idling.
        settings.findViewById(R.id.reset_days).performClick();
        idle(0);
        assertEquals("Reset completed", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.getPref().contains("COMPLETED_CHALLENGES"));
        // With nothing completed, day 1 at position 0 becomes the start row, which shows the open
        // diary was refreshed without being reopened.
        assertTrue(diary.findViewHolderForAdapterPosition(0) instanceof DiaryAdapter.StartViewHolder);
    }

    @Test
    public void quotesAreReadFromGuideLinesAsTextAndAuthor() throws IOException {
        final List<Wisdom> quotes = new ArrayList<>();
        LoadWiseTask task = new LoadWiseTask();
        task.setListener(new LoadWiseTask.OnLoadComplete<List<Wisdom>>() {
            @Override
            public void onComplete(List<Wisdom> response) {
                quotes.addAll(response);
            }
        });
        // The harness's inline executor runs the background work during execute; idling then
        // delivers the result to the listener.
        task.execute();
        idle(0);
        List<String> lines = guideLines();
        assertEquals(lines.size(), quotes.size());
        for (int i = 0; i < lines.size(); i++) {
            // Joining each Wisdom's text and author with "#" gives back its line, so each line
            // yields one quote, in file order.
            assertEquals(lines.get(i), quotes.get(i).getText() + "#" + quotes.get(i).getAuthor());
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<String> guideLines() throws IOException {
        List<String> lines = new ArrayList<>();
        // Reads the same asset the task parses, so the test follows whatever guide.txt contains.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("guide.txt")));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            lines.add(line);
        }
        reader.close();
        return lines;
    }
}
