/*
 * Checks the collections screens and the new-cards store from the home by sending raw touch events
 * to points worked out from each custom view's geometry. The first test counts how many cards of
 * the first collection the club owns, checks the active view, the past rows and the book, then
 * uses the book's card panel: a listing refused because the transfer list is full, then a quick
 * sale. The second test buys a card with coins and then tries a purchase one NT point short.
 * TinyDB sets up and reads the stored club around each tap, and these taps do not advance the main
 * looper, so their effects are checked straight after the touch is handled.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Collections and new cards, from the home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionsNewCardsTest {

    /** The server stand-in and the signed-in user live as long as the process: each test starts signed out. */
    static void tapAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up fall 50 ms apart at the same point, enough to count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap in the middle of the panel's sector i (clockwise from twelve o'clock). */
    static void tapSector(PlayerSelectView panel, int i) {
        double a = Math.toRadians(45 * i + 22.5);
        // The integer division truncates the middle radius, which shifts the point by less than a
        // pixel.
        int r = (panel.radius1 + panel.radius3) / 2;
        tapAt(panel, panel.getWidth() / 2f + (float) (r * Math.sin(a)), panel.getHeight() / 2f - (float) (r * Math.cos(a)));
    }

    @Test
    public void aCollectionCountsClubCardsAndThePanelSellsOne() {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Books FC");
        TinyDB tinyDB = new TinyDB(home);
        // The first collection in the map's order is the one the menu shows as active; the others
        // are expected as past rows.
        int[] cards = CollectionsMenuActivity.collections.values().iterator().next();
        // the starter squad is drawn at random and may already hold cards of the collection
        int owned = 0, pick = -1;
        for (int id : cards) {
            if (tinyDB.getMyClubPlayers().containsKey(id)) owned++;
            else if (pick == -1) pick = id;
        }
        final int picked = pick;
        tinyDB.putPlayer(picked);
        // a TOTW 18 card does not count in HEADLINERS II
        int headliners = 0, totw18 = 0;
        // HEADLINERS II is counted before the TOTW 18 card is added, so if that card were counted
        // the row would show one more.
        for (int id : CollectionsMenuActivity.collections.get("HEADLINERS II"))
            if (tinyDB.getMyClubPlayers().containsKey(id)) headliners++;
        while (tinyDB.getMyClubPlayers().containsKey(CollectionsMenuActivity.collections.get("TOTW 18")[totw18])) totw18++;
        tinyDB.putPlayer(CollectionsMenuActivity.collections.get("TOTW 18")[totw18]);

        home.findViewById(R.id.collectionsButton).performClick();
        CollectionsMenuActivity menu = (CollectionsMenuActivity) run.until(a -> a instanceof CollectionsMenuActivity, 2000);
        CollectionsMenuActivity.ActiveCollectionView active = (CollectionsMenuActivity.ActiveCollectionView)
                ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(owned + 1, active.owned);
        assertEquals(cards.length, active.total);
        // One past row for each collection except the active one.
        assertEquals(CollectionsMenuActivity.collections.size() - 1, menu.scroll.getChildCount());
        for (int i = 0; i < menu.scroll.getChildCount(); i++) {
            CollectionsMenuActivity.PastCollectionView row = (CollectionsMenuActivity.PastCollectionView) menu.scroll.getChildAt(i);
            if (row.name.equals("HEADLINERS II")) assertEquals(headliners, row.owned);
        }

        StartRun.tap(active);
        CollectionsBookActivity book = (CollectionsBookActivity) run.until(a -> a instanceof CollectionsBookActivity, 2000);
        CollectionsBookActivity.CollectionsBookView view = book.bookView;
        assertEquals(owned + 1, view.owned);
        int slot = 0;
        while (view.setPlayers.get(slot).id != picked) slot++;
        Player p = view.setPlayers.get(slot);
        // page 0: the top-left row holds the bar, slot s is cell s+3 of the left page
        int cell = slot + 3;
        // The left page is a grid 3 cells wide whose top row holds the bar; columns are 11/70 of
        // mwidth and rows a third of mheight, and +5 px moves the tap inside the cell. Slot 0 is
        // cell 3: column 0, row 1.
        tapAt(view, view.dx + (cell % 3) * 11 * view.mwidth / 70 + 5, view.dy + (cell / 3) * view.mheight / 3 + 5);
        assertEquals(View.VISIBLE, book.pselect.getVisibility());
        run.shot(book);
        // Sector 7 is labelled Sell, the sector tapped for the quick sale below.
        assertEquals("Sell", book.pselect.texts[7]);

        // transfer list full: 30 entries already, the card stays in the club
        for (int i = 0; i < 30; i++) tinyDB.addToTransferList(900000 + i, 0);
        tapSector(book.pselect, 5);
        assertEquals(home.getString(R.string.transfer_list_full), ShadowToast.getTextOfLatestToast());
        assertTrue(tinyDB.getMyClubPlayers().containsKey(p.id));

        int coins = tinyDB.getCoins();
        tapSector(book.pselect, 7);
        assertEquals(coins + ListsAndArrays.quickSellPrice(p), tinyDB.getCoins());
        assertFalse(tinyDB.getMyClubPlayers().containsKey(p.id));
        // The book's count goes back to what the club held before the picked card was added.
        assertEquals(owned, view.owned);
        assertEquals(View.INVISIBLE, book.pselect.getVisibility());
    }

    @Test
    public void buyingANewCardTakesItsPriceAndShortFundsChargeNothing() {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Cards FC");
        TinyDB tinyDB = new TinyDB(home);
        StartRun.tap(home.findViewById(R.id.newCardsButton));
        NewCardsActivity cards = (NewCardsActivity) run.until(a -> a instanceof NewCardsActivity, 2000);
        SquadView squad = cards.squad;
        // The point for slot 0, the same one ClubTest.slot gives.
        tapAt(squad, squad.places[0][0] + squad.dw, squad.places[0][1] - squad.height * 5 / 36 + squad.dh);
        assertEquals(View.VISIBLE, cards.pselect.getVisibility());
        Player p = squad.squad[squad.on1];
        int price = ListsAndArrays.buyNowPrice(p);

        NewCardsActivity.ConfirmPurchaseView confirm = cards.confirmPurchase;
        tapSector(cards.pselect, 5);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        AchievementsTest.wait(300);
        run.shot(cards);
        // Coins are set to the price plus 1000, so exactly 1000 must be left after the purchase.
        tinyDB.putInt("myCoins", price + 1000);
        // The confirm view's left button, at 40/128 of its width and 60/80 of its height, pays in
        // coins.
        tapAt(confirm, 40 * confirm.getWidth() / 128f, 60 * confirm.getHeight() / 80f);
        assertEquals(1000, tinyDB.getCoins());
        assertEquals(1, (int) tinyDB.getMyClubPlayers().get(p.id));
        assertEquals(View.INVISIBLE, confirm.getVisibility());

        // one NT point short: nothing is taken or added, the store opens
        tinyDB.putInt("myPoints", price / 50 - 1);
        tapSector(cards.pselect, 5);
        // The right button, at 90/128 of the width, pays in NT points; without enough of them the
        // points and the club are left as they were.
        tapAt(confirm, 90 * confirm.getWidth() / 128f, 60 * confirm.getHeight() / 80f);
        assertEquals(price / 50 - 1, tinyDB.getPoints());
        assertEquals(1, (int) tinyDB.getMyClubPlayers().get(p.id));
        assertEquals(home.getString(R.string.not_enough_nt_points), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.store_popup).getVisibility());
        AchievementsTest.wait(300);
        run.shot(cards);
    }
}
