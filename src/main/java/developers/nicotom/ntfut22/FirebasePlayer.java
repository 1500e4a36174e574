/*
 * Downloads player cards whose timestamp is newer than the last sync and inserts them into the
 * local player database through its DAO. The sync mark lives in TinyDB under
 * "latestPlayersUpdate"; on the first sync it falls back to one year ago. Each run queries the
 * "player" collection for documents with a timestamp strictly after the mark. It converts them
 * through buildFromOnlineData, inserts the non-null results in one call, and advances the mark to
 * the newest timestamp seen.
 */
package developers.nicotom.ntfut22;

import android.util.Log;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FirebasePlayer {

    /**
     * Gives the default start mark for a first sync: one calendar year before the device's current
     * time.
     */
    private static Timestamp oneYearAgo() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(Timestamp.now().toDate());
        cal.add(Calendar.YEAR, -1);
        return new Timestamp(cal.getTime());
    }

    public static void updateAllNew21Players() {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final TinyDB db_local = new TinyDB(MyApplication.getContext());
        // With no stored key, no sync has happened on this device, so only the past year of
        // changes is fetched.
        final Timestamp latest = db_local.preferences.contains("latestPlayersUpdate") ? db_local.getLatestPlayersUpdate() : oneYearAgo();
        db.collection("player")
                .whereGreaterThan("timestamp", latest)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        List<PlayerEntity> newPlayers = new ArrayList<>();
                        // Starting from latest means an empty result saves the same mark again.
                        Timestamp newest = latest;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            Timestamp ts = document.getTimestamp("timestamp");
                            // A document without a timestamp is still inserted but cannot move the
                            // mark forward.
                            if (ts != null && ts.compareTo(newest) > 0)
                                newest = ts;
                            PlayerEntity p = buildFromOnlineData(document);
                            if(p != null)
                                newPlayers.add(p);
                        }
                        MyApplication.get22PlayersDb().playerDao()
                                .insertPlayers(newPlayers.toArray(new PlayerEntity[0]));
                        // Counts every fetched document, including any that failed to parse and
                        // were skipped.
                        Log.e("nicotom", "Updated " + task.getResult().size() + " players from online");
                        // Saved only after the insert call returns, so an exception in the insert
                        // leaves the old mark for the next run.
                        db_local.putLatestPlayersUpdate(newest);
                    } else {
                        Log.e("NICOTOM", "Error getting documents.", task.getException());
                    }
                });
    }

    /**
     * The document id is parsed with Integer.valueOf as the player id, so it must be a decimal
     * integer. A missing numeric field ends in NullPointerException and a null result, while a
     * missing string field leaves that value null.
     */
    private static PlayerEntity buildFromOnlineData(QueryDocumentSnapshot playerData) {
        try {
            return new PlayerEntity(
                    Integer.valueOf(playerData.getId()),
                    playerData.getLong("year").intValue(),
                    playerData.getLong("league").intValue(),
                    playerData.getLong("club").intValue(),
                    playerData.getLong("nation").intValue(),
                    playerData.getLong("rating").intValue(),
                    playerData.getLong("rating1").intValue(),
                    playerData.getLong("rating2").intValue(),
                    playerData.getLong("rating3").intValue(),
                    playerData.getLong("rating4").intValue(),
                    playerData.getLong("rating5").intValue(),
                    playerData.getLong("rating6").intValue(),
                    playerData.getString("fullName"),
                    playerData.getString("shortName"),
                    playerData.getString("cardName"),
                    playerData.getString("position"),
                    playerData.getString("cardType")
            );
        } catch (NullPointerException ignod) {
            return null;
        }
    }
}
