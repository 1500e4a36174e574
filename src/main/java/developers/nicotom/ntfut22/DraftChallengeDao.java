/*
 * Declares the Room queries for reading draft challenge rows: all rows, the rows of one category,
 * or a single row by uid or by name.
 */
package developers.nicotom.ntfut22;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DraftChallengeDao {
    @Query("SELECT * FROM DraftChallengeEntity")
    List<DraftChallengeEntity> getAll();

    @Query("SELECT * FROM DraftChallengeEntity WHERE category = :category")
    List<DraftChallengeEntity> findByCategory(String category);

    /**
     * Room returns null for this single-entity result when no row matches.
     */
    @Query("SELECT * FROM DraftChallengeEntity WHERE uid = :uid")
    DraftChallengeEntity findByID(int uid);

    @Query("SELECT * FROM DraftChallengeEntity WHERE name = :name")
    DraftChallengeEntity findByName(String name);

}
