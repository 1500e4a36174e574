/*
 * Draws a button tile: a purple-tinted pitch image, a half-circle gauge of the best online draft
 * score in the top right, and title text. It uses size, paint, color and pressed fields inherited
 * from BasicView. The score is read from TinyDB on every draw, and onMeasure places the rank view
 * from the tile size.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class PlayMenu_DraftButton extends BasicView{

    TinyDB tinydb;
    RankView rankView;

    //constructor: custom view specifics
    public PlayMenu_DraftButton(Context ctx){
        super(ctx);
    }
    public PlayMenu_DraftButton(Context ctx, AttributeSet attrs){
        super(ctx,attrs);
        background = gray2;
        // Only this constructor creates tinydb, which onDraw reads the best score from.
        tinydb = new TinyDB(mcontext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable pitch = ContextCompat.getDrawable(mcontext, R.drawable.flavour21);
        pitch.setColorFilter(new PorterDuffColorFilter(purple, PorterDuff.Mode.MULTIPLY));
        pitch.setBounds(mwidth/3, mheight - mwidth * 18/48, mwidth ,mheight);
        pitch.draw(canvas);
        pitch.setColorFilter(null);

        // pen is a square of side mwidth/5 in the top right. md is inset by mwidth/40 on every
        // side, so filling it over the gauge leaves only a ring visible.
        RectF pen = new RectF(mwidth * 31/40, mheight * 1/40, mwidth * 39/40, mheight * 1/40 + mwidth/5);
        RectF md = new RectF(mwidth * 32/40, mheight * 1/40 + mwidth/40, mwidth * 38/40, mheight * 1/40 + mwidth * 7/40);

        paint.setColor(gray1);
        canvas.drawArc(pen, 180, 180, true, paint);

        paint.setColor(blue1);
        if(tinydb.getBestOnlineDraft() >= 100){
            // The sweep maps scores 100 to 200 onto 0 to 180 degrees, so a score of 150 fills 90
            // degrees; scores under 100 show an empty gauge.
            canvas.drawArc(pen, 180, (tinydb.getBestOnlineDraft() - 100) * 180 / 100, true, paint);
        }
        else{
            canvas.drawArc(pen, 180, 0, true, paint);
        }

        // The centre disc turns purple while pressed.
        if(down) {
            paint.setColor(purple);
        } else {
            paint.setColor(gray2);
        }
        canvas.drawArc(md, 0, 360, true, paint);

        paint.setColor(white);
        paint.setTextSize(mheight/17);
        canvas.drawText(getContext().getString(R.string.top_draft),
                mwidth * 35/40 - paint.measureText(getContext().getString(R.string.top_draft))/2, mheight * 1/40 + mwidth/10 + mwidth/24, paint);

        paint.setTextSize(mheight/10);
        canvas.drawText(String.valueOf(tinydb.getBestOnlineDraft()),
                mwidth * 35/40 - paint.measureText(String.valueOf(tinydb.getBestOnlineDraft()))/2, mwidth/10 + mheight * 1/40, paint);

        paint.setTextSize(mheight/8);
        paint.setColor(blue1);
        canvas.drawText("DRAFT SQUADS", mwidth * 1/50, mheight * 20/125, paint);

        paint.setTextSize(mheight/15);
        paint.setColor(white);
        // The subtitle is skipped when it would be wider than the tile.
        if(paint.measureText("Draft Squads to win exclusive NTFUT Items!") < mwidth)
            canvas.drawText("Draft Squads to win exclusive NTFUT Items!", mwidth * 1/50, mheight * 120/125, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // rankView is not assigned in this class and must be set before measuring. It is offset
        // left of centre by half its width and placed mheight/4 down; mwidth 400 and mheight 200
        // give width 100 at (150, 50).
        rankView.setWidth(mheight/2);
        rankView.setOffset(mwidth/2 - mheight/4, mheight/4);
    }
}
