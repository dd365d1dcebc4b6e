package generator;

import com.galvivo.challenge.interfaces.ChallengeStrategy;
import com.galvivo.challenge.model.ChallengeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 30 days of the challenge: each day lists the four exercises once per set, with one set on
 * days 1-10, two on days 11-20 and three on days 21-30.
 */
public class ChallengeGenerator implements ChallengeStrategy {

    private static final int DAYS = 30;
    private static final int DAYS_PER_SET = 10;
    private static final List<String> EXERCISES = Arrays.asList("Situps", "Crunches", "Leg Raises", "Plank");

    /**
     * Returns an ArrayList, which LoadDiaryTask puts into its broadcast as it is.
     */
    @Override
    public List<ChallengeItem> getChallenges() {
        List<ChallengeItem> challenges = new ArrayList<>(DAYS);
        for (int day = 1; day <= DAYS; day++) {
            List<String> exercises = new ArrayList<>();
            for (int set = 0; set <= (day - 1) / DAYS_PER_SET; set++) {
                exercises.addAll(EXERCISES);
            }
            ChallengeItem item = new ChallengeItem();
            item.setDay(day);
            item.setChallenge(exercises);
            challenges.add(item);
        }
        return challenges;
    }
}
