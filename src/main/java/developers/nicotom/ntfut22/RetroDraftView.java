package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

import nl.dionsegijn.konfetti.KonfettiView;

public class RetroDraftView extends SquadView {

    KonfettiView confetti;
    DraftSummaryView summaryView;
    DraftRewardsView rewardsView;

    void setSummaryViews(DraftSummaryView summaryView) {
        this.summaryView = summaryView;
    }

    void setRewardsViews(DraftRewardsView rewardsView) {
        this.rewardsView = rewardsView;
    }

    public RetroDraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
