/*
 * Room entity for one card row in playerDatabase; every field is boxed, so any column may be NULL.
 * The comparators order cards by rating, equals matches by id alone, and sameName compares full
 * names.
 */
package developers.nicotom.ntfut22;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Comparator;

@Entity(tableName = "playerDatabase")
public class PlayerEntity {

    @PrimaryKey
    public Integer id;
    public Integer year;
    public Integer league;
    public Integer club;
    public Integer nation;
    public Integer rating;
    public Integer rating1;
    public Integer rating2;
    public Integer rating3;
    public Integer rating4;
    public Integer rating5;
    public Integer rating6;
    public String fullName;
    public String shortName;
    public String cardName;
    public String position;
    public String cardType;

    /**
     * Sorts in descending order: for ratings 90 and 85, o2 - o1 = 85 - 90 = -5, so the 90 card
     * comes first. Both ratings must be non-null, because they are unboxed.
     */
    static public Comparator<PlayerEntity> playerComparator = (o1, o2) -> o2.rating - o1.rating;

    /**
     * The ascending counterpart: for the same cards, 90 - 85 = 5 puts the 85 card first.
     */
    static public Comparator<PlayerEntity> playerComparatorReverse = (o1, o2) -> o1.rating - o2.rating;

    PlayerEntity(){

    }

    @Ignore
    PlayerEntity(Integer id, Integer year, Integer league, Integer club,Integer nation, Integer rating, Integer rating1, Integer rating2 , Integer rating3, Integer rating4, Integer rating5, Integer rating6, String fullName, String shortName, String cardName, String position, String cardType){
        this.id=id;
        this.year = year;
        this.league = league;
        this.club = club;
        this.nation = nation;
        this.rating = rating;
        this.rating1 = rating1;
        this.rating2 = rating2;
        this.rating3 = rating3;
        this.rating4 = rating4;
        this.rating5 = rating5;
        this.rating6 = rating6;
        this.fullName = fullName;
        this.shortName = shortName;
        this.cardName = cardName;
        this.position = position;
        this.cardType = cardType;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj==null)return false;
        // The exact class check means a subclass instance never equals this card; a Player with
        // the same id does, as seen from this side.
        if(obj.getClass() == PlayerEntity.class){
            return ((PlayerEntity)obj).id.equals(id);
        }
        if(obj.getClass() == Player.class){
            return ((Player)obj).id.equals(id);
        }
        return false;
    }
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean sameName(PlayerEntity otherplayer){
        // Returns false when this card has no full name or the other card is null; a null full
        // name on the other card also yields false.
        if(fullName == null) return false;
        if(otherplayer == null) return false;
        return fullName.equals(otherplayer.fullName);
    }

}
