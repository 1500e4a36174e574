/*
 * Draws one side's header on the draft summary: a rounded panel, the club badge, a "your draft" or
 * "opponent" label and the club name. Rating and chemistry are multiplied by the animator's
 * current value, so they count up from zero once anim is started.
 */
package developers.nicotom.ntfut22;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * One side's header on the online draft summary: club badge and name, and the rating and
 * chemistry counted up while anim runs. yourDraft is false for the opponent's side.
 */
public class OnlineDraftSummaryView extends BasicView {

    boolean yourDraft = true;
    int rating, chem;
    String club;
    int badge;
    ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
    Drawable badgeImg;

    public OnlineDraftSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        anim.setDuration(1500);
        // Every animation frame redraws the view, so the numbers climb over the 1500 ms.
        anim.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onDraw(Canvas c) {
        paint.setColor(yourDraft ? purple2 : gray2);
        c.drawRoundRect(dp, dp, mwidth - dp, mheight - dp, dp * 10, dp * 10, paint);
        // The badge is fetched at the first draw after club is set and then kept, so badge must be
        // assigned together with club.
        if (badgeImg == null && club != null) badgeImg = MyApplication.getBadgeImg(badge, this);
        int b = mheight * 4 / 5;
        if (badgeImg != null) {
            badgeImg.setBounds(mheight / 10, mheight / 10, mheight / 10 + b, mheight / 10 + b);
            badgeImg.draw(c);
        }
        paint.setColor(yellow);
        paint.setTextSize(mheight / 5);
        c.drawText(mcontext.getString(yourDraft ? R.string.your_draft : R.string.opponent), mheight, mheight * 3 / 10, paint);
        paint.setColor(white);
        paint.setTextSize(mheight / 4);
        c.drawText(club == null ? "" : club, mheight, mheight * 13 / 20, paint);
        float f = (float) anim.getAnimatedValue();
        paint.setTextSize(mheight / 7);
        // The scaled value is truncated, e.g. rating 85 at f = 0.5 shows 42.
        String r = mcontext.getString(R.string.rating) + " " + (int) (rating * f);
        String ch = mcontext.getString(R.string.chemistry) + " " + (int) (chem * f);
        // Both lines are right-aligned 1/30 of the width from the right edge.
        c.drawText(r, mwidth - mwidth / 30 - paint.measureText(r), mheight * 3 / 5, paint);
        c.drawText(ch, mwidth - mwidth / 30 - paint.measureText(ch), mheight * 17 / 20, paint);
    }
}
