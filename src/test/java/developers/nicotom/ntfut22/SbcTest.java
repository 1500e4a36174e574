/*
 * Drives the squad building challenge screens in Robolectric through a StartRun, which creates a
 * club, follows each activity the app starts and keeps them on a stack. The tests reach the squad
 * screen in one of two ways: by tapping tiles down from the home's SBC button, or by launching
 * SbcSquadActivity directly with an "id" extra. fill then writes eleven cards into both the squad
 * view and the club. submit taps the view's submit point, after which the tests read the outcome
 * from the same TinyDB store the app writes. home must run before any launch, since the club it
 * creates is what the challenges spend and reward.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Squad building challenges, from the home's SBC button to a submitted squad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SbcTest {

    /**
     * Built on the application context, so it reads and writes the store the activities use. JUnit
     * makes a new instance per test, so each test gets its own.
     */
    final TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

    /**
     * Sends a down and then, 50 ms later, an up at one point straight to the view, so x and y are
     * in the view's own coordinates and no parent handles the touch.
     */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps child number tile of the menu's scrollLayout at its (5, 5) corner, then follows started
     * activities until one of class next is current. until fails if a 2000 ms follow starts
     * nothing.
     */
    static void tapTile(StartRun run, int tile, Class<? extends Activity> next) {
        StartRun.tap(((LinearLayout) run.current().findViewById(R.id.scrollLayout)).getChildAt(tile));
        run.until(next::isInstance, 2000);
    }

    /** The eleven as the search would place them: owned cards of one league, best fits first. */
    SBCSquadView fill(Activity squadScreen) {
        SBCSquadView v = squadScreen.findViewById(R.id.squad);
        List<PlayerEntity> pool = MyApplication.get22PlayersDb().playerDao().getAllPlayersByLeague(101, 22);
        // Sorts with the highest rating first: for ratings 85 and 90 the comparator gives 90 - 85
        // = 5, which puts 90 ahead.
        Collections.sort(pool, (a, b) -> b.rating - a.rating);
        for (int s = 0; s < 11; s++) {
            // Falls back to the best remaining card when none matches the slot's position from
            // chem1List; with the pool empty, get(0) throws.
            PlayerEntity pick = pool.get(0);
            for (PlayerEntity e : pool)
                if (e.position.equals(ListsAndArrays.chem1List[v.formation][s])) { pick = e; break; }
            // Removing the pick keeps one card from filling two slots, and putPlayer adds it to
            // the club, so the submit has owned cards to spend.
            pool.remove(pick);
            tinyDB.putPlayer(pick.id);
            v.squad[s] = new Player(pick);
            v.years[s] = pick.year;
        }
        // Run once all eleven are in place; the tests read v.allMet and v.met straight after fill.
        v.getChemistryandRating();
        return v;
    }

    static void submit(SBCSquadView v) {
        // x = mwidth - 75 * cw / 150 and y = 97 * cw / 150, in integer steps: with cw 300 the tap
        // lands 150 left of the right edge, at y 194.
        touch(v, (v.mwidth - 75 * v.cw / 150), 97 * v.cw / 150);
    }

    /**
     * Packs are a list that can hold one name several times, so the count tells one grant from
     * two.
     */
    static int count(List<String> list, String item) {
        return Collections.frequency(list, item);
    }

    @Test
    public void homeButtonLeadsThroughTheMenusToAChallengeSquad() {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Sbc FC");
        home.findViewById(R.id.sbcButton).performClick();
        run.until(a -> a instanceof SbcMenuZeroActivity, 2000);
        assertEquals(12, ((LinearLayout) run.current().findViewById(R.id.scrollLayout)).getChildCount());
        tapTile(run, 3, SbcMenuOneActivity.class); // OTWS
        assertEquals("OTWS", run.current().getIntent().getStringExtra("category"));
        tapTile(run, 0, SbcMenuTwoActivity.class);
        // Tile 0 of the second menu and tile 1 of the third reach the squad screen of challenge
        // 11.
        tapTile(run, 1, SbcSquadActivity.class);
        SbcSquadActivity squad = (SbcSquadActivity) run.current();
        assertEquals(11, squad.sbcInfo.id);
        // a tap on an empty slot of the eleven opens the search for that slot
        SBCSquadView v = squad.findViewById(R.id.squad);
        // Aims at the first slot's point, shifted by the view's offsets dw and dh and then moved
        // up by 5/36 of the height; on1 then holds 0, the slot the search fills.
        touch(v, v.places[0][0] + v.dw, v.places[0][1] + v.dh - 5 * v.height / 36);
        assertEquals(View.VISIBLE, squad.findViewById(R.id.search).getVisibility());
        assertEquals(0, v.on1);
    }

    @Test
    public void metSquadSubmitsSpendsItsPlayersAndIsRewardedOnce() {
        StartRun run = new StartRun();
        run.home("Sbc FC");
        Intent intent = new Intent().putExtra("id", 1);
        SBCSquadView v = fill(run.launch(SbcSquadActivity.class, intent));
        assertTrue(v.allMet);
        // The ids are read before submit so that the club can be checked for each of them
        // afterwards.
        List<Integer> used = new ArrayList<>();
        for (int s = 0; s < 11; s++) used.add(v.squad[s].id);
        submit(v);
        assertTrue(run.current().isFinishing());
        assertTrue(tinyDB.getSBCCompleted(1));
        HashMap<Integer, Integer> club = tinyDB.getMyClubPlayers();
        for (Integer id : used) assertFalse(club.containsKey(id));
        assertEquals(1, count(tinyDB.getPacks(), "GOLD PACK"));
        assertEquals(0, count(tinyDB.getPacks(), "PREMIUM GOLD PACK")); // part 2 of the group is open
        // submitted again: nothing spent, nothing granted
        v = fill(run.launch(SbcSquadActivity.class, intent));
        submit(v);
        assertEquals(1, count(tinyDB.getPacks(), "GOLD PACK"));
        // The cards the second fill added stay in the club.
        assertTrue(tinyDB.getMyClubPlayers().containsKey(v.squad[0].id));
    }

    @Test
    public void squadMissingARequirementCannotSubmit() {
        StartRun run = new StartRun();
        run.home("Sbc FC");
        SBCSquadView v = fill(run.launch(SbcSquadActivity.class, new Intent().putExtra("id", 2)));
        // indexOf gives -1 if the requirements hold no such text, and met.get(-1) then throws, so
        // the text must match exactly.
        assertFalse(v.met.get(v.requirements.indexOf("Leagues: Min. 3"))); // one league only
        assertFalse(v.allMet);
        touch(v, v.dw + v.width * 7 / 8, v.mheight - v.height / 18); // REQUIREMENTS tab
        // A positive reserveHeight shows that the requirements panel opened.
        assertTrue(v.reserveHeight > 0);
        run.shot(run.current());
        submit(v);
        // The activity stays open, and the latest toast must equal the sbc_not_met string.
        assertFalse(run.current().isFinishing());
        assertFalse(tinyDB.getSBCCompleted(2));
        assertTrue(tinyDB.getMyClubPlayers().containsKey(v.squad[0].id));
        assertFalse(tinyDB.getPacks().contains("TWO PLAYERS PACK"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sbc_not_met), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastChallengeOfAGroupGrantsTheMasterRewardAndTheCountFalls() {
        StartRun run = new StartRun();
        run.home("Sbc FC");
        // Written before the menu is launched, so the menu builds its tiles with this challenge
        // already done.
        tinyDB.putBoolean("sbcCompleted_9", true); // STUDIO FINALE, done before
        run.launch(SbcMenuZeroActivity.class, new Intent());
        // The menu's controller, taken while it is on top, so it can be paused and resumed after
        // the squad screen has gone.
        ActivityController<?> zero = run.stack.peek();
        LinearLayout tiles = run.current().findViewById(R.id.scrollLayout);
        // The group tile reports available 1 before the submit and 0 after it.
        assertEquals(1, ((SbcMenuZeroActivity.SbcItemView0) tiles.getChildAt(2)).available);
        tapTile(run, 2, SbcMenuOneActivity.class); // NICOTOM
        tapTile(run, 0, SbcMenuTwoActivity.class);
        tapTile(run, 0, SbcSquadActivity.class); // VARIETY SHOW, id 8
        assertFalse(tinyDB.getMyClubPlayers().containsKey(40002));
        submit(fill(run.current()));
        assertTrue(tinyDB.getSBCCompleted(8));
        assertTrue(tinyDB.getMyClubPlayers().containsKey(40002)); // the group's master reward
        assertEquals(1, count(tinyDB.getPacks(), "GOLD PACK"));
        // Pausing and resuming runs the menu's resume path again; the tile is then looked up
        // afresh.
        zero.pause().resume();
        tiles = zero.get().findViewById(R.id.scrollLayout);
        assertEquals(0, ((SbcMenuZeroActivity.SbcItemView0) tiles.getChildAt(2)).available);
    }
}
