package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;

public class MarketResultsHeader extends BasicView {

    Integer playerId;
    int price;
    Runnable searchRunnable;

    void setPlayer(Integer playerId) {
        this.playerId = playerId;
        invalidate();
    }

    int getPrice() {
        return price;
    }

    void setSearchRunnable(Runnable searchRunnable) {
        this.searchRunnable = searchRunnable;
    }

    public MarketResultsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
