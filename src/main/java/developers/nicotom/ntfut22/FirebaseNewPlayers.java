/*
 * Holds a set of 23 player ids with a title, a description and an update number, all read from one
 * Firestore document. The document's keys are p1 through p23, title, Description and updatenumber.
 */
package developers.nicotom.ntfut22;

import com.google.firebase.firestore.QueryDocumentSnapshot;

public class FirebaseNewPlayers {
    /**
     * Fields player1 to player23 map in order to keys p1 to p23. intValue keeps only the low 32
     * bits of each stored number.
     */
    public int player1;
    public int player2;
    public int player3;
    public int player4;
    public int player5;
    public int player6;
    public int player7;
    public int player8;
    public int player9;
    public int player10;
    public int player11;
    public int player12;
    public int player13;
    public int player14;
    public int player15;
    public int player16;
    public int player17;
    public int player18;
    public int player19;
    public int player20;
    public int player21;
    public int player22;
    public int player23;
    public String title;
    public String Description;
    /**
     * Read from the key "updatenumber".
     */
    public int newCardsUpdateNumber;

    /**
     * Arguments are positional in field order, so swapping two player arguments silently swaps
     * those players.
     */
    public FirebaseNewPlayers(int p1, int p2, int p3, int p4, int p5, int p6, int p7,
                              int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16,
                              int p17, int p18, int p19, int p20, int p21, int p22, int p23, String t, String d, int updateNumber) {
        player1 = p1;
        player2 = p2;
        player3 = p3;
        player4 = p4;
        player5 = p5;
        player6 = p6;
        player7 = p7;
        player8 = p8;
        player9 = p9;
        player10 = p10;
        player11 = p11;
        player12 = p12;
        player13 = p13;
        player14 = p14;
        player15 = p15;
        player16 = p16;
        player17 = p17;
        player18 = p18;
        player19 = p19;
        player20 = p20;
        player21 = p21;
        player22 = p22;
        player23 = p23;
        title = t;
        Description = d;
        newCardsUpdateNumber = updateNumber;
    }

    /**
     * All 24 numeric keys must be present. A missing one makes getLong return null and intValue
     * throw, and the catch turns that into a null result for the whole object. A missing title or
     * Description only leaves that field null.
     */
    public static FirebaseNewPlayers buildFromOnlineData(QueryDocumentSnapshot data) {
        try {
            return new FirebaseNewPlayers(
                    data.getLong("p1").intValue(),
                    data.getLong("p2").intValue(),
                    data.getLong("p3").intValue(),
                    data.getLong("p4").intValue(),
                    data.getLong("p5").intValue(),
                    data.getLong("p6").intValue(),
                    data.getLong("p7").intValue(),
                    data.getLong("p8").intValue(),
                    data.getLong("p9").intValue(),
                    data.getLong("p10").intValue(),
                    data.getLong("p11").intValue(),
                    data.getLong("p12").intValue(),
                    data.getLong("p13").intValue(),
                    data.getLong("p14").intValue(),
                    data.getLong("p15").intValue(),
                    data.getLong("p16").intValue(),
                    data.getLong("p17").intValue(),
                    data.getLong("p18").intValue(),
                    data.getLong("p19").intValue(),
                    data.getLong("p20").intValue(),
                    data.getLong("p21").intValue(),
                    data.getLong("p22").intValue(),
                    data.getLong("p23").intValue(),
                    data.getString("title"),
                    data.getString("Description"),
                    data.getLong("updatenumber").intValue());
        } catch (NullPointerException ignod) {
            return null;
        }
    }
}
