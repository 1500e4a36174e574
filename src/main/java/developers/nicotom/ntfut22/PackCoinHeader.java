package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * The balance strip of the market page: coins and NT points, read from TinyDB on every draw, so
 * invalidate() after a purchase shows the new balance.
 */
public class PackCoinHeader extends BasicView {

    TinyDB tinyDB;

    public PackCoinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        tinyDB = new TinyDB(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(blue3);
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        paint.setTextSize(mheight / 2f);
        drawAmount(canvas, R.drawable.coin_small, tinyDB.getCoins(), yellow, mwidth / 2);
        drawAmount(canvas, R.drawable.futpoints_small, tinyDB.getPoints(), blue1, mwidth);
    }

    // The icon, a square of 3/5 of the height, then the amount, right-aligned at x.
    private void drawAmount(Canvas canvas, int icon, int amount, int colour, int x) {
        String s = ListsAndArrays.coinString(amount);
        int textX = x - mheight / 3 - (int) paint.measureText(s);
        Drawable d = ContextCompat.getDrawable(mcontext, icon);
        d.setBounds(textX - mheight * 4 / 5, mheight / 5, textX - mheight / 5, mheight * 4 / 5);
        d.draw(canvas);
        paint.setColor(colour);
        canvas.drawText(s, textX, mheight * 2 / 3f, paint);
    }
}
