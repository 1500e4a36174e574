/*
 * Matches two players through a shared Firestore document in the "draft" collection and settles
 * the result once both have built their teams. enterQueue flips a coin. It either creates an open
 * draft and waits on a snapshot listener, or searches recent open drafts and claims one in a
 * transaction. The side that completes the match calls startOnlineDraft, which stores the draft id
 * and the home or away role in TinyDB and opens the team builder. The static methods later read
 * that stored id and role: uploadDraftData writes the player's own prefixed fields,
 * useExtraTimeBoost and checkBoostUsed share an extra-time flag, and endOnlineDraft polls the
 * document until it can pick a winner and open the summary screen. The creator is always "home"
 * and the joiner "away".
 */
package developers.nicotom.ntfut22;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Only matchmaking uses instance state; the post-match methods are static and work from what
 * startOnlineDraft saved in TinyDB.
 */
public class FirebaseDraft {
    /**
     * Live listener on the draft this client created, set by listenForOpponent and removed in
     * startOnlineDraft so that later snapshots of the same document cannot start the draft a
     * second time.
     */
    ListenerRegistration opponentListener;
    /**
     * Menu screen to notify when an opponent is found. It may be null and every use checks for
     * that; startOnlineDraft clears it after its delayed launch, so only the first match touches
     * the menu.
     */
    OnlineDraftMenu onlineDraftMenu;

    /**
     * Only stores the menu; no Firestore work starts until enterQueue is called.
     */
    public FirebaseDraft(OnlineDraftMenu onlineDraftMenu) {
        this.onlineDraftMenu = onlineDraftMenu;
    }

    /**
     * Runs when the draft timer needs deciding. If this player already spent the boost locally,
     * the draft ends at once. Otherwise the shared document is read, and if either player wrote an
     * extraTime field through useExtraTimeBoost, the timer gets 30 more before ending. Only the
     * field's presence counts, so a stored false still grants the extension.
     */
    public static void checkBoostUsed(final OnlineDraftActivity onlineDraftActivity) {
        if (onlineDraftActivity.draft.boostUsed) {
            endOnlineDraft(onlineDraftActivity);
        } else {
            // Draft id saved by startOnlineDraft; it must already be stored or there is no
            // document to read.
            final String draftId = new TinyDB(MyApplication.getContext()).getCurrentOnlineDraft();
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("draft").document(draftId).get()
                    .addOnSuccessListener(documentSnapshot -> {
                        if (documentSnapshot.get("extraTime") != null) {
                            // Restarts the countdown at 30 and replaces its completion task, so
                            // the next expiry ends the draft directly. The partial task is
                            // replaced with one that does nothing.
                            onlineDraftActivity.timer.setTime(30);
                            onlineDraftActivity.timer.waiting = true;
                            onlineDraftActivity.timer.setOnCompleteTask(() -> endOnlineDraft(onlineDraftActivity));
                            onlineDraftActivity.timer.setPartialTask(() -> {
                            });
                        } else {
                            endOnlineDraft(onlineDraftActivity);
                        }
                    });
        }
    }

    /**
     * Opens a new draft with this player as home. Every away and result field is written as an
     * explicit null rather than left out, because a Firestore equality filter on null only matches
     * fields that exist with a null value. searchForDraft and deleteDraftIfExists rely on this to
     * find open drafts, and the creation time lets searchForDraft ignore drafts older than two
     * minutes.
     */
    private void createDraft(FirebaseFirestore db, String userEmail, Timestamp timestamp) {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        String club_name = tinyDB.getClubName();
        // The badge is stored as "badge_" plus the badge number, so badge 17 becomes "badge_17".
        // endOnlineDraft strips the six-character prefix to get the number back.
        String home_badge = "badge_" + tinyDB.getBadgeInt();
        String home_flag = tinyDB.getUserFlag();
        OnlineDraftObject onlineDraftObject = tinyDB.getOnlineDraftObject();
        int home_rank = onlineDraftObject.rank;
        int home_prestige = onlineDraftObject.prestige;

        // Create a map with the relevant fields
        Map<String, Object> data = new HashMap<>();
        data.put("homeClubName", club_name);
        data.put("awayClubName", null);
        // Rank and prestige are stored as long values; listenForOpponent and populateMatchedDraft
        // cast these fields straight to Long when reading them.
        data.put("homeRank", (long) home_rank);
        data.put("awayRank", null);
        data.put("homePrestige", (long) home_prestige);
        data.put("awayPrestige", null);
        data.put("homeBadge", home_badge);
        data.put("awayBadge", null);
        data.put("homeEmail", userEmail);
        data.put("awayEmail", null);
        data.put("homeFlag", home_flag);
        data.put("awayFlag", null);
        data.put("homeTeamRatings", null);
        data.put("awayTeamRatings", null);
        data.put("homeTeamCards", null);
        data.put("awayTeamCards", null);
        data.put("homeRating", null);
        data.put("homeChem", null);
        data.put("awayRating", null);
        data.put("awayChem", null);
        data.put("homeFormation", null);
        data.put("awayFormation", null);
        data.put("winner", null);
        data.put("homeFinished", null);
        data.put("awayFinished", null);
        data.put("matchStartTime", null);
        data.put("creationTime", timestamp);

        // Add a new document with a generated ID
        db.collection("draft")
                .add(data)
                .addOnSuccessListener(this::listenForOpponent)
                .addOnFailureListener(e -> Log.e("NICOTOM", "Error getting documents. : " + e.getMessage()));
    }

    /**
     * Decides the match from the current user's side. Each team scores chemistry plus rating and
     * the higher score wins. For example, home 30 + 85 = 115 against away 28 + 84 = 112 returns
     * true for the home user and false for the away user. On equal totals both rating lists are
     * sorted highest first and compared slot by slot. Both lists must hold at least 18 entries, as
     * uploadDraftData writes them, and they are sorted in place.
     */
    private static boolean didCurrentUserWin(boolean isHomeUser, int homeChem, int homeRating, int awayChem, int awayRating, ArrayList<Integer> homeTeamSorted, ArrayList<Integer> awayTeamSorted) {
        int homeScore = homeChem + homeRating;
        int awayScore = awayChem + awayRating;

        if (homeScore == awayScore) {
            // If the total scores are the same, sort the team ratings in descending order
            Collections.sort(homeTeamSorted, Collections.reverseOrder());
            Collections.sort(awayTeamSorted, Collections.reverseOrder());

            // Loop through each player rating to determine which team has the highest rating
            for (int i = 0; i < 18; i++) {
                if (homeTeamSorted.get(i).intValue() != awayTeamSorted.get(i).intValue()) {
                    return isHomeUser ? homeTeamSorted.get(i) > awayTeamSorted.get(i) : awayTeamSorted.get(i) > homeTeamSorted.get(i);
                }
            }

            // If all player ratings are the same, the current user counts as the winner
            return true;
        } else {
            // If the total scores are different, return true if the current user's team has a higher score
            return isHomeUser ? homeScore > awayScore : awayScore > homeScore;
        }
    }

