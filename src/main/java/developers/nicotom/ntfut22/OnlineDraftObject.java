/*
 * Holds one player's online draft record: total wins and losses, wins at the current rank, the win
 * streak, and a form string of recent results. recordResult updates these for each match.
 * checkRankup compares wins at the current rank with winsNeeded, which rises by 2 every five
 * ranks. rankUp and prestigeUp both reset that count, rank is capped at 100, and prestige has no
 * cap.
 */
package developers.nicotom.ntfut22;

public class OnlineDraftObject {

    int rank;
    int prestige;
    int wins;
    int losses;
    /**
     * Wins since the last rank or prestige change; losses do not lower it.
     */
    int currentRankWins;
    /**
     * Consecutive wins; any loss resets it to 0.
     */
    int streak;
    /**
     * Most recent results as W and L, oldest first, kept to at most 10 characters.
     */
    String form;

    /**
     * Twenty rows of three strings each.
     */
    public static String[][] rankRewards = {
            {"150", "80000", "GOLD PACK"},
            {"175", "100000", "PREMIUM GOLD PACK"},
            {"200", "120000", "PREMIUM GOLD PACK"},
            {"225", "150000", "PREMIUM GOLD PACK"},
            {"250", "180000", "JUMBO PREMIUM GOLD PACK"},
            {"275", "220000", "JUMBO PREMIUM GOLD PACK"},
            {"300", "240000", "JUMBO PREMIUM GOLD PACK"},
            {"325", "240000", "RARE PLAYERS PACK"},
            {"350", "260000", "RARE PLAYERS PACK"},
            {"375", "280000", "RARE PLAYERS PACK"},
            {"400", "300000", "RARE PLAYERS PACK"},
            {"425", "320000", "JUMBO RARE PLAYERS PACK"},
            {"450", "340000", "JUMBO RARE PLAYERS PACK"},
            {"475", "360000", "JUMBO RARE PLAYERS PACK"},
            {"500", "380000", "JUMBO RARE PLAYERS PACK"},
            {"525", "400000", "JUMBO RARE PLAYERS PACK"},
            {"550", "420000", "JUMBO RARE PLAYERS PACK"},
            {"575", "440000", "GUARANTEED INFORM PACK"},
            {"600", "460000", "GUARANTEED INFORM PACK"},
            {"625", "500000", "GUARANTEED INFORM PACK"}
    };

    public OnlineDraftObject() {
        wins = 0;
        losses = 0;
        rank = 1;
        prestige = 1;
        currentRankWins = 0;
        streak = 0;
        form = "";
    }

    /**
     * True once currentRankWins reaches winsNeeded for the current rank.
     */
    public boolean checkRankup() {
        if (currentRankWins >= winsNeeded()) {
            return true;
        } else return false;
    }

    public String getForm() {
        return form;
    }

    public int getStreak() {
        return streak;
    }

    public void prestigeUp() {
        prestige++;
        rank = 1;
        currentRankWins = 0;
    }

    public void rankUp() {
        rank++;
        // At rank 100 a further rank-up keeps the rank at 100 but still zeroes currentRankWins.
        if (rank > 100) rank = 100;
        currentRankWins = 0;
    }

    public String record() {
        return String.valueOf(wins) + "-" + String.valueOf(losses);
    }

    public void recordResult(boolean win) {
        if (win) {
            wins++;
            currentRankWins++;
            form += "W";
            streak++;
        } else {
            losses++;
            form += "L";
            streak = 0;
        }
        // Appending one result can push form to 11 characters, and dropping the first keeps the
        // last 10: after a win, WWWWWLLLLL becomes WWWWWLLLLLW and then WWWWLLLLLW.
        if (form.length() > 10) {
            form = form.substring(1);
        }
    }

    public int winsNeeded() {
        // Integer division groups ranks in fives: ranks 1 to 5 need 4 wins, ranks 6 to 10 need 6,
        // and rank 100 needs 4 + 2*19 = 42.
        return (4 + 2 * ((rank - 1) / 5));

    }


}
