/*
 * Draws the reward screen at the end of a draft: a dimmed backdrop, the draft's pack image and
 * name, the coins won, and one line per challenge level reached. show stores the values and
 * repaints; onDraw lays everything out as fractions of the view size.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Shown after the draft summary: the pack and coins the draft paid, and the packs of the draft
 * challenges that reached a level. A tap leaves the draft (DraftView sets the listener).
 */
public class DraftRewardsView extends BasicView {

    /**
     * Key into PackStoreActivity.Pack.packs; null until show is called.
     */
    String pack;
    int coins;
    ArrayList<String> challenges = new ArrayList<>();

    public DraftRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void show(String pack, int coins, ArrayList<String> challenges) {
        this.pack = pack;
        this.coins = coins;
        this.challenges = challenges;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(blue4);
        paint.setAlpha(230);
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        paint.setAlpha(255);
        // Before show runs only the dim backdrop is drawn.
        if (pack == null) return;
        paint.setColor(yellow);
        paint.setTextSize(mheight / 9);
        canvas.drawText("REWARDS", mwidth / 20f, mheight * 2 / 10f, paint);
        // The key must exist in packs, or p is null and the next line throws.
        PackStoreActivity.Pack p = PackStoreActivity.Pack.packs.get(pack);
        Drawable d = ContextCompat.getDrawable(mcontext, p.drawable);
        // Width keeps the drawable's aspect ratio: with mheight 800, h is 400, and a 300×450
        // drawable gives w = 400*300/450 = 266 by integer division.
        int h = mheight / 2, w = h * d.getIntrinsicWidth() / d.getIntrinsicHeight();
        d.setBounds(mwidth / 20, mheight * 3 / 10, mwidth / 20 + w, mheight * 3 / 10 + h);
        d.draw(canvas);
        paint.setTextSize(mheight / 16);
        paint.setColor(white);
        canvas.drawText(p.name, mwidth / 20f, mheight * 88 / 100f, paint);
        // Text column starts one margin to the right of the pack image.
        int x = mwidth / 20 + w + mwidth / 20;
        paint.setColor(yellow);
        paint.setTextSize(mheight / 11);
        canvas.drawText("+" + ListsAndArrays.coinString(coins) + " COINS", x, mheight * 4 / 10f, paint);
        paint.setTextSize(mheight / 18);
        paint.setColor(blue1);
        // Lines start at 52% of the height, 1/12 of the height apart: with mheight 800 they sit at
        // 416, about 483, about 549, and so on.
        for (int i = 0; i < challenges.size(); i++)
            canvas.drawText(challenges.get(i), x, mheight * 52 / 100f + i * mheight / 12f, paint);
        paint.setColor(white);
        canvas.drawText("TAP TO CONTINUE", x, mheight * 93 / 100f, paint);
    }
}
