/*
 * Keeps the player's locally stored game state (TinyDB) in step with a Firestore document in the
 * "user" collection, keyed by the signed-in account's email, and also handles referral rewards and
 * a country flag taken from the device location. syncOnlineProfile fetches that document: if it is
 * absent, local state is uploaded as a new profile; if it exists, local state is either
 * overwritten from it or pushed to it with a merge, at most once per 24 hours. The converter
 * methods translate between local shapes (Integer-keyed club map, PlayerEntity squad) and
 * Firestore's shapes (String keys, Long numbers, plain ids). Every Firestore call is asynchronous,
 * so all results and local writes happen inside listeners.
 */
package developers.nicotom.ntfut22;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseUserProfile {


    @Deprecated
    static void putPlayerInClubOnline(int id, int playercount) {
        // Precondition: a user is signed in, because their email names the Firestore document.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();


        String userEmail = user.getEmail();

        // The dotted path "myClubPlayers.<id>" updates one entry of the nested map and leaves the
        // other players' counts untouched. For example, id 1234 and count 2 set myClubPlayers.1234
        // to 2. A Firestore update fails if the document does not exist yet.
        firestore.collection("user").document(userEmail)
                .update("myClubPlayers."+id,playercount)
                .addOnSuccessListener((success)-> Log.e("NICOTOM", "Successfully updated myclubplayers, player id: "+id+" and player count: "+playercount))
                .addOnFailureListener((error)-> Log.e("NICOTOM", "Error updating myclubplayers, player id: "+id+" and player count: "+playercount, error));

    }

    /**
     * createProfile only matters when the document already exists: true pulls the online data into
     * local storage, false pushes local data online. A null email does nothing.
     */
    public static void syncOnlineProfile(boolean createProfile) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        TinyDB db = new TinyDB(MyApplication.getContext());
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        String userEmail = user.getEmail();

        // Both branches create a new online profile when none exists; they differ only in what
        // they do with an existing one.
        if(createProfile && userEmail != null)
            firestore.collection("user").document(userEmail).get().addOnSuccessListener((snapshot)-> {
                if (!snapshot.exists()) {
                    FirebaseUserProfile.createNewOnlineProfile(db, userEmail, firestore);
                } else {
                    FirebaseUserProfile.restoreFromOnlineProfile(db, snapshot);
                    Toast.makeText(MyApplication.getContext(), "Restored from online profile", Toast.LENGTH_LONG).show();
                }
            }).addOnFailureListener((e)-> Log.e("NICOTOM", "Error fetching user profile.", e));

        else if(userEmail!=null)
            firestore.collection("user").document(userEmail).get().addOnSuccessListener((snapshot)-> {
                if (!snapshot.exists()) {
                    FirebaseUserProfile.createNewOnlineProfile(db, userEmail, firestore);
                } else {
                    // The push is throttled inside updateExistingOnlineProfile, so calling this
                    // often costs one read per call but at most one write per day.
                    FirebaseUserProfile.updateExistingOnlineProfile(db, userEmail, firestore);
                }
            }).addOnFailureListener((e)-> Log.e("NICOTOM", "Error fetching user profile.", e));
    }

    /**
     * Firestore returns whole numbers as Long, so each id is narrowed and looked up in the Room
     * player database. Null slots are kept as null so each card stays at its squad position.
     */
    private static ArrayList<Object> formatActiveSquadForTinyDB(List<Long> long_activeSquadOnline) {
        ArrayList<Object> activeSquadOnline = new ArrayList<>();

        PlayerDatabase playerdb = MyApplication.get22PlayersDb();
        for(Long num : long_activeSquadOnline) {
            if(num == null)
                activeSquadOnline.add(null);
            else
                activeSquadOnline.add(playerdb.playerDao().findByID(num.intValue()));
        }

        return activeSquadOnline;

    }

    /**
     * Firestore map keys are strings, so they are parsed back to Integer keys, e.g. {"1234": 2L}
     * becomes {1234: 2}. A non-numeric key throws NumberFormatException.
     */
    private static HashMap<Integer,Integer> formatMyClubPlayersForTinyDB(HashMap<String,Long> long_myClubPlayers) {
        HashMap<Integer, Integer> myClubPlayers = new HashMap<>();
        for (HashMap.Entry<String, Long> playerCountSet : long_myClubPlayers.entrySet()) {
            myClubPlayers.put(Integer.valueOf(playerCountSet.getKey()), playerCountSet.getValue().intValue());
        }

        return myClubPlayers;

    }

    /**
     * Only card ids go online, with null kept for empty slots, so the list length and positions
     * survive the round trip through formatActiveSquadForTinyDB.
     */
    private static ArrayList<Integer> formatActiveSquadForOnline(ArrayList<PlayerEntity> activeSquad) {
        ArrayList<Integer> activeSquadOnline = new ArrayList<>();

        for(PlayerEntity card : activeSquad) {
            if(card == null)
                activeSquadOnline.add(null);
            else
                activeSquadOnline.add(card.id);
        }

        return activeSquadOnline;

    }

    /**
     * Firestore field names must be strings, so {1234: 2} is stored as {"1234": 2}.
     */
    private static HashMap<String,Integer> formatMyClubPlayersForOnline(HashMap<Integer,Integer> myClubPlayers) {
        HashMap<String, Integer> myClubPlayersOnline = new HashMap<>();
        for (HashMap.Entry<Integer, Integer> playerCountSet : myClubPlayers.entrySet()) {
            myClubPlayersOnline.put(String.valueOf(playerCountSet.getKey()), playerCountSet.getValue());
        }

        return myClubPlayersOnline;

    }

    /**
     * Pushes only when no successful push is recorded or the last one is more than 24 hours old.
     * With SetOptions.merge(), fields missing from this map, such as referralCode, referralsUsed
     * and referralCodeUsed written by createNewOnlineProfile, are kept.
     */
    private static void updateExistingOnlineProfile(TinyDB db, String userEmail, FirebaseFirestore firestore) {

         // For example, a last push 30 hours ago is before the cutoff, so the upload runs; one 2
         // hours ago skips it entirely.
         if((db.getOnlineProfileLastModified() == null || db.getOnlineProfileLastModified().toDate().before(FirebaseBid.twentyFourHoursAgo()))) {

             Map<String, Object> data = new HashMap<>();
             data.put("email", userEmail);
             data.put("clubName", db.getClubName());
             data.put("xpLevel", db.getXPObject().XPlevel);
             data.put("xp", db.getXPObject().xp);
             data.put("ads", db.getBoolean("ads"));
             data.put("SeasonNumber", db.getInt("SeasonNumber"));
             data.put("points", db.getPoints());
             data.put("coins", db.getCoins());
             data.put("bestDraft", db.getBestDraft());
             data.put("rank", db.getOnlineDraftObject().rank);
             data.put("prestige", db.getOnlineDraftObject().prestige);
             data.put("wins", db.getOnlineDraftObject().wins);
             data.put("losses", db.getOnlineDraftObject().losses);
             data.put("currentRankWins", db.getOnlineDraftObject().currentRankWins);
             data.put("streak", db.getOnlineDraftObject().streak);
             data.put("badge", db.getBadgeInt());

             data.put("lastModified", Timestamp.now());
             data.put("myClubPlayers", formatMyClubPlayersForOnline(db.getMyClubPlayers()));
             data.put("activeSquad", formatActiveSquadForOnline(db.getActiveSquad()));


             firestore.collection("user").document(userEmail).set(data, SetOptions.merge())
                     .addOnSuccessListener((success) -> {
                         Log.e("NICOTOM", "Successfully updated user profile");
                         // The local timestamp is recorded only after a successful write, so a
                         // failed upload is retried on the next sync instead of waiting a day.
                         db.putOnlineProfileLastModified(Timestamp.now());
                     })
                     .addOnFailureListener((error) -> Log.e("NICOTOM", "Error updating User Profile", error));
         }

    }

    /**
     * Overwrites local state field by field, so these field names must match the ones written by
     * createNewOnlineProfile and updateExistingOnlineProfile. Numbers come back as Long and are
     * narrowed with intValue.
     */
    private static void restoreFromOnlineProfile(TinyDB db, DocumentSnapshot snapshot) {

        db.putClubName(snapshot.getString("clubName"));

        XPObject xp = new XPObject();
        xp.XPlevel = snapshot.getLong("xpLevel").intValue();
        xp.xp = snapshot.getLong("xp").intValue();
        db.putXPObject(xp);

        db.putBoolean("ads", snapshot.getBoolean("ads"));
        db.putInt("SeasonNumber", snapshot.getLong("SeasonNumber").intValue());
        db.putPoints(snapshot.getLong("points").intValue());
        db.putCoins(snapshot.getLong("coins").intValue());
        db.putBestDraft(snapshot.getLong("bestDraft").intValue());

        OnlineDraftObject onlineDraftObject = new OnlineDraftObject();
        onlineDraftObject.rank = snapshot.getLong("rank").intValue();
        onlineDraftObject.prestige  = snapshot.getLong("prestige").intValue();
        onlineDraftObject.wins  = snapshot.getLong("wins").intValue();
        onlineDraftObject.losses  = snapshot.getLong("losses").intValue();
        onlineDraftObject.currentRankWins  = snapshot.getLong("currentRankWins").intValue();
        onlineDraftObject.streak  = snapshot.getLong("streak").intValue();
        db.putOnlineDraftObject(onlineDraftObject);


        // snapshot.get returns Object, so the casts rely on Firestore delivering maps with Long
        // values and lists of Long.
        db.putHashMap("myClubPlayers", formatMyClubPlayersForTinyDB((HashMap<String, Long>) snapshot.get("myClubPlayers")) );
        db.putActiveSquad(formatActiveSquadForTinyDB((List<Long>) snapshot.get("activeSquad")));
    }

    /**
     * set() without merge replaces any existing document. This is also the only writer that sets
     * the referral fields to their starting values.
     */
    private static void createNewOnlineProfile(TinyDB db, String userEmail, FirebaseFirestore firestore) {

        Map<String, Object> data = new HashMap<>();
        data.put("email", userEmail);
        data.put("clubName", db.getClubName());
        data.put("xpLevel", db.getXPObject().XPlevel);
        data.put("xp", db.getXPObject().xp);
        data.put("ads", db.getBoolean("ads"));
        data.put("SeasonNumber", db.getInt("SeasonNumber"));
        data.put("points", db.getPoints());
        data.put("coins", db.getCoins());
        data.put("bestDraft", db.getBestDraft());
        data.put("rank", db.getOnlineDraftObject().rank);
        data.put("prestige", db.getOnlineDraftObject().prestige);
        data.put("wins", db.getOnlineDraftObject().wins);
        data.put("losses", db.getOnlineDraftObject().losses);
        data.put("currentRankWins", db.getOnlineDraftObject().currentRankWins);
        data.put("streak", db.getOnlineDraftObject().streak);

        data.put("referralsUsed", 0);
        data.put("referralCodeUsed", false);
        data.put("badge", db.getBadgeInt());

        data.put("lastModified", Timestamp.now());
        data.put("myClubPlayers", formatMyClubPlayersForOnline(db.getMyClubPlayers()));
        data.put("activeSquad", formatActiveSquadForOnline(db.getActiveSquad()));

        Random random = new Random();
        // The referral code is the first five characters of the email plus a random number from 0
        // to 99, e.g. "abcde" and 42 give "abcde42".
        data.put("referralCode", userEmail.substring(0,5) + random.nextInt(100));

        firestore.collection("user").document(userEmail).set(data)
                .addOnSuccessListener((success)-> {Log.e("NICOTOM", "Successfully created new user profile");})
                .addOnFailureListener((error)-> Log.e("NICOTOM", "Error updating User Profile", error));
    }


    /**
     * Needs fine or coarse location permission; without either it logs and returns without asking
     * for it. It then takes the last known location, reverse-geocodes it to a country and stores
     * that country's flag id in TinyDB.
     */
    public static void updateUserLocation(FusedLocationProviderClient fusedLocationClient, Activity activity) {

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("nicotom", "LOCATION PERMISSION NOT ENABLED");
            return;
        }
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Last known location can be null.
                        if (location != null) {

                            Geocoder geocoder = new Geocoder(activity);
                            try {
                                // Up to five addresses are requested but only the first one's
                                // country code is used; an empty or null result leaves the stored
                                // flag unchanged.
                                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
                                if (addresses == null || addresses.isEmpty())
                                    return;
                                String location_alpha2 = addresses.get(0).getCountryCode();

                                // CountryCode maps the two-letter code to a flag id, which is
                                // stored as text.
                                String cc = String.valueOf(CountryCode.getByAlpha2Code(location_alpha2).getFlagId());

                                TinyDB db = new TinyDB(activity);

                                db.putUserFlag(cc);

                            } catch (IOException e) {
                                // Geocoder I/O failures are only printed; the stored flag keeps
                                // its old value.
                                e.printStackTrace();
                            }


                        }
                    }
                });
    }

    /**
     * Finds another user whose referralCode matches, excluding the caller's own document by email.
     * It then atomically increments that user's referralsUsed, and only after that write succeeds
     * grants an ICON PACK locally and marks referralCodeUsed both locally and online.
     */
    public static void useReferralCode(String referralCode, Context mcontext) {

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        TinyDB db = new TinyDB(MyApplication.getContext());
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        String userEmail = user.getEmail();


        if(userEmail!=null)
            firestore.collection("user").whereEqualTo("referralCode", referralCode).whereNotEqualTo("email", userEmail).limit(1)
                    .get().addOnSuccessListener((querysnapshot)-> {
                // With limit(1), the size is 0 or 1; 0 means no other user has this code.
                if (querysnapshot.size() == 1) {
                    DocumentSnapshot referringUser = querysnapshot.getDocuments().get(0);
                    String referringUserDocID = referringUser.getId();

                    HashMap<String, Object> map = new HashMap<>();
                    // FieldValue.increment is applied on the server, so two users redeeming the
                    // same code at once both count.
                    map.put("referralsUsed", FieldValue.increment(1));

                    firestore.collection("user").document(referringUserDocID).update(map)
                        .addOnSuccessListener((success)-> {
                            db.putPack("ICON PACK");
                            db.putBoolean("referralCodeUsed", true);
                            Toast.makeText(mcontext, "Icon Pack Added to Inventory!", Toast.LENGTH_SHORT).show();
                            // Mark referral code as used only after successful increment
                            firestore.collection("user").document(userEmail)
                                    .update("referralCodeUsed", true);

                        })
                        .addOnFailureListener((error)-> Log.e("NICOTOM", "Error updating User Profile", error));
                }
                else {
                    Toast.makeText(mcontext, "Referral code not valid!", Toast.LENGTH_SHORT).show();
                }
            }).addOnFailureListener((e)-> Log.e("NICOTOM", "Error fetching user profile.", e));

    }

    /**
     * Claims the rewards for other users who redeemed this user's code. Each counted referral
     * yields one local ICON PACK and one decrement of the online counter.
     */
    public static void checkReferralCodeUsed(Context mcontext) {

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        TinyDB db = new TinyDB(MyApplication.getContext());
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        String userEmail = user.getEmail();


        if(userEmail!=null)
            firestore.collection("user").document(userEmail).get().addOnSuccessListener((snapshot)-> {
                if(snapshot.exists()) {
                    // For example, referralsUsed 3 grants three packs and sends three -1
                    // increments, bringing the counter back to 0.
                    if (snapshot.getLong("referralsUsed") > 0) {

                        int referralsUsed = snapshot.getLong("referralsUsed").intValue();

                        Toast.makeText(mcontext, "Referral Code used, Icon Pack Added to Inventory!", Toast.LENGTH_LONG).show();

                        // Each decrement is its own atomic update rather than a reset to 0, so
                        // referrals that arrive while this runs stay counted for the next check.
                        for (int ii = 0; ii < referralsUsed; ii++) {
                            db.putPack("ICON PACK");
                            firestore.collection("user").document(userEmail)
                                    .update("referralsUsed", FieldValue.increment(-1));
                        }
                    }
                }
            }).addOnFailureListener((e)-> Log.e("NICOTOM", "Error fetching user profile.", e));
    }
}
