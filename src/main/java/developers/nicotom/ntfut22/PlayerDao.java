/*
 * Declares the Room queries over the single playerDatabase table, where each row is one player
 * card, for card draws, draft pools, searches and lookups. Room builds the implementation from
 * each annotation: it binds method parameters to the :name placeholders and expands array
 * parameters into IN lists. Equality tests use SQLite's IS, which also matches when both sides are
 * NULL. Methods that return lists give an empty list when nothing matches, and the ORDER BY
 * RANDOM() LIMIT 1 draws return at most one card.
 */
package developers.nicotom.ntfut22;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PlayerDao {
    @Query("SELECT * FROM playerDatabase")
    List<PlayerEntity> getAll();
    /**
     * The rating test is strictly greater than, so a bottomRating of 80 leaves out a card rated
     * exactly 80.
     */
    @Query("SELECT * FROM playerDatabase WHERE rating > :bottomRating")
    List<PlayerEntity> getAll(int bottomRating);
    @Query("SELECT * FROM playerDatabase WHERE year IS :year")
    List<PlayerEntity> getAllbyYear(int year);
    /**
     * Not DISTINCT, so a club appears once for each of its cards, unlike getAllClubsbyLeague.
     */
    @Query("SELECT club FROM playerDatabase")
    List<Integer> getAllClubs();
    @Query("SELECT league FROM playerDatabase")
    List<Integer> getAllLeagues();
    @Query("SELECT league FROM playerDatabase WHERE year IS :year")
    List<Integer> getAllLeagues(int year);
    @Query("SELECT nation FROM playerDatabase")
    List<Integer> getAllNations();
    /**
     * DISTINCT makes each club in the league appear once, however many cards it has.
     */
    @Query("SELECT DISTINCT club FROM playerDatabase WHERE league IS :league")
    List<Integer> getAllClubsbyLeague(int league);
    @Query("SELECT DISTINCT club FROM playerDatabase WHERE league IS :league AND year IS :year ")
    List<Integer> getAllClubsbyLeague(int league, int year);
    @Query("SELECT * FROM playerDatabase WHERE year IS :year AND league IS :league")
    List<PlayerEntity> getAllPlayersByLeague(int league, int year);
    /**
     * Room expands the array into one placeholder per element, so an empty array matches no rows.
     */
    @Query("SELECT * FROM playerDatabase WHERE id IN (:playerIds)")
    List<PlayerEntity> getAll(final int[] playerIds);
    /**
     * With a single-object return type, Room gives null when no row has this id.
     */
    @Query("SELECT * FROM playerDatabase WHERE id IS :id")
    PlayerEntity findByID(int id);
    /**
     * If several rows share this full name, only one of them is returned.
     */
    @Query("SELECT * FROM playerDatabase WHERE fullName IS :name")
    PlayerEntity findByLongName(String name);
    /**
     * Exact match against any of the three name columns, without wildcards, so one card can match
     * through more than one column.
     */
    @Query("SELECT * FROM playerDatabase WHERE fullName IS :name OR cardName IS :name OR shortName IS :name")
    List<PlayerEntity> findByName(String name);
    @Query("SELECT * FROM playerDatabase WHERE cardType IS :cardType")
    List<PlayerEntity> findByCardType(String cardType);
    /**
     * Returns the year of every row, with duplicates kept.
     */
    @Query("SELECT year FROM playerDatabase")
    List<Integer> dummyQuery();
    /**
     * Shuffles the whole table and keeps the first row, so the list holds one card, or none when
     * the table is empty.
     */
    @Query("SELECT * FROM playerDatabase ORDER BY RANDOM() LIMIT 1")
    List<PlayerEntity> packPlayerCommon();
    @Query("SELECT * FROM playerDatabase WHERE year IS :year AND rating > :bottomRating ORDER BY RANDOM() LIMIT 1")
    List<PlayerEntity> packPlayerRare(int year, int bottomRating);
    @Query("SELECT * FROM playerDatabase WHERE year IS :year AND rating > :bottomRating AND cardType IN (:cardType) ORDER BY RANDOM() LIMIT 1")
    List<PlayerEntity> packPlayerSpecific(int year, int bottomRating, String[] cardType);
    /**
     * LIKE '%Retro%' matches Retro anywhere in cardType, ignoring ASCII case; no card whose id is
     * in excludedIds can be drawn.
     */
    @Query("SELECT * FROM playerDatabase WHERE year IS :year AND rating > :bottomRating AND cardType LIKE '%Retro%' AND id NOT IN (:excludedIds) ORDER BY RANDOM() LIMIT 1")
    List<PlayerEntity> packPlayerRareRetro(int year, int bottomRating, int[] excludedIds);
    /**
     * year!=22 also drops rows whose year is NULL, because a comparison with NULL is never true.
     */
    @Query("SELECT * FROM playerDatabase WHERE year!=22 AND id NOT IN (:excludedIds) AND cardType NOT LIKE '%Retro%' ORDER BY RANDOM() LIMIT 1")
    List<PlayerEntity> packPlayerCommonRetro(int[] excludedIds);
    /**
     * Whole pools for PackStoreActivity's pack draws: the cards of the given years within the
     * rating range (both bounds included), those of the given card types, and every card of the
     * given years for the commons.
     */
    @Query("SELECT * FROM playerDatabase WHERE year IN (:years) AND rating BETWEEN :minimumRating AND :maximumRating")
    List<PlayerEntity> packPoolRare(int minimumRating, int maximumRating, int[] years);
    @Query("SELECT * FROM playerDatabase WHERE rating BETWEEN :minimumRating AND :maximumRating AND cardType IN (:cardType)")
    List<PlayerEntity> packPoolSpecific(int minimumRating, int maximumRating, String[] cardType);
    @Query("SELECT * FROM playerDatabase WHERE year IN (:years)")
    List<PlayerEntity> packPoolCommon(int[] years);
    /**
     * With no ORDER BY, the splittsize rows come in whatever order SQLite returns them, not
     * shuffled as in draftSelection22.
     */
    @Query("SELECT * FROM playerDatabase WHERE cardType LIKE '%Icon%' AND rating > :bottomRating LIMIT :splittsize")
    List<PlayerEntity> draftSelectionFreeRetro(int bottomRating, int splittsize);
    @Query("SELECT * FROM playerDatabase WHERE cardType LIKE '%Icon%' AND rating > :bottomRating  AND cardType IN (:types) LIMIT :splittsize")
    List<PlayerEntity> draftSelectionRetro(int bottomRating, int splittsize, String[] types);
    /**
     * The boolean is bound as 1 or 0: true keeps every card of the listed types, while false also
     * drops any cardType containing Retro.
     */
    @Query("SELECT * FROM playerDatabase WHERE rating > :bottomRating  AND cardType IN (:types) AND (:version OR cardType NOT LIKE '%Retro%') ORDER BY RANDOM() LIMIT :splittsize")
    List<PlayerEntity> draftSelection22(int bottomRating, int splittsize, String[] types, boolean version);
    /**
     * Cards rated minRating to maxRating in the given positions; the same Retro switch as
     * draftSelection22.
     */
    @Query("SELECT * FROM playerDatabase WHERE rating BETWEEN :minRating AND :maxRating AND position IN (:positions) AND (:version OR cardType NOT LIKE '%Retro%')")
    List<PlayerEntity> draftSelectionBand22(int minRating, int maxRating, String[] positions, boolean version);
    /**
     * Same switch as draftSelection22, applied to cards whose type contains Awakening.
     */
    @Query("SELECT * FROM playerDatabase WHERE rating > :bottomRating AND (:version OR cardType NOT LIKE '%Awakening%') ORDER BY RANDOM() LIMIT :splittsize")
    List<PlayerEntity> draftSelectionFree22(int bottomRating, int splittsize, boolean version);
    /**
     * PlayerSearch is used as the LIKE pattern exactly as given, so partial matches need % from
     * the caller; for example, "%son" matches card names ending in son.
     */
    @Query("SELECT * FROM playerDatabase WHERE league IS :league AND club IS :clubN AND nation IS :nation AND rating > :bottomRating AND cardName LIKE :PlayerSearch")
    List<PlayerEntity> fullSearch(int bottomRating, int league, int clubN, int nation, String PlayerSearch);
    /**
     * Also restricts rows to the given years; an empty years array matches nothing.
     */
    @Query("SELECT * FROM playerDatabase WHERE year IN (:years) AND league IS :league AND club IS :clubN AND nation IS :nation AND rating > :bottomRating AND cardName LIKE :PlayerSearch")
    List<PlayerEntity> fullSearch(int bottomRating, int league, int clubN, int nation, String PlayerSearch, Integer[] years);
    @Query("SELECT * FROM playerDatabase WHERE league IS :league AND club IS :clubN AND position IS :position AND nation IS :nation AND rating > :bottomRating")
    List<PlayerEntity> fullSearch(int bottomRating, int league, int clubN, String position, int nation);
    @Query("SELECT * FROM playerDatabase WHERE year IN (:years) AND league IS :league AND club IS :clubN AND position IS :position AND nation IS :nation AND rating > :bottomRating")
    List<PlayerEntity> fullSearch(int bottomRating, int league, int clubN, String position, int nation, Integer[] years);
    /**
     * The position IN list lets one call cover several positions.
     */
    @Query("SELECT * FROM playerDatabase WHERE league IS :league AND club IS :clubN AND nation IS :nation AND position IN (:position) AND rating > :bottomRating")
    List<PlayerEntity> fullSearch(int bottomRating, int league, int clubN, String[] position, int nation);
    /**
     * The searches in the form their screens call them (My Players; the squad search, over the
     * given card ids): -1 for an id and "" for a text mean any value.
     */
    @Query("SELECT * FROM playerDatabase WHERE (:league = -1 OR league IS :league) AND (:clubN = -1 OR club IS :clubN) AND (:nation = -1 OR nation IS :nation) AND (:year = -1 OR year IS :year) AND (:cardType = '' OR cardType IS :cardType)")
    List<PlayerEntity> mySearch(int league, int clubN, int nation, int year, String cardType);
    @Query("SELECT * FROM playerDatabase WHERE (:league = -1 OR league IS :league) AND (:clubN = -1 OR club IS :clubN) AND (:nation = -1 OR nation IS :nation) AND (:position = '' OR position IS :position) AND (:year = -1 OR year IS :year)")
    List<PlayerEntity> squadSearch(int league, int clubN, int nation, String position, int year);
    /**
     * ids narrows the result to those card ids before the other filters apply.
     */
    @Query("SELECT * FROM playerDatabase WHERE id IN (:ids) AND (:league = -1 OR league IS :league) AND (:clubN = -1 OR club IS :clubN) AND (:nation = -1 OR nation IS :nation) AND (:position = '' OR position IS :position) AND (:year = -1 OR year IS :year)")
    List<PlayerEntity> squadSearch(int league, int clubN, int nation, String position, int year, Integer[] ids);
    /**
     * The year must match exactly, so the same club's cards from other years are left out.
     */
    @Query("SELECT * FROM playerDatabase WHERE year IS :draftyear AND club IS :clubN")
    List<PlayerEntity> findByClub(int clubN, int draftyear);

    @Query("SELECT * FROM playerDatabase WHERE nation IS :nation AND cardType LIKE '%Euro%'")
    List<PlayerEntity> findEuroCardsByNation(int nation);
    /**
     * Returns 0 for an empty table.
     */
    @Query("SELECT COUNT (*) FROM playerDatabase")
    int getSize();
    /**
     * With Room's default conflict strategy, an id that is already present makes the insert fail
     * with a constraint exception.
     */
    @Insert
    void insertPlayers(PlayerEntity... playerEntities);

}
