/*
 * Drives the draft mode end to end by dispatching taps at points computed from each view's own
 * layout fields, not by view ids. enterDraft walks from the home through the draft menu and the
 * formation screen to a draft screen. fill then taps each slot and one card from its five-card
 * offer, and submit taps the SUBMIT spot. Each test chains these calls in that order, then checks
 * what TinyDB holds: best scores, coins, packs and challenge progress. The main looper is advanced
 * by hand after every tap, so posted callbacks and activity starts have run before any assertion.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Drafts from the home's draft tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftTest {

    /**
     * Built on the test's application, so after the screens have written coins, packs, best scores
     * and challenge numbers, the assertions can read them through it.
     */
    final TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within the next ms milliseconds of
        // Robolectric's paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and the up event is stamped 50 ms later, so the view
        // receives a short down-up pair at one point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 300 ms of looper time lets click handlers and any activity start posted by the tap run
        // before the caller looks at state.
        idle(300);
    }

    /** Home, the draft tile, the hub's classic (type 0) or retro (type 1) tile, formation row 2, ENTER DRAFT. */
    static DraftView enterDraft(StartRun run, boolean retro) {
        Ntfut22Home home = run.home("Draft FC");
        StartRun.tap(home.findViewById(R.id.playMenuDraftButton));
        DraftMenuActivity menu = (DraftMenuActivity) run.until(a -> a instanceof DraftMenuActivity, 3000);
        StartRun.tap(menu.findViewById(retro ? R.id.retro : R.id.classic));
        Activity fa = run.until(a -> a instanceof DraftFormationActivity, 3000);
        DraftFormationActivity.DraftFormationView fv = fa.findViewById(R.id.draftFormationView);
        // span is the height between the top and bottom gaps, measured in 37ths. The tap at 18/37,
        // a sixth of the width in, chooses the row that is checked below as formations[2]. The tap
        // at 35/37 is ENTER DRAFT.
        int span = fv.height - fv.gap * 2;
        touch(fv, fv.width / 6, fv.gap + 18 * span / 37);
        touch(fv, fv.width / 6, fv.gap + 35 * span / 37);
        // Either draft activity is accepted here, because the retro flag only chose the hub tile.
        Activity draft = run.until(a -> a instanceof DraftActivity || a instanceof RetroDraftActivity, 3000);
        DraftView view = draft.findViewById(R.id.squad);
        assertEquals(fv.formations[2], view.formation);
        // Half a second more lets the draft screen settle before the first slot is tapped.
        idle(500);
        return view;
    }

    /** Taps each slot from..to-1 (opening the bench at 11, the reserves at 18) and a card of its five. */
    static void fill(DraftView v, int from, int to, List<Player[]> offers) {
        for (int s = from; s < to; s++) {
            // Slots 0–10 are on the pitch, 11–17 on the bench and 18–22 in the reserves. Before
            // slot 11 or slot 18 is reached, a tab tap on the bottom row is needed.
            if (s == 11 || s == 18) {
                // Only slot 18 gets an extra tap first, at the left eighth and benchHeight above
                // the tab row. After that comes its tab at seven eighths of the width.
                if (s == 18) touch(v, v.dw + v.width / 8, v.mheight - v.benchHeight - v.height / 18);
                touch(v, s == 11 ? v.dw + v.width / 8 : v.dw + v.width * 7 / 8, v.mheight - v.height / 18);
            }
            // Pitch slots use their stored places point shifted by dw. Bench and reserve slots are
            // spaced 3/21 of the width apart. For example, slot 13 is index 2, giving x = dw +
            // 6·width/21 + width/14, while slot 18 is index 1 because 17 is subtracted.
            int x = s < 11 ? v.places[s][0] + v.dw : v.dw + (s - (s < 18 ? 11 : 17)) * 3 * v.width / 21 + v.width / 14;
            // Pitch taps land an eighth of the height above the stored point, offset by dh. Every
            // bench and reserve tap shares one row, an eighth of the height above the bottom.
            int y = s < 11 ? v.places[s][1] - v.height / 8 + v.dh : v.mheight - v.height / 8;
            touch(v, x, y);
            assertTrue("picker for slot " + s, v.pickOpen);
            assertEquals(s, v.positionOn);
            // Cloned, so the recorded offer keeps the five cards as they were when this slot's
            // picker opened.
            offers.add(v.draftPicks.clone());
            // The chosen column cycles with the slot. Slot 7 takes column 2, which is tapped at
            // (2·2+1)/10, the middle of the screen.
            int col = s % 5;
            touch(v, v.mwidth * (2 * col + 1) / 10, v.dh + v.height / 2);
            assertFalse(v.pickOpen);
            // The slot must now hold exactly the card at the tapped column.
            assertEquals(v.draftPicks[col], v.squad[s]);
        }
    }

    static void submit(DraftView v) {
        // b and bh scale with the view's height and card width cw. The tap lands 75/150 of cw in
        // from the right edge, and bh plus 6/36 of the height above b.
        int b = v.mheight - 15 * v.height / 36, bh = 55 * v.cw / 150;
        touch(v, v.mwidth - 75 * v.cw / 150, b - bh - 6 * v.height / 36);
    }

    @Test
    public void classicDraftFromFormationToSubmit() {
        StartRun run = new StartRun();
        DraftView v = enterDraft(run, false);
        ArrayList<Player[]> offers = new ArrayList<>();
        fill(v, 0, 11, offers);
        HashSet<Integer> ids = new HashSet<>();
        for (int s = 0; s < 11; s++) {
            // Each offer must hold five distinct players.
            assertEquals(5, new HashSet<>(Arrays.asList(offers.get(s))).size());
            // A card fits slot s when its position is in that formation slot's chem2 list or
            // equals its chem1 entry. Every offered card must fit and be rated at least 75.
            List<String> fits = new ArrayList<>(Arrays.asList(ListsAndArrays.chem2List[v.formation][s]));
            fits.add(ListsAndArrays.chem1List[v.formation][s]);
            for (Player p : offers.get(s)) assertTrue(fits.contains(p.position) && p.rating >= 75);
            ids.add(v.squad[s].id);
        }
        // Eleven distinct ids means no player was picked twice in the starting eleven.
        assertEquals(11, ids.size());

        // SUBMIT with empty slots is refused
        int coins = tinyDB.getCoins(), packs = tinyDB.getPacks().size();
        // Only 11 of 23 slots are filled at this point.
        submit(v);
        assertFalse(v.submitted);
        assertEquals(View.INVISIBLE, v.summaryView.getVisibility());
        assertEquals(0, tinyDB.getBestDraft());
        assertEquals(packs, tinyDB.getPacks().size());

        // Slots 11 to 22 are filled next, and their offers are appended to the same list.
        fill(v, 11, 23, offers);
        // Read before submitting, because the stored best must equal rating plus chemistry as they
        // stand now.
        int score = v.rating + v.chemistry;
        assertTrue(v.rating > 0 && v.chemistry > 0);
        submit(v);
        run.shot(run.current());
        assertEquals(View.VISIBLE, v.summaryView.getVisibility());
        assertEquals(score, tinyDB.getBestDraft());
        assertTrue(v.confetti.isActive());
        // The payout is 100 coins per score point, so a score of 110 adds 11,000.
        assertEquals(coins + score * 100, tinyDB.getCoins());
        // paid once: a second SUBMIT does nothing
        submit(v);
        assertEquals(coins + score * 100, tinyDB.getCoins());
        touch(v.summaryView, 10, 10);
        // Tapping the summary reveals the rewards. The packs grow by one plus one per challenge
        // that rewardsView lists.
        assertEquals(View.VISIBLE, v.rewardsView.getVisibility());
        assertEquals(packs + 1 + v.rewardsView.challenges.size(), tinyDB.getPacks().size());
        run.shot(run.current());
        touch(v.rewardsView, 10, 10);
        // A tap on the rewards ends the draft activity.
        assertTrue(run.current().isFinishing());
    }

    static DraftChallengeEntity live(int id, int levelOne, String rewardOne, Integer chemistry, int rating) {
        // Its four levels step by two from levelOne, so levelOne 2 gives levels 2, 4, 6 and 8.
        // Only the first reward is set by the caller, and the other three are GOLD PACK.
        DraftChallengeEntity e = new DraftChallengeEntity();
        e.id = id;
        e.name = "LIVE " + id;
        e.category = "LIVE";
        e.levelOne = levelOne;
        e.levelTwo = levelOne + 2;
        e.levelThree = levelOne + 4;
        e.levelFour = levelOne + 6;
        e.rewardOne = rewardOne;
        e.rewardTwo = e.rewardThree = e.rewardFour = "GOLD PACK";
        e.chemistry = chemistry;
        e.rating = rating;
        return e;
    }

    @Test
    public void draftAdvancesChallengesAndPaysAtTheThreshold() {
        StartRun run = new StartRun();
        DraftView v = enterDraft(run, false);
        // Challenge 900 needs 2 for its first level and starts at 1, 901 needs 3 and starts at 0,
        // and 902 asks for chemistry 100 and rating 99.
        tinyDB.setLiveDraftChallenges(new ArrayList<>(Arrays.asList(
                live(900, 2, "ICON PACK", null, 1), live(901, 3, "TOTY PACK", null, 1),
                live(902, 1, "ULTIMATE PACK", 100, 99))));
        tinyDB.putInt("draftChallenge_900", 1);
        // A stored best this draft is not expected to beat.
        tinyDB.putBestDraft(999);
        fill(v, 0, 23, new ArrayList<>());
        submit(v);
        // 900 goes from 1 to 2, reaching its first level and paying the ICON PACK. 901 goes from 0
        // to 1, short of 3, so it pays no TOTY pack. 902 stays at 0.
        assertEquals(2, tinyDB.getDraftChallengeNumber(900));
        assertEquals(1, tinyDB.getDraftChallengeNumber(901));
        assertEquals(0, tinyDB.getDraftChallengeNumber(902));
        List<String> packs = tinyDB.getPacks();
        assertTrue(packs.contains("ICON PACK"));
        assertFalse(packs.contains("TOTY PACK") || packs.contains("ULTIMATE PACK"));
        // not a new best: kept, no confetti
        assertEquals(999, tinyDB.getBestDraft());
        assertFalse(v.confetti.isActive());

        // the home's achievements, the drafts row, the LIVE category: its challenges come on screen
        // with the progress and the next level; START A DRAFT
        run.stack.getLast().get().findViewById(R.id.achievementsButton).performClick();
        run.until(a -> a instanceof AchievementsMenu, 2000).findViewById(R.id.drafts_layout).performClick();
        DraftChallengeActivity dc = (DraftChallengeActivity) run.until(a -> a instanceof DraftChallengeActivity, 2000);
        StartRun.tap(dc.layout1.getChildAt(0));
        idle(1000);
        run.shot(dc);
        DraftChallengeActivity.DraftChallengeView card = (DraftChallengeActivity.DraftChallengeView) dc.layout2.getChildAt(0);
        Rect shown = new Rect();
        assertTrue(card.getGlobalVisibleRect(shown));
        assertEquals(dc.scroll.getWidth(), shown.width());
        // Completed 2 and level 2 match challenge 900 after this draft, and the reward shown is
        // the next level's GOLD PACK.
        assertEquals(2, card.completed);
        assertEquals(2, card.level);
        assertEquals("GOLD PACK", card.reward);
        DraftChallengeActivity.DraftChallengeHeaderView h = dc.header;
        long t = SystemClock.uptimeMillis();
        // A tap 150 px in from the header's right edge opens the formation screen, with type 0
        // (classic) expected.
        h.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, h.getWidth() - 150, 10, 0));
        h.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, h.getWidth() - 150, 10, 0));
        Activity next = run.until(a -> a instanceof DraftFormationActivity, 3000);
        assertEquals(0, ((DraftFormationActivity.DraftFormationView) next.findViewById(R.id.draftFormationView)).type);
    }

    @Test
    public void retroDraftDrawsOnlyRetroCards() {
        StartRun run = new StartRun();
        DraftView v = enterDraft(run, true);
        // The retro tile yields the RetroDraftView subclass.
        assertTrue(v instanceof RetroDraftView);
        ArrayList<Player[]> offers = new ArrayList<>();
        fill(v, 0, 23, offers);
        for (Player[] five : offers)
            for (Player p : five) assertTrue(p.year < 22 && p.id < 37261);
        submit(v);
        // The retro score goes to its own best, so the classic best stays at 0.
        assertEquals(v.rating + v.chemistry, tinyDB.getBestRetroDraft());
        assertEquals(0, tinyDB.getBestDraft());
    }

    @Test
    public void leavingEarlyOffersARewardedAdThenLeaves() {
        StartRun run = new StartRun();
        enterDraft(run, false);
        DraftActivity a = (DraftActivity) run.current();
        int coins = tinyDB.getCoins(), points = tinyDB.getPoints();
        // Pressing back in the middle of a draft first shows multipleLayout instead of leaving.
        a.onBackPressed();
        idle(300);
        assertEquals(View.VISIBLE, a.multipleLayout.getVisibility());
        touch(a.watchRew, 5, 5);
        // A reward under 4000 is paid in points and any larger one in coins, so exactly one of the
        // two balances moves.
        assertEquals(a.reward < 4000 ? points + a.reward : points, tinyDB.getPoints());
        assertEquals(a.reward < 4000 ? coins : coins + a.reward, tinyDB.getCoins());
        // After five seconds of looper time, the activity finishes by itself.
        idle(5000);
        assertTrue(a.isFinishing());
    }
}
