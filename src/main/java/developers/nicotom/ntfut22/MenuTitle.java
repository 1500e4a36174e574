package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** The title bar of the store popup: the text its caller sets, on the tile background. */
public class MenuTitle extends BasicView {

    public MenuTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(white);
        paint.setTextSize(mheight / 2f);
        canvas.drawText(text, (mwidth - paint.measureText(text)) / 2, mheight * 2 / 3f, paint);
    }
}
