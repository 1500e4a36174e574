package developers.nicotom.ntfut22;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Static tables of the game: positions, formations with their pitch places, position fits and
 * chemistry links, card types, the new-cards pages, achievements, the in-app store rows, and the
 * coin prices of cards. Card ids refer to playerDatabase22 (assets/databases/playerDatabase22.sql).
 */
public class ListsAndArrays {

    /**
     * NT Champs runs every day from NTChampsStartTime:00 to NTChampsEndTime:00 (hours of the day,
     * start <= end). TinyDB.NTChampsAvailable compares them with the time of day.
     */
    static int NTChampsStartTime = 18;
    static int NTChampsEndTime = 23;

    /**
     * Every position code of PlayerEntity.position. The search lists draw exactly 17 rows.
     */
    static String[] positions = {"GK", "LWB", "LB", "CB", "RB", "RWB", "CDM", "CM", "CAM", "LM", "RM", "LW", "RW", "LF", "RF", "CF", "ST"};

    /**
     * Position change items: {from, to}. The row index is the item's key in TinyDB
     * "positionChangeItems"; PositionChangePickActivity offers five distinct rows.
     */
    static String[][] positionChanges = {
            {"CB", "CDM"}, {"CDM", "CB"}, {"CDM", "CM"}, {"CM", "CDM"}, {"CM", "CAM"}, {"CAM", "CM"},
            {"LB", "LWB"}, {"LWB", "LB"}, {"RB", "RWB"}, {"RWB", "RB"}, {"LM", "LW"}, {"LW", "LM"},
            {"RM", "RW"}, {"RW", "RM"}, {"LW", "LF"}, {"LF", "LW"}, {"RW", "RF"}, {"RF", "RW"},
            {"CAM", "CF"}, {"CF", "CAM"}, {"CF", "ST"}, {"ST", "CF"}};

