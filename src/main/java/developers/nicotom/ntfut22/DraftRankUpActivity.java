/*
 * Plays the XP level-up screen for the season stored in TinyDB. onCreate reads the XPObject and
 * fills the rewards view from the row of XPObject.rewards for the current level. It then queues
 * timed steps on achievementslayout that fade in the level labels, description, progress bar,
 * confetti, rewards view and finally the skip button. Skip and back share one exit, which grants
 * the rewards, calls endXP and saves the XPObject before finishing. onDestroy stops the confetti
 * so it does not outlive the screen.
 */
package developers.nicotom.ntfut22;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;

public class DraftRankUpActivity extends AppCompatActivity {

    TextView inital_xp;
    TextView end_xp;

    ImageButton skip;

    LinearLayout achievementslayout;
    LinearLayout confettilayout;
    ConfettiManager confettiManager;
    GenericRewardsView grv;

    TextView descriptionofaccomplishment;

    /**
     * Loaded in onCreate and used by both exits, so the rewards granted and the level ended belong
     * to the same object the screen shows.
     */
    XPObject activeSeason;

    /**
     * This is the same exit as the skip button: grant the rewards, end the XP level and save before finishing.
     * Rewards are stored here and on skip, so leaving early still grants them.
     */
    @Override
    public void onBackPressed(){
            TinyDB tinyDB = new TinyDB(getApplicationContext());
            activeSeason.grantRewards(tinyDB);
            activeSeason.endXP();
            tinyDB.putXPObject(activeSeason);
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font is loaded from assets and applied to both level labels and the description.
        Typeface helveticaneuemedium = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        setContentView(R.layout.activity_xp_level_up);

        inital_xp = findViewById(R.id.initial_xp);
        end_xp = findViewById(R.id.end_xp);
        skip = findViewById(R.id.skipbutton);

        inital_xp.setTypeface(helveticaneuemedium);
        end_xp.setTypeface(helveticaneuemedium);

        achievementslayout = findViewById(R.id.achievementslayout);
        confettilayout = findViewById(R.id.confettilayout);

        Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);
        Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation fade_in3 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation fade_in4 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);

        Animation small_to_big = AnimationUtils.loadAnimation(this, R.anim.small_to_bigtopleft_anim);

        int primary = Color.parseColor("#c49e2b");
        int silver = Color.parseColor("#C0C0C0");

        TinyDB tinyDB = new TinyDB(getApplicationContext());
        activeSeason = tinyDB.getXPObject();



        grv = (GenericRewardsView) findViewById(R.id.rewards);


        // Row XPlevel - 1 holds this level's rewards, so level 1 reads row 0. Column 0 is the
        // player, column 1 the coins and column 2 the pack key. An empty player entry leaves the
        // player reward unset.
        if(!XPObject.rewards[activeSeason.XPlevel-1][0].equals("")){
            grv.setPlayerReward(XPObject.rewards[activeSeason.XPlevel-1][0]);
        }

        // This is set for display only. The grants happen in XPObject.grantRewards from the same row.
        grv.pack = PackStoreActivity.Pack.packs.get(XPObject.rewards[activeSeason.XPlevel-1][2]);
        grv.coins = (XPObject.rewards[activeSeason.XPlevel-1][1]);


        skip = findViewById(R.id.skipbutton);


        // The labels show the level reached and the next one, e.g. LEVEL 4 and LEVEL 5 when
        // XPlevel is 4.
        inital_xp.setText("LEVEL " + (activeSeason.XPlevel));
        end_xp.setText("LEVEL " + (activeSeason.XPlevel + 1));

        ProgressBar bar = findViewById(R.id.determinateBar);

        descriptionofaccomplishment = findViewById(R.id.descriptionofaccomplishment);

        descriptionofaccomplishment.setText("XP LEVEL UP!");

        descriptionofaccomplishment.setTypeface(helveticaneuemedium);


        // Timed reveal, in order: labels and bar at 0.5 s, description at 1.5 s, bar fill and
        // confetti at 2.5 s, rewards view at 3.5 s, skip button at 5.5 s, and confetti fade-out at
        // 10 s.
        achievementslayout.postDelayed(() -> {
            end_xp.startAnimation(fade_in);
            end_xp.setVisibility(View.VISIBLE);
            inital_xp.startAnimation(fade_in);
            inital_xp.setVisibility(View.VISIBLE);
            bar.startAnimation(fade_in);
            bar.setVisibility(View.VISIBLE);
        }, 500);


        achievementslayout.postDelayed(() -> {
            descriptionofaccomplishment.startAnimation(fade_in4);
            descriptionofaccomplishment.setVisibility(View.VISIBLE);
        }, 1500);

        achievementslayout.postDelayed(() -> {
            // A back press can finish the screen before this step runs; returning early keeps the
            // confetti from starting on a destroyed activity. With a max of 10000 and an animation
            // from 0 to 10000, the bar fills completely over 2.5 s.
            if (isDestroyed()) return;
            bar.setMax(10000);
            ProgressBarAnimation sprogAnim = new ProgressBarAnimation(bar, 0, 10000);
            sprogAnim.setDuration(2500);
            bar.startAnimation(sprogAnim);
            confettilayout.bringToFront();
            // infinite() keeps the confetti raining until the layout is hidden at 10 s; leaving
            // the screen terminates it. bringToFront draws it above its siblings.
            confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] { primary, Color.BLACK, silver }).infinite();
        }, 2500);

        achievementslayout.postDelayed(() -> {
            confettilayout.startAnimation(fadeout);
            confettilayout.setVisibility(View.INVISIBLE);
            }, 10000);


        achievementslayout.postDelayed(() -> {
                grv.startAnimation(small_to_big);
                grv.setVisibility(View.VISIBLE);
            }, 3500);

        achievementslayout.postDelayed(() -> {
            skip.startAnimation(fade_in3);
            skip.setVisibility(View.VISIBLE);
            // The listener is attached only when the button appears, so skipping cannot grant
            // rewards before 5.5 s, though a back press can exit earlier.
            skip.setOnClickListener(v -> {
                activeSeason.grantRewards(tinyDB);
                activeSeason.endXP();
                tinyDB.putXPObject(activeSeason);
                finish();
            });
            }, 5500);

    }

    @Override
    protected void onDestroy() {
        // confettiManager stays null if the screen closes before the 2.5 s step, hence the null
        // check.
        if (confettiManager != null) confettiManager.terminate();
        super.onDestroy();
    }
}
