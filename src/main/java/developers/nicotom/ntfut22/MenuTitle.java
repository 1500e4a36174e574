package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** The title bar of the store popup: "STORE" on the tile background. */
public class MenuTitle extends BasicView {

    public MenuTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(white);
        paint.setTextSize(mheight / 2f);
        String title = "STORE";
        canvas.drawText(title, (mwidth - paint.measureText(title)) / 2, mheight * 2 / 3f, paint);
    }
}
