/*
 * Handles touches for the retro squad builder on top of SquadView. ACTION_DOWN sorts each gesture
 * into one of three kinds: the formation spinner (its header, or its list while open), an empty
 * slot, or anything else, which goes to SquadView. A move threshold tied to the view width
 * separates taps from drags. A tap on an empty slot sets on1 and shows the search. A tap on a card
 * first passes the UP to SquadView, then shows the player panel for that slot.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The retro squad builder's squad: SquadView's own drag and drop (pitch, bench and reserves) and
 * tabs, plus the taps of a builder: an empty slot opens the search for that slot, a filled one
 * the player panel, and the formation spinner changes the formation.
 */
public class RetroSquadView extends SquadView {

    /**
     * These fields carry touch state from ACTION_DOWN to ACTION_UP: the down point, the spinner
     * scroll at the moment of the down, and the slot hit on the down (-1 for none).
     */
    int downX, downY, tempScroll, tapped = -1;
    boolean moved = false, empty = false, formTouch1 = false, formTouch2 = false;

    public RetroSquadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** The slot under (x, y) with SquadView's hit boxes: open bench, open reserves, pitch; or -1. */
    int slotAt(int x, int y) {
        // Bench slots are 11-17 and reserve slots 18-22, each 3/21 of the width wide, counted from
        // dw. Reserves start one card further right. With width 210, slot 11 spans dw..dw+30 and
        // slot 18 spans dw+30..dw+60. A touch inside an open panel that misses every card gives
        // -1, not a pitch slot.
        if (benchHeight > 0 && y >= mheight - benchHeight) {
            for (int i = 11; i < 18; i++)
                if (x >= dw + (i - 11) * 3 * width / 21 && x <= dw + (i - 10) * 3 * width / 21) return i;
            return -1;
        }
        if (reserveHeight > 0 && y >= mheight - reserveHeight) {
            for (int i = 18; i < 23; i++)
                if (x >= dw + (i - 17) * 3 * width / 21 && x <= dw + (i - 16) * 3 * width / 21) return i;
            return -1;
        }
        return pitchSlotAt(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the DOWN while an animation runs means the rest of that gesture is not
        // delivered here.
        if (formationAnim1.isRunning() || formationAnim2.isRunning()) return false;
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                formTouch1 = formationSpinnerAdded && x >= left && x <= right && y >= top && y <= top2;
                // The list area counts only while the spinner is open. When it is closed, touches
                // there fall through to the slots.
                formTouch2 = formationSpinnerAdded && formSpinnerOpen && x >= left && x <= right && y > top2 && y < bottom2;
                if (formTouch1 || formTouch2) {
                    tempScroll = formSpinnerScroll;
                    formFeedback = formTouch1;
                    // This picks the row under the finger. With row height h = 40, scroll 100 and
                    // a touch 30 px below top2, (30 + 100) / 40 gives row 3.
                    if (formTouch2) formOn = (y - top2 + formSpinnerScroll) / h;
                    invalidate();
                    return true;
                }
                tapped = slotAt(x, y);
                // an empty slot is only a place to search for (SquadView's drag needs a card)
                empty = tapped != -1 && squad[tapped] == null;
                if (empty) return true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A touch becomes a move once it travels more than 1/150 of the view width. With
                // mwidth 1500 that is 10 px.
                if (Math.hypot(x - downX, y - downY) * 150 > mwidth) moved = true;
                if (formTouch1 || formTouch2) {
                    if (moved) {
                        formFeedback = false;
                        formOn = -1;
                    }
                    if (formTouch2) {
                        // The scroll is clamped to 0..(rows * h - totalH), so the list cannot
                        // scroll past its last formation. Dragging up (y below downY) scrolls
                        // forward.
                        int max = ListsAndArrays.formations.length * h - totalH;
                        formSpinnerScroll = Math.max(0, Math.min(max, tempScroll + downY - y));
                    }
                    invalidate();
                    return true;
                }
                if (empty) return true;
                break;
            case MotionEvent.ACTION_UP:
                if (formTouch1 || formTouch2) {
                    formFeedback = false;
                    formOn = -1;
                    if (!moved && formTouch1 && y >= top && y <= top2) formSpinnerOpen = !formSpinnerOpen;
                    else if (!moved && formTouch2 && y > top2 && y < bottom2)
                        changeFormation((y - top2 + formSpinnerScroll) / h);
                    formTouch1 = formTouch2 = false;
                    invalidate();
                    return true;
                }
                // A tap counts only if the finger never crossed the threshold and lifts over the
                // same slot it went down on.
                if (tapped != -1 && !moved && slotAt(x, y) == tapped) {
                    if (empty) {
                        on1 = tapped;
                        playerSearch.setVisibility(true);
                        return true;
                    }
                    // SquadView handles this UP before on1 and the player panel are set from the
                    // tapped slot.
                    super.onTouchEvent(event);
                    on1 = tapped;
                    playerSelect.setPlayer(squad[on1]);
                    playerSelect.setVisibility(View.VISIBLE);
                    playerSelect.invalidate();
                    return true;
                }
                if (empty) return true;
                break;
        }
        return super.onTouchEvent(event);
    }
}
