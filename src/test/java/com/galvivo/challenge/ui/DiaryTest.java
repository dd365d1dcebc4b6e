/*
 * Drives the diary flow end to end. Completed days stored in preferences decide each diary row's
 * kind, and the next open day launches DailyChallengeActivity. Checking all of a day's boxes
 * stores the day and refreshes MainActivity's pages through the event; unchecking a box undoes
 * both. Separate tests cover the adapter's row types, the generator's thirty days, ChallengeItem's
 * parcel round trip, the exercise details screen and the completed-set helpers in Utils.
 */
package com.galvivo.challenge.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.challenge.AppHarness;
import com.galvivo.challenge.R;
import com.galvivo.challenge.adapter.DiaryAdapter;
import com.galvivo.challenge.model.ChallengeItem;
import com.galvivo.challenge.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import activity.ExerciseDetails;
import generator.ChallengeGenerator;

public class DiaryTest extends AppHarness {

    @Test
    public void diaryShowsDoneDaysAndOpensTheNextOne() {
        // Days 1 to 3 are stored before the activity starts, so the diary sees them on its first
        // load.
        completeDays(3);
        MainActivity main = startMain();
        RecyclerView diary = (RecyclerView) page(main, 1);
        assertEquals(30, diary.getAdapter().getItemCount());
        // A row's position is its day minus one: days 1 to 3 are completed rows, day 4 is the
        // single start row, and later days are empty rows.
        for (int position = 0; position < 3; position++) {
            assertTrue(diary.findViewHolderForAdapterPosition(position) instanceof DiaryAdapter.CompletedViewHolder);
        }
        assertTrue(diary.findViewHolderForAdapterPosition(3) instanceof DiaryAdapter.StartViewHolder);
        assertTrue(diary.findViewHolderForAdapterPosition(4) instanceof DiaryAdapter.EmptyViewHolder);
        assertEquals("Day 4", ((TextView) row(diary, 3)).getText().toString());

        // Clicking an empty row must start nothing; only the start row opens a day.
        row(diary, 4).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        row(diary, 3).performClick();
        // The activity is built from the intent MainActivity asked for, so the clicked row's
        // ChallengeItem reaches it the way Android would deliver it.
        DailyChallengeActivity day = startNext(main, DailyChallengeActivity.class);
        assertEquals("Day 4", day.getSupportActionBar().getTitle());
        // Day 4 lies in days 1 to 10, which have one set of four exercises.
        assertEquals(4, exercises(day).getAdapter().getItemCount());
    }

    @Test
    public void checkingEveryExerciseCompletesTheDayAndUncheckingOneUndoesIt() {
        completeDays(3);
        MainActivity main = startMain();
        RecyclerView diary = (RecyclerView) page(main, 1);
        row(diary, 3).performClick();
        DailyChallengeActivity day = startNext(main, DailyChallengeActivity.class);
        RecyclerView exercises = exercises(day);

        // Idling after each click lets the posted updates run before the next box is read.
        for (int position = 0; position < 4; position++) {
            box(exercises, position).performClick();
            idle(0);
        }
        // Once all four boxes are checked, a fifth row holding the cheer card is added.
        assertEquals(5, exercises.getAdapter().getItemCount());
        String cheer = ((TextView) row(exercises, 4).findViewById(R.id.info_text)).getText().toString();
        assertTrue(Arrays.asList(day.getResources().getStringArray(R.array.goodjob)).contains(cheer));
        // The day is stored as the string "4", the form Utils uses.
        assertTrue(completed().contains("4"));
        // ExerciseCompletedEvent reached MainActivity, which refreshed its pages.
        assertTrue(diary.findViewHolderForAdapterPosition(4) instanceof DiaryAdapter.StartViewHolder);

        // Unchecking any single box removes both the card and the stored day.
        box(exercises, 1).performClick();
        idle(0);
        assertEquals(4, exercises.getAdapter().getItemCount());
        assertFalse(completed().contains("4"));
    }

    @Test
    public void aCompletedDayOpensWithItsBoxesCheckedAndItsCard() {
        completeDays(4);
        // Skips the diary and passes the generator's item directly, under the same extra key the
        // diary uses.
        DailyChallengeActivity day = startDay(4);
        RecyclerView exercises = exercises(day);
        assertEquals(5, exercises.getAdapter().getItemCount());
        for (int position = 0; position < 4; position++) {
            // A day that is already stored opens with every box checked, plus the card, for five
            // rows.
            assertTrue(box(exercises, position).isChecked());
        }
        box(exercises, 2).performClick();
        idle(0);
        assertEquals(4, exercises.getAdapter().getItemCount());
        assertFalse(completed().contains("4"));
    }

