package developers.nicotom.ntfut22;

import android.content.Context;
import android.animation.ValueAnimator;
import android.util.AttributeSet;

public class SummaryOverlayView extends BasicView {

    Player[] orderedSquad1 = new Player[11], orderedSquad2 = new Player[11];
    String[] rew;
    boolean rankedUp;
    int winner, leagueCoin, clubCoin, nationCoin, topRatedCoin;
    ValueAnimator anim = ValueAnimator.ofFloat(0, 1);

    public SummaryOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
