/*
 * Robolectric tests of the online draft battle, where a second user is played by writing and
 * merging draft documents in the Firestore "draft" collection. Setup creates a profile from the
 * splash screen and walks home, draft menu and online menu in order. Each test then uses meet() to
 * pair the two users and enterDraft() to pass the formation screen, and fills slots through
 * pick(). It reads the shared document back through doc() and side(), which turns "me" or "rival"
 * into the home or away field prefix. The main looper is paused, so idle() moves every draft clock
 * forward, and done() idles before reading a store task.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The online draft battle, from the home's draft tile and the hub's online tile. The
 * opponent is a second user ("rival") whose draft document this test writes into the store and
 * updates as the other phone would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDraftTest {
    /**
     * The emails written as homeEmail or awayEmail; whichever side the user lands on, the other is
     * RIVAL.
     */
    static final String ME = "player@localhost", RIVAL = "rival@localhost";
    StartRun run;
    TinyDB tinyDB;
    FirebaseFirestore db;

    @Before
    public void openOnlineMenu() {
        run = new StartRun();
        db = FirebaseFirestore.getInstance();
        // Granted before launch so the home's location request does not start the system's
        // permission screen during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        // A fresh install reaches profile creation; run.home then completes it with the club name.
        run.until(a -> a instanceof CreateProfileActivity, 5000);
        Ntfut22Home home = run.home("Ridge FC");
        // Bound to the home so every assert reads the same stored profile the app writes.
        tinyDB = new TinyDB(home);
        StartRun.tap(home.findViewById(R.id.playMenuDraftButton));
        StartRun.tap(run.until(a -> a instanceof DraftMenuActivity, 2000).findViewById(R.id.online));
        run.until(a -> a instanceof OnlineDraftMenu, 2000);
    }

    @Test
    public void twoUsersMeetThroughTheStoreAndBothReachTheOnlineDraft() {
        String id = meet();
        OnlineDraftActivity activity = enterDraft();
        // The joined draft's id is kept locally as the current online draft.
        assertEquals(id, tinyDB.getCurrentOnlineDraft());
        String me = side(true), rival = side(false);
        assertEquals(ME, doc(id).get(me + "Email"));
        assertEquals(RIVAL, doc(id).get(rival + "Email"));

        OnlineDraftView draft = activity.draft;
        pick(draft, 0);
        assertNotNull(draft.squad[0]);
        idle(11000); // the upload at 1:50
        assertEquals(Boolean.FALSE, doc(id).get(me + "Finished"));
        // Firestore hands numbers back as Long, so the int card id is widened to compare equal
        // with the stored entry.
        assertEquals((long) draft.squad[0].id, ((List<?>) doc(id).get(me + "TeamCards")).get(0));

        int time = draft.timer.time;
        // Taps the middle of the boost button's box, whose bounds the view stores.
        touch(draft, (draft.boostLeft + draft.boostRight) / 2, (draft.boostTop + draft.boostBottom) / 2);
        // One boost is spent, leaving 2 on this profile.
        assertEquals(2, tinyDB.getBoosts());
        // extraTime names the boosting side: true when the home player boosted, so it equals the
        // user's home flag.
        assertEquals(tinyDB.getIsHomePlayer(), doc(id).get("extraTime"));
        // The user's own clock gains exactly BOOST_SECONDS.
        assertEquals(time + OnlineDraftView.BOOST_SECONDS, draft.timer.time);
    }

    @Test
    public void afterBothFinalUploadsTheHigherScoreWinsAndTheSummaryPays() {
        String id = meet();
        OnlineDraftView draft = enterDraft().draft;
        // Slots 0 to 10 are the pitch, 11 to 17 the bench, 18 in all.
        for (int slot = 0; slot < 18; slot++) {
            if (slot == 11) { // the bench tab opens the bench
                touch(draft, draft.dw + draft.width / 8, draft.mheight - draft.height / 18);
                idle(300);
                assertTrue(draft.benchHeight > 0);
                run.shot(run.current());
            }
            pick(draft, slot);
        }
        // The rival's final upload, merged so the user's own fields survive: a squad of 18
        // placeholder cards rated 99, chemistry 100.
        String rival = side(false);
        Map<String, Object> upload = new HashMap<>();
        upload.put(rival + "Chem", 100L);
        upload.put(rival + "Rating", 99L);
        upload.put(rival + "Formation", 3L);
        List<Long> cards = new ArrayList<>(), ratings = new ArrayList<>();
        for (int i = 0; i < 18; i++) { cards.add(0L); ratings.add(99L); }
        upload.put(rival + "TeamCards", cards);
        upload.put(rival + "TeamRatings", ratings);
        upload.put(rival + "Finished", true);
        upload.put("extraTime", !tinyDB.getIsHomePlayer()); // the rival used a boost
        done(db.collection("draft").document(id).set(upload, SetOptions.merge()));

        int coins = tinyDB.getCoins();
        // 125 s runs the user's clock out, so the view locks and uploads its final squad.
        idle(125000);
        assertTrue(draft.locked);
        assertEquals(Boolean.TRUE, doc(id).get(side(true) + "Finished"));
        assertTrue(draft.timer.waiting); // 30 s more for the rival's boost: no result yet
        List<?> mine = (List<?>) doc(id).get(side(true) + "TeamCards"); // a full squad, no card twice
        assertEquals(18, new HashSet<>(mine).size());
        assertFalse(mine.contains(0L));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The result waits out the rival's extra 30 s and only then opens the summary.
        OnlineDraftSummaryActivty summary = (OnlineDraftSummaryActivty) run.until(a -> a instanceof OnlineDraftSummaryActivty, 30000);

        OnlineDraftObject account = tinyDB.getOnlineDraftObject();
        // Against the rival's 99-rated, 100-chemistry squad the user loses: the record reads 0-1
        // and the form L.
        assertEquals("0-1", account.record());
        assertEquals("L", account.getForm());
        assertEquals(2, summary.overlayView.winner);
        int paid = tinyDB.getCoins() - coins;
        // Win or lose, the summary pays the squad's diversityCoins.
        assertEquals(diversityCoins((List<?>) doc(id).get(side(true) + "TeamCards")), paid);

        int wallet = tinyDB.getCoins() + tinyDB.getPoints(); // the watch-an-ad offer pays once
        touch(summary.findViewById(R.id.watchRew), 5, 5);
        idle(100);
        touch(summary.findViewById(R.id.watchRew), 5, 5);
        idle(100);
        // A second tap on the offer must not pay again, so the wallet grows by one reward only.
        assertTrue(summary.reward >= 100);
        assertEquals(wallet + summary.reward, tinyDB.getCoins() + tinyDB.getPoints());

        idle(8000);
        run.shot(summary);
    }

    @Test
    public void anOpponentThatNeverUploadsGivesTheWinAndEnoughWinsRankUp() {
        // Three wins already banked in the current rank, so the next win ranks up.
        OnlineDraftObject account = tinyDB.getOnlineDraftObject();
        account.currentRankWins = 3;
        tinyDB.putOnlineDraftObject(account);
        int points = tinyDB.getPoints(), packs = tinyDB.getPacks().size();
        String id = meet();
        OnlineDraftView draft = enterDraft().draft;
        pick(draft, 0);
        int coins = tinyDB.getCoins();
        // The rival never joins in with an upload; within 125 s the user's clock ends and the
        // summary still opens.
        OnlineDraftSummaryActivty summary = (OnlineDraftSummaryActivty) run.until(a -> a instanceof OnlineDraftSummaryActivty, 125000);

        assertNull(doc(id).get(side(false) + "Finished"));
        account = tinyDB.getOnlineDraftObject();
        assertEquals("1-0", account.record());
        // Ranking up resets currentRankWins to 0 and pays 150 points, 80000 coins on top of the
        // diversity coins, and two packs, the second a GOLD PACK.
        assertEquals(2, account.rank);
        assertEquals(0, account.currentRankWins);
        assertTrue(summary.overlayView.rankedUp);
        assertEquals(points + 150, tinyDB.getPoints());
        List<?> ids = (List<?>) doc(id).get(side(true) + "TeamCards");
        assertEquals(coins + 80000 + diversityCoins(ids), tinyDB.getCoins());
        assertEquals(packs + 2, tinyDB.getPacks().size());
        assertEquals("GOLD PACK", tinyDB.getPacks().get(1));
    }

    @Test
    public void aDraftAbandonedMinutesAgoIsNeverJoined() {
        // Created 600 s ago, an open draft the search must skip however often it runs.
        Map<String, Object> stale = openDraft(new Timestamp(Timestamp.now().getSeconds() - 600, 0));
        String staleId = done(db.collection("draft").add(stale)).getId();
        OnlineDraftMenu menu = (OnlineDraftMenu) run.current();
        View find = menu.findViewById(R.id.find_opponent_button);
        StartRun.tap(find); // the first tap only notes the first battle
        // Five searches, each cancelled with exit_12, and none may take the stale draft as its
        // away side.
        for (int round = 0; round < 5; round++) {
            StartRun.tap(find);
            idle(1500);
            assertNull(doc(staleId).get("awayEmail"));
            assertFalse(menu.matched);
            menu.findViewById(R.id.exit_12).performClick();
            idle(200);
        }
        // No activity started at all, so no draft screen opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchingSignedOutIsRefused() {
        // With no signed-in user the search shows the login toast, writes no draft document and
        // hides the searching layout.
        FirebaseAuth.getInstance().signOut();
        View find = run.current().findViewById(R.id.find_opponent_button);
        StartRun.tap(find);
        StartRun.tap(find);
        idle(1000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_to_use), ShadowToast.getTextOfLatestToast());
        assertEquals(0, done(db.collection("draft").get()).size());
        assertEquals(View.GONE, run.current().findViewById(R.id.find_opponent_layout).getVisibility());
    }

    @Test
    public void rankRewardsListEveryBandWithTheUsersOwnMarked() {
        StartRun.tap(run.current().findViewById(R.id.rankRewards));
        ViewGroup list = run.until(a -> a instanceof OnlineDraftRewardsActivity, 1000).findViewById(R.id.rankRewardsList);
        // Twenty rank bands; a new profile's band is the first row, marked current.
        assertEquals(20, list.getChildCount());
        assertTrue(((OnlineDraftRewardsActivity.RankRewardsView2) list.getChildAt(0)).current);
        assertFalse(((OnlineDraftRewardsActivity.RankRewardsView2) list.getChildAt(1)).current);
    }

    // ---- the rival's phone and the user's fingers ----

    private Map<String, Object> openDraft(Timestamp created) {
        // An open draft as the rival's phone leaves it: home fields filled, away fields and both
        // Finished flags null, which is the shape the search looks for.
        Map<String, Object> d = new HashMap<>();
        for (String f : new String[]{"awayClubName", "awayEmail", "awayRank", "awayPrestige", "awayBadge", "awayFlag", "homeFinished", "awayFinished"})
            d.put(f, null);
        d.put("homeClubName", "Rival FC");
        d.put("homeEmail", RIVAL);
        d.put("homeBadge", "badge_2");
        d.put("homeFlag", "Spain");
        d.put("homeRank", 3L);
        d.put("homePrestige", 1L);
        d.put("creationTime", created);
        return d;
    }

    /**
     * Find opponent as the user does while the rival has a draft open: the app either joins it or
     * opens its own, which the rival then joins. Returns the id of the draft both play.
     */
    private String meet() {
        // The rival's draft exists before the user searches, so the app may join it.
        String theirs = done(db.collection("draft").add(openDraft(Timestamp.now()))).getId();
        View find = run.current().findViewById(R.id.find_opponent_button);
        StartRun.tap(find); // the first tap only notes the first battle
        StartRun.tap(find);
        idle(300);
        // The app joined the rival's draft as the away side.
        if (ME.equals(doc(theirs).get("awayEmail"))) return theirs;
        // Otherwise the app opened its own draft with the user as home; the rival joins it by
        // merging away fields and a matchStartTime, then deletes its own open draft.
        String mine = done(db.collection("draft").whereEqualTo("homeEmail", ME).get()).getDocuments().get(0).getId();
        Map<String, Object> join = new HashMap<>();
        join.put("awayClubName", "Rival FC");
        join.put("awayEmail", RIVAL);
        join.put("awayBadge", "badge_2");
        join.put("awayFlag", "Spain");
        join.put("awayRank", 3L);
        join.put("awayPrestige", 1L);
        join.put("matchStartTime", Timestamp.now());
        done(db.collection("draft").document(mine).set(join, SetOptions.merge()));
        done(db.collection("draft").document(theirs).delete());
        return mine;
    }

    /** The formation screen shows the rival; once its clock runs, ENTER DRAFT opens the draft. */
    private OnlineDraftActivity enterDraft() {
        DraftFormationActivity formation = (DraftFormationActivity) run.until(a -> a instanceof DraftFormationActivity, 3000);
        assertEquals("Rival FC", ((TextView) formation.findViewById(R.id.player2_name)).getText().toString());
        // Lets the formation screen's 3.5 s clock run before ENTER DRAFT responds.
        idle(3500);
        DraftFormationActivity.DraftFormationView view = formation.findViewById(R.id.draftFormationView);
        // ENTER DRAFT sits in the lower-left sixth, just above the bottom gap.
        touch(view, view.width / 6, view.height - view.gap - 4);
        return (OnlineDraftActivity) run.until(a -> a instanceof OnlineDraftActivity, 1000);
    }

    /** Taps the empty slot (on the pitch or the open bench), then the first of the five cards offered, none drafted yet. */
    private void pick(OnlineDraftView d, int slot) {
        // Pitch slots use their stored place shifted by the offsets dw and dh; bench slots step
        // 3·width/21 apart from width/14, so slot 13 is tapped at dw + 5·width/14.
        if (slot < 11) touch(d, d.places[slot][0] + d.dw, d.places[slot][1] - d.height / 9 + d.dh);
        else touch(d, d.dw + (slot - 11) * 3 * d.width / 21 + d.width / 14, d.mheight - d.height / 8);
        assertEquals(slot, d.pickSlot);
        // None of the five offered cards is already in the squad.
        for (Player p : d.picks) for (Player s : d.squad) assertTrue(s == null || !s.id.equals(p.id));
        // The first offered card is tapped at a tenth of the width, halfway down.
        touch(d, d.mwidth / 10, d.height / 2 + d.dh);
    }

    /**
     * Expected summary coins: 100 per distinct league, club and nation, plus the square of the
     * best rating above 50. Ids of 0 are skipped. For 3 leagues, 5 clubs, 4 nations and a top
     * rating of 85 that is 1200 + 35² = 2425.
     */
    private int diversityCoins(List<?> ids) {
        Set<Integer> leagues = new HashSet<>(), clubs = new HashSet<>(), nations = new HashSet<>();
        int top = 0;
        for (Object id : ids) {
            if (((Long) id) == 0) continue;
            PlayerEntity p = MyApplication.get22PlayersDb().playerDao().findByID(((Long) id).intValue());
            leagues.add(p.league);
            clubs.add(p.club);
            nations.add(p.nation);
            top = Math.max(top, p.rating);
        }
        return 100 * (leagues.size() + clubs.size() + nations.size()) + (top - 50) * (top - 50);
    }

    /**
     * Turns the user's home flag into the field prefix, "home" or "away", for the user's side or
     * the rival's.
     */
    private String side(boolean mine) {
        return tinyDB.getIsHomePlayer() == mine ? "home" : "away";
    }

    /**
     * Only the fields listed below are copied; any other key reads null.
     */
    private Map<String, Object> doc(String id) {
        com.google.firebase.firestore.DocumentSnapshot s = done(db.collection("draft").document(id).get());
        Map<String, Object> fields = new HashMap<>();
        for (String f : new String[]{"awayEmail", "homeEmail", "extraTime", "homeFinished", "awayFinished", "homeTeamCards", "awayTeamCards"})
            fields.put(f, s.get(f));
        return fields;
    }

    /**
     * Idling first runs the store's callbacks on the main looper; getResult throws if the task is
     * still not complete.
     */
    private <T> T done(Task<T> task) {
        idle(100);
        return task.getResult();
    }

    private static void idle(long ms) {
        // The paused main looper runs every message due within ms, so minutes of draft clock pass
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A tap at pixel coordinates: down and up 50 ms apart at the same point.
     */
    private static void touch(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
