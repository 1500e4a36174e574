/*
 * Runs one level of a timed squad-chemistry puzzle and the reward flow that follows it.
 * MaxChemSquad draws players from the player database until the starting eleven reaches 100
 * chemistry, then swaps some of them out for near-miss players and moves the correct ones to the
 * bench. onCreate copies that squad into the board view and sets a timer of 120 - 3*min(level, 30)
 * seconds. It then starts the timer directly, or after a tutorial or countdown. When time runs
 * out, the overlay shows TIME'S UP and then the two reward panels; a claim grants a pack and coins
 * and offers an ad. The static levelHit/scoreHit flags are shared across levels and are cleared on
 * back press or claim.
 */
package developers.nicotom.ntfut22;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import static developers.nicotom.ntfut22.ListsAndArrays.chem1List;
import static developers.nicotom.ntfut22.ListsAndArrays.chem2List;
import static developers.nicotom.ntfut22.ListsAndArrays.chem3List;
import static developers.nicotom.ntfut22.ListsAndArrays.coinString;
import static developers.nicotom.ntfut22.ListsAndArrays.formations;
import static developers.nicotom.ntfut22.ListsAndArrays.inAppPurchases;
import static developers.nicotom.ntfut22.ListsAndArrays.links_list;
import static developers.nicotom.ntfut22.PackStoreActivity.Pack.packs;

/**
 * Hosts the board view, timer, overlay and reward panels, and wires them together in onCreate; the
 * level and score fields hold the values passed in by the launching intent.
 */
public class SquadSurvivalActivity extends AppCompatActivity {
    SquadSurvivalView squadSurvivalView;
    FirebaseAnalytics fba;
    KonfettiView confetti;
    DraftView draft;
    int level = 0;
    int score = 0;
    /**
     * Coin amount offered by the rewarded-ad button; set by rewarded_option and added again when
     * the ad grants its reward.
     */
    int reward = 0;
    boolean backpressed = false;
    LinearLayout rewards;
    FrameLayout multipleLayout;

