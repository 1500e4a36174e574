package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * J8-J12 from the home's PACK STORE button: buying and opening packs, their contents, picks,
 * the prize wheel and the in-app store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PacksTest {

    StartRun run = new StartRun();
    TinyDB tinyDB;

    /** A finger down and up at a fraction of the view's size. */
    static void touch(View view, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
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
            if (tile.pack == PackStoreActivity.Pack.packs.get(key)) touch(tile, 0.5f, 0.5f);
        }
        assertEquals(key, store.packView2.packKey);
        return store;
    }

    @Test
    public void buyPackWithCoinsOpensItAndKeepAllPutsItInTheClub() {
        PackStoreActivity store = store("PREMIUM GOLD PACK");
        touch(store.packView2, 0.5f, 0.65f);
        assertEquals(50000 - 8500, tinyDB.getCoins());
        Activity animation = run.until(a -> a instanceof PackAnimationActivity, 2000);
        ArrayList<Integer> ids = animation.getIntent().getIntegerArrayListExtra("ids");
        assertEquals(6, ids.size());
        assertEquals(1, tinyDB.getPacksOpened());
        PackContentsActivity contents = (PackContentsActivity) run.until(a -> a instanceof PackContentsActivity, 10000);
        assertEquals(ids, contents.getIntent().getIntegerArrayListExtra("packContents"));
        touch(contents.keepBar, 5 / 6f, 0.5f);
        HashMap<Integer, Integer> club = tinyDB.getMyClubPlayers();
        for (int id : ids) assertTrue(club.containsKey(id));
    }
}
