package developers.nicotom.ntfut22;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * The host's part of a run: Robolectric plays the phone. It starts the manifest's launcher
 * activity, runs its timers, follows every activity the app starts (handing results back to
 * startActivityForResult), lets a step act on a screen, and saves a screenshot of each screen.
 */
final class StartRun {
    final List<String> screens = new ArrayList<>();
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"), testClass());

    StartRun() {
        LocalPicasso.install(RuntimeEnvironment.getApplication());
        // one run is one phone: a fresh server and nobody signed in
        FirebaseFirestore.resetStandIn();
        FirebaseAuth.getInstance().signOut();
        dir.mkdirs();
    }

    /** Each test class keeps its own screenshots. */
    private static String testClass() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().endsWith("Test")) return e.getClassName().replaceAll(".*\\.", "");
        }
        return "";
    }

    Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * The start path from the profile screen as a user takes it: a club with the given name, the
     * first badge, consent; returns the home.
     */
    Ntfut22Home home(String club) {
        Activity profile = current() instanceof CreateProfileActivity ? current()
                : launch(CreateProfileActivity.class, new Intent());
        ((EditText) profile.findViewById(R.id.editText)).setText(club);
        profile.findViewById(R.id.gotomainactivity).performClick();
        Activity badge = until(a -> a instanceof ChooseBadgeActivity, 3000);
        GridView grid = badge.findViewById(R.id.grid1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.crest).performClick();
        Activity consent = until(a -> a instanceof ConsentActivity, 3000);
        consent.findViewById(R.id.lambos).performClick();
        return (Ntfut22Home) until(a -> a instanceof Ntfut22Home, 3000);
    }

    /** A finger down and up on a view, for the tiles that open their screen on touch-up. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Starts an activity as the launcher would. */
    Activity launch(Class<? extends Activity> cls, Intent intent) {
        open(Robolectric.buildActivity(cls, intent));
        return current();
    }

    /** Runs the clock in steps until an activity is started (or the time is up), then follows it. */
    boolean follow(long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) continue; // the system's own screens
            if (next != null) {
                startFrom(next);
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return false;
    }

    /** Follows started activities until the current screen passes the test. */
    Activity until(Predicate<Activity> reached, long maxMillis) {
        while (!reached.test(current())) {
            if (!follow(maxMillis)) throw new AssertionError("stuck on " + current());
        }
        return current();
    }

    @SuppressWarnings("unchecked")
    private void startFrom(Intent intent) {
        Activity from = current();
        ShadowActivity.IntentForResult forResult = from == null ? null
                : shadowOf(from).getNextStartedActivityForResult();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        open(Robolectric.buildActivity(cls, intent));
        Activity started = current();
        if (forResult != null && started.isFinishing()) {
            ShadowActivity shadow = shadowOf(started);
            close(stack.pop());
            shadowOf(from).receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a screen that finished gives way to the ones above it
        List<ActivityController<? extends Activity>> keep = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().isFinishing()) close(c); else keep.add(c);
        }
        stack.clear();
        for (int i = keep.size() - 1; i >= 0; i--) stack.push(keep.get(i));
    }

    private void open(ActivityController<? extends Activity> controller) {
        controller.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        stack.push(controller);
        shot(controller.get());
    }

    private void close(ActivityController<? extends Activity> c) {
        c.pause().stop().destroy();
    }

    void shot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        String name = String.format("%02d-%s", screens.size() + 1, activity.getClass().getSimpleName());
        screens.add(name);
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
