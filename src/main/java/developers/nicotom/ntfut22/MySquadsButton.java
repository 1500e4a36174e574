/*
 * Draws the My Squads button: the base view's drawing, then a blue title near the top and a
 * smaller white description near the bottom, both inset a sixtieth of the width.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class MySquadsButton extends BasicView {
    public MySquadsButton(Context context) {
        super(context);
    }

    public MySquadsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setTextSize(mheight*11/40);
        paint.setColor(blue1);
        canvas.drawText(mcontext.getString(R.string.my_squads),mwidth/60,mheight*10/30,paint);

        paint.setTextSize(mheight/5);
        paint.setColor(white);
        canvas.drawText(mcontext.getString(R.string.my_squads_desc),mwidth/60,mheight*114/125,paint);
    }
}
