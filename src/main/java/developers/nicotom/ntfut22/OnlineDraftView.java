package developers.nicotom.ntfut22;

import static developers.nicotom.ntfut22.ListsAndArrays.chem1List;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

/**
 * The online draft board: a SquadView whose empty slots (the eleven and the bench, 0-17) are
 * filled by tapping them and choosing one of five cards. The activity's timer runs the clock;
 * once locked (time is up) the squad can no longer change. The boost button buys 30 more seconds.
 */
public class OnlineDraftView extends SquadView {

    static final int BOOST_SECONDS = 30;

    TimerView timer;
    boolean locked;
    /** the five cards offered for pickSlot; pickSlot is -1 while no pick is open */
    Player[] picks = new Player[5];
    int pickSlot = -1, downSlot = -1;
    boolean boostDown = false;
    int boostLeft, boostTop, boostRight, boostBottom;

    public OnlineDraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onlinedraft = true;
        setBench(true);
        setChemBar(true);
        setDraftCardBacks(true);
        // SquadView's touches (the bench tab) run only on a clickable view.
        setClickable(true);
    }

    /** Offers five cards not yet in the squad: the slot's position for the eleven, any position on the bench. */
    void openPicks(int slot) {
        PlayerDao dao = MyApplication.get22PlayersDb().playerDao();
        List<PlayerEntity> options = slot < 11
                ? dao.draftSelectionBand22(75, 99, new String[]{chem1List[formation][slot]}, false)
                : dao.draftSelectionFree22(74, 22, false); // five left after the other 17 slots
        for (Player p : squad) if (p != null) options.removeIf(e -> e.id.equals(p.id));
        Collections.shuffle(options);
        for (int i = 0; i < 5; i++) picks[i] = new Player(options.get(i % options.size()));
        pickSlot = slot;
        invalidate();
    }

    /** The empty draftable slot under the finger, or -1. */
    int emptySlotAt(int x, int y) {
        if (y >= mheight - benchHeight) {
            for (int i = 11; i < 18; i++)
                if (x >= dw + (i - 11) * 3 * width / 21 && x <= dw + (i - 10) * 3 * width / 21)
                    return squad[i] == null ? i : -1;
            return -1;
        }
        int i = pitchSlotAt(x, y);
        return i >= 0 && squad[i] == null ? i : -1;
    }

    boolean boostShown() {
        return !boostUsed && !boostDisabled && !locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boostShown()) { // the boost button SquadView places under the chemistry bar
            boostLeft = mwidth - 142 * cw / 150;
            boostRight = mwidth - 8 * cw / 150;
            boostBottom = mheight - 21 * height / 36;
            boostTop = boostBottom - 70 * cw / 150;
            paint.setColor(boostDown ? pink : white);
            canvas.drawRect(boostLeft, boostTop, boostRight, boostBottom, paint);
            paint.setColor(black);
            paint.setTextSize(17 * cw / 150);
            String label = mcontext.getString(R.string.boost_time, BOOST_SECONDS);
            canvas.drawText(label, (boostLeft + boostRight) / 2f - paint.measureText(label) / 2,
                    (boostTop + boostBottom) / 2f + paint.getTextSize() / 3, paint);
        }
        if (pickSlot >= 0) {
            drawPicks(canvas, picks);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return true;
        int x = (int) event.getX(), y = (int) event.getY();
        int action = event.getAction();
        if (pickSlot >= 0) { // a release on a card takes it; elsewhere closes the pick
            if (action == MotionEvent.ACTION_UP) {
                if (y > height * 16 / 58 + dh && y < height * 48 / 58 + dh) {
                    Player chosen = picks[Math.min(4, x * 5 / mwidth)];
                    squad[pickSlot] = chosen;
                    years[pickSlot] = chosen.year;
                    getChemistryandRating();
                }
                pickSlot = -1;
                invalidate();
            }
            return true;
        }
        boolean onBoost = boostShown() && x > boostLeft && x < boostRight && y > boostTop && y < boostBottom;
        if (action == MotionEvent.ACTION_DOWN && (onBoost || (downSlot = emptySlotAt(x, y)) >= 0)) {
            boostDown = onBoost;
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_UP && (boostDown || downSlot >= 0)) {
            if (boostDown && onBoost) useBoost();
            else if (downSlot >= 0 && emptySlotAt(x, y) == downSlot) openPicks(downSlot);
            boostDown = false;
            downSlot = -1;
            invalidate();
            return true;
        }
        if (boostDown || downSlot >= 0) return true;
        return super.onTouchEvent(event);
    }

    /** One boost from the stock (unless unlimited): 30 s more here, and the opponent waits. */
    void useBoost() {
        if (!tinydb.unlimitedBoosts()) {
            if (tinydb.getBoosts() < 1) {
                Toast.makeText(mcontext, mcontext.getString(R.string.no_boosts), Toast.LENGTH_SHORT).show();
                return;
            }
            tinydb.addBoosts(-1);
        }
        boostUsed = true;
        FirebaseDraft.useExtraTimeBoost();
        timer.setTime(timer.time + BOOST_SECONDS);
    }
}
