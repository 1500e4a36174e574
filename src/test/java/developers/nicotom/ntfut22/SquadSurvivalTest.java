/*
 * Plays squad survival levels in Robolectric. Each test launches SquadSurvivalActivity through a
 * StartRun, either from the home tile or directly with level, score and hints extras, and reads
 * the activity's squadSurvivalView and timer fields. Countdowns, hints and time-outs move only
 * when idle, follow or until advance the main looper's clock, so a step that needs the board
 * enabled must idle first. Touches are sent to the root view in window coordinates, so overlays
 * and popups above the board can take them as on a phone. The board helpers chain together: solve
 * finds each right player with find, drag moves him, and pitch picks an uncovered point of a pitch
 * card.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Squad survival: levels, hints, skip, rewards. Touches go through the window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquadSurvivalTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh StartRun, whose
     * constructor resets the Firestore server and signs out.
     */
    final StartRun run = new StartRun();
    final TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

    @Test
    public void homeTileStartsLevelZeroWithTutorialCountdownAndAScrambledFullChemistrySquad() {
        Ntfut22Home home = run.home("Club");
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        home.findViewById(R.id.squadSurvivalButton).performClick();
        SquadSurvivalActivity a = (SquadSurvivalActivity) run.until(x -> x instanceof SquadSurvivalActivity, 2000);
        SquadSurvivalView v = a.squadSurvivalView;
        assertEquals(0, v.level);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tutorial).getVisibility());
        assertTrue(v.disabled);

        // Rebuilds the solution as a MaxChemSquad in the same formation to check that correctSquad
        // reaches chemistry 100 on its own.
        SquadSurvivalActivity.MaxChemSquad solved = new SquadSurvivalActivity.MaxChemSquad();
        solved.formation = v.formation;
        solved.squad = v.correctSquad;
        solved.getChemistry();
        assertEquals(100, solved.chemistry);
        // scrambled: at least one right player is out of his slot (a decoy keeper may still link
        // fully, so the shown chemistry can stay at 100)
        boolean moved = false;
        // find gives -1 for a missing player, which also counts as moved here; the next loop rules
        // that case out.
        for (int i = 0; i < 11; i++) moved |= find(v, v.correctSquad[i].id) != i;
        assertTrue(moved);
        // every right player is on the pitch or the bench
        for (int i = 0; i < 11; i++) assertTrue(find(v, v.correctSquad[i].id) >= 0);

        // After 5 s the board is still disabled and the timer still reads 120, so it has not
        // started. After 3 s more the board is enabled and the time is below 120.
        idle(5000);  // tutorial over, 3-2-1-GO running
        assertTrue(v.disabled);
        assertEquals(120, a.timer.time);
        idle(3000);
        run.shot(a);
        assertFalse(v.disabled);
        assertTrue(a.timer.time < 120);
    }

    @Test
    public void puttingTheRightPlayersBackCompletesTheLevelWithItsScore() {
        // The extras skip the home path: level 1, a carried score of 1000 and 2 hints left.
        SquadSurvivalActivity a = launch(level(1).putExtra("score", 1000).putExtra("hints", 2));
        SquadSurvivalView v = a.squadSurvivalView;
        // solve does nothing while the board is disabled, so 2.5 s of clock run before it.
        idle(2500);
        solve(v, -1);
        assertEquals(100, v.chemistry);
        assertTrue(v.disabled);
        assertFalse(a.timer.isRunning);
        // The score is the carried score, plus 50 per second left, plus 500 per unused hint: with
        // 110 seconds left that is 1000 + 5500 + 1000 = 7500.
        assertEquals(1000 + 50 * a.timer.time + 500 * 2, v.score);

        idle(6000);
        run.shot(a);
        View overlay = a.findViewById(R.id.overlay);
        // A tap at mid width, three quarters of the way down the overlay, starts the next level,
        // which is found as the first activity other than a.
        tap(overlay, overlay.getWidth() / 2, overlay.getHeight() * 3 / 4);
        SquadSurvivalActivity next = (SquadSurvivalActivity) run.until(x -> x != a, 1000);
        assertEquals(2, next.squadSurvivalView.level);
        assertEquals(v.score, next.squadSurvivalView.score);
        assertEquals(2, next.squadSurvivalView.hintsLeft);
    }

    @Test
    public void paidHintCosts300AndMarksTheWrongSlotThenTheDraftSpotElseOpensTheStore_thenTheDraftPick() {
        // 1000 points pay for one 300-point hint, and the second hint later finds only 100.
        tinyDB.putPoints(1000);
        SquadSurvivalActivity a = null;
        SquadSurvivalView v = null;
        int draftSlot = -1;
        // A launch of level 20 may deal no draft pick, so up to 30 launches are tried until one
        // has a slot whose right player is off the board.
        for (int n = 0; n < 30 && draftSlot < 0; n++) {
            a = launch(level(20).putExtra("hints", 0));
            v = a.squadSurvivalView;
            if (!a.draftPick) continue;
            // the slot whose right player is among the five draft picks
            for (int s = 0; s < 11; s++) if (find(v, v.correctSquad[s].id) < 0) draftSlot = s;
            solve(v, draftSlot);
            // If the level completed anyway, the board is no use for the hint, so the search goes
            // on.
            if (v.disabled) draftSlot = -1;
        }
        assertTrue(draftSlot >= 0);
        int time = a.timer.time;
        // The hint costs 300 points and stops the timer. 100 ms later hint1 marks the slot left
        // wrong, and a second after that hint2 names an empty bench draft spot, index above 10,
        // with the bench opened.
        tapHint(a);
        assertEquals(700, tinyDB.getPoints());
        assertFalse(a.timer.isRunning);
        idle(100);
        assertEquals(draftSlot, v.hint1);
        idle(1000);
        run.shot(a);
        int spot = v.hint2;
        assertTrue(spot > 10 && v.draftSpots[spot] && v.squad[spot] == null);
        assertTrue(v.benchHeight > 0);
        idle(1000);
        assertTrue(a.timer.isRunning && !v.disabled);
        // A second later the timer runs again and reads six more than before the hint, give or
        // take one.
        assertEquals(time + 6, a.timer.time, 1);

        tinyDB.putPoints(100);
        // With 100 points the hint is not bought: hintsUsed stays 1, the points stay at 100, and
        // the store popup opens with the timer stopped until exit_1 closes it.
        tapHint(a);
        assertEquals(100, tinyDB.getPoints());
        assertEquals(1, v.hintsUsed);
        View store = a.findViewById(R.id.store_popup);
        assertEquals(View.VISIBLE, store.getVisibility());
        assertFalse(a.timer.isRunning);
        a.findViewById(R.id.exit_1).performClick();
        assertEquals(View.INVISIBLE, store.getVisibility());
        assertTrue(a.timer.isRunning);
        idle(500);

        // the draft spot the hint showed: five cards, the right one drafted and put in place
        tap(v, v.dw + (spot - 11) * 3 * v.width / 21 + 3 * v.width / 42, v.mheight - v.benchHeight / 2);
        assertTrue(v.pickOpen);
        idle(2000);
        run.shot(a);
        // The five cards split the width into fifths, and card k is tapped at its centre, mwidth *
        // (2k + 1) / 10, so card 2 sits at mid width.
        tap(v, v.mwidth * (2 * v.correctPick + 1) / 10, v.height * 32 / 58 + v.dh);
        assertEquals(v.correctSquad[draftSlot].id, v.squad[spot].id);
        // The drafted player now sits on the bench spot and is dragged to the slot he belongs in,
        // which completes the level.
        drag(v, spot, draftSlot);
        assertEquals(100, v.chemistry);
        assertTrue(v.disabled);
    }

    @Test
    public void timeOutClaimPaysHalfTheScoreAndTheLaddersPackOnceAndBackRecordsOnly() {
        // Quitting with back at level 3 records level 4 and score 1200 as highs, but pays no coins
        // and no packs.
        SquadSurvivalActivity quit = launch(level(3).putExtra("score", 1200));
        quit.onBackPressed();
        assertEquals(4, tinyDB.getSquadPuzzleHighLevel());
        assertEquals(1200, tinyDB.getSquadPuzzleHighScore());
        assertEquals(0, tinyDB.getCoins());
        assertTrue(tinyDB.getPacks().isEmpty());

        SquadSurvivalActivity a = launch(level(30).putExtra("score", 3000));
        View rewards = a.findViewById(R.id.rewards);
        // 32 s of clock run out the level 30 time and bring up the rewards view.
        idle(32000);
        assertEquals(View.VISIBLE, rewards.getVisibility());
        run.shot(a);
        View claim = a.findViewById(R.id.rankRewards2);
        tap(claim, claim.getWidth() / 2, claim.getHeight() * 83 / 90);
        tap(claim, claim.getWidth() / 2, claim.getHeight() * 83 / 90); // before the offer covers it
        idle(300);
        tap(claim, claim.getWidth() / 2, claim.getHeight() * 83 / 90);
        // Three taps pay once: 1500 is half of 3000, one pack is listed, and the high level is the
        // level plus one, as 3 gave 4 above.
        assertEquals(1500, tinyDB.getCoins());
        assertEquals(Collections.singletonList("ULTIMATE PACK"), tinyDB.getPacks());
        assertEquals(31, tinyDB.getSquadPuzzleHighLevel());
        assertEquals(3000, tinyDB.getSquadPuzzleHighScore());

        View watch = a.findViewById(R.id.watchRew);
        // The watch button pays 1500 more once 100 ms of clock have run, 3000 in all, and the
        // activity finishes.
        tap(watch, 5, 5);
        idle(100);
        assertEquals(3000, tinyDB.getCoins());
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipIsOfferedFromTwentySecondsOnceARun() {
        // Skip is tapped at once and starts nothing; 11 s later it moves to level 31, carrying the
        // score and skipUsed.
        SquadSurvivalActivity a = launch(level(30).putExtra("score", 2000));
        tapSkip(a);
        assertFalse(run.follow(300));
        idle(11000);
        tapSkip(a);
        SquadSurvivalActivity next = (SquadSurvivalActivity) run.until(x -> x != a, 1000);
        assertEquals(31, next.squadSurvivalView.level);
        assertEquals(2000, next.squadSurvivalView.score);
        assertTrue(next.squadSurvivalView.skipUsed);

        // In the next level skip shows as available after 15 s, but a tap starts nothing and the
        // timer keeps running, since this run has used it.
        idle(15000);
        assertTrue(next.squadSurvivalView.skipAvailable);
        tapSkip(next);
        assertFalse(run.follow(300));
        assertTrue(next.timer.isRunning);
    }

    /** A rejected squad is rebuilt once: the build that is kept adds the keeper decoy, no other. */
    @Test
    public void rebuiltSquadGetsOneKeeperDecoy() {
        // Probe counts builds and tracks depth, which is 1 inside the outer randomSquad and 2
        // inside a rebuild started from it. contains records the depth of each call and the noFits
        // size at the last call.
        class Probe extends SquadSurvivalActivity.MaxChemSquad {
            int depth, builds;
            final Set<Integer> keeperSteps = new HashSet<>();
            int lastSize;

            @Override
            public void randomSquad(int format, int level) {
                depth++;
                builds++;
                super.randomSquad(format, level);
                depth--;
            }

            @Override
            boolean contains(PlayerEntity entity) {
                keeperSteps.add(depth);
                lastSize = noFits.size();
                return super.contains(entity);
            }
        }
        // Cycles through the formations over up to 400 squads at level 20. Every squad must call
        // contains from one depth only, and the test passes at the first rebuilt squad whose last
        // contains call saw fewer than 6 noFits.
        for (int n = 0; n < 400; n++) {
            Probe p = new Probe();
            p.randomSquad(n % ListsAndArrays.formations.length, 20);
            assertTrue(p.keeperSteps.size() <= 1);
            // a rebuild whose kept build left room for a second keeper decoy
            if (p.builds > 1 && p.lastSize < 6) return;
        }
        throw new AssertionError("no rebuilt squad with few decoys");
    }

    // ---- helpers: launching, the clock, and touches as a user makes them

    static Intent level(int level) {
        return new Intent(RuntimeEnvironment.getApplication(), SquadSurvivalActivity.class)
                .putExtra("level", level).putExtra("tutorial", true);
    }

    SquadSurvivalActivity launch(Intent intent) {
        return (SquadSurvivalActivity) run.launch(SquadSurvivalActivity.class, intent);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that time, timers and
        // posted steps alike.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A touch at (x, y) of the view, sent to the window as the screen would. */
    static void touch(View view, int action, int x, int y) {
        // The view's offset in the window is added to x and y, so the root view routes the event
        // by window position to whatever lies on top there.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x + at[0], y + at[1], 0);
        view.getRootView().dispatchTouchEvent(e);
        // The event came from the pool through obtain and is recycled once dispatched.
        e.recycle();
    }

    static void tap(View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The board buttons take their places when the board is drawn. */
    void tapHint(SquadSurvivalActivity a) {
        run.shot(a);
        SquadSurvivalView v = a.squadSurvivalView;
        // The shot draws the board first, so left, right, bottom and h hold the button places; x
        // is the board's centre line.
        tap(v, (v.left + v.right) / 2, v.bottom - v.height * 6 / 36 - v.h * 3 / 4);
    }

    void tapSkip(SquadSurvivalActivity a) {
        // Drawn first for the same reason as in tapHint.
        run.shot(a);
        SquadSurvivalView v = a.squadSurvivalView;
        tap(v, (v.left + v.right) / 2, v.bottom - v.height * 4 / 36 + v.h * 9 / 4);
    }

    static int find(SquadSurvivalView v, int id) {
        // Slots 0 to 10 are the pitch and 11 to 22 the bench; empty slots are null and are passed
        // over.
        for (int i = 0; i < 23; i++) if (v.squad[i] != null && v.squad[i].id == id) return i;
        return -1;
    }

    /** Drags the right player into each pitch slot but skip, until the level completes. */
    static void solve(SquadSurvivalView v, int skip) {
        for (int s = 0; s < 11 && !v.disabled; s++) {
            int id = v.correctSquad[s].id;
            // A slot already right is left alone. A player off the board needs the skip slot,
            // since find would give -1 and pitch would then index places[-1].
            if (s == skip || v.squad[s].id == id) continue;
            drag(v, find(v, id), s);
            assertEquals(id, (int) v.squad[s].id);
        }
    }

    static void drag(SquadSurvivalView v, int from, int to) {
        boolean bench = from > 10;
        // The bench must be open for a bench source and closed for a pitch one; a tap on the
        // toggle above it flips it, and 300 ms let it settle.
        if ((v.benchHeight != 0) != bench) {
            tap(v, v.dw + v.width / 8, v.mheight - v.height / 18 - v.benchHeight);
            idle(300);
        }
        // A bench source uses the spot centre, as in the hint test, and a pitch source an
        // uncovered point from pitch.
        int[] a = bench ? new int[]{v.dw + (from - 11) * 3 * v.width / 21 + 3 * v.width / 42,
                v.mheight - v.benchHeight / 2} : pitch(v, from);
        touch(v, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(v, MotionEvent.ACTION_MOVE, a[0], a[1]);
        if (bench) {  // out of the bench, which closes
            touch(v, MotionEvent.ACTION_MOVE, v.mwidth / 2, v.mheight / 3);
            idle(300);
        }
        int[] b = pitch(v, to);
        touch(v, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(v, MotionEvent.ACTION_UP, b[0], b[1]);
    }

    /** A point of pitch card i that no earlier card covers and above the bottom tabs. */
    static int[] pitch(SquadSurvivalView v, int i) {
        // hw is half a card's width and ch a card's height. The grid tries x from 1/6 to 5/6 of
        // the card width, and y from 1/10 to 9/10 of its height, going up from the card's base
        // line.
        int hw = v.width * 3 / 42, ch = v.height * 5 / 18;
        for (int fy = 1; fy < 10; fy++) {
            for (int fx = 1; fx < 6; fx++) {
                // With width 420, hw is 30, so fx 1 gives the centre minus 20 and fx 3 the centre
                // itself.
                int x = v.places[i][0] + v.dw - hw + 2 * hw * fx / 6;
                int y = v.places[i][1] + v.dh + v.height / 100 - ch * fy / 10;
                // Points below 2/18 of the height above the bottom fall on the tabs.
                boolean free = y < v.mheight - v.height * 2 / 18;
                // Only earlier cards are checked: a point within hw across and ch above card j's
                // base counts as covered.
                for (int j = 0; j < i; j++) {
                    free &= !(Math.abs(x - v.places[j][0] - v.dw) < hw
                            && y > v.places[j][1] + v.dh + v.height / 100 - ch
                            && y < v.places[j][1] + v.dh + v.height / 100);
                }
                if (free) return new int[]{x, y};
            }
        }
        throw new AssertionError("pitch card " + i + " is covered");
    }
}