    /**
     * Brings the store popup to the front with a fade-in and fills its grid from CustomStoreGrid.
     * Both exit labels fade the popup out and call timer.start(), so closing the store is what
     * sets the round timer ticking again.
     */
    public void expandStore(){
        LinearLayout openStore = findViewById(R.id.store_popup);
        openStore.bringToFront();
        TextView exit1 = findViewById(R.id.exit_1);
        TextView exit2 = findViewById(R.id.exit_2);
        Animation growAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation shrinkAnim = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);
        // Each tap calls timer.start() again, which posts a fresh tick runnable on the timer's
        // handler.
        exit1.setOnClickListener(view -> {
            openStore.startAnimation(shrinkAnim);
            openStore.setVisibility(View.INVISIBLE);
            timer.start();
        });
        exit2.setOnClickListener(view -> {
            openStore.startAnimation(shrinkAnim);
            openStore.setVisibility(View.INVISIBLE);
            timer.start();
        });
        Animation anim = growAnim;
        openStore.startAnimation(anim);
        openStore.setVisibility(View.VISIBLE);
        GridView storeGrid = findViewById(R.id.store_grid);
        String[] bundleList = new String[inAppPurchases.length];
        for (int i = 0; i < inAppPurchases.length; i++) {
            bundleList[i] = inAppPurchases[i][1];
        }
        storeGrid.setAdapter(new CustomStoreGrid(SquadSurvivalActivity.this));
    }
    boolean draftPick = false;
    Random rand = new Random();
    private FirebaseAnalytics noadsEvent;
    SurvivalTimerView timer;
    /**
     * Full-screen overlay drawn over the board at the end of a level. With a nonzero time it plays
     * a 5.5-second tally: the icon shrinks, record banners show, the remaining time is converted
     * to points, the level bonus is added, and the total score and a NEXT LEVEL button appear.
     * With time 0 it only shows the title text and icon.
     */
    public static class SurvivalOverLay extends BasicView {
        int dw;
        int dh;
        int width;
        int height;
        int cw;
        int bottom;
        int h;
        int left;
        int right;
        String text = "";
        int drawable = 0;
        int textColour = 0;
        int time = 0;
        int totaltime = 0;
        int score = 0;
        int currentTime = 0;
        ValueAnimator anim;
        int animValue = 0;
        int level = 0;
        boolean complete = false;
        boolean enabled = false;
        TinyDB tinyDB;
        boolean recordLevel = false;
        boolean recordScore = false;
        /**
         * Static, so once a record banner has been shown, later levels in the same run do not show
         * it again. They are reset to false on back press and on claiming rewards.
         */
        static boolean levelHit = false;
        static boolean scoreHit = false;
        /**
         * Activity launched by NEXT LEVEL; while it is null the button does nothing.
         */
        Intent intent = null;

        /**
         * Creates neither tinyDB nor anim, so show() with a nonzero time needs an instance built
         * through the attribute-set constructor, as layout inflation does.
         */
        public SurvivalOverLay(Context context) {
            super(context);
        }

        public SurvivalOverLay(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            tinyDB = new TinyDB(context);
            // One animated unit is about 8.5 ms (5500 ms / 650). onDraw picks its phase from the
            // unit value: 0–100 icon, below 150 record banners, 200–300 time drain, 450–550 bonus
            // transfer, 650 total.
            anim = ValueAnimator.ofInt(0, 650);
            anim.setDuration(5500);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(valueAnimator -> {
                animValue = (Integer) anim.getAnimatedValue();
                // Drains the displayed time linearly to zero over units 200–300. For example, time
                // 30 at unit 250 gives 30 - 30*50/100 = 15 seconds.
                if(animValue>=200 && animValue<=300){
                    currentTime = time-time*(animValue-200)/100;
                }
                // The NEXT LEVEL button is drawn and accepts touches only from unit 150 on, so an
                // early tap cannot skip the tally.
                if(animValue>=150){
                    enabled = true;
                }
                invalidate();
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dims everything beneath with black at alpha 180 before drawing the title.
            paint.setColor(black);
            paint.setAlpha(180);
            canvas.drawRect(0, 0, mwidth, mheight, paint);
            paint.setTextSize(mheight/10);
            paint.setColor(textColour);
            paint.setAlpha(255);
            canvas.drawText(text, mwidth/2-paint.measureText(text)/2, mheight*9/20-mheight/10, paint);
            // The whole tally section is drawn only for a completed level; the time-up overlay
            // skips it and shows just the title and icon.
            if(complete) {
                if(enabled){
                    paint.setColor(down ? purple2 : white);
                    // Button rectangle is a fifth of the width wide and a tenth of the height
                    // tall, centred at three quarters height; onTouchEvent tests the same
                    // rectangle.
                    canvas.drawRect(mwidth / 2 - mwidth / 10, mheight * 3 / 4 - mheight / 20, mwidth / 2 + mwidth / 10, mheight * 3 / 4 + mheight / 20, paint);
                    paint.setTextSize(mheight / 15);
                    paint.setColor(down ? white : gray2);
                    canvas.drawText("NEXT LEVEL", mwidth / 2 - paint.measureText("NEXT LEVEL") / 2, mheight * 3 / 4 + mheight / 40, paint);
                }
                Drawable point = ContextCompat.getDrawable(mcontext, R.drawable.point_img);
                // Baseline row shared by the time bar and the bonus line; the points line sits
                // mheight/10 below it.
                int startY = mheight*11/20-mheight*3/40;
                int pointRadius = mheight/35;
                // Record banners share the space later used by the button and show only before
                // unit 150.
                if(animValue<150){
                    if(recordScore){
                        paint.setColor(blue0);
                        paint.setTextSize(mheight/15);
                        canvas.drawText("NEW HIGH SCORE!", mwidth/2-paint.measureText("NEW HIGH SCORE!")/2, mheight * 3 / 4, paint);
                    }
                }
                if(animValue<150){
                    if(recordLevel){
                        paint.setColor(blue0);
                        paint.setTextSize(mheight/15);
                        canvas.drawText("NEW HIGH LEVEL!", mwidth/2-paint.measureText("NEW HIGH LEVEL!")/2, mheight * 3 / 4+mheight/15, paint);
                    }
                }
                // Points shown count up at 50 per remaining second, then add the level bonus. For
                // time 30 and level 4: 750 at unit 250, 1500 from unit 300, 2500 at unit 500, and
                // 1500 + 5*400 = 3500 from unit 550.
                if(animValue>150 && animValue<=600) {
                    int points = 0;
                    // Over units 200–300 the points rise by the same fraction that currentTime
                    // falls, so both finish together at time*50.
                    if(animValue>=200 && animValue<=300){
                        int speed = 50;
                        points = time*speed*(animValue-200)/100;
                    }
                    if(animValue>300 && animValue<=450){
                        int speed = 50;
                        points = time*speed;
                    }
                    // Moves 4*(level+1) points per unit out of the bonus. Over 100 units that is
                    // exactly the 400*(level+1) bonus, so points plus bonus stay constant during
                    // the transfer.
                    if(animValue>450 && animValue<=550){
                        int speed = 4;
                        points = time*50+(animValue-450)*(level+1)*speed;
                    }
                    if(animValue>550){
                        int speed = 400;
                        points = time*50+(level+1)*speed;
                    }
                    paint.setTextSize(mheight/15);
                    width = (int) paint.measureText("Points Earned   + " + coinString(points)) + mheight/20;
                    paint.setColor(white);
                    canvas.drawText("Points Earned   ",mwidth/2-width/2, startY+pointRadius+mheight/10, paint);
                    paint.setColor(yellow2);
                    canvas.drawText("+"+coinString(points),mwidth/2-width/2+paint.measureText("Points Earned   "), startY+pointRadius+mheight/10, paint);
                    point.setBounds(mwidth / 2 + width / 2 - mheight / 20, startY+pointRadius + mheight / 10 - mheight / 20, mwidth / 2 + width / 2, startY+pointRadius + mheight / 10);
                    point.draw(canvas);
                    // The time bar is drawn only up to unit 350, after the drain has finished, and
                    // then the bonus line takes its row from unit 400.
                    if(animValue<=350){
                        paint.setColor(yellow2);
                        paint.setTextSize(mheight/15);
                        int minutes = currentTime/60;
                        int sec = currentTime-minutes*60;
                        String text = minutes+":"+sec;
                        if(sec<10){
                            text = minutes+":0"+sec;
                        }
                        // Width of the label plus a bar that is 35/200 of the view width, used to
                        // centre the pair.
                        int timeTextSize = (int) (paint.measureText("Time Left   ")+mwidth*35/200);
                        // the time bar starts right after the "Time Left" label
                        int timeLeft = mwidth/2-timeTextSize/2+(int) paint.measureText("Time Left   ");
                        int timeRight = timeLeft+mwidth*35/200;
                        canvas.drawText("Time Left", mwidth/2-timeTextSize/2, startY+pointRadius, paint);
                        paint.setColor(gray0);
                        canvas.drawCircle(timeLeft+pointRadius, startY, pointRadius, paint);
                        canvas.drawRect(timeLeft+pointRadius, startY-pointRadius, timeRight-pointRadius, startY+pointRadius, paint);
                        canvas.drawCircle(timeRight-pointRadius, startY, pointRadius, paint);
                        RectF leftArc = new RectF(timeLeft, startY-pointRadius, timeLeft+2*pointRadius, startY+pointRadius);
                        RectF rightArc = new RectF(timeRight-2*pointRadius, startY-pointRadius, timeRight, startY+pointRadius);
                        // Percentage of the level's time still left; totaltime must be nonzero
                        // whenever show() is given a nonzero time, because it divides here.
                        int percent = currentTime*100/totaltime;
                        paint.setColor(blue0);
                        // Below 8 percent only part of the left rounded cap is filled, as an arc
                        // centred at 180 degrees whose sweep is 180*sin(percent/7).
                        if(percent<8){
                            double seperator = percent/7.0;
                            canvas.drawArc(leftArc, 180-90*(float)Math.sin(seperator), 180*(float)Math.sin(seperator), false, paint);
                        }
                        // Between 8 and 93 percent the left cap is full and the straight section
                        // grows linearly. At 50 percent it covers 43/87 of the inner length
                        // between the two caps.
                        if(percent>7 && percent<94){
                            canvas.drawArc(leftArc, 90, 180, false, paint);
                            canvas.drawRect(timeLeft+pointRadius, startY-pointRadius, timeLeft+pointRadius+(percent-7)*(mwidth*35/200-2*pointRadius)/87, startY+pointRadius, paint);
                        }
                        // Above 93 percent the straight section is full and the right cap fills
                        // with the same sine rule.
                        if(percent>93){
                            canvas.drawArc(leftArc, 90, 180, false, paint);
                            canvas.drawRect(timeLeft+pointRadius, startY-pointRadius, timeRight-pointRadius, startY+pointRadius, paint);
                            double seperator = (percent-93)/7.0;
                            canvas.drawArc(rightArc, 90-90*(float)Math.sin(seperator), 180+180*(float)Math.sin(seperator), false, paint);

                        }
                        paint.setColor(white);
                        paint.setTextSize(mheight/20);
                        canvas.drawText(text, timeLeft+mwidth*35/400-paint.measureText(text)/2, startY+mheight/55, paint);
                    }
                    // Level bonus line replaces the time bar row; it shows 400*(level+1) until
                    // unit 450, falls during the transfer and reads zero after 550.
                    if(animValue>400){
                        paint.setTextSize(mheight/15);
                        int bonus = (level+1)*400;
                        if(animValue>=450&&animValue<=550){
                            bonus = (level+1)*400-(level+1)*4*(animValue-450);
                        }
                        if(animValue>550){
                            bonus = 0;
                        }
                        width = (int) paint.measureText("Level Bonus   " + "+ " + coinString(bonus))+mheight/20;
                        paint.setColor(white);
                        canvas.drawText("Level Bonus   ",mwidth/2-width/2, startY+pointRadius, paint);
                        paint.setColor(yellow2);
                        canvas.drawText("+"+coinString(bonus),mwidth/2-width/2+paint.measureText("Level Bonus   "), startY+pointRadius, paint);
                        point.setBounds(mwidth / 2 + width / 2 - mheight / 20, startY+pointRadius - mheight / 20, mwidth / 2 + width / 2, startY+pointRadius);
                        point.draw(canvas);
                    }
                }
                // Final state: only the total score from show() is drawn, since the points and
                // bonus lines stop after unit 600.
                if(animValue>=650){
                    paint.setTextSize(mheight/15);
                    paint.setColor(white);
                    int textSize = (int) paint.measureText("Total Score:    " + coinString(score))+mheight/20;
                    canvas.drawText("Total Score: ",mwidth/2-textSize/2, mheight*11/20, paint);
                    paint.setColor(yellow2);
                    canvas.drawText(coinString(score),mwidth/2-textSize/2+paint.measureText("Total Score:   "), mheight*11/20, paint);
                    point.setBounds(mwidth / 2 + textSize / 2 - mheight / 20, mheight*11/20 - mheight / 20, mwidth / 2 + textSize / 2, mheight*11/20);
                    point.draw(canvas);
                }
            }
            // getDrawable on a resource id of 0, as before show() is called, throws and is
            // swallowed here, so the overlay still draws its text.
            try {
                Drawable background = ContextCompat.getDrawable(mcontext, drawable);
                if (complete) {
                    if (animValue <= 70) {
                        background.setBounds(mwidth / 2 - mheight / 12, mheight * 11 / 20 - mheight / 12, mwidth / 2 + mheight / 12, mheight * 11 / 20 + mheight / 12);
                    }
                    // Shrinks the icon by mheight/360 per unit on each side. Its half-size is
                    // mheight/12, so over 30 units it reaches zero exactly at unit 100.
                    if (animValue > 70 && animValue <= 100) {
                        background.setBounds(mwidth / 2 - mheight / 12 + (animValue - 70) * mheight / 360, mheight * 11 / 20 - mheight / 12 + (animValue - 70) * mheight / 360, mwidth / 2 + mheight / 12 - (animValue - 70) * mheight / 360, mheight * 11 / 20 + mheight / 12 - (animValue - 70) * mheight / 360);
                    }
                }
                else {
                    background.setBounds(mwidth / 2 - mheight / 12, mheight * 11 / 20 - mheight / 12, mwidth / 2 + mheight / 12, mheight * 11 / 20 + mheight / 12);
                }

                background.draw(canvas);
            }
            catch (Exception e){
                //do nothing
            }
        }

        /**
         * Fits a 7:5 box inside the view. For example, 1904x1000 passes the 238:125 width test
         * (238000 = 238000), giving 1400x1000; 1080x720 fails it, giving 794x567. The remaining
         * values are derived from that box.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            mwidth = MeasureSpec.getSize(widthMeasureSpec);
            mheight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(mwidth, mheight);
            if(mwidth*125>=mheight*238){
                height = mheight;
                width = mheight*7/5;
            }
            else{
                width = mwidth*700/952;
                height = width*5/7;
            }
            dw = (mwidth-width)/2;
            dh = (mheight-height)/2;
            cw = width*6/30;
            bottom = mheight-height*15/36;
            h = cw*55/150;
            left = mwidth-cw*142/150;
            right = mwidth-cw*8/150;
        }

        /**
         * Consumes every touch while the overlay is visible, so the board beneath cannot be used.
         * The button responds only once the level is complete and the tally has passed unit 150.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A press counts only if both down and up land inside the button rectangle; down
            // highlights the button until release.
            if(complete&&enabled) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() >= mwidth / 2 - mwidth / 10 && event.getX() <= mwidth / 2 + mwidth / 10 && event.getY() >= mheight * 3 / 4 - mheight / 20 && event.getY() <= mheight * 3 / 4 + mheight / 20) {
                        down = true;
                        invalidate();
                    }
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && down) {
                    down = false;
                    invalidate();
                    if (event.getX() >= mwidth / 2 - mwidth / 10 && event.getX() <= mwidth / 2 + mwidth / 10 && event.getY() >= mheight * 3 / 4 - mheight / 20 && event.getY() <= mheight * 3 / 4 + mheight / 20) {
                        // Starts the next level and finishes this activity, which must be an
                        // Activity for the cast.
                        if (intent != null) {
                            mcontext.startActivity(intent);
                            ((Activity) mcontext).finish();
                        }
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            }
            // Returning true while not complete or not enabled swallows taps during the time-up
            // screen and the early tally.
            return true;
        }

        public void setIntent(Intent intent){
            this.intent = intent;
        }
        /**
         * Stores the display values and makes the overlay visible. A nonzero time marks a
         * completed level: it checks records, starts the tally animation and fires two confetti
         * bursts. A time of 0 is the time-up case and shows only text and icon.
         */
        public void show(String text, int textColour, int drawable, int time, int totaltime, int score, int level){
            this.text = text;
            this.drawable = drawable;
            this.textColour = textColour;
            this.level = level;
            invalidate();
            setVisibility(VISIBLE);
            this.time = time;
            this.totaltime = totaltime;
            this.score = score;
            // Records are compared against the stored high score and the stored high level; the
            // level is compared as level+1 because stored levels are one-based.
            if(time!=0){
                // scoreHit keeps a record found once from raising the banner again later in the
                // same run.
                if(!scoreHit) {
                    if (score > tinyDB.getSquadPuzzleHighScore()) {
                        recordScore = true;
                        scoreHit = true;
                    }
                }
                if(!levelHit) {
                    if (level+1 > tinyDB.getSquadPuzzleHighLevel()) {
                        recordLevel = true;
                        levelHit = true;
                    }
                }
                complete = true;
                currentTime = time;
                anim.start();
                // Two emitters placed at three quarters and one quarter of the confetti view's
                // width, differing only in particle size, so the confetti field must be set before
                // show().
                confetti.build()
                        .addColors(textColour, blue0, purple2)
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                        .addSizes(new Size(6, 5f))
                        .setPosition(confetti.getWidth() * 3 / 4, confetti.getHeight() / 2)
                        .streamFor(100, 1000);

                confetti.build()
                        .addColors(textColour, blue0, purple2)
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                        .addSizes(new Size(12, 5f))
                        .setPosition(confetti.getWidth() / 4, confetti.getHeight() / 2)
                        .streamFor(100, 1000);
            }
        }
        /**
         * Assigned by onCreate from the layout.
         */
        KonfettiView confetti;

    }

    TutorialView tutorial;
    /**
     * Round timer that adds a pre-start countdown and a skip unlock to the base timer. start()
     * runs the countdown when one is set; the tick runnable decrements time once per second,
     * enlarges the red display in the last five seconds and posts the completion task at zero.
     */
    public static class SurvivalTimerView extends TimerView{
        SquadSurvivalView squad;
        int dw;
        int dh;
        int cw;
        int bottom;
        int h;
        int left;
        int right;
        int mwidth;
        int mheight;
        /**
         * Ticks left in the pre-start countdown; -1 means no countdown, and 0 is drawn as GO.
         */
        int countdownTime = -1;
        /**
         * Keeps the first time given to setTime as the level's full duration.
         */
        int totalTime = 0;
        Runnable countDownRunnable;


        public SurvivalTimerView(Context context) {
            super(context);
        }

        public SurvivalTimerView(Context context, @Nullable AttributeSet attr) {
            super(context, attr);
            // Ticks every 500 ms. With setCountdownTime(3) the value becomes 4 and is decremented
            // at once, so 3, 2, 1 and GO each show for half a second before the board is enabled.
            countDownRunnable = () -> {
                if(countdownTime>0){
                    countdownTime--;
                    invalidate();
                    handler.postDelayed(countDownRunnable, 500);
                }
                else{
                    // Countdown over: the board is enabled, -1 stops the countdown drawing, and
                    // regular ticking starts after 500 ms.
                    squad.disabled = false;
                    countdownTime = -1;
                    handler.postDelayed(runnable, 500);
                }
            };
            // Each tick removes one second. From 20 seconds down the skip becomes available on the
            // board, and the last five seconds run through an animator instead of a plain delay.
            runnable = () -> {
                time--;
                if(time<21){
                    squad.skipAvailable = true;
                    squad.invalidate();
                }
                // A fresh 1-second animator grows the text size from 0 to 10 units. Its end either
                // schedules the next tick or, at zero, the completion task.
                if(time<6){
                    animator = ValueAnimator.ofInt(0, 10);
                    animator.setDuration(1000);
                    animator.addUpdateListener(valueAnimator -> {
                        animValue = (Integer) animator.getAnimatedValue();
                        invalidate();
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checking isRunning here lets stop() prevent both the next tick and
                            // the completion task from being posted.
                            if(isRunning) {
                                if (time > 0) {
                                    handler.post(runnable);
                                } else {
                                    handler.post(complete);
                                }
                            }
                        }
                    });
                    animator.start();
                }
                else {
                    // Normal seconds are drawn in white and the next tick is posted after 1000 ms.
                    started = true;
                    invalidate();
                    handler.postDelayed(runnable, 1000);
                }
            };
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Countdown numbers are drawn on a dark veil over the whole view, and only while the
            // timer is running.
            if(countdownTime>=0&&isRunning){
                paint.setColor(black);
                paint.setAlpha(200);
                canvas.drawRect(0, 0, mwidth, mheight, paint);
                paint.setColor(white);
                paint.setTextSize(mheight/8);
                if(countdownTime==0){
                    canvas.drawText("GO", mwidth/2-paint.measureText("GO")/2, mheight/2-mheight/16, paint);
                }
                else {
                    canvas.drawText(String.valueOf(countdownTime), mwidth / 2 - paint.measureText(String.valueOf(countdownTime)) / 2, mheight / 2 - mheight / 16, paint);
                }
            }
            if(time<6){
                paint.setColor(red);
                // Text size follows the animator, so each of the last five seconds grows from
                // nothing to about mheight/11.7.
                paint.setTextSize(animValue*mheight/117);
                // Formats as minutes:seconds with a zero pad. For example, 65 gives "1:05".
                String text = time/60+":"+(time)%60;
                if((time)%60<10){
                    text = time/60+":0"+(time)%60;
                }
                canvas.drawText(text, mwidth-cw*79/150-paint.measureText(text)/2, bottom-h*4/2-height*6/36, paint);
            }
            if(time>5) {
                paint.setColor(white);
                paint.setTextSize(mheight / 13);
                String text = time/60+":"+(time)%60;
                if((time)%60<10){
                    text = time/60+":0"+(time)%60;
                }
                canvas.drawText(text, mwidth - cw * 79 / 150 - paint.measureText(text) / 2, bottom - h * 4 / 2 - height * 6 / 36, paint);
            }
        }

        /**
         * Same 7:5 box fit as the overlay, so the time text lands at the same screen position
         * relative to the board.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            mwidth = MeasureSpec.getSize(widthMeasureSpec);
            mheight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(mwidth, mheight);
            if(mwidth*125>=mheight*238){
                height = mheight;
                width = mheight*7/5;
            }
            else{
                width = mwidth*700/952;
                height = width*5/7;
            }
            dw = (mwidth-width)/2;
            dh = (mheight-height)/2;
            cw = width*6/30;
            bottom = mheight-height*15/36;
            h = cw*55/150;
            left = mwidth-cw*142/150;
            right = mwidth-cw*8/150;
        }

        /**
         * Stores one more than the requested count because the countdown runnable decrements
         * before its first draw.
         */
        public void setCountdownTime(int time){
            countdownTime = time+1;
        }

        /**
         * Clears every pending callback on the handler, stopping any running ticks or countdown,
         * before setting the new time.
         */
        @Override
        public void setTime(int time){
            handler.removeCallbacksAndMessages(null);
            this.time = time;
            // Only the first nonzero value is kept as totalTime; later calls change time alone.
            if(totalTime==0){
                totalTime = time;
            }
        }

        /**
         * Disables the board for the countdown if one is pending; otherwise enables it and starts
         * ticking at once.
         */
        @Override
        public void start(){
            isRunning = true;
            if(countdownTime>0){
                squad.disabled = true;
                handler.post(countDownRunnable);
            }
            else {
                squad.disabled = false;
                handler.post(runnable);
            }
        }

        /**
         * Clearing isRunning also hides the countdown overlay and makes the last-seconds animator
         * end without posting anything.
         */
        @Override
        public void stop(){
            super.stop();
            isRunning = false;
        }
    }

    ProgressBar countdownBar;
    TextView multiple;

    RewardedAd mRewardedAd;


    /**
     * Loads a rewarded ad, then reads level, score and session state from the intent and builds
     * and installs a new squad. It starts the timer in one of three ways: after a full tutorial on
     * level 0, after a draft-pick tip the first time a draft spot appears, or immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squad_survival);
        // The loaded ad is kept in mRewardedAd for rewarded_option; a failed load leaves it null,
        // which makes rewarded_option skip the offer.
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("TAG", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("whynotloaded", loadAdError.getMessage());
                        mRewardedAd = null;
                    }
                });
        // Reset for every new activity, since a level starts as a fresh activity.
        rewardedAdShown = 0;
        adpressed = false;
        timer = findViewById(R.id.timer);
        squadSurvivalView = findViewById(R.id.squad);
        rewards = findViewById(R.id.rewards);
        rewardsView = findViewById(R.id.rankRewards);
        rewardsView2 = findViewById(R.id.rankRewards2);
        // The overlay and its confetti view are attached by hand because the overlay's show()
        // reads its confetti field.
        squadSurvivalView.overlay = findViewById(R.id.overlay);
        squadSurvivalView.overlay.confetti = findViewById(R.id.viewKonfetti);
        // Interstitials are shown on back press and after the reward offer; closing or clicking
        // one finishes this activity, returning to the screen beneath.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialShown() {
            }

            @Override
            public void onInterstitialShowFailed() {
            }

            @Override
            public void onInterstitialClicked() {
                finish();
            }

            @Override
            public void onInterstitialClosed() {
                finish();
            }

            @Override
            public void onInterstitialExpired() {
            }
        });
        // Session state carried between levels through intent extras; hints default to 3 and the
        // other values default to zero or false.
        level = getIntent().getIntExtra("level", 0);
        score = getIntent().getIntExtra("score", 0);
        squadSurvivalView.draftTutorialShown = getIntent().getBooleanExtra("tutorial", false);
        squadSurvivalView.hintsLeft = getIntent().getIntExtra("hints", 3);
        squadSurvivalView.skipUsed = getIntent().getBooleanExtra("skipUsed", false);
        squadSurvivalView.loadAd();
        // A random formation is chosen and the same index is passed to MaxChemSquad, so the squad
        // is built for the layout the board shows.
        int formation = rand.nextInt(formations.length);
        squadSurvivalView.noAnimationSetFormation(formation);
        squadSurvivalView.drawPitch = false;
        squadSurvivalView.level = level;
        squadSurvivalView.score = score;
        squadSurvivalView.timer = timer;
        rewardsView2.rewardsView = rewardsView;
        timer.squad=squadSurvivalView;
        tinyDB = new TinyDB(getApplicationContext());
        // Runs when the timer reaches zero; the isRunning guard drops a completion that arrives
        // after stop().
        timer.setOnCompleteTask(() -> {
            if(!timer.isRunning){
                return;
            }
            squadSurvivalView.disabled = true;
            // Time 0 selects the text-and-icon-only mode of show(), with no tally or record check.
            squadSurvivalView.overlay.show("TIME'S UP", ContextCompat.getColor(this, R.color.red4), R.drawable.time_up, 0, 0, 0, 0);
            // After one second the overlay is hidden and the reward panels are filled with the
            // board's current level and score, then shown.
            new Handler().postDelayed(() -> {
                rewardsView.setLevel(squadSurvivalView.level);
                rewardsView2.level = squadSurvivalView.level;
                rewardsView2.score = squadSurvivalView.score;
                rewardsView.invalidate();
                rewardsView2.invalidate();
                squadSurvivalView.overlay.setVisibility(View.INVISIBLE);
                rewards.setVisibility(View.VISIBLE);
            },1000);
        });

        // randomSquad must run before mixUpSquad: it fills the solved squad and the near-miss
        // players that mixUpSquad then swaps in.
        MaxChemSquad squad = new MaxChemSquad();
        squad.randomSquad(formation, level);
        squad.mixUpSquad(level);

        squadSurvivalView.correctSquad = squad.correctSquad;
        // The board takes the draft spot as an absolute index, so the bench offset of 11 is added
        // here.
        squadSurvivalView.draftPick = squad.draftSpot+11;
        squadSurvivalView.correctPick = squad.correctPick;
        draftPick = squad.draftPick;
        PlayerEntity[] mainSquad = squad.squad;
        // The first 11 entries are the starting eleven; each is wrapped in a new Player for the
        // board.
        for(int i= 0;i<11; i++){
            squadSurvivalView.squad[i] = new Player(mainSquad[i]);
        }
        // Bench entries are filled in order by mixUpSquad, so the first null ends the bench.
        for(int i = 11; i<23; i++){
            if(mainSquad[i]==null){
                break;
            }
            squadSurvivalView.squad[i] = new Player(mainSquad[i]);
        }
        squadSurvivalView.draftPicks = squad.draftPicks;
        squadSurvivalView.draftSpots = squad.draftSpots;
        squadSurvivalView.getChemistryandRating();
        squadSurvivalView.invalidate();
        // Level 0 gets 120 seconds, level 10 gets 90, and every level from 30 on gets 30.
        timer.setTime(120-(Math.min(level, 30))*3);
        // First level: the board stays disabled through three timed tips, the bench is opened and
        // closed to show it, and then the timer starts with a 3-second countdown.
        if(level==0){
            squadSurvivalView.disabled = true;
            timer.setCountdownTime(3);
            tutorial = findViewById(R.id.tutorial);
            tutorial.show(0, 1500, "Get The Squad To 100 Chemistry...", 1, 0, 0, 0.2f, 0.2f);
            tutorial.show(1500, 1500, "Before The Time Runs Out...", 7, 0.8f, 0, 1, 0.3f);
            tutorial.show(3000, 1500, "Be Sure to Use Your Bench...", 4, 0, 0.6f, 1, 1f);
            // Opens the bench to 5/18 of the board height over 200 ms as the bench tip appears.
            new Handler().postDelayed(() -> {
                squadSurvivalView.benchAnimator = ValueAnimator.ofInt(0, squadSurvivalView.height*5/18);
                squadSurvivalView.benchAnimator.setDuration(200);
                squadSurvivalView.benchAnimator.addUpdateListener(animator -> {
                    squadSurvivalView.benchHeight = (int)(animator.getAnimatedValue());
                    squadSurvivalView.invalidate();
                });
                squadSurvivalView.benchAnimator.start();
            },3000);
            // Closes the bench from whatever height it reached, 1.3 seconds after opening.
            new Handler().postDelayed(() -> {
                squadSurvivalView.benchAnimator = ValueAnimator.ofInt(squadSurvivalView.benchHeight, 0);
                squadSurvivalView.benchAnimator.setDuration(200);
                squadSurvivalView.benchAnimator.addUpdateListener(animator -> {
                    squadSurvivalView.benchHeight = (int)(animator.getAnimatedValue());
                    squadSurvivalView.invalidate();
                });
                squadSurvivalView.benchAnimator.start();
            },4300);
            // start() sees the pending countdown, so the board is disabled again until GO.
            new Handler().postDelayed(() -> {
                squadSurvivalView.disabled = false;
                timer.start();
            }, 4400);
        }
        else if(!squadSurvivalView.draftTutorialShown&&draftPick) {
            // Shown once per run: the flag is then carried to later levels through the "tutorial"
            // extra.
            squadSurvivalView.disabled = true;
            squadSurvivalView.showBench();
            squadSurvivalView.draftTutorialShown = true;
            tutorial = findViewById(R.id.tutorial);
            int spot = squad.draftSpot;
            // The tip's horizontal bounds move by 0.11 per bench spot, so it follows the draft
            // spot.
            tutorial.show(500, 2000, "Tap this Sub Spot for a Draft Pick", 4, spot*0.11f+0.11f, 0.7f, spot*0.11f+0.22f, 1);
            // After 2.5 seconds the timer starts and the bench, opened by showBench(), is closed.
            new Handler().postDelayed(() -> {
                timer.start();
                squadSurvivalView.disabled = false;
                squadSurvivalView.benchAnimator = ValueAnimator.ofInt(squadSurvivalView.benchHeight, 0);
                squadSurvivalView.benchAnimator.setDuration(200);
                squadSurvivalView.benchAnimator.addUpdateListener(animator -> {
                    squadSurvivalView.benchHeight = (int)(animator.getAnimatedValue());
                    squadSurvivalView.invalidate();
                });
                squadSurvivalView.benchAnimator.start();
            }, 2500);
        }
        else{
            // Later levels start ticking immediately with no countdown.
            timer.start();
        }
    }

    /**
     * Stops the timer so no ticks or completion task run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.stop();
    }
    TinyDB tinyDB;
    int rewardedAdShown;
    boolean adpressed;
    /**
     * Leaving mid-run saves the one-based level and the score this activity was launched with, if
     * they beat the stored records. It clears the record flags and shows an interstitial when one
     * is ready and the "ads" flag is set.
     */
    @Override
    public void onBackPressed() {
        if (tinyDB.getSquadPuzzleHighLevel()<level+1) {
            tinyDB.putSquadPuzzleHighLevel(level+1);
        }
        if (tinyDB.getSquadPuzzleHighScore()<score) {
            tinyDB.putSquadPuzzleHighScore(score);
        }
        SurvivalOverLay.levelHit = false;
        SurvivalOverLay.scoreHit = false;
        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL)&&tinyDB.getBoolean("ads")){
            Appodeal.show(SquadSurvivalActivity.this, Appodeal.INTERSTITIAL);
        }
        super.onBackPressed();
    }

    String rewardedToastString;
    SurvivalRewardsView rewardsView;
    SurvivalRewardsView2 rewardsView2;
    LinearLayout watchRew;
    ImageView coin_or_ntpoints;

    /**
     * Offers to add coins, the claimed amount, again for watching a rewarded ad. If an ad is
     * loaded, the offer fades in, a 4-second bar runs, and after 5 seconds the offer is closed.
     * Without an ad it goes straight to an interstitial or finishes.
     */
    public void rewarded_option(int coins){
        countdownBar = findViewById(R.id.countdown);
        multiple = findViewById(R.id.multiple);
        coin_or_ntpoints = findViewById(R.id.coin_or_ntpoints);
        if(mRewardedAd!=null){
            // Closing the rewarded ad finishes the activity, which is the exit path after the user
            // watched it.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mRewardedAd = null;
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.d("TAG", "Ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("TAG", "Ad was shown.");
                    mRewardedAd = null;
                }
            });
        }
        watchRew = findViewById(R.id.watchRew);
        multiple.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
        multipleLayout = findViewById(R.id.multipleLayout);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);
        // Stored for the reward callback, which runs only after the ad has been watched.
        reward = coins;
        rewardedToastString = NumberFormat.getNumberInstance(Locale.US).format(coins)+" Coins Earned!";
        multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(coins));
        coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.coin_small));
        FrameLayout main = findViewById(R.id.main);
        // Only a loaded rewarded ad gets the timed offer; the other branches leave the screen
        // right away.
        if(mRewardedAd!=null){
            // Fade-in at 200 ms and bar start at 300 ms stagger the offer appearing and its
            // countdown.
            main.postDelayed(() -> {
                multipleLayout.startAnimation(fadeIn);
                multipleLayout.setVisibility(View.VISIBLE);
            }, 200);
            main.postDelayed(() -> {
                countdownBar.setMax(1000);
                ProgressBarAnimation progressAnim = new ProgressBarAnimation(countdownBar, 0f, 1000f);
                progressAnim.setDuration(4000);
                countdownBar.startAnimation(progressAnim);
                countdownBar.setProgress(75);
            }, 300);
            // the offer disappears once the countdown is over
            main.postDelayed(() -> {
                multipleLayout.startAnimation(fadeOut);
                multipleLayout.setVisibility(View.INVISIBLE);
                // When the user never tapped, the offer ends with an interstitial if one can show,
                // otherwise by finishing. If the user tapped with ads enabled, it finishes here;
                // if ads are disabled, the ad's dismiss callback finishes instead.
                if(tinyDB.getBoolean("ads")){
                    if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL)&&!adpressed){
                        Appodeal.show(this, Appodeal.INTERSTITIAL);
                    }
                    else {
                        finish();
                        mRewardedAd = null;
                    }
                }
                else if(!adpressed){
                    finish();
                    mRewardedAd = null;
                }
            }, 5000);
        }
        else if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL)&&tinyDB.getBoolean("ads")){
            // No rewarded ad: fall back to an interstitial, whose close or click callback finishes
            // the activity.
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        }
        else {
            finish();
            mRewardedAd = null;
        }
        // Manual press handling: purple background while pressed, and release shows the ad.
        // adpressed stops the 5-second timeout from closing the screen under the ad.
        watchRew.setOnTouchListener((view, event) -> {
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                watchRew.setBackground(ContextCompat.getDrawable(this, R.drawable.curvedbackground_purple));
                return true;
            }
            if(event.getAction()==MotionEvent.ACTION_UP){
                adpressed = true;
                watchRew.setBackground(ContextCompat.getDrawable(this, R.drawable.curved_background));
                if(mRewardedAd!=null){
                    // The reward callback adds the same coin amount again to the amount the claim
                    // already added, and confirms with a toast.
                    mRewardedAd.show(this, rewardItem -> {
                        rewardedAdShown++;
                        tinyDB.addCoins(reward);
                        Toast.makeText(this, rewardedToastString, Toast.LENGTH_SHORT).show();
                    });
                }
                else {
                    Log.d("TAG1", "The rewarded ad wasn't ready yet.");
                }
                return true;
            }
            if(event.getAction()==MotionEvent.ACTION_CANCEL){
                watchRew.setBackground(ContextCompat.getDrawable(this, R.drawable.curved_background));
            }
            return true;
        });
    }

    /**
     * Summary panel with the reached level, the score, the pack for that level and half the score
     * in coins. Its CLAIM button grants them once and moves on to the ad offer or closes the
     * screen.
     */
    public static class SurvivalRewardsView2 extends BasicView{
        SurvivalRewardsView rewardsView;
        int level = 0;
        int score = 0;
        // Set by the first claim, so later taps before the screen closes grant nothing more.
        boolean claimed;

        public SurvivalRewardsView2(Context context) {
            super(context);
        }

        public SurvivalRewardsView2(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The pack index is level/4, capped at 11, the last of the twelve rewards. Level 9 gives
         * index 2; level 50 gives index 12, capped to 11. The coins shown are score/2.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(gray0);
            canvas.drawRoundRect(0, 0, mwidth, mheight, 10*dp, 10*dp, paint);
            paint.setColor(gray1);
            canvas.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, 10*dp, 10*dp, paint);
            paint.setColor(white);
            paint.setTextSize(mheight/15);
            // Label and value are measured as one string so the pair is centred together; the
            // value is then drawn at the label's width.
            canvas.drawText("LEVEL:", mwidth/2-paint.measureText("LEVEL: "+(level+1))/2, mheight*12/150, paint);
            canvas.drawText("SCORE:", mwidth/2-paint.measureText("SCORE: "+coinString(score))/2, mheight*8/15, paint);
            paint.setColor(blue1);
            canvas.drawText(String.valueOf(level+1), mwidth/2-paint.measureText("LEVEL: "+(level+1))/2+paint.measureText("LEVEL: "), mheight*12/150, paint);
            canvas.drawText(coinString(score), mwidth/2-paint.measureText("SCORE: "+coinString(score))/2+paint.measureText("SCORE: "), mheight*8/15, paint);

            paint.setColor(down ? purple2 : white);
            canvas.drawRect(mwidth/6, mheight*78/90, mwidth*5/6, mheight*88/90, paint);
            //text
            paint.setColor(down ? blue0 : gray2);
            paint.setTextSize(mheight/15);
            canvas.drawText("CLAIM", mwidth/2-paint.measureText("CLAIM")/2, mheight*83/90+mheight/37, paint);
            //pack
            String[] rewards = SurvivalRewardsView.rewards;
            int rewardNum  = level/4;
            if(rewardNum>11){
                rewardNum = 11;
            }
            String reward = rewards[rewardNum];
            PackStoreActivity.Pack pack = packs.get(reward);
            Drawable image = ContextCompat.getDrawable(mcontext, pack.drawable);
            image.setAlpha(255);
            // Scales the pack image to a height of 36/150 of the panel, keeping its intrinsic
            // aspect, centred at 7/30 of the height.
            image.setBounds(mwidth/2-image.getIntrinsicWidth()*18*mheight/(image.getIntrinsicHeight()*150), mheight*7/30-mheight*18/150, mwidth/2+image.getIntrinsicWidth()*18*mheight/(image.getIntrinsicHeight()*150), mheight*7/30+mheight*18/150);
            image.draw(canvas);
            paint.setTextSize(mheight/22);
            paint.setColor(yellow2);
            canvas.drawText(pack.name, mwidth/2-paint.measureText(pack.name)/2, mheight*65/150, paint);
            //COINS!!!
            Drawable coins_big = ContextCompat.getDrawable(mcontext, R.drawable.coins_big);
            coins_big.setBounds(mwidth/2-mheight*2/15, mheight*10/15-mheight*2/15, mwidth/2+mheight*2/15, mheight*10/15+mheight*2/15);
            coins_big.draw(canvas);
            canvas.drawText(coinString(score/2)+" COINS", mwidth/2-paint.measureText(coinString(score/2)+" COINS")/2, mheight*25/30, paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

        /**
         * Highlights CLAIM while pressed inside it and acts on release only if the release is also
         * inside.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX()>=mwidth/6&&event.getX()<=mwidth*5/6&&event.getY()>=mheight*78/90&&event.getY()<=mheight*88/90) {
                down = true;
                invalidate();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && down) {
                down = false;
                invalidate();
                // claimed makes the grant happen at most once per panel, however many releases
                // follow.
                if(!claimed&&event.getX()>=mwidth/6&&event.getX()<=mwidth*5/6&&event.getY()>=mheight*78/90&&event.getY()<=mheight*88/90){
                    claimed = true;
                    // Same index rule as onDraw, capped at the last reward, so the granted pack is
                    // the one drawn.
                    int rewardsNum = SurvivalRewardsView.rewards.length;
                    int rewardNum  = level/4;
                    if(rewardNum>rewardsNum-1){
                        rewardNum = rewardsNum-1;
                    }
                    PackStoreActivity.Pack pack = packs.get(SurvivalRewardsView.rewards[rewardNum]);
                    Toast.makeText(mcontext, pack.name+" ADDED TO YOUR INVENTORY", Toast.LENGTH_SHORT).show();
                    TinyDB tinyDB = new TinyDB(mcontext);
                    // Grants half the score in coins and the pack, then updates the stored
                    // one-based high level and high score if they are beaten.
                    tinyDB.addCoins(score/2);
                    tinyDB.putPack(SurvivalRewardsView.rewards[rewardNum]);
                    // The ladder dims unreached pack images by changing the alpha of these shared
                    // drawables, so the grant restores them to full.
                    for(Drawable dr: rewardsView.packImages){
                        dr.setAlpha(255);
                    }
                    if (tinyDB.getSquadPuzzleHighLevel()<level+1) {
                        tinyDB.putSquadPuzzleHighLevel(level+1);
                    }
                    if (tinyDB.getSquadPuzzleHighScore()<score) {
                        tinyDB.putSquadPuzzleHighScore(score);
                    }
                    SurvivalOverLay.levelHit = false;
                    SurvivalOverLay.scoreHit = false;
                    // A positive score leads to the ad offer for the same coin amount; the context
                    // must be this activity for the cast.
                    if(score>0){
                        ((SquadSurvivalActivity)mcontext).rewarded_option(score/2);
                    }
                    else {
                        ((Activity)mcontext).finish();
                        // With nothing to double, the screen closes and an interstitial is shown
                        // if allowed.
                        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL)&&tinyDB.getBoolean("ads")){
                            Appodeal.show((Activity) mcontext, Appodeal.INTERSTITIAL);
                        }
                        return true;
                    }
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Scrollable ladder of the twelve reward packs, five at a time, with the centre slot showing
     * the pack at offset. A line and circles on the left mark progress up to the reached reward,
     * and packs beyond it are dimmed. The arrows animate the images one slot up or down and then
     * rebind them.
     */
    public static class SurvivalRewardsView extends BasicView{
        Drawable up;
        Drawable down;
        Drawable circleBlue;
        Drawable circleGray;
        /**
         * Index-aligned with rewards, so its size must match that array's length.
         */
        Drawable[] packImages = new Drawable[12];
        /**
         * Five visible slots hold the packs for indexes offset-2 to offset+2; a slot is null past
         * either end of the list.
         */
        Drawable[] shown = new Drawable[5];
        OnlineDraftRewardsActivity.RankRewardsView2 view2;
        int w1;
        int w2;
        int w3;
        int h1;
        int h2;
        int h3;
        int h4;
        int h5;
        ValueAnimator animUp;
        ValueAnimator animDown;
        int animValueUp;
        int animValueDown;
        int level = 0;
        /**
         * Index of the reward in the centre slot.
         */
        int offset = 0;
        /**
         * Reward k is reached from zero-based level 4k, and onDraw labels it as one-based level
         * 4k+1.
         */
        static String[] rewards = new String[]{
                "GOLD PACK","PREMIUM GOLD PACK","GUARANTEED INFORM PACK","TOTW PLAYER PICK","RARE PLAYERS PACK",
                "JUMBO RARE PLAYERS PACK","NUMBERS UP PACK","ULTIMATE PACK","10x 83+ Pack", "25x 83+ Pack", "11 TOTW PACK", "ICON PLAYER PICK"};

        public SurvivalRewardsView(Context context) {
            super(context);
        }

        public SurvivalRewardsView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);

            background = gray2;
            // Every pack name must exist in packs, or the lookup returns no pack for the image.
            for(int i = 0; i<rewards.length;i++){
                PackStoreActivity.Pack pack = packs.get(rewards[i]);
                packImages[i] = ContextCompat.getDrawable(mcontext, pack.drawable);
            }
            up = ContextCompat.getDrawable(mcontext, R.drawable.up_triangle);
            // Arrow triangles are tinted by multiplying with a fixed colour.
            up.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.purple21), PorterDuff.Mode.MULTIPLY));
            down = ContextCompat.getDrawable(mcontext, R.drawable.down_triangle);
            down.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.purple21), PorterDuff.Mode.MULTIPLY));
            circleBlue = ContextCompat.getDrawable(mcontext, R.drawable.circle_blue);
            circleGray = ContextCompat.getDrawable(mcontext, R.drawable.circle_gray);
            // Scroll-up animation over 200 ms. Each visible image moves toward the next slot down
            // and takes that slot's size: slot 1 grows into the large centre slot, the centre
            // shrinks into slot 3, and slot 4 slides off the bottom. On end, offset drops by one
            // and the bounds snap.
            animUp = ValueAnimator.ofInt(0, 100);
            animUp.setDuration(200);
            animUp.setInterpolator(new LinearInterpolator());
            animUp.addUpdateListener(valueAnimator -> {
                animValueUp = (Integer) animUp.getAnimatedValue();
                if(shown[0]!=null){
                    // Interpolates the width from w1 to w2 by animValueUp percent, and the height
                    // keeps the 417:286 pack aspect.
                    int box1W = w1-animValueUp*(w1-w2)/100;
                    int box1H = box1W*417/286;
                    shown[0].setBounds(mwidth/6-box1W/2, h1-animValueUp*(h1-h2)/100-box1H/2, mwidth/6+box1W/2, h1-animValueUp*(h1-h2)/100+box1H/2);
                }
                if(shown[1]!=null){
                    int box2W = w2-animValueUp*(w2-w3)/100;
                    int box2H = box2W*417/286;
                    // Also shifts x from the side column at width/6 to the centre column at 11/30
                    // of the width.
                    shown[1].setBounds(mwidth/6-box2W/2-animValueUp*(mwidth/6-mwidth*11/30)/100, h2-animValueUp*(h2-h3)/100-box2H/2, mwidth/6+box2W/2-animValueUp*(mwidth/6-mwidth*11/30)/100, h2-animValueUp*(h2-h3)/100+box2H/2);
                }
                if(shown[2]!=null){
                    int box3W = w3-animValueUp*(w3-w2)/100;
                    int box3H = box3W*417/286;
                    shown[2].setBounds(mwidth*11/30-box3W/2-animValueUp*(mwidth*11/30-mwidth/6)/100, h3-animValueUp*(h3-h4)/100-box3H/2, mwidth*11/30+box3W/2-animValueUp*(mwidth*11/30-mwidth/6)/100, h3-animValueUp*(h3-h4)/100+box3H/2);
                }
                if(shown[3]!=null){
                    int box4W = w2-animValueUp*(w2-w1)/100;
                    int box4H = box4W*417/286;
                    shown[3].setBounds(mwidth/6-box4W/2, h4-animValueUp*(h4-h5)/100-box4H/2, mwidth/6+box4W/2, h4-animValueUp*(h4-h5)/100+box4H/2);
                }
                if(shown[4]!=null){
                    int box5W = w1-animValueUp*w1/100;
                    int box5H = box5W*417/286;
                    // Slot 4 is anchored by its top edge and pushed down to the panel's bottom.
                    shown[4].setBounds(mwidth/6-box5W/2, h5-animValueUp*(h5-mheight)/100, mwidth/6+box5W/2, h5-animValueUp*(h5-mheight)/100+box5H);
                }
                invalidate();
            });
            // Mirror of animUp: images move one slot up, slot 0 leaves through the top, and on end
            // offset rises by one.
            animDown = ValueAnimator.ofInt(0, 100);
            animDown.setDuration(200);
            animDown.setInterpolator(new LinearInterpolator());
            animDown.addUpdateListener(valueAnimator -> {
                animValueDown = (Integer) animDown.getAnimatedValue();
                if(shown[0]!=null){
                    int box1W = w1-animValueDown*w1/100;
                    int box1H = box1W*417/286;
                    shown[0].setBounds(mwidth/6-box1W/2, h1-animValueDown*h1/100-box1H, mwidth/6+box1W/2, h1-animValueDown*h1/100);
                }
                if(shown[1]!=null){
                    int box2W = w2-animValueDown*(w2-w1)/100;
                    int box2H = box2W*417/286;
                    shown[1].setBounds(mwidth/6-box2W/2, h2-animValueDown*(h2-h1)/100-box2H/2, mwidth/6+box2W/2, h2-animValueDown*(h2-h1)/100+box2H/2);
                }
                if(shown[2]!=null){
                    int box3W = w3-animValueDown*(w3-w2)/100;
                    int box3H = box3W*417/286;
                    shown[2].setBounds(mwidth*11/30-box3W/2-animValueDown*(mwidth*11/30-mwidth/6)/100, h3-animValueDown*(h3-h2)/100-box3H/2, mwidth*11/30+box3W/2-animValueDown*(mwidth*11/30-mwidth/6)/100, h3-animValueDown*(h3-h2)/100+box3H/2);
                }
                if(shown[3]!=null){
                    int box4W = w2-animValueDown*(w2-w3)/100;
                    int box4H = box4W*417/286;
                    shown[3].setBounds(mwidth/6-box4W/2-animValueDown*(mwidth/6-mwidth*11/30)/100, h4-animValueDown*(h4-h3)/100-box4H/2, mwidth/6+box4W/2-animValueDown*(mwidth/6-mwidth*11/30)/100, h4-animValueDown*(h4-h3)/100+box4H/2);
                }
                if(shown[4]!=null){
                    int box5W = w1-animValueDown*(w1-w2)/100;
                    int box5H = box5W*417/286;
                    shown[4].setBounds(mwidth/6-box5W/2, h5-animValueDown*(h5-h4)/100-box5H/2, mwidth/6+box5W/2, h5-animValueDown*(h5-h4)/100+box5H/2);
                }
                invalidate();
            });
            // Resetting animValueDown before rebinding keeps the progress line from using a stale
            // animation value with the new offset.
            animDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animValueDown = 0;
                    setOffset(offset+1);
                    resetBounds();
                }
            });
            animUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animValueUp = 0;
                    setOffset(offset-1);
                    resetBounds();
                }
            });
        }
        /**
         * Draws the five packs, dimming those past the reached reward. It then draws the progress
         * line and circles, the arrows allowed at the current offset, and the centred pack's name
         * and level.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(gray0);
            canvas.drawRoundRect(0, 0, mwidth, mheight, 10*dp, 10*dp, paint);
            paint.setColor(gray2);
            canvas.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, 10*dp, 10*dp, paint);
            // level/4+2-offset is the slot holding the reached reward; slots below it are dimmed.
            // At level 9 with offset 2 that is slot 2, so slots 3 and 4 are dimmed.
            for(int i = 0; i<5; i++){
                if(shown[i]!=null){
                    if(level/4+2-offset<i) {
                        shown[i].setAlpha(150);
                    }
                    else{
                        shown[i].setAlpha(255);
                    }
                    shown[i].draw(canvas);
                }
            }
            paint.setStrokeWidth(mwidth/150);
            paint.setColor(gray1);
            canvas.drawLine(mwidth/15, 0, mwidth/15, mheight, paint);
            paint.setColor(blue1);
            int animValue = level/4+2-offset;
            // Reached reward scrolled above the top: every visible slot gets a grey circle and no
            // blue line is drawn.
            if(animValue<0){
                circleGray.setBounds(mwidth/15-mwidth/48, h1-mwidth/48, mwidth/15+mwidth/48, h1+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h2-mwidth/48, mwidth/15+mwidth/48, h2+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h3-mwidth/48, mwidth/15+mwidth/48, h3+mwidth/48);
                circleGray.draw(canvas);
                if(shown[3]!=null){
                    circleGray.setBounds(mwidth/15-mwidth/48, h4-mwidth/48, mwidth/15+mwidth/48, h4+mwidth/48);
                    circleGray.draw(canvas);
                }
                if(shown[4]!=null){
                    circleGray.setBounds(mwidth/15-mwidth/48, h5-mwidth/48, mwidth/15+mwidth/48, h5+mwidth/48);
                    circleGray.draw(canvas);
                }
            }
            // Each case puts the blue circle on the reached slot and grey circles below it. The
            // line stops at that slot, shifted along with any running scroll animation.
            if(level/4+2-offset==0){
                circleBlue.setBounds(mwidth/15-mwidth/48, h1-mwidth/48, mwidth/15+mwidth/48, h1+mwidth/48);
                circleBlue.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h2-mwidth/48, mwidth/15+mwidth/48, h2+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h3-mwidth/48, mwidth/15+mwidth/48, h3+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h4-mwidth/48, mwidth/15+mwidth/48, h4+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h5-mwidth/48, mwidth/15+mwidth/48, h5+mwidth/48);
                circleGray.draw(canvas);
                canvas.drawLine(mwidth/15, 0, mwidth/15, h1-animValueDown*h1/100-animValueUp*(h1-h2)/100, paint);
            }
            if(level/4+2-offset==1){
                circleBlue.setBounds(mwidth/15-mwidth/48, h2-mwidth/48, mwidth/15+mwidth/48, h2+mwidth/48);
                circleBlue.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h3-mwidth/48, mwidth/15+mwidth/48, h3+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h4-mwidth/48, mwidth/15+mwidth/48, h4+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h5-mwidth/48, mwidth/15+mwidth/48, h5+mwidth/48);
                circleGray.draw(canvas);
                canvas.drawLine(mwidth/15, 0, mwidth/15, h2-animValueDown*(h2-h1)/100-animValueUp*(h2-h3)/100, paint);
            }
            if(level/4+2-offset==2){
                // The centre slot's blue circle uses a radius of width/36 rather than width/48.
                circleBlue.setBounds(mwidth/15-mwidth/36, h3-mwidth/36, mwidth/15+mwidth/36, h3+mwidth/36);
                circleBlue.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h4-mwidth/48, mwidth/15+mwidth/48, h4+mwidth/48);
                circleGray.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h5-mwidth/48, mwidth/15+mwidth/48, h5+mwidth/48);
                circleGray.draw(canvas);
                canvas.drawLine(mwidth/15, 0, mwidth/15, h3-animValueDown*(h3-h2)/100-animValueUp*(h3-h4)/100, paint);
            }
            if(level/4+2-offset==3){
                circleBlue.setBounds(mwidth/15-mwidth/48, h4-mwidth/48, mwidth/15+mwidth/48, h4+mwidth/48);
                circleBlue.draw(canvas);
                circleGray.setBounds(mwidth/15-mwidth/48, h5-mwidth/48, mwidth/15+mwidth/48, h5+mwidth/48);
                circleGray.draw(canvas);
                canvas.drawLine(mwidth/15, 0, mwidth/15, h4-animValueDown*(h4-h3)/100-animValueUp*(h4-h5)/100, paint);
            }
            if(level/4+2-offset==4){
                circleBlue.setBounds(mwidth/15-mwidth/48, h5-mwidth/48, mwidth/15+mwidth/48, h5+mwidth/48);
                circleBlue.draw(canvas);
                canvas.drawLine(mwidth/15, 0, mwidth/15, h5-animValueDown*(h5-h4)/100-animValueUp*(h5-mheight)/100, paint);
            }
            // Reached reward just below the visible slots: the line runs to the bottom of the
            // panel.
            if(level/4+2-offset==5){
                canvas.drawLine(mwidth/15, 0, mwidth/15, mheight-animValueDown*(mheight-h5)/100, paint);
            }
            if(level/4+2-offset>5){
                canvas.drawLine(mwidth/15, 0, mwidth/15, mheight, paint);
            }

            // Up is drawn only when scrolling back is possible and down only before the last
            // reward, matching the limits onTouchEvent enforces.
            if(offset>0) {
                up.draw(canvas);
            }
            if(offset<rewards.length-1) {
                down.draw(canvas);
            }
            //right
            paint.setColor(yellow2);
            int textSize = mheight/15;

            paint.setTextSize(textSize);
            // Steps the text size down by mheight/150 until the name fits the space right of the
            // centre image.
            while(paint.measureText(rewards[offset])>mwidth*19/30-mwidth/8-mwidth/25){
                textSize-=mheight/150;
                paint.setTextSize(textSize);
            }
            paint.setTextSize(textSize);
            canvas.drawText(rewards[offset], mwidth*11/30+mwidth/8+mwidth/50, mheight/2, paint);
            paint.setColor(white);
            paint.setTextSize(mheight/20);
            canvas.drawText("Level "+(offset*4+1), mwidth*11/30+mwidth/8+mwidth/50, mheight/2+mheight/20, paint);
        }

        /**
         * Arrow bounds sit at a quarter and three quarters of the height, and slot widths and
         * centres come from the panel size. Slot sizes run small, medium, large, medium, small
         * from top to bottom.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            //up
            up.setBounds(mwidth*11/30-mwidth/40, mheight/4-mwidth/20, mwidth*11/30+mwidth/40, mheight/4);
            //down
            down.setBounds(mwidth*11/30-mwidth/40, mheight*3/4, mwidth*11/30+mwidth/40, mheight*3/4+mwidth/20);
            w1 = mwidth/15;
            w2 = mwidth/12;
            w3 = mwidth/6;
            h1 = mheight/8;
            h2 = mheight*14/50;
            h3 = mheight/2;
            h4 = mheight*36/50;
            h5 = mheight*7/8;
        }

        /**
         * Acts on release only; the band around the arrow column is width/10 wide, and touches are
         * ignored while either scroll animation runs.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int eventaction = event.getAction();
            int X = (int)event.getX();
            int Y = (int)event.getY();
            switch (eventaction)
            {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if(X>=mwidth*11/30-mwidth/20 && X<=mwidth*11/30+mwidth/20){
                        if(Y>=mheight/4-mwidth*3/40 && Y<=mheight/4+mwidth/40){
                            if(offset>0 && !animUp.isRunning() && !animDown.isRunning()) {
                                animUp.start();
                            }
                        }
                        if(Y>=mheight*3/4-mwidth/40 && Y<=mheight*3/4+mwidth*3/40){
                            if(offset<rewards.length-1 && !animUp.isRunning() && !animDown.isRunning()) {
                                animDown.start();
                            }
                        }
                    }
                    break;
            }
            return true;
        }

        /**
         * Snaps each visible image to its slot, with height 417/286 of width. For a 600-wide panel
         * the centre image is 100 wide and 145 tall.
         */
        public void resetBounds(){
            if (shown[0] != null) {
                int box1W = 417 * w1 / 286;
                shown[0].setBounds(mwidth/6-w1/2, h1-box1W/2, mwidth/6+w1/2, h1+box1W/2);
            }
            if (shown[1] != null) {
                int box2W = 417 * w2 / 286;
                shown[1].setBounds(mwidth/6-w2/2, h2-box2W/2, mwidth/6+w2/2, h2+box2W/2);
            }
            if (shown[2] != null) {
                int box3W = 417 * w3 / 286;
                shown[2].setBounds(mwidth * 11 / 30 - w3 / 2, h3-box3W/2, mwidth * 11 / 30 + w3 / 2, h3+box3W/2);
            }
            if (shown[3] != null) {
                int box4W = 417 * w2 / 286;
                shown[3].setBounds(mwidth/6-w2/2, h4-box4W/2, mwidth/6+w2/2, h4+box4W/2);
            }
            if (shown[4] != null) {
                int box5W = 417 * w1 / 286;
                shown[4].setBounds(mwidth/6-w1/2, h5-box5W/2, mwidth/6+w1/2, h5+box5W/2);
            }
            invalidate();
        }

        /**
         * Sets the reached level and centres the ladder on its reward, capped at the last one. For
         * level 9 that is offset 2, and the slots show packs 0 to 4.
         */
        public void setLevel(int level){
            this.level = level;
            int currLevel = level/4;
            if(currLevel>rewards.length-1){
                currLevel = rewards.length-1;
            }
            this.offset = currLevel;
            int images = 5;
            // The first visible slot is two rewards before the centre one; indexes outside the
            // list leave that slot empty.
            currLevel = currLevel-2;
            for(int i = 0; i<images; i++){
                int nextLevel = currLevel+i;
                if(nextLevel>rewards.length-1||nextLevel<0){
                    shown[i] = null;
                }
                else{
                    shown[i] = packImages[nextLevel];
                }
            }
            resetBounds();
        }
        /**
         * Rebinds images only; callers must follow with resetBounds, as the animation listeners
         * do.
         */
        public void setOffset(int offset){
            this.offset = offset;
            int images = 5;
            int currLevel = offset-2;
            for(int i = 0; i<images; i++){
                int nextLevel = currLevel+i;
                if(nextLevel>rewards.length-1||nextLevel<0){
                    shown[i] = null;
                }
                else{
                    shown[i] = packImages[nextLevel];
                }
            }
        }
    }

    /**
     * Builds a puzzle squad. randomSquad fills the eleven starting slots with players reaching 100
     * chemistry and records near-miss candidates in noFits. mixUpSquad then moves some correct
     * players to the bench, puts near-misses in their places, and may hide one correct player
     * among five draft picks.
     */
    static class MaxChemSquad{
        /**
         * Indexes 0–10 are the starting eleven and 11–22 the bench; bench entries are only set by
         * mixUpSquad.
         */
        PlayerEntity[] squad = new PlayerEntity[23];
        /**
         * Copy of the squad as randomSquad left it, before mixUpSquad scrambles it.
         */
        PlayerEntity[] correctSquad = new PlayerEntity[23];
        int formation = 0;
        int chemistry = 0;
        Random rand = new Random();
        int[] chemistryArray = new int[11];
        int[] fitArray = new int[11];
        /**
         * Near-miss players mapped to the starting slot they failed in; mixUpSquad swaps them into
         * that slot.
         */
        HashMap<PlayerEntity, Integer> noFits = new HashMap<>();
        /**
         * Five choices, one of which, at correctPick, is the player displaced from its slot.
         */
        Player[] draftPicks = new Player[5];
        /**
         * Marks the single bench index that acts as the draft spot.
         */
        boolean[] draftSpots = new boolean[23];
        int draftSpot = 0;
        boolean draftPick = false;
        int correctPick = 0;

        public MaxChemSquad() {
        }
        /**
         * Link score between two slots, from 0 to 3: one point for the same nation, and one for
         * the same league or either league id being 1002118 or 2118. One more is for the same
         * club, or the same league when either player has the listed card type. An empty slot
         * gives 1.
         */
        public int chem(int i, int i1){
            PlayerEntity pE1 = squad[i];
            PlayerEntity pE2 = squad[i1];
            if (pE1 == null || pE2 == null){
                return 1;
            }
            int chemistry = 0;
            if (pE1.nation.equals(pE2.nation)) {
                chemistry += 1;
            }
            if (pE1.league == 1002118 || pE2.league == 1002118 || pE1.league == 2118 || pE2.league == 2118 || pE1.league.equals(pE2.league)) {
                chemistry += 1;
            }
            if ((pE1.cardType.equals("fut22 gold heroes") || pE2.cardType.equals("fut22 gold heroes")) ? pE1.league.equals(pE2.league) : pE1.club.equals(pE2.club)) {
                chemistry += 1;
            }
            return chemistry;
        }
        /**
         * Sums the link scores from slot i to each of its linked slots for the current formation,
         * so the maximum is three times the number of links.
         */
        public int chm(int i){
            int chemistry = 0;
            for(int r = 0; r<links_list[formation][i].length; r++){
                int chem = chem(i, links_list[formation][i][r]);
                chemistry+=chem;
            }
            return chemistry;
        }
        /**
         * True if the player in slot limit shares a full name with a player in an earlier slot or
         * with any near-miss. squad[limit] must not be null.
         */
        boolean contains(int limit){
            for(int i = 0; i<limit; i++){
                if(squad[i]!=null) {
                    if (squad[i].fullName.equals(squad[limit].fullName)) {
                        return true;
                    }
                }
            }
            for(int i = 0; i<noFits.size(); i++){
                if(((PlayerEntity) noFits.keySet().toArray()[i]).fullName.equals(squad[limit].fullName)){
                    return true;
                }
            }
            return false;
        }
        /**
         * Same name check for a candidate not yet placed, against the starting eleven and the
         * near-misses; used for the goalkeeper decoy.
         */
        boolean contains(PlayerEntity entity){
            for(int i = 0; i<11; i++){
                if(squad[i]!=null) {
                    if (squad[i].fullName.equals(entity.fullName)) {
                        return true;
                    }
                }
            }
            for(int i = 0; i<noFits.size(); i++){
                if(((PlayerEntity) noFits.keySet().toArray()[i]).fullName.equals(entity.fullName)){
                    return true;
                }
            }
            return false;
        }
        /**
         * Scores each starting slot from its position fit and its link total n. Bands start below
         * n/3, at n/3 and at n; an alternative-position fit also has a top band at 7n/4. Later
         * checks override earlier ones, and the sum of the eleven slot values is capped at 100.
         */
        public void getChemistry(){
            chemistry = 0;
            for(int t = 0; t<11; t++){
                fitArray[t] = positionFit(t);
                // An empty slot counts 9, which lets a squad still being built reach 100 before
                // all slots are filled.
                if (squad[t]==null){
                    chemistryArray[t] = 9;
                }
                else {
                    // An exact-position player with 3 links and a link total of 3 reaches n and
                    // scores 10.
                    if (fitArray[t] == 3) {
                        if (chm(t) < links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 4;
                        }
                        if (chm(t) >= links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 7;
                        }
                        if (chm(t) >= links_list[formation][t].length) {
                            chemistryArray[t] = 10;
                        }
                    } else if (fitArray[t] == 2) {
                        if (chm(t) < links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 3;
                        }
                        if (chm(t) >= links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 6;
                        }
                        if (chm(t) >= links_list[formation][t].length) {
                            chemistryArray[t] = 9;
                        }
                        // An alternative-position player reaches 10 only with a link total of at
                        // least 7n/4. With 4 links it needs 7; a total of 6 scores 9.
                        if (chm(t) >= links_list[formation][t].length * 7 / 4.0) {
                            chemistryArray[t] = 10;
                        }
                    } else if (fitArray[t] == 1) {
                        if (chm(t) < links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 2;
                        }
                        if (chm(t) >= links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 4;
                        }
                        if (chm(t) >= links_list[formation][t].length) {
                            chemistryArray[t] = 6;
                        }
                    } else {
                        if (chm(t) < links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 1;
                        }
                        if (chm(t) >= links_list[formation][t].length / 3.0) {
                            chemistryArray[t] = 2;
                        }
                        if (chm(t) >= links_list[formation][t].length) {
                            chemistryArray[t] = 3;
                        }
                    }
                }

            }
            // With eleven slots the raw total can reach 110, so the cap keeps chemistry in 0–100.
            for(int j: chemistryArray){chemistry+=j;}
            if(chemistry>100){
                chemistry=100;
            }
        }
        /**
         * Scrambles the solved squad into a puzzle using the shuffled near-misses. It may first
         * set up a draft pick, then benches up to seven correct players or decoys, and finally
         * randomly swaps starting players between compatible slots.
         */
        public void mixUpSquad(int level){
            ArrayList<PlayerEntity> entities = new ArrayList<>(noFits.keySet());
            Collections.shuffle(entities);
            boolean missed = false;
            // A draft pick needs five near-misses and a level above 10. At level 11
            // rand.nextInt(11) must exceed 7, a 3-in-11 chance; from level 20 on it is 12 in 20.
            if(entities.size()>=5 && level>10 &&rand.nextInt(Math.min(level, 20))>7) {
                draftPick = true;
                PlayerEntity firstEntity = entities.get(0);
                int spot = noFits.get(firstEntity);
                PlayerEntity oldEntity = squad[spot];
                squad[spot] = firstEntity;
                noFits.remove(firstEntity);
                entities.remove(0);
                missed = true;
                // The displaced correct player goes to a random index among the five picks, and
                // the next four shuffled near-misses fill the others and are removed from the
                // pool.
                correctPick = rand.nextInt(5);
                for(int i = 0; i<5; i++){
                    if(i==correctPick){
                        draftPicks[i] = new Player(oldEntity);
                    }
                    else {
                        draftPicks[i] = new Player(entities.get(0));
                        noFits.remove(entities.get(0));
                        entities.remove(0);
                    }
                }
            }
            // Bench size grows every four levels, from 1 at levels 0–3 to 7 from level 24, limited
            // by the near-misses left and to 6 when a draft pick is set.
            int randomSubCount = Math.min(level/4, 6)+1;
            int actualSubCount = Math.min(entities.size(), randomSubCount);
            if(draftPick){
                actualSubCount  = Math.min(actualSubCount, 6);
            }
            // Each iteration fills bench slot i+11, so the bench is filled contiguously from index
            // 11.
            for(int i = 0; i<actualSubCount; i++){
                // On a coin flip the near-miss takes its slot and the correct player goes to the
                // bench.
                if(rand.nextInt(2)==0){
                    int spot = noFits.get(entities.get(i));
                    squad[i+11] = squad[spot];
                    squad[spot] = entities.get(i);
                }
                else if(i==actualSubCount-1 && !missed) {
                    // make sure at least one player is out of place
                    int spot = noFits.get(entities.get(i));
                    squad[i + 11] = squad[spot];
                    squad[spot] = entities.get(i);
                }
                else {
                    // Otherwise the near-miss itself sits on the bench as a decoy and the slot
                    // stays correct.
                    squad[i + 11] = entities.get(i);
                    continue;
                }
                missed = true;
            }
            // The draft spot is the bench index right after the last filled bench slot.
            if(draftPick){
                draftSpots[actualSubCount+11] = true;
                draftSpot = actualSubCount;
            }
            // Each pair of starting slots swaps with chance 1/3 when their main positions match,
            // or when the earlier slot's main position is an alternative for the later one.
            for(int i = 0; i<11; i++){
                for(int j = 0; j<i; j++){
                    if(rand.nextInt(3)==0){
                        if(chem1List[formation][i].equals(chem1List[formation][j])||Arrays.asList(chem2List[formation][i]).contains(chem1List[formation][j])){
                            PlayerEntity entity = squad[i];
                            squad[i] = squad[j];
                            squad[j] = entity;
                        }
                    }
                }
            }
        }
        /**
         * Returns 3 for the slot's main position, 2 for an alternative, 1 for a weaker listed
         * position and 0 otherwise; bench and empty slots give 0.
         */
        public int positionFit(int spot){
            if((spot>10) || (squad[spot]==null)){
                return 0;
            }
            String pos = squad[spot].position;
            if(pos.equals(chem1List[formation][spot])){
                return 3;
            }
            for(String i: chem2List[formation][spot]){
                if(pos.equals(i)){
                    return 2;
                }
            }
            for(String i: chem3List[formation][spot]){
                if(pos.equals(i)){
                    return 1;
                }
            }
            return 0;
        }
        /**
         * Fills the eleven starting slots one by one, drawing random candidates until the squad
         * scores 100 chemistry with no duplicate names. It keeps the last rejected candidate for
         * each slot as a near-miss and regenerates the whole squad on repeated failure or poor
         * nation and league spread.
         */
        public void randomSquad(int format, int level){
            int maxRating = 99;
            // The rating floor falls with the level: 82 at level 0, 81 at level 10, and 75 from
            // level 52 on.
            int minRating = 75+(52-java.lang.Math.min(52,level))/7;
            squad = new PlayerEntity[23];
            noFits.clear();
            formation=format;
            PlayerDatabase pDB = MyApplication.get22PlayersDb();
            int bad_itemCount = 0;
            PlayerEntity notFit = null;
            for(int i = 0; i<11; i++){
                int chemistry_lower = 0;
                // Candidates are limited to the slot's main and alternative positions, so each
                // placed player has fit 3 or 2.
                List<PlayerEntity> allPL = pDB.playerDao().draftSelectionBand22(minRating,maxRating, ArrayUtils.concat(chem2List[format][i], new String[]{chem1List[format][i]}), false);
                int random_index = rand.nextInt(allPL.size());
                squad[i] = allPL.get(random_index);
                getChemistry();
                chemistry_lower = chemistry;
                // Empty later slots count 9 and their links count 1, so slot 0 needs a slot value
                // of 10, reached only by an exact-position player: 10 plus ten 9s gives 100. An
                // alternative-position player scores 9, for a total of 99.
                while((chemistry<100)||contains(i)){
                    allPL.remove(random_index);
                    if(allPL.size()==0){
                        squad[i] = null;
                        break;
                    }
                    // notFit ends up as the most recent rejected candidate that is not a
                    // duplicate; it becomes this slot's near-miss.
                    if(chemistry>=chemistry_lower&&!contains(i)){
                        notFit=squad[i];
                    }
                    random_index = rand.nextInt(allPL.size());
                    squad[i] = allPL.get(random_index);
                    getChemistry();
                    chemistry_lower = chemistry;
                }
                // No candidate worked: after more than four such failures the squad is rebuilt;
                // otherwise the loop resumes at the previous slot to pick it again.
                if(squad[i]==null){
                    bad_itemCount++;
                    if(bad_itemCount>4){
                        randomSquad(format, level);
                        return;
                    }
                    // go back and pick the previous position again
                    i=i-2;
                }
                else if(notFit!=null){
                    // Records the near-miss only once the slot has a player, so each near-miss
                    // maps to a filled slot.
                    noFits.put(notFit,i);
                    notFit=null;
                }
            }

            // Counts players per league and nation across the eleven to check their spread.
            ArrayList<Integer> leagues = new ArrayList<>();
            ArrayList<Integer> leagueCount = new ArrayList<>();
            ArrayList<Object> nations = new ArrayList<>();
            ArrayList<Integer> nationCount = new ArrayList<>();
            int maxNations = 0;
            int maxLeagues = 0;
            for(int i = 0; i<11; i++){
                PlayerEntity playerEntity = squad[i];
                if(!leagues.contains(playerEntity.league)){
                    leagues.add(playerEntity.league);
                    leagueCount.add(1);
                }
                else{
                    int index = leagues.indexOf(playerEntity.league);
                    int value = leagueCount.get(index);
                    value+=1;
                    leagueCount.set(index, value);
                    maxLeagues = Math.max(value, maxLeagues);

                }
                if(!nations.contains(playerEntity.nation)){
                    nations.add(playerEntity.nation);
                    nationCount.add(1);
                }
                else {
                    int index = nations.indexOf(playerEntity.nation);
                    int value = nationCount.get(index);
                    value += 1;
                    nationCount.set(index, value);
                    maxNations = Math.max(value, maxNations);
                }
            }
            // A squad with fewer than three leagues or nations, or more than five players from
            // one, is thrown away and rebuilt.
            if(leagues.size()<3 || nations.size()<3 || maxLeagues>5 || maxNations>5){
                randomSquad(format, level);
                return;
            }
            // With fewer than seven near-misses, a random goalkeeper with a new name is added as a
            // near-miss for slot 0, giving mixUpSquad another candidate.
            if(noFits.size()<7){
                List<PlayerEntity> allGK = pDB.playerDao().draftSelectionBand22(minRating,maxRating, new String[]{"GK"}, false);
                PlayerEntity entity = allGK.get(rand.nextInt(allGK.size()));
                while(contains(entity)){
                    entity = allGK.get(rand.nextInt(allGK.size()));
                }
                noFits.put(entity, 0);
            }
            // The copy holds the same player references as the squad array at this point, before
            // mixUpSquad changes it.
            correctSquad = Arrays.copyOf(squad, squad.length);
        }
    }
}
