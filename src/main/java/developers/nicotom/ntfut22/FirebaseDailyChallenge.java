/*
 * Holds one daily challenge: counts of packs, matches and drafts, a coin reward and a date string.
 * buildFromOnlineData reads it from a Firestore document and returns null when any of the four
 * numeric fields is missing.
 */
package developers.nicotom.ntfut22;

import com.google.firebase.firestore.QueryDocumentSnapshot;

public class FirebaseDailyChallenge {
    public int packs;
    public int matches;
    public int drafts;
    public int coinReward;
    public String date;

    public FirebaseDailyChallenge(int p, int m, int d, int coin, String date) {
        this.packs = p;
        this.matches = m;
        this.drafts = d;
        this.coinReward = coin;
        this.date = date;
    }

    /**
     * The coin reward is read from the lower-case key "coinreward". A missing date leaves date
     * null rather than making the whole result null.
     */
    public static FirebaseDailyChallenge buildFromOnlineData(QueryDocumentSnapshot data) {
        try {
            return new FirebaseDailyChallenge(
                    data.getLong("packs").intValue(),
                    data.getLong("matches").intValue(),
                    data.getLong("drafts").intValue(),
                    data.getLong("coinreward").intValue(),
                    data.getString("date"));
        } catch (NullPointerException ignod) {
            return null;
        }
    }
}
