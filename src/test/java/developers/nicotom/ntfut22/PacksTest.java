/*
 * Robolectric tests of the pack store and the screens it leads to: buying and opening packs, the
 * cards each pack draws, selling and keeping contents, player picks, the prize wheel and the
 * in-app store. store() builds a new profile through StartRun, drops the system intents queued at
 * home and opens the store through reopenStore(), which also selects a pack tile. contents()
 * builds a contents screen directly after newClub() stores a fresh XP object. Taps go through
 * touch() at fractions of a view's size, and idle() advances the paused main looper.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * From the home's PACK STORE button: buying and opening packs, their contents, picks,
 * the prize wheel and the in-app store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacksTest {

    StartRun run = new StartRun();
    /**
     * Set by store(), newClub() or a test, and read after each tap to check coins, points, packs
     * and club.
     */
    TinyDB tinyDB;

    /** A finger down and up at a fraction of the view's size. */
    static void touch(View view, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        // Fractions scale to pixels: 0.5 and 0.65 on a 400×600 view give the point (200, 390).
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The store from the home's button, with the tile of pack key on the current tab selected. */
    PackStoreActivity store(String key) {
        Ntfut22Home home = run.home("Pack FC");
        tinyDB = new TinyDB(home);
        // The home's location permission request is the system's screen, not one of the app's.
        ShadowApplication app = shadowOf(home.getApplication());
        // Intents without a component are dropped until the first one naming an app screen, so
        // run.until finds the app's activities next.
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null)
            app.getNextStartedActivity();
        return reopenStore(key);
    }

    PackStoreActivity reopenStore(String key) {
        run.current().findViewById(R.id.packStoreButton).performClick();
        PackStoreActivity store = (PackStoreActivity) run.until(a -> a instanceof PackStoreActivity, 2000);
        LinearLayout strip = store.findViewById(R.id.scroll);
        for (int i = 0; i < strip.getChildCount(); i++) {
            PackStoreActivity.PackView tile = (PackStoreActivity.PackView) strip.getChildAt(i);
            // Tiles are matched by the same Pack instance held in the packs map.
            if (tile.pack == PackStoreActivity.Pack.packs.get(key)) touch(tile, 0.5f, 0.5f);
        }
        assertEquals(key, store.packView2.packKey);
        return store;
    }

    @Test
    public void buyPackWithCoinsOpensItAndKeepAllPutsItInTheClub() {
        PackStoreActivity store = store("PREMIUM GOLD PACK");
        touch(store.packView2, 0.5f, 0.65f);
        // A new profile's 50000 coins minus the 8500 price.
        assertEquals(50000 - 8500, tinyDB.getCoins());
        Activity animation = run.until(a -> a instanceof PackAnimationActivity, 2000);
        ArrayList<Integer> ids = animation.getIntent().getIntegerArrayListExtra("ids");
        assertEquals(6, ids.size());
        assertEquals(1, tinyDB.getPacksOpened());
        PackContentsActivity contents = (PackContentsActivity) run.until(a -> a instanceof PackContentsActivity, 10000);
        assertEquals(ids, contents.getIntent().getIntegerArrayListExtra("packContents"));
        // Five-sixths across the keep bar keeps every card.
        touch(contents.keepBar, 5 / 6f, 0.5f);
        HashMap<Integer, Integer> club = tinyDB.getMyClubPlayers();
        for (int id : ids) assertTrue(club.containsKey(id));
    }

    @Test
    public void everyPackDrawsItsSizeOfDistinctCardsRetroPacksFromTheirYears() {
        PackStoreActivity store = store("REWARDED PLAYER PICK");
        for (String key : PackStoreActivity.Pack.packs.keySet()) {
            PackStoreActivity.Pack pack = PackStoreActivity.Pack.packs.get(key);
            ArrayList<PlayerEntity> players = new ArrayList<>();
            // setPack fills the list with a fresh draw; the set counts distinct ids.
            store.packView2.setPack(players, pack);
            HashSet<Integer> ids = new HashSet<>();
            for (PlayerEntity p : players) ids.add(p.id);
            // NTCHAMPS packs hold as many cards as their rares; every other pack holds its size.
            assertEquals(key, key.contains("NTCHAMPS") ? pack.rares : pack.size, ids.size());
            for (PlayerEntity p : players)
                if (key.startsWith("RETRO")) // the rare icon slot takes any retro year
                    assertTrue(key, Arrays.toString(pack.years).contains("" + p.year) || p.cardType.equals("retro gold icon"));
                else assertEquals(22, (int) p.year);
        }
    }

    @Test
    public void notEnoughCoinsOpensTheInAppStoreWhichCreditsNothingUnpaid() {
        PackStoreActivity store = store("PREMIUM GOLD PACK");
        // 8000 coins, below the 8500 price, so the purchase is refused.
        tinyDB.putInt("myCoins", 8000);
        touch(store.packView2, 0.5f, 0.65f);
        assertEquals(8000, tinyDB.getCoins());
        assertEquals(View.VISIBLE, store.findViewById(R.id.store_popup).getVisibility());
        assertFalse(run.follow(500));
        // Billing answers BILLING_UNAVAILABLE here: a tap on each offer buys nothing.
        GridView grid = store.findViewById(R.id.store_grid);
        idle(1000);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.layout).performClick();
        idle(1000);
        // A new profile's 350 points stay unchanged.
        assertEquals(350, tinyDB.getPoints());
        assertFalse(run.follow(500));
    }

    @Test
    public void openingAnOwnedPackRemovesThatPack() {
        tinyDB = new TinyDB(run.home("Pack FC"));
        tinyDB.putPack("GOLD PACK");
        tinyDB.putPack("TWO PLAYERS PACK");
        PackStoreActivity store = reopenStore("GOLD PACK");
        // 0.72 is the open button for an owned pack, below the buy button at 0.65.
        touch(store.packView2, 0.5f, 0.72f);
        assertEquals(new ArrayList<>(Arrays.asList("TWO PLAYERS PACK")), tinyDB.getPacks());
        Activity animation = run.until(a -> a instanceof PackAnimationActivity, 2000);
        assertEquals("GOLD PACK", animation.getIntent().getStringExtra("packName"));
        assertEquals(6, animation.getIntent().getIntegerArrayListExtra("ids").size());
    }

    @Test
    public void theDailyFreePackOpensOncePer24Hours() {
        PackStoreActivity store = store("REWARDED PLAYER PICK");
        // The tab that lists the daily free pack as its third tile.
        touch(store.tabs, 0.3f, 0.5f);
        idle(100);
        LinearLayout strip = store.findViewById(R.id.scroll);
        touch(strip.getChildAt(2), 0.5f, 0.5f);
        assertEquals("DAILY FREE PACK", store.packView2.packKey);
        touch(store.packView2, 0.5f, 0.65f);
        // The daily count drops to 0 and the pack costs no coins.
        assertEquals(0, tinyDB.getDailyPacks());
        assertEquals(50000, tinyDB.getCoins());
        run.until(a -> a instanceof PackContentsActivity, 10000);
        // A second open the same day starts no screen and leaves the count at 0.
        touch(store.packView2, 0.5f, 0.65f);
        assertFalse(run.follow(500));
        assertEquals(0, tinyDB.getDailyPacks());
    }

    /** The contents screen of cards ids, none of them in the (empty) club. */
    ActivityController<PackContentsActivity> contents(Integer... ids) {
        newClub();
        Intent intent = new Intent().putExtra("packContents", new ArrayList<>(Arrays.asList(ids)));
        // setup() runs the screen through create, start and resume.
        ActivityController<PackContentsActivity> c = Robolectric.buildActivity(PackContentsActivity.class, intent).setup();
        idle(300);
        return c;
    }

    /** What a new profile stores that the contents screen reads (its XP). */
    void newClub() {
        tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        tinyDB.putXPObject(new XPObject());
    }

    static int price(int id) {
        // The expected quick-sell price, from the player's database row.
        return ListsAndArrays.quickSellPrice(new Player(MyApplication.get22PlayersDb().playerDao().findByID(id)));
    }

    @Test
    public void quickSellPaysOnceAndLeavingKeepsTheRest() {
        ActivityController<PackContentsActivity> c = contents(38001, 38002);
        // The left quarter of the sell bar sells only the card on show.
        touch(c.get().sellBar, 0.25f, 0.5f);
        assertEquals(price(38001), tinyDB.getCoins());
        c.get().onBackPressed();
        // Destroying the screen after leaving must not pay again, and the unsold card stays in the
        // club.
        c.pause().stop().destroy();
        assertEquals(price(38001), tinyDB.getCoins());
        assertFalse(tinyDB.getMyClubPlayers().containsKey(38001));
        assertTrue(tinyDB.getMyClubPlayers().containsKey(38002));
    }

    @Test
    public void sellAllThenLeavingKeepsNoneOfTheSoldCards() {
        ActivityController<PackContentsActivity> c = contents(38001, 38002);
        // The right quarter sells every card and finishes the screen.
        touch(c.get().sellBar, 0.75f, 0.5f);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertEquals(price(38001) + price(38002), tinyDB.getCoins());
        assertTrue(tinyDB.getMyClubPlayers().isEmpty());
    }

    @Test
    public void keepingOneOfTwoCopiesTurnsTheOtherIntoADuplicate() {
        // the prize wheel hands its won cards on like this, and may win one card twice
        ActivityController<PackContentsActivity> c = contents(38001, 38001);
        // Selects the first copy before the keep bar's left sixth keeps it.
        touch(c.get().contentsView, 0.25f, 0.5f);
        touch(c.get().keepBar, 1 / 6f, 0.5f);
        assertTrue(tinyDB.getMyClubPlayers().containsKey(38001));
        // With the card now owned, the remaining copy moves from the new list to the duplicates.
        assertEquals(0, c.get().packContentsNew.size());
        assertEquals(1, c.get().packContentsDuplicate.size());
    }

    @Test
    public void transferListingIsRefusedAt30ItemsAndForRetroCards() {
        run.home("Pack FC");
        // A retro card (id 11001) cannot be listed from the bar's middle.
        ActivityController<PackContentsActivity> retro = contents(11001);
        touch(retro.get().keepBar, 0.5f, 0.5f);
        assertTrue(tinyDB.getTransferList().isEmpty());
        ActivityController<PackContentsActivity> c = contents(38001, 38002);
        // 29 entries plus one listed card reach the limit of 30; the next listing is refused and
        // its card stays on the screen.
        for (int i = 0; i < 29; i++) tinyDB.addToTransferList(39000 + i, 0);
        touch(c.get().keepBar, 0.5f, 0.5f);
        assertEquals(30, tinyDB.getTransferList().size());
        touch(c.get().keepBar, 0.5f, 0.5f);
        assertEquals(30, tinyDB.getTransferList().size());
        assertEquals(1, c.get().packContentsNew.size() + c.get().packContentsDuplicate.size());
    }

    @Test
    public void playerPickKeepsOnlyTheChosenCard() {
        // Three cards offered; only the third is picked, so the club ends with that one.
        Intent intent = new Intent().putExtra("ids", new ArrayList<>(Arrays.asList(38001, 38002, 38003)))
                .putExtra("packName", "RARE PLAYER PICK");
        newClub();
        Activity pick = run.launch(PlayerPickActivity.class, intent);
        idle(2000);
        touch(((PlayerPickActivity) pick).picks[2], 0.5f, 0.5f);
        touch(pick.findViewById(R.id.pickButton), 0.5f, 0.4f);
        PackContentsActivity contents = (PackContentsActivity) run.until(a -> a instanceof PackContentsActivity, 1000);
        touch(contents.keepBar, 5 / 6f, 0.5f);
        assertEquals(1, tinyDB.getPacksOpened());
        assertEquals(new HashSet<>(Arrays.asList(38003)), tinyDB.getMyClubPlayers().keySet());
    }

    @Test
    public void prizeWheelPointsSpinCosts500AndCreditsItsPrize() {
        PackStoreActivity store = store("REWARDED PLAYER PICK");
        // 1000 points, enough for one 500-point spin.
        tinyDB.putInt("myPoints", 1000);
        store.findViewById(R.id.noads_layout_home).performClick();
        PrizeWheelActivity wheel = (PrizeWheelActivity) run.until(a -> a instanceof PrizeWheelActivity, 1000);
        int coins = tinyDB.getCoins(), packs = tinyDB.getPacks().size();
        touch(wheel.findViewById(R.id.buttons), 0.5f, 0.65f);
        assertEquals(500, tinyDB.getPoints());
        idle(8000); // the spin, its prize popup, and the wheel free again
        // Counts each possible prize: 500 points back, 50000 coins, new packs or new items;
        // exactly one must land.
        int credits = (tinyDB.getPoints() == 1500 ? 1 : 0) + (tinyDB.getCoins() == coins + 50000 ? 1 : 0)
                + (tinyDB.getPacks().size() - packs) + tinyDB.getNewItems().size();
        assertEquals(1, credits);
        // too few points: the spin opens the store popup under the NT points title
        tinyDB.putInt("myPoints", 400);
        touch(wheel.findViewById(R.id.buttons), 0.5f, 0.65f);
        idle(500);
        run.shot(wheel);
        View title = wheel.findViewById(R.id.store_title);
        ArrayList<String> drawn = new ArrayList<>();
        // A canvas that records every drawText call shows which text the title draws.
        title.draw(new Canvas(Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) { drawn.add(text); }
        });
        assertEquals(Arrays.asList(wheel.getString(R.string.ntpoints)), drawn);
    }

    static void idle(long ms) {
        // Runs everything due on the paused main looper within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
