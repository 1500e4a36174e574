/*
 * Starts hidden and, when shown, dims the whole view except one rectangle and writes one line of
 * text at one of nine positions. show schedules the content change and reveal after a delay, and a
 * hide after a further duration, on its own handler. The rectangle is stored as fractions of the
 * view size, so it scales to whatever size the view is measured at.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TutorialView extends BasicView {

    String tutorialText = "";

    float X1 = 0;
    float X2 = 0;
    float Y1 = 0;
    float Y2 = 0;

    /**
     * 4 is the centre spot, the same one the default case uses for values outside 0 to 8.
     */
    int textSpot = 4;

    Handler handler = new Handler();

    public TutorialView(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //draws background
        paint.setColor(black);
        paint.setAlpha(220);
        // Four bands surround the cut-out: above it, left of it, right of it and below it. On a
        // 1000 x 2000 view with x1 0.2, x2 0.8, y1 0.4 and y2 0.6, the area from (200, 800) to
        // (800, 1200) stays undimmed.
        canvas.drawRect(0,0,mwidth,Y1 * mheight,paint);
        canvas.drawRect(0,Y1 * mheight,X1 * mwidth,Y2 * mheight,paint);
        canvas.drawRect(X2 * mwidth,Y1 * mheight,mwidth,Y2 * mheight,paint);
        canvas.drawRect(0,Y2 * mheight,mwidth,mheight,paint);

        paint.setColor(white);
        // Text is one fifteenth of the view height; the y positions below lift the baseline by a
        // further height / 30 above each grid line.
        paint.setTextSize(mheight/15);
        // text position on a 3x3 grid: columns by spot / 3, rows by spot % 3
        switch (textSpot){
            case 0:
                canvas.drawText(tutorialText, (mwidth/3) - paint.measureText(tutorialText)/2.0f,mheight/3 - (mheight/30),paint);
                break;
            case 1:
                canvas.drawText(tutorialText, (mwidth/3) - paint.measureText(tutorialText)/2.0f,mheight/2 - (mheight/30),paint);
                break;
            case 2:
                canvas.drawText(tutorialText, (mwidth/3) - paint.measureText(tutorialText)/2.0f,(mheight * 2)/3 - (mheight/30),paint);
                break;
            case 3:
                canvas.drawText(tutorialText, (mwidth/2) - paint.measureText(tutorialText)/2.0f,mheight/3 - (mheight/30),paint);
                break;
            case 4:
                canvas.drawText(tutorialText, (mwidth/2) - paint.measureText(tutorialText)/2.0f,mheight/2 - (mheight/30),paint);
                break;
            case 5:
                canvas.drawText(tutorialText, (mwidth/2) - paint.measureText(tutorialText)/2.0f,(mheight * 2)/3 - (mheight/30),paint);
                break;
            case 6:
                canvas.drawText(tutorialText, ((mwidth * 2)/3) - paint.measureText(tutorialText)/2.0f,mheight/3 - (mheight/30),paint);
                break;
            case 7:
                canvas.drawText(tutorialText, ((mwidth * 2)/3) - paint.measureText(tutorialText)/2.0f,mheight/2 - (mheight/30),paint);
                break;
            case 8:
                canvas.drawText(tutorialText, ((mwidth * 2)/3) - paint.measureText(tutorialText)/2.0f,(mheight * 2)/3 - (mheight/30),paint);
                break;
            default:
                canvas.drawText(tutorialText, (mwidth/2) - paint.measureText(tutorialText)/2.0f,mheight/2 - (mheight/30),paint);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * in is the delay in ms before showing and duration is how long the overlay stays visible, so
     * it hides at in + duration. Each call queues its own pair of posts, and later calls do not
     * cancel them.
     */
    public void show(int in,int duration,String text, int position, float x1, float y1, float x2, float y2){
        handler.postDelayed(()-> {
            //text that is displayed
            tutorialText = text;
            //position of text
            textSpot = position;
            //coordinates of the undimmed area, as fractions of the view size
            X1 = x1;
            X2 = x2;
            Y1 = y1;
            Y2 = y2;
            invalidate();
            // invalidate comes first so the next frame draws the new text and rectangle as the
            // view appears.
            setVisibility(VISIBLE);
        },in);

        handler.postDelayed(()->{setVisibility(INVISIBLE);},in + duration);
    }
}
