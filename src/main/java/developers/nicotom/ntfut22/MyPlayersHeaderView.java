/*
 * Draws a white header strip showing how many search results are owned, as a count and a whole
 * percent, beside three outlined boxes labelled OWNED, MISSING and ALL, with a check mark in the
 * chosen box. Lifting a tap over a box stores its number in checkMark, redraws and calls
 * params.search(). MyResultsView reads checkMark to filter its list and fills in total, owned and
 * noResults.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

class MyPlayersHeaderView extends BasicView {
    MyParametersView params;
    int total=0;
    int owned=0;
    /**
     * 0 is OWNED, 1 is MISSING and 2 is ALL; the check mark moves 20% of the width per step, so 2
     * lands on the box at 82%.
     */
    int checkMark=0;
    /**
     * While true the counts are hidden, which also keeps the percentage from dividing by a zero
     * total.
     */
    boolean noResults=true;

    public MyPlayersHeaderView(Context context) {
        super(context);
    }

    public MyPlayersHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable checkMarkDrawable = ContextCompat.getDrawable(mcontext, R.drawable.check);

        paint.setColor(white);
        canvas.drawRect(0,0,mwidth,mheight, paint);
        paint.setColor(black);
        paint.setTextSize(mheight*45/80);
        if(!noResults) {
            canvas.drawText(owned + "/" + (total), mwidth * 3 / 20 - paint.measureText(owned + "/" + (total)) / 2, mheight * 29 / 40, paint);
            // Integer division truncates: 7 owned of 18 gives 700/18 = 38%.
            canvas.drawText(owned*100/total + "%", mwidth * 6 / 20 - paint.measureText(owned*100/total + "%") / 2, mheight * 29 / 40, paint);
        }
        // Each black square is two thirds of the height on a side; the white squares drawn next
        // inset it by a fifteenth of the height, leaving an outline.
        canvas.drawRect(mwidth*42/100,mheight/6,mwidth*42/100+mheight*4/6,mheight*5/6,paint);
        canvas.drawRect(mwidth*62/100,mheight/6,mwidth*62/100+mheight*4/6,mheight*5/6,paint);
        canvas.drawRect(mwidth*82/100,mheight/6,mwidth*82/100+mheight*4/6,mheight*5/6,paint);

        paint.setColor(white);
        canvas.drawRect(mwidth*42/100+mheight/15,mheight/6+mheight/15,mwidth*42/100+mheight*4/6-mheight/15,mheight*5/6-mheight/15,paint);
        canvas.drawRect(mwidth*62/100+mheight/15,mheight/6+mheight/15,mwidth*62/100+mheight*4/6-mheight/15,mheight*5/6-mheight/15,paint);
        canvas.drawRect(mwidth*82/100+mheight/15,mheight/6+mheight/15,mwidth*82/100+mheight*4/6-mheight/15,mheight*5/6-mheight/15,paint);

        paint.setColor(black);
        canvas.drawText("OWNED",mwidth*42/100+mheight*5/6,mheight*29/40,paint);
        canvas.drawText("MISSING",mwidth*62/100+mheight*5/6,mheight*29/40,paint);
        canvas.drawText("ALL",mwidth*82/100+mheight*5/6,mheight*29/40,paint);

        checkMarkDrawable.setBounds(mwidth*42/100+checkMark*20*mwidth/100,mheight/6,mwidth*42/100+mheight*4/6+checkMark*20*mwidth/100,mheight*5/6);
        checkMarkDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction()==MotionEvent.ACTION_UP) {
            // Zones are 42–60% for OWNED, 62–80% for MISSING and beyond 80% for ALL; taps
            // elsewhere change nothing, and only a real change redraws and searches.
            if (event.getX() >= mwidth * 42 / 100 && event.getX() <= mwidth * 60 / 100) {
                if (checkMark!=0) {
                    checkMark=0;
                    invalidate();
                    params.search();
                }
                return true;
            }
            if (event.getX() >= mwidth * 62 / 100 && event.getX() <= mwidth * 80 / 100) {
                if (checkMark!=1) {
                    checkMark=1;
                    invalidate();
                    params.search();

                }
                return true;
            }

                if (event.getX() >= mwidth * 62 / 100) {
                    if(checkMark!=2) {
                        checkMark=2;
                        invalidate();
                        params.search();

                    }

            }
        }
    return true;
    }
}