    /**
     * Settles the draft for the current user by polling the shared document. The anonymous
     * listener re-registers itself on a fresh get() until it reaches a final branch. A final
     * branch opens the summary screen, finishes the draft activity and stops its timer. The user's
     * own finished flag must read true first. After that the opponent's flag picks the branch:
     * null means the opponent never uploaded, false means uploaded but not finished, and true
     * means both are done.
     */
    public static void endOnlineDraft(final OnlineDraftActivity onlineDraftActivity) {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        // Role and draft id come from what startOnlineDraft saved; the role decides which prefixed
        // fields count as the user's own below.
        final boolean homeBoolean = tinyDB.getIsHomePlayer();
        final String id = tinyDB.getCurrentOnlineDraft();
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Start of polling, taken once. Every later snapshot is timed against it to decide when to
        // stop waiting for an unfinished opponent.
        final Timestamp t = Timestamp.now();
        // A one-element array lets the anonymous listener change the value. It limits the waiting
        // toast to a single showing across all repeated polls.
        final boolean[] toasted = {false};
        // Passed as this to each new get(), so every poll re-enters the same logic and shares t
        // and toasted.
        final OnSuccessListener<DocumentSnapshot> successListener = new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(final DocumentSnapshot documentSnapshot) {
                Boolean away_finished = documentSnapshot.getBoolean("awayFinished");
                Boolean home_finished = documentSnapshot.getBoolean("homeFinished");
                final String away_club_badge = documentSnapshot.getString("awayBadge");
                final String away_club_name = documentSnapshot.getString("awayClubName");
                final String home_club_badge = documentSnapshot.getString("homeBadge");
                final String home_club_name = documentSnapshot.getString("homeClubName");
                if (homeBoolean) { // home user
                    // The user's own upload is not visible yet (null or still false), so the
                    // document is read again and the check repeats.
                    if (home_finished == null) {
                        db.collection("draft").document(id).get().addOnSuccessListener(this);
                    } else if (!home_finished) {
                        db.collection("draft").document(id).get().addOnSuccessListener(this);
                    } else {
                        // The opponent never uploaded. The user's team is shown against 18 empty
                        // card ids, formation 22, and zero rating and chemistry, and the result is
                        // always sent as a win. No NT Champs win is counted on this path.
                        if (away_finished == null) {
                            final int home_chem = documentSnapshot.getLong("homeChem").intValue();
                            final int home_rating = documentSnapshot.getLong("homeRating").intValue();
                            final int home_formation = documentSnapshot.getLong("homeFormation").intValue();
                            int away_formation = 22;
                            // Firestore returns stored integer lists as Long values, hence the raw
                            // cast and the conversion to Integer below for the Intent extras.
                            ArrayList homeTeamSortedList = (ArrayList) documentSnapshot.get("homeTeamCards");
                            ArrayList<Long> homeCards = (ArrayList<Long>) homeTeamSortedList;
                            ArrayList<Integer> away_team_ids = new ArrayList<>();
                            ArrayList<Integer> home_team_ids = new ArrayList<>();
                            for (int i = 0; i < 18; i++) {
                                away_team_ids.add(0);
                            }
                            for (Long num : homeCards) {
                                int nm = num.intValue();
                                home_team_ids.add(nm);
                            }

                            // The slot 1 extras always describe the current user and the slot 2
                            // extras the opponent; club and badge are the opponent's.
                            Intent matchSummaryActivityIntent = new Intent(MyApplication.getContext(), OnlineDraftSummaryActivty.class);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids1", home_team_ids);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids2", away_team_ids);
                            matchSummaryActivityIntent.putExtra("formation1", home_formation);
                            matchSummaryActivityIntent.putExtra("formation2", away_formation);
                            matchSummaryActivityIntent.putExtra("rating1", home_rating);
                            matchSummaryActivityIntent.putExtra("rating2", 0);
                            matchSummaryActivityIntent.putExtra("chemistry1", home_chem);
                            matchSummaryActivityIntent.putExtra("chemistry2", 0);
                            matchSummaryActivityIntent.putExtra("club", away_club_name);
                            try {
                                // Strips the six-character "badge_" prefix written by createDraft
                                // and populateMatchedDraft, so "badge_17" gives 17. A null or
                                // malformed badge string lands in the catch, and the fixed number
                                // 243 is sent instead.
                                matchSummaryActivityIntent.putExtra("badge", Integer.valueOf(away_club_badge.substring(6)));
                            } catch (Exception e) {
                                matchSummaryActivityIntent.putExtra("badge", 243);
                            }


                            // The personal best is the user's own chemistry plus rating, for
                            // example 30 + 85 = 115. It is saved only when it beats the stored
                            // best.
                            int score = home_chem + home_rating;
                            if (score > tinyDB.getBestOnlineDraft()) {
                                tinyDB.putBestOnlineDraft(score);
                            }
                            matchSummaryActivityIntent.putExtra("win", true);
                            // The launch goes through the application context rather than an
                            // Activity, which requires FLAG_ACTIVITY_NEW_TASK.
                            matchSummaryActivityIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(matchSummaryActivityIntent);
                            // No further get() is queued after this, so polling ends in this
                            // branch.
                            onlineDraftActivity.finish();
                            onlineDraftActivity.timer.stop();
                        } else if (!away_finished) {
                            // Compares whole seconds since t. For example, t at 100 s and this
                            // snapshot at 111 s gives 11 > 10, so the match is settled with
                            // whatever the opponent has uploaded so far.
                            if (Timestamp.now().getSeconds() - t.getSeconds() > 10) {
                                final int home_chem = documentSnapshot.getLong("homeChem").intValue();
                                final int away_chem = documentSnapshot.getLong("awayChem").intValue();
                                final int away_rating = documentSnapshot.getLong("awayRating").intValue();
                                final int home_rating = documentSnapshot.getLong("homeRating").intValue();
                                final int home_formation = documentSnapshot.getLong("homeFormation").intValue();
                                final int away_formation = documentSnapshot.getLong("awayFormation").intValue();
                                // get both team ratings
                                ArrayList home_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("homeTeamRatings");
                                ArrayList away_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("awayTeamRatings");
                                ArrayList home_team_ids_sorted_list = (ArrayList) documentSnapshot.get("homeTeamCards");
                                ArrayList away_team_ids_sorted_list = (ArrayList) documentSnapshot.get("awayTeamCards");
                                ArrayList<Long> homeCards = (ArrayList<Long>) home_team_ids_sorted_list;
                                ArrayList<Long> awayCards = (ArrayList<Long>) away_team_ids_sorted_list;
                                ArrayList<Long> homeRatings = (ArrayList<Long>) home_team_ratings_sorted_list;
                                ArrayList<Long> awayRatings = (ArrayList<Long>) away_team_ratings_sorted_list;
                                ArrayList<Integer> home_team_ids = new ArrayList<>();
                                ArrayList<Integer> away_team_ids = new ArrayList<>();
                                ArrayList<Integer> home_team_ratings = new ArrayList<>();
                                ArrayList<Integer> away_team_ratings = new ArrayList<>();
                                for (Long num : homeCards) {
                                    int nm = num.intValue();
                                    home_team_ids.add(nm);
                                }
                                for (Long num : awayCards) {
                                    int nm = num.intValue();
                                    away_team_ids.add(nm);
                                }
                                for (Long num : homeRatings) {
                                    int nm = num.intValue();
                                    home_team_ratings.add(nm);
                                }
                                for (Long num : awayRatings) {
                                    int nm = num.intValue();
                                    away_team_ratings.add(nm);
                                }

                                // Scores go in by home and away position; homeBoolean tells the
                                // helper which side is the current user.
                                boolean didWin = didCurrentUserWin(homeBoolean, home_chem, home_rating, away_chem, away_rating, home_team_ratings, away_team_ratings);

                                // count an NT Champs win if available and show a toast for it
                                if (didWin && tinyDB.NTChampsAvailable()) {
                                    // The win is stored in TinyDB before any toast work starts, so
                                    // it is counted even if building the toast goes wrong.
                                    tinyDB.addNTChampsWin();
                                    System.out.println("WON THE DRAFT");
                                    LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    // Inflated with no parent because the Toast owns the view; the
                                    // lint warning about a null root is suppressed for that
                                    // reason.
                                    @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.ntchamps_toast, null, false);

                                    final GradientDrawable gd = new GradientDrawable();
                                    // Rounded background built in code: a corner radius of 50
                                    // pixels and the toast colour from resources.
                                    gd.setCornerRadius(50);
                                    gd.setColor(MyApplication.getContext().getResources().getColor(R.color.toastcolor));

                                    TextView text = (TextView) layout.findViewById(R.id.text);
                                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                                    image.setImageResource(R.drawable.ntchamps_logo);

                                    // The custom font is loaded from the app's assets on every
                                    // showing.
                                    Typeface typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/font19.otf");
                                    text.setTypeface(typeface);
                                    text.setText("NT CHAMPS WIN!");

                                    layout.setBackground(gd);

                                    Toast toast = new Toast(MyApplication.getContext());
                                    // Anchored at the bottom right, 30 pixels in from each edge of
                                    // that corner.
                                    toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 30, 30);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);//setting the view of custom toast layout
                                    toast.show();
                                }
                                Intent matchSummaryActivityIntent = new Intent(MyApplication.getContext(), OnlineDraftSummaryActivty.class);
                                matchSummaryActivityIntent.putIntegerArrayListExtra("ids1", home_team_ids);
                                matchSummaryActivityIntent.putIntegerArrayListExtra("ids2", away_team_ids);
                                matchSummaryActivityIntent.putExtra("formation1", home_formation);
                                matchSummaryActivityIntent.putExtra("formation2", away_formation);
                                matchSummaryActivityIntent.putExtra("rating1", home_rating);
                                matchSummaryActivityIntent.putExtra("rating2", away_rating);
                                matchSummaryActivityIntent.putExtra("chemistry1", home_chem);
                                matchSummaryActivityIntent.putExtra("chemistry2", away_chem);
                                matchSummaryActivityIntent.putExtra("club", away_club_name);
                                try {
                                    matchSummaryActivityIntent.putExtra("badge", Integer.valueOf(away_club_badge.substring(6)));
                                } catch (Exception e) {
                                    matchSummaryActivityIntent.putExtra("badge", 243);
                                }
                                int score = home_chem + home_rating;
                                if (score > tinyDB.getBestOnlineDraft()) {
                                    tinyDB.putBestOnlineDraft(score);
                                }
                                // Unlike the branch where the opponent never uploaded, the win
                                // flag here comes from the actual comparison.
                                matchSummaryActivityIntent.putExtra("win", didWin);
                                matchSummaryActivityIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                                MyApplication.getContext().startActivity(matchSummaryActivityIntent);
                                onlineDraftActivity.finish();
                                onlineDraftActivity.timer.stop();

                            } else {
                                // Still within ten seconds: after two seconds the waiting toast
                                // appears once, and the document is read again either way.
                                if (Timestamp.now().getSeconds() - t.getSeconds() > 2) {
                                    if (!toasted[0]) {
                                        Toast.makeText(MyApplication.getContext(), "WAITING FOR OPPONENT", Toast.LENGTH_LONG).show();
                                        toasted[0] = true;
                                    }
                                }
                                db.collection("draft").document(id).get().addOnSuccessListener(this);
                            }
                        } else {
                            // both finished
                            final int home_chem = documentSnapshot.getLong("homeChem").intValue();
                            final int away_chem = documentSnapshot.getLong("awayChem").intValue();
                            final int away_rating = documentSnapshot.getLong("awayRating").intValue();
                            final int home_rating = documentSnapshot.getLong("homeRating").intValue();
                            final int away_formation = documentSnapshot.getLong("awayFormation").intValue();
                            final int home_formation = documentSnapshot.getLong("homeFormation").intValue();
                            // get both team ratings
                            ArrayList home_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("homeTeamRatings");
                            ArrayList away_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("awayTeamRatings");
                            ArrayList home_team_ids_sorted_list = (ArrayList) documentSnapshot.get("homeTeamCards");
                            ArrayList away_team_ids_sorted_list = (ArrayList) documentSnapshot.get("awayTeamCards");
                            ArrayList<Long> homeCards = (ArrayList<Long>) home_team_ids_sorted_list;
                            ArrayList<Long> awayCards = (ArrayList<Long>) away_team_ids_sorted_list;
                            ArrayList<Long> homeRatings = (ArrayList<Long>) home_team_ratings_sorted_list;
                            ArrayList<Long> awayRatings = (ArrayList<Long>) away_team_ratings_sorted_list;
                            ArrayList<Integer> home_team_ids = new ArrayList<>();
                            ArrayList<Integer> away_team_ids = new ArrayList<>();
                            ArrayList<Integer> home_team_ratings = new ArrayList<>();
                            ArrayList<Integer> away_team_ratings = new ArrayList<>();
                            for (Long num : homeCards) {
                                int nm = num.intValue();
                                home_team_ids.add(nm);
                            }
                            for (Long num : awayCards) {
                                int nm = num.intValue();
                                away_team_ids.add(nm);
                            }
                            for (Long num : homeRatings) {
                                int nm = num.intValue();
                                home_team_ratings.add(nm);
                            }
                            for (Long num : awayRatings) {
                                int nm = num.intValue();
                                away_team_ratings.add(nm);
                            }
                            // Both sides finished, so the settlement is the same as the ten-second
                            // branch without any wait.
                            boolean didWin = didCurrentUserWin(homeBoolean, home_chem, home_rating, away_chem, away_rating, home_team_ratings, away_team_ratings);
                            // count an NT Champs win if available and show a toast for it
                            if (didWin && tinyDB.NTChampsAvailable()) {
                                tinyDB.addNTChampsWin();
                                System.out.println("WON THE DRAFT");
                                LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.ntchamps_toast, null, false);

                                final GradientDrawable gd = new GradientDrawable();
                                gd.setCornerRadius(50);
                                gd.setColor(MyApplication.getContext().getResources().getColor(R.color.toastcolor));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                ImageView image = (ImageView) layout.findViewById(R.id.image);
                                image.setImageResource(R.drawable.ntchamps_logo);

                                Typeface typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/font19.otf");
                                text.setTypeface(typeface);
                                text.setText("NT CHAMPS WIN!");
                                layout.setBackground(gd);

                                Toast toast = new Toast(MyApplication.getContext());
                                toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 30, 30);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);//setting the view of custom toast layout
                                toast.show();
                            }
                            // The Intent layout matches the other branches: the user first, the
                            // opponent second, and the opponent's club and badge.
                            Intent matchSummaryActivityIntent = new Intent(MyApplication.getContext(), OnlineDraftSummaryActivty.class);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids1", home_team_ids);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids2", away_team_ids);
                            matchSummaryActivityIntent.putExtra("formation1", home_formation);
                            matchSummaryActivityIntent.putExtra("formation2", away_formation);
                            matchSummaryActivityIntent.putExtra("rating1", home_rating);
                            matchSummaryActivityIntent.putExtra("rating2", away_rating);
                            matchSummaryActivityIntent.putExtra("chemistry1", home_chem);
                            matchSummaryActivityIntent.putExtra("chemistry2", away_chem);
                            matchSummaryActivityIntent.putExtra("club", away_club_name);
                            try {
                                matchSummaryActivityIntent.putExtra("badge", Integer.valueOf(away_club_badge.substring(6)));
                            } catch (Exception e) {
                                matchSummaryActivityIntent.putExtra("badge", 243);
                            }
                            int score = home_chem + home_rating;
                            if (score > tinyDB.getBestOnlineDraft()) {
                                tinyDB.putBestOnlineDraft(score);
                            }
                            matchSummaryActivityIntent.putExtra("win", didWin);
                            matchSummaryActivityIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(matchSummaryActivityIntent);
                            onlineDraftActivity.finish();
                            onlineDraftActivity.timer.stop();
                        }
                    }
                } else { //  away user
                    // The away user mirrors the home branches with the prefixes swapped. The
                    // user's own fields are the away ones, and the opponent's club and badge come
                    // from the home side.
                    if (away_finished == null) {
                        db.collection("draft").document(id).get().addOnSuccessListener(this);
                    } else if (!away_finished) {
                        db.collection("draft").document(id).get().addOnSuccessListener(this);
                    } else {
                        // The home player never uploaded. The away team is shown against 18 empty
                        // ids, formation 22 and zero scores, and the result is sent as a win.
                        if (home_finished == null) {
                            final int away_chem = documentSnapshot.getLong("awayChem").intValue();
                            final int away_rating = documentSnapshot.getLong("awayRating").intValue();
                            final int away_formation = documentSnapshot.getLong("awayFormation").intValue();
                            int home_formation = 22;
                            ArrayList awayTeamSortedList = (ArrayList) documentSnapshot.get("awayTeamCards");
                            ArrayList<Long> awayCards = (ArrayList<Long>) awayTeamSortedList;
                            ArrayList<Integer> away_team_ids = new ArrayList<>();
                            ArrayList<Integer> home_team_ids = new ArrayList<>();
                            for (int i = 0; i < 18; i++) {
                                home_team_ids.add(0);
                            }
                            for (Long num : awayCards) {
                                int nm = num.intValue();
                                away_team_ids.add(nm);
                            }

                            Intent matchSummaryActivityIntent = new Intent(MyApplication.getContext(), OnlineDraftSummaryActivty.class);
                            // Here ids1 and the other slot 1 extras carry the away team, so slot 1
                            // still means the current user.
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids1", away_team_ids);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids2", home_team_ids);
                            matchSummaryActivityIntent.putExtra("formation1", away_formation);
                            matchSummaryActivityIntent.putExtra("formation2", home_formation);
                            matchSummaryActivityIntent.putExtra("rating1", away_rating);
                            matchSummaryActivityIntent.putExtra("rating2", 0);
                            matchSummaryActivityIntent.putExtra("chemistry1", away_chem);
                            matchSummaryActivityIntent.putExtra("chemistry2", 0);
                            matchSummaryActivityIntent.putExtra("club", home_club_name);
                            try {
                                matchSummaryActivityIntent.putExtra("badge", Integer.valueOf(home_club_badge.substring(6)));
                            } catch (Exception e) {
                                matchSummaryActivityIntent.putExtra("badge", 243);
                            }

                            // The away user's best score is away chemistry plus rating.
                            int score = away_chem + away_rating;
                            if (score > tinyDB.getBestOnlineDraft()) {
                                tinyDB.putBestOnlineDraft(score);
                            }
                            matchSummaryActivityIntent.putExtra("win", true);
                            matchSummaryActivityIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(matchSummaryActivityIntent);
                            onlineDraftActivity.finish();
                            onlineDraftActivity.timer.stop();
                        } else if (!home_finished) {
                            // Same ten-second cut-off from t as on the home side.
                            if (Timestamp.now().getSeconds() - t.getSeconds() > 10) {
                                final int away_chem = documentSnapshot.getLong("awayChem").intValue();
                                final int home_chem = documentSnapshot.getLong("homeChem").intValue();
                                final int home_rating = documentSnapshot.getLong("homeRating").intValue();
                                final int away_rating = documentSnapshot.getLong("awayRating").intValue();
                                final int away_formation = documentSnapshot.getLong("awayFormation").intValue();
                                final int home_formation = documentSnapshot.getLong("homeFormation").intValue();
                                // get both team ratings
                                ArrayList away_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("awayTeamRatings");
                                ArrayList home_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("homeTeamRatings");
                                ArrayList away_team_ids_sorted_list = (ArrayList) documentSnapshot.get("awayTeamCards");
                                ArrayList home_team_ids_sorted_list = (ArrayList) documentSnapshot.get("homeTeamCards");
                                ArrayList<Long> awayCards = (ArrayList<Long>) away_team_ids_sorted_list;
                                ArrayList<Long> homeCards = (ArrayList<Long>) home_team_ids_sorted_list;
                                ArrayList<Long> awayRatings = (ArrayList<Long>) away_team_ratings_sorted_list;
                                ArrayList<Long> homeRatings = (ArrayList<Long>) home_team_ratings_sorted_list;
                                ArrayList<Integer> away_team_ids = new ArrayList<>();
                                ArrayList<Integer> home_team_ids = new ArrayList<>();
                                ArrayList<Integer> away_team_ratings = new ArrayList<>();
                                ArrayList<Integer> home_team_ratings = new ArrayList<>();
                                for (Long num : awayCards) {
                                    int nm = num.intValue();
                                    away_team_ids.add(nm);
                                }
                                for (Long num : homeCards) {
                                    int nm = num.intValue();
                                    home_team_ids.add(nm);
                                }
                                for (Long num : awayRatings) {
                                    int nm = num.intValue();
                                    away_team_ratings.add(nm);
                                }
                                for (Long num : homeRatings) {
                                    int nm = num.intValue();
                                    home_team_ratings.add(nm);
                                }

                                // homeBoolean is false here, so the helper reports the result from
                                // the away side.
                                boolean didWin = didCurrentUserWin(homeBoolean, home_chem, home_rating, away_chem, away_rating, home_team_ratings, away_team_ratings);

                                // count an NT Champs win if available and show a toast for it
                                if (didWin && tinyDB.NTChampsAvailable()) {
                                    tinyDB.addNTChampsWin();
                                    LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.ntchamps_toast, null, false);

                                    final GradientDrawable gd = new GradientDrawable();
                                    gd.setCornerRadius(50);
                                    gd.setColor(MyApplication.getContext().getResources().getColor(R.color.toastcolor));

                                    TextView text = (TextView) layout.findViewById(R.id.text);
                                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                                    image.setImageResource(R.drawable.ntchamps_logo);

                                    Typeface typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/font19.otf");
                                    text.setTypeface(typeface);
                                    text.setText("NT CHAMPS WIN!");
                                    layout.setBackground(gd);

                                    Toast toast = new Toast(MyApplication.getContext());
                                    toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 30, 30);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);//setting the view of custom toast layout
                                    toast.show();
                                }
                                Intent matchSummaryActivityIntent = new Intent(MyApplication.getContext(), OnlineDraftSummaryActivty.class);
                                matchSummaryActivityIntent.putIntegerArrayListExtra("ids1", away_team_ids);
                                matchSummaryActivityIntent.putIntegerArrayListExtra("ids2", home_team_ids);
                                matchSummaryActivityIntent.putExtra("formation1", away_formation);
                                matchSummaryActivityIntent.putExtra("formation2", home_formation);
                                matchSummaryActivityIntent.putExtra("rating1", away_rating);
                                matchSummaryActivityIntent.putExtra("rating2", home_rating);
                                matchSummaryActivityIntent.putExtra("chemistry1", away_chem);
                                matchSummaryActivityIntent.putExtra("chemistry2", home_chem);
                                matchSummaryActivityIntent.putExtra("club", home_club_name);
                                try {
                                    matchSummaryActivityIntent.putExtra("badge", Integer.valueOf(home_club_badge.substring(6)));
                                } catch (Exception e) {
                                    matchSummaryActivityIntent.putExtra("badge", 243);
                                }
                                int score = away_chem + away_rating;
                                if (score > tinyDB.getBestOnlineDraft()) {
                                    tinyDB.putBestOnlineDraft(score);
                                }
                                matchSummaryActivityIntent.putExtra("win", didWin);
                                matchSummaryActivityIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                                MyApplication.getContext().startActivity(matchSummaryActivityIntent);
                                onlineDraftActivity.finish();
                                onlineDraftActivity.timer.stop();

                            } else {

                                // Same two-second waiting toast and re-poll as on the home side.
                                if (Timestamp.now().getSeconds() - t.getSeconds() > 2) {
                                    if (!toasted[0]) {
                                        Toast.makeText(MyApplication.getContext(), "WAITING FOR OPPONENT", Toast.LENGTH_LONG).show();
                                        toasted[0] = true;
                                    }
                                }
                                db.collection("draft").document(id).get().addOnSuccessListener(this);
                            }
                        } else {
                            // both finished
                            final int away_chem = documentSnapshot.getLong("awayChem").intValue();
                            final int home_chem = documentSnapshot.getLong("homeChem").intValue();
                            final int home_rating = documentSnapshot.getLong("homeRating").intValue();
                            final int away_rating = documentSnapshot.getLong("awayRating").intValue();
                            final int home_formation = documentSnapshot.getLong("homeFormation").intValue();
                            final int away_formation = documentSnapshot.getLong("awayFormation").intValue();
                            // get both team ratings
                            ArrayList away_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("awayTeamRatings");
                            ArrayList home_team_ratings_sorted_list = (ArrayList) documentSnapshot.get("homeTeamRatings");
                            ArrayList away_team_ids_sorted_list = (ArrayList) documentSnapshot.get("awayTeamCards");
                            ArrayList home_team_ids_sorted_list = (ArrayList) documentSnapshot.get("homeTeamCards");
                            ArrayList<Long> awayCards = (ArrayList<Long>) away_team_ids_sorted_list;
                            ArrayList<Long> homeCards = (ArrayList<Long>) home_team_ids_sorted_list;
                            ArrayList<Long> awayRatings = (ArrayList<Long>) away_team_ratings_sorted_list;
                            ArrayList<Long> homeRatings = (ArrayList<Long>) home_team_ratings_sorted_list;
                            ArrayList<Integer> away_team_ids = new ArrayList<>();
                            ArrayList<Integer> home_team_ids = new ArrayList<>();
                            ArrayList<Integer> away_team_ratings = new ArrayList<>();
                            ArrayList<Integer> home_team_ratings = new ArrayList<>();
                            for (Long num : awayCards) {
                                int nm = num.intValue();
                                away_team_ids.add(nm);
                            }
                            for (Long num : homeCards) {
                                int nm = num.intValue();
                                home_team_ids.add(nm);
                            }
                            for (Long num : awayRatings) {
                                int nm = num.intValue();
                                away_team_ratings.add(nm);
                            }
                            for (Long num : homeRatings) {
                                int nm = num.intValue();
                                home_team_ratings.add(nm);
                            }
                            // Both sides finished; the away view of the same comparison.
                            boolean didWin = didCurrentUserWin(homeBoolean, home_chem, home_rating, away_chem, away_rating, home_team_ratings, away_team_ratings);
                            // count an NT Champs win if available and show a toast for it
                            if (didWin && tinyDB.NTChampsAvailable()) {
                                tinyDB.addNTChampsWin();
                                LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.ntchamps_toast, null, false);

                                final GradientDrawable gd = new GradientDrawable();
                                gd.setCornerRadius(50);
                                gd.setColor(MyApplication.getContext().getResources().getColor(R.color.toastcolor));

                                TextView text = (TextView) layout.findViewById(R.id.text);
                                ImageView image = (ImageView) layout.findViewById(R.id.image);
                                image.setImageResource(R.drawable.ntchamps_logo);

                                Typeface typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/font19.otf");
                                text.setTypeface(typeface);
                                text.setText("NT CHAMPS WIN!");
                                layout.setBackground(gd);

                                Toast toast = new Toast(MyApplication.getContext());
                                toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 30, 30);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);//setting the view of custom toast layout
                                toast.show();
                            }
                            Intent matchSummaryActivityIntent = new Intent(MyApplication.getContext(), OnlineDraftSummaryActivty.class);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids1", away_team_ids);
                            matchSummaryActivityIntent.putIntegerArrayListExtra("ids2", home_team_ids);
                            matchSummaryActivityIntent.putExtra("formation1", away_formation);
                            matchSummaryActivityIntent.putExtra("formation2", home_formation);
                            matchSummaryActivityIntent.putExtra("rating1", away_rating);
                            matchSummaryActivityIntent.putExtra("rating2", home_rating);
                            matchSummaryActivityIntent.putExtra("chemistry1", away_chem);
                            matchSummaryActivityIntent.putExtra("chemistry2", home_chem);
                            matchSummaryActivityIntent.putExtra("club", home_club_name);
                            try {
                                matchSummaryActivityIntent.putExtra("badge", Integer.valueOf(home_club_badge.substring(6)));
                            } catch (Exception e) {
                                matchSummaryActivityIntent.putExtra("badge", 243);
                            }

                            // The best score here is the away chemistry plus rating, the current
                            // user's own.
                            int score = away_chem + away_rating;
                            if (score > tinyDB.getBestOnlineDraft()) {
                                tinyDB.putBestOnlineDraft(score);
                            }
                            matchSummaryActivityIntent.putExtra("win", didWin);
                            matchSummaryActivityIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(matchSummaryActivityIntent);
                            onlineDraftActivity.finish();
                            onlineDraftActivity.timer.stop();
                        }
                    }
                }
            }
        };
        // First read only; the listener chains every later read itself.
        db.collection("draft").document(id).get().addOnSuccessListener(successListener);
    }

    /**
     * Returns the current time minus two minutes, built through Calendar. For example, a call at
     * 600 seconds past the hour returns 480 seconds past. searchForDraft uses it to skip drafts
     * created before that point.
     */
    private static Timestamp getTimeof2MinutesAgo() {
        Timestamp current_timestamp = Timestamp.now();
        Calendar c = Calendar.getInstance();
        c.setTime(current_timestamp.toDate());
        c.add(Calendar.MINUTE, -2);
        return new Timestamp(c.getTime());
    }

    /**
     * Watches the newly created draft. A snapshot with awayEmail set means populateMatchedDraft
     * has committed. The away rank, prestige, flag, club and badge were written in that same
     * merge, so they are read here to start the draft as home.
     */
    private void listenForOpponent(DocumentReference docRef) {
        opponentListener = docRef.addSnapshotListener((documentSnapshot, error) -> {
            // On error the listener only logs. The snapshot is then null, so the else branch below
            // logs as well.
            if (error != null) {
                Log.e("NICOTOM", "Error listening to document. : " + error.getMessage());
            }

            if (documentSnapshot != null && documentSnapshot.exists()) {
                // an opponent has joined once the away email is set
                if (documentSnapshot.get("awayEmail") != null) {
                    String opponent_flag = (String) documentSnapshot.get("awayFlag");
                    // Cast to Long and unboxed without a null check, so this relies on awayRank
                    // and awayPrestige arriving in the same write as awayEmail.
                    Long opponent_rating = (Long) documentSnapshot.get("awayRank");
                    Long opponent_prestige = (Long) documentSnapshot.get("awayPrestige");
                    String opponent_club_name = (String) documentSnapshot.get("awayClubName");
                    String opponent_badge = (String) documentSnapshot.get("awayBadge");
                    startOnlineDraft(docRef.getId(), true, opponent_badge, opponent_flag, opponent_rating.intValue(), opponent_prestige.intValue(), opponent_club_name);
                }
            } else {
                Log.e("NICOTOM", "Draft data is null");
            }
        });
    }

    /**
     * Claims a found draft for this player as away. The transaction re-reads the document and
     * aborts with ABORTED if awayEmail is already set, so two joiners cannot both claim one draft.
     * Firestore may run the transaction function more than once if the document changes meanwhile.
     * On success the opponent's details come from the query snapshot, which already held the home
     * fields.
     */
    private void populateMatchedDraft(FirebaseFirestore db, QueryDocumentSnapshot document) {
        String email = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail();
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        String club_name = tinyDB.getClubName();
        // Same "badge_" plus number format as createDraft, so endOnlineDraft can strip it the same
        // way.
        String away_badge = "badge_" + tinyDB.getBadgeInt();
        String away_flag = tinyDB.getUserFlag();
        OnlineDraftObject onlineDraftObject = tinyDB.getOnlineDraftObject();
        int away_rank = onlineDraftObject.rank;
        int away_prestige = onlineDraftObject.prestige;

        // Create a map with the desired updates
        Map<String, Object> updates = new HashMap<>();
        updates.put("awayClubName", club_name);
        updates.put("awayEmail", email);
        updates.put("awayBadge", away_badge);
        updates.put("awayFlag", away_flag);
        // matchStartTime records when the draft was claimed.
        updates.put("matchStartTime", Timestamp.now());
        updates.put("awayRank", (long) away_rank);
        updates.put("awayPrestige", (long) away_prestige);
        // Update the document
        DocumentReference draftRef = db.collection("draft").document(document.getId());
        db.runTransaction(transaction -> {
            DocumentSnapshot current = transaction.get(draftRef);
            if (current.get("awayEmail") != null) {
                throw new FirebaseFirestoreException("Draft already matched", FirebaseFirestoreException.Code.ABORTED);
            }
            // The merge keeps the home fields and only writes the away fields and the start time.
            transaction.set(draftRef, updates, SetOptions.merge());
            return null;
        }).addOnSuccessListener(aVoid -> {
            String opponent_flag = (String) document.get("homeFlag");
            Long opponent_rating = (Long) document.get("homeRank");
            Long opponent_prestige = (Long) document.get("homePrestige");
            String opponent_club_name = (String) document.get("homeClubName");
            String opponent_badge = (String) document.get("homeBadge");
            // A missing home rank or prestige falls back to 0 here, unlike the casts in
            // listenForOpponent.
            startOnlineDraft(document.getId(), false, opponent_badge, opponent_flag, opponent_rating != null ? opponent_rating.intValue() : 0, opponent_prestige != null ? opponent_prestige.intValue() : 0, opponent_club_name);
        }).addOnFailureListener(e -> {
            if (e instanceof FirebaseFirestoreException && ((FirebaseFirestoreException) e).getCode() == FirebaseFirestoreException.Code.ABORTED) {
                // the draft was taken by another player, look again
                enterQueue();
            } else {
                Log.e("NICOTOM", "Error joining draft. : " + e.getMessage());
            }
        });
    }


    /**
     * Looks for an open draft to join: at most ten with no away club, created within the last two
     * minutes, oldest first. Drafts this user created are dropped, and one of the rest is picked
     * at random. The transaction in populateMatchedDraft settles the case where two players pick
     * the same draft.
     */
    private void searchForDraft(FirebaseFirestore db, String userEmail, Timestamp timestamp) {
        // Query for documents in the "draft" collection with awayClubName set to null
        db.collection("draft")
                .whereEqualTo("awayClubName", null)
                .whereGreaterThan("creationTime", getTimeof2MinutesAgo())
                .orderBy("creationTime")
                .limit(10)
                .get()
                .addOnCompleteListener(task -> {

                    if (task.isSuccessful()) {
                        if (task.getResult().size() == 0) {
                            // No documents found, enter the queue again
                            enterQueue();
                        } else {
                            // Documents found, skip the drafts created by the current user
                            ArrayList<QueryDocumentSnapshot> filteredDocuments = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // userEmail is the receiver of the comparison, so a document with
                                // no homeEmail is kept rather than throwing.
                                if (!userEmail.equals(document.getString("homeEmail"))) {
                                    filteredDocuments.add(document);
                                }
                            }
                            if (filteredDocuments.isEmpty()) {
                                enterQueue();
                                return;
                            }
                            // Choose a random document from the filtered list and update with away details
                            QueryDocumentSnapshot chosenDoc = filteredDocuments.get(new Random().nextInt(filteredDocuments.size()));
                            populateMatchedDraft(db, chosenDoc);
                        }
                    } else {
                        // A failed query is only logged, and the search does not restart.
                        Log.e("NICOTOM", "Error getting documents.", task.getException());
                    }
                });
    }

    /**
     * Fills in the opponent's club name after an asynchronous read of the current draft; the text
     * view changes only when the read succeeds.
     */
    public static void setOpponentClubName(final TextView textview) {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        String id = tinyDB.getCurrentOnlineDraft();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        boolean homeBoolean = tinyDB.getIsHomePlayer();
        db.collection("draft").document(id).get().addOnSuccessListener(documentSnapshot -> {
            // Home players see the away club, and away players see the home club.
            String opponent_club = homeBoolean ? documentSnapshot.getString("awayClubName") : documentSnapshot.getString("homeClubName");
            textview.setText(opponent_club);
        });
    }

    /**
     * Shows the opponent's flag by looking up a drawable named "flag_" plus the stored flag code
     * in this package. Resources.getIdentifier returns 0 when no such drawable exists.
     */
    public static void setOpponentFlag(final ImageView imageView) {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        String id = tinyDB.getCurrentOnlineDraft();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        boolean homeBoolean = tinyDB.getIsHomePlayer();
        db.collection("draft").document(id).get().addOnSuccessListener(documentSnapshot -> {
            String opponent_flag = homeBoolean ? documentSnapshot.getString("awayFlag") : documentSnapshot.getString("homeFlag");
            Context context = MyApplication.getContext();
            imageView.setImageResource(context.getResources().getIdentifier("developers.nicotom.ntfut22:drawable/flag_" + opponent_flag, null, null));
        });
    }

    /**
     * Writes this player's current team to their own side of the draft. Exactly 18 entries are
     * read from players, so the array must hold at least that many, and an empty slot becomes 0 in
     * both lists. With finished false the data is partial, and endOnlineDraft can still settle on
     * it after its ten-second wait.
     */
    public static void uploadDraftData(int chemistry, int rating, Player[] players, int formation, boolean finished) {
        Long chemistryLong = new Long(chemistry);
        Long ratingLong = new Long(rating);
        Long formationLong = new Long(formation);
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        boolean homeBoolean = tinyDB.getIsHomePlayer();
        ArrayList<Integer> ratings = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            Player player = players[i];
            if (player != null) {
                ratings.add(player.rating);
                ids.add(player.id);
            } else {
                ratings.add(0);
                ids.add(0);
            }
        }
        // Only ratings are sorted, highest first, for the tie-break in didCurrentUserWin. ids keep
        // their slot order, so ratings[i] no longer belongs to ids[i]; endOnlineDraft reads each
        // list on its own.
        Collections.sort(ratings, Collections.reverseOrder());
        Map<String, Object> draftUpdates = new HashMap<>();
        if (homeBoolean) {
            draftUpdates.put("homeChem", chemistryLong);
            draftUpdates.put("homeRating", ratingLong);
            draftUpdates.put("homeTeamRatings", ratings);
            draftUpdates.put("homeTeamCards", ids);
            draftUpdates.put("homeFormation", formationLong);
            draftUpdates.put("homeFinished", finished);
        } else {
            draftUpdates.put("awayChem", chemistryLong);
            draftUpdates.put("awayRating", ratingLong);
            draftUpdates.put("awayTeamRatings", ratings);
            draftUpdates.put("awayTeamCards", ids);
            draftUpdates.put("awayFormation", formationLong);
            draftUpdates.put("awayFinished", finished);
        }

        String draft_id = tinyDB.getCurrentOnlineDraft();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The merge leaves the opponent's fields and the identity fields untouched. The result of
        // the write is not observed.
        db.collection("draft").document(draft_id).set(draftUpdates, SetOptions.merge());
    }

    /**
     * Marks the draft as having an extra-time boost. The stored value is the writer's home flag,
     * but checkBoostUsed only tests whether the field exists, so either player's boost makes it
     * grant the extension on both clients.
     */
    static void useExtraTimeBoost() {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        String id = tinyDB.getCurrentOnlineDraft();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        boolean homeBoolean = tinyDB.getIsHomePlayer();

        // Create a map with the field to be updated
        Map<String, Object> updateData = new HashMap<>();
        // The value is true for the home player and false for the away player; neither value
        // blocks the extension.
        updateData.put("extraTime", homeBoolean);

        // Update the document with the new field using SetOptions.merge()
        db.collection("draft").document(id).set(updateData, SetOptions.merge())
                .addOnSuccessListener(aVoid -> {});
    }

    /**
     * Removes any draft this user created that nobody has joined. These are found through the
     * explicit null awayEmail that createDraft writes. Each delete runs on its own, and only
     * failures are logged.
     */
    public void deleteDraftIfExists() {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        String home_email = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail();
        // Query for documents with homeEmail equal to the user's email and awayEmail empty
        db.collection("draft")
                .whereEqualTo("homeEmail", home_email)
                .whereEqualTo("awayEmail", null)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            // Delete the document
                            db.collection("draft").document(document.getId())
                                    .delete()
                                    .addOnFailureListener(e -> Log.w("NICOTOM", "Error deleting document", e));
                        }
                    } else {
                        Log.w("NICOTOM", "Error getting documents.", task.getException());
                    }
                })
                .addOnFailureListener(e -> Log.e("NICOTOM", "Error getting documents. : " + e.getMessage()));
    }


    /**
     * Coin flip between hosting and joining: nextInt(2) yields 0 or 1, where 0 creates a draft and
     * 1 searches. A search that finds nothing usable, or that loses a claim to another player,
     * calls enterQueue again and flips again.
     */
    public void enterQueue() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String user_email = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail();
        Random random = new Random();
        int randomNumber = random.nextInt(2);

        if (randomNumber == 0) {
            createDraft(db, user_email, Timestamp.now());
        } else {
            searchForDraft(db, user_email, Timestamp.now());
        }
    }

    /**
     * Common start for both roles. The draft id and role are saved in TinyDB first, because every
     * static method here reads them instead of taking parameters. Any snapshot listener is
     * removed, so this launch happens once per match.
     */
    public void startOnlineDraft(String draftId, boolean isHomeBoolean, String opponent_club_badge, String opponent_flag, int opponent_rank, int opponent_prestige, String opponent_club_name) {
        if (onlineDraftMenu != null) {
            // matched is raised before foundOpponent runs and lowered again in the delayed task
            // below.
            onlineDraftMenu.matched = true;
            onlineDraftMenu.foundOpponent();
        }
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        tinyDB.putCurrentOnlineDraft(draftId);
        tinyDB.putIsHomePlayer(isHomeBoolean);
        if (opponentListener != null) {
            opponentListener.remove();
        }
        Intent draftFormationActivity = new Intent(MyApplication.getContext(), DraftFormationActivity.class);
        // The opponent's flag, badge, rank, prestige and club travel as extras to the team
        // builder.
        draftFormationActivity.putExtra("type", 2);
        draftFormationActivity.putExtra("flag", opponent_flag);
        draftFormationActivity.putExtra("badge", opponent_club_badge);
        draftFormationActivity.putExtra("level", opponent_rank);
        draftFormationActivity.putExtra("prestige", opponent_prestige);
        draftFormationActivity.putExtra("club", opponent_club_name);
        draftFormationActivity.setFlags(FLAG_ACTIVITY_NEW_TASK);
        // A no-argument Handler binds to the Looper of the calling thread, so the delayed task
        // runs on that thread.
        Handler mHandler = new Handler();
        // The team builder opens one second later. The menu's animation and colour are then reset
        // and the menu is released, so later calls on this object leave it alone.
        mHandler.postDelayed(() -> {
            MyApplication.getContext().startActivity(draftFormationActivity);
            if (onlineDraftMenu != null) {
                onlineDraftMenu.finding_opponent.startAnimation(onlineDraftMenu.myAnim1);
                onlineDraftMenu.finding_opponent.setVisibility(View.GONE);
                onlineDraftMenu.spinKitView.setColor(onlineDraftMenu.purple);
                onlineDraftMenu.matched = false;
                onlineDraftMenu = null;
            }
        }, 1000);
    }
}
