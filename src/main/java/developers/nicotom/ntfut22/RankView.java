/*
 * Draws the online draft rank badge as a custom View: a purple shield, the rank number in white
 * and a row of gold dots, one per prestige. Each setter stores its value and calls invalidate so
 * onDraw repaints with it. setWidth makes the view a square of the given size, and setOffset moves
 * it by translation without a new layout pass.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The online draft rank badge: a shield with the rank number and one star per prestige. The
 * tile that hosts it gives its size (setWidth) and its place over the tile (setOffset).
 */
public class RankView extends View {
    int rank = 1, prestige = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRank(int rank) {
        this.rank = rank;
        invalidate();
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
        invalidate();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The view is resized only when there are LayoutParams and the size is new. The layout
        // request is posted rather than run at once.
        if (params != null && (params.width != width || params.height != width)) {
            params.width = width;
            params.height = width;
            post(this::requestLayout);
        }
    }

    public void setOffset(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shield and all text and dot positions are fractions of the current width and height,
        // so the badge scales with whatever size setWidth gave it.
        int w = getWidth(), h = getHeight();
        Path shield = new Path();
        shield.moveTo(w / 10f, 0);
        shield.lineTo(9 * w / 10f, 0);
        shield.lineTo(9 * w / 10f, h * 0.6f);
        shield.lineTo(w / 2f, h);
        shield.lineTo(w / 10f, h * 0.6f);
        shield.close();
        paint.setColor(Color.rgb(0x4a, 0x2c, 0x8c));
        canvas.drawPath(shield, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.4f);
        canvas.drawText(String.valueOf(rank), w / 2f, h * 0.55f, paint);
        paint.setColor(Color.rgb(0xf2, 0xc9, 0x4c));
        float r = w / 16f;
        for (int i = 0; i < prestige; i++) {
            // The dots are centred on w/2 and spaced 3r apart. With prestige 3, i - 1 gives
            // offsets of -3r, 0 and +3r. A prestige of 0 or less draws no dots.
            canvas.drawCircle(w / 2f + (i - (prestige - 1) / 2f) * 3 * r, h * 0.75f, r, paint);
        }
    }
}
