/*
 * Shows one exercise's description and picture, chosen by the exercise name passed in the
 * launching intent. The name is lowercased and trimmed, then matched against four fixed names. The
 * match picks the toolbar title, a string resource rendered as HTML, and a drawable.
 */
package activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.challenge.R;

import java.util.Locale;

public class ExerciseDetails extends AppCompatActivity {
    /**
     * Intent extra key under which the caller passes the exercise name.
     */
    public static String EXERCISE_NAME = "EXERCISE_NAME";
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The caller must supply this extra; toLowerCase is called on it directly, with no null
        // check.
        String item = getIntent().getStringExtra(EXERCISE_NAME);
        // Locale.US keeps lowercasing independent of the device locale, so " Leg Raises " becomes
        // "leg raises".
        item = item.toLowerCase(Locale.US).trim();
        String text = null;
        mImage = (ImageView) findViewById(R.id.image);
        // The checks are independent ifs; a name matching none leaves the title and image at their
        // layout defaults and text null.
        if (item.equals("plank")) {
            text = getString(R.string.plank);
            getSupportActionBar().setTitle("Plank");
            setImage(ContextCompat.getDrawable(getApplicationContext(), R.drawable.plank));

        }
        if (item.equals("situps")) {
            text = getString(R.string.situps);
            getSupportActionBar().setTitle("Situps");
            setImage(ContextCompat.getDrawable(getApplicationContext(), R.drawable.situp1));


        }
        if (item.equals("crunches")) {
            text = getString(R.string.crunches);
            getSupportActionBar().setTitle("Crunches");
            setImage(ContextCompat.getDrawable(getApplicationContext(), R.drawable.crunches));

        }
        if (item.equals("leg raises")) {
            text = getString(R.string.leg_raises);
            getSupportActionBar().setTitle("Leg Raises");
            setImage(ContextCompat.getDrawable(getApplicationContext(), R.drawable.raises));
        }
        // Enables the up arrow for every exercise, matched or not.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) findViewById(R.id.text);
        tv.setText(Html.fromHtml(text));
    }

    /**
     * Only swaps the drawable on the ImageView found in onCreate, so it must run after mImage is
     * assigned.
     */
    private void setImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }
}
