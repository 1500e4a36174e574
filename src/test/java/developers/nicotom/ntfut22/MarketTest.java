/*
 * Tests the market: searching by name from the home, the results page for one card, and buying
 * from the house or from another user's listing. It also covers the seller's payout, listing from
 * the transfer list, the expiry of old listings, the not-enough-coins path, new server cards
 * reaching the player database, and a squad slot's search. setUp gives each test a fresh StartRun
 * and TinyDB. putBid writes listings straight into the Firestore bids collection, and bids and
 * readExecuted read them back after idling the looper. signIn switches the user the app sees, so
 * one test can act first as buyer and then as seller.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The market search from the home's market tile, the market page (house copy,
 * listings of other users, buying, the store pop-up) and the transfer list (listing, payouts,
 * expiry). Another user's listing is a "bids" document written into the Firestore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketTest {

    /**
     * Buyer and seller identities, since a listing's email field decides whose listing it is.
     */
    static final String ME = "me@example.com", SELLER = "seller@example.com";
    /**
     * RAVOSO is the card the tests trade, and TOP_RAVOSO is the card the name search puts first.
     */
    static final int RAVOSO = 38003, TOP_RAVOSO = 52581;

    /**
     * Replaced in setUp before every test.
     */
    StartRun run;
    TinyDB tinyDB;

    @Before
    public void setUp() {
        run = new StartRun();
        tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void signIn(String email) {
        FirebaseAuth.getInstance().signInStandInUser(email);
    }

    /** A listing as another phone writes it. */
    static void putBid(String id, String email, int card, long price, Date created) {
        // executed false marks the listing as still open to buy. Club, league, nation and position
        // are the same fixed values for every listing.
        Map<String, Object> bid = new HashMap<>();
        bid.put("email", email);
        bid.put("card", card);
        bid.put("price", price);
        bid.put("creationTime", new Timestamp(created));
        bid.put("executed", false);
        bid.put("club", 73);
        bid.put("league", 101);
        bid.put("nation", 7);
        bid.put("position", "CB");
        FirebaseFirestore.getInstance().collection("bids").document(id).set(bid);
    }

    static List<DocumentSnapshot> bids() {
        // The get is only queued at first, and 100 ms of looper time lets it complete before
        // getResult, which throws on an unfinished Task.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("bids").get();
        idle(100);
        return task.getResult().getDocuments();
    }

    static Date hoursAgo(double h) {
        // Backdates a creation time, so that 25 hours gives a listing older than a day.
        return new Date(System.currentTimeMillis() - (long) (h * 3600 * 1000));
    }

    MarketSearchResults openResults(int card) {
        return (MarketSearchResults) run.launch(MarketSearchResults.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketSearchResults.class).putExtra("player", card));
    }

    /** Closing the market page hands the cards bought to the pack contents screen. */
    ArrayList<Integer> closeAndHandOver() {
        // Destroying the market page starts pack contents only if a card was bought. When no
        // activity was started, null tells the caller nothing was handed over.
        run.stack.pop().pause().stop().destroy();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(PackContentsActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntegerArrayListExtra("packContents");
    }

    @Test
    public void nameSearchFromHomeOpensTheCardsMarketPage() {
        Ntfut22Home home = run.home("Club");
        home.findViewById(R.id.marketSearchButton).performClick();
        Activity search = run.until(a -> a instanceof MarketSearchPlayers, 2000);
        ((EditText) search.findViewById(R.id.edit_search)).setText("ravoso");
        GridView grid = search.findViewById(R.id.grid1);
        // The typed text matches four rows, and the first row's card is TOP_RAVOSO.
        assertEquals(4, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        StartRun.tap(row.findViewById(R.id.main));
        MarketSearchResults results = (MarketSearchResults) run.until(a -> a instanceof MarketSearchResults, 2000);
        assertEquals(TOP_RAVOSO, (int) results.player.id);
    }

    @Test
    public void buyingTheHouseCopyTakesItsPriceAndTheCardReachesPackContents() {
        // Starting 5 coins above housePrice leaves exactly 5 after one purchase.
        int price = MarketSearchResults.housePrice(MyApplication.get22PlayersDb().playerDao().findByID(RAVOSO));
        tinyDB.putCoins(price + 5);
        MarketSearchResults results = openResults(RAVOSO);
        results.buy.performClick();
        results.buyCoins.performClick();
        assertEquals(5, tinyDB.getCoins());
        assertEquals(1, tinyDB.getInt("numPlayersBought"));
        ArrayList<Integer> handed = closeAndHandOver();
        assertEquals(RAVOSO, (int) handed.get(0));
        // The bought card reaches pack contents rather than the new-items list.
        assertTrue(tinyDB.getNewItems().isEmpty());
    }

    @Test
    public void anotherUsersListingIsBoughtAndPaidOutToItsSellerOnce() {
        // Two seller listings at 20,000 and 90,000, plus one of the buyer's own at 10,000, all two
        // hours old.
        putBid("b1", SELLER, RAVOSO, 20000, hoursAgo(2));
        putBid("b2", SELLER, RAVOSO, 90000, hoursAgo(2));
        putBid("mine", ME, RAVOSO, 10000, hoursAgo(2));
        signIn(ME);
        tinyDB.putCoins(25000);
        MarketSearchResults results = openResults(RAVOSO);
        idle(100);
        GridView grid = results.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());   // my own listing is not offered to me

        // the maximum price: 10,000 then 50,000; SEARCH asks again
        MarketResultsHeader mrh = results.findViewById(R.id.mrh);
        // All taps are at the header's mid-height: four at 60% of the width, then one at 85%.
        float w = mrh.getWidth(), h = mrh.getHeight() / 2f;
        for (float x : new float[]{w * 0.6f, w * 0.6f, w * 0.6f, w * 0.6f, w * 0.85f}) {
            mrh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, h, 0));
            mrh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, h, 0));
        }
        assertEquals(50000, mrh.getPrice());
        idle(100);
        // With a 50,000 maximum only the 20,000 listing remains, because the 90,000 one is
        // filtered out.
        assertEquals(1, grid.getAdapter().getCount());
        FirebaseBid offered = (FirebaseBid) grid.getAdapter().getItem(0);
        assertEquals("b1", offered.firebaseID);

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.buy).performClick();
        results.buyCoins.performClick();
        results.buyCoins.performClick(); // a second tap before the server answers buys nothing more
        idle(200);
        assertTrue(readExecuted("b1"));
        // 25,000 − 20,000 leaves 5,000, showing that the double tap paid only once.
        assertEquals(5000, tinyDB.getCoins());
        assertEquals(RAVOSO, (int) closeAndHandOver().get(0));

        // the seller's phone: the payout comes once, however often the transfer list is opened
        signIn(SELLER);
        // The seller's balance is zeroed so that the payout is measured alone.
        tinyDB.putCoins(0);
        for (int i = 0; i < 2; i++) {
            run.launch(TransferListActivity.class, new Intent());
            idle(300);
        }
        // The full 20,000 is paid across two openings, recorded as one sale and one sold item.
        assertEquals(20000, tinyDB.getCoins());
        assertEquals(1, tinyDB.getSoldList().size());
        assertEquals(1, tinyDB.getInt("numPlayersSold"));
        assertTrue(tinyDB.getBoolean("First Sale"));
        // Three listings minus the sold b1 leaves b2 and the buyer's own.
        assertEquals(2, bids().size());
    }

    static Boolean readExecuted(String id) {
        // Reads one listing's executed flag after giving the get 100 ms to complete.
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("bids").document(id).get();
        idle(100);
        return task.getResult().getBoolean("executed");
    }

    @Test
    public void listingATransferListCardCreatesItsBidAndMovesItToSelling() {
        signIn(ME);
        Ntfut22Home home = run.home("Club");
        // Any owned card, the first the map yields, is put on the transfer list.
        int card = tinyDB.getMyClubPlayers().keySet().iterator().next();
        tinyDB.addToTransferList(card, 0);
        StartRun.tap(home.findViewById(R.id.transferListButton));
        TransferListActivity list = (TransferListActivity) run.until(a -> a instanceof TransferListActivity, 2000);
        idle(200);
        // A tap on the list view selects the card before the price is typed.
        StartRun.tap(list.transferListView);
        ((EditText) list.findViewById(R.id.transferPrice)).setText("12000");
        list.findViewById(R.id.listButton).performClick();
        // off is set while the listing is uploaded and is cleared again once the bid is written.
        assertTrue(list.transferListView.off);
        idle(100);

        List<DocumentSnapshot> docs = bids();
        // The upload makes exactly one bid document, open, with this user, card and price.
        assertEquals(1, docs.size());
        assertEquals(ME, docs.get(0).getString("email"));
        assertEquals(card, docs.get(0).getLong("card").intValue());
        assertEquals(12000L, (long) docs.get(0).getLong("price"));
        assertFalse(docs.get(0).getBoolean("executed"));
        assertTrue(tinyDB.getTransferList().isEmpty());
        // The selling list keeps the server's document id for the new bid.
        assertEquals(docs.get(0).getId(), ((FirebaseBid) tinyDB.getSellingList().get(0)).firebaseID);
        assertFalse(list.transferListView.off);

        // opened again, the selling list is read from the server, not added to
        run.launch(TransferListActivity.class, new Intent());
        idle(200);
        assertEquals(1, tinyDB.getSellingList().size());
    }

    @Test
    public void anExpiredListingComesBackToTheTransferList() {
        signIn(ME);
        // Two of the user's own listings, one 25 hours old (past a day) and one an hour old.
        putBid("old", ME, RAVOSO, 30000, hoursAgo(25));
        putBid("new", ME, 38001, 40000, hoursAgo(1));
        FirebaseBid old = new FirebaseBid(ME, RAVOSO, 30000, false, new Timestamp(hoursAgo(25)), "old", 73, 101, 7, "CB");
        // Only the old listing is known locally before the page opens.
        tinyDB.addToSellingList(old);
        TransferListActivity list = (TransferListActivity) run.launch(TransferListActivity.class, new Intent());
        idle(300);
        // Opening the page removes the expired bid from the server and returns its card with price
        // 30,000 to the transfer list. The selling list ends up holding only the new listing.
        assertEquals(1, bids().size());
        assertEquals(1, tinyDB.getTransferList().size());
        TransferListActivity.TransferItem back = (TransferListActivity.TransferItem) tinyDB.getTransferList().get(0);
        assertEquals(RAVOSO, back.id);
        assertEquals(30000, back.price);
        assertEquals(1, tinyDB.getSellingList().size());
        assertEquals("new", ((FirebaseBid) list.transferListView.selling.get(0)).firebaseID);

        // the time left: hours while more than one hour is left, then minutes, then expired
        FirebaseBid bid = new FirebaseBid(ME, RAVOSO, 1, false, new Timestamp(hoursAgo(22.5)), "t", 0, 0, 0, "CB");
        // Time left counts down from 24 hours. At 22.5 hours old 1.5 hours remain, shown as 1
        // HOURS, and at 22.99 about 1.01 hours remain, still 1 HOURS.
        assertEquals("1 HOURS", FirebaseBid.formatHoursLeft(bid));
        bid.creationTime = new Timestamp(hoursAgo(22.99));
        assertEquals("1 HOURS", FirebaseBid.formatHoursLeft(bid));
        bid.creationTime = new Timestamp(hoursAgo(23.5));
        // At 23.5 hours old, 30 minutes remain, and 29 is also accepted since time passes between
        // building the timestamp and formatting it.
        assertTrue(FirebaseBid.formatHoursLeft(bid).matches("(29|30) MINUTES"));
        // Just past 24 hours the text is the app's expired string.
        bid.creationTime = new Timestamp(hoursAgo(24.01));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expired), FirebaseBid.formatHoursLeft(bid));
    }

    @Test
    public void notEnoughCoinsChargesNothingAndOpensTheStore() {
        putBid("b1", SELLER, RAVOSO, 20000, hoursAgo(2));
        signIn(ME);
        // One coin short of the 20,000 listing.
        tinyDB.putCoins(19999);
        MarketSearchResults results = openResults(RAVOSO);
        idle(100);
        results.buy.performClick();
        results.buyCoins.performClick();
        // At this balance the house copy's buy opens the store pop-up.
        assertEquals(View.VISIBLE, results.findViewById(R.id.store_popup).getVisibility());
        // exit_22 closes the pop-up so the listing can be tried next.
        results.findViewById(R.id.exit_22).performClick();
        GridView grid = results.findViewById(R.id.grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.buy).performClick();
        results.buyCoins.performClick();
        idle(200);
        // The listing's buy opens the pop-up again, charges nothing and leaves the listing open.
        // Closing the page then hands over no cards.
        assertEquals(View.VISIBLE, results.findViewById(R.id.store_popup).getVisibility());
        assertEquals(19999, tinyDB.getCoins());
        assertFalse(readExecuted("b1"));
        assertNull(closeAndHandOver());
    }

    @Test
    public void newCardsOnTheServerReachThePlayerDatabaseWhenItOpens() {
        Map<String, Object> p = new HashMap<>();
        p.put("timestamp", Timestamp.now());
        // Every rating field is set to 88, alongside the other fields a card row is built from.
        for (String f : new String[]{"rating", "rating1", "rating2", "rating3", "rating4", "rating5", "rating6"}) p.put(f, 88);
        p.put("year", 22);
        p.put("league", 101);
        p.put("club", 73);
        p.put("nation", 7);
        p.put("fullName", "Tomas Quillane");
        p.put("shortName", "T. Quillane");
        p.put("cardName", "Quillane");
        p.put("position", "ST");
        p.put("cardType", "fut22 gold if");
        FirebaseFirestore.getInstance().collection("player").document("990001").set(p);
        // Absent until the looper runs, after which the server's player document is written into
        // the local database.
        assertEquals(null, MyApplication.get22PlayersDb().playerDao().findByID(990001));
        idle(100);
        PlayerEntity card = MyApplication.get22PlayersDb().playerDao().findByID(990001);
        assertNotNull(card);
        assertEquals("Quillane", card.cardName);
        // Syncing also records when the player update happened.
        assertNotNull(tinyDB.getLatestPlayersUpdate());
    }

    /** The club search of a squad slot (PlayerSearch, as the seasons squad opens it) finds owned cards. */
    @Test
    public void squadSlotSearchFindsOwnedCardsOfItsPosition() {
        run.home("Club");
        // Both cards are owned, so the search has at least two cards to show.
        tinyDB.putPlayer(RAVOSO);          // owned, not in the squad
        tinyDB.putPlayer(38001);
        SeasonsSquadActivity seasons = (SeasonsSquadActivity) run.launch(SeasonsSquadActivity.class, new Intent());
        SquadView squad = seasons.findViewById(R.id.squad);
        squad.on1 = 11;   // a substitute slot: any position
        // Making the search visible runs it, and only owned cards come back.
        squad.playerSearch.setVisibility(true);
        List<PlayerEntity> found = squad.playerSearch.resultsView.results;
        assertTrue(found.size() >= 2);
        for (PlayerEntity p : found) assertTrue(tinyDB.getMyClubPlayers().containsKey(p.id));
        // Limiting the search to nation 7 and running it again puts RAVOSO first, and every result
        // has nation 7.
        squad.playerSearch.paramsView.nationOn = 7;
        squad.playerSearch.setVisibility(true);
        assertEquals(RAVOSO, (int) squad.playerSearch.resultsView.results.get(0).id);
        for (PlayerEntity p : squad.playerSearch.resultsView.results) assertEquals(7, (int) p.nation);
    }
}
