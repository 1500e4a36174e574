/*
 * A ScrollView with only the XML-inflation constructor and no behaviour of its own.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ParametersScrollView extends ScrollView {

    public ParametersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
