/*
 * Keeps a player's XP progress, a level starting at 1 and an xp count within that level, together
 * with two static tables of per-level reward rows stored as strings. A level-up runs in three
 * steps. checkXP tells whether xp has passed the threshold from xpthresholds, grantRewards hands
 * the current level's row to TinyDB, and endXP moves to the next level with xp back at zero.
 * grantRewards reads the current XPlevel, so it must run before endXP for the level just finished
 * to be paid out. XPRewardsButton also reads rewards and xpthresholds to draw progress.
 */
package developers.nicotom.ntfut22;

import java.io.Serializable;

/**
 * Default Java serialization covers only the instance fields XPlevel and xp; the static tables are
 * never part of a stored object and always come from this class.
 */
public class XPObject implements Serializable {
        /**
         * Rows of three strings shaped like rewards: column 0 a number or "", column 1 a number or
         * "", column 2 a pack key or "". Column 0 can be empty even where the others are filled,
         * as in the row {"", "125000", ...}.
         */
        public static String[][] daily_rewards={
                {"50", "", "GOLD PACK"},
                {"50", "60000", ""},
                {"70", "", "PREMIUM GOLD PACK"},
                {"50","80000",""},
                {"50","80000","PREMIUM GOLD PACK"},
                {"70","","JUMBO PREMIUM GOLD PACK"},
                {"150", "", ""},
                {"50","80000","RARE PLAYERS PACK"},
                {"150","80000",""},
                {"50","80000","RARE PLAYERS PACK"},
                {"150","","JUMBO PREMIUM GOLD PACK"},
                {"50","80000","PREMIUM GOLD PACK"},
                {"150","80000",""},
                {"70","","GUARANTEED INFORM PACK"},
                {"150","",""},
                {"150","80000",""},
                {"70","","GUARANTEED INFORM PACK"},
                {"200","",""},
                {"80","100000",""},
                {"150","100000",""},
                {"150","100000","JUMBO RARE PLAYERS PACK"},
                {"80","100000","JUMBO RARE PLAYERS PACK"},
                {"50","100000","GUARANTEED INFORM PACK"},
                {"300","",""},
                {"50","100000","GUARANTEED INFORM PACK"},
                {"80","100000","JUMBO RARE PLAYERS PACK"},
                {"150","","JUMBO RARE PLAYERS PACK"},
                {"80","100000","GUARANTEED INFORM PACK"},
                {"50","","JUMBO RARE PLAYERS PACK"},
                {"80","100000",""},
                {"300","",""},
                {"50","100000","JUMBO RARE PLAYERS PACK"},
                {"80","100000","JUMBO RARE PLAYERS PACK"},
                {"80","","GUARANTEED INFORM PACK"},
                {"300","100000","JUMBO RARE PLAYERS PACK"},
                {"300","100000","JUMBO RARE PLAYERS PACK"},
                {"50","100000","JUMBO RARE PLAYERS PACK"},
                {"50","100000","GUARANTEED INFORM PACK"},
                {"300","",""},
                {"80","100000","GUARANTEED INFORM PACK"},
                {"80","125000","JUMBO RARE PLAYERS PACK"},
                {"150","","JUMBO RARE PLAYERS PACK"},
                {"80","125000","GUARANTEED INFORM PACK"},
                {"80","","JUMBO RARE PLAYERS PACK"},
                {"80","125000",""},
                {"350","",""},
                {"80","125000","JUMBO RARE PLAYERS PACK"},
                {"","125000","JUMBO RARE PLAYERS PACK"},
                {"80","","GUARANTEED INFORM PACK"},
                {"180","125000","JUMBO RARE PLAYERS PACK"},
                {"150","",""},
                {"80","125000","JUMBO RARE PLAYERS PACK"},
                {"80","125000","JUMBO RARE PLAYERS PACK"},
                {"80","","GUARANTEED INFORM PACK"},
                {"350","125000","JUMBO RARE PLAYERS PACK"},
                {"400","125000","JUMBO RARE PLAYERS PACK"},
                {"80","125000","JUMBO RARE PLAYERS PACK"},
                {"80","125000","GUARANTEED INFORM PACK"},
                {"400","",""},
                {"80","100000","JUMBO RARE PLAYERS PACK"},
                {"80","50000","JUMBO RARE PLAYERS PACK"},
                {"80","","GUARANTEED INFORM PACK"},
                {"250","50000","JUMBO RARE PLAYERS PACK"},
                {"300","",""},
                {"80","50000","JUMBO RARE PLAYERS PACK"},
                {"80","50000","JUMBO RARE PLAYERS PACK"},
                {"80","","GUARANTEED INFORM PACK"},
                {"400","100000","JUMBO RARE PLAYERS PACK"},
                {"400","100000","JUMBO RARE PLAYERS PACK"},
                {"80","100000","JUMBO RARE PLAYERS PACK"},
                {"80","100000","GUARANTEED INFORM PACK"},
                {"400","",""},
                {"450","",""},
                {"100","100000","JUMBO RARE PLAYERS PACK"},
                {"100","100000","JUMBO RARE PLAYERS PACK"},
                {"100","","GUARANTEED INFORM PACK"},
                {"300","100000","JUMBO RARE PLAYERS PACK"},
                {"350","100000","JUMBO RARE PLAYERS PACK"},
                {"100","100000","JUMBO RARE PLAYERS PACK"},
                {"100","100000","GUARANTEED INFORM PACK"},
                {"500","",""},
                {"100","100000","JUMBO RARE PLAYERS PACK"},
                {"100","","GUARANTEED INFORM PACK"},
                {"1000","100000","JUMBO RARE PLAYERS PACK"},
                {"1000","",""},
                {"100","100000","JUMBO RARE PLAYERS PACK"},
                {"150","100000","JUMBO RARE PLAYERS PACK"},
                {"150","","GUARANTEED INFORM PACK"},
                {"400","100000","JUMBO RARE PLAYERS PACK"},
                {"350","100000","JUMBO RARE PLAYERS PACK"},
                {"150","100000","JUMBO RARE PLAYERS PACK"},
                {"150","100000","GUARANTEED INFORM PACK"},
                {"600","",""},
                {"600","",""},
                {"150","100000","JUMBO RARE PLAYERS PACK"},
                {"150","100000","JUMBO RARE PLAYERS PACK"},
                {"150","","GUARANTEED INFORM PACK"},
                {"400","90000","JUMBO RARE PLAYERS PACK"},
                {"450","110000","JUMBO RARE PLAYERS PACK"},
                {"150","110000","JUMBO RARE PLAYERS PACK"},
                {"150","110000","GUARANTEED INFORM PACK"},
                {"1000","",""},
                {"300","110000","JUMBO RARE PLAYERS PACK"},
                {"300","110000","JUMBO RARE PLAYERS PACK"},
                {"150","110000","JUMBO RARE PLAYERS PACK"},
                {"150","110000","GUARANTEED INFORM PACK"},
                {"300","",""},
                {"300","",""},
                {"150","100000","JUMBO RARE PLAYERS PACK"},
                {"200","110000","JUMBO RARE PLAYERS PACK"},
                {"200","","GUARANTEED INFORM PACK"},
                {"1000","70000","JUMBO RARE PLAYERS PACK"},
                {"1000","70000","JUMBO RARE PLAYERS PACK"},
                {"200","70000","JUMBO RARE PLAYERS PACK"},
                {"200","110000","GUARANTEED INFORM PACK"},
                {"1000","",""},
                {"200","110000","JUMBO RARE PLAYERS PACK"},
                {"200","","GUARANTEED INFORM PACK"},
                {"1800","70000","JUMBO RARE PLAYERS PACK"},
                {"1000","",""},
                {"200","70000","JUMBO RARE PLAYERS PACK"},
                {"200","50000","JUMBO RARE PLAYERS PACK"},
                {"200","","GUARANTEED INFORM PACK"},
                {"1000","70000","JUMBO RARE PLAYERS PACK"},
                {"2000","110000","JUMBO RARE PLAYERS PACK"},
                {"200","110000","JUMBO RARE PLAYERS PACK"},
                {"200","70000","GUARANTEED INFORM PACK"},
                {"1500","",""},
                {"1200","",""},
                {"200","110000","JUMBO RARE PLAYERS PACK"},
                {"200","110000","JUMBO RARE PLAYERS PACK"},
                {"250","","GUARANTEED INFORM PACK"},
                {"2000","110000","JUMBO RARE PLAYERS PACK"},
                {"1000","110000","JUMBO RARE PLAYERS PACK"},
                {"250","110000","JUMBO RARE PLAYERS PACK"},
                {"300","100000","GUARANTEED INFORM PACK"},
                {"5000","",""},

        };

