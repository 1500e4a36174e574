/*
 * Runs the launcher path from the splash screen to the home with a new club and checks what TinyDB
 * stores for it; it also checks that a blank name starts no screen.
 */
package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The README's start command: mvn test -Dtest=StartTest -Dclub="Ridge FC". From the
 * launcher: splash, sign-in, a club created with the name given, badge, consent, home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launchReachesHomeWithANewClub() {
        // The club property lets the name be set on the command line; without it, the default is
        // used.
        String club = System.getProperty("club", "Ridge FC");
        StartRun run = new StartRun();
        run.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        run.until(a -> a instanceof CreateProfileActivity, 5000);
        // The splash path signs a user in before the profile screen, since StartRun starts each
        // run signed out.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        run.home(club);

        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        assertEquals(club, tinyDB.getClubName());
        assertEquals(50000, tinyDB.getCoins());
        assertTrue(tinyDB.getBoolean("consent"));
        assertTrue(tinyDB.getBadgeInt() > 0);
        ArrayList<PlayerEntity> squad = tinyDB.getActiveSquad();
        // The active squad has 23 slots, 18 of them filled and the rest null, and the club holds
        // the same 18.
        assertEquals(23, squad.size());
        int players = 0;
        for (PlayerEntity p : squad) if (p != null) players++;
        assertEquals(18, players);
        assertEquals(18, tinyDB.getMyClubPlayers().size());
    }

    @Test
    public void emptyClubNameIsRefused() {
        StartRun run = new StartRun();
        Activity profile = run.launch(CreateProfileActivity.class, new Intent());
        ((EditText) profile.findViewById(R.id.editText)).setText("   ");
        profile.findViewById(R.id.gotomainactivity).performClick();
        // A name of spaces only starts no activity within 1 s of clock, and no club name is
        // stored.
        assertFalse(run.follow(1000));
        assertEquals("", new TinyDB(profile).getClubName());
    }
}
