/*
 * Holds one league season: the division (clamped to 1..10), points, win/draw/loss counts, a W/D/L
 * form string and the ten opponents for that division. recordResult updates these counters,
 * mirrors each result into the lifetime record kept in TinyDB and runs the seasons achievement
 * check. checkSeason reports whether the season's outcome is already decided. endSeason stores a
 * fresh SeasonObject for the next division under "currentSeason", so these objects are persisted
 * through TinyDB.
 */
package developers.nicotom.ntfut22;

import android.content.Context;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;

public class SeasonObject implements Serializable {

    public int divisionPoints, seasonLength, gamesLeft, gamesPlayed;
    public int[] fixturesInts; public String[] fixtures; public int wins=0, ties=0, losses=0;
    public Context mcontext;
    public StringBuilder form;
    public int division;
    /**
     * Ten opponent values per division; setFixtureInts takes row division-1.
     */
    static int[][] opponentInts = {{112658, 73, 21, 11, 10, 240, 241, 18, 5, 9}, {241, 18, 5, 9, 243, 22, 45, 46, 44, 483}, {45, 46, 44, 483, 175, 48, 95, 457, 481, 23}, {457, 481, 23, 112172, 1, 47, 1824, 39, 69, 245}, {39, 69, 245, 450, 7, 2, 449, 237, 32, 10029},
            {237, 32, 10029, 448, 52, 1796, 110, 461, 234, 236}, {461, 234, 236, 19, 8, 66, 247, 1799, 1853, 327}, {1799, 1853, 327, 65, 219, 72, 280, 17, 54, 110832}, {17, 54, 110832, 1860, 13, 1808, 1032, 266, 1795, 206}, {74,1877,231,326,110374,452,479, 266, 1795, 206}};

    public SeasonObject(int div) {
        this.division = div;
        // Out-of-range divisions are clamped, so 11 becomes 10 and 0 becomes 1. This keeps later
        // indexing by division and division-1 in bounds.
        if(div>10) division=10;
        if(division<1) division=1;
        this.divisionPoints = 0;
        // A length of 10 matches the ten opponents in each opponentInts row.
        seasonLength = 10;
        gamesLeft = 10;
        gamesPlayed = 0;
        setFixtureInts();
        this.form = new StringBuilder();
    }

    /**
     * CODE THAT HANDLES THE CHECKING OF THE SEASONS TO SEE IF THE USER GETS PROMOTED OR RELEGATD
     */

    //ARRAY USED TO CHECK THE CURRENT PLAYERS SCORE TO DIVISION THRESHOLD FOR PROMOTION AND RELEGATION
    int[][] divisionThresholds = {{0,0},{23,13},{21,11},{20,11},{19,9},{18,9},{18,9},{17,7},{15, 7},{13, 5},{12, 0}};

    //CHECKS IF THE SEASON IS OVER OR NOT
    public boolean checkSeason() {
        System.out.println("FIND ME left " + gamesLeft);
        System.out.println("FIND ME played " + gamesPlayed);
        System.out.println("FIND ME thres1 " + divisionThresholds[division][1]);
        System.out.println("FIND ME thres2 " + divisionThresholds[division][0]);

                    // divisionThresholds is indexed by division, with [0] the upper and [1] the
                    // lower points mark. The season is decided when the lower mark is out of
                    // reach, when the upper mark is out of reach but the lower one is already met,
                    // when the upper mark is met, or when no games remain. Example in division 3
                    // ({20,11}): 9 points with 3 games left can reach 18. The upper mark is out of
                    // reach, but 9 < 11, so play continues.
                    if (divisionPoints + gamesLeft*3 < divisionThresholds[division][1]) return true;
                    else if (divisionPoints + gamesLeft*3 < divisionThresholds[division][0] && divisionPoints>= divisionThresholds[division][1]) return true;
                    else if( divisionPoints >= divisionThresholds[division][0] ) return true;
                    else if (gamesLeft > 0) return false;

        return true;
    }

    /**
     * Reward name and amount per division. Row 0 is empty so the division indexes directly, and
     * the relegation table also has no entry for division 10.
     */
    static String[][] promotionRewards = {{}, {"JUMBO RARE PLAYERS PACK","200000"},  {"RARE PLAYERS PACK","180000"},  {"RARE PLAYERS PACK","160000"},  {"GUARANTEED INFORM PACK","150000"}, {"GUARANTEED INFORM PACK","140000"},
                                            {"JUMBO PREMIUM GOLD PACK","130000"}, {"JUMBO PREMIUM GOLD PACK","120000"},  {"PREMIUM GOLD PACK","110000"}, {"PREMIUM GOLD PACK","90000"}, {"GOLD PACK","70000"}};
    static String[][] relegationRewards = {{}, {"RARE PLAYERS PACK","100000"},  {"RARE PLAYERS PACK","90000"},  {"GUARANTEED INFORM PACK","80000"},  {"GUARANTEED INFORM PACK","70000"}, {"JUMBO PREMIUM GOLD PACK","60000"},
                                            {"JUMBO PREMIUM GOLD PACK","50000"}, {"PREMIUM GOLD PACK","40000"}, {"PREMIUM GOLD PACK","30000"}, {"GOLD PACK","20000"}, {}};
    static String[][] stagnationRewards = {{}, {"RARE PLAYERS PACK","185000"},  {"RARE PLAYERS PACK","170000"},  {"GUARANTEED INFORM PACK","155000"}, {"GUARANTEED INFORM PACK","140000"}, {"JUMBO PREMIUM GOLD PACK","125000"},
                                            {"JUMBO PREMIUM GOLD PACK","110000"}, {"PREMIUM GOLD PACK","95000"}, {"PREMIUM GOLD PACK","80000"}, {"GOLD PACK","65000"}, {"GOLD PACK","50000"}};

