/*
 * Draws a single player's big card face-up, filling the whole measured view from its top-left
 * corner. Either setPlayer overload replaces the card and redraws; one takes a ready Player, the
 * other builds a Player from a PlayerEntity.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PlayerViewBig extends View {

    public Player player; // player that we wish to draw
    private int height, width;
    private Context mcontext;

    public PlayerViewBig(Context context) {
        super(context);
        mcontext = context;
        // Passes this view to Player before any drawing, as both constructors do.
        Player.setResources(this);
    }

    public PlayerViewBig(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        mcontext = context;
        Player.setResources(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (player != null) player.drawBigCard(mcontext, canvas, true, width, height, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the measured size, because onDraw scales the card to exactly these dimensions.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPlayer(Player playerFull) {
        player = playerFull;
        invalidate();
    }

    public void setPlayer(PlayerEntity playerEntity) {
        player = new Player(playerEntity);
        invalidate();
    }
}
