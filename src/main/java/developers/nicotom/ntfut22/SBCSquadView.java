package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class SBCSquadView extends SquadView {

    Player reward;
    SbcEntity sbc;

    void setInfoandReward(SbcEntity sbc) {
        this.sbc = sbc;
    }

    void checkRequirements() {
        invalidate();
    }

    public SBCSquadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
