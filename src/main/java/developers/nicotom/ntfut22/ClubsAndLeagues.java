package developers.nicotom.ntfut22;

import java.util.LinkedHashMap;

/**
 * Names of the leagues, clubs and nations that PlayerEntity.league, .club and .nation hold (made-up
 * leagues and clubs; the nation ids are CountryCode's flag ids, drawable flag_<id>). The club ids
 * are those SeasonObject.opponentInts names, so the season fixtures have names too.
 */
public class ClubsAndLeagues {

    /**
     * League id to {short name, name}; the name (element 1) is what the search panels show.
     * Leagues 2118 and 1002118 link with every league in squad chemistry (SquadView).
     */
    static LinkedHashMap<Integer, String[]> leagueHash = new LinkedHashMap<Integer, String[]>() {{
        put(101, new String[]{"APD", "Albion Premier Division"});
        put(102, new String[]{"PIB", "Primera Iberica"});
        put(103, new String[]{"NOR", "Nordliga"});
        put(104, new String[]{"SAZ", "Serie Azzurra"});
        put(105, new String[]{"LHX", "Ligue Hexagone"});
        put(106, new String[]{"PDV", "Polder Divisie"});
        put(107, new String[]{"LAT", "Liga Atlantica"});
        put(108, new String[]{"PPA", "Primera Pampa"});
        put(2118, new String[]{"ICN", "Icons"});
        put(1002118, new String[]{"RIC", "Retro Icons"});
    }};

    /**
     * Club id to name. 112658 holds the icons and 114605 the heroes (cards of type
     * "fut22 gold heroes", which keep their own league).
     */
    static LinkedHashMap<Integer, String> clubHash = new LinkedHashMap<Integer, String>() {{
        // Albion Premier Division (101)
        put(73, "Ashford Rovers");
        put(9, "Bramwell United");
        put(48, "Castlegate City");
        put(1824, "Dunmore Athletic");
        put(237, "Elmstead Town");
        put(234, "Fernhill Wanderers");
        put(327, "Greyhaven FC");
        put(1860, "Holloway Albion");
        put(1877, "Kingsbarrow County");
        // Primera Iberica (102)
        put(21, "Real Alcorva");
        put(243, "Deportivo Sierranueva");
        put(95, "Atletico Valdemora");
        put(39, "CD Puertolumbre");
        put(32, "UD Castellar");
        put(236, "Sporting Rioseco");
        put(65, "Real Montaluz");
        put(13, "CF Arenales");
        put(231, "Racing Miramar");
        // Nordliga (103)
        put(11, "FC Eisenthal");
        put(22, "SV Grunwald");
        put(457, "Borussia Lindenau");
        put(69, "Sportfreunde Hollbach");
        put(10029, "VfR Altmarkstadt");
        put(19, "FC Rheinfels");
        put(219, "SC Wolfsgrund");
        put(1808, "Eintracht Kaltenbrunn");
        put(326, "TuS Birkenhain");
        // Serie Azzurra (104)
        put(10, "AC Valdoro");
        put(45, "US Montecalvo");
        put(481, "Sporting Lucenza");
        put(245, "FC Rivabella");
        put(448, "AS Pietrafonda");
        put(8, "Virtus Campolargo");
        put(72, "Calcio Serravento");
        put(1032, "Atletico Borgonero");
        put(110374, "Pro Castelmare");
        // Ligue Hexagone (105)
        put(240, "Olympique Valmont");
        put(46, "AS Beaurivage");
        put(23, "FC Montclair");
        put(450, "Stade Rochebrune");
        put(52, "RC Saint-Aubrac");
        put(66, "Stade Lavandier");
        put(280, "SC Belvoir");
        put(266, "US Pontclair");
        put(452, "Racing Marcelin");
        // Polder Divisie (106)
        put(241, "FC Waterveld");
        put(44, "SV Dijkhaven");
        put(112172, "VV Lindewaard");
        put(7, "FC Grachtstad");
        put(1796, "SC Heidemeer");
        put(247, "Rapid Oosterdam");
        put(17, "Fortuna Zandmeer");
        put(1795, "Quick Brugwijk");
        put(479, "DOS Veenhorst");
        // Liga Atlantica (107)
        put(18, "SC Vilaverde");
        put(483, "CD Porto Sereno");
        put(1, "Uniao Alvarinho");
        put(2, "Sporting Ribamar");
        put(110, "FC Serra Alta");
        put(1799, "Academica Montemar");
        put(54, "GD Costa Dourada");
        put(206, "Vitoria Barramar");
        // Primera Pampa (108)
        put(5, "CA Los Alamos Sur");
        put(175, "Deportivo Pampa Alta");
        put(47, "Racing de Valle Fertil");
        put(449, "Estudiantes de Laguna Seca");
        put(461, "Independiente Cerro Azul");
        put(1853, "Union de Sierra Chica");
        put(110832, "Huracan del Plata");
        put(74, "Gimnasia Rio Bravo");
        // special clubs
        put(112658, "Icons");
        put(114605, "Heroes");
    }};

    /**
     * Nation id to country name.
     */
    static LinkedHashMap<Integer, String> nationHash = new LinkedHashMap<Integer, String>() {{
        put(1, "England");
        put(2, "Spain");
        put(3, "Germany");
        put(4, "Italy");
        put(5, "France");
        put(6, "Netherlands");
        put(7, "Portugal");
        put(8, "Argentina");
        put(9, "Brazil");
        put(10, "Belgium");
        put(11, "Uruguay");
        put(12, "Croatia");
        put(13, "Denmark");
        put(14, "Norway");
        put(15, "Poland");
        put(16, "Senegal");
        put(17, "Nigeria");
        put(18, "Mexico");
        put(19, "United States");
        put(20, "Japan");
        put(21, "Colombia");
        put(22, "Morocco");
        put(23, "Switzerland");
        put(24, "Sweden");
        put(25, "Ireland");
        put(26, "Serbia");
        put(27, "Austria");
        put(28, "Ghana");
        put(29, "Egypt");
        put(30, "Korea Republic");
    }};
}
