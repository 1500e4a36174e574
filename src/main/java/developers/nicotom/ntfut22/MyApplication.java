/*
 * Sets up process-wide state when the app starts: it keeps a weak reference to the application
 * context, initializes Firebase and the ad SDK, and opens four Room databases from bundled asset
 * files, which other code reaches through static getters. It also serves badge and league images
 * from a disk cache in the app's files directory. A TinyDB list of saved ids decides whether a
 * local PNG is read or a Picasso download starts behind a silhouette placeholder. A downloaded
 * bitmap is written to disk and its id recorded, so later calls take the local path.
 */
package developers.nicotom.ntfut22;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {


    private static PlayerDatabase players22Db;
    private static PlayerDatabase playersRetroDb;
    /**
     * Set in onCreate; getContext dereferences it with no null check, so calling it before
     * onCreate throws.
     */
    private static WeakReference<Context> mContext;
    private static SbcDatabase sbcDb;
    private static DraftChallengeDatabase draftChallengeDb;
    // Picasso keeps only weak references to targets, so pending ones are held here until they finish.
    private static final Set<Target> pendingTargets = Collections.synchronizedSet(new HashSet<>());


    /**
     * Each database is copied from its asset on first open, and destructive fallback means a
     * version change with no migration discards stored data instead of failing. TRUNCATE keeps a
     * rollback journal rather than WAL, and allowMainThreadQueries lets callers query on the UI
     * thread.
     */
    private static void buildDatabases(Context context) {
        // Only this builder registers rdc, so only this database triggers the onOpen work.
        players22Db = Room.databaseBuilder(context, PlayerDatabase.class, "playerDatabase22")
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .createFromAsset("databases/playerDatabase22.db")
                .allowMainThreadQueries()
                .addCallback(rdc)
                .build();
        playersRetroDb = Room.databaseBuilder(context, PlayerDatabase.class, "playerDatabaseRetro")
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .createFromAsset("databases/playerDatabaseRetro.db")
                .allowMainThreadQueries()
                .build();
        sbcDb = Room.databaseBuilder(context, SbcDatabase.class, "SBCDatabase21")
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .createFromAsset("databases/SBCDatabase21.db")
                .allowMainThreadQueries()
                .build();
        draftChallengeDb = Room.databaseBuilder(context, DraftChallengeDatabase.class, "DraftChallengeDatabase")
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .createFromAsset("databases/DraftChallengeDatabase.db")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * onCreate just delegates; onOpen runs each time Room actually opens the file, which happens
     * lazily on first access, not when build returns.
     */
    static RoomDatabase.Callback rdc = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);
            // Runs inside the database open, so it executes on whichever thread first touches this
            // database.
            FirebasePlayer.updateAllNew21Players();
        }
    };


    public static PlayerDatabase get22PlayersDb() {
        return players22Db;
    }

    /**
     * Always returns at once: the saved file when the id is recorded, otherwise the placeholder
     * while a download runs. For badgeid 5 not yet saved, it returns the silhouette and requests
     * badge_5.png. On success the bitmap is written as badge_5.png and 5 is recorded, so the next
     * call reads the file.
     */
    static Drawable getBadgeImg(int badgeid, View view) {
        final Context context = MyApplication.getContext();
        TinyDB tinydb = new TinyDB(context);
        boolean exists = tinydb.getSavedBadges().contains(badgeid);

        if (!exists) {
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Releasing the strong hold lets the finished target be collected.
                    pendingTargets.remove(this);
                    // Posted to the main looper because view fields and invalidate must be touched
                    // on the UI thread; storing happens first so a redraw that calls back in finds
                    // the file.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        MyApplication.storeBadgeImage(bitmap, context, badgeid);

                        // These two view types keep the badge in a field, so it is replaced
                        // directly; other views rely on invalidate and a later call that reads the
                        // stored file.
                        if (view instanceof PackAnimationActivity.PackAnimationView) {
                            ((PackAnimationActivity.PackAnimationView) view).badge = new BitmapDrawable(context.getResources(), bitmap);
                        }
                        if (view instanceof PackAnimationActivity.PackAnimationBoardView) {
                            ((PackAnimationActivity.PackAnimationBoardView) view).badge = new BitmapDrawable(context.getResources(), bitmap);
                        }
                        view.invalidate();

                    });
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }
            };
            // Added before the load is posted so the target stays strongly reachable for the whole
            // request.
            pendingTargets.add(target);
            String url = "https://storage.googleapis.com/fut21_badges/badge_" + badgeid + ".png";
            // Picasso requires into(Target) on the main thread, hence the post. NO_CACHE neither
            // reads nor writes Picasso's memory cache, so the only cache is the saved file.
            new Handler(Looper.getMainLooper()).post(() ->
                    Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).into(target));

            return ContextCompat.getDrawable(context, R.drawable.logo_silhouette);
        } else {
            final String filename = "badge_" + badgeid + ".png";
            // The id list and the file are kept separately; if a recorded file is missing or
            // undecodable, createFromPath yields null.
            return Drawable.createFromPath(new File(context.getFilesDir(), filename).toString());
        }
    }

    public static Context getContext() {
        return mContext.get();
    }

    public static DraftChallengeDatabase getDraftChallengeDb() {
        return draftChallengeDb;
    }

    /**
     * Same flow as getBadgeImg, but no view field is set; the loaded league image reaches the
     * screen only when the redraw calls back here and finds the stored file.
     */
    static Drawable getLeagueImg(int leagueid, View view) {
        final Context context = MyApplication.getContext();
        TinyDB tinydb = new TinyDB(context);
        boolean exists = tinydb.getSavedLeagues().contains(leagueid);

        if (!exists) {
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    pendingTargets.remove(this);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        MyApplication.storeLeagueImage(bitmap, context, leagueid);
                        view.invalidate();

                    });
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }
            };
            pendingTargets.add(target);
            String url = "https://storage.googleapis.com/fut21_badges/league_" + leagueid + ".png";
            new Handler(Looper.getMainLooper()).post(() ->
                    Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).into(target));

            return ContextCompat.getDrawable(context, R.drawable.logo_silhouette);
        } else {
            final String filename = "league_" + leagueid + ".png";
            return Drawable.createFromPath(new File(context.getFilesDir(), filename).toString());
        }
    }

    public static PlayerDatabase getRetroPlayersDb() {
        return playersRetroDb;
    }

    public static SbcDatabase getSbcDb() {
        return sbcDb;
    }

    /**
     * Shows the placeholder at once and swaps in the downloaded bitmap. badgeid 0 means no badge:
     * it gets the placeholder with no lookup or download.
     */
    static void setBadgeImg(int badgeid, final ImageView view) {

        final Context context = MyApplication.getContext();
        if (badgeid == 0) {
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo_silhouette));
            return;
        }
        TinyDB tinydb = new TinyDB(context);
        boolean exists = tinydb.getSavedBadges().contains(badgeid);

        if (!exists) {
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo_silhouette));
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    pendingTargets.remove(this);
                    // Picasso delivers Target callbacks on the main thread, so the view is updated
                    // here directly. The file write is posted afterwards, so the image appears
                    // before it is saved.
                    view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                    view.invalidate();
                    new Handler(Looper.getMainLooper()).post(() ->
                            MyApplication.storeBadgeImage(bitmap, context, badgeid));

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }
            };
            pendingTargets.add(target);
            String url = "https://storage.googleapis.com/fut21_badges/badge_" + badgeid + ".png";
            new Handler(Looper.getMainLooper()).post(() ->
                    Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).into(target));

        } else {
            String filename = "badge_" + badgeid + ".png";

            view.setImageDrawable(Drawable.createFromPath(new File(context.getFilesDir(), filename).toString()));
        }
    }

    /**
     * Unlike setBadgeImg, there is no zero check, so leagueid 0 goes through the lookup and
     * download like any other id.
     */
    static void setLeagueImg(int leagueid, final ImageView view) {
        final Context context = MyApplication.getContext();
        TinyDB tinydb = new TinyDB(context);
        boolean exists = tinydb.getSavedLeagues().contains(leagueid);

        if (!exists) {
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo_silhouette));
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    pendingTargets.remove(this);
                    // No explicit invalidate is needed, since setImageDrawable requests its own
                    // redraw.
                    view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                    new Handler(Looper.getMainLooper()).post(() ->
                            MyApplication.storeLeagueImage(bitmap, context, leagueid));
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }
            };
            pendingTargets.add(target);
            String url = "https://storage.googleapis.com/fut21_badges/league_" + leagueid + ".png";
            new Handler(Looper.getMainLooper()).post(() ->
                    Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).into(target));

        } else {
            String filename = "league_" + leagueid + ".png";

            view.setImageDrawable(Drawable.createFromPath(new File(context.getFilesDir(), filename).toString()));
        }
    }

    /**
     * Writes the bitmap under the same name the getters read, then records the id. The id is saved
     * only after the stream closes, so a failed write leaves it unrecorded and the next request
     * downloads again. The quality argument is ignored for lossless PNG.
     */
    static void storeBadgeImage(Bitmap image, Context context, int badgeid) {
        // The file location comes from the context parameter, but TinyDB uses the stored
        // application context.
        TinyDB tinydb = new TinyDB(MyApplication.getContext());
        File pictureFile = new File(context.getFilesDir(), "badge_" + badgeid + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            tinydb.putSavedBadge(badgeid);
        } catch (FileNotFoundException e) {
            System.out.println("FIND ME NUMBER 1");
        } catch (IOException e) {
            System.out.println("FIND ME NUMBER 2");
        }
    }

    /**
     * Mirror of storeBadgeImage for league_<id>.png and the saved-league list.
     */
    static void storeLeagueImage(Bitmap image, Context context, int leagueid) {
        TinyDB tinydb = new TinyDB(MyApplication.getContext());
        File pictureFile = new File(context.getFilesDir(), "league_" + leagueid + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            tinydb.putSavedLeague(leagueid);
        } catch (FileNotFoundException e) {
            System.out.println("FIND ME NUMBER 1");
        } catch (IOException e) {
            System.out.println("FIND ME NUMBER 2");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so getContext works for the initializers and for all later
        // static calls.
        mContext = new WeakReference<>(getApplicationContext());

        FirebaseApp.initializeApp(this);
        AudienceNetworkAds.initialize(this);
        // The databases are built last, after Firebase is initialized, since opening the first one
        // calls into FirebasePlayer.
        buildDatabases(MyApplication.this);
    }


}