    /**
     * Adds the current points-per-game rate over the remaining games, truncated. Example: 7 points
     * after 4 games with 6 left gives 7 + 1.75*6 = 17.5, returned as 17. With no games played,
     * points are also 0, so 0/0 gives NaN, which the int cast turns into 0.
     */
    public int getProjectedPoints() { return (int) (divisionPoints + (((double)divisionPoints / gamesPlayed) * gamesLeft)); }

    public String getForm() {
        StringBuilder res = new StringBuilder();
        // Returns only the last ten results, so an 11-character form drops its oldest letter.
        if(form.length() > 10){
            for(int i=form.length() - 10; i<form.length(); i++) res.append(form.charAt(i));
            return res.toString();
        } else { return form.toString(); }
    }

    String getSeasonRecord() { return wins + "-" + ties + "-" + losses; }

    //PICKS THE OPPONENTS FOR THE CURRENT DIVISION
    public void setFixtureInts() {
        // Division 1..10 maps to rows 0..9 of opponentInts.
        fixturesInts = opponentInts[division-1];
        Collections.shuffle(Arrays.asList(new int[][]{fixturesInts}));
    }

    // promotionXp, relegationXp, stagnationXp
    public int promotionXp(){
        // XP grows by a fixed step for each division number below 10. From division 3, promotion
        // gives 600 + 7*100 = 1300, relegation 200 + 7*50 = 550 and staying 400 + 7*75 = 925.
        return 6 * 100 + (10 - division)*100;
    }

    public int relegationXp(){
        return 2 * 100 + (10 - division)*50;
    }

    public int stagnationXp(){
        return 4*100 + (10 - this.division)*75;
    }

    /**
     * CODE THAT RECORDS EVERY RESULT, GENERATES SEASON STRINGBUILDER AND INCREMENTS MATCHES PLAYED, WINS, LOSSES AND TIES
     */
    void recordWin(Context mcon) {
        wins++;
        gamesPlayed++;
        divisionPoints=divisionPoints+3;
        gamesLeft--;
        TinyDB tinyDB = new TinyDB(mcon);
        // The lifetime record is a "wins-ties-losses" string. Each record method parses its three
        // parts and writes it back with one part incremented, so it must already hold three
        // dash-separated integers.
        String[] data = tinyDB.getRecord().split("-");
        tinyDB.putRecord(Integer.parseInt(data[0])+1 + "-" + Integer.parseInt(data[1]) + "-" + Integer.parseInt(data[2]));
    }

    void recordLoss(Context mcon) {
        losses++;
        gamesPlayed++;
        gamesLeft--;
        TinyDB tinyDB = new TinyDB(mcon);
        String[] data = tinyDB.getRecord().split("-");
        tinyDB.putRecord(Integer.parseInt(data[0]) + "-" + Integer.parseInt(data[1]) + "-" + (Integer.parseInt(data[2])+1));
    }

    void recordTie(Context mcon) {
        ties++;
        gamesPlayed++;
        divisionPoints = divisionPoints+1;
        gamesLeft--;
        TinyDB tinyDB = new TinyDB(mcon);
        String[] data = tinyDB.getRecord().split("-");
        tinyDB.putRecord(Integer.parseInt(data[0]) + "-" + (Integer.parseInt(data[1])+1) + "-" + Integer.parseInt(data[2]));
    }

    /**
     * sd is compared with sa: equal is a draw worth 1 point, higher is a win worth 3 and lower is
     * a loss. The letter appended to form matches the result.
     */
    public void recordResult(int sd, int sa, Context mcon) {
        if(sd==sa) { recordTie(mcon); form.append("D"); }
        else if(sd>sa) { recordWin(mcon); form.append("W"); }
        else { recordLoss(mcon); form.append("L"); }
        // The match counts towards the seasons achievements.
        new TinyDB(mcon).addmatchesPlayed(1);
        // Achievements are checked after the counters are updated, using the current division.
        Achievements.SeasonsAchievements(mcon, division);
    }

    public void endSeason(Context mcon) {
        int promotionPoints = divisionThresholds[division][1];
        int relegationPoints = divisionThresholds[division][0];

        TinyDB tinyDB = new TinyDB(mcon);
        // Below the lower mark [1], the next season is one division number higher. At or above the
        // upper mark [0], it is one number lower; otherwise it is the same, and the constructor
        // clamps at 1 and 10. Example in division 3: 10 points gives division 4, 20 gives 2 and 15
        // stays in 3.
        if(divisionPoints<promotionPoints) tinyDB.putObject("currentSeason", new SeasonObject(division+1));
        else if(divisionPoints >= relegationPoints) tinyDB.putObject("currentSeason", new SeasonObject(division-1));
        else tinyDB.putObject("currentSeason", new SeasonObject(division));
        // The season counter is bumped, and achievements are checked against the division of the
        // season just stored, read back from TinyDB.
        tinyDB.putInt("SeasonNumber", tinyDB.getInt("SeasonNumber")+1);
        Achievements.SeasonsAchievements(mcon, tinyDB.getSeason().division);
    }
}
