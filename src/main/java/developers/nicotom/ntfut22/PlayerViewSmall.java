/*
 * Draws a single player's small card across the whole measured view. setPlayer builds a Player
 * from a PlayerEntity and requests a redraw.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PlayerViewSmall extends View {

    public Player player;
    private int height, width;
    private Context mcontext;

    public PlayerViewSmall(Context context) {
        super(context);
        mcontext = context;
        // Passes this view to Player in both constructors, ahead of any drawing.
        Player.setResources(this);
    }

    public PlayerViewSmall(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        mcontext = context;
        Player.setResources(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (player != null) player.drawSmallCard(mcontext, canvas, true, width, height, 0, 0, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is stored so onDraw can stretch the card to fill the view.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPlayer(PlayerEntity playerEntity) {
        player = new Player(playerEntity);
        invalidate();
    }
}
