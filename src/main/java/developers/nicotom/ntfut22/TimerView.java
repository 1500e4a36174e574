/*
 * Counts down seconds and draws the remaining time as m:ss near the top-right corner. A runnable
 * on the main-thread handler lowers time by one per tick. Above five seconds it reposts itself
 * after 1000 ms and fires the partial task at each value in submitTimes. From five down to zero,
 * each tick instead runs a one-second ValueAnimator whose value grows the red digits, and the
 * animator's end listener schedules the next tick. At five it also queues the boost-disable task,
 * and at zero it queues the complete task. setTime and stop clear every pending post and cancel
 * the animator.
 */
package developers.nicotom.ntfut22;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class TimerView extends View {
    Paint paint = new Paint();
    int width;
    int height;
    int gap;

    Handler handler = new Handler();

    /**
     * Starting length in seconds; time starts one higher so that the first tick shows exactly this
     * value, 121 becoming 120 and drawing "2:00".
     */
    int lengthOfTime = 120;

    ValueAnimator animator = new ValueAnimator();

    boolean started = false;

    Runnable complete;
    Runnable disableboost;

    Runnable partial;
    /**
     * Tick values that fire the partial task; all are above 5, so they are checked only in the
     * once-per-second branch.
     */
    int[] submitTimes = {110, 70, 40, 10};

    /**
     * Read by the animator's end listener; cancelling an animator still calls onAnimationEnd, so
     * this flag must be false before any cancel to keep the chain from reposting.
     */
    boolean isRunning = false;
    boolean waiting = false;

    int white, black, red, blue;
    Context mcontext;

    /**
     * Animator value from 0 to 10 that scales the text size during the last five seconds.
     */
    int animValue;

    int time;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf"));
        paint.setAntiAlias(true);

        white = ContextCompat.getColor(mcontext, R.color.white);
        black = ContextCompat.getColor(mcontext, R.color.black);
        red = ContextCompat.getColor(mcontext, R.color.red4);
        blue = ContextCompat.getColor(mcontext, R.color.lightblue21);

        time = (lengthOfTime+1);

        runnable = () -> {
            time = time - 1;


            // The tick that lowers time from 6 to 5 is the first to take this branch, so the
            // values 5 through 0 each get a one-second animation.
            if (time < 6) {
                animator = ValueAnimator.ofInt(0, 10);
                animator.setDuration(1000);
                animator.addUpdateListener(valueAnimator -> {
                    animValue = (Integer) animator.getAnimatedValue();
                    invalidate();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Both runnable and disableboost are posted without delay; runnable runs
                        // first and lowers time to 4 before disableboost runs.
                        if (isRunning) {
                            if (time > 0) {
                                handler.post(runnable);

                                if(time == 5){
                                    handler.post(disableboost);
                                }
                            } else {
                                handler.post(complete);
                            }
                        }
                    }
                });

                animator.start();
            } else {
                // Checks every entry, so a value repeated in the array would post partial more
                // than once.
                for (int timetask : submitTimes) {
                    if (time == timetask) {
                        handler.post(partial);
                    }
                }
                started = true;
                invalidate();
                // The next tick is chained from here only outside the last five seconds; in those
                // seconds the animator's end listener does the chaining.
                handler.postDelayed(runnable, 1000);
            }

        };
    }

    Runnable runnable;

    @Override
    protected void onDraw(Canvas canvas) {
        String tosay;

        // The dim overlay and notice are drawn before the time, so the digits stay visible on top.
        if(waiting){
            paint.setColor(black);
            paint.setAlpha(200);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setTextSize(height / 13);
            String text = "YOUR OPPONENT HAS USED A BOOST";
            paint.setColor(blue);
            canvas.drawText(text, width / 2 - paint.measureText(text) / 2.0f, height * 10/ 20, paint);
        }


        if (time < 6) {
            paint.setColor(red);
            // At the final frame, where animValue is 10, a height of 1170 gives size 100, a little
            // over the height / 13 (90) used above five seconds.
            paint.setTextSize(height * animValue / 117);
            // Pads the seconds to two digits; 65 gives "1:05" and 5 gives "0:05".
            if (time % 60 < 10) {
                tosay = time / 60 + ":0" + time % 60;
            } else {
                tosay = time / 60 + ":" + time % 60;
            }
            // The text is centred on a point width / 30 + gap in from the right edge, with its
            // baseline 2 * gap + height / 20 below the top.
            canvas.drawText(tosay, width - gap - width / 30 - paint.measureText(tosay) / 2.0f, gap * 2 + height / 20, paint);
        }

        if (time > 5) {
            paint.setColor(white);
            paint.setTextSize(height / 13);
            if (time % 60 < 10) {
                tosay = time / 60 + ":0" + time % 60;
            } else {
                tosay = time / 60 + ":" + time % 60;
            }
            canvas.drawText(tosay, width - gap - width / 30 - paint.measureText(tosay) / 2.0f, gap * 2 + height / 20, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // A width of 750 gives a gap of 10 pixels.
        gap = width / 75;

        setMeasuredDimension(width, height);
    }

    public void setDisableBoostTask(Runnable task) {
        disableboost = task;
    }

    public void setOnCompleteTask(Runnable task) {
        this.complete = task;
    }

    public void setPartialTask(Runnable task) {
        this.partial = task;
    }

    public void setTime(int time) {
        // Removing all callbacks also drops any queued partial, complete or boost-disable posts.
        handler.removeCallbacksAndMessages(null);
        // Set false before cancel so the end listener does not post another tick, then set true
        // again for the new countdown.
        isRunning = false;
        if (animator.isRunning())
            animator.cancel();
        this.time = time;
        isRunning = true;
        // Delayed by one second so the new value stays on screen for a full second before the
        // first decrement.
        handler.postDelayed(runnable,1000);
        invalidate();
    }

    public void start() {
        // The first tick runs at once, so the initial 121 is drawn as 120 straight away.
        handler.post(runnable);
        isRunning = true;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        isRunning = false;
        if (animator.isRunning())
            animator.cancel();
    }
}