        /**
         * XP a level needs, level times 1500: level 1 needs 1500 and level 3 needs 4500. The
         * level-0 branch returns the same 0 the product would. Because endXP resets xp, each
         * threshold is counted from zero, not added to the earlier ones.
         */
        static int xpthresholds(int level){
                if (level==0){
                        return 0;
                } else {
                        return level * 1500;
                }
        }

        /**
         * One row per level, read at index XPlevel - 1: column 0 a player id or "", column 1 a
         * coin count, column 2 a pack key. The 90 rows come in groups of three where only the
         * third carries an id (rows 0 and 1 empty, row 2 filled). XPRewardsButton shows that third
         * row's player as the card for the whole group.
         */
        public static String[][] rewards={
                {"","50000","GOLD PACK"},
                {"","50000","PREMIUM GOLD PACK"},
                {"39024","50000","GOLD PACK"},
                {"","60000","PREMIUM GOLD PACK"},
                {"","60000","PREMIUM GOLD PACK"},
                {"52244","60000","PREMIUM GOLD PACK"},
                {"","60000","JUMBO PREMIUM GOLD PACK"},
                {"","60000","JUMBO PREMIUM GOLD PACK"},
                {"52456","60000","PREMIUM GOLD PACK"},
                {"","60000","RARE PLAYERS PACK"},
                {"","60000","JUMBO PREMIUM GOLD PACK"},
                {"52541","60000","PREMIUM GOLD PACK"},
                {"","60000","RARE PLAYERS PACK"},
                {"","60000","JUMBO RARE PLAYERS PACK"},
                {"52654","65000","JUMBO PREMIUM GOLD PACK"},
                {"","65000","PREMIUM GOLD PACK"},
                {"","65000","JUMBO PREMIUM GOLD PACK"},
                {"52807","65000","JUMBO PREMIUM GOLD PACK"},
                {"","65000","JUMBO PREMIUM GOLD PACK"},
                {"","65000","RARE PLAYERS PACK"},
                {"53067","65000","JUMBO PREMIUM GOLD PACK"},
                {"","65000","RARE PLAYERS PACK"},
                {"","65000","GUARANTEED INFORM PACK"},
                {"52333","70000","JUMBO PREMIUM GOLD PACK"},
                {"","70000","RARE PLAYERS PACK"},
                {"","70000","GUARANTEED INFORM PACK"},
                {"52524","70000","JUMBO PREMIUM GOLD PACK"},
                {"","70000","RARE PLAYERS PACK"},
                {"","70000","JUMBO PREMIUM GOLD PACK"},
                {"52710","70000","RARE PLAYERS PACK"},
                {"","70000","GUARANTEED INFORM PACK"},
                {"","70000","JUMBO PREMIUM GOLD PACK"},
                {"52982","70000","PREMIUM GOLD PACK"},
                {"","70000","GUARANTEED INFORM PACK"},
                {"","70000","RARE PLAYERS PACK"},
                {"39115","70000","PREMIUM GOLD PACK"},
                {"","75000","JUMBO RARE PLAYERS PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"52199","75000","RARE PLAYERS PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"","75000","RARE PLAYERS PACK"},
                {"52435","75000","RARE PLAYERS PACK"},
                {"","75000","GUARANTEED INFORM PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"52687","75000","GUARANTEED INFORM PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"","75000","PREMIUM GOLD PACK"},
                {"53066","75000","RARE PLAYERS PACK"},
                {"","75000","JUMBO RARE PLAYERS PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"40010","75000","GUARANTEED INFORM PACK"},
                {"","75000","RARE PLAYERS PACK"},
                {"","75000","GUARANTEED INFORM PACK"},
                {"52349","75000","GUARANTEED INFORM PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"","75000","JUMBO PREMIUM GOLD PACK"},
                {"52561","80000","GUARANTEED INFORM PACK"},
                {"","80000","JUMBO PREMIUM GOLD PACK"},
                {"","80000","RARE PLAYERS PACK"},
                {"52889","80000","JUMBO RARE PLAYERS PACK"},
                {"","80000","JUMBO PREMIUM GOLD PACK"},
                {"","80000","JUMBO RARE PLAYERS PACK"},
                {"39110","80000","RARE PLAYERS PACK"},
                {"","90000","PREMIUM GOLD PACK"},
                {"","90000","GUARANTEED INFORM PACK"},
                {"52640","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","RARE PLAYERS PACK"},
                {"","90000","PREMIUM GOLD PACK"},
                {"52893","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","GUARANTEED INFORM PACK"},
                {"52230","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","GUARANTEED INFORM PACK"},
                {"52855","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","GUARANTEED INFORM PACK"},
                {"50351","90000","JUMBO RARE PLAYERS PACK"},
                {"","90000","JUMBO RARE PLAYERS PACK"},
                {"","100000","GUARANTEED INFORM PACK"},
                {"52905","100000","JUMBO RARE PLAYERS PACK"},
                {"","100000","JUMBO RARE PLAYERS PACK"},
                {"","100000","GUARANTEED INFORM PACK"},
                {"52641","100000","JUMBO RARE PLAYERS PACK"},
                {"","100000","JUMBO RARE PLAYERS PACK"},
                {"","100000","GUARANTEED INFORM PACK"},
                {"39122","100000","JUMBO RARE PLAYERS PACK"},
                {"","100000","JUMBO RARE PLAYERS PACK"},
                {"","100000","GUARANTEED INFORM PACK"},
                {"39120","100000","JUMBO RARE PLAYERS PACK"},
        };
        /**
         * 1-based current level; starting at 1 makes grantRewards read row 0 first, and endXP is
         * the only code here that raises it.
         */
        int XPlevel=1;
        /**
         * XP gathered within the current level only; endXP sets it back to 0 instead of carrying
         * the surplus over.
         */
        int xp=0;
        /**
         * True when a level-up is due: XPlevel must be below rewards.length (90) and xp above the
         * threshold. At level 2, 3000 xp gives false and 3001 gives true. From level 90 on it is
         * false for any xp.
         */
        public boolean checkXP(){
                if (XPlevel<rewards.length){
                        // Strictly greater: reaching the threshold exactly is not enough.
                        if (xp>(xpthresholds(XPlevel))){
                                return true;
                        }
                }
                return false;
        }
        /**
         * Grants the rewards of the current level: row XPlevel - 1 holds a player id or "" for
         * none, a coin count and a pack key. Integer.valueOf throws if an id or count is not a
         * number.
         */
        public void grantRewards(TinyDB tinyDB){
                // Only every third rewards row has an id, so two levels in three add no player.
                if (!rewards[XPlevel-1][0].equals("")){
                        tinyDB.putPlayer(Integer.valueOf(rewards[XPlevel-1][0]));
                }
                // Every rewards row names a pack, so each grant adds one pack key.
                tinyDB.putPack(rewards[XPlevel-1][2]);
                // Coins come last, after the player and pack have been stored.
                tinyDB.addCoins(Integer.valueOf(rewards[XPlevel-1][1]));
        }
        /**
         * Example: at level 4 with 6200 xp (above 6000), endXP leaves level 5 with 0 xp, and
         * checkXP then waits for more than 7500.
         */
        public void endXP(){
                xp=0;
                XPlevel++;
        }
}
