/*
 * Checks the home screen's duties: the daily reward, the level-up reward, changing the badge, the
 * tab a notification opens, the about screen, and the online profile with its referral code and
 * location flag. Each test starts a fresh StartRun and builds the home for a named club. It then
 * acts through views, adapters or static helpers and reads the results back from TinyDB or
 * Firestore documents. clock advances the main looper so that queued task listeners have fired
 * before anything is asserted. UkGeocoder replaces Geocoder only in the test that names it in its
 * Config.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The home's duties and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The application context every TinyDB in these tests is built on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void clock(long millis) {
        // Runs every main-looper task due within millis, which includes listeners the Firestore
        // and Tasks calls post to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dailyRewardIsClaimedOnce() {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Ridge FC");
        TinyDB tinyDB = new TinyDB(context);
        int coins = tinyDB.getCoins(), points = tinyDB.getPoints(), packs = tinyDB.getPacks().size();
        assertEquals(View.VISIBLE, home.findViewById(R.id.dailyRewardsLayout).getVisibility());
        ListView list = home.findViewById(R.id.dailyRewardsList);
        // Day one's row holds points at index 0, coins at 1 and a pack at 2, and an empty string
        // means nothing of that kind.
        String[] day = XPObject.daily_rewards[0];
        // The first row's view is built through the adapter, and its get button is clicked
        // directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.get).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.dailyRewardsLayout).getVisibility());
        assertEquals(coins + (day[1].isEmpty() ? 0 : Integer.parseInt(day[1])), tinyDB.getCoins());
        assertEquals(points + (day[0].isEmpty() ? 0 : Integer.parseInt(day[0])), tinyDB.getPoints());
        assertEquals(packs + (day[2].isEmpty() ? 0 : 1), tinyDB.getPacks().size());
        // rewardDayNumber counts the days claimed so far, here one.
        assertEquals(1, tinyDB.getInt("rewardDayNumber"));
        // the same day, the home offers nothing more
        Activity again = run.launch(Ntfut22Home.class, new Intent(context, Ntfut22Home.class));
        assertEquals(View.GONE, again.findViewById(R.id.dailyRewardsLayout).getVisibility());
    }

    @Test
    public void levelUpPaysOnceAndAdvances() {
        StartRun run = new StartRun();
        run.home("Ridge FC");
        TinyDB tinyDB = new TinyDB(context);
        int coins = tinyDB.getCoins(), packs = tinyDB.getPacks().size();
        // 5000 XP is enough for a level-up, so the next home launch shows XPLevelUpActivity.
        tinyDB.addXP(5000);
        run.launch(Ntfut22Home.class, new Intent(context, Ntfut22Home.class));
        run.until(a -> a instanceof XPLevelUpActivity, 2000);
        // the app is closed before skip or back: the next start shows the same level again
        while (!run.stack.isEmpty()) run.stack.pop().pause().stop().destroy();
        run.launch(Ntfut22Home.class, new Intent(context, Ntfut22Home.class));
        Activity levelUp = run.until(a -> a instanceof XPLevelUpActivity, 2000);
        // Back claims the level, and the stored XPlevel becomes 2.
        levelUp.onBackPressed();
        assertEquals(2, tinyDB.getXPObject().XPlevel);
        run.launch(Ntfut22Home.class, new Intent(context, Ntfut22Home.class));
        // A third launch leads to no further level-up screen within a second.
        assertFalse(run.follow(1000));
        // Despite two showings the level pays once, with coins from the first rewards row and one
        // pack.
        assertEquals(coins + Integer.parseInt(XPObject.rewards[0][1]), tinyDB.getCoins());
        assertEquals(packs + 1, tinyDB.getPacks().size());
    }

    @Test
    public void changeBadgeFromTheClubTile() {
        StartRun run = new StartRun();
        Ntfut22Home home = run.home("Ridge FC");
        TinyDB tinyDB = new TinyDB(context);
        int before = tinyDB.getBadgeInt();
        StartRun.tap(home.findViewById(R.id.changeBadgeButton));
        Activity change = run.until(a -> a instanceof BadgeChangeActivity, 2000);
        String other = null;
        // Takes the first club in map order that differs from the current badge and has cards in
        // the player database, so the search can find it.
        for (Map.Entry<Integer, String> club : ClubsAndLeagues.clubHash.entrySet())
            if (club.getKey() != before && other == null
                    && MyApplication.get22PlayersDb().playerDao().getAllClubs().contains(club.getKey()))
                other = club.getValue();
        ((EditText) change.findViewById(R.id.edit_search)).setText(other);
        GridView grid = change.findViewById(R.id.grid1);
        // each club once, though the cards give one row each
        List<Integer> shown = ((CustomCrestGrid) grid.getAdapter()).items;
        // The grid lists each club once, since the set of its items is as large as the list.
        assertEquals(new HashSet<>(shown).size(), shown.size());
        // Clicking the first crest changes the badge to the club that was searched for.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.crest).performClick();
        assertNotEquals(before, (int) tinyDB.getBadgeInt());
        assertEquals(other, ClubsAndLeagues.clubHash.get(tinyDB.getBadgeInt()));
    }

    @Test
    public void tabExtraAndNotificationOpenThePlayPage() {
        StartRun run = new StartRun();
        run.home("Ridge FC");
        // Fires the receiver directly and reads notification 0 that it posted.
        new StartingNotificationReceiver().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadows expose the Intent saved inside the notification's content
        // PendingIntent.
        Intent opened = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Ntfut22Home.class.getName(), opened.getComponent().getClassName());
        Ntfut22Home home = (Ntfut22Home) run.launch(Ntfut22Home.class, opened);
        // That intent opens tab 3, where the draft tile is shown and the badge button is not.
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertTrue(home.findViewById(R.id.playMenuDraftButton).isShown());
        assertFalse(home.findViewById(R.id.changeBadgeButton).isShown());
    }

    @Test
    public void aboutScreenFromTheMorePage() {
        StartRun run = new StartRun();
        // Tab extra 4 opens the MORE page.
        Intent more = new Intent(context, Ntfut22Home.class).putExtra("tab", 4);
        run.home("Ridge FC");
        Ntfut22Home home = (Ntfut22Home) run.launch(Ntfut22Home.class, more);
        home.findViewById(R.id.aboutButton).performClick();
        assertNotNull(run.until(a -> a instanceof AboutUsActivity, 1000));
    }

    /** The geocoding service's part: every place is in the United Kingdom. */
    @Implements(Geocoder.class)
    public static class UkGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored, and the result is always a single address with
            // country code GB.
            Address address = new Address(Locale.UK);
            address.setCountryCode("GB");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = UkGeocoder.class)
    public void onlineProfileReferralAndLocationFlag() {
        StartRun run = new StartRun();
        FirebaseAuth.getInstance().signInStandInUser("player@localhost");
        Ntfut22Home home = run.home("Ridge FC");
        // Lets the club creation's upload reach the user document.
        clock(500);
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // the club is synced to the server as it is created
        String[] club = new String[1];
        store.collection("user").document("player@localhost").get()
                .addOnSuccessListener(s -> club[0] = s.getString("clubName"));
        clock(200);
        assertEquals("Ridge FC", club[0]);
        // the daily update keeps the referral fields that only creation writes
        FirebaseUserProfile.syncOnlineProfile(false);
        clock(500);
        // checkReferralCodeUsed runs against the home, and the clock lets its reads finish.
        FirebaseUserProfile.checkReferralCodeUsed(home);
        clock(200);

        // the MORE page shows the user's own code as the server keeps it
        Intent more = new Intent(context, Ntfut22Home.class).putExtra("tab", 4);
        home = (Ntfut22Home) run.launch(Ntfut22Home.class, more);
        String[] code = new String[1];
        store.collection("user").document("player@localhost").get()
                .addOnSuccessListener(s -> code[0] = s.getString("referralCode"));
        clock(200);
        // Back puts away the daily rewards overlay before the shot.
        home.onBackPressed(); // the daily rewards put away
        run.shot(home);
        assertEquals("YOUR CODE: " + code[0], ((TextView) home.findViewById(R.id.ownReferralCode)).getText().toString());

        // a second user enters it on the MORE page: an icon pack for them once, and the referrer is counted
        FirebaseAuth.getInstance().signInStandInUser("friend@localhost");
        home = (Ntfut22Home) run.launch(Ntfut22Home.class, more);
        home.onBackPressed();
        TinyDB tinyDB = new TinyDB(context);
        // The pack count before the code is entered.
        int packs = tinyDB.getPacks().size();
        ((EditText) home.findViewById(R.id.referralCode)).setText(code[0]);
        home.findViewById(R.id.referralButton).performClick();
        clock(500);
        run.shot(home);
        // The second user gets exactly one pack and referralCodeUsed is set.
        assertEquals(packs + 1, tinyDB.getPacks().size());
        assertTrue(tinyDB.getBoolean("referralCodeUsed"));
        Long[] referrals = new Long[1];
        store.collection("user").document("player@localhost").get()
                .addOnSuccessListener(s -> referrals[0] = s.getLong("referralsUsed"));
        clock(200);
        // The first user's document now counts one referral.
        assertEquals(1L, (long) referrals[0]);
        // Another code entered afterwards adds no pack.
        FirebaseUserProfile.useReferralCode("nobody1", home);
        clock(500);
        assertEquals(packs + 1, tinyDB.getPacks().size());

        // the phone's last location names the country, whose flag is kept
        Location location = new Location("gps");
        // A dynamic proxy answers every FusedLocationProviderClient method with an already
        // finished Task holding the Location built above.
        FusedLocationProviderClient device = (FusedLocationProviderClient) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class},
                (proxy, method, args) -> Tasks.forResult(location));
        String flag = tinyDB.getUserFlag();
        FirebaseUserProfile.updateUserLocation(device, home);
        clock(200);
        assertEquals(flag, tinyDB.getUserFlag()); // not before the user allows it
        // Once coarse location is granted, the same call stores GB's flag id as a string.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FirebaseUserProfile.updateUserLocation(device, home);
        clock(200);
        assertEquals(String.valueOf(CountryCode.getByAlpha2Code("GB").getFlagId()), tinyDB.getUserFlag());
    }
}
