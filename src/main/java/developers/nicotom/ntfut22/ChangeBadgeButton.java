/*
 * Draws a tile for changing the club badge. Over BasicView's background it draws a tinted
 * decoration in the lower right, a title and a description. It also draws the stored badge centred
 * at three quarters of the width. The badge id is reread from TinyDB on every draw, so an
 * invalidate after the stored value changes shows the new badge. Id 0 draws no badge.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ChangeBadgeButton extends BasicView {
    PlayerDatabase db;
    TinyDB tinyDB;
    RectF rect;

    public ChangeBadgeButton(Context context) {
        super(context);
        tinyDB=new TinyDB(context);
    }

    public ChangeBadgeButton(Context context,AttributeSet attrs){
        super(context,attrs);
        db=MyApplication.get22PlayersDb();
        tinyDB=new TinyDB(mcontext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable dr= ContextCompat.getDrawable(mcontext,R.drawable.flavour21_2);
        // MULTIPLY tints the decoration with blue1.
        dr.setColorFilter(new PorterDuffColorFilter(blue1, PorterDuff.Mode.MULTIPLY));
        // Spans from a third of the width to the right edge, rising 18/48 of the width from the
        // bottom.
        dr.setBounds(mwidth/3,mheight-mwidth*18/48,mwidth,mheight);
        dr.draw(canvas);
        dr.setColorFilter(null);

        paint.setTextSize(mheight*9/50);

        paint.setColor(blue1);
        canvas.drawText(mcontext.getString(R.string.change_badge),mwidth/50,mheight*25/125,paint);
        paint.setTextSize(mheight/10);
        paint.setColor(white);
        canvas.drawText(mcontext.getString(R.string.changelogodesc),mwidth/50,mheight*118/125,paint);

        int badgeInt=tinyDB.getBadgeInt();
        if(badgeInt!=0){
            Drawable badge = MyApplication.getBadgeImg(badgeInt,this);
            // Square whose half-side is 40/125 of the height, centred at (3/4 width, 1/2 height).
            // At height 125 it is 80 px on a side.
            badge.setBounds(mwidth*3/4-mheight*40/125,mheight/2-mheight*40/125,
                    mwidth*3/4+mheight*40/125,mheight/2+mheight*40/125);
            badge.draw(canvas);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike BasicView this skips super and adopts the spec sizes as the measured size
        // directly.
        mwidth=View.MeasureSpec.getSize(widthMeasureSpec);
        mheight=View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mwidth,mheight);
    }

}
