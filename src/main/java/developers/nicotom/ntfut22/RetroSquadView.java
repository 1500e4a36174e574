package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class RetroSquadView extends SquadView {

    public RetroSquadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