    @Test
    public void tappingAnExerciseNameOpensHowItIsDone() {
        DailyChallengeActivity day = startDay(1);
        TextView name = (TextView) row(exercises(day), 2).findViewById(R.id.title);
        assertEquals("Leg Raises", name.getText().toString());
        name.performClick();
        ExerciseDetails details = startNext(day, ExerciseDetails.class);
        assertEquals("Leg Raises", details.getSupportActionBar().getTitle());
        ImageView image = (ImageView) details.findViewById(R.id.image);
        assertEquals(R.drawable.raises, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(Html.fromHtml(details.getString(R.string.leg_raises)).toString(),
                ((TextView) details.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void exerciseNamesMatchWhateverTheirCaseAndPadding() {
        // A padded, upper-case name still gives the canonical title, so the lookup has to trim and
        // ignore case.
        ExerciseDetails details = start(ExerciseDetails.class, new Intent(RuntimeEnvironment.getApplication(),
                ExerciseDetails.class).putExtra(ExerciseDetails.EXERCISE_NAME, "  LEG RAISES "));
        assertEquals("Leg Raises", details.getSupportActionBar().getTitle());
    }

    @Test
    public void diaryRowTypesFollowTheCompletedDays() {
        DiaryAdapter adapter = new DiaryAdapter(null);
        adapter.setData(new ArrayList<>(new ChallengeGenerator().getChallenges()));
        // 1 completed, 2 start, 0 none
        adapter.setCompletedItems(new HashSet<>(Arrays.asList("1", "2")));
        // With days 1 and 2 completed, day 3 is the start row and day 4 is empty.
        assertArrayEquals(new int[]{1, 1, 2, 0}, types(adapter));
        // A null set counts as nothing completed, so day 1 becomes the start row.
        adapter.setCompletedItems(null);
        assertArrayEquals(new int[]{2, 0, 0, 0}, types(adapter));
    }

    @Test
    public void generatorGivesThirtyDaysWithOneSetMoreEveryTenDays() {
        List<ChallengeItem> days = new ChallengeGenerator().getChallenges();
        assertEquals(30, days.size());
        for (int i = 0; i < 30; i++) {
            assertEquals(i + 1, days.get(i).getDay());
        }
        assertEquals(Arrays.asList("Situps", "Crunches", "Leg Raises", "Plank"), days.get(0).getChallengeItems());
        // The number of extra sets is (day - 1) / 10: index 9 is day 10, the last one-set day;
        // index 10 is day 11, where 10 / 10 = 1 gives two sets, or 8 exercises; index 20 is day
        // 21, where 20 / 10 = 2 gives 12 exercises.
        assertEquals(4, days.get(9).getChallengeItems().size());
        assertEquals(8, days.get(10).getChallengeItems().size());
        assertEquals(8, days.get(19).getChallengeItems().size());
        assertEquals(12, days.get(20).getChallengeItems().size());
        assertEquals(12, days.get(29).getChallengeItems().size());
    }

    @Test
    public void challengeItemKeepsItsDayAndExercisesThroughAParcel() {
        // Index 11 is day 12, a two-set day, so the list crosses the parcel with repeated entries.
        ChallengeItem item = new ChallengeGenerator().getChallenges().get(11);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The parcel is rewound so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        ChallengeItem copy = ChallengeItem.CREATOR.createFromParcel(parcel);
        assertEquals(12, copy.getDay());
        assertEquals(item.getChallengeItems(), copy.getChallengeItems());
    }

    @Test
    public void completedSetKeepsTheOtherDaysAcrossAddAndRemove() {
        Utils.addToCompletedSet(1);
        Utils.addToCompletedSet(2);
        Utils.removeFromCompletedSet(1);
        Utils.addToCompletedSet(3);
        // Day 2 has to survive the removal of day 1 and the later add, which shows that each write
        // stores the whole set.
        assertEquals(new HashSet<>(Arrays.asList("2", "3")), completed());
    }

    private DailyChallengeActivity startDay(int day) {
        ChallengeItem item = new ChallengeGenerator().getChallenges().get(day - 1);
        return start(DailyChallengeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DailyChallengeActivity.class).putExtra(DiaryFragment.CHALLENGE_ITEM, item));
    }

    private static RecyclerView exercises(DailyChallengeActivity day) {
        return (RecyclerView) day.findViewById(R.id.recycler_view);
    }

    private static CheckBox box(RecyclerView exercises, int position) {
        return (CheckBox) row(exercises, position).findViewById(R.id.view);
    }

    private static Set<String> completed() {
        // Reads by the same literal key Utils uses; when the key is absent, the result is an empty
        // set.
        return Utils.getPref().getStringSet("COMPLETED_CHALLENGES", Collections.<String>emptySet());
    }

    private static int[] types(DiaryAdapter adapter) {
        // Only the first four positions are sampled.
        int[] types = new int[4];
        for (int position = 0; position < types.length; position++) {
            types[position] = adapter.getItemViewType(position);
        }
        return types;
    }
}
