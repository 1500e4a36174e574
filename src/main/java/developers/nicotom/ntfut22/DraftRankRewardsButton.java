/*
 * Draws a tappable card for rank rewards. The inherited down flag switches the border and fill
 * colours, and the title, description and a pack image are laid out as fractions of the view size.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class DraftRankRewardsButton extends BasicView {

    Drawable pack;

    public DraftRankRewardsButton(Context context){
        super(context);
    }

    public DraftRankRewardsButton(Context context, AttributeSet set){
        super(context, set);
        pack = ContextCompat.getDrawable(mcontext, R.drawable.gold_pack);
    }

    @Override
    protected void onDraw(Canvas c){
        paint.setColor(down ? blue0 : gray0);
        c.drawRoundRect(0, 0, mwidth, mheight, dp*10, dp*10, paint);

        paint.setColor(down ? purple2 : gray1);
        c.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, dp*10, dp*10, paint);

        paint.setTextSize(mheight/6);
        paint.setColor(blue1);
        c.drawText(getContext().getString(R.string.rank_rewards), mwidth/50, mheight * 1/5, paint);

        paint.setTextSize(mheight/8);
        paint.setColor(white);

        c.drawText(getContext().getString(R.string.rank_rewards_desc), mwidth/50, (mheight * 117)/125, paint);
        // The pack image is centred on the view, half the height tall and 9/28 of the height wide.
        // For a view 224 high, it is 112 tall by 72 wide.
        pack.setBounds(mwidth/2 - (mheight * 9)/56, mheight/2 - mheight/4, mwidth/2 + (mheight * 9)/56, mheight/2 + mheight/4);
        pack.draw(c);

    }
}
