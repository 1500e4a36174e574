/*
 * Shows one category of achievements (packs, seasons or market), chosen by the launching Intent's
 * "category" extra, as a grid plus an overall bar counting completed rows against the category's
 * array length. The expandedAchievement* methods take one achievement row and open a shared detail
 * overlay. Each reads progress counters or completion keys from TinyDB, fills in the title,
 * description and icon from the row, and starts endless confetti after a delay when the target is
 * met. Every overlay call rewires the same two exit views. The confettiManager field is shared by
 * those calls and onDestroy, so a new effect first ends the old one and leaving the screen ends
 * whatever runs. The static SeasonsAchievements awards seasons rows from outside this screen,
 * writing the keys and counters that onCreate and the overlay later read.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;

public class Achievements extends AppCompatActivity {

    ProgressBar progressBar;
    TextView title_text;
    GridView achievements_grid;
    TextView percentage;
    /**
     * Preference store for the counters and completion keys; assigned in onCreate, so no overlay
     * method may run before onCreate.
     */
    TinyDB tinyDB;
    /**
     * Layer the confetti draws into: made VISIBLE when an effect starts, faded out and set GONE by
     * the exit listeners of completed overlays.
     */
    LinearLayout confettilayout;
    /**
     * The one confetti effect that may be running; null until the first start. Kept in a field so
     * a later start, the exit listeners and onDestroy can all terminate it.
     */
    ConfettiManager confettiManager;
    BackButton back;

    /**
     * Overlay for a market purchase row. With mar[5] empty the row is a one-off whose completion
     * is the presence of the key mar[0] in preferences; otherwise progress is the stored
     * "numPlayersBought" against mar[5]. Example: 3 bought with mar[5] "10" shows "3/10" and
     * animates toward 30.0; at 10 or more it shows the count, animates toward 100 and schedules
     * confetti.
     */
    public void expandedAchievementMarket_purchase(String[] mar){

            LinearLayout expandedAchievement = findViewById(R.id.expanded_achievement);
            TextView exit1 = findViewById(R.id.exit_1);
            TextView exit2 = findViewById(R.id.exit_2);
            TextView expandedAchievementTitle = findViewById(R.id.expanded_achievement_title);
            ImageView expandedAchievementIcon= findViewById(R.id.expanded_achievement_icon);
            ProgressBar progressBarExpanded = findViewById(R.id.progressBar_expanded);
            TextView percentageExpanded = findViewById(R.id.percentage_expanded);
            TextView expandedAchievementDescription = findViewById(R.id.expanded_achievement_description);
            // Both animations are created fresh on each call; out is captured by the exit
            // listeners set below and reused for every close.
            Animation in_1 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);

            Animation out = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);

            // Visibility must be VISIBLE here, because the delayed confetti task checks it to tell
            // whether the overlay is still open.
            expandedAchievement.startAnimation(in_1);
            expandedAchievement.setVisibility(View.VISIBLE);

            expandedAchievementDescription.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            expandedAchievementTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            percentageExpanded.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));

                // An empty target field marks a one-off achievement, shown as 0/1 or 1/1 instead
                // of a count.
                if (mar[5].equals("")){
                    // No stored key means not yet earned: the bar is set straight to 0 with no
                    // animation and no confetti.
                    if (!tinyDB.preferences.contains(mar[0])){
                        percentageExpanded.setText("0/1");
                        progressBarExpanded.setProgress(0);
                        // Setting a listener replaces whatever an earlier overlay call installed,
                        // so the branch taken by the latest call decides what the exit views do;
                        // in this branch they only close the overlay.
                        exit1.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);
                        });
                        exit2.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);
                        });
                    }else if (tinyDB.preferences.contains(mar[0])){
                        percentageExpanded.setText("1/1");

                        // mar[8] must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException. Dividing a value by itself times 100 gives 100.0
                        // for any nonzero value, e.g. "5" gives 5/5*100.
                        ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(mar[8]) / Integer.valueOf(mar[8])) * 100)));
                        anim.setDuration(600);
                        progressBarExpanded.startAnimation(anim);

                        // Integer division of mar[8] by itself stores 1 for any nonzero value; "0"
                        // would throw ArithmeticException here.
                        progressBarExpanded.setProgress(Integer.valueOf(mar[8])/Integer.valueOf(mar[8]));

                        // Confetti starts 400 ms after the overlay begins fading in, unless the
                        // overlay or the screen is gone by then, and runs with no end. The exit
                        // listeners below stop it by terminating it and hiding the layout it draws
                        // into; leaving the screen terminates it too.
                        expandedAchievement.postDelayed(() -> {
                            if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                            // Ends an effect left from an earlier overlay, so at most one endless
                            // effect is held and none is left running without a reference.
                            if (confettiManager != null) confettiManager.terminate();
                            confettilayout.setVisibility(View.VISIBLE);
                            // infinite() keeps the confetti falling until terminate is called,
                            // which is why every completed-branch exit listener and onDestroy
                            // terminate it.
                            confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                        }, 400);

                        // Completed branch: closing also stops the confetti and fades its layer
                        // out, whether the delayed start has fired yet or not.
                        exit1.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);

                            // Null check is needed because exit can come before the 400 ms start
                            // ever created a manager.
                            if (confettiManager != null) confettiManager.terminate();
                            confettilayout.startAnimation(out);
                            confettilayout.setVisibility(View.GONE);

                        });
                        exit2.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);

                            if (confettiManager != null) confettiManager.terminate();
                            confettilayout.startAnimation(out);
                            confettilayout.setVisibility(View.GONE);
                        });
                    }
                }else {
                    // Compares the stored bought count with the row's target; mar[5] must parse as
                    // an integer here.
                    if (tinyDB.getInt("numPlayersBought")<Integer.valueOf(mar[5])){
                        percentageExpanded.setText(String.valueOf(tinyDB.getInt("numPlayersBought")) + "/" + mar[5]);
                        // Float division keeps the fraction: 3 bought of "10" gives 0.3 * 100 =
                        // 30.0 as the animation's end value.
                        ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) tinyDB.getInt("numPlayersBought") / Integer.valueOf(mar[5])) * 100)));
                        anim.setDuration(600);
                        progressBarExpanded.startAnimation(anim);

                        // Integer division of count by target gives 0 for every count below the
                        // target, e.g. 3 / 10 = 0.
                        progressBarExpanded.setProgress(tinyDB.getInt("numPlayersBought") / Integer.valueOf(mar[5]));

                        exit1.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);
                        });
                        exit2.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);
                        });
                    }else if (tinyDB.getInt("numPlayersBought")>=Integer.valueOf(mar[5])){
                        // The text shows the real count even past the target, e.g. 12 bought of
                        // "10" reads "12/10".
                        percentageExpanded.setText(String.valueOf(tinyDB.getInt("numPlayersBought")) + "/" + mar[5]);
                        // Target divided by itself gives an end value of 100.0 regardless of how
                        // far the count passed the target.
                        ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(mar[5]) / Integer.valueOf(mar[5])) * 100)));
                        anim.setDuration(600);
                        progressBarExpanded.startAnimation(anim);

                        progressBarExpanded.setProgress(Integer.valueOf(mar[5])/Integer.valueOf(mar[5]));

                        // Same delayed and guarded confetti start as in the one-off branch above.
                        expandedAchievement.postDelayed(() -> {
                            if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                            if (confettiManager != null) confettiManager.terminate();
                            confettilayout.setVisibility(View.VISIBLE);
                            confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                        }, 400);

                        exit1.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);

                            if (confettiManager != null) confettiManager.terminate();
                            confettilayout.startAnimation(out);
                            confettilayout.setVisibility(View.GONE);

                        });
                        exit2.setOnClickListener(view -> {
                            expandedAchievement.startAnimation(out);
                            expandedAchievement.setVisibility(View.INVISIBLE);

                            if (confettiManager != null) confettiManager.terminate();
                            confettilayout.startAnimation(out);
                            confettilayout.setVisibility(View.GONE);
                        });
                    }
                }

            // Row fields used by every branch: index 0 is both the title shown and the preference
            // key checked above, index 1 the description.
            expandedAchievementTitle.setText(mar[0]);
            expandedAchievementDescription.setText(mar[1]);

            // The icon is found by the drawable name in index 2; getIdentifier returns 0 when no
            // drawable has that name.
            expandedAchievementIcon.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + mar[2], null, null));

    }

    /**
     * Overlay for a market sale row. An empty mar[6] marks a one-off judged by the stored key
     * mar[0]. Otherwise a non-empty mar[5] is counted against "numPlayersBought" even when mar[6]
     * is also set, and only with mar[5] empty is "numPlayersSold" counted against mar[6]. Example:
     * mar[5] "" and mar[6] "5" with 4 sold shows "4/5" and animates toward 80.0.
     */
    public void expandedAchievementMarket_sale(String[] mar){

        LinearLayout expandedAchievement = findViewById(R.id.expanded_achievement);
        TextView exit1 = findViewById(R.id.exit_1);
        TextView exit2 = findViewById(R.id.exit_2);
        TextView expandedAchievementTitle = findViewById(R.id.expanded_achievement_title);
        ImageView expandedAchievementIcon= findViewById(R.id.expanded_achievement_icon);
        ProgressBar progressBarExpanded = findViewById(R.id.progressBar_expanded);
        TextView percentageExpanded = findViewById(R.id.percentage_expanded);
        TextView expandedAchievementDescription = findViewById(R.id.expanded_achievement_description);
        Animation in_1 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);

        expandedAchievement.startAnimation(in_1);
        expandedAchievement.setVisibility(View.VISIBLE);

        expandedAchievementDescription.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
        expandedAchievementTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
        percentageExpanded.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));

        if (mar[6].equals("")){
            // Not earned: 0/1 with the bar reset and plain close listeners.
            if (!tinyDB.preferences.contains(mar[0])){
                percentageExpanded.setText("0/1");
                progressBarExpanded.setProgress(0);
                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
            }else if (tinyDB.preferences.contains(mar[0])){
                percentageExpanded.setText("1/1");

                // Constant 1/1 * 100, so an earned one-off always animates to 100.0.
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) 1) / 1) * 100));
                anim.setDuration(600);
                progressBarExpanded.startAnimation(anim);

                // Stores 1 directly, matching the 1/1 text.
                progressBarExpanded.setProgress(1);

                // Delayed confetti start, skipped if the overlay was closed or the screen
                // destroyed within 400 ms.
                expandedAchievement.postDelayed(() -> {
                    if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.setVisibility(View.VISIBLE);
                    confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                }, 400);

                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);

                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);
                });
            }
        }else {
            // The bought target takes precedence over the sold target when both fields hold
            // values.
            if (!mar[5].equals("")){
                if (tinyDB.getInt("numPlayersBought")<Integer.valueOf(mar[5])){
                    percentageExpanded.setText(String.valueOf(tinyDB.getInt("numPlayersBought")) + "/" + mar[5]);
                    // Example: 6 bought of "20" gives 0.3 * 100 = 30.0.
                    ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) tinyDB.getInt("numPlayersBought") / Integer.valueOf(mar[5])) * 100)));
                    anim.setDuration(600);
                    progressBarExpanded.startAnimation(anim);

                    progressBarExpanded.setProgress(tinyDB.getInt("numPlayersBought") / Integer.valueOf(mar[5]));

                    exit1.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);
                    });

                    exit2.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);
                    });

                }else if (tinyDB.getInt("numPlayersBought")>=Integer.valueOf(mar[5])){
                    // Count may exceed target, e.g. "25/20"; the animation still ends at 100.0.
                    percentageExpanded.setText(String.valueOf(tinyDB.getInt("numPlayersBought")) + "/" + mar[5]);
                    ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(mar[5]) / Integer.valueOf(mar[5])) * 100)));
                    anim.setDuration(600);
                    progressBarExpanded.startAnimation(anim);

                    progressBarExpanded.setProgress(Integer.valueOf(mar[5])/Integer.valueOf(mar[5]));

                    expandedAchievement.postDelayed(() -> {
                        if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                        if (confettiManager != null) confettiManager.terminate();
                        confettilayout.setVisibility(View.VISIBLE);
                        confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                    }, 400);

                    exit1.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);

                        if (confettiManager != null) confettiManager.terminate();
                        confettilayout.startAnimation(out);
                        confettilayout.setVisibility(View.GONE);

                    });

                    exit2.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);

                        if (confettiManager != null) confettiManager.terminate();
                        confettilayout.startAnimation(out);
                        confettilayout.setVisibility(View.GONE);
                    });

                }
            }else if (!mar[6].equals("")){
                // Sold count against mar[6]; mar[6] is non-empty here because the outer branch
                // excluded the empty case.
                if (tinyDB.getInt("numPlayersSold")<Integer.valueOf(mar[6])){
                    percentageExpanded.setText(String.valueOf(tinyDB.getInt("numPlayersSold")) + "/" + mar[6]);
                    // Example: 4 sold of "5" gives 0.8 * 100 = 80.0.
                    ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) tinyDB.getInt("numPlayersSold") / Integer.valueOf(mar[6])) * 100)));
                    anim.setDuration(600);
                    progressBarExpanded.startAnimation(anim);

                    progressBarExpanded.setProgress(tinyDB.getInt("numPlayersSold") / Integer.valueOf(mar[6]));

                    exit1.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);
                    });

                    exit2.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);
                    });

                }else if (tinyDB.getInt("numPlayersSold")>=Integer.valueOf(mar[6])){
                    // Target met: full bar, count text and the same delayed confetti and
                    // confetti-stopping exits as the other completed branches.
                    percentageExpanded.setText(String.valueOf(tinyDB.getInt("numPlayersSold")) + "/" + mar[6]);
                    ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(mar[6]) / Integer.valueOf(mar[6])) * 100)));
                    anim.setDuration(600);
                    progressBarExpanded.startAnimation(anim);

                    progressBarExpanded.setProgress(Integer.valueOf(mar[6])/Integer.valueOf(mar[6]));

                    expandedAchievement.postDelayed(() -> {
                        if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                        if (confettiManager != null) confettiManager.terminate();
                        confettilayout.setVisibility(View.VISIBLE);
                        confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                    }, 400);

                    exit1.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);

                        if (confettiManager != null) confettiManager.terminate();
                        confettilayout.startAnimation(out);
                        confettilayout.setVisibility(View.GONE);

                    });

                    exit2.setOnClickListener(view -> {
                        expandedAchievement.startAnimation(out);
                        expandedAchievement.setVisibility(View.INVISIBLE);

                        if (confettiManager != null) confettiManager.terminate();
                        confettilayout.startAnimation(out);
                        confettilayout.setVisibility(View.GONE);
                    });

                }
            }
        }

        expandedAchievementTitle.setText(mar[0]);
        expandedAchievementDescription.setText(mar[1]);

        expandedAchievementIcon.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + mar[2], null, null));

    }

    /**
     * Overlay for a packs row, always counted: the stored packs-opened number against pack[5],
     * with no one-off path, so pack[5] must parse as an integer for every packs row. Example: 2
     * opened of "5" shows "2/5" and animates toward 40.0; 5 or more animates to 100 with confetti.
     */
    public void expandedAchievementPack(String[] pack){
            LinearLayout expandedAchievement = findViewById(R.id.expanded_achievement);
            TextView exit1 = findViewById(R.id.exit_1);
            TextView exit2 = findViewById(R.id.exit_2);
            TextView expandedAchievementTitle = findViewById(R.id.expanded_achievement_title);
            ImageView expandedAchievementIcon= findViewById(R.id.expanded_achievement_icon);
            ProgressBar progressBarExpanded = findViewById(R.id.progressBar_expanded);
            TextView percentageExpanded = findViewById(R.id.percentage_expanded);
            TextView expandedAchievementDescription = findViewById(R.id.expanded_achievement_description);
            Animation in_1 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);

            expandedAchievement.startAnimation(in_1);
            expandedAchievement.setVisibility(View.VISIBLE);

            expandedAchievementDescription.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            expandedAchievementTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            percentageExpanded.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));

            // Below target: partial bar, no confetti, exits only close the overlay.
            if (tinyDB.getPacksOpened()<Integer.valueOf(pack[5])){
                percentageExpanded.setText(String.valueOf(tinyDB.getPacksOpened()) + "/" + pack[5]);
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) tinyDB.getPacksOpened() / Integer.valueOf(pack[5])) * 100)));
                anim.setDuration(600);
                progressBarExpanded.startAnimation(anim);

                progressBarExpanded.setProgress(tinyDB.getPacksOpened() / Integer.valueOf(pack[5]));
                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
            }else if (tinyDB.getPacksOpened()>=Integer.valueOf(pack[5])){
                percentageExpanded.setText(String.valueOf(tinyDB.getPacksOpened()) + "/" + pack[5]);
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(pack[5]) / Integer.valueOf(pack[5])) * 100)));
                anim.setDuration(600);
                progressBarExpanded.startAnimation(anim);

                progressBarExpanded.setProgress(Integer.valueOf(pack[5])/Integer.valueOf(pack[5]));

                // Guarded delayed start: nothing starts if the overlay is already hidden or the
                // activity destroyed.
                expandedAchievement.postDelayed(() -> {
                    if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.setVisibility(View.VISIBLE);
                    confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                }, 400);

                // Exits here also terminate the effect and hide its layer, since infinite() never
                // ends by itself.
                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);

                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);
                });
            }

            // Title, description and icon come from indices 0, 1 and 2 as in the market overlays.
            expandedAchievementTitle.setText(pack[0]);
            expandedAchievementDescription.setText(pack[1]);

            expandedAchievementIcon.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + pack[2], null, null));

    }

    /**
     * Overlay for a division row of the seasons list. Completion is judged only by the stored key
     * seas[0], which SeasonsAchievements writes, so it is shown as 0/1 or 1/1 with no partial
     * count.
     */
    public void expandedAchievementSeasons_divs(String[] seas){
            LinearLayout expandedAchievement = findViewById(R.id.expanded_achievement);
            TextView exit1 = findViewById(R.id.exit_1);
            TextView exit2 = findViewById(R.id.exit_2);
            TextView expandedAchievementTitle = findViewById(R.id.expanded_achievement_title);
            ImageView expandedAchievementIcon= findViewById(R.id.expanded_achievement_icon);
            ProgressBar progressBarExpanded = findViewById(R.id.progressBar_expanded);
            TextView percentageExpanded = findViewById(R.id.percentage_expanded);
            TextView expandedAchievementDescription = findViewById(R.id.expanded_achievement_description);
            Animation in_1 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);

            expandedAchievement.startAnimation(in_1);
            expandedAchievement.setVisibility(View.VISIBLE);

            expandedAchievementDescription.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            expandedAchievementTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            percentageExpanded.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));

            // Key absent: not reached yet, bar reset without animation.
            if (!tinyDB.preferences.contains(seas[0])){
                percentageExpanded.setText("0/1");
                progressBarExpanded.setProgress(0);
                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
            }else if (tinyDB.preferences.contains(seas[0])){

                percentageExpanded.setText("1/1");

                // seas[5] is used here only as a nonzero number divided by itself, so any nonzero
                // division target gives 100.0; it must parse as an integer.
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(seas[5]) / Integer.valueOf(seas[5])) * 100)));
                anim.setDuration(600);
                progressBarExpanded.startAnimation(anim);

                // Same self-division: 1 for any nonzero seas[5], ArithmeticException for "0".
                progressBarExpanded.setProgress(Integer.valueOf(seas[5])/Integer.valueOf(seas[5]));

                // Confetti for an earned division row, under the same 400 ms delay and guards.
                expandedAchievement.postDelayed(() -> {
                    if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.setVisibility(View.VISIBLE);
                    confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                }, 400);

                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);

                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);
                });
            }


            expandedAchievementTitle.setText(seas[0]);
            expandedAchievementDescription.setText(seas[1]);

            expandedAchievementIcon.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + seas[2], null, null));

    }

    /**
     * Overlay for a matches row of the seasons list. Completion here is read from the stored
     * matches-played counter against seas[6], not from the stored key, so the overlay can show a
     * row as complete from the counter alone. Example: 7 played of "10" shows "7/10" and animates
     * toward 70.0; 12 played shows "12/10" and animates to 100 with confetti.
     */
    public void expandedAchievementSeasons_matches(String[] seas){

            LinearLayout expandedAchievement = findViewById(R.id.expanded_achievement);
            TextView exit1 = findViewById(R.id.exit_1);
            TextView exit2 = findViewById(R.id.exit_2);
            TextView expandedAchievementTitle = findViewById(R.id.expanded_achievement_title);
            ImageView expandedAchievementIcon= findViewById(R.id.expanded_achievement_icon);
            ProgressBar progressBarExpanded = findViewById(R.id.progressBar_expanded);
            TextView percentageExpanded = findViewById(R.id.percentage_expanded);
            TextView expandedAchievementDescription = findViewById(R.id.expanded_achievement_description);
            Animation in_1 = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);

            expandedAchievement.startAnimation(in_1);
            expandedAchievement.setVisibility(View.VISIBLE);

            expandedAchievementDescription.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            expandedAchievementTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
            percentageExpanded.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));

            // The text is set before branching, so both branches show the raw count over the
            // target.
            percentageExpanded.setText(String.valueOf(tinyDB.getmatchesPlayed()) + "/" + seas[6]);

            // seas[6] must parse as an integer for every row this overlay is opened for.
            if (tinyDB.getmatchesPlayed()<Integer.valueOf(seas[6])){
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) tinyDB.getmatchesPlayed() / Integer.valueOf(seas[6])) * 100)));
                anim.setDuration(600);
                progressBarExpanded.startAnimation(anim);

                progressBarExpanded.setProgress(tinyDB.getmatchesPlayed() / Integer.valueOf(seas[6]));

                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);
                });
            }else if (tinyDB.getmatchesPlayed()>=Integer.valueOf(seas[6])){
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBarExpanded, 0, ((((float) Integer.valueOf(seas[6]) / Integer.valueOf(seas[6])) * 100)));
                anim.setDuration(600);
                progressBarExpanded.startAnimation(anim);

                progressBarExpanded.setProgress(Integer.valueOf(seas[6])/Integer.valueOf(seas[6]));

                // Same guarded, delayed confetti start as the other completed branches.
                expandedAchievement.postDelayed(() -> {
                    if (isDestroyed() || expandedAchievement.getVisibility() != View.VISIBLE) return;
                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.setVisibility(View.VISIBLE);
                    confettiManager = CommonConfetti.rainingConfetti(confettilayout, new int[] {getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.purple21), getResources().getColor(R.color.SelectedMenuTextYellow)}).infinite();


                }, 400);

                exit1.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);

                });
                exit2.setOnClickListener(view -> {
                    expandedAchievement.startAnimation(out);
                    expandedAchievement.setVisibility(View.INVISIBLE);

                    if (confettiManager != null) confettiManager.terminate();
                    confettilayout.startAnimation(out);
                    confettilayout.setVisibility(View.GONE);
                });
            }

            // Index 0 is shown as the title even though completion above came from the counter.
            expandedAchievementTitle.setText(seas[0]);
            expandedAchievementDescription.setText(seas[1]);

            expandedAchievementIcon.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + seas[2], null, null));

    }

    /**
     * Awards the seasons achievements whose targets are met, the way MarketSearchResults awards
     * market ones: the title key is stored, "seasonsAchieveMentNumber" counts it, seas[3] points
     * are added and a toast shows it. A match row is met when the stored matches played reach
     * seas[6]; a division row when division (the one played in, or the one a season ended into)
     * is seas[5] or better. SeasonObject calls it from recordResult and endSeason.
     */
    static void SeasonsAchievements(Context mcon, int division) {
        // Built from the application context rather than mcon; mcon is used only for the toast
        // colour below.
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        // Every seasons row is checked on each call, so one call can award several rows at once.
        for (String[] seas : ListsAndArrays.SeasonsAchievementsArray) {
            // An earned row keeps its key, so points and the counter are added at most once per
            // row.
            if (tinyDB.preferences.contains(seas[0])) continue;
            // Lower division numbers count as better: with seas[5] "3", division 2 or 3 passes and
            // division 5 is skipped. With seas[6] "10", 9 matches played is skipped and 10 passes.
            if (seas[6].equals("") ? division > Integer.valueOf(seas[5]) : tinyDB.getmatchesPlayed() < Integer.valueOf(seas[6])) continue;
            // The key written here is what the overlays and the grid's completion checks look for.
            tinyDB.putBoolean(seas[0], true);
            // This counter is the progress onCreate shows for the seasons category.
            tinyDB.putInt("seasonsAchieveMentNumber", tinyDB.getInt("seasonsAchieveMentNumber") + 1);
            // seas[3] must parse as an integer; seas[4] below is only displayed.
            tinyDB.addPoints(Integer.valueOf(seas[3]));

            // Inflated with no parent, since the view is handed straight to the toast.
            View layout = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.achievement_toast, null);
            GradientDrawable shape = new GradientDrawable();
            // Rounded background with a corner radius of 50 pixels, coloured from mcon's
            // resources.
            shape.setCornerRadius(50);
            shape.setColor(mcon.getResources().getColor(R.color.toastcolor));
            layout.setBackground(shape);
            TextView text = layout.findViewById(R.id.text);
            TextView coins_number = layout.findViewById(R.id.coins_number);
            text.setTypeface(Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/font19.otf"));
            coins_number.setTypeface(text.getTypeface());
            text.setText(seas[0] + " Completed!");
            // Index 4 is the text in the coins slot; the points actually added came from index 3.
            coins_number.setText(seas[4]);
            ((ImageView) layout.findViewById(R.id.achievement_image)).setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + seas[2], null, null));
            // One custom-view toast per newly earned row, shown at the bottom offset 30 by 30.
            Toast toast = new Toast(MyApplication.getContext());
            toast.setGravity(Gravity.BOTTOM, 30, 30);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up here and in the overlay methods, since they
        // all search this activity's views.
        setContentView(R.layout.activity_achievements);

        // The Intent must carry extras with a "category" entry; with no extras getExtras returns
        // null and the checks below throw.
        Bundle extras = getIntent().getExtras();

        // Looked up before any overlay can open, because the confetti starts and exits use this
        // field.
        confettilayout = findViewById(R.id.confettilayout);

        // Must be set before the grid adapters are created, since overlays opened from the grid
        // read it.
        tinyDB = new TinyDB(getApplicationContext());

        progressBar = findViewById(R.id.progressBar);
        Typeface font19 = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        achievements_grid = findViewById(R.id.achievements_grid);
        percentage = findViewById(R.id.percentage);
        back = findViewById(R.id.back);
        title_text = findViewById(R.id.title_text);

        percentage.setTypeface(font19);
        title_text.setTypeface(font19);

        back.setTransparentBackground();
        back.setArrowColour(back.blue0);

        back.toDo = this::finish;

        // Compared as three separate checks; a category other than these three leaves the grid
        // without an adapter and the bar unset.
        if (extras.get("category").equals("packs")){
            title_text.setText("PACKS");
            // The adapter receives the row array and this activity.
            PackAchievementGrid packAchievementGrid = new PackAchievementGrid(ListsAndArrays.PacksAchievementsArray, Achievements.this);
            achievements_grid.setAdapter(packAchievementGrid);
            // Bar maximum is the row count and progress the stored count of earned rows, e.g. 4 of
            // 12 rows reads "4/12".
            progressBar.setMax(ListsAndArrays.PacksAchievementsArray.length);
            progressBar.setProgress(tinyDB.getInt("packAchieveMentNumber"));
            percentage.setText(String.valueOf(tinyDB.getInt("packAchieveMentNumber") + "/" + String.valueOf(ListsAndArrays.PacksAchievementsArray.length)));
        }

        // Seasons progress uses the counter that SeasonsAchievements increments.
        if (extras.get("category").equals("seasons")){
            title_text.setText("SEASONS");
            SeasonsAchievementsGrid seasonsAchievementsGrid = new SeasonsAchievementsGrid(ListsAndArrays.SeasonsAchievementsArray, Achievements.this);
            achievements_grid.setAdapter(seasonsAchievementsGrid);
            progressBar.setMax(ListsAndArrays.SeasonsAchievementsArray.length);
            progressBar.setProgress(tinyDB.getInt("seasonsAchieveMentNumber"));
            percentage.setText(String.valueOf(tinyDB.getInt("seasonsAchieveMentNumber") + "/" + String.valueOf(ListsAndArrays.SeasonsAchievementsArray.length)));
        }

        // Market progress reads its own stored counter against the market array length.
        if (extras.get("category").equals("market")){
            title_text.setText("MARKET");
            MarketAchievementGrid marketAchievementGrid = new MarketAchievementGrid(ListsAndArrays.marketAchievementsArray, Achievements.this);
            achievements_grid.setAdapter(marketAchievementGrid);
            progressBar.setMax(ListsAndArrays.marketAchievementsArray.length);
            progressBar.setProgress(tinyDB.getInt("marketAchieveMentNumber"));
            percentage.setText(String.valueOf(tinyDB.getInt("marketAchieveMentNumber") + "/" + String.valueOf(ListsAndArrays.marketAchievementsArray.length)));
        }
    }

    @Override
    protected void onDestroy() {
        // Terminated before super.onDestroy so an endless effect does not outlive the screen; a
        // start still pending is stopped by the isDestroyed check in the delayed task.
        if (confettiManager != null) confettiManager.terminate();
        super.onDestroy();
    }
}
