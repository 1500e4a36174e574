package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class DraftSummaryView extends BasicView {

    public DraftSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
