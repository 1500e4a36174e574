package developers.nicotom.ntfut22;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One squad building challenge, a row of the SbcEntity table in SBCDatabase21. Challenges that
 * share a masterName form one group; finishing every part of the group earns masterReward, and
 * each part earns its own reward.
 *
 * The requirement fields follow the draft challenges' form: a null field is no requirement.
 * Counts are minimums, except the fromOne* fields, which cap how many players may share one
 * league, club or nation.
 */
@Entity
public class SbcEntity {

    @PrimaryKey
    public int id;
    public String name;
    /**
     * One of the SbcMenuZeroActivity tile keys ("PACKS", "ICONS", ...), or "RETRO", which makes
     * the squad screen search the retro player database.
     */
    public String category;
    public String masterName;
    /**
     * A pack name (a key of PackStoreActivity.Pack.packs) in category "PACKS", otherwise a player
     * id written as a string.
     */
    public String masterReward;
    /**
     * This part's own reward: a pack name or a player id written as a string.
     */
    public String reward;
    /**
     * Index into ListsAndArrays.formations that the squad starts in.
     */
    public int formation;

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

    SbcEntity() {

    }
}
