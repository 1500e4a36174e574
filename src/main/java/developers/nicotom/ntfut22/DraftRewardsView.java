package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class DraftRewardsView extends BasicView {

    public DraftRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
