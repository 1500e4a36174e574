/*
 * Creates a new player profile on first run. If TinyDB already holds a club name and badge, it
 * forwards to Ntfut22Home; otherwise it asks for a club name. A valid name writes the starting
 * economy and counters into TinyDB, syncs online when a user is signed in and connected, builds a
 * random starter squad from the player database when none exists, then moves on to
 * ChooseBadgeActivity. Text typed so far is saved in onPause and restored on the next onCreate,
 * and the back key does nothing, so the flow is left only by submitting a name.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CreateProfileActivity extends AppCompatActivity {

    SbcDatabase sbcd;
    PlayerDatabase db22;
    FrameLayout gotomainactivity;
    TextView next_text;
    TinyDB tinyDB;
    boolean crestChosen;
    String clubString;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Reports whether the active network is connected or connecting. With no active network,
     * getActiveNetworkInfo returns null and the result is false. It is static and uses the
     * application context, so it needs no activity instance.
     */
    public static boolean isOnline() {
        final ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_createprofile);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        db22 = MyApplication.get22PlayersDb();
        sbcd = MyApplication.getSbcDb();
        db22.playerDao().dummyQuery();


        tinyDB = new TinyDB(getApplicationContext());

        // An existing profile needs both a non-empty club name and a non-empty badge value; setup
        // is then skipped and the user goes straight to Home.
        if (!tinyDB.getClubName().equals("") && !tinyDB.getBadgeInt().toString().equals("")) {

            startActivity(new Intent(this, Ntfut22Home.class));
            finish();
        } else {

            // The reward-day counter and stored date are reset before a new profile is set up.
            tinyDB.putInt("rewardDayNumber", 0);
            tinyDB.putString("date", "0");

            final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");

            gotomainactivity = findViewById(R.id.gotomainactivity);
            next_text = findViewById(R.id.next_text);
            final EditText editText = findViewById(R.id.editText);

            // Setting fonts
            editText.setTypeface(font);
            // Restores the name saved by onPause, so a partly typed name survives leaving the
            // screen. If the read throws ArrayIndexOutOfBoundsException, the field is left as is
            // and crestChosen is set false.
            try {
                editText.setText(tinyDB.getString("tempClubName"));
            } catch (ArrayIndexOutOfBoundsException e) {
                crestChosen = false;
            }
            next_text.setTypeface(font);
            gotomainactivity.setOnClickListener(v -> {


                clubString = editText.getText().toString();


                if (clubString.trim().equals("")) {

                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.enter_club_name), Toast.LENGTH_LONG).show();

                } else if (clubString.length() < 3 || clubString.length() > 11) {

                    // The length check counts the untrimmed text, which must be 3 to 11 characters
                    // inclusive: "FC" (2) is rejected, "Real Madrid" (11) passes, and any
                    // 12-character name is rejected.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.club_name_error), Toast.LENGTH_LONG).show();

                } else {

                    // Every starting value is written before the starter team is built, because
                    // setStarterTeam reads the club name back from TinyDB for the squad title.
                    XPObject xpObject = new XPObject();
                    SeasonObject seasonObject = new SeasonObject(10);

                    tinyDB.putClubName(clubString);
                    tinyDB.putXPObject(xpObject);
                    tinyDB.putOnlineDraftObject(new OnlineDraftObject());
                    tinyDB.putSeason(seasonObject);

                    tinyDB.putBoolean("ads", true);
                    tinyDB.putInt("SeasonNumber", 1);
                    tinyDB.putInt("chemistry", 41);
                    tinyDB.putInt("rating", 77);
                    tinyDB.putPacksOpened(0);
                    tinyDB.putSeasonsMatchPlayed(0);
                    tinyDB.putInt("gamesecs", 7);
                    tinyDB.putFormation(22);
                    tinyDB.putBestDraft(0);
                    tinyDB.putInt("rewardedAdsRemaining", 5);
                    tinyDB.giveUnlimitedBoosts(false);
                    tinyDB.putInt("packAchieveMentNumber", 0);
                    tinyDB.putInt("seasonsAchieveMentNumber", 0);
                    tinyDB.putInt("marketAchieveMentNumber", 0);
                    tinyDB.putInt("numPlayersSold", 0);
                    tinyDB.putInt("numPlayersBought", 0);
                    tinyDB.putHashMap("image_saved", new HashMap<String, Boolean>());
                    tinyDB.putInt("amountPlayed", 0);
                    tinyDB.putInt("newSbcs", 0);

                    tinyDB.putCoins(50000);
                    tinyDB.putPoints(350);
                    tinyDB.addBoosts(3);

                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    // The online profile is synced only when a network is available and a Firebase
                    // user is signed in; profileSynced records that, and is otherwise left
                    // untouched.
                    if (isOnline() && user != null) {
                        FirebaseUserProfile.syncOnlineProfile(true);
                        tinyDB.putBoolean("profileSynced", true);
                    }

                    // A starter team is generated only if the active squad or the club player list
                    // is empty, so an existing squad is not replaced.
                    if (tinyDB.getActiveSquad().size() == 0 || tinyDB.getMyClubPlayers().size() == 0)
                        setStarterTeam();

                    Bundle bundle = new Bundle();
                    bundle.putString("profile_name", editText.getText().toString());
                    bundle.putInt("profile_length", editText.getText().toString().length());
                    mFirebaseAnalytics.logEvent("profile_details", bundle);

                    // Badge choice comes next; finish() drops this screen from the back stack.
                    startActivity(new Intent(CreateProfileActivity.this, ChooseBadgeActivity.class));
                    finish();

                }


            });


        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Saves the name field under tempClubName every time the activity pauses, including after
     * submitting, for onCreate to restore.
     */
    @Override
    public void onPause() {
        super.onPause();
        EditText editText = findViewById(R.id.editText);
        TinyDB t = new TinyDB(getApplicationContext());
        t.putString("tempClubName", editText.getText().toString());

    }

    /**
     * Fills a 23-slot list and stores it as the active squad, as individual player cards and as
     * squad 0. Slots 0-10 are the starting eleven (1 goalkeeper, 4 defenders, 4 midfielders, 2
     * forwards). Slots 11-16 are substitutes (1, 2, 2, 1), slot 17 is one card from the query
     * called with 80 and 84, and slots 18-22 are null.
     */
    void setStarterTeam() {


        Random r = new Random();

        // Each pool is queried with 75, 79 and a position list. Every pool must be non-empty,
        // since nextInt(0) throws IllegalArgumentException, and must hold enough distinct cards
        // for the draws below, or the retry loops cannot end.
        List<PlayerEntity> fulld = db22.playerDao().draftSelectionBand22(75, 79, new String[]{"LWB", "LB", "RB", "RWB", "CB"}, false);
        List<PlayerEntity> fullGk = db22.playerDao().draftSelectionBand22(75, 79, new String[]{"GK"}, false);
        List<PlayerEntity> fullCm = db22.playerDao().draftSelectionBand22(75, 79, new String[]{"CDM", "CM", "CAM", "RM", "LM"}, false);
        List<PlayerEntity> fullFwd = db22.playerDao().draftSelectionBand22(75, 79, new String[]{"LW", "LF", "RW", "RF", "CF", "ST"}, false);
        List<PlayerEntity> revealPlayers = db22.playerDao().draftSelectionFree22(80, 84, false);

        List<Object> starterTeam = new ArrayList<>();
        PlayerEntity card;


        card = fullGk.get(r.nextInt(fullGk.size()));
        // A draw is repeated while the list already contains the pick, so no card appears twice
        // anywhere in the squad.
        while (starterTeam.contains(card)) {
            card = fullGk.get(r.nextInt(fullGk.size()));
        }
        starterTeam.add(card);

        for (int i = 0; i < 4; i++) {
            card = fulld.get(r.nextInt(fulld.size()));
            while (starterTeam.contains(card)) {
                card = fulld.get(r.nextInt(fulld.size()));
            }
            starterTeam.add(card);
        }

        for (int i = 0; i < 4; i++) {
            card = fullCm.get(r.nextInt(fullCm.size()));
            while (starterTeam.contains(card)) {
                card = fullCm.get(r.nextInt(fullCm.size()));
            }
            starterTeam.add(card);
        }

        for (int i = 0; i < 2; i++) {
            card = fullFwd.get(r.nextInt(fullFwd.size()));
            while (starterTeam.contains(card)) {
                card = fullFwd.get(r.nextInt(fullFwd.size()));
            }
            starterTeam.add(card);
        }

        card = fullGk.get(r.nextInt(fullGk.size()));
        while (starterTeam.contains(card)) {
            card = fullGk.get(r.nextInt(fullGk.size()));
        }
        starterTeam.add(card);

        for (int i = 0; i < 2; i++) {
            card = fulld.get(r.nextInt(fulld.size()));
            while (starterTeam.contains(card)) {
                card = fulld.get(r.nextInt(fulld.size()));
            }
            starterTeam.add(card);
        }

        for (int i = 0; i < 2; i++) {
            card = fullCm.get(r.nextInt(fullCm.size()));
            while (starterTeam.contains(card)) {
                card = fullCm.get(r.nextInt(fullCm.size()));
            }
            starterTeam.add(card);
        }

        card = fullFwd.get(r.nextInt(fullFwd.size()));
        while (starterTeam.contains(card)) {
            card = fullFwd.get(r.nextInt(fullFwd.size()));
        }
        starterTeam.add(card);

        card = revealPlayers.get(r.nextInt(revealPlayers.size()));
        // The extra card is also redrawn if any SBC lists its id as a reward.
        while (starterTeam.contains(card) || sbcd.sbcDao().findByReward(String.valueOf(card.id)).size() > 0) {
            card = revealPlayers.get(r.nextInt(revealPlayers.size()));
        }
        starterTeam.add(card);

        // Five null slots pad the list; they stay in the active squad but are skipped when
        // individual players are stored.
        for (int i = 0; i < 5; i++) {
            starterTeam.add(null);
        }


        tinyDB.putActiveSquad(starterTeam);
        for (Object c : starterTeam)
            if (c != null)
                tinyDB.putPlayer((PlayerEntity) c);
        // Rating 77, chemistry 41 and formation 22 match the values written to TinyDB when the
        // profile was created; the squad is then made active as number 0.
        tinyDB.putSquad(new MySquadsActivity.SquadObject(tinyDB.getClubName(), 77, 41, starterTeam,22));
        tinyDB.putActiveNumber(0);


    }
}
