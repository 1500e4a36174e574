/*
 * Runs one squad-building challenge on SquadView's pitch. Each time chemistry and rating are
 * recomputed, checkRequirements rebuilds the requirement texts and their met flags from the eleven
 * and sets allMet. onDraw adds the reward column, the SUBMIT button and, while it is open, the
 * requirements panel. Touch handling replaces SquadView's: a down picks the button, a tab or a
 * slot; a move past the threshold lifts the card; the up submits, toggles a panel, opens search or
 * the player panel, or drops the card. submit checks again, removes the eleven from the club,
 * records completion, grants the rewards and finishes the Activity.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The squad of one SBC. Slots 0-10 are the eleven that is submitted, 11-17 the work area (cards
 * kept at hand, WORKAREA tab); the REQUIREMENTS tab lists the challenge's requirements, each
 * green when met. SUBMIT, with every requirement met, spends the eleven from the club, marks the
 * challenge completed and grants its reward, and the group's master reward once every challenge
 * of the group is completed. A completed challenge can't be submitted again.
 */
public class SBCSquadView extends SquadView {

    /**
     * sbc stays null until setInfoandReward is called, and onDraw and the requirement check both
     * wait for it. reward is drawn under the group name only when it is set.
     */
    Player reward;
    SbcEntity sbc;
    /**
     * requirements and met are parallel lists: met.get(i) tells whether text i is satisfied, and
     * both are cleared and refilled together.
     */
    ArrayList<String> requirements = new ArrayList<>();
    ArrayList<Boolean> met = new ArrayList<>();
    boolean allMet = false, submitTouch = false, moved = false;
    int downX, downY;

    void setInfoandReward(SbcEntity sbc) {
        this.sbc = sbc;
    }

    /**
     * Requirements are read on the eleven only, in DraftChallengeActivity's wording; a null field
     * is no requirement. All eleven must be filled.
     */
    void checkRequirements() {
        requirements.clear();
        met.clear();
        // These maps count players per league, club, nation and card type over the filled pitch
        // slots. A map's size is the number of distinct values, and its largest count is the most
        // players sharing one value.
        HashMap<Integer, Integer> leagues = new HashMap<>(), clubs = new HashMap<>(), nations = new HashMap<>();
        HashMap<String, Integer> types = new HashMap<>();
        int filled = 0;
        for (int i = 0; i < 11; i++) {
            Player p = squad[i];
            if (p == null) continue;
            filled++;
            leagues.merge(p.league, 1, Integer::sum);
            clubs.merge(p.club, 1, Integer::sum);
            nations.merge(p.nation, 1, Integer::sum);
            types.merge(p.cardType, 1, Integer::sum);
        }
        // This row is always added first, so allMet stays false while any of the eleven slots is
        // empty.
        add("Players in squad: " + filled + "/11", filled == 11);
        if (sbc.chemistry != null)
            add("Team Chemistry: Min. " + sbc.chemistry, chemistry >= sbc.chemistry);
        if (sbc.rating != null)
            add("Team Overall Rating: Min. " + sbc.rating, rating >= sbc.rating);
        if (sbc.fromOneLeague != null)
            add("Players from one league: Max. " + sbc.fromOneLeague, max(leagues) <= sbc.fromOneLeague);
        if (sbc.leagues != null)
            add("Leagues: Min. " + sbc.leagues, leagues.size() >= sbc.leagues);
        if (sbc.fromOneClub != null)
            add("Players from one club: Max. " + sbc.fromOneClub, max(clubs) <= sbc.fromOneClub);
        if (sbc.clubs != null)
            add("Clubs: Min. " + sbc.clubs, clubs.size() >= sbc.clubs);
        if (sbc.specificClub != null)
            add(ClubsAndLeagues.clubHash.get(sbc.specificClub) + " players: Min " + sbc.specificClubNum,
                    clubs.getOrDefault(sbc.specificClub, 0) >= sbc.specificClubNum);
        if (sbc.fromOneNation != null)
            add("Players from one nation: Max. " + sbc.fromOneNation, max(nations) <= sbc.fromOneNation);
        if (sbc.nations != null)
            add("Nations: Min. " + sbc.nations, nations.size() >= sbc.nations);
        if (sbc.cardtypeOne != null)
            add(typeName(sbc.cardtypeOne) + " players: Min " + sbc.cardtypeOneNum, types.getOrDefault(sbc.cardtypeOne, 0) >= sbc.cardtypeOneNum);
        if (sbc.cardtypeTwo != null)
            add(typeName(sbc.cardtypeTwo) + " players: Min " + sbc.cardtypeTwoNum, types.getOrDefault(sbc.cardtypeTwo, 0) >= sbc.cardtypeTwoNum);
        if (sbc.cardTypes != null)
            add("Different Card Types: Min " + sbc.cardTypes, types.size() >= sbc.cardTypes);
        allMet = !met.contains(false);
        invalidate();
    }

    private void add(String requirement, boolean isMet) {
        requirements.add(requirement);
        met.add(isMet);
    }

