/*
 * Draws a tab in one of two looks, chosen by the on flag. Selected, it fills the whole view in
 * purple with a pink marker bar, a yellow border and yellow text. Unselected, it fills an inset
 * dark blue panel with a purple border and light blue text. onMeasure stores the size in width and
 * height, and every coordinate in onDraw is derived from those two fields, so measuring must
 * happen before drawing. img and text are read at draw time and must be set before then.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabItem;

public class CustomTab extends TabItem {
    Paint paint = new Paint();
    int width;
    int height;
    boolean on = false;
    Context mcontext;
    int img;
    String text;
    int yellow,blue2,blue3,purple,tabcolour1,tabcolour2,pink;

    public CustomTab(Context context) {
        super(context);
        mcontext=context;
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf"));
        paint.setAntiAlias(true);
        yellow = ContextCompat.getColor(mcontext,R.color.SelectedMenuTextYellow);
        blue2 = ContextCompat.getColor(mcontext,R.color.lightblue21);
        blue3 = ContextCompat.getColor(mcontext,R.color.darkblue21);
        purple = ContextCompat.getColor(mcontext,R.color.purple21_2);
        tabcolour1 = ContextCompat.getColor(mcontext,R.color.tabcolour1);
        tabcolour2 = ContextCompat.getColor(mcontext,R.color.tabcolour2);
        pink = ContextCompat.getColor(mcontext,R.color.red4);

        // Software layering renders the view into its own offscreen buffer, so the CLEAR mode in
        // the unselected branch leaves transparent pixels in that buffer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);


    }
    public CustomTab(Context context, AttributeSet attrs) {
        super(context,attrs);

    }

    protected void onDraw(Canvas canvas) {
        // Sizes are integer fractions of the width. For a 400 px tab the text is 50 px and strokes
        // are 2 px. Below 200 px the stroke width truncates to 0.
        paint.setTextSize(width * 5 / 40);
        paint.setStrokeWidth(width / 200);
        Drawable drawable = ContextCompat.getDrawable(mcontext, img);

        if (on) {
            paint.setColor(purple);
            canvas.drawRect(0, 0, width, height, paint);

            paint.setColor(pink);
            canvas.drawRect(width / 200, height / 15,width / 60,height * 10 /20, paint);

            drawable.setColorFilter(tabcolour1, PorterDuff.Mode.MULTIPLY);
            // For width 400 the icon spans x 216 to 433 and y 0 to 216, so it overhangs the right
            // edge. It is square because both sides derive from width.
            drawable.setBounds(width * 13 /24, 0, width * 26 /24, width * 26 /48);
            drawable.draw(canvas);
            drawable.setColorFilter(null);

            //lines
            paint.setColor(yellow);
            paint.setAlpha(200);
            // Each border line sits width/400 px inside its edge: 1 px at width 400, and 0 below
            // that.
            canvas.drawLine(0, width / 400, width, width / 400, paint);
            canvas.drawLine(width - width / 400, 0, width - width / 400, height, paint);
            canvas.drawLine(width, height - width / 400, 0, height - width / 400, paint);
            canvas.drawLine(width / 400, height, width / 400, 0, paint);

            //text
            paint.setColor(yellow);
            canvas.drawText(text,width / 15, height * 13 /30, paint);

        } else {
            paint.setColor(blue3);
            // The panel is inset by width/60 on each side, which is 6 px at width 360, leaving
            // both side strips unpainted.
            canvas.drawRect(width / 60, 0, width * 59 /60, height, paint);

            drawable.setColorFilter(tabcolour2, PorterDuff.Mode.MULTIPLY);
            drawable.setBounds(width * 13 /24, 0, width * 26 /24, width * 26 /48);
            drawable.draw(canvas);
            drawable.setColorFilter(null);

            //lines
            paint.setColor(purple);
            paint.setAlpha(200);

            //top
            canvas.drawLine(width / 60, width / 400, width * 59 /60, width/400, paint);
            //right
            canvas.drawLine(width * 59 /60 - width / 400, 0, width * 59 /60 - width / 400, height, paint);
            //bottom
            canvas.drawLine(width * 59 /60, height - width / 400, width/60, height - width / 400, paint);
            //left
            canvas.drawLine(width/60 - width / 400, height, width/60 - width / 400, 0, paint);

            //text
            paint.setColor(blue2);
            canvas.drawText(text,width / 15, height * 13 /30, paint);

            // CLEAR wipes the strip right of the panel, cutting off the overhanging part of the
            // icon. The mode is reset at once because the same paint is reused on the next draw.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(width * 59 /60, 0, width, height, paint);
            paint.setXfermode(null);

        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken as-is whatever their mode, replacing what super measured.
        width =  MeasureSpec.getSize(widthMeasureSpec);
        height =  MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
