/*
 * Draws the online draft rank panel: a one-dp border and fill that change colour while pressed, a
 * rank label, a bar filled by wins over winsNeeded, the win count and wins still needed, the
 * recent form as coloured letter boxes, the win streak and a record icon with its text. setValues
 * copies these figures from an OnlineDraftObject and must run before the first draw, since onDraw
 * reads form and record. onMeasure builds the size-dependent track and marker paths on each
 * measure, and onDraw rebuilds only the progress path.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class OnlineDraftRankView extends BasicView {

    Path trackPath;
    Path progressPath;
    Path markerPath;
    RankView rankView;

    int green;
    int red;

    TinyDB tinydb;

    int rank;
    int prestige;
    /**
     * Divides the bar width in onDraw, so it must not be zero.
     */
    int winsNeeded;
    int wins;
    String record;
    String form;
    int streak;

    public OnlineDraftRankView(Context context) {
        super(context);
    }

    public OnlineDraftRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        green = ContextCompat.getColor(mcontext,R.color.green2);
        red = ContextCompat.getColor(mcontext,R.color.red4);
        tinydb = new TinyDB(mcontext);

        background = gray2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(down ? blue0 : gray0);
        canvas.drawRoundRect(0,0, mwidth, mheight, 10*dp, 10*dp, paint);
        paint.setColor(down ? purple2 : gray2);
        canvas.drawRoundRect(dp,dp, mwidth-dp, mheight-dp, 10*dp, 10*dp, paint);

        paint.setColor(yellow);
        paint.setTextSize(mheight/10);
        canvas.drawText(getContext().getString(R.string.RANK)+":",mwidth/30, mheight/5, paint);

        // The fill length is wins/winsNeeded of the track's 28/30 width, in integer maths with the
        // product taken first: mwidth 300, wins 2 and winsNeeded 5 put the right edge at 10 +
        // 2*28*300/150 = 122, and wins equal to winsNeeded reach 290, the track's end.
        progressPath = new Path();
        progressPath.moveTo(mwidth/30, mheight/2-mheight/6);
        progressPath.lineTo(mwidth/30+wins*28*mwidth/(30*winsNeeded), mheight/2-mheight/6);
        progressPath.lineTo(mwidth/30+wins*28*mwidth/(30*winsNeeded), mheight/2+mheight/6);
        progressPath.lineTo(mwidth/30, mheight/2+mheight/6);
        progressPath.lineTo(mwidth/30, mheight/2-mheight/6);


        paint.setColor(gray1);
        canvas.drawPath(trackPath, paint);
        paint.setColor(purple);
        canvas.drawPath(progressPath, paint);
        paint.setColor(gray2);
        // Drawn in the fill colour, the marker triangle cuts a notch from the bar's bottom-right
        // corner, over any progress drawn there.
        canvas.drawPath(markerPath, paint);

        paint.setTextSize(mwidth / 12);
        paint.setColor(white);
        if (wins == 1) {
            canvas.drawText(wins + " " + getContext().getString(R.string.WIN), mwidth*3 / 60, (mheight / 2) + (mwidth / 24), paint);
        } else {
            canvas.drawText(wins + " " + getContext().getString(R.string.WINS), mwidth*3 / 60, (mheight / 2) + (mwidth / 24), paint);
        }

        paint.setColor(white);
        paint.setTextSize(mwidth/18);
        canvas.drawText(getContext().getString(R.string.winsneeded) + ": " + (winsNeeded - wins), mwidth / 30, mheight / 2 + mheight / 6 + mheight / 10, paint);
        canvas.drawText(getContext().getString(R.string.form), mwidth / 30, mheight / 2 + mheight / 6 + mheight * 2 / 10, paint);
        canvas.drawText(getContext().getString(R.string.WINStreak) + " ", mwidth / 30, mheight / 2 + mheight / 6 + mheight * 3 / 10, paint);
        // The number starts where the label ends, measured without its trailing space.
        canvas.drawText(String.valueOf(streak), mwidth / 30 + paint.measureText(getContext().getString(R.string.WINStreak)), mheight / 2 + mheight / 6 + mheight*3/10, paint);

        int startx = (int)(mwidth/30+paint.measureText(getContext().getString(R.string.form)+" "));
        int y = mwidth/20;
        int pad = mwidth/100;
        paint.setTextSize(mwidth / 20);

        // i and j move together, so substring(i, j+1) is the one character at i. Boxes are
        // mwidth/20 wide with mwidth/100 gaps, so at mwidth 400 they start at startx, startx+24,
        // startx+48. A character other than W, D or L keeps the white set after the previous
        // letter, giving a white box.
        for(int i = 0, j = 0; i < form.length(); i++, j++){
            String subStr = form.substring(i, j+1);
            if(subStr.equals("W")){
                paint.setColor(green);
            }
            if(subStr.equals("D")){
                paint.setColor(gray1);
            }
            if(subStr.equals("L")){
                paint.setColor(red);
            }
            // The box runs from 9/10 of its height above the text baseline to 1/10 below it, and
            // the letter is then centred by subtracting half its measured width.
            canvas.drawRect(i*(y+pad)+startx,mheight / 2 + mheight / 6 + mheight * 2 / 10-9*y/10, i*(y+pad)+startx+y, mheight / 2 + mheight / 6 + mheight * 2 / 10+y/10, paint);
            paint.setColor(white);

            canvas.drawText(subStr,i*(y+pad)+startx+y/2-paint.measureText(subStr)/2,mheight / 2 + mheight / 6 + mheight * 2 / 10,paint);
        }

        // This local hides the background field set in the constructor. Its bounds are a square of
        // side mwidth*7/100 spanning 70% to 77% of the width, ending at mheight*22/125.
        Drawable background = ContextCompat.getDrawable(mcontext, R.drawable.record);
        background.setBounds(mwidth-mwidth*30/100,mheight*22/125-mwidth*7/100,mwidth-mwidth*30/100+mwidth*7/100,mheight*22/125);
        background.draw(canvas);

        paint.setTextSize(mheight/15);
        paint.setColor(white);
        canvas.drawText(getContext().getString(R.string.record),mwidth-mwidth*22/100,mheight*14/125,paint);

        paint.setColor(white);
        paint.setTextSize(mheight/13);
        canvas.drawText(record,mwidth-mwidth*22/100,mheight*23/125,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        trackPath = new Path();
        trackPath.moveTo(mwidth/30, mheight/2-mheight/6);
        trackPath.lineTo(mwidth*29/30, mheight/2-mheight/6);
        trackPath.lineTo(mwidth*29/30, mheight/2+mheight/6);
        trackPath.lineTo(mwidth/30, mheight/2+mheight/6);
        trackPath.lineTo(mwidth/30, mheight/2-mheight/6);

        // Right triangle on the bar's right end, with a full-height vertical side and a bottom
        // side mheight/6 long.
        markerPath = new Path();
        markerPath.moveTo(mwidth*29/30, mheight/2-mheight/6);
        markerPath.lineTo(mwidth*29/30, mheight/2+mheight/6);
        markerPath.lineTo(mwidth*29/30-mheight/6, mheight/2+mheight/6);
        markerPath.lineTo(mwidth*29/30, mheight/2-mheight/6);

        // The width is nine thirtieths of the height, and the offset is a fifth of the width
        // across and a sixtieth of the height down.
        rankView.setWidth(mheight*9/30);
        rankView.setOffset(mwidth*6/30,mheight/60);

    }

    /**
     * Only copies values and does not request a redraw.
     */
    public void setValues(OnlineDraftObject object) {
        rank = object.rank;
        prestige = object.prestige;
        wins = object.currentRankWins;
        winsNeeded = object.winsNeeded();
        record = object.record();
        form = object.getForm();
        streak =  object.getStreak();
    }
}
