package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class FindOpponentButton extends BasicView {

    public FindOpponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
