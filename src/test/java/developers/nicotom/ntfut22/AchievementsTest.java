package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Achievements earned by packs, market sales and seasons, shown by the menu and the grids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementsTest {

    /** The server stand-in and the signed-in user live as long as the process: each test starts signed out. */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static final int[][] ROWS = {{R.id.packs_percentage, R.id.packsLayout},
            {R.id.market_percentage, R.id.marketLayout}, {R.id.seasons_percentage, R.id.seasonsLayout}};

    /** From the home's achievements button to a category's grid (0 packs, 1 market, 2 seasons). */
    static Achievements category(StartRun run, Ntfut22Home home, int row, String text) {
        home.findViewById(R.id.achievementsButton).performClick();
        AchievementsMenu menu = (AchievementsMenu) run.until(a -> a instanceof AchievementsMenu, 2000);
        assertEquals(text, ((TextView) menu.findViewById(ROWS[row][0])).getText().toString());
        menu.findViewById(ROWS[row][1]).performClick();
        return (Achievements) run.until(a -> a instanceof Achievements, 2000);
    }

    /** Taps a grid row and returns the overlay's "n/N" once its bar has run. */
    static String overlay(StartRun run, Achievements a, int position) throws Exception {
        // The confetti runs an endless ValueAnimator, which the paused looper would play forever:
        // animators end at once (the test's own setting; view animations are not affected).
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        GridView grid = a.findViewById(R.id.achievements_grid);
        grid.setSelection(position); // scrolled into view, as a user would
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(position - grid.getFirstVisiblePosition())
                .findViewById(R.id.achivement_layout).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.expanded_achievement).getVisibility());
        run.shot(a);
        wait(700);
        run.shot(a);
        return ((TextView) a.findViewById(R.id.percentage_expanded)).getText().toString();
    }

    @Test
    public void openingAPackEarnsAPackAchievementShownByMenuAndOverlay() throws Exception {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Packs FC");
        TinyDB tinyDB = new TinyDB(home);
        int points = tinyDB.getPoints();
        // a pick pack, opened as the pack store opens it
        Intent pick = new Intent(home, PlayerPickActivity.class);
        pick.putExtra("ids", new ArrayList<>(new ArrayList<>(tinyDB.getMyClubPlayers().keySet()).subList(0, 3)));
        pick.putExtra("packName", "81+ PLAYER PICK");
        run.launch(PlayerPickActivity.class, pick);
        assertTrue(tinyDB.preferences.contains("Pack Opener"));
        assertEquals(points + 50, tinyDB.getPoints());

        Achievements a = category(run, home, 0, "1/7");
        assertEquals(1, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
        assertEquals("1/1", overlay(run, a, 0));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progressBar_expanded)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.confettilayout).getVisibility());
        a.findViewById(R.id.exit_2).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.confettilayout).getVisibility());
        // the next target is not met: 1 of 10, no confetti
        assertEquals("1/10", overlay(run, a, 1));
        assertEquals(10, ((ProgressBar) a.findViewById(R.id.progressBar_expanded)).getProgress());
        assertEquals(View.GONE, a.findViewById(R.id.confettilayout).getVisibility());

        // the drafts row opens the draft challenges
        run.stack.stream().map(c -> c.get()).filter(x -> x instanceof AchievementsMenu).findFirst().get()
                .findViewById(R.id.drafts_layout).performClick();
        run.until(x -> x instanceof DraftChallengeActivity, 2000);
    }

    @Test
    public void aMarketSaleEarnsItsAchievement() throws Exception {
        StartRun run = new StartRun();
        FirebaseAuth.getInstance().signInStandInUser("me@example.com");
        // another manager bought my listing: the home collects the sale when it opens
        Map<String, Object> bid = new HashMap<>();
        bid.put("email", "me@example.com");
        bid.put("card", (long) CollectionsMenuActivity.collections.values().iterator().next()[0]);
        bid.put("price", 5000L);
        bid.put("executed", true);
        bid.put("creationTime", Timestamp.now());
        bid.put("club", 1L);
        bid.put("league", 1L);
        bid.put("nation", 1L);
        bid.put("position", "ST");
        FirebaseFirestore.getInstance().collection("bids").add(bid);
        Ntfut22Home home = run.home("Sales FC");
        wait(300);
        TinyDB tinyDB = new TinyDB(home);
        assertEquals(1, tinyDB.getInt("numPlayersSold"));
        assertTrue(tinyDB.preferences.contains("First Sale"));
        assertFalse(tinyDB.preferences.contains("Market Trader"));

        Achievements a = category(run, home, 1, "1/10");
        assertEquals("1/1", overlay(run, a, 3));
        assertEquals("1/10", overlay(run, a, 4));
    }

    @Test
    public void seasonsAchievementsAreAwardedByRecordedMatchesAndEndedSeasons() throws Exception {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Seasons FC");
        TinyDB tinyDB = new TinyDB(home);
        int points = tinyDB.getPoints();
        SeasonObject season = new SeasonObject(9);
        for (int i = 0; i < 9; i++) season.recordResult(2, 0, home);
        assertFalse(tinyDB.preferences.contains("Kick Off"));
        season.recordResult(1, 1, home);
        assertTrue(tinyDB.preferences.contains("Kick Off"));
        assertFalse(tinyDB.preferences.contains("Up And Running"));
        // 28 points in division 9 go up to division 8
        season.endSeason(home);
        assertEquals(8, tinyDB.getSeason().division);
        assertTrue(tinyDB.preferences.contains("Up And Running"));
        assertFalse(tinyDB.preferences.contains("Climbing"));
        assertEquals(2, tinyDB.getInt("seasonsAchieveMentNumber"));
        assertEquals(points + 150, tinyDB.getPoints());
        // awarded once: more matches don't count them again
        tinyDB.getSeason().recordResult(0, 1, home);
        assertEquals(2, tinyDB.getInt("seasonsAchieveMentNumber"));

        Achievements a = category(run, home, 2, "2/9");
        assertEquals("11/10", overlay(run, a, 0));
        assertEquals("11/50", overlay(run, a, 1));
        assertEquals("1/1", overlay(run, a, 4));
        assertEquals("0/1", overlay(run, a, 5));
    }
}