    /**
     * One row per formation index (TinyDB "myFormation", SbcEntity.formation, drawable
     * "formation_" + index): {spinner name, long name, short name, layout}. The layout lists the
     * lines from the goalkeeper up to the forwards, separated by "|", each line left to right as
     * POSITION:x with x in thousandths of the pitch width. This order is the slot order 0-10, so
     * slot 0 is the goalkeeper, then the defenders, the midfielders and the forwards.
     */
    private static final String[][] FORMATION_TABLE = {
            {"3-1-4-2", "3-1-4-2", "3142", "GK:500|CB:250 CB:500 CB:750|CDM:500|LM:125 CM:375 CM:625 RM:875|ST:380 ST:620"},
            {"3-4-1-2", "3-4-1-2", "3412", "GK:500|CB:250 CB:500 CB:750|LM:125 CM:375 CM:625 RM:875|CAM:500|ST:380 ST:620"},
            {"3-4-2-1", "3-4-2-1", "3421", "GK:500|CB:250 CB:500 CB:750|LM:125 CM:375 CM:625 RM:875|LF:330 RF:670|ST:500"},
            {"3-4-3", "3-4-3", "343", "GK:500|CB:250 CB:500 CB:750|LM:125 CM:375 CM:625 RM:875|LW:200 ST:500 RW:800"},
            {"3-5-2", "3-5-2", "352", "GK:500|CB:250 CB:500 CB:750|CDM:380 CDM:620|LM:125 CAM:500 RM:875|ST:380 ST:620"},
            {"4-1-2-1-2", "4-1-2-1-2 NARROW", "41212", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:500|CM:250 CM:750|CAM:500|ST:380 ST:620"},
            {"4-1-2-1-2(2)", "4-1-2-1-2 WIDE", "41212(2)", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:500|LM:150 RM:850|CAM:500|ST:380 ST:620"},
            {"4-1-3-2", "4-1-3-2", "4132", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:500|LM:150 CM:500 RM:850|ST:380 ST:620"},
            {"4-1-4-1", "4-1-4-1", "4141", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:500|LM:125 CM:375 CM:625 RM:875|ST:500"},
            {"4-2-2-2", "4-2-2-2", "4222", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:330 CDM:670|CAM:200 CAM:800|ST:380 ST:620"},
            {"4-2-3-1", "4-2-3-1 NARROW", "4231", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:330 CDM:670|CAM:200 CAM:500 CAM:800|ST:500"},
            {"4-2-3-1(2)", "4-2-3-1 WIDE", "4231(2)", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:330 CDM:670|LM:150 CAM:500 RM:850|ST:500"},
            {"4-2-4", "4-2-4", "424", "GK:500|LB:150 CB:380 CB:620 RB:850|CM:380 CM:620|LW:150 ST:380 ST:620 RW:850"},
            {"4-3-1-2", "4-3-1-2", "4312", "GK:500|LB:150 CB:380 CB:620 RB:850|CM:250 CM:500 CM:750|CAM:500|ST:380 ST:620"},
            {"4-3-2-1", "4-3-2-1", "4321", "GK:500|LB:150 CB:380 CB:620 RB:850|CM:250 CM:500 CM:750|LF:330 RF:670|ST:500"},
            {"4-3-3", "4-3-3 FLAT", "433", "GK:500|LB:150 CB:380 CB:620 RB:850|CM:250 CM:500 CM:750|LW:200 ST:500 RW:800"},
            {"4-3-3(2)", "4-3-3 HOLDING", "433(2)", "GK:500|LB:150 CB:380 CB:620 RB:850|CM:250 CDM:500 CM:750|LW:200 ST:500 RW:800"},
            {"4-3-3(3)", "4-3-3 DEFEND", "433(3)", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:250 CM:500 CDM:750|LW:200 ST:500 RW:800"},
            {"4-3-3(4)", "4-3-3 ATTACK", "433(4)", "GK:500|LB:150 CB:380 CB:620 RB:850|CM:250 CAM:500 CM:750|LW:200 ST:500 RW:800"},
            {"4-3-3(5)", "4-3-3 FALSE 9", "433(5)", "GK:500|LB:150 CB:380 CB:620 RB:850|CDM:500|CM:330 CM:670|LW:200 CF:500 RW:800"},
            {"4-4-1-1", "4-4-1-1 SUPPORT", "4411", "GK:500|LB:150 CB:380 CB:620 RB:850|LM:125 CM:375 CM:625 RM:875|CF:500|ST:500"},
            {"4-4-1-1(2)", "4-4-1-1 ATTACK", "4411(2)", "GK:500|LB:150 CB:380 CB:620 RB:850|LM:125 CM:375 CM:625 RM:875|CAM:500|ST:500"},
            {"4-4-2", "4-4-2 FLAT", "442", "GK:500|LB:150 CB:380 CB:620 RB:850|LM:125 CM:375 CM:625 RM:875|ST:380 ST:620"},
            {"4-4-2(2)", "4-4-2 HOLDING", "442(2)", "GK:500|LB:150 CB:380 CB:620 RB:850|LM:125 CDM:375 CDM:625 RM:875|ST:380 ST:620"},
            {"4-5-1", "4-5-1 ATTACK", "451", "GK:500|LB:150 CB:380 CB:620 RB:850|LM:100 CM:300 CAM:500 CM:700 RM:900|ST:500"},
            {"4-5-1(2)", "4-5-1 FLAT", "451(2)", "GK:500|LB:150 CB:380 CB:620 RB:850|LM:100 CM:300 CM:500 CM:700 RM:900|ST:500"},
            {"5-2-1-2", "5-2-1-2", "5212", "GK:500|LWB:100 CB:300 CB:500 CB:700 RWB:900|CM:380 CM:620|CAM:500|ST:380 ST:620"},
            {"5-2-3", "5-2-3", "523", "GK:500|LWB:100 CB:300 CB:500 CB:700 RWB:900|CM:380 CM:620|LW:200 ST:500 RW:800"},
            {"5-3-2", "5-3-2", "532", "GK:500|LWB:100 CB:300 CB:500 CB:700 RWB:900|CM:250 CDM:500 CM:750|ST:380 ST:620"},
            {"5-4-1", "5-4-1", "541", "GK:500|LWB:100 CB:300 CB:500 CB:700 RWB:900|LM:125 CM:375 CM:625 RM:875|ST:500"}};

    /**
     * Secondary (fit 2) and third (fit 1) positions of a slot, by its main position.
     */
    private static final String[][][] FITS = {
            {{"GK"}, {}, {}},
            {{"CB"}, {}, {"CDM", "LB", "RB"}},
            {{"LB"}, {"LWB"}, {"LM", "CB"}},
            {{"RB"}, {"RWB"}, {"RM", "CB"}},
            {{"LWB"}, {"LB"}, {"LM", "LW"}},
            {{"RWB"}, {"RB"}, {"RM", "RW"}},
            {{"CDM"}, {"CM"}, {"CB", "CAM"}},
            {{"CM"}, {"CDM", "CAM"}, {"LM", "RM"}},
            {{"CAM"}, {"CM", "CF"}, {"CDM", "ST", "LF", "RF"}},
            {{"LM"}, {"LW"}, {"LF", "LB", "LWB", "CM"}},
            {{"RM"}, {"RW"}, {"RF", "RB", "RWB", "CM"}},
            {{"LW"}, {"LM", "LF"}, {"ST", "RW"}},
            {{"RW"}, {"RM", "RF"}, {"ST", "LW"}},
            {{"LF"}, {"LW", "CF"}, {"ST", "LM"}},
            {{"RF"}, {"RW", "CF"}, {"ST", "RM"}},
            {{"CF"}, {"ST", "CAM"}, {"LF", "RF"}},
            {{"ST"}, {"CF"}, {"LF", "RF", "CAM"}}};

    static String[] formations = new String[FORMATION_TABLE.length];
    static String[] formationNames = new String[FORMATION_TABLE.length];
    static String[] formations_short = new String[FORMATION_TABLE.length];
    /** Main position of each slot 0-10, [formation][slot]. */
    static String[][] chem1List = new String[FORMATION_TABLE.length][11];
    /** Secondary and third positions of each slot, [formation][slot][k]; may be empty. */
    static String[][][] chem2List = new String[FORMATION_TABLE.length][11][];
    static String[][][] chem3List = new String[FORMATION_TABLE.length][11][];
    /** Slots linked to each slot, [formation][slot][k]; every link is listed at both ends. */
    static int[][][] links_list = new int[FORMATION_TABLE.length][11][];
    /** Card anchors in thousandths of the playing area, [formation][slot][0 = x, 1 = y]. */
    private static final int[][][] PLACES = new int[FORMATION_TABLE.length][11][2];

    static {
        for (int f = 0; f < FORMATION_TABLE.length; f++) {
            formations[f] = FORMATION_TABLE[f][0];
            formationNames[f] = FORMATION_TABLE[f][1];
            formations_short[f] = FORMATION_TABLE[f][2];

            String[] lines = FORMATION_TABLE[f][3].split("\\|");
            int[] lineOf = new int[11];
            int slot = 0;
            for (int l = 0; l < lines.length; l++) {
                // The goalkeeper stands at the bottom edge; the outfield lines are spread evenly
                // from the back line up to the forward line at 300.
                int outfield = lines.length - 1;
                int back = outfield > 3 ? 790 : 770;
                int y = l == 0 ? 990 : back - (back - 300) * (l - 1) / (outfield - 1);
                for (String player : lines[l].trim().split(" ")) {
                    String[] p = player.split(":");
                    chem1List[f][slot] = p[0];
                    for (String[][] fit : FITS) {
                        if (fit[0][0].equals(p[0])) {
                            chem2List[f][slot] = fit[1];
                            chem3List[f][slot] = fit[2];
                        }
                    }
                    PLACES[f][slot][0] = Integer.parseInt(p[1]);
                    PLACES[f][slot][1] = y;
                    lineOf[slot] = l;
                    slot++;
                }
            }

            // Links: neighbours in the same line standing at most 400 apart, and upwards and
            // downwards the nearest player(s) (ties within 30) of the closest line that has someone
            // at most 300 to the side, so full backs link their wide midfielder, not the goalkeeper.
            boolean[][] link = new boolean[11][11];
            for (int a = 0; a < 11; a++) {
                if (a < 10 && lineOf[a + 1] == lineOf[a] && PLACES[f][a + 1][0] - PLACES[f][a][0] <= 400) {
                    link[a][a + 1] = link[a + 1][a] = true;
                }
                for (int dir = -1; dir <= 1; dir += 2) {
                    for (int line = lineOf[a] + dir; line >= 0 && line < lines.length; line += dir) {
                        int nearest = Integer.MAX_VALUE;
                        for (int b = 0; b < 11; b++) {
                            if (lineOf[b] == line) nearest = Math.min(nearest, Math.abs(PLACES[f][b][0] - PLACES[f][a][0]));
                        }
                        if (nearest > 300) continue;
                        for (int b = 0; b < 11; b++) {
                            if (lineOf[b] == line && Math.abs(PLACES[f][b][0] - PLACES[f][a][0]) <= nearest + 30) {
                                link[a][b] = link[b][a] = true;
                            }
                        }
                        break;
                    }
                }
            }
            for (int a = 0; a < 11; a++) {
                ArrayList<Integer> l = new ArrayList<>();
                for (int b = 0; b < 11; b++) {
                    if (link[a][b]) l.add(b);
                }
                links_list[f][a] = new int[l.size()];
                for (int k = 0; k < l.size(); k++) links_list[f][a][k] = l.get(k);
            }
        }
    }

    /**
     * Pitch places of the 11 starters of every formation, [formation][slot][0 = x, 1 = y], in pixels
     * of a playing area of width x height. x is the card's centre and y its bottom anchor.
     */
    static int[][][] places_list_getter_landscape(int width, int height) {
        int[][][] places = new int[PLACES.length][11][2];
        for (int f = 0; f < PLACES.length; f++) {
            for (int s = 0; s < 11; s++) {
                places[f][s][0] = PLACES[f][s][0] * width / 1000;
                places[f][s][1] = PLACES[f][s][1] * height / 1000;
            }
        }
        return places;
    }

    /**
     * Card type (PlayerEntity.cardType, both databases) to its label, in list order. Each key has
     * a drawable named after it with " " and "-" as "_" plus "_small".
     */
    static LinkedHashMap<String, String> cardTypesHash = new LinkedHashMap<String, String>() {{
        put("fut22 gold nif", "Rare Gold");
        put("fut22 gold if", "Team Of The Week");
        put("fut22 gold champions-league", "UCL Rare");
        put("fut22 gold ucl live", "UCL Live");
        put("fut22 gold otw", "Ones To Watch");
        put("fut22 gold objective", "Objectives");
        put("fut22 gold premium", "Premium SBC");
        put("fut22 gold ntcard", "Studio Card");
        put("fut22 gold ntchamps", "NT Champs");
        put("fut22 gold moment", "Player Moments");
        put("fut22 gold flashback", "Flashback");
        put("fut22 gold potm", "Player Of The Month");
        put("fut22 gold rule breaker", "Rulebreakers");
        put("fut22 gold numbers up", "Numbers Up");
        put("fut22 gold future stars", "Future Stars");
        put("fut22 gold awakening", "Awakening");
        put("fut22 gold ucl motm", "UCL MOTM");
        put("fut22 gold ucl rttf", "UCL RTTF");
        put("fut22 gold europa motm", "Europa MOTM");
        put("fut22 gold europa rttf", "Europa RTTF");
        put("fut22 gold ecl motm", "Conference MOTM");
        put("fut22 gold ecl rttf", "Conference RTTF");
        put("fut22 gold champions-league-tott", "UCL TOTGS");
        put("fut22 gold europa-league-tott", "Europa TOTGS");
        put("fut22 gold europa-conference-league-tott", "Conference TOTGS");
        put("fut22 gold toty", "Team Of The Year");
        put("fut22 gold heroes", "Heroes");
        put("fut22 gold icon", "Icon");
        put("fut22 gold icon moments", "Icon Moments");
        put("fut21 gold nif", "FUT 21 Rare");
        put("fut21 gold non-rare nif", "FUT 21 Common");
        put("fut21 gold if", "FUT 21 TOTW");
        put("fut21 gold otw", "FUT 21 Ones To Watch");
        put("fut21 gold champions-league", "FUT 21 UCL Rare");
        put("fut21 gold future stars", "FUT 21 Future Stars");
        put("fut21 gold toty", "FUT 21 TOTY");
        put("fut21 gold icon", "FUT 21 Icon");
        put("fut21 gold icon moments", "FUT 21 Icon Moments");
        put("retro gold nif", "Retro Rare");
        put("retro gold if", "Retro TOTW");
        put("retro gold icon", "Retro Icon");
    }};

    /**
     * New cards pages (NewCardsButton, NewCardsActivity): up to 23 card ids each, in squad slot
     * order (0-10 starters, 11-17 bench, 18-22 reserves), 0 for an empty slot.
     */
    static int[][] newCardsIds = {
            {53067, 53068, 53069, 53066, 53065, 53064, 53063, 53062, 53061, 53060, 53059, 53058, 53057, 53056, 53055, 53054, 53053, 53052},
            {52475, 52476, 52523, 52459, 52474, 52509, 52522, 52464, 52478, 52521, 52468, 52469, 52470, 52471, 52472, 52473, 52477, 52516, 52517, 52518, 52519, 52520, 52461},
            // NT Champs reds, lowest rated first: the NT Champs picks weight the quarters of this
            // row, the last quarter being the rarest.
            {38025, 38049, 38089, 38239, 38013, 38048, 38075, 38222, 38258, 38031, 38036, 38234, 38295, 38015, 38329, 38091, 38135, 38139, 38301, 38378, 38028, 38115, 38205},
            {50190, 50191, 50192, 50193, 50241, 50242, 50243, 50300, 50301, 50302, 50348, 50349, 50350, 50351, 50352, 50353, 50404, 50405, 50415}};
    static String[] newCardTitles = {"TEAM OF THE WEEK 20", "RULE BREAKERS", "NT CHAMPS REDS", "HEROES"};
    static String[] newCardsFlavour = {"The best performers of the week", "Stats turned upside down", "Win NT Champs drafts to earn them", "Club legends back in the game"};
    /** Row of newCardsIds (and newCardTitles) that holds the NT Champs cards. */
    static int NTChampsIndex = 2;

    /**
     * Market achievements: {title and TinyDB key, description, drawable, NT points, reward label,
     * players bought, players sold, one sale at or above (coins), one purchase at or above (coins)}.
     * Exactly one of the last four columns is set.
     */
    static String[][] marketAchievementsArray = {
            {"First Signing", "Buy your first player on the market", "coins_big", "50", "+50", "1", "", "", ""},
            {"Squad Shopper", "Buy 10 players on the market", "coins_big", "150", "+150", "10", "", "", ""},
            {"Transfer Guru", "Buy 50 players on the market", "coins_big", "500", "+500", "50", "", "", ""},
            {"First Sale", "Sell your first player on the market", "coin_small", "50", "+50", "", "1", "", ""},
            {"Market Trader", "Sell 10 players on the market", "coin_small", "150", "+150", "", "10", "", ""},
            {"Market Mogul", "Sell 50 players on the market", "coin_small", "500", "+500", "", "50", "", ""},
            {"Big Spender", "Buy a player for 100,000 coins or more", "futpoints_1", "200", "+200", "", "", "", "100000"},
            {"Record Signing", "Buy a player for 1,000,000 coins or more", "futpoints_big", "1000", "+1000", "", "", "", "1000000"},
            {"Big Sale", "Sell a player for 100,000 coins or more", "futpoints_2", "200", "+200", "", "", "100000", ""},
            {"Record Sale", "Sell a player for 1,000,000 coins or more", "futpoints_big", "1000", "+1000", "", "", "1000000", ""}};

    /**
     * Pack achievements: {title and TinyDB key, description, drawable, NT points, reward label,
     * packs opened}.
     */
    static String[][] PacksAchievementsArray = {
            {"Pack Opener", "Open your first pack", "gold_pack", "50", "+50", "1"},
            {"Pack Fan", "Open 10 packs", "gold_pack", "100", "+100", "10"},
            {"Pack Addict", "Open 50 packs", "special_pack", "250", "+250", "50"},
            {"Pack Hunter", "Open 100 packs", "special_pack", "500", "+500", "100"},
            {"Pack Master", "Open 250 packs", "inform_pack", "750", "+750", "250"},
            {"Pack Legend", "Open 500 packs", "icon_pack", "1000", "+1000", "500"},
            {"Pack Icon", "Open 1000 packs", "icon_pack", "2000", "+2000", "1000"}};

    /**
     * Seasons achievements: {title and TinyDB key, description, drawable, NT points, reward label,
     * division reached, matches played}. Division rows have "" as matches played; match rows
     * have "" as division.
     */
    static String[][] SeasonsAchievementsArray = {
            {"Kick Off", "Play 10 Seasons matches", "squad_icon", "50", "+50", "", "10"},
            {"Regular", "Play 50 Seasons matches", "squad_icon", "150", "+150", "", "50"},
            {"Veteran", "Play 100 Seasons matches", "record", "300", "+300", "", "100"},
            {"Centurion", "Play 250 Seasons matches", "record", "750", "+750", "", "250"},
            {"Up And Running", "Reach Division 8", "star_outline", "100", "+100", "8", ""},
            {"Climbing", "Reach Division 6", "star_half", "200", "+200", "6", ""},
            {"Contender", "Reach Division 4", "star_half", "400", "+400", "4", ""},
            {"Elite", "Reach Division 2", "star", "700", "+700", "2", ""},
            {"Top Flight", "Reach Division 1", "star", "1000", "+1000", "1", ""}};

    /**
     * In-app store rows in CustomStoreGrid.skuList order: {sku, label, drawable}.
     */
    static String[][] inAppPurchases = {
            {"1000_nt", "1,000 NT POINTS", "futpoints_1"},
            {"6500_nt", "6,500 NT POINTS", "futpoints_2"},
            {"25000_nt", "25,000 NT POINTS", "futpoints_big"},
            {"deluxe", "40,000 NT POINTS + AD FREE", "futpoints_big"},
            {"300000_nt_points", "300,000 NT POINTS + AD FREE", "futpoints_big"},
            {"ad_free", "AD FREE", "play_ad_img"}};

    /**
     * Value of a card type relative to a plain gold card: 4 for icons, 3 for the big promos, 2 for
     * other special cards, 1 for plain and concept cards.
     */
    private static int typeFactor(String cardType) {
        if (cardType == null) return 1;
        String t = cardType.toLowerCase();
        if (t.contains("icon")) return 4;
        if (t.contains("toty") || t.contains("tots") || t.contains("tott") || t.contains("hero") || t.contains("future stars")) return 3;
        if (t.contains("nif") || t.contains("concept") || t.endsWith("champions-league")) return 1;
        return 2;
    }

    /**
     * Coins paid for quick-selling a card: bronze (below 65) 2 per rating point, silver 5 per point,
     * gold (75 and up) (rating - 60)^4 / 100, times the card type's factor. An 80 rated gold card
     * gives 1,600, an 88 rated icon 24,584.
     */
    static int quickSellPrice(Player p) {
        int r = p.rating;
        int base;
        if (r < 65) base = r * 2;
        else if (r < 75) base = r * 5;
        else base = (int) Math.pow(r - 60, 4) / 100;
        return base * typeFactor(p.cardType);
    }

    /**
     * Coins asked for buying a card outright: (rating - 60)^4 times the card type's factor, at
     * least 10,000, rounded to hundreds. An 85 rated TOTW card costs 781,200.
     */
    static int buyNowPrice(Player p) {
        int price = (int) Math.pow(Math.max(0, p.rating - 60), 4) * typeFactor(p.cardType);
        return Math.max(10000, price / 100 * 100);
    }

    /**
     * The number with thousands separators: 1250 gives "1,250", -1250000 gives "-1,250,000".
     */
    static String coinString(int coins) {
        String s = String.valueOf(Math.abs((long) coins));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (s.length() - i) % 3 == 0) out.append(',');
            out.append(s.charAt(i));
        }
        return coins < 0 ? "-" + out : out.toString();
    }

    /**
     * Splits a text in two lines at the space nearest its middle (at the middle itself when it has
     * no space). Always two elements; the second may be empty.
     */
    static String[] split(String text) {
        int middle = text.length() / 2;
        int cut = -1;
        for (int d = 0; d <= middle + 1 && cut < 0; d++) {
            if (middle - d >= 0 && middle - d < text.length() && text.charAt(middle - d) == ' ') cut = middle - d;
            else if (middle + d < text.length() && text.charAt(middle + d) == ' ') cut = middle + d;
        }
        if (cut < 0) return new String[]{text.substring(0, middle), text.substring(middle)};
        return new String[]{text.substring(0, cut), text.substring(cut + 1)};
    }
}
