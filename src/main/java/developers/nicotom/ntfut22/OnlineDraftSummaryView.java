package developers.nicotom.ntfut22;

import android.content.Context;
import android.animation.ValueAnimator;
import android.util.AttributeSet;

public class OnlineDraftSummaryView extends BasicView {

    boolean yourDraft = true;
    int rating, chem;
    String club;
    Integer badge;
    ValueAnimator anim = ValueAnimator.ofFloat(0, 1);

    public OnlineDraftSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
