package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The retro draft board: DraftView with cards from the retro database (FUT 11-21), its best score
 * kept as bestRetroDraft.
 */
public class RetroDraftView extends DraftView {

    public RetroDraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        retro = true;
    }
}
