/*
 * Draws the end-of-draft result card over the summary screen and closes it on a tap. Its fields
 * are filled in before it is shown; once anim is started, each frame invalidates the view, and
 * onDraw scales the backdrop's alpha and the coin counts by the animated fraction. All positions
 * are taken from the view's size: the card spans from a quarter to three quarters of the width,
 * and rows sit at 48ths of the height.
 */
package developers.nicotom.ntfut22;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

/**
 * The result card over the online draft summary: the winner (0 you, 1 draw, 2 the opponent), the
 * coins for leagues, clubs, nations and the top rated player, the reward pack with its XP, a rank-up
 * note and the three best cards of each squad. It fades in with anim; a tap closes the summary.
 */
public class SummaryOverlayView extends BasicView {

    /**
     * Eighteen slots per squad, but only indexes 0 to 2 are drawn, as the three best cards; null
     * slots are skipped.
     */
    Player[] orderedSquad1 = new Player[18], orderedSquad2 = new Player[18];
    /**
     * Only rew[0], a key of PackStoreActivity.Pack.packs, and rew[2], the XP shown, are read here.
     */
    String[] rew;
    boolean rankedUp;
    /**
     * winner indexes the three headings, so it must be 0, 1 or 2, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    int winner, leagueCoin, clubCoin, nationCoin, topRatedCoin;
    ValueAnimator anim = ValueAnimator.ofFloat(0, 1);

    public SummaryOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        anim.setDuration(600);
        anim.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onDraw(Canvas c) {
        // f climbs from 0 to 1 over 600 ms; at f = 0.5 the backdrop alpha is 100 and a coin total
        // of 300 shows as +150.
        float f = (float) anim.getAnimatedValue();
        paint.setColor(black);
        paint.setAlpha((int) (200 * f));
        c.drawRect(0, 0, mwidth, mheight, paint);
        paint.setAlpha(255);
        // For example, at 1080 by 1920 pixels, l is 270, r is 810 and top is 160.
        int l = mwidth / 4, r = mwidth * 3 / 4, top = mheight / 12;
        paint.setColor(gray2);
        c.drawRoundRect(l, top, r, mheight - top, dp * 10, dp * 10, paint);

        int w = r - l;
        int[] heads = {R.string.you_win, R.string.draw, R.string.you_lose};
        paint.setColor(winner == 0 ? ContextCompat.getColor(mcontext, R.color.successgreen) : winner == 1 ? white : pink);
        paint.setTextSize(w / 8);
        centre(c, mcontext.getString(heads[winner]), top + mheight / 10);
        if (rankedUp) {
            paint.setColor(yellow);
            paint.setTextSize(w / 14);
            centre(c, mcontext.getString(R.string.rank_up), top + mheight * 7 / 48);
        }

        paint.setTextSize(w / 16);
        int[] labels = {R.string.league_coins, R.string.club_coins, R.string.nation_coins, R.string.top_rated_coins};
        int[] coins = {leagueCoin, clubCoin, nationCoin, topRatedCoin};
        Drawable coin = ContextCompat.getDrawable(mcontext, R.drawable.coin_small);
        int s = w / 16;
        for (int i = 0; i < 4; i++) {
            // The four coin rows sit at 10, 12, 14 and 16 48ths of the height, below the rank-up
            // note at 7/48 and above the pack at 19/48.
            int y = top + mheight * (10 + 2 * i) / 48;
            paint.setColor(white);
            c.drawText(mcontext.getString(labels[i]), l + w / 20, y, paint);
            String value = "+" + (int) (coins[i] * f);
            // The value ends a fifth of an icon width to the left of the coin icon, which takes
            // the last s pixels before the right margin.
            c.drawText(value, r - w / 20 - s * 6 / 5 - paint.measureText(value), y, paint);
            coin.setBounds(r - w / 20 - s, y - s * 4 / 5, r - w / 20, y);
            coin.draw(c);
        }
        if (rew != null) {
            // rew[0] must be a key of packs, or get returns null and reading drawable throws.
            Drawable pack = ContextCompat.getDrawable(mcontext, PackStoreActivity.Pack.packs.get(rew[0]).drawable);
            int pw = w / 5, py = top + mheight * 19 / 48;
            // The pack is a fifth of the card wide and one and a half times as tall; its name and
            // the XP line are drawn just below it.
            pack.setBounds(mwidth / 2 - pw / 2, py, mwidth / 2 + pw / 2, py + pw * 3 / 2);
            pack.draw(c);
            paint.setColor(white);
            paint.setTextSize(w / 24);
            centre(c, rew[0], py + pw * 3 / 2 + w / 16);
            paint.setColor(yellow);
            centre(c, "+" + rew[2] + " XP", py + pw * 3 / 2 + w / 8);
        }
        int cw = (r - l) / 8, ch = cw * 4 / 3;
        for (int i = 0; i < 3; i++) {
            if (orderedSquad1[i] != null)
                orderedSquad1[i].drawSmallCard(mcontext, c, true, cw, ch, l + mwidth / 40 + i * cw, mheight - top - ch - mheight / 20, false);
            if (orderedSquad2[i] != null)
                orderedSquad2[i].drawSmallCard(mcontext, c, true, cw, ch, r - mwidth / 40 - (3 - i) * cw, mheight - top - ch - mheight / 20, false);
        }
        paint.setColor(white);
        paint.setTextSize(w / 20);
        centre(c, mcontext.getString(R.string.tap_continue), mheight - top - mheight / 60);
    }

    private void centre(Canvas c, String text, int y) {
        c.drawText(text, mwidth / 2f - paint.measureText(text) / 2, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP finishes the host, which must be an Activity for the cast to work;
        // returning true for every event keeps all touches from reaching the summary below.
        if (event.getAction() == MotionEvent.ACTION_UP) ((Activity) mcontext).finish();
        return true;
    }
}
