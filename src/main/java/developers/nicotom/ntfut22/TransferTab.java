/*
 * Draws a tab label itself with a custom font, centred in the tab, blue when on is true and white
 * otherwise. Text size and position scale with the measured width and height.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabItem;

public class TransferTab extends TabItem {

    boolean on = false;
    Paint paint = new Paint();
    int height;
    int width;

    Context mcontext;
    String text;

    int white, blue;

    public TransferTab(Context context) {
        super(context);
        mcontext = context;
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf"));
        paint.setAntiAlias(true);

        white = ContextCompat.getColor(mcontext, R.color.white);
        blue = ContextCompat.getColor(mcontext, R.color.lightblue21);
    }

    public TransferTab(Context context, AttributeSet attrs){
        super(context,attrs);
        mcontext = context;
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf"));
        paint.setAntiAlias(true);

        white = ContextCompat.getColor(mcontext, R.color.white);
        blue = ContextCompat.getColor(mcontext, R.color.lightblue21);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size follows width alone; a 200-pixel-wide tab gets 30-pixel text.
        paint.setTextSize(width * 6/ 40);
        // With no text set, the tab draws nothing.
        if(text != null) {
            if(on){
                paint.setColor(blue);
            }else{
                paint.setColor(white);
            }
            // The baseline sits two thirds down the height and the text is centred horizontally.
            canvas.drawText(text, width / 2 - paint.measureText(text) / 2.0f, height * 20 / 30, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, then the result is replaced with the full spec sizes
        // whatever the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = View.MeasureSpec.getSize(widthMeasureSpec);
        height = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
