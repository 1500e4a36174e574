package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BackButton extends BasicView{

    int backgroundColour=white;
    int arrowColour=black;
    boolean transparent=false;
    public boolean forward=false;
    Path path1 = new Path();
    Path path2 = new Path();
    Runnable toDo;

    public BackButton(Context context) {
        super(context);
        // Renders into a software layer so the CLEAR pass in transparent mode erases this view's
        // own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public BackButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(!transparent) {
            // While pressed, the whole box is filled with blue0.
            paint.setColor(down ? blue0 : backgroundColour);
            canvas.drawRect(0, 0, mwidth, mheight, paint);
            paint.setColor(arrowColour);
            canvas.drawPath(path1, paint);
            // The overlay uses the same colour as the box, so it hides the inside of path1 and
            // leaves a chevron.
            paint.setColor(down ? blue0 : backgroundColour);
            canvas.drawPath(path2, paint);
        }
        else{
            paint.setColor(down?purple2:arrowColour);
            canvas.drawPath(path1,paint);
            // In transparent mode the overlay is erased with CLEAR instead of painted, cutting the
            // chevron out of the arrow.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(path2,paint);
            // The paint is shared with every later draw, so the transfer mode must be reset or
            // those draws would also clear.
            paint.setXfermode(null);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure can run more than once, so both paths are emptied before they are rebuilt.
        path2.reset();path1.reset();
        if(forward){
            // Mirror of the backward case: with mwidth 80 the tip is at x 64 and the base at x 24.
            path1.moveTo(mwidth - mwidth * 8 / 40, mheight / 2);
            path1.lineTo(mwidth - mwidth * 8 / 40 - mwidth / 2, mheight / 2 - mwidth * 3 / 8);
            path1.lineTo(mwidth - mwidth * 8 / 40 - mwidth / 2, mheight / 2 + mwidth * 3 / 8);
            path1.close();

            path2.moveTo(mwidth - mwidth * 8 / 40 - mwidth / 6, mheight / 2);
            path2.lineTo(mwidth - mwidth * 8 / 40 - mwidth / 2 - mwidth / 6, mheight / 2 - mwidth * 3 / 8);
            path2.lineTo(mwidth - mwidth * 8 / 40 - mwidth / 2 - mwidth / 6, mheight / 2 + mwidth * 3 / 8);
            path2.close();
        }
        else {
            // The tip is at 8/40 of the width, and the base is half a width further on. The
            // half-height is 3/8 of the width, so the arrow is 3/4 of the width tall. With mwidth
            // 80 and mheight 100 the tip is at (16,50) and the base runs from (56,20) to (56,80).
            // path2 starts 80/6 = 13 px further right.
            path1.moveTo(mwidth * 8 / 40, mheight / 2);
            path1.lineTo(mwidth * 8 / 40 + mwidth / 2, mheight / 2 - mwidth * 3 / 8);
            path1.lineTo(mwidth * 8 / 40 + mwidth / 2, mheight / 2 + mwidth * 3 / 8);
            path1.close();

            path2.moveTo(mwidth * 8 / 40 + mwidth / 6, mheight / 2);
            path2.lineTo(mwidth * 8 / 40 + mwidth / 2 + mwidth / 6, mheight / 2 - mwidth * 3 / 8);
            path2.lineTo(mwidth * 8 / 40 + mwidth / 2 + mwidth / 6, mheight / 2 + mwidth * 3 / 8);
            path2.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // DOWN is consumed so that the matching UP or CANCEL is delivered here.
        if(e.getAction()==MotionEvent.ACTION_DOWN) {
            down=true;
            invalidate();
            return true;
        }

        else if(e.getAction()==MotionEvent.ACTION_UP){
            // The action fires only if the press began on this view and was not cancelled.
            if(down) {
                down=false;
                invalidate();
                if(toDo!=null) getHandler().post(toDo);
            }

            return true;
        }


        else if(e.getAction()==MotionEvent.ACTION_CANCEL) {
            if(down) {
                down=false;
                invalidate();
            }
        }

        // MOVE events, and CANCEL after resetting, fall through to the default handling.
        return super.onTouchEvent(e);
    }

    public void setArrowColour(int arrowColour) {
        this.arrowColour = arrowColour;
    }

    public void setBackgroundColour(int backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    public void setToDo(Runnable toDo) {
        this.toDo = toDo;
    }

    /**
     * One-way switch: nothing here turns transparency back off.
     */
    public void setTransparentBackground(){
        transparent=true;
    }
}
