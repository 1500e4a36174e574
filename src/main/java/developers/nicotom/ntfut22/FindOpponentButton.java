/*
 * Paints a rounded button with a bordered fill, a title and a smaller description, both centred,
 * swapping its two colours while down is set.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The online menu's "find opponent" button: drawn like the other menu tiles, purple while down.
 */
public class FindOpponentButton extends BasicView {

    public FindOpponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas c) {
        paint.setColor(down ? blue0 : gray0);
        c.drawRoundRect(0, 0, mwidth, mheight, dp * 10, dp * 10, paint);
        // Inset by dp on every side, the inner rectangle leaves a one-dp border of the first
        // colour.
        paint.setColor(down ? purple2 : pink2);
        c.drawRoundRect(dp, dp, mwidth - dp, mheight - dp, dp * 10, dp * 10, paint);

        String title = mcontext.getString(R.string.find_opponent);
        paint.setColor(white);
        paint.setTextSize(mheight / 3);
        // Half the measured width is subtracted to centre the text; mheight / 2 is its baseline,
        // not its middle.
        c.drawText(title, mwidth / 2 - paint.measureText(title) / 2, mheight / 2, paint);
        String desc = mcontext.getString(R.string.find_opponent_desc);
        paint.setTextSize(mheight / 7);
        c.drawText(desc, mwidth / 2 - paint.measureText(desc) / 2, mheight * 4 / 5, paint);
    }
}