    /**
     * An empty map gives 0, so an empty pitch passes every Max. row. Collections.max would throw
     * on an empty collection.
     */
    private static int max(HashMap<Integer, Integer> counts) {
        return counts.isEmpty() ? 0 : Collections.max(counts.values());
    }

    private static String typeName(String type) {
        String name = ListsAndArrays.cardTypesHash.get(type);
        return name != null ? name : type;
    }

    /**
     * The eleven leave the club, the challenge is marked completed, and its reward (and the
     * group's master reward when the group is now complete) is granted.
     */
    void submit() {
        // A completed challenge returns at once with no toast, so its cards are never spent twice.
        if (tinydb.getSBCCompleted(sbc.id)) return;
        // The check runs again here, not from the last draw, so allMet matches the squad at the
        // moment of the tap.
        checkRequirements();
        if (!allMet) {
            Toast.makeText(mcontext, mcontext.getString(R.string.sbc_not_met), Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < 11; i++) {
            // Because allMet includes the eleven-filled row, squad[i] is non-null here. ntchamps
            // cards are removed from their own store and all other cards from the club.
            if (squad[i].cardType.contains("ntchamps")) tinydb.removeNTChampsCards(squad[i].id);
            else tinydb.removePlayer(squad[i].id);
        }
        tinydb.putBoolean("sbcCompleted_" + sbc.id, true);
        grant(sbc.reward);
        // The completion flag is written before this loop, so the current challenge already counts
        // as done. A masterName that matches no rows leaves groupDone true.
        boolean groupDone = true;
        for (SbcEntity part : MyApplication.getSbcDb().sbcDao().findByMasterName(sbc.masterName))
            if (!tinydb.getSBCCompleted(part.id)) groupDone = false;
        if (groupDone) grant(sbc.masterReward);
        Toast.makeText(mcontext, mcontext.getString(R.string.sbc_completed), Toast.LENGTH_SHORT).show();
        ((Activity) mcontext).finish();
    }

    /** A reward is a pack name or a player id. */
    private void grant(String item) {
        // A key of Pack.packs is granted as a pack. Anything else must parse as an int player id,
        // or Integer.valueOf throws NumberFormatException.
        if (PackStoreActivity.Pack.packs.containsKey(item)) {
            tinydb.putPack(item);
        } else {
            tinydb.putPlayer(Integer.valueOf(item));
            tinydb.addNewItem(Integer.valueOf(item));
        }
    }

    @Override
    public void getChemistryandRating() {
        super.getChemistryandRating();
        // The base constructor computes once before the challenge is set.
        if (sbc != null) checkRequirements();
    }

    public SBCSquadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // right column, beside the pitch: reward, SUBMIT, master reward
    private int colLeft() { return mwidth - 142 * cw / 150; }
    /**
     * The column runs from 142/150 to 8/150 of cw in from the right edge. With cw 150 it is 134 px
     * wide and ends 8 px from the edge.
     */
    private int colRight() { return mwidth - 8 * cw / 150; }
    private boolean onSubmit(int x, int y) {
        // This hit box matches the rectangle that onDraw paints for SUBMIT.
        return x >= colLeft() && x <= colRight() && y >= 70 * cw / 150 && y <= 125 * cw / 150;
    }

    /** The slot under (x, y): 0-10 on the pitch, 11-17 in the open work area, or -1. */
    private int slotAt(int x, int y) {
        // An open requirements panel covers the bottom and holds no slots, so touches there give
        // -1 before the bench is checked.
        if (reserveHeight > 0 && y > mheight - reserveHeight) return -1;
        if (benchHeight > 0 && y > mheight - benchHeight) {
            // With width 210 and dw 20, x 85 gives (85 - 20) / 30 = 2, which is slot 13. The x >=
            // dw test is needed because integer division truncates toward zero, so an x just left
            // of dw would give i = 0.
            int i = (x - dw) / (3 * width / 21);
            return x >= dw && i < 7 ? 11 + i : -1;
        }
        return pitchSlotAt(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sbc == null) return;
        int l = colLeft(), r = colRight(), mid = (l + r) / 2;
        paint.setTextSize(20 * cw / 150);
        paint.setColor(white);
        String title = sbc.name;
        // centre may shrink the text size, so each block sets its size again before drawing.
        centre(canvas, title, mid, 25 * cw / 150, r - l);
        paint.setColor(yellow3);
        String rewardName = PackStoreActivity.Pack.packs.containsKey(sbc.reward)
                ? PackStoreActivity.Pack.packs.get(sbc.reward).name : mcontext.getString(R.string.sbc_player_reward);
        paint.setTextSize(14 * cw / 150);
        centre(canvas, rewardName, mid, 55 * cw / 150, r - l);
        // SUBMIT, dimmed until every requirement is met; a completed challenge says so instead
        boolean done = tinydb.getSBCCompleted(sbc.id);
        paint.setColor(submitTouch ? pink : white);
        // The alpha set after setColor dims the button. The next setColor(black) brings back full
        // opacity for the label.
        if (!allMet || done) paint.setAlpha(100);
        canvas.drawRect(l, 70 * cw / 150, r, 125 * cw / 150, paint);
        paint.setColor(black);
        paint.setTextSize(25 * cw / 150);
        String text = mcontext.getString(done ? R.string.sbc_done : R.string.SUBMIT);
        centre(canvas, text, mid, 107 * cw / 150, r - l);
        if (reward != null) {
            paint.setColor(white);
            paint.setTextSize(14 * cw / 150);
            centre(canvas, sbc.masterName, mid, 150 * cw / 150, r - l);
            reward.drawSmallCard(mcontext, canvas, true, r - l, 5 * height / 18, l, 160 * cw / 150, false);
        }
        // Rows fill a column of five, then move half the width to the right. Requirement 7 lands
        // in column 7/5 = 1, row 7%5+1 = 3, at 3/6 of the panel's height.
        if (reserveHeight > 0) { // requirements panel, five rows a column
            paint.setColor(white);
            canvas.drawRect(0, mheight - reserveHeight, mwidth, mheight, paint);
            paint.setTextSize(height / 28);
            for (int i = 0; i < requirements.size(); i++) {
                int x = dw + (i / 5) * width / 2, y = mheight - reserveHeight + (i % 5 + 1) * reserveHeight / 6;
                paint.setColor(met.get(i) ? green3 : red);
                canvas.drawCircle(x + height / 60, y - height / 80, height / 80, paint);
                paint.setColor(black);
                canvas.drawText(requirements.get(i), x + height / 25, y, paint);
            }
        }
    }

    /** Text centred on mid, made smaller until it fits maxWidth. */
    private void centre(Canvas canvas, String text, int mid, int y, int maxWidth) {
        while (paint.measureText(text) > maxWidth && paint.getTextSize() > 1) paint.setTextSize(paint.getTextSize() - 1);
        // The shrunken size stays on paint for the caller. Text that still does not fit at size 1
        // is drawn overflowing, still centred.
        canvas.drawText(text, mid - paint.measureText(text) / 2, y, paint);
    }

    /**
     * Tabs open the work area or the requirements (one at a time); a tap on an empty slot opens
     * the search for it, on a card the player panel; a card dragged onto a slot swaps with it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While either formation animation runs, every touch is refused and none of the touch
        // state changes.
        if (formationAnim1.isRunning() || formationAnim2.isRunning()) return false;
        dragX = (int) event.getX();
        dragY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = dragX;
                downY = dragY;
                moved = false;
                submitTouch = onSubmit(dragX, dragY);
                // The tab hit boxes are bands 2/18 of the height tall, sitting just above the
                // current top of their panel: the bench tab in the left quarter and the
                // requirements tab in the right quarter.
                benchTouch = dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight;
                reservesTouch = dragX >= dw + width * 3 / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight && dragY < mheight - reserveHeight;
                // SUBMIT and the tabs take priority over slots, so on1 is -1 when one of them was
                // hit.
                on1 = submitTouch || benchTouch || reservesTouch ? -1 : slotAt(dragX, dragY);
                playerTouched = on1 >= 0;
                saved = playerTouched ? squad[on1] : null;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes 1/150 of the width, the card is lifted out of its slot
                // and saved holds it until the drop.
                if (Math.hypot(dragX - downX, dragY - downY) * 150 > mwidth) moved = true;
                if (playerTouched && saved != null && moved) {
                    dragging = true;
                    squad[on1] = null;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (submitTouch) {
                    submitTouch = false;
                    invalidate();
                    // The submit runs only if the finger lifts while still inside the button.
                    // Sliding off the button cancels it.
                    if (onSubmit(dragX, dragY)) submit();
                } else if (benchTouch || reservesTouch) {
                    // Opening one panel closes the other, and tapping the tab of an open panel
                    // closes it: a bench tap with the bench open sets both heights to 0.
                    benchHeight = benchTouch && benchHeight == 0 ? height * 5 / 18 : 0;
                    reserveHeight = reservesTouch && reserveHeight == 0 ? height * 5 / 18 : 0;
                    benchTouch = reservesTouch = false;
                    invalidate();
                } else if (playerTouched) {
                    playerTouched = false;
                    if (!dragging) {
                        // A tap on an empty slot opens the search, with on1 set to that slot.
                        if (saved == null) playerSearch.setVisibility(true);
                        else {
                            playerSelect.setPlayer(saved);
                            playerSelect.setVisibility(View.VISIBLE);
                            playerSelect.invalidate();
                        }
                        return true;
                    }
                    dragging = false;
                    int to = slotAt(dragX, dragY);
                    // A drop on another slot swaps the two cards and their years, and the moved
                    // card takes its own year. A drop on nothing, or on its own slot, puts the
                    // card back.
                    if (to >= 0 && to != on1) {
                        squad[on1] = squad[to];
                        years[on1] = years[to];
                        squad[to] = saved;
                        years[to] = saved.year;
                    } else squad[on1] = saved;
                    // This also reruns checkRequirements through the override above, so the panel
                    // and SUBMIT reflect the new squad.
                    getChemistryandRating();
                    invalidate();
                } else {
                    // A tap on empty space flips every card between front and back, and the player
                    // panel follows.
                    front = !front;
                    if (playerSelect != null) playerSelect.front = front;
                    invalidate();
                }
                return true;
        }
        return true;
    }
}
