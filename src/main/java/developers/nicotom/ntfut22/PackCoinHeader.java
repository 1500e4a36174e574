package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class PackCoinHeader extends BasicView {

    public PackCoinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
