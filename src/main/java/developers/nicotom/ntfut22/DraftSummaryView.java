package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Shown over the draft board after SUBMIT: the squad's rating, chemistry and score (their sum),
 * and the best score or "NEW BEST!". A tap goes on to the rewards (DraftView sets the listener).
 */
public class DraftSummaryView extends BasicView {

    int rating, chemistry, best;
    boolean newBest;

    public DraftSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void show(int rating, int chemistry, int best, boolean newBest) {
        this.rating = rating;
        this.chemistry = chemistry;
        this.best = best;
        this.newBest = newBest;
        invalidate();
    }

    void centred(Canvas canvas, String s, int size, int colour, int y) {
        paint.setTextSize(size);
        paint.setColor(colour);
        canvas.drawText(s, mwidth / 2f - paint.measureText(s) / 2, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(blue4);
        paint.setAlpha(230);
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        paint.setAlpha(255);
        centred(canvas, "DRAFT COMPLETE", mheight / 9, yellow, mheight * 2 / 10);
        centred(canvas, "RATING  " + rating, mheight / 14, white, mheight * 4 / 10);
        centred(canvas, "CHEMISTRY  " + chemistry, mheight / 14, white, mheight * 5 / 10);
        centred(canvas, "SCORE  " + (rating + chemistry), mheight / 8, blue1, mheight * 7 / 10);
        centred(canvas, newBest ? "NEW BEST!" : "BEST  " + best, mheight / 15, newBest ? yellow : gray0, mheight * 8 / 10);
        centred(canvas, "TAP TO SEE YOUR REWARDS", mheight / 20, white, mheight * 93 / 100);
    }
}
