/*
 * A countdown panel that works out the days, hours, minutes and seconds left until a fixed release
 * moment and draws them as centred text lines. A Handler-driven Runnable recomputes the four
 * fields and calls invalidate each second, and onDraw reads them. The window attach and detach
 * callbacks start and stop that loop.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Date;

public class CountDownView extends BasicView {

    Date current;
    Date release;
    /**
     * Only the attribute-set constructor creates the handler and runnable, so both stay null when
     * the context-only constructor is used.
     */
    Handler handler;

    int days;
    int hours;
    int minutes;
    int seconds;

    Runnable runnable;

    public CountDownView(Context context) {

        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {

        super(context, attrs);

        Calendar expire = Calendar.getInstance();
        expire.set(2021, 8, 29, 0, 0, 0);
        release = expire.getTime();

        handler = new Handler();
        // Recomputes the remaining time and redraws once per second
        runnable = new Runnable() {

            public void run() {

                current = Calendar.getInstance().getTime();

                long diff = release.getTime() - current.getTime();

                // Once the release moment has passed, every unit is pinned to zero instead of
                // showing negative counts.
                if (diff < 0) {

                    days = 0;
                    hours = 0;
                    minutes = 0;
                    seconds = 0;

                } else {

                    // Each unit takes what remains after the larger units are removed. For
                    // example, diff 90061000 ms gives 1 day, then 3661000 gives 1 hour, then 61000
                    // gives 1 minute, then 1000 gives 1 second. The 1000L keeps days times a day's
                    // milliseconds in long arithmetic.
                    days = (int) (diff / (1000 * 60 * 60 * 24));
                    hours = (int) ((diff - days * (1000L * 60 * 60 * 24)) / (1000 * 60 * 60));
                    minutes = (int) ((diff - days * (1000L * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60));
                    seconds = (int) ((diff - days * (1000L * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000));
                }

                invalidate();
                // Reposting itself keeps the loop running until removeCallbacks is called.
                handler.postDelayed(this, 1000);
            }
        };

        handler.post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        if (handler != null) {
            // Removing before posting keeps a single tick chain alive, since the constructor has
            // already posted one.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setColor(down? blue0 : gray0);
        // The second rectangle is inset by dp on every side, so the first shows through as a thin
        // border.
        canvas.drawRoundRect(0,0,mwidth, mheight, dp*10, dp*10, paint);

        paint.setColor(down? purple2 : gray2);
        canvas.drawRoundRect(dp,dp,mwidth-dp,mheight-dp, dp*10, dp*10, paint);

        paint.setTextSize(mheight/10);

        paint.setColor(yellow);
        canvas.drawText("COUNTDOWN TO", mwidth/50, mheight*16/125, paint);
        canvas.drawText("NICOTOM 22", mwidth/50, mheight*32/125, paint);

        paint.setTextSize(mheight/10);
        paint.setColor(white);
        // Subtracting half the measured text width from the view's midpoint centres each line
        // horizontally.
        canvas.drawText(days + " DAYS",               mwidth/2-paint.measureText(days + " DAYS")/2, mheight*52/125, paint);
        canvas.drawText(hours + " HOURS",             mwidth/2-paint.measureText(hours + " HOURS")/2, mheight*70/125, paint);
        canvas.drawText(minutes + " MINUTES",         mwidth/2-paint.measureText(minutes + " MINUTES")/2, mheight*88/125, paint);
        canvas.drawText(seconds + " SECONDS",         mwidth/2-paint.measureText(seconds + " SECONDS")/2, mheight*106/125, paint);
    }
}
