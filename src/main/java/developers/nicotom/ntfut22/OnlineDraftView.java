package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class OnlineDraftView extends SquadView {

    TimerView timer;
    boolean locked;

    public OnlineDraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
