/*
 * Shows the XP level-up screen for the saved XP object as a timed sequence of posts on
 * achievementslayout. The level labels and bar appear at 500 ms and the heading at 1500 ms. The
 * bar fills and confetti starts at 2500 ms, the reward view grows in at 3500 ms and the skip
 * button appears at 5500 ms. The confetti fades out at 10000 ms. Both skip and back grant the
 * rewards, advance the level, save the object through TinyDB and finish. The reward shown is the
 * row of XPObject.rewards at XPlevel - 1, so level 1 reads row 0.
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

/**
 * Plays the level-up sequence. The rewards of the current level are granted, and the level
 * advances in endXP, together on back or skip, so a screen shown again grants them once.
 */
public class XPLevelUpActivity extends AppCompatActivity {

    LinearLayout achievementslayout;
    LinearLayout confettilayout;
    ConfettiManager confettiManager;

    TextView descriptionofaccomplishment,inital_xp,end_xp;

    ImageButton skip;

    GenericRewardsView grv;

    XPObject activeSeason;

    /**
     * Same exit as skip: grant the rewards, advance the level and save it before finishing.
     */
    @Override
    public void onBackPressed() {
        TinyDB tinyDB = new TinyDB(getApplicationContext());
        activeSeason.grantRewards(tinyDB);
        activeSeason.endXP();

        // Saved after endXP so the stored object already holds the advanced level.
        tinyDB.putXPObject(activeSeason);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/font19.otf");

        setContentView(R.layout.activity_xp_level_up);

        inital_xp = findViewById(R.id.initial_xp);
        end_xp = findViewById(R.id.end_xp);
        skip = findViewById(R.id.skipbutton);

        inital_xp.setTypeface(font);
        end_xp.setTypeface(font);

        achievementslayout = findViewById(R.id.achievementslayout);
        confettilayout = findViewById(R.id.confettilayout);
        //Animations

        Animation fadeoutanim = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);
        // Each view group gets its own instance of the same animation so their timings do not
        // interfere; the 500 ms step shares one instance across its three views.
        Animation fadeinfastanim2 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation fadeinfastanim4 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation fadeinfastanim5 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation smalltobigup = AnimationUtils.loadAnimation(this, R.anim.small_to_bigtopleft_anim);

        int gold = Color.parseColor("#c49e2b");
        int silver = Color.parseColor("#C0C0C0");


        TinyDB tinyDB = new TinyDB(getApplicationContext());
        // Loaded once here; skip and back both act on this same instance.
        activeSeason = tinyDB.getXPObject();

        grv = findViewById(R.id.rewards);

        //if a player is being added...
        if (!XPObject.rewards[activeSeason.XPlevel - 1][0].equals("")) {
            //put the playerID in the pack
            grv.setPlayerReward(XPObject.rewards[activeSeason.XPlevel - 1][0]);
        }
        // Column 2 of the reward row is the key into the pack map, and column 1 is the coin
        // amount.
        grv.pack = PackStoreActivity.Pack.packs.get(XPObject.rewards[activeSeason.XPlevel - 1][2]);
        grv.coins = XPObject.rewards[activeSeason.XPlevel - 1][1];


        skip = findViewById(R.id.skipbutton);


        // The labels run from the current level to the next; at level 4 they read "LEVEL 4" and
        // "LEVEL 5".
        inital_xp.setText("LEVEL " + activeSeason.XPlevel);
        end_xp.setText("LEVEL " + (activeSeason.XPlevel + 1));

        final ProgressBar mProgress = findViewById(R.id.determinateBar);

        descriptionofaccomplishment = findViewById(R.id.descriptionofaccomplishment);

        descriptionofaccomplishment.setText("XP LEVEL UP!");
        descriptionofaccomplishment.setTypeface(font);


        achievementslayout.postDelayed(() -> {
            end_xp.startAnimation(fadeinfastanim2);
            end_xp.setVisibility(View.VISIBLE);
            inital_xp.startAnimation(fadeinfastanim2);
            inital_xp.setVisibility(View.VISIBLE);
            mProgress.startAnimation(fadeinfastanim2);
            mProgress.setVisibility(View.VISIBLE);
        }, 500);

        achievementslayout.postDelayed(() -> {
            descriptionofaccomplishment.startAnimation(fadeinfastanim5);
            descriptionofaccomplishment.setVisibility(View.VISIBLE);

        }, 1500);


        achievementslayout.postDelayed(() -> {
            // Without this guard the confetti could start after onDestroy has already run with a
            // null manager, leaving nothing to terminate it.
            if (isDestroyed()) return;
            // A max of 10000 equals the end value given to ProgressBarAnimation, so the 2500 ms
            // run ends with a full bar.
            mProgress.setMax(10000);
            ProgressBarAnimation anim = new ProgressBarAnimation(mProgress, 0, 10000);
            anim.setDuration(2500);
            mProgress.startAnimation(anim);

            confettilayout.bringToFront();
            // infinite keeps the confetti falling until the layout is hidden at 10000 ms; leaving
            // the screen terminates it.
            confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[]{gold, Color.BLACK, silver})
                    .infinite();

        }, 2500);

        achievementslayout.postDelayed(() -> {
            confettilayout.startAnimation(fadeoutanim);
            confettilayout.setVisibility(View.INVISIBLE);

        }, 10000);


        achievementslayout.postDelayed(() -> {
            grv.startAnimation(smalltobigup);
            grv.setVisibility(View.VISIBLE);

        }, 3500);

        achievementslayout.postDelayed(() -> {
            skip.startAnimation(fadeinfastanim4);
            skip.setVisibility(View.VISIBLE);
            // The listener is attached only when the button appears at 5500 ms; back, by contrast,
            // works from the moment the screen opens.
            skip.setOnClickListener(view -> {
                // Uses the TinyDB instance created in onCreate, captured by the lambda.
                activeSeason.grantRewards(tinyDB);
                activeSeason.endXP();

                tinyDB.putXPObject(activeSeason);

                finish();
            });
        }, 5500);


    }

    @Override
    protected void onDestroy() {
        // The manager is null if the screen closes before the 2500 ms step creates it.
        if (confettiManager != null) confettiManager.terminate();
        super.onDestroy();
    }
}
