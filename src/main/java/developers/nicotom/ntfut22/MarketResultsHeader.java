/*
 * Draws the market listing filter bar and turns taps into a price change or a search. setPlayer
 * looks the card up by id and stores its name. Touches move step through PRICES, and price is
 * copied from PRICES[step]. getPrice hands that price back to whoever runs the search. The down
 * flag only controls the pressed look of SEARCH.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The listings filter of the market page: the card's name, a maximum price stepped with - and +
 * (0 means any price), and SEARCH, which runs the search runnable with the price set.
 */
public class MarketResultsHeader extends BasicView {

    /**
     * Prices run in ascending order, and step indexes into them. Entry 0 is drawn as "ANY" because
     * onDraw shows "ANY" for any price below 1.
     */
    static final int[] PRICES = {0, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000};

    Integer playerId;
    String name = "";
    int price;
    /**
     * onTouchEvent's bounds checks keep this in the range 0 to PRICES.length - 1.
     */
    int step;
    Runnable searchRunnable;

    void setPlayer(Integer playerId) {
        this.playerId = playerId;
        PlayerEntity p = MyApplication.get22PlayersDb().playerDao().findByID(playerId);
        // An id with no card leaves the name empty rather than null, so drawText still gets a
        // string.
        name = p == null ? "" : p.cardName;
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

    // Columns: - (0 to 15%), the price (15 to 55%), + (55 to 70%), SEARCH (70 to 100%).
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(purple2);
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        paint.setColor(down ? purple : blue2);
        canvas.drawRect(mwidth * 0.72f, mheight / 8f, mwidth * 0.98f, mheight * 7 / 8f, paint);
        paint.setTextSize(mheight / 4f);
        paint.setColor(white3);
        canvas.drawText(name, mwidth / 40f, mheight / 4f, paint);
        canvas.drawText("MAX PRICE", mwidth * 0.2f, mheight / 2f, paint);
        paint.setTextSize(mheight / 3f);
        paint.setColor(yellow);
        canvas.drawText(price < 1 ? "ANY" : ListsAndArrays.coinString(price), mwidth * 0.2f, mheight * 0.85f, paint);
        paint.setColor(white);
        paint.setTextSize(mheight / 2f);
        canvas.drawText("-", mwidth * 0.06f, mheight * 0.75f, paint);
        canvas.drawText("+", mwidth * 0.6f, mheight * 0.75f, paint);
        paint.setTextSize(mheight / 3.5f);
        canvas.drawText("SEARCH", mwidth * 0.85f - paint.measureText("SEARCH") / 2, mheight * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press that starts in the SEARCH column shows the pressed colour.
            down = x > mwidth * 0.7f;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            down = false;
            // Only the lift position counts. For example, with a width of 1000, x=100 steps down,
            // x=600 steps up and x=800 runs the search. Any x from 150 to 550 changes nothing.
            if (x < mwidth * 0.15f && step > 0) step--;
            else if (x > mwidth * 0.55f && x < mwidth * 0.7f && step < PRICES.length - 1) step++;
            else if (x > mwidth * 0.7f && searchRunnable != null) searchRunnable.run();
            // The search above reads the price set by an earlier lift, because step only changes
            // on this path.
            price = PRICES[step];
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            down = false;
        }
        invalidate();
        // Returning true for DOWN is what lets the view receive the matching UP.
        return true;
    }
}
