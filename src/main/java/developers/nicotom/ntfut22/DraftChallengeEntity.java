package developers.nicotom.ntfut22;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One draft challenge, a row of DraftChallengeDatabase. "LIVE" challenges are not in the table:
 * they are kept in TinyDB ("liveDraftChallenges") as Gson JSON of this class.
 *
 * Progress is the count in TinyDB "draftChallenge_" + id. The four level thresholds ascend, and
 * each level pays its reward, a key of PackStoreActivity.Pack.packs. levelThree must not be 0,
 * because past levelFour the count is divided by it.
 *
 * The requirement fields are drawn as one line each when not null: counts are minimums, the
 * fromOne* fields cap how many players may share one league, club or nation, and specific*
 * hold ClubsAndLeagues ids with specific*Num the players needed from it.
 */
@Entity
public class DraftChallengeEntity {

    @PrimaryKey
    @ColumnInfo(name = "uid")
    public int id;
    public String name;
    /**
     * "SPECIAL", "CLUBS", "LEAGUES" or "NATIONS"; the live ones say "LIVE".
     */
    public String category;
    public int levelOne;
    public int levelTwo;
    public int levelThree;
    public int levelFour;
    public String rewardOne;
    public String rewardTwo;
    public String rewardThree;
    public String rewardFour;

    public Integer chemistry;
    public Integer rating;
    public Integer fromOneLeague;
    public Integer leagues;
    public Integer specificLeague;
    public Integer specificLeagueNum;
    public Integer fromOneClub;
    public Integer clubs;
    public Integer specificClub;
    public Integer specificClubNum;
    public Integer fromOneNation;
    public Integer nations;
    public Integer specificNation;
    public Integer specificNationNum;
    /**
     * Card type strings as stored in PlayerEntity.cardType, e.g. "fut22 gold if".
     */
    public String cardtypeOne;
    public Integer cardtypeOneNum;
    public String cardtypeTwo;
    public Integer cardtypeTwoNum;
    public Integer cardTypes;

    DraftChallengeEntity() {

    }
}
