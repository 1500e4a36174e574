/*
 * Drives the club screens reached from the home by clicks and by touches aimed at points worked
 * out from each custom view's own geometry fields (ring radii, slot places, grid cells), then
 * checks what was stored by reading it back through TinyDB. Every test opens its home with
 * run.home, then asserts on coins, club players, the transfer list, saved squads, the season and
 * packs. The touch helpers advance the paused main looper after each event, so work posted by the
 * view's handling has run before the next event or assertion. The card field is set by openCard
 * and read afterwards by the tests that sell, list or move that card.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** From the home's club page: my players, squads, season matches, retro builder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own StartRun.
     */
    final StartRun run = new StartRun();
    /**
     * Built on the application context, it reads back the values the screens store, so assertions
     * can check them without going through any activity.
     */
    final TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

    /** One touch event on a view, as a finger gives it. */
    static void touch(View v, int action, double x, double y) {
        // Down time and event time are both the current uptime; the last argument, 0, is the meta
        // state.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (float) x, (float) y, 0));
        // Idling 400 ms of simulated time after every event lets callbacks and timeouts posted
        // while handling it run before anything else happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void tapAt(View v, double x, double y) {
        // Idling first lets delayed work left by an earlier touch finish, so this tap's down and
        // up are not mixed with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** A tap in the middle of sector i of the card panel's ring. */
    static void sector(PlayerSelectView p, int i) {
        // Sectors are 45 degrees wide and numbered clockwise from twelve o'clock; the angle is the
        // sector's middle and the radius is halfway between radius1 and radius3. For i = 2 the
        // angle is 112.5 degrees, a little below the centre's right side.
        double a = Math.toRadians(45 * i + 22.5), r = (p.radius1 + p.radius3) / 2.0;
        // Sine gives x and minus cosine gives y because screen y grows downward, so angle 0 points
        // straight up.
        tapAt(p, p.getWidth() / 2.0 + r * Math.sin(a), p.getHeight() / 2.0 - r * Math.cos(a));
    }

    /** A point on the card of starting slot i. */
    static int[] slot(SquadView s, int i) {
        // Offsets places[i] by dw and dh and lifts y by five thirty-sixths of the height, the same
        // point the new-cards test taps for slot 0.
        return new int[]{s.places[i][0] + s.dw, s.places[i][1] - 5 * s.height / 36 + s.dh};
    }

    /** A newly owned "if" card (quick-sold at twice a plain card) in the position given. */
    PlayerEntity ownCard(String position) {
        // Takes the first card of type "fut22 gold if" in the wanted position that the club does
        // not hold yet, so putPlayer adds a card rather than a duplicate.
        for (PlayerEntity p : MyApplication.get22PlayersDb().playerDao().findByCardType("fut22 gold if"))
            if (p.position.equals(position) && !tinyDB.getMyClubPlayers().containsKey(p.id)) {
                tinyDB.putPlayer(p.id);
                return p;
            }
        // No unowned card in that position is left, so the test cannot go on.
        throw new AssertionError();
    }

    /**
     * Set by openCard and read by the tests afterwards to find the card in the club, the price
     * list and the results.
     */
    PlayerEntity card;

    /** My Players from the home's tile, filtered by a new card's league, with the card tapped. */
    MyPlayersActivity openCard(String position) {
        Ntfut22Home home = run.home("Club");
        // The card is added after the home opens but before My Players is opened, so the list that
        // screen builds already holds it.
        card = ownCard(position);
        home.findViewById(R.id.myPlayersButton).performClick();
        MyPlayersActivity a = (MyPlayersActivity) run.until(x -> x instanceof MyPlayersActivity, 3000);
        tapCard(a, card);
        return a;
    }

    static void tapCard(MyPlayersActivity a, PlayerEntity card) {
        // The tap below assumes the card is among the first 18 results; filtering by the card's
        // league keeps the result list short.
        a.search.paramsView.leagueOn = card.league;
        a.search.paramsView.search();
        MyResultsView results = a.search.resultsView;
        int i = 0;
        while (!results.results.get(i).id.equals(card.id)) i++;
        int w = results.getWidth() / 6, h = results.getHeight() / 3;
        // The results view is a grid of 6 columns and 3 rows; for index 7 that is column 1, row 1,
        // so the tap lands at 1.5 w and 1.5 h.
        tapAt(results, w * (i % 6) + w / 2.0, h * (i / 6) + h / 2.0);
        assertEquals(View.VISIBLE, a.pselect.getVisibility());
    }

    /** A tap on row j of the search parameters: 0 league, 1 club, 2 nation, 3 card type, 4 SEARCH. */
    static void row(View params, int j) {
        // The parameters view splits its height into five equal rows, and (2j+1)/10 is the middle
        // of row j, e.g. j = 2 at half the height.
        tapAt(params, params.getWidth() / 2.0, params.getHeight() * (2 * j + 1) / 10.0);
    }

    @Test
    public void pickingANationInTheFilterFindsExactlyTheOwnedCardsOfThatNation() {
        Ntfut22Home home = run.home("Club");
        home.findViewById(R.id.myPlayersButton).performClick();
        MyPlayersActivity a = (MyPlayersActivity) run.until(x -> x instanceof MyPlayersActivity, 3000);
        MyParametersView params = a.search.paramsView;
        row(params, 2);
        assertEquals(View.VISIBLE, a.search.paramsScrollView.getVisibility());
        MyParametersListView list = a.search.paramsListView;
        // The nation comes from a card the club really owns, so the expected set below is never
        // empty.
        PlayerEntity owned = MyApplication.get22PlayersDb().playerDao()
                .findByID(tinyDB.getMyClubPlayers().keySet().iterator().next());
        int nation = owned.nation;
        // Every option gets an equal band of the list's height, and the tap falls in the middle of
        // the chosen option's band, 10 px from the left edge.
        double option = list.getHeight() / (double) list.options.size();
        tapAt(list, 10, option * (list.options.indexOf(nation) + 0.5));
        assertEquals(nation, params.nationOn);
        row(params, 4);
        run.shot(a);

        // Expected ids are rebuilt from the stored club and the database, and comparing sets
        // ignores the order the grid shows them in.
        Set<Integer> expected = new HashSet<>(), found = new HashSet<>();
        for (Integer id : tinyDB.getMyClubPlayers().keySet())
            if (MyApplication.get22PlayersDb().playerDao().findByID(id).nation == nation) expected.add(id);
        for (PlayerEntity p : a.search.resultsView.results) found.add(p.id);
        assertFalse(expected.isEmpty());
        assertEquals(expected, found);
        assertEquals(expected.size(), a.search.header.owned);
        // the league drop-down lists each league once
        row(params, 0);
        run.shot(a);
        List<Integer> leagues = list.options;
        assertTrue(leagues.contains(owned.league));
        // A set the same size as the list proves that no league appears twice.
        assertEquals(new HashSet<>(leagues).size(), leagues.size());
    }

    @Test
    public void sellingRemovesTheCardAndPaysItsQuickSellPrice() {
        PlayerSelectView p = openCard("CB").pselect;
        // Priced before the sale, since the card leaves the club when it is sold.
        int price = ListsAndArrays.quickSellPrice(new Player(card));
        sector(p, 7);
        assertFalse(tinyDB.getMyClubPlayers().containsKey(card.id));
        // The asserted total takes a new club's coins as 50000.
        assertEquals(50000 + price, tinyDB.getCoins());
    }

    @Test
    public void transferListingIsRefusedAtThirty() {
        MyPlayersActivity a = openCard("CB");
        ArrayList<Object> listed = new ArrayList<>();
        // 29 listed items plus this card make 30, so the first listing still goes through and the
        // card leaves the club.
        for (int i = 0; i < 29; i++) listed.add(new TransferListActivity.TransferItem(38001 + i, 500));
        tinyDB.putListObject("transferList", listed);
        sector(a.pselect, 5);
        assertEquals(30, tinyDB.getTransferList().size());
        assertFalse(tinyDB.getMyClubPlayers().containsKey(card.id));

        PlayerEntity other = ownCard("ST");
        // With 30 items already listed, the second card's listing must be refused: the list stays
        // at 30, the card stays in the club and the full-list toast is shown.
        tapCard(a, other);
        sector(a.pselect, 5);
        assertEquals(30, tinyDB.getTransferList().size());
        assertTrue(tinyDB.getMyClubPlayers().containsKey(other.id));
        assertEquals(a.getString(R.string.transfer_list_full), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void positionChangeIsStoredAndShown() {
        MyPlayersActivity a = openCard("CB");
        PlayerSelectView p = a.pselect;
        tinyDB.addPositionChangeItem(0); // CB -> CDM
        sector(p, 2);
        assertTrue(p.positionChange);
        // A tap right of centre at 85% of the height, where the position-change option is
        // expected.
        tapAt(p, p.getWidth() / 2.0 + p.getWidth() / 10.0, p.getHeight() * 85 / 100.0);
        assertEquals("CDM", tinyDB.getPositionChanges().get(card.id));
        assertEquals("CDM", p.player.position);
        assertEquals(0, (int) tinyDB.getPositionChangeItems().get(0));
        // the items closed (top-left icon), the panel closed, then SEARCH: the grid shows the new position
        tapAt(p, p.getWidth() / 25.0, p.getWidth() / 25.0);
        sector(p, 0);
        assertEquals(View.INVISIBLE, p.getVisibility());
        row(a.search.paramsView, 4);
        run.shot(a);
        // resultsPlayers can hold null entries, which are skipped before matching the id.
        assertEquals("CDM", a.search.resultsView.resultsPlayers.stream()
                .filter(x -> x != null && x.id.equals(card.id)).findFirst().get().position);
    }

    SeasonsSquadActivity squadScreen() {
        Ntfut22Home home = run.home("Club");
        StartRun.tap(home.findViewById(R.id.activeSquadButton));
        return (SeasonsSquadActivity) run.until(x -> x instanceof SeasonsSquadActivity, 3000);
    }

    @Test
    public void swappingTwoSlotsChangesTheSavedSquadAndChemistry() {
        SeasonsSquadActivity a = squadScreen();
        SeasonsSquadView s = a.squad;
        int gk = s.squad[0].id, back = s.squad[1].id;
        // The goalkeeper slot's chemistry is kept from before the swap, so the drop can be checked
        // afterwards.
        int before = s.chemistryArray[0];
        int[] from = slot(s, 0), to = slot(s, 1);
        // A drag from slot 0 to slot 1, with a move through the midpoint before the move onto the
        // target.
        touch(s, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(s, MotionEvent.ACTION_MOVE, (from[0] + to[0]) / 2.0, (from[1] + to[1]) / 2.0);
        touch(s, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(s, MotionEvent.ACTION_UP, to[0], to[1]);
        // The top activity is paused before the stored squad is read, and the assertions below
        // expect that store to already hold the swap.
        run.stack.peek().pause();
        ArrayList<PlayerEntity> saved = tinyDB.getActiveSquad();
        assertEquals(back, (int) saved.get(0).id);
        assertEquals(gk, (int) saved.get(1).id);
        // both now play out of position, and the goal slot loses its keeper's fit (the starter
        // squad's slot 1 may already hold a player out of position, and the links vary with it)
        assertEquals(0, s.fitArray[0]);
        assertEquals(0, s.fitArray[1]);
        assertTrue(s.chemistryArray[0] < before);
        assertEquals(s.chemistry, tinyDB.getInt("chemistry"));
    }

    @Test
    public void choosingAnotherSquadMakesItActive() {
        StartRun.tap(run.home("Club").findViewById(R.id.mySquadsButton));
        Activity a = run.until(x -> x instanceof MySquadsActivity, 3000);
        a.findViewById(R.id.newSquad).performClick();
        LinearLayout rows = a.findViewById(R.id.squadRows);
        assertEquals(2, rows.getChildCount());
        ((LinearLayout) rows.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, tinyDB.getActiveNum());
        for (PlayerEntity p : tinyDB.getActiveSquad()) assertNull(p);
        ((LinearLayout) rows.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, tinyDB.getActiveNum());
        // Going back to squad 0 must give back all 18 players of the starter squad, starters and
        // bench.
        assertEquals(18, tinyDB.getActiveSquad().stream().filter(p -> p != null).count());
    }

    /** SIM MATCH: the reserves tab of the seasons squad. */
    static void simMatch(SeasonsSquadView s) {
        // SIM MATCH is tapped seven-eighths of the way across from dw and one-eighteenth of the
        // height above mheight.
        tapAt(s, s.dw + s.width * 7 / 8.0, s.mheight - s.height / 18.0);
    }

    @Test
    public void aSimulatedMatchRecordsOneResultAndItsPoints() {
        simMatch(squadScreen().squad);
        Activity m = run.until(x -> x instanceof MatchSimulatorActivity, 3000);
        SeasonObject season = tinyDB.getSeason();
        // One game played with 9 left means a ten-match season.
        assertEquals(1, season.gamesPlayed);
        assertEquals(9, season.gamesLeft);
        assertEquals(1, season.wins + season.ties + season.losses);
        // A win is worth 3 points and a draw 1, whatever the result was.
        assertEquals(3 * season.wins + season.ties, season.divisionPoints);
        assertEquals(1, season.getForm().length());
        assertEquals(1, tinyDB.getmatchesPlayed());
        // The club's match count and its record must follow the season's single result.
        assertEquals(season.getSeasonRecord(), tinyDB.getRecord());
        m.findViewById(R.id.matchContinue).performClick();
        run.until(x -> x instanceof SeasonsSquadActivity, 3000);
    }

    /** The last match of a division-5 season (promotion at 18 points, relegation below 9). */
    void lastMatch(int points) {
        SeasonsSquadActivity a = squadScreen();
        // A division-5 season with 9 of its 10 matches played, so the simulated match is its last
        // one.
        SeasonObject season = new SeasonObject(5);
        season.gamesPlayed = 9;
        season.gamesLeft = 1;
        // Even a loss keeps 18 points at the promotion threshold, and even a win from 0 reaches
        // only 3, still below 9, so each case does not depend on the random result.
        season.divisionPoints = points;
        tinyDB.putSeason(season);
        simMatch(a.squad);
        run.until(x -> x instanceof MatchSimulatorActivity, 3000);
        // Ending the season starts a new one, so the game count goes back to 0 and SeasonNumber
        // becomes 2.
        assertEquals(0, tinyDB.getSeason().gamesPlayed);
        assertEquals(2, tinyDB.getInt("SeasonNumber"));
    }

    @Test
    public void theLastMatchPromotesByTheDivisionThreshold() {
        lastMatch(18);
        assertEquals(4, tinyDB.getSeason().division);
        assertEquals("GUARANTEED INFORM PACK", tinyDB.getPacks().get(0));
        assertEquals(50000 + 140000, tinyDB.getCoins());
    }

    @Test
    public void theLastMatchRelegatesBelowTheDivisionFloor() {
        lastMatch(0);
        assertEquals(6, tinyDB.getSeason().division);
        assertEquals("JUMBO PREMIUM GOLD PACK", tinyDB.getPacks().get(0));
        assertEquals(50000 + 60000, tinyDB.getCoins());
    }

    @Test
    public void simMatchWithAnIncompleteSquadIsRefused() {
        Ntfut22Home home = run.home("Club");
        // Index 17 is the last bench slot; removing its player from the club leaves that slot
        // empty when the squad screen loads.
        tinyDB.removePlayer(tinyDB.getActiveSquad().get(17).id); // sold: its bench slot empties
        StartRun.tap(home.findViewById(R.id.activeSquadButton));
        SeasonsSquadActivity a = (SeasonsSquadActivity) run.until(x -> x instanceof SeasonsSquadActivity, 3000);
        assertNull(a.squad.squad[17]);
        simMatch(a.squad);
        // Drains every started intent and checks that none was for the simulator; an intent with
        // no component is compared as an empty name.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(MatchSimulatorActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        assertEquals("Complete Your Squad and Bench To Play a Game", ShadowToast.getTextOfLatestToast());
        // A refused match records nothing in the season.
        assertEquals(0, tinyDB.getSeason().gamesPlayed);
    }

    @Test
    public void theRetroBuilderPutsASearchResultIntoTheTappedSlot() {
        run.home("Club").findViewById(R.id.retroSquadBuilderButton).performClick();
        RetroSquadBuilder a = (RetroSquadBuilder) run.until(x -> x instanceof RetroSquadBuilder, 3000);
        // Slot 10 is the last starting slot.
        int[] st = slot(a.squad, 10);
        tapAt(a.squad, st[0], st[1]);
        View search = a.findViewById(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        ResultsView results = a.findViewById(R.id.resultsView);
        // The first result is noted before the tap, because the tap at a tenth of the width and a
        // quarter of the height hits the grid's first cell.
        PlayerEntity first = results.results.get(0);
        tapAt(results, results.getWidth() / 10.0, results.getHeight() / 4.0);
        assertEquals(first.id, a.squad.squad[10].id);
        assertNotEquals(View.VISIBLE, search.getVisibility());
        // Tapping the now-filled slot opens the player panel instead of the search.
        tapAt(a.squad, st[0], st[1]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.playerSelectView).getVisibility());
    }
}
